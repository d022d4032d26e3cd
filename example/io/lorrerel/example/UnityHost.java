/*
 * Drives the plugin the way a Unity player would, inside one JUnit test run under Robolectric.
 * main runs host, which starts the servers and the SDK activity, waits until LorreRel reports
 * ready, then reads standard input one line at a time. split breaks each line into words, and the
 * first word sends it to answer, startAbx or call. After each line, settle pumps the main looper,
 * echoes new Unity and AdBrixRm log lines and records any screen the SDK activity started, which a
 * later "result" line answers. The fields carry that state from one command to the next.
 */
package io.lorrerel.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.igaworks.v2.core.unity.AbxUnityPlugin;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import io.lorrerel.common.LorreRel;
import io.lorrerel.server.LorreRelServer;
import io.lorrerel.unity.plugin.LorreRelSDKActivity;
import io.lorrerel.unity.plugin.LorreRelUnityPlugin;

/**
 * Plays Unity's part: starts the stand-in servers and LorreRelSDKActivity under Robolectric, then
 * runs one bridge call per line of standard input ("login GUEST", "abx.event name", "result cancel",
 * "abx.start" with an optional deep link, which starts AbxUnityPlugin as Unity would) and prints
 * the UnitySendMessage lines, return values and screens the app starts.
 * Not a test (surefire's name patterns don't match it); run it with mvn -q exec:java@unity-host.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHost {
    /**
     * Preference order for overloads: a parameter's rank is its index here, so numeric and boolean
     * types win over String. Every type convert accepts is listed, so indexOf never gives -1 for a
     * method that survives conversion.
     */
    private static final List<Class<?>> ORDER = Arrays.<Class<?>>asList(int.class, long.class, float.class, double.class, boolean.class, String.class);

    private LorreRelSDKActivity activity;
    /**
     * Kept after the first abx.start, so later starts reach the same activity through newIntent.
     */
    private ActivityController<AbxUnityPlugin> abx;
    /**
     * Latest screen the SDK activity started and nobody has answered yet. A newer screen replaces
     * it, and answer clears it.
     */
    private ShadowActivity.IntentForResult lastScreen;
    /**
     * True when that screen was started with a non-negative request code, so its answer goes back
     * as an activity result.
     */
    private boolean lastScreenForResult;
    /**
     * How many ShadowLog entries settle has already looked at. It persists across calls, so each
     * log line is echoed once.
     */
    private int printed;

    public static void main(String[] args) {
        // Running through JUnitCore is what lets RobolectricTestRunner set up the Android
        // environment. Failures print their stack traces, then the process exits with 0 on success
        // or 1 otherwise.
        Result result = new JUnitCore().run(UnityHost.class);
        for (Failure failure : result.getFailures()) failure.getException().printStackTrace();
        // The servers run in this JVM and stop with it.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void host() throws Exception {
        LorreRelServer.start();
        // setup() takes the activity through create, start and resume before any command is read.
        activity = Robolectric.buildActivity(LorreRelSDKActivity.class).setup().get();
        while (!LorreRel.getInstance().isReady()) settle();
        settle();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            List<String> words = split(line);
            // Blank or all-space lines give no words and are skipped without an echo.
            if (words.isEmpty()) continue;
            System.out.println("> " + line);
            try {
                if (words.get(0).equals("result")) answer(words);
                else if (words.get(0).equals("abx.start")) startAbx(words);
                else call(words);
            } catch (Throwable e) {
                // Reflection wraps whatever the bridge method threw, and unwrapping prints the
                // plugin's own exception. Any failure is printed and the loop moves on to the next
                // line.
                if (e instanceof InvocationTargetException) e = e.getCause();
                System.out.println("error: " + e);
            }
            // Settling after every line, even a failed one, prints the asynchronous replies before
            // the next command is echoed.
            settle();
        }
    }

    /** Calls the named static of LorreRelUnityPlugin.SDK (or AbxUnityPlugin with "abx.") and prints what it returns. */
    private void call(List<String> words) throws Exception {
        String name = words.get(0);
        Class<?> bridge = name.startsWith("abx.") ? AbxUnityPlugin.class : LorreRelUnityPlugin.SDK.class;
        // Example: "abx.event name" calls AbxUnityPlugin.event with the single String "name".
        // Without the prefix, the whole name is looked up on LorreRelUnityPlugin.SDK.
        name = name.substring(name.startsWith("abx.") ? 4 : 0);
        List<String> args = words.subList(1, words.size());
        Method best = null;
        Object[] bestArgs = null;
        int bestRank = Integer.MAX_VALUE;
        for (Method m : bridge.getMethods()) {
            // Candidates are the public static methods from getMethods, inherited ones included,
            // with the right name and one parameter per word.
            if (!m.getName().equals(name) || !Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != args.size()) continue;
            Object[] values = new Object[args.size()];
            int rank = 0;
            try {
                for (int i = 0; i < values.length; i++) {
                    values[i] = convert(m.getParameterTypes()[i], args.get(i));
                    rank += ORDER.indexOf(m.getParameterTypes()[i]);
                }
            } catch (IllegalArgumentException e) {
                // A word that doesn't fit this overload drops the candidate, for example "abc" for
                // an int, since NumberFormatException is an IllegalArgumentException.
                continue;
            }
            // Lowest total rank wins, and on a tie the first one getMethods returned stays.
            // Example: with argument "5", f(int) ranks 0 and f(String) ranks 5, so f(int) is
            // called; with "abc" only f(String) converts.
            if (rank < bestRank) { best = m; bestArgs = values; bestRank = rank; }
        }
        if (best == null) throw new NoSuchMethodException(bridge.getSimpleName() + "." + name + " taking " + args);
        Object returned = best.invoke(null, bestArgs);
        // Void methods print nothing, while a null return prints "return: null".
        if (best.getReturnType() != void.class) System.out.println("return: " + returned);
    }

    /** "abx.start [link]" starts AbxUnityPlugin with the link as its intent's data; once it runs, hands it the new intent. */
    private void startAbx(List<String> words) {
        // With no link the intent has ACTION_MAIN and no data.
        Intent intent = words.size() > 1 ? new Intent(Intent.ACTION_VIEW, Uri.parse(words.get(1))) : new Intent(Intent.ACTION_MAIN);
        if (abx == null) abx = Robolectric.buildActivity(AbxUnityPlugin.class, intent).setup();
        else abx.newIntent(intent);
    }

    private static Object convert(Class<?> type, String s) {
        if (type == String.class) return s;
        if (type == int.class) return Integer.valueOf(s);
        if (type == long.class) return Long.valueOf(s);
        if (type == float.class) return Float.valueOf(s);
        if (type == double.class) return Double.valueOf(s);
        // Only exact lowercase "true" or "false" convert; Boolean.valueOf alone would turn any
        // other word into false.
        if (type == boolean.class && (s.equals("true") || s.equals("false"))) return Boolean.valueOf(s);
        // Unknown parameter types and unconvertible booleans throw here, and call treats that as a
        // non-matching overload.
        throw new IllegalArgumentException(type.getName());
    }

    /** "result ok id=… name=…" or "result cancel" answers the last screen the app started, as its user would. */
    private void answer(List<String> words) throws Exception {
        if (lastScreen == null) throw new IllegalStateException("no screen to answer");
        // Anything but "ok" as the second word, including a missing one, answers as a cancel.
        boolean ok = words.size() > 1 && words.get(1).equals("ok");
        Intent data = new Intent();
        // Words from the third on are key=value extras. Words with no '=' or starting with one are
        // ignored, and a value keeps any later '='. Example: "result ok id=7 name=a=b" gives id
        // "7" and name "a=b". Math.min stops a bare "result" from failing in subList.
        for (String word : words.subList(Math.min(2, words.size()), words.size())) {
            int eq = word.indexOf('=');
            if (eq > 0) data.putExtra(word.substring(0, eq), word.substring(eq + 1));
        }
        Intent screen = lastScreen.intent;
        // Cleared before delivery, so each screen is answered at most once, even if delivery
        // throws.
        lastScreen = null;
        if (lastScreenForResult) {
            // A cancel delivers null data and drops any extras given.
            shadowOf(activity).receiveResult(screen, ok ? Activity.RESULT_OK : Activity.RESULT_CANCELED, ok ? data : null);
        } else {
            // Started without a result (the Naver stand-in login screen): open it with the answer.
            Intent opened = new Intent(screen);
            if (ok) opened.putExtras(data);
            // The activity named by the intent's component is created with the answer as its
            // intent; it is not started or resumed.
            Robolectric.buildActivity(Class.forName(screen.getComponent().getClassName()).asSubclass(Activity.class), opened).create();
        }
    }

    /** Runs the main looper, where network answers arrive, until nothing new has come for 1.5 s. */
    private void settle() throws InterruptedException {
        // The quiet window restarts whenever something is printed. A reply at 0.4 s stretches this
        // call to at least 1.9 s, and with no output it returns after about 1.5 s.
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 1500) {
            // The real sleep gives other threads time to post their answers. idleFor then runs
            // what is due on the paused main looper and moves its clock on by the same 20 ms.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
            for (; printed < logs.size(); printed++) {
                ShadowLog.LogItem item = logs.get(printed);
                // Only the Unity and AdBrixRm tags are echoed; other entries are skipped but still
                // counted in printed.
                if (item.tag.equals("Unity") || item.tag.equals("AdBrixRm")) {
                    System.out.println(item.tag.equals("Unity") ? "unity: " + item.msg : "adbrix: " + item.msg);
                    quietSince = System.currentTimeMillis();
                }
            }
            // Drains every screen started since the last pass. Each one resets the quiet window,
            // and the last one ends up in lastScreen.
            for (ShadowActivity.IntentForResult s; (s = shadowOf(activity).getNextStartedActivityForResult()) != null; quietSince = System.currentTimeMillis()) {
                lastScreen = s;
                // A negative request code is taken to mean the screen was started without asking
                // for a result.
                lastScreenForResult = s.requestCode >= 0;
                System.out.println("screen: " + (s.intent.getAction() != null ? s.intent.getAction() : s.intent.getComponent().getClassName())
                        + (lastScreenForResult ? " (for a result)" : ""));
            }
        }
    }

    /** Words separated by spaces; a quoted part keeps its spaces, and a backslash keeps the next character (\" for JSON). */
    private static List<String> split(String line) {
        // Example: abx.event "a b" x\"y gives [abx.event, a b, x"y], and a\ b gives one word, "a
        // b". A quote opens a word even when it is empty, so "" yields an empty word, and a
        // trailing lone backslash is dropped.
        List<String> words = new ArrayList<>();
        StringBuilder word = null;
        boolean quoted = false, escaped = false;
        for (char c : line.toCharArray()) {
            if (c == '\\' && !escaped) {
                escaped = true;
            } else if (c == '"' && !escaped) {
                // Quotes toggle without being kept and can open or close in the middle of a word,
                // so ab"c d" becomes "abc d".
                quoted = !quoted;
                if (word == null) word = new StringBuilder();
            } else if (c == ' ' && !quoted && !escaped) {
                if (word != null) words.add(word.toString());
                word = null;
            } else {
                if (word == null) word = new StringBuilder();
                word.append(c);
                escaped = false;
            }
        }
        if (word != null) words.add(word.toString());
        return words;
    }
}
