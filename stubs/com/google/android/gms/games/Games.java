package com.google.android.gms.games;

import com.google.android.gms.games.leaderboard.Leaderboards;

/**
 * Stand-in for Google Play games services' entry point, with no server.
 */
public final class Games {

    public static final Leaderboards Leaderboards = new Leaderboards();

    private Games() {
    }
}
