/*
 * Tests build matches directly; a new match starts on the player's turn.
 */
package com.google.android.gms.games.multiplayer.turnbased;

/** Stand-in for a Play Games turn-based match, kept in memory: its id, its data and whose turn it is. */
public class TurnBasedMatch {
    public static final int MATCH_TURN_STATUS_MY_TURN = 1;
    public static final int MATCH_TURN_STATUS_THEIR_TURN = 2;
    public static final int MATCH_TURN_STATUS_COMPLETE = 3;

    private final String matchId;
    byte[] data;
    int turnStatus = MATCH_TURN_STATUS_MY_TURN;

    public TurnBasedMatch(String matchId, byte[] data) {
        this.matchId = matchId;
        this.data = data;
    }

    public String getMatchId() {
        return matchId;
    }

    public byte[] getData() {
        return data;
    }

    public int getTurnStatus() {
        return turnStatus;
    }
}
