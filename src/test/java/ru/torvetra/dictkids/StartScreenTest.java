package ru.torvetra.dictkids;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;

public class StartScreenTest extends AppTest {
    @Test
    public void startShowsFourTabsAndThePoints() {
        StartScreen screen = start();
        TabLayout tabs = screen.findViewById(R.id.sliding_tabs);
        assertEquals(4, tabs.getTabCount());
        assertEquals("Гласные", tabs.getTabAt(0).getText());
        assertEquals("Согласные 2", tabs.getTabAt(3).getText());
        assertEquals("   0", ((TextView) screen.findViewById(R.id.butpoints_text)).getText().toString());
    }
}
