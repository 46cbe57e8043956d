/*
 * Each particle starts at a random angle from 0 to 360 degrees, where the library's start
 * unrotated unless an initial rotation range is set.
 */
package com.plattysoft.leonids;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Stand-in for Leonids' ParticleSystem (no registry serves it): emits the drawable's particles at the
 * emit point at the rate given, then moves, turns and fades each over the activity until it dies.
 */
public class ParticleSystem {
    private static final long FRAME_MS = 16;
    private final ViewGroup parent;
    private final Drawable drawable;
    private final int maxParticles;
    private final long timeToLive;
    private final Random random = new Random();
    private final List<float[]> particles = new ArrayList<>(); // x, y, vx, vy, angle, spin, scale, born (ms after emit)
    private float minScale = 1, maxScale = 1, minSpeed, maxSpeed, minSpin, maxSpin;
    private long fadeOut;
    private Interpolator fadeInterpolator;
    private int emitX, emitY, perSecond, emitted;
    private long start;
    private View view;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            long now = SystemClock.uptimeMillis();
            for (Iterator<float[]> it = particles.iterator(); it.hasNext(); )
                if (now - start - it.next()[7] >= timeToLive)
                    it.remove();
            for (long due = (now - start) * perSecond / 1000; emitted < due; emitted++)
                if (particles.size() < maxParticles)
                    particles.add(newParticle(now));
            view.invalidate();
            view.postDelayed(this, FRAME_MS);
        }
    };

    public ParticleSystem(Activity activity, int maxParticles, int drawableResId, long timeToLive) {
        parent = activity.findViewById(android.R.id.content);
        drawable = activity.getResources().getDrawable(drawableResId);
        this.maxParticles = maxParticles;
        this.timeToLive = timeToLive;
    }

    public void setScaleRange(float min, float max) {
        minScale = min;
        maxScale = max;
    }

    /** Speeds in pixels a millisecond, each particle in a random direction. */
    public void setSpeedRange(float min, float max) {
        minSpeed = min;
        maxSpeed = max;
    }

    /** Turning speeds in degrees a second. */
    public void setRotationSpeedRange(float min, float max) {
        minSpin = min;
        maxSpin = max;
    }

    public void setFadeOut(long milliseconds, Interpolator interpolator) {
        fadeOut = milliseconds;
        fadeInterpolator = interpolator;
    }

    public void emit(int x, int y, int particlesPerSecond) {
        updateEmitPoint(x, y);
        perSecond = particlesPerSecond;
        start = SystemClock.uptimeMillis();
        view = new View(parent.getContext()) {
            @Override
            protected void onDraw(Canvas canvas) {
                drawParticles(canvas, SystemClock.uptimeMillis());
            }
        };
        parent.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.post(frame);
    }

    public void updateEmitPoint(int x, int y) {
        emitX = x;
        emitY = y;
    }

    public void cancel() {
        if (view != null) {
            view.removeCallbacks(frame);
            parent.removeView(view);
        }
        particles.clear();
    }

    private float between(float min, float max) {
        return min + random.nextFloat() * (max - min);
    }

    private float[] newParticle(long now) {
        double direction = random.nextDouble() * 2 * Math.PI;
        float speed = between(minSpeed, maxSpeed);
        return new float[]{emitX, emitY, (float) (speed * Math.cos(direction)), (float) (speed * Math.sin(direction)),
                random.nextFloat() * 360, between(minSpin, maxSpin), between(minScale, maxScale), now - start};
    }

    private void drawParticles(Canvas canvas, long now) {
        int w = drawable.getIntrinsicWidth() / 2, h = drawable.getIntrinsicHeight() / 2;
        drawable.setBounds(-w, -h, w, h);
        for (float[] p : particles) {
            long age = (long) (now - start - p[7]);
            long fading = age - (timeToLive - fadeOut);
            float alpha = fading > 0 ? 1 - fadeInterpolator.getInterpolation((float) fading / fadeOut) : 1;
            canvas.save();
            canvas.translate(p[0] + p[2] * age, p[1] + p[3] * age);
            canvas.rotate(p[4] + p[5] * age / 1000);
            canvas.scale(p[6], p[6]);
            drawable.setAlpha((int) (255 * alpha));
            drawable.draw(canvas);
            canvas.restore();
        }
    }
}
