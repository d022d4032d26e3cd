/*
 * Covers the push flags, the web view dialogs and the chat socket against LorreRelServer, all
 * driven through the SDK statics. Push flags are read back as JSON from getPushStatus, and each
 * setter is waited on through its Unity answer. Web views are checked through the latest
 * Robolectric dialog and its WebView at view id 100. Chat uses the LorreRelChat singleton, so it
 * is stopped before each test, and its listener writes from the socket thread into a copy-on-write
 * list. Where no callback reports an outcome, a test settles for one second instead.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.google.firebase.messaging.FirebaseMessaging;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.CopyOnWriteArrayList;

import io.lorrerel.server.LorreRelServer;
import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;
import io.lorrerel.unity.plugin.SdkTestBase;

/** Push settings, web views and chat, and the rules they rest on. */
public class PushWebViewChatTest extends SdkTestBase {
    /**
     * Every dialog page except the notice must start with this prefix: the server URL, the dash
     * path and the project segment.
     */
    private static final String DASH = LorreRelServer.URL + "/dash/ncp-sample-0001";
    private final LorreRelChat chat = LorreRelChat.getInstance();
    /**
     * Filled on socket.io's thread and read on the test thread, hence a copy-on-write list.
     */
    private final List<String> heard = new CopyOnWriteArrayList<>();

    @Before
    public void dropOldChat() {
        // The chat client is a singleton: a socket left by an earlier test must not take the joins.
        chat.stop();
    }

    /** Runs the main looper for a second, for answers that no callback reports. */
    private void settle() {
        long until = System.currentTimeMillis() + 1000;
        // There is no condition to wait for, so a fixed second of wall time passes while waitFor
        // keeps idling the main looper.
        waitFor(() -> System.currentTimeMillis() > until);
    }

    private void assertPush(boolean enable, boolean night, boolean ad) throws Exception {
        // All three flags are joined into one string, so a mismatch shows every flag at once.
        JSONObject status = new JSONObject(SDK.getPushStatus());
        assertEquals(enable + "," + night + "," + ad,
                status.getBoolean("enable") + "," + status.getBoolean("night") + "," + status.getBoolean("ad"));
    }

    // ---- push settings ----

    @Test
    public void pushSettingsAreStoredOnTheServer() throws Exception {
        guestLogin();
        settle();  // the sign-in's own setMember (sendFCMToken, no listener) lands before ours
        assertPush(true, true, true);
        // Each single setter changes its flag and keeps the other two.
        SDK.setPush(false);
        // Waiting for each setter's own success message makes sure its server round trip is done
        // before the status is read.
        unity("onPushSuccess");
        assertPush(false, true, true);
        SDK.setPushNightStatus(false);
        unity("onPushNightSuccess");
        SDK.setPushAdStatus(false);
        unity("onPushAdSuccess");
        assertPush(false, false, false);
        SDK.setPushStatus(true, false, true);
        unity("onPushStatusSuccess");
        assertPush(true, false, true);
        // After setPushStatus(true, false, true), the device is subscribed to the "push" topic and
        // not to "nightpush".
        assertTrue(FirebaseMessaging.getInstance().getTopics().contains("push"));
        assertFalse(FirebaseMessaging.getInstance().getTopics().contains("nightpush"));
        // Logout forgets the flags; the next sign-in reads them back from the stored member.
        SDK.logout();
        unity("onLogoutSuccess");
        // With no member signed in, every flag reads false.
        assertPush(false, false, false);
        guestLogin();
        assertPush(true, false, true);
    }

    @Test
    public void pushFlagsBeforeLoginStayLocalAndFailuresKeepThem() throws Exception {
        // No push token yet: the flag is kept locally, and the sign-in replaces it with the member's.
        SDK.setPush(false);
        unity("onPushSuccess");
        // Before sign-in, the two flags that were not set also read false.
        assertPush(false, false, false);
        guestLogin();
        assertPush(true, true, true);
        // The server no longer knows the token: setMember fails and the flags stay.
        LorreRelServer.reset();
        SDK.setPushAdStatus(false);
        // The failure answer is JSON that carries a "code" field.
        assertTrue(new JSONObject(unity("onPushAdFailure")).has("code"));
        assertPush(true, true, true);
    }

    // ---- web views ----

