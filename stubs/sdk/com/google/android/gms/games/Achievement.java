// Stand-in for Google Play Games' Achievement (the Play Games SDK is not served here): one
// achievement as the app has unlocked or incremented it.
package com.google.android.gms.games;

public class Achievement {
    public static final int STATE_UNLOCKED = 0;
    public static final int STATE_REVEALED = 1;

    private final String achievementId;
    /**
     * Starts revealed; the real API also has a hidden state.
     */
    int state = STATE_REVEALED;
    int currentSteps;

    Achievement(String achievementId) {
        this.achievementId = achievementId;
    }

    public String getAchievementId() { return achievementId; }

    public int getState() { return state; }

    public int getCurrentSteps() { return currentSteps; }
}
