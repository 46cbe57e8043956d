/*
 * Calls act at once and change the match itself, where the library's return pending results.
 */
package com.google.android.gms.games.multiplayer.turnbased;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.UUID;

/**
 * Stand-in for Play Games' turn-based multiplayer (no game server is rebuilt here): a match is kept
 * in memory; a turn taken passes it to the opponent, a finished match is complete.
 */
public class TurnBasedMultiplayer {

    /** A new two-player match with an automatched opponent; the player who made it moves first. */
    public TurnBasedMatch createMatch(GoogleApiClient client) {
        return new TurnBasedMatch(UUID.randomUUID().toString(), new byte[0]);
    }

    public void takeTurn(GoogleApiClient client, TurnBasedMatch match, byte[] data) {
        match.data = data;
        match.turnStatus = TurnBasedMatch.MATCH_TURN_STATUS_THEIR_TURN;
    }

    public void finishMatch(GoogleApiClient client, TurnBasedMatch match, byte[] data) {
        match.data = data;
        match.turnStatus = TurnBasedMatch.MATCH_TURN_STATUS_COMPLETE;
    }
}