    private WebView shownWebView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog must be a showing LorreRelWebViewDialog; its WebView is found at view
        // id 100.
        assertTrue(dialog instanceof LorreRelWebViewDialog && dialog.isShowing());
        return (WebView) dialog.findViewById(100);
    }

    /** Checks the dialog's URL, that the stand-in serves the page it names, then taps close. */
    private void assertOpened(String url, String title) throws Exception {
        assertEquals(url, shadowOf(shownWebView()).getLastLoadedUrl());
        HttpURLConnection page = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, page.getResponseCode());
        try (InputStream in = page.getInputStream()) {
            // The "\\A" delimiter makes Scanner return the whole response body as one token, so
            // the title check sees the full page.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("<h1>" + title + "</h1>"));
        }
        // View 102 is the close button; with no tick box involved, one tap dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(102).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void eachWebViewOpensItsPage() throws Exception {
        String member = new JSONObject(guestLogin()).getString("memberid");
        // The query that the support and policy pages get; memberid comes from the guest sign-in.
        String params = "?projectid=lorrerel-sample&store=google&memberid=" + member
                + "&device=android&sdkversion=1.0.0&language=en";
        // A URL passed to showWebView is loaded exactly as given, with no query added.
        SDK.showWebView(DASH + "/pay");
        assertOpened(DASH + "/pay", "Payment");
        SDK.showCSWebView();
        assertOpened(DASH + "/cs/question" + params, "Customer support: ask a question");
        SDK.showFaq();
        assertOpened(DASH + "/cs/faq" + params, "FAQ");
        SDK.showTerms();
        assertOpened(DASH + "/policy/terms" + params, "Terms of service");
        SDK.showPrivacy();
        assertOpened(DASH + "/policy/privacy" + params, "Privacy policy");
        Dialog before = ShadowDialog.getLatestDialog();
        SDK.showNoticeWebView();
        // The notice dialog appears later than the call, so the test waits until the latest dialog
        // is no longer the one closed just before.
        waitFor(() -> ShadowDialog.getLatestDialog() != before);
        // Unlike the other pages, the notice is served from the server root and not under DASH.
        assertEquals(LorreRelServer.URL + "/notice" + params, shadowOf(shownWebView()).getLastLoadedUrl());
    }

    @Test
    public void noticeWebViewOnceADayWhenTicked() {
        SDK.showNoticeWebView();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        // Unticked, close is handed to the page, which answers through CloseWindow.
        notice.findViewById(102).performClick();
        assertEquals("javascript:onClose()", shadowOf(shownWebView()).getLastLoadedUrl());
        // After view 103 is tapped, the next close dismisses the dialog directly instead of
        // calling the page's onClose.
        notice.findViewById(103).performClick();
        notice.findViewById(102).performClick();
        assertFalse(notice.isShowing());
        SDK.showNoticeWebView();
        settle();
        // The second call on the same day opens no dialog, so the latest dialog is still the
        // closed one.
        assertSame(notice, ShadowDialog.getLatestDialog());
    }

    @Test
    public void pagePopupsOpenInTheDialogAndAlertsLetTheScriptGoOn() {
        SDK.showWebView(DASH + "/pay");
        WebView page = shownWebView();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        WebView.WebViewTransport transport = page.new WebViewTransport();
        // onCreateWindow must return true and put a new WebView into the transport carried by the
        // Message.
        assertTrue(chrome.onCreateWindow(page, false, true, Message.obtain(new Handler(Looper.getMainLooper()), 0, transport)));
        WebView popup = transport.getWebView();
        assertNotSame(page, popup);
        // A navigation in the popup is sent to the dialog's main page instead of loading in the
        // popup.
        shadowOf(popup).getWebViewClient().shouldOverrideUrlLoading(popup, DASH + "/cs/faq");
        assertEquals(DASH + "/cs/faq", shadowOf(page).getLastLoadedUrl());

        final boolean[] confirmed = {false};
        // The JsResult's receiver records the outcome; onJsAlert must handle the alert and confirm
        // it, so the page's script is not left waiting.
        assertTrue(chrome.onJsAlert(page, DASH + "/pay", "saved", new JsResult(result -> confirmed[0] = result.getResult())));
        assertTrue(confirmed[0]);
    }

    @Test
    public void oneWebViewAtATimeAndNoMemberBeforeLogin() {
        settle();  // the ncp project id is fetched after ready; URLs built before it have "/dash//"
        SDK.showFaq();
        Dialog faq = ShadowDialog.getLatestDialog();
        // Before sign-in the query has no memberid parameter.
        assertEquals(DASH + "/cs/faq?projectid=lorrerel-sample&store=google&device=android&sdkversion=1.0.0&language=en",
                shadowOf(shownWebView()).getLastLoadedUrl());
        SDK.showTerms();
        // While the FAQ dialog is open, showTerms opens no second dialog.
        assertSame(faq, ShadowDialog.getLatestDialog());
    }

    // ---- chat (native caller) ----

    private void listen() {
        // The listener is called on socket.io's event thread, not the main looper.
        chat.setListener(m -> heard.add(m.getChannel() + "|" + m.getText() + "|" + m.getSender()));
    }

    @Test
    public void chatMessageComesBack() throws Exception {
        String member = new JSONObject(guestLogin()).getString("memberid");
        listen();
        // join returns false until the socket has connected, so waitFor retries it.
        waitFor(() -> chat.join("room_01"));  // true once the socket has connected
        // Joining "abc" returns false while "room_01" was accepted.
        assertFalse(chat.join("abc"));
        assertTrue(chat.send(new LorreRelChatMessage("room_01", "hello")));
        waitFor(() -> !heard.isEmpty());
        // The echoed message names the signed-in member as its sender.
        assertEquals("room_01|hello|" + member, heard.get(0));
        assertTrue(chat.leave("room_01"));
    }

    @Test
    public void chatStoppedWhileConnectingStaysClosedUntilStarted() {
        guestLogin();
        settle();
        // The activity stops while a new setup's socket is still connecting.
        chat.setup("lorrerel-sample", "google", LorreRelServer.CHAT_URL);
        chat.stop();
        settle();
        // Even after a second has passed, the stopped connection has not come back, so joining
        // still fails.
        assertFalse(chat.join("room_01"));
        chat.start();
        // start reconnects, after which joining succeeds again.
        waitFor(() -> chat.join("room_01"));
    }
}
