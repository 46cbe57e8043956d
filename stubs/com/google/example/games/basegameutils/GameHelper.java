/*
 * Lacks the library helper's setup and connection calls.
 */
package com.google.example.games.basegameutils;

import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

/** Stand-in for the Play Games sign-in helper: holds the turn-based match that came with the sign-in. */
public class GameHelper {
    /** The match that the server's invitation would hand in at the next sign-in: set only by a test's own call. */
    public static TurnBasedMatch invitation;
    private TurnBasedMatch match;

    void signedIn() {
        match = invitation;
        invitation = null;
    }

    public boolean hasTurnBasedMatch() {
        return match != null;
    }

    public TurnBasedMatch getTurnBasedMatch() {
        return match;
    }

    public void clearTurnBasedMatch() {
        match = null;
    }
}
