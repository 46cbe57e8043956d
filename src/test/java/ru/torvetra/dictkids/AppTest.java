package ru.torvetra.dictkids;

import android.provider.Settings;

import com.android.vending.billing.PlayBilling;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

/** What the tests share: the host's part (a device's ANDROID_ID) and the app's statics as a new process has them. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    @Before
    public void newProcess() {
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        Music.theme = null;
        StartScreen.bbrek = StartScreen.bbdop0 = StartScreen.bbdop1 = StartScreen.bbdop2 = false;
        StartScreen.bdop0 = StartScreen.bdop1 = StartScreen.bdop2 = false;
        StartScreen.is2players = StartScreen.DialogWaitLoading = StartScreen.CanWatchHint = StartScreen.isLoading = false;
        StartScreen.mAd = null;
        StartScreen.mTurnBasedMatch = null;
        StartScreen.PosPager = 0;
        Game.timerHelp = false;
        PlayBilling.owned.clear();
        GoogleApiClient.signedIn = false;
        GameHelper.invitation = null;
        Games.Achievements.unlocked.clear();
    }

    static StartScreen start() {
        return Robolectric.buildActivity(StartScreen.class).setup().get();
    }

    /** Lets the main looper's clock run on, as ads and animations take time. */
    static void wait(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }
}
