package com.google.android.gms.games.leaderboard;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play games services' leaderboards, with no server: it holds the current
 * player's score on each leaderboard id, none until submitScore puts one there.
 */
public class Leaderboards {

    public interface LoadPlayerScoreResult extends com.google.android.gms.common.api.Result {
        /** The player's score, or null where the player has none. */
        LeaderboardScore getScore();
    }

    private final Map<String, Long> scores = new HashMap<>();

    public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
        return new Intent("com.google.android.gms.games.SHOW_LEADERBOARDS");
    }

    /**
     * Overwrites any stored score even with a lower one and ignores client; the real service keeps
     * the player's best and needs a connected client.
     */
    public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
        scores.put(leaderboardId, score);
    }

    public PendingResult loadCurrentPlayerLeaderboardScore(GoogleApiClient client, String leaderboardId) {
        Long score = scores.get(leaderboardId);
        LeaderboardScore found = score == null ? null : new LeaderboardScore(score);
        LoadPlayerScoreResult result = () -> found;
        return new PendingResult(result);
    }
}
