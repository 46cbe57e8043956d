/*
 * Nothing reaches the service: unlocks go to an in-memory set, printed once per ID.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMultiplayer;

import java.util.LinkedHashSet;
import java.util.Set;

/** Stand-in for Play Games' entry points (the service can't be had here). */
public final class Games {
    public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
    public static final AchievementsApi Achievements = new AchievementsApi();
    public static final TurnBasedMultiplayer TurnBasedMultiplayer = new TurnBasedMultiplayer();

    public static class LeaderboardsApi {
        /** The Play Games screen with all the game's leaderboards. */
        public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS");
        }
    }

    public static class AchievementsApi {
        /** What the player has unlocked, kept for the run. */
        public final Set<String> unlocked = new LinkedHashSet<>();

        public void unlock(GoogleApiClient client, String id) {
            if (unlocked.add(id))
                System.out.println("Achievement unlocked: " + id);
        }
    }
}
