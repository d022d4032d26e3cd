/*
 * Drives the app status popup, the language setting, the agree dialog, the logger and the ad hooks
 * through LorreRelUnityPlugin.SDK. Their effects are read from Robolectric dialogs, started
 * intents and log lines. The dialog calls queue their work on the main looper, so the helpers idle
 * before looking up the latest dialog. Unity answers are read through SdkTestBase's unity and
 * pollUnity; pollUnity's null shows that a message was never sent.
 */
package io.lorrerel.unity.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The app status popup, language, agree dialog, logger and ad hooks, driven through the Unity bridge statics. */
public class UnityBridgeTest extends SdkTestBase {

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AlertDialog popup(String status) {
        LorreRelUnityPlugin.SDK.showAppStatusPopup(status);
        idle();
        // The latest alert dialog is taken as the popup just requested.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private void click(AlertDialog dialog, int which) {
        // Idling afterwards lets the button's queued work, such as a Unity message or a started
        // intent, happen before the caller checks it.
        dialog.getButton(which).performClick();
        idle();
    }

    // region showAppStatusPopup

    @Test
    public void nextOnNonForcedUpdateSendsOnLoginSuccessWithTheUserInfo() throws Exception {
        // The status as login's onNeedUpdate gives it to Unity (PlatformServerTest checks that half).
        JSONObject status = new JSONObject().put("type", "needupdate").put("message", "u")
                .put("resultPayload", new JSONObject().put("memberid", "7").put("token", "t7").toString());
        // resultPayload is a JSON string nested inside the status, not an object; the neutral
        // "next" button unpacks it into onLoginSuccess.
        AlertDialog dialog = popup(status.toString());
        click(dialog, AlertDialog.BUTTON_NEUTRAL);
        JSONObject user = new JSONObject(unity("onLoginSuccess"));
        assertEquals("7 t7", user.getString("memberid") + " " + user.getString("token"));
        assertFalse(dialog.isShowing());
        // A non-forced update's "next" closes the popup without closing the app.
        assertNull(pollUnity("onAppClose"));
    }

