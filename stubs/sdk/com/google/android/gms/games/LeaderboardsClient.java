// Stand-in for Google Play Games' leaderboards client (the Play Games SDK is not served here).
// Each leaderboard keeps the signed-in player's best submitted score in memory (without a player
// a submit is dropped). The leaderboards screen is an Intent (action ACTION_SHOW_LEADERBOARDS)
// that the app starts; it carries those best scores in the "scores" bundle, by leaderboard id.
package com.google.android.gms.games;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;

public class LeaderboardsClient {
    public static final String ACTION_SHOW_LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    /** Best scores by player id, then by leaderboard id. */
    private static final Map<String, Map<String, Long>> scores = new HashMap<>();

    LeaderboardsClient() {
    }

    public void submitScore(String leaderboardId, long score) {
        Map<String, Long> mine = PlayGames.ofPlayer(scores);
        if (mine == null) return;
        Long best = mine.get(leaderboardId);
        // Higher always counts as better here; a real leaderboard can be set to rank lower scores
        // first.
        if (best == null || score > best) mine.put(leaderboardId, score);
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        Map<String, Long> mine = PlayGames.ofPlayer(scores);
        if (mine == null) return new Task<>(null, PlayGames.signInRequired());
        Bundle best = new Bundle();
        for (Map.Entry<String, Long> entry : mine.entrySet()) {
            best.putLong(entry.getKey(), entry.getValue());
        }
        return new Task<>(new Intent(ACTION_SHOW_LEADERBOARDS).putExtra("scores", best), null);
    }
}
