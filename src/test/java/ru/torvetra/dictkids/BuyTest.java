/*
 * Drives purchases through the offers dialog, BuyLaunch and the start-up purchase check, then
 * checks the static flags and the start screen after each. What the store owns is set through
 * PlayBilling.owned before the screen starts.
 */
package ru.torvetra.dictkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.Button;

import com.android.vending.billing.PlayBilling;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class BuyTest extends AppTest {
    private static Dialog offers(StartScreen screen) {
        // butFull opens the offers dialog, and the latest dialog is taken to be that one.
        screen.findViewById(R.id.butFull).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void unpaidOfferStoresNothing() {
        StartScreen screen = start();
        Dialog offers = offers(screen);
        assertEquals("79,99 руб автору на воду", ((Button) offers.findViewById(R.id.but1)).getText());
        assertEquals("499 руб автору на бургер", ((Button) offers.findViewById(R.id.but3)).getText());
        // but2 is the middle offer, so bdop1 is set and BuyLaunch is started.
        offers.findViewById(R.id.but2).performClick();
        assertTrue(StartScreen.bdop1);
        Intent buy = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuyLaunch.class.getName(), buy.getComponent().getClassName());
        // Nothing is owned, so the purchase fails: the flag is cleared, the failure toast shows
        // and bbrek stays false.
        assertTrue(Robolectric.buildActivity(BuyLaunch.class, buy).setup().get().isFinishing());
        assertFalse(StartScreen.bdop1);
        assertEquals("Покупка не совершена", ShadowToast.getTextOfLatestToast());
        assertFalse(StartScreen.bbrek);

        // A fresh start shows the unpaid state: the ad object is created and no medal is drawn.
        start();
        assertFalse(StartScreen.bbrek);
        assertNotNull(StartScreen.mAd);
        assertNull(StartScreen.buyLogo.getBackground());
    }

    @Test
    public void purchaseCheckAtStartRestoresWhatTheStoreOwns() {
        PlayBilling.owned.add("buy_standart");
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        Intent check = shadowOf(screen).getNextStartedActivity();
        // The start-up check carries btest, so BuyLaunch restores rather than buys. Only the owned
        // standard product is granted, hence bbdop1 alone.
        assertTrue(check.getBooleanExtra("btest", false));
        assertTrue(Robolectric.buildActivity(BuyLaunch.class, check).setup().get().isFinishing());
        assertTrue(StartScreen.bbrek && StartScreen.bbdop1 && !StartScreen.bbdop0 && !StartScreen.bbdop2);
    }

    @Test
    public void purchaseGivesTheMedalRemovesAdsAndOpensThePaidLevels() {
        PlayBilling.owned.add("buy_premium");
        start();
        // Eight results make the level at FREE_LEVELS open, so the tap below tests only the
        // purchase.
        for (int level = 0; level < 8; level++)
            StartScreen.OSHput(level, 10);
        StartScreen.bdop2 = true;
        // No btest extra, so BuyLaunch buys. bdop2 picks the premium product, which the store
        // reports as owned.
        Robolectric.buildActivity(BuyLaunch.class).setup();
        assertTrue(StartScreen.bbrek && StartScreen.bbdop2);

        // Marks the rating prompt as already declined, so no dialog opens on the start below.
        RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).edit()
                .putBoolean("dontshowagain", true).putLong("date_firstlaunch", 1).commit();
        // Cleared so the assertion below shows that a paid start does not create the ad again.
        StartScreen.mAd = null;
        StartScreen screen = start();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("apprater", Context.MODE_PRIVATE).getBoolean("dontshowagain1", false));
        assertEquals(R.drawable.medal_1, shadowOf(StartScreen.buyLogo.getBackground()).getCreatedFromResId());
        assertNull(StartScreen.mAd);

        PageFragment.list[0].performItemClick(null, StartScreen.FREE_LEVELS, 0);
        assertEquals(Game.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // An empty intent plays tab 0, level 0. With bbrek the hint comes at once, with no video.
        Game game = Robolectric.buildActivity(Game.class, new Intent()).setup().get();
        game.findViewById(R.id.hint).performClick();
        assertEquals("Подсказка: о", ShadowToast.getTextOfLatestToast());

        // Buying again: but3 is the premium offer, already held, so only a toast shows and
        // BuyLaunch is not started.
        offers(screen).findViewById(R.id.but3).performClick();
        assertEquals(screen.getString(R.string.this_dop_buy), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // Exiting with a purchase finishes the screen without starting any other screen.
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.but1).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