    @Test
    public void unknownTypeOrMalformedStatusShowsNothing() {
        LorreRelUnityPlugin.SDK.showAppStatusPopup("{\"type\":\"other\",\"message\":\"m\"}");
        LorreRelUnityPlugin.SDK.showAppStatusPopup("{\"message\":\"m\"}");
        LorreRelUnityPlugin.SDK.showAppStatusPopup("not json");
        idle();
        // None of the three statuses, an unknown type, a missing type or text that is not JSON,
        // may open any dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    // Buttons by status: maintenance has "Close" (onAppClose); its url adds "Details" (opens the url,
    // then onAppClose); a forced update has no "next", and "Update" opens the store page, then onAppClose.
    @Test
    public void popupButtonsFollowTheStatus() {
        AlertDialog plain = popup("{\"type\":\"maintenance\",\"message\":\"m\"}");
        assertEquals("m", shadowOf(plain).getMessage().toString());
        assertEquals("Close", plain.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        // A maintenance status without a url hides the positive "Details" button.
        assertEquals(View.GONE, plain.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        click(plain, AlertDialog.BUTTON_NEGATIVE);

        AlertDialog withUrl = popup("{\"type\":\"maintenance\",\"message\":\"m\",\"url\":\"http://127.0.0.1:18100/notice\"}");
        click(withUrl, AlertDialog.BUTTON_POSITIVE);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // "Details" opens the status url with ACTION_VIEW.
        assertEquals("http://127.0.0.1:18100/notice", view.getDataString());

        AlertDialog forced = popup("{\"type\":\"needupdate\",\"message\":\"u\",\"isForce\":true}");
        assertEquals(View.GONE, forced.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        click(forced, AlertDialog.BUTTON_POSITIVE);
        // "Update" opens the store page for this app's package.
        assertEquals("market://details?id=io.lorrerel.unity.plugin", shadowOf(activity).getNextStartedActivity().getDataString());
        // Each of the three popups sends one onAppClose with an empty argument.
        for (int i = 0; i < 3; i++) assertEquals("", unity("onAppClose"));
        assertNull(pollUnity("onLoginSuccess"));
    }

    // Non-forced update whose status carries no user info: "next" sends an empty onLoginSuccess.
    @Test
    public void nextWithoutPayloadSendsEmptyLoginSuccess() {
        click(popup("{\"type\":\"needupdate\",\"message\":\"u\"}"), AlertDialog.BUTTON_NEUTRAL);
        assertEquals("", unity("onLoginSuccess"));
    }

    // endregion

    // region language

    @Test
    public void setLanguageSwitchesGetLanguageAndSdkMessages() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, login fails on the device with code 3001 before any request is
        // made.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Value 1 selects English and value 0 selects Korean, and getLanguage reports the choice.
        LorreRelUnityPlugin.SDK.setLanguage(1);
        assertEquals("en", LorreRelUnityPlugin.SDK.getLanguage());
        LorreRelUnityPlugin.SDK.login("GUEST");
        JSONObject error = new JSONObject(unity("onLoginFailure"));
        assertEquals(3001, error.getInt("code"));
        assertEquals("Please check your network connection.", error.getString("message"));

        LorreRelUnityPlugin.SDK.setLanguage(0);
        assertEquals("ko", LorreRelUnityPlugin.SDK.getLanguage());
        LorreRelUnityPlugin.SDK.login("GUEST");
        assertEquals("네트워크 연결을 확인해 주세요.", new JSONObject(unity("onLoginFailure")).getString("message"));

        LorreRelUnityPlugin.SDK.setLanguage(1);
        LorreRelUnityPlugin.SDK.setLanguage(7);
        // After English, the out-of-range value 7 gives "ko", not the earlier "en", so unknown
        // values fall back to Korean.
        assertEquals("ko", LorreRelUnityPlugin.SDK.getLanguage());
    }

    // endregion

    // region agree dialog

    private Dialog agree(String info) {
        LorreRelUnityPlugin.SDK.showAgreeDialog(info);
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private static void tap(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    // ids from LorreRelAgreeDialog: 3 header title, 4 header line, 64 + row check boxes, 512 footer button
    @Test
    public void defaultDialogSendsAgreeOnceBothRequiredBoxesAreTicked() throws Exception {
        // An empty argument gives the default theme.
        Dialog dialog = agree("");
        assertEquals("Terms Agreement", text(dialog, 3));
        // Without showNightPush, there is no night push row (view 67).
        assertNull(dialog.findViewById(67));

        tap(dialog, 65);
        tap(dialog, 512);
        // With only box 65 ticked, the footer button sends nothing and the dialog stays open.
        assertNull(pollUnity("onAgreeDialogSuccess"));
        assertTrue(dialog.isShowing());

        tap(dialog, 66);
        // Once 65 and 66 are both ticked, the "all" box 64 is ticked as well.
        assertTrue(((CheckBox) dialog.findViewById(64)).isChecked());
        tap(dialog, 512);
        JSONObject info = new JSONObject(unity("onAgreeDialogSuccess"));
        assertTrue(info.getBoolean("agree"));
        // The default dialog has no night row, so agreeNight is false.
        assertFalse(info.getBoolean("agreeNight"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void themedDialogWithNightPushReportsAgreeNight() throws Exception {
        Dialog dialog = agree("{\"headerTitle\":\"Hello\",\"footerTitle\":\"Go\",\"showNightPush\":true,"
                + "\"headerBottomColor\":\"#FF0000\",\"footerButtonGradient\":[\"#112233\",\"#80445566\"],"
                + "\"headerIconDrawable\":\"nwebview_exit\"}");
        assertEquals("Hello", text(dialog, 3));
        assertEquals("Go", text(dialog, 512));
        // "#FF0000" has no alpha part, so it becomes the opaque colour 0xFFFF0000.
        assertEquals(0xFFFF0000, ((ColorDrawable) dialog.findViewById(4).getBackground()).getColor());
        // With this theme, view 2 is shown.
        assertEquals(View.VISIBLE, dialog.findViewById(2).getVisibility());
        assertEquals("Night-time push notifications (optional)", text(dialog, 67));

        tap(dialog, 64); // "all" ticks every row, night push included
        tap(dialog, 512);
        JSONObject info = new JSONObject(unity("onAgreeDialogSuccess"));
        assertTrue(info.getBoolean("agree"));
        assertTrue(info.getBoolean("agreeNight"));
    }

    // Malformed JSON and a bad colour both make the bridge fall back to the default theme.
    @Test
    public void badThemeFallsBackToTheDefault() {
        for (String bad : new String[]{"{headerTitle:", "{\"headerTitle\":\"X\",\"headerBottomColor\":\"red-ish\"}"}) {
            Dialog dialog = agree(bad);
            // The second input has a valid headerTitle "X", yet the default title is shown, so a
            // single bad colour discards the whole theme.
            assertEquals("Terms Agreement", text(dialog, 3));
            assertEquals("Start", text(dialog, 512));
            dialog.dismiss();
        }
    }

    // endregion

    // region logger

    @Test
    public void sendLogWritesTheLoggerLineAndIgnoresAWrongType() {
        LorreRelUnityPlugin.SDK.setLoggerUserid("u1");
        LorreRelUnityPlugin.SDK.sendLog("e", "E100", "msg");
        List<ShadowLog.LogItem> lines = ShadowLog.getLogsForTag("LorreRelLogger");
        ShadowLog.LogItem last = lines.get(lines.size() - 1);
        // Type "e" writes at Log.ERROR, in the form "userid=..., code=..., message=...".
        assertEquals(Log.ERROR, last.type);
        assertEquals("userid=u1, code=E100, message=msg", last.msg);

        LorreRelUnityPlugin.SDK.sendLog("E", "E101", "msg");
        LorreRelUnityPlugin.SDK.sendLog("", "E102", "msg");
        // Upper-case "E" and an empty type write nothing, so the type must match exactly.
        assertEquals(lines.size(), ShadowLog.getLogsForTag("LorreRelLogger").size());
    }

    // endregion

    // region ad hooks with no ad module

    @Test
    public void adHooksDoNothingWithoutAnAdModule() {
        int unityLines = ShadowLog.getLogsForTag("Unity").size();
        LorreRelUnityPlugin.SDK.tracking("purchase", "{}");
        LorreRelUnityPlugin.SDK.addAd("AD_ADJUST");
        LorreRelUnityPlugin.SDK.setAdjustData("{\"gem_100\":\"abc\"}");
        LorreRelUnityPlugin.SDK.setSandbox(true);
        idle();
        assertNull(LorreRelSDK.SDK.adjustDatas);
        // With no ad module, none of these calls sends a Unity message, stores adjust data, opens
        // a dialog or starts an activity.
        assertEquals(unityLines, ShadowLog.getLogsForTag("Unity").size());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // endregion
}
