/*
 * Does its whole job inside onCreate and finishes at once. It leaves its results in StartScreen's
 * static flags and shared preferences for the start screen to read. grant is the only writer of a
 * purchase, for restores and for new buys alike.
 */
package ru.torvetra.dictkids;

import android.app.Activity;
import android.os.Bundle;
import android.provider.Settings;
import android.widget.Toast;

import com.android.vending.billing.PlayBilling;

/**
 * Talks to the store. Started with btest, it restores each product that the store says is owned;
 * else it buys the offer that bdop0, bdop1 or bdop2 names. Then it ends.
 */
public class BuyLaunch extends Activity {
    static final String[] PRODUCTS = {"buy_min", "buy_standart", "buy_premium"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra("btest", false)) {
            for (int i = 0; i < PRODUCTS.length; i++)
                if (PlayBilling.isOwned(PRODUCTS[i]))
                    grant(i);
        } else {
            // Picks the first raised flag. With neither bdop0 nor bdop1 set it falls to 2, the
            // premium product, even if bdop2 is false.
            int i = StartScreen.bdop0 ? 0 : StartScreen.bdop1 ? 1 : 2;
            // The flags are cleared before buying, so a failed purchase leaves no flag for a later
            // start to pick up.
            StartScreen.bdop0 = StartScreen.bdop1 = StartScreen.bdop2 = false;
            if (PlayBilling.purchase(PRODUCTS[i]))
                grant(i);
            else
                Toast.makeText(this, "Покупка не совершена", Toast.LENGTH_SHORT).show();
        }
        finish();
    }

    /** Stores the purchase as StartScreen.OSHget(String) reads it, and opens what it pays for. */
    private void grant(int i) {
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        // The stored value is built from the product, its index and the device's ANDROID_ID.
        // commit writes synchronously, so the value is saved before finish runs.
        StartScreen.mUserSharedPrefs.edit().putString("LIST_OSH" + i,
                StartScreen.GetS("Грам Диктант" + PRODUCTS[i] + i + id + i)).commit();
        // Every tier sets bbrek, which opens the paid levels and the instant hint. The bbdop flags
        // only tell the tiers apart.
        StartScreen.bbrek = true;
        if (i == 0)
            StartScreen.bbdop0 = true;
        if (i == 1)
            StartScreen.bbdop1 = true;
        if (i == 2)
            StartScreen.bbdop2 = true;
    }
}
