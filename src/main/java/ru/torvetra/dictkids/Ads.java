/*
 * Shows an offer screen built on the rate-me dialog layout. The first button opens the other
 * game's store page and closes, the second button is hidden, and the third button only closes.
 * Nothing is saved, so the offer appears afresh each time the activity is started.
 */
package ru.torvetra.dictkids;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** The house ad that the exit opens when no interstitial is loaded: the offer of the other game. */
public class Ads extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alertrateme);
        ((TextView) findViewById(R.id.title)).setText("Грамотей! - викторина");
        ((TextView) findViewById(R.id.text)).setText("Хотите скачать первую часть игры Грамотей?\n");
        Button open = findViewById(R.id.but1);
        open.setText("Да, скачать");
        open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If no app can open the store link, the exception is dropped and the screen still
                // closes below.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=ru.torvetra.gramoteikids")));
                } catch (Exception e) {
                }
                finish();
            }
        });
        // Only two choices are offered, so the layout's middle button is taken out of the layout
        // flow.
        findViewById(R.id.but2).setVisibility(View.GONE);
        findViewById(R.id.but3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.but3)).setText("Закрыть");
    }
}
