/*
 * Builds its single title view in code and posts finish on that view after 1500 ms. Nothing else
 * happens in between, and no result is returned.
 */
package ru.torvetra.dictkids;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

/** Shown when the exit's interstitial closes: the app's title for a moment, then the app ends. */
public class Splash extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = new TextView(this);
        title.setText(R.string.app_title);
        title.setTextSize(28);
        title.setGravity(Gravity.CENTER);
        setContentView(title);
        title.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1500);
    }
}
