/*
 * Achievement and leaderboard calls a Play Games channel offers besides login. Each takes the
 * activity that shows any screen, and only doLoadAchievements reports back through a listener.
 */
package io.lorrerel.channel;

import android.app.Activity;

/**
 * 구글 플레이 게임 채널이 구현하는 업적, 리더보드 인터페이스.
 */
public interface LorreRelChannelGPGInterface {
    void doLoadAchievements(Activity activity, LorreRelChannelListener listener);

    void doAchievement(Activity activity);

    void doAchievementUnlock(Activity activity, String id);

    void doAchievementIncrement(Activity activity, String id, int increaseScore);

    void doLeaderboard(Activity activity);

    void doLeaderboardSubmitScore(Activity activity, String id, int score);
}
