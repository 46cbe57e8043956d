/*
 * Loads the whole screen from R.xml.prefs. The framework saves each change itself, so the class
 * does nothing beyond inflating it.
 */
package ru.torvetra.dictkids;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/** The settings screen: the one setting that the game reads, R.string.dif3. */
public class Prefs extends PreferenceActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.prefs);
    }
}
