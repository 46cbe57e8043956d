/*
 * Drives the Play Games features of StartScreen and MultiActivity under Robolectric against
 * in-memory stubs: a sign-in the user starts succeeds at once, achievements land in the stub's
 * unlocked set, and matches change status in memory. The records and online buttons sign in on
 * their first click and act only on a later one, unless the sign-in hands in a match. Sign-in
 * state, unlocked achievements, the pending invitation and StartScreen.mTurnBasedMatch are all
 * static. Anything a test arranges, such as GameHelper.invitation, must therefore be in place
 * before the click that signs in.
 */
package ru.torvetra.dictkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.games.Games;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;
import com.google.example.games.basegameutils.GameHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;
import java.util.HashSet;

import ru.torvetra.multi.MultiActivity;

public class PlayGamesTest extends AppTest {
    @Test
    public void recordsSignInThenOpenTheLeaderboards() {
        StartScreen screen = start();
        // Not signed in yet, so this click only begins the sign-in, which the stub completes
        // before performClick returns.
        screen.findViewById(R.id.butRec).performClick();
        assertTrue(screen.isSignedIn());
        // The sign-in click opens no screen, so the leaderboards need a second click.
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.butRec).performClick();
        // The leaderboards are opened with startActivityForResult under REQUEST_LEADERBOARD, so
        // the plain started-activity check above would not see them.
        ShadowActivity.IntentForResult board = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("com.google.android.gms.games.VIEW_LEADERBOARDS", board.intent.getAction());
        assertEquals(StartScreen.REQUEST_LEADERBOARD, board.requestCode);
    }

    @Test
    public void signInUnlocksWhatEachTabHasEarned() {
        start();
        // Levels 0 to 4 get 10, the value StartExample counts as completed, and so do keys from
        // 1000 up to 1000 plus PK.game2's length minus one.
        for (int level = 0; level < 5; level++)
            StartScreen.OSHput(level, 10);
        for (int level = 0; level < PK.game2.length; level++)
            StartScreen.OSHput(1000 + level, 10);
        // A fresh start reads the saved values back, and its sign-in is what unlocks achievements
        // for them.
        start().findViewById(R.id.butRec).performClick();
        // assertEquals on sets demands exactly these five IDs, so an extra unlock fails the test
        // as surely as a missing one.
        assertEquals(new HashSet<>(Arrays.asList("CgkIt9as65wbEAIQEA",
                "CgkIt9as65wbEAIQFA", "CgkIt9as65wbEAIQFQ", "CgkIt9as65wbEAIQFg", "CgkIt9as65wbEAIQFw")),
                Games.Achievements.unlocked);
    }

    /**
     * MultiActivity's content holds one LinearLayout; in these tests its child 0 is the status
     * text and child 1 the play button.
     */
    private static LinearLayout screenOf(MultiActivity multi) {
        return (LinearLayout) ((android.view.ViewGroup) multi.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static String status(MultiActivity multi) {
        return ((TextView) screenOf(multi).getChildAt(0)).getText().toString();
    }

    /** Plays the player's turn: Game for a result, every word right, its result handed back. */
    private static void playTurn(MultiActivity multi) {
        screenOf(multi).getChildAt(1).performClick();
        ShadowActivity.IntentForResult level = shadowOf(multi).getNextStartedActivityForResult();
        Game game = play(level.intent);
        // receiveResult hands Game's result code and data to MultiActivity's onActivityResult, as
        // if Game had finished and returned.
        shadowOf(multi).receiveResult(level.intent, shadowOf(game).getResultCode(), shadowOf(game).getResultIntent());
    }

    @Test
    public void onlineGameStartsANewMatchAndPassesTheTurn() {
        StartScreen screen = start();
        // Signs in only; the stub succeeds synchronously, yet no screen opens until the next
        // click.
        screen.findViewById(R.id.butNet).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        screen.findViewById(R.id.butNet).performClick();
        Intent online = shadowOf(screen).getNextStartedActivity();
        // With a default of true, the check fails if the extra is missing, so it must be present
        // and false: no match came with this sign-in.
        assertFalse(online.getBooleanExtra("fromstart", true));

        // setup() runs create, start and resume with the intent the start screen sent.
        MultiActivity multi = Robolectric.buildActivity(MultiActivity.class, online).setup().get();
        assertEquals("Ваш ход. Соперник: ещё не играл", status(multi));
        playTurn(multi);
        // After a full round the player's score, 3 here, goes out and the turn passes, so the play
        // button stays disabled until the opponent moves.
        assertEquals("Ход соперника. Вы: 3", status(multi));
        assertFalse(screenOf(multi).getChildAt(1).isEnabled());
    }

    @Test
    public void matchThatComesWithTheSignInIsPlayedToItsEnd() {
        // The match data carries the opponent's score as text bytes, so the status below reads 2.
        TurnBasedMatch match = new TurnBasedMatch("m1", "2".getBytes());
        // Set before the sign-in because the stub helper takes it at sign-in and clears this
        // field, so only the next sign-in sees it.
        GameHelper.invitation = match;
        StartScreen screen = start();
        // Unlike the test above, one click opens the online screen, because the sign-in it starts
        // hands in the match.
        screen.findViewById(R.id.butNet).performClick();
        assertSame(match, StartScreen.mTurnBasedMatch);
        Intent online = shadowOf(screen).getNextStartedActivity();
        assertTrue(online.getBooleanExtra("fromstart", false));

        MultiActivity multi = Robolectric.buildActivity(MultiActivity.class, online).setup().get();
        assertEquals("Ваш ход. Соперник: 2", status(multi));
        playTurn(multi);
        // The opponent has already played, so this turn ends the match, and 3 against 2 is a win.
        assertEquals("Вы: 3, соперник: 2. Вы победили!", status(multi));
        // Ended through finishMatch, which the stub marks as MATCH_TURN_STATUS_COMPLETE, not
        // passed on through takeTurn.
        assertEquals(TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE, match.getTurnStatus());
    }
}
