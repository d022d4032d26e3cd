// Stand-in for Google Play Games' achievements client (the Play Games SDK is not served here).
// Unlocks and increments are kept in memory for the signed-in player (without one they are
// dropped, as fire-and-forget calls are); load answers them. The achievements screen is an Intent
// (action ACTION_SHOW_ACHIEVEMENTS) that the app starts.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AchievementsClient {
    public static final String ACTION_SHOW_ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

    /** Achievements by player id, then by achievement id in the order first touched. */
    private static final Map<String, Map<String, Achievement>> achievements = new HashMap<>();

    AchievementsClient() {
    }

    private static Achievement achievement(String id) {
        Map<String, Achievement> mine = PlayGames.ofPlayer(achievements);
        if (mine == null) return null;
        Achievement achievement = mine.get(id);
        if (achievement == null) {
            achievement = new Achievement(id);
            mine.put(id, achievement);
        }
        return achievement;
    }

    public void unlock(String id) {
        Achievement achievement = achievement(id);
        if (achievement != null) achievement.state = Achievement.STATE_UNLOCKED;
    }

    public void increment(String id, int numSteps) {
        Achievement achievement = achievement(id);
        // Steps only add up here, never capped and never unlocking; a real incremental achievement
        // unlocks on reaching its total.
        if (achievement != null) achievement.currentSteps += numSteps;
    }

    /**
     * Lists only the achievements touched here; the real load(boolean) returns every achievement
     * of the game.
     */
    public Task<List<Achievement>> load() {
        Map<String, Achievement> mine = PlayGames.ofPlayer(achievements);
        if (mine == null) return new Task<>(null, PlayGames.signInRequired());
        return new Task<List<Achievement>>(new ArrayList<>(mine.values()), null);
    }

    public Task<Intent> getAchievementsIntent() {
        if (GamesSignInClient.player == null) return new Task<>(null, PlayGames.signInRequired());
        return new Task<>(new Intent(ACTION_SHOW_ACHIEVEMENTS), null);
    }
}
