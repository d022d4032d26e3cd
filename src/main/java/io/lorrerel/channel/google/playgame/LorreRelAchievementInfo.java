/*
 * Holds the achievements Play Games loaded and turns them into a JSON array for the caller.
 */
package io.lorrerel.channel.google.playgame;

import com.google.android.gms.games.Achievement;

import io.lorrerel.common.LorreRelLog;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 불러온 업적 목록 정보.
 */
public class LorreRelAchievementInfo {
    /**
     * Read on every toJSONString call, so later changes to the list show up in the output.
     */
    private final List<Achievement> achievements;

    public LorreRelAchievementInfo(List<Achievement> achievements) {
        this.achievements = achievements;
    }

    /**
     * A JSON array with one object per achievement: id, unlocked and currentSteps.
     */
    public String toJSONString() {
        JSONArray arr = new JSONArray();
        try {
            // An empty list gives "[]". A JSONException stops the loop and returns the objects
            // built so far.
            for (Achievement achievement : achievements) {
                JSONObject obj = new JSONObject();
                obj.put("id", achievement.getAchievementId());
                // True only for the unlocked state; hidden and revealed achievements both give
                // false.
                obj.put("unlocked", achievement.getState() == Achievement.STATE_UNLOCKED);
                obj.put("currentSteps", achievement.getCurrentSteps());
                arr.put(obj);
            }
        } catch (JSONException e) {
            LorreRelLog.e("achievementinfo toJSONString fail!", e);
        }

        return arr.toString();
    }
}
