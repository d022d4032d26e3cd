/*
 * Base for the SDK tests. Before each test it starts LorreRelServer, resets it, sets up
 * LorreRelSDKActivity and waits until LorreRel reports ready; afterwards it takes the activity
 * through pause, stop and destroy. Every helper works by pumping the main looper through waitFor.
 * pollUnity and unity read answers from "Unity" log lines and mark each one taken, so it is
 * returned only once. nextScreen and answer capture a screen started for a result and reply to it,
 * and guestLogin puts these together into a full sign-in.
 */
package io.lorrerel.unity.plugin;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import io.lorrerel.common.LorreRel;
import io.lorrerel.server.LorreRelServer;

/**
 * Drives the SDK as Unity does: starts the stand-in servers, creates LorreRelSDKActivity, and reads
 * the UnitySendMessage lines (log tag "Unity") that the bridge statics answer with.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * The action of the sign-in screen that a guest login starts, which guestLogin expects and
     * then cancels.
     */
    protected static final String PLAY_GAMES_SIGN_IN = "com.google.android.gms.games.SIGN_IN";

    protected ActivityController<LorreRelSDKActivity> controller;
    protected LorreRelSDKActivity activity;
    /**
     * Indexes into the "Unity" log list that pollUnity has already returned.
     */
    private final Set<Integer> consumed = new HashSet<>();

    @Before
    public void startSdk() {
        LorreRelServer.start();
        // Resetting after start means each test begins with an empty server state, even when the
        // server is already running.
        LorreRelServer.reset();
        controller = Robolectric.buildActivity(LorreRelSDKActivity.class).setup();
        activity = controller.get();
        // SDK calls made before isReady is true are not assumed to work, so every test starts
        // after this point.
        waitFor(() -> LorreRel.getInstance().isReady());
    }

    @After
    public void stopSdk() {
        controller.pause().stop().destroy();
    }

    /** Runs the main looper, where network answers arrive, until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!condition.call()) {
                // fail throws an AssertionError, which is not an Exception, so it passes through
                // the catch below unchanged.
                if (System.currentTimeMillis() > end) fail("timed out waiting");
                shadowOf(Looper.getMainLooper()).idle();
                // Idling runs the tasks queued on the main looper; the short sleep gives
                // background network threads time to post their answers.
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Exceptions from the condition, including an interrupted sleep, are turned into a
            // test failure.
            throw new AssertionError(e);
        }
    }

    /** The next message of this Unity method that no earlier call has taken, or null. */
    protected String pollUnity(String method) {
        // Lines look like "LorreRelAndroidManager onAppClose "; the trailing space keeps one
        // method name from matching a longer one, and a message with an empty argument yields "".
        String prefix = "LorreRelAndroidManager " + method + " ";
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("Unity");
        // Scanning from the oldest line means repeated calls return a method's messages in the
        // order they were sent.
        for (int i = 0; i < logs.size(); i++) {
            if (!consumed.contains(i) && logs.get(i).msg.startsWith(prefix)) {
                consumed.add(i);
                return logs.get(i).msg.substring(prefix.length());
            }
        }
        return null;
    }

    /** Waits for the next message of this Unity method and returns its argument. */
    protected String unity(String method) {
        final String[] message = new String[1];
        // The lambda can only write into an effectively final array, so the polled message is kept
        // in message[0].
        waitFor(() -> (message[0] = pollUnity(method)) != null);
        return message[0];
    }

    /** The next activity the app started for a result, once it has been started. */
    protected ShadowActivity.IntentForResult nextScreen(Activity from) {
        final ShadowActivity.IntentForResult[] started = new ShadowActivity.IntentForResult[1];
        // Each call takes the next started screen from the shadow, so one screen is returned only
        // once.
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivityForResult()) != null);
        return started[0];
    }

    /** Answers a screen the app started for a result, as the user would. */
    protected void answer(ShadowActivity.IntentForResult screen, int resultCode, Intent data) {
        // The result is matched to the screen by its intent; idling then runs whatever the
        // activity queued in response.
        shadowOf(activity).receiveResult(screen.intent, resultCode, data);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Guest login as Unity calls it; the Play Games sign-in screen that follows is cancelled. */
    protected String guestLogin() {
        LorreRelUnityPlugin.SDK.login("GUEST");
        ShadowActivity.IntentForResult playGames = nextScreen(activity);
        // A guest login must start the Play Games sign-in first; cancelling it must still end in
        // onLoginSuccess.
        if (!PLAY_GAMES_SIGN_IN.equals(playGames.intent.getAction())) fail("expected the Play Games screen");
        answer(playGames, Activity.RESULT_CANCELED, null);
        return unity("onLoginSuccess");
    }
}
