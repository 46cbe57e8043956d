/*
 * Base class for the Robolectric tests. One JVM runs every test, so the app's static fields and
 * the library classes' static state would carry over from test to test; newProcess resets them
 * before each one. The helpers then drive the screens the way a user would.
 */
package ru.torvetra.dictkids;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.provider.Settings;
import android.widget.Button;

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
        // A fixed ANDROID_ID keeps the stored purchase value the same from run to run, since grant
        // mixes it in.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // Every media source reports a length of 1000 ms and no preparation delay, so
        // MediaPlayer.create succeeds under the shadow.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // Otherwise playNoLoop would reuse a player left by an earlier test.
        Music.theme = null;
        StartScreen.bbrek = StartScreen.bbdop0 = StartScreen.bbdop1 = StartScreen.bbdop2 = false;
        StartScreen.bdop0 = StartScreen.bdop1 = StartScreen.bdop2 = false;
        StartScreen.is2players = StartScreen.DialogWaitLoading = StartScreen.CanWatchHint = StartScreen.isLoading = false;
        StartScreen.mAd = null;
        StartScreen.mTurnBasedMatch = null;
        StartScreen.PosPager = 0;
        Game.timerHelp = false;
        // Empties what the store reports as owned, clears the sign-in and any pending invitation,
        // and empties the unlocked achievements.
        PlayBilling.owned.clear();
        GoogleApiClient.signedIn = false;
        GameHelper.invitation = null;
        Games.Achievements.unlocked.clear();
    }

    /** Starts the start screen, and forgets the purchase check (BuyLaunch) that every start begins. */
    static StartScreen start() {
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();
        shadowOf(screen).clearNextStartedActivities();
        return screen;
    }

    /** Plays a level in Game, as started by the intent: each word right, unless right[i] says no. */
    static Game play(Intent intent, boolean... right) {
        Game game = Robolectric.buildActivity(Game.class, intent).setup().get();
        // Reads the level the same way Game does, to learn each word's letters.
        String[] words = (intent.getIntExtra("who", 0) % 2 == 0 ? PK.game : PK.game2)[intent.getIntExtra("level", 0)].split(";");
        for (int i = 0; i < words.length; i++) {
            // Index 2 is the wrong letter and 1 the right one. Entries missing from right count as
            // true.
            String letter = words[i].split(",")[i < right.length && !right[i] ? 2 : 1];
            Button choice1 = game.findViewById(R.id.choice1);
            (choice1.getText().toString().equals(letter) ? choice1 : (Button) game.findViewById(R.id.choice2)).performClick();
        }
        return game;
    }

    /** Lets the main looper's clock run on, as ads and animations take time. */
    static void wait(int seconds) {
        // Runs every task that falls due within that time, delayed posts included.
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
    }
}
