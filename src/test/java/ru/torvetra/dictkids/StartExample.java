/*
 * Tallies each tab's levels from its StartScreen.Memory row after a normal start, then prints the
 * tallies and the points label.
 */
package ru.torvetra.dictkids;

import android.provider.Settings;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start example (see README): starts StartScreen under Robolectric and prints what its screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() {
        // the host's part: a device has an ANDROID_ID, which every saved key holds
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        StartScreen screen = Robolectric.buildActivity(StartScreen.class).setup().get();

        TabLayout tabs = screen.findViewById(R.id.sliding_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // State 1 counts as open and 10 or more as completed; 0 and 2 to 9 count in neither.
            // Memory is read by tab index, so it needs a row for every tab.
            int open = 0, done = 0;
            for (int state : StartScreen.Memory[i]) {
                open += state == 1 ? 1 : 0;
                done += state >= 10 ? 1 : 0;
            }
            System.out.println("Tab " + (i + 1) + ": " + tabs.getTabAt(i).getText() + " - "
                    + StartScreen.Memory[i].length + " levels, " + done + " completed, " + open + " open");
        }
        // The brackets show the padding: with no points the text is three spaces and then 0.
        System.out.println("Points: [" + ((TextView) screen.findViewById(R.id.butpoints_text)).getText() + "]");
    }
}
