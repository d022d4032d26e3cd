/*
 * Base for the channel tests. It answers each channel's login screen as a user would, and offers a
 * login helper that goes from SDK.login to the onLoginSuccess message. Every channel session is
 * signed out before and after each test. Screens are matched by the intent action in SCREENS,
 * except Naver, whose login activity is built and run directly. A LorreRel login can be followed
 * by a Play Games sign-in screen, which is cancelled when no player is signed in.
 */
package io.lorrerel.channel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.games.PlayGames;
import com.linecorp.linesdk.LineApiClient;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginActivity;
import com.twitter.sdk.android.core.TwitterCore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;
import io.lorrerel.unity.plugin.SdkTestBase;

/** Answers the six channels' login screens as the user would; signs every stand-in out around each test. */
public abstract class SignInScreens extends SdkTestBase {
    /**
     * NAVER has no SCREENS entry because its screen is checked by activity class, not by action.
     */
    static final String[] CHANNELS = {"GOOGLE", "FACEBOOK", "NAVER", "GOOGLEPLAY", "LINE", "TWITTER"};
    private static final Map<String, String> SCREENS = new HashMap<>();
    static {
        SCREENS.put("GOOGLE", "com.google.android.gms.auth.GOOGLE_SIGN_IN");
        SCREENS.put("GOOGLEPLAY", PLAY_GAMES_SIGN_IN);
        SCREENS.put("FACEBOOK", "com.facebook.LOGIN");
        SCREENS.put("LINE", "com.linecorp.linesdk.LOGIN");
        SCREENS.put("TWITTER", "com.twitter.sdk.android.LOGIN");
    }

    /**
     * Running both before and after keeps a session left behind by a failing test from reaching
     * the next test.
     */
    @Before
    @After
    public void signOutChannels() {
        PlayGames.getGamesSignInClient(activity).signOut();
        GoogleSignIn.getClient(activity, GoogleSignInOptions.DEFAULT_SIGN_IN).signOut();
        LoginManager.getInstance().logOut();
        OAuthLogin.getInstance().logout(activity);
        new LineApiClient(activity, "x").logout();
        TwitterCore.getInstance().logOut();
    }

    /**
     * Builds the extras a channel screen returns, all derived from the id; for example, id n-user
     * gives the name name-n-user and the token token-n-user.
     */
    static Intent account(String id) {
        return new Intent().putExtra("id", id).putExtra("name", "name-" + id)
                .putExtra("email", id + "@example.com").putExtra("token", "token-" + id);
    }

    /** Answers the channel's login screen: RESULT_OK with data, or the user's cancel when data is null. */
    protected void answerChannel(String channel, Intent data) {
        ShadowActivity.IntentForResult screen = nextScreen(activity);
        if ("NAVER".equals(channel)) {
            // Naver's screen is started without a result (listed with code -1); its activity runs the handler.
            assertEquals(OAuthLoginActivity.class.getName(), screen.intent.getComponent().getClassName());
            // The account extras go into the intent the Naver activity reads; with null data
            // nothing is added.
            if (data != null) screen.intent.putExtras(data);
            Robolectric.buildActivity(OAuthLoginActivity.class, screen.intent).create();
            // Idling the main looper lets whatever the Naver activity posted run before this
            // method returns.
            shadowOf(Looper.getMainLooper()).idle();
            return;
        }
        assertEquals(SCREENS.get(channel), screen.intent.getAction());
        // A null answer maps to RESULT_CANCELED, and any data maps to RESULT_OK.
        answer(screen, data == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, data);
    }

    /** Cancels the Play Games screen that follows a LorreRel login when Play Games isn't signed in. */
    protected void cancelPlayGamesIfAsked() {
        // Expects the Play Games screen only when no player is signed in; otherwise no screen is
        // taken from the queue.
        if (PlayGames.getGamesSignInClient(activity).getCurrentPlayer() == null) {
            ShadowActivity.IntentForResult screen = nextScreen(activity);
            assertEquals(PLAY_GAMES_SIGN_IN, screen.intent.getAction());
            answer(screen, Activity.RESULT_CANCELED, null);
        }
    }

    /** SDK.login(channel) answered with this account; returns onLoginSuccess's message. */
    protected JSONObject login(String channel, String id) throws Exception {
        SDK.login(channel);
        answerChannel(channel, account(id));
        cancelPlayGamesIfAsked();
        // The message is read before waiting, because onLoginSuccess arrives before the linkings
        // list is refreshed.
        JSONObject user = new JSONObject(unity("onLoginSuccess"));
        // The linkings list is refreshed after the login is reported.
        waitFor(() -> SDK.isLinked(channel));
        return user;
    }
}
