/*
 * Signs in through GOOGLEPLAY and checks the achievements and leaderboard scores recorded through
 * SDK. Loading reports achievements to Unity, and showing opens the Play Games screens, which are
 * read back from the started intents. Each sign-in uses a fresh player id from System.nanoTime, so
 * progress from another run can't carry over. Without a player, loading fails and the screens
 * first ask for Play Games sign-in.
 */
package io.lorrerel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;

/** Google Play Games achievements and leaderboards. */
public class PlayGamesTest extends SignInScreens {
    private static final String ACHIEVEMENTS = "com.google.android.gms.games.SHOW_ACHIEVEMENTS";
    private static final String LEADERBOARDS = "com.google.android.gms.games.SHOW_LEADERBOARDS";

    /** The next screen the app started, checked to be this Play Games screen. */
    private ShadowActivity.IntentForResult gamesScreen(String action) {
        ShadowActivity.IntentForResult screen = nextScreen(activity);
        assertEquals(action, screen.intent.getAction());
        // Both Play Games screens are started with request code 49751.
        assertEquals(49751, screen.requestCode);
        return screen;
    }

    @Test
    public void recordsAchievementsAndScoresAndShowsThem() throws Exception {
        login("GOOGLEPLAY", "player-" + System.nanoTime());
        SDK.unlockAchievement("a1");
        SDK.incrementAchievement("a2", "3");
        // The increment "5.0" is not counted, so a2 ends at 3 steps, as the loaded list shows.
        SDK.incrementAchievement("a2", "5.0");
        SDK.submitScoreLeaderboard("lb1", "100");
        SDK.loadAchievement();
        assertEquals("[{\"id\":\"a1\",\"unlocked\":true,\"currentSteps\":0},{\"id\":\"a2\",\"unlocked\":false,\"currentSteps\":3}]",
                unity("onLoadAchievementSuccess"));

        SDK.showAchievement();
        gamesScreen(ACHIEVEMENTS);
        SDK.showLeaderboard();
        // The leaderboard screen's intent carries the submitted scores in a "scores" bundle keyed
        // by leaderboard id.
        assertEquals(100L, gamesScreen(LEADERBOARDS).intent.getBundleExtra("scores").getLong("lb1"));
    }

    @Test
    public void negativeOrOutOfRangeCountsAndScoresAreDropped() throws Exception {
        login("GOOGLEPLAY", "player-" + System.nanoTime());
        SDK.incrementAchievement("a1", "2");
        // Negative values and 3000000000, which is above Integer.MAX_VALUE, are dropped, so a1
        // keeps 2 steps and neither lb1 nor lb2 gets a score.
        SDK.incrementAchievement("a1", "-3");
        SDK.incrementAchievement("a1", "3000000000");
        SDK.submitScoreLeaderboard("lb1", "-1");
        SDK.submitScoreLeaderboard("lb2", "3000000000");
        SDK.loadAchievement();
        // The regex strips the outer brackets so the single achievement parses as one object.
        assertEquals(2, new JSONObject(unity("onLoadAchievementSuccess").replaceAll("^\\[|\\]$", "")).getInt("currentSteps"));
        SDK.showLeaderboard();
        Bundle scores = gamesScreen(LEADERBOARDS).intent.getBundleExtra("scores");
        assertFalse(scores.containsKey("lb1") || scores.containsKey("lb2"));
    }

    @Test
    public void withoutAPlayerLoadFailsAndTheScreensAskForPlayGamesSignInFirst() throws Exception {
        guestLogin();
        SDK.loadAchievement();
        assertEquals(2003, new JSONObject(unity("onLoadAchievementFailure")).getInt("code"));

        SDK.showLeaderboard();
        answerChannel("GOOGLEPLAY", null); // the Play Games sign-in, cancelled
        // Cancelling the sign-in opens no screen, while accepting it goes on to the requested
        // screen.
        assertNull("a cancelled sign-in opens no screen", shadowOf(activity).getNextStartedActivityForResult());

        SDK.showAchievement();
        answerChannel("GOOGLEPLAY", account("player-" + System.nanoTime()));
        gamesScreen(ACHIEVEMENTS);
    }
}
