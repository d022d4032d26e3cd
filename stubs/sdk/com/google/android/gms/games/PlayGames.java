// Stand-in for Google Play Games (the Play Games SDK is not served here): hands out the clients.
// Achievements and leaderboards belong to the signed-in player and are kept in memory.
package com.google.android.gms.games;

import android.app.Activity;

import com.google.android.gms.common.api.ApiException;

import java.util.LinkedHashMap;
import java.util.Map;

public final class PlayGames {
    static final int SIGN_IN_REQUIRED = 4;
    static final int SIGN_IN_FAILED = 12500;

    private PlayGames() {
    }

    /**
     * The Activity is ignored here, while the real clients use it to show their pop-ups and
     * screens.
     */
    public static GamesSignInClient getGamesSignInClient(Activity activity) {
        return new GamesSignInClient();
    }

    public static AchievementsClient getAchievementsClient(Activity activity) {
        return new AchievementsClient();
    }

    public static LeaderboardsClient getLeaderboardsClient(Activity activity) {
        return new LeaderboardsClient();
    }

    /** The signed-in player's entries in a store kept by player id, or null with no player. */
    static <V> Map<String, V> ofPlayer(Map<String, Map<String, V>> store) {
        Player player = GamesSignInClient.player;
        if (player == null) return null;
        Map<String, V> entries = store.get(player.getPlayerId());
        if (entries == null) {
            entries = new LinkedHashMap<>();
            store.put(player.getPlayerId(), entries);
        }
        return entries;
    }

    static ApiException signInRequired() {
        return new ApiException(SIGN_IN_REQUIRED, "no signed-in player");
    }
}
