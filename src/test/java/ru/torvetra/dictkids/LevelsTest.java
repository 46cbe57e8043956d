/*
 * Checks what the level grids show and do for given saved results: how many levels are open, the
 * colour of each state, and what a tap on a locked, open or paid level does. Results are written
 * with StartScreen.OSHput and read back after the start screen restarts.
 */
package ru.torvetra.dictkids;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

public class LevelsTest extends AppTest {
    private static int[] states(int... first) {
        // Pads the given leading states with zeros, the locked value, to the first tab's full
        // length.
        int[] states = new int[PK.game.length];
        System.arraycopy(first, 0, states, 0, first.length);
        return states;
    }

    private static int cellColor(int level) {
        // Asks the adapter for a new cell and reads its background colour.
        return ((ColorDrawable) PageFragment.list[0].getAdapter().getView(level, null, PageFragment.list[0]).getBackground()).getColor();
    }

    @Test
    public void tabsShowEightOpenThenEightMoreForEveryFourCompleted() {
        ActivityController<StartScreen> controller = Robolectric.buildActivity(StartScreen.class).setup();
        StartScreen screen = controller.get();
        // A new install opens the first eight levels of tab 0 and every level of tab 1.
        assertArrayEquals(states(1, 1, 1, 1, 1, 1, 1, 1), StartScreen.Memory[0]);
        assertArrayEquals(new int[]{1, 1, 1, 1}, StartScreen.Memory[1]);
        assertEquals(PK.game2.length, PageFragment.list[1].getAdapter().getCount());

        // Keys 0 to 3 are tab 0, levels 0 to 3, since Game saves under who * 1000 + level.
        for (int level = 0; level < 4; level++)
            StartScreen.OSHput(level, 10);
        controller.pause().stop().restart().start().resume();
        // Four done plus twelve open: completing four levels opened eight more beyond the first
        // eight.
        assertArrayEquals(states(10, 10, 10, 10, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1), StartScreen.Memory[0]);
        assertEquals(4, StartScreen.kol1);
        assertEquals("1", ((TextView) PageFragment.list[0].getAdapter().getView(0, null, PageFragment.list[0])).getText());
        assertEquals(screen.getColor(R.color.level_done), cellColor(0));
        assertEquals(screen.getColor(R.color.level_open), cellColor(4));
        assertEquals(screen.getColor(R.color.level_locked), cellColor(16));
        assertNotNull(PageFragment.list[0].getLayoutAnimation());
    }

    private static void tap(int page, int level) {
        PageFragment.list[page].performItemClick(null, level, level);
    }

    @Test
    public void openLevelsStartGameLockedOnesDontAndPaidOnesAskToBuy() {
        StartScreen screen = start();
        // Level 9 is still locked, so the tap starts nothing.
        tap(0, 8);
        assertNull(shadowOf(screen).getNextStartedActivity());

        for (int level = 0; level < 8; level++)
            StartScreen.OSHput(level, 10);
        // A fresh start rereads the eight results.
        screen = start();
        tap(1, 2);
        Intent game = shadowOf(screen).getNextStartedActivity();
        assertEquals(Game.class.getName(), game.getComponent().getClassName());
        assertEquals(1, game.getIntExtra("who", -1));
        assertEquals(2, game.getIntExtra("level", -1));

        // An open level at FREE_LEVELS without a purchase opens the buy dialog instead of Game.
        tap(0, StartScreen.FREE_LEVELS);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("Купить полную версию", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText());
    }
}
