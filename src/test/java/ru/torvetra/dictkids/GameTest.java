/*
 * Plays levels through the start screen's grid and Game, then checks saved results, the points
 * label, two-player turns and the rewarded-video hint. The start screen is restarted through its
 * controller so that it rereads the saved state.
 */
package ru.torvetra.dictkids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class GameTest extends AppTest {
    private static Intent tapLevel(StartScreen screen, int page, int level) {
        // performItemClick goes through PageFragment's listener, so the same checks run as for a
        // real tap.
        PageFragment.list[page].performItemClick(null, level, level);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void levelPlayedToItsEndIsSavedAndShownOnTheStartScreen() {
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class).setup();
        StartScreen screen = controller.get();
        shadowOf(screen).clearNextStartedActivities();
        // All three words right, so Game finishes with RESULT_OK.
        Game game = play(tapLevel(screen, 0, 0));
        assertTrue(game.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(game).getResultCode());

        controller.pause().stop().restart().start().resume();
        // 3 right out of 3 saves 10 and adds 3 points.
        assertEquals(10, StartScreen.Memory[0][0]);
        assertEquals("   3", ((TextView) screen.findViewById(R.id.butpoints_text)).getText().toString());

        // The first word is wrong and the rest are right, so 2 of 3 gives 20 / 3 = 6. That is
        // lower than the stored 10, so the level stays at 10 while the points rise from 3 to 5.
        play(tapLevel(screen, 0, 0), false, true, true);
        controller.pause().stop().restart().start().resume();
        assertEquals("Правильно: 2 из 3", ShadowToast.getTextOfLatestToast());
        assertEquals(10, StartScreen.Memory[0][0]);
        assertEquals("   5", ((TextView) screen.findViewById(R.id.butpoints_text)).getText().toString());
    }

    @Test
    public void twoPlayersTakeTurnsAndTheEndNamesTheWinner() {
        StartScreen screen = start();
        // The two-player switch toggles is2players and relabels its controls.
        screen.findViewById(R.id.but2players).performClick();
        assertTrue(StartScreen.is2players);
        assertEquals("одного", ((TextView) screen.findViewById(R.id.text2players)).getText());
        assertEquals("Игра для двоих", ((TextView) screen.findViewById(R.id.menuText2players)).getText());
        assertEquals(R.drawable.icn_2_one, shadowOf(screen.findViewById(R.id.icon2players).getBackground()).getCreatedFromResId());

        Intent level = tapLevel(screen, 0, 0);
        Game game = Robolectric.buildActivity(Game.class, level).setup().get();
        assertTrue(((TextView) game.findViewById(R.id.score)).getText().toString().startsWith("Ходит игрок 1"));
        // One tap moves on to the second word, which belongs to player 2.
        game.findViewById(R.id.choice1).performClick();
        assertTrue(((TextView) game.findViewById(R.id.score)).getText().toString().startsWith("Ходит игрок 2"));

        // Player 1 gets words 1 and 3 right and player 2 misses word 2, so the score is 2 to 0.
        play(level, true, false, true);
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Победил игрок 1! Игрок 1: 2, игрок 2: 0"));

        screen.findViewById(R.id.but2players).performClick();
        assertFalse(StartScreen.is2players);
        assertEquals("Игра для одного", ((TextView) screen.findViewById(R.id.menuText2players)).getText());
    }

    @Test
    public void hintComesAfterARewardedVideo() {
        StartScreen screen = start();
        // Two seconds give the rewarded video time to load.
        wait(2);
        Game game = Robolectric.buildActivity(Game.class, tapLevel(screen, 0, 0)).setup().get();
        game.findViewById(R.id.hint).performClick();
        assertTrue(Game.timerHelp);
        // The loaded video plays, and its reward ends in Help: the hint toast shows and timerHelp
        // is cleared.
        wait(1);
        assertEquals("Подсказка: о", ShadowToast.getTextOfLatestToast());
        assertFalse(Game.timerHelp);

        ShadowToast.reset();
        // The video has been used, so this tap shows the waiting dialog and starts a new load.
        // Once the video loads, the dialog closes and the hint follows.
        game.findViewById(R.id.hint).performClick();
        assertTrue(Game.progressDialog2.isShowing());
        assertTrue(StartScreen.DialogWaitLoading);
        wait(2);
        assertFalse(Game.progressDialog2.isShowing());
        assertEquals("Подсказка: о", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        Game.timerHelp = true;
        // A video closed without a reward clears timerHelp but shows no hint.
        screen.onRewardedVideoAdClosed();
        assertFalse(Game.timerHelp);
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
