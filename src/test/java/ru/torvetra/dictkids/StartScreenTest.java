/*
 * Checks StartScreen's own behaviour under Robolectric: tabs and points at start, the theme music
 * and its saved on/off switch, the privacy page, the mail and store links, and the back-press exit
 * dialog with its two ad paths. It also covers the app rater's four questions, orientation by
 * screen size and reading back a saved number. Music.theme and StartScreen.MusicBool are static,
 * and preferences outlive each start() within a test, so a second start() shows whether a choice
 * was kept. The ad paths hang on timing: the interstitial stub loads one second after its request,
 * so a test that waits finds it ready and one that does not gets the house ad.
 */
package ru.torvetra.dictkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class StartScreenTest extends AppTest {
    @Test
    public void startShowsFourTabsThePointsTheSparklesAndTheTheme() {
        // Built here rather than through start() so the controller can pause and resume the
        // screen.
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class).setup();
        StartScreen screen = controller.get();
        TabLayout tabs = screen.findViewById(R.id.sliding_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Гласные", tabs.getTabAt(0).getText());
        assertEquals("Согласные 2", tabs.getTabAt(3).getText());
        // Points are padded to width 4, so zero shows as three spaces and 0.
        assertEquals("   0", ((TextView) screen.findViewById(R.id.butpoints_text)).getText().toString());
        // The second child is the full-size View that ParticleSystem.emit adds to the content.
        assertEquals(2, ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount()); // the layout and the sparkles
        assertTrue(Music.theme.isPlaying());
        assertFalse(Music.theme.isLooping());
        // Pausing stops the theme and resuming restarts it, so the music follows the activity's
        // lifecycle.
        controller.pause();
        assertFalse(Music.theme.isPlaying());
        controller.resume();
        assertTrue(Music.theme.isPlaying());
    }

    /**
     * Reads the drawable resource the MusicBut background was created from, so the on and off
     * icons can be told apart.
     */
    private static int icon(StartScreen screen) {
        return shadowOf(screen.findViewById(R.id.MusicBut).getBackground()).getCreatedFromResId();
    }

    @Test
    public void soundToggleHoldsAtTheNextStart() {
        StartScreen screen = start();
        assertEquals(R.drawable.sound_on, icon(screen));
        // butExit is the sound switch: one click stops the theme and swaps the icon to sound_off.
        screen.findViewById(R.id.butExit).performClick();
        assertEquals(R.drawable.sound_off, icon(screen));
        assertFalse(Music.theme.isPlaying());

        // The next start keeps sound off, flag and icon alike, and clicking again turns it back on
        // for the start after that.
        screen = start();
        assertFalse(StartScreen.MusicBool);
        assertEquals(R.drawable.sound_off, icon(screen));
        screen.findViewById(R.id.butExit).performClick();
        assertEquals(R.drawable.sound_on, icon(screen));
        assertTrue(Music.theme.isPlaying());
        assertTrue(start().MusicBool);
    }

    @Test
    public void privacyPageHidesLoadingWhenDone() {
        start().findViewById(R.id.policy).performClick();
        // The dialog's view holds the WebView at index 0 and the loading indicator at index 1.
        ViewGroup page = (ViewGroup) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
        WebView web = (WebView) page.getChildAt(0);
        assertEquals("https://www.devstudio.example/privacy.html", shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.getChildAt(1).getVisibility());
        // Robolectric's WebView loads nothing, so the test calls the page client's onPageFinished
        // itself to end the load.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.getChildAt(1).getVisibility());
    }

    @Test
    public void writeToUsAndLinks() {
        StartScreen screen = start();
        screen.findViewById(R.id.butWrite).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        // The mail intent travels inside the chooser as EXTRA_INTENT; the scheme-specific part of
        // its data is the address from the mail string.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(screen.getString(R.string.mail), mail.getData().getSchemeSpecificPart());
        assertEquals(screen.getString(R.string.mail_z), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(screen.getString(R.string.mail_txt), chooser.getStringExtra(Intent.EXTRA_TITLE));

        screen.findViewById(R.id.vk).performClick();
        // The vk button shows a toast before opening its page.
        assertEquals(screen.getString(R.string.txt_fb), ShadowToast.getTextOfLatestToast());
        assertEquals(screen.getString(R.string.govk), shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.butOther).performClick();
        assertEquals("market://search?q=pub:Sample+Studio", shadowOf(screen).getNextStartedActivity().getDataString());
        screen.findViewById(R.id.butGramo).performClick();
        assertTrue(shadowOf(screen).getNextStartedActivity().getDataString().endsWith("id=ru.torvetra.gramoteikids"));
    }

    @Test
    public void backAsksThenOpensTheHouseAdWhenNoInterstitialIsLoaded() {
        StartScreen screen = start();
        // Back asks first; but2 closes the question and leaves the screen running.
        screen.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.but2).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        // but1 confirms the exit; no wait came before it, so the interstitial stub has not loaded
        // yet and the house ad, Ads, opens instead.
        ShadowDialog.getLatestDialog().findViewById(R.id.but1).performClick();
        assertTrue(screen.isFinishing());
        Intent ad = shadowOf(screen).getNextStartedActivity();
        assertEquals(Ads.class.getName(), ad.getComponent().getClassName());

        Ads ads = Robolectric.buildActivity(Ads.class, ad).setup().get();
        // The ad's but1 sends the player to the store page and closes the ad.
        ads.findViewById(R.id.but1).performClick();
        assertEquals("market://details?id=ru.torvetra.gramoteikids", shadowOf(ads).getNextStartedActivity().getDataString());
        assertTrue(ads.isFinishing());
    }

    @Test
    public void backShowsTheLoadedInterstitialThenSplash() {
        StartScreen screen = start();
        // Lets the interstitial stub's one-second load run, so back finds an ad ready.
        wait(2);
        screen.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.but1).performClick();
        // Once the stub's posted open and close have run, the screen has started Splash and is
        // finishing.
        wait(1);
        assertTrue(screen.isFinishing());
        Intent splash = shadowOf(screen).getNextStartedActivity();
        assertEquals(Splash.class.getName(), splash.getComponent().getClassName());
        Splash shown = Robolectric.buildActivity(Splash.class, splash).setup().get();
        // Splash stays up at first and finishes only after a further wait.
        assertFalse(shown.isFinishing());
        wait(2);
        assertTrue(shown.isFinishing());
    }

    private static String dialogTitle() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void appRaterAsksTwelveHoursApartAndRemembersEachAnswer() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("apprater", Context.MODE_PRIVATE);
        // 43200000 ms is 12 hours; the extra 1000 ms puts the first launch just past that mark.
        long halfDayAgo = System.currentTimeMillis() - 43200000L - 1000;
        String[] titles = {"Оцените игру Словарные диктанты", "Купить полную версию?", "Грамотей! - викторина", "Поделиться игрой"};
        String[] answers = {"dontshowagain", "dontshowagain1", "dontshowagain2", "dontshowagain3"};
        // Each round moves the first launch back again, so the next question comes up. but2 stores
        // that question's key as true, and a second start shows no dialog until the top of the
        // loop moves the time back again.
        for (int i = 0; i < 4; i++) {
            prefs.edit().putLong("date_firstlaunch", halfDayAgo).commit();
            start();
            assertEquals(titles[i], dialogTitle());
            ShadowDialog.getLatestDialog().findViewById(R.id.but2).performClick();
            assertTrue(prefs.getBoolean(answers[i], false));
            // Clears the latest dialog so the null check sees only what the next start shows.
            ShadowDialog.reset();
            start();
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void phoneKeepsPortrait() {
        // The default, phone-sized configuration requests portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, start().getRequestedOrientation());
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void tabletRotatesAndSetsTheBackground() {
        StartScreen screen = start();
        // The sw600dp qualifier gives a tablet-sized screen, where no orientation is requested, so
        // the screen may rotate.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, screen.getRequestedOrientation());
        Configuration landscape = new Configuration(screen.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // Calls onConfigurationChanged directly with a landscape copy of the current
        // configuration; the root then carries the bg drawable.
        screen.onConfigurationChanged(landscape);
        assertEquals(R.drawable.bg, shadowOf(screen.findViewById(R.id.root).getBackground()).getCreatedFromResId());
    }

    @Test
    public void getReadsASavedNumber() {
        start();
        // OSHput takes the key as a number, and Get reads it back by its text form.
        StartScreen.OSHput(-1, 42);
        assertEquals(42, StartScreen.Get("-1"));
    }
}
