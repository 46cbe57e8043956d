/*
 * Only the layout constructor exists, where the library's view can also be made from a Context
 * alone.
 */
package at.markushi.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for markushi's RevealColorView (no registry serves it): draws a circle of a colour that
 * grows from a point on reveal and shrinks back to it on hide, over the given time.
 */
public class RevealColorView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float centerX, centerY, radius;

    public RevealColorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reveal(int x, int y, int color, int startRadius, long duration, Animator.AnimatorListener listener) {
        paint.setColor(color);
        float far = (float) Math.hypot(Math.max(x, getWidth() - x), Math.max(y, getHeight() - y));
        animateRadius(x, y, startRadius, far, duration, listener);
    }

    /** Shrinks the circle to endRadius, then leaves the view in the given colour. */
    public void hide(int x, int y, final int color, int endRadius, long duration, Animator.AnimatorListener listener) {
        ValueAnimator animator = animateRadius(x, y, radius, endRadius, duration, listener);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                paint.setColor(color);
                invalidate();
            }
        });
    }

    private ValueAnimator animateRadius(int x, int y, float from, float to, long duration, Animator.AnimatorListener listener) {
        centerX = x;
        centerY = y;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to).setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                radius = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        if (listener != null)
            animator.addListener(listener);
        animator.start();
        return animator;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawCircle(centerX, centerY, radius, paint);
    }
}
