/*
 * Holds one constant and no behaviour. Every reader of the saved data opens the file by this name,
 * so they all share it.
 */
package ru.torvetra.dictkids;

public class PreferencesKeys {
    /** The file of the game's saved results, points, purchases and settings. */
    public static final String PrefsName = "dictkids";
}
