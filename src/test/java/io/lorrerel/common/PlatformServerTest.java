/*
 * Exercises the SDK's start, login, logout, member deletion, configs, coupon and app-status calls
 * against LorreRelServer. Results are read from the messages sent to Unity, or for checkAppStatus
 * from a listener. The server's maintenance and update switches change what login and app status
 * return, and shared prefs show what the SDK cached: the domain, the socket URL and the guest
 * member id. The tests expect setup to have reached ready beforehand. The last tests rerun setup
 * with a license URL that fails, to show that the cached domain is the fallback and that without
 * it nothing starts.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Test;

import io.lorrerel.server.LorreRelServer;
import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;
import io.lorrerel.unity.plugin.SdkTestBase;

/** Start, guest login, logout, member deletion, configs, coupon and app status against the stand-in servers. */
public class PlatformServerTest extends SdkTestBase {

    private String pref(String file, String key) {
        // A missing key reads as "", which keeps the assertions on strings simple.
        return LorreRelSharedPref.get(activity, file, key, "");
    }

    /** SDK.login("GUEST"), the Play Games screen cancelled, then the next message of this method. */
    private String guestLoginAnswer(String method) {
        SDK.login("GUEST");
        // Answering the next started screen with RESULT_CANCELED lets the guest login go on to the
        // server, whose answer then reaches Unity under the given method.
        answer(nextScreen(activity), Activity.RESULT_CANCELED, null);
        return unity(method);
    }

    /** LorreRel.checkAppStatus's one answer: "success", "failure <code>", or the status JSON. */
    private String checkAppStatus() {
        // A one-slot array lets the anonymous listener store its answer; only the first callback
        // counts, because the wait ends as soon as it is set.
        final String[] got = new String[1];
        LorreRel.getInstance().checkAppStatus(new LorreRelAppStatusResultListener() {
            public void onSuccess() { got[0] = "success"; }
            public void onFailure(LorreRelError error) { got[0] = "failure " + error.getCode(); }
            public void onNeedUpdate(LorreRelAppStatus status) { got[0] = status.toJSONString(); }
            // Both status callbacks serialise the status, so tests can read its type, message, url
            // and version fields.
            public void onMainternance(LorreRelAppStatus status) { got[0] = status.toJSONString(); }
        });
        // The answer arrives asynchronously, so waitFor polls until one of the four callbacks has
        // fired.
        waitFor(() -> got[0] != null);
        return got[0];
    }

    // ---- one test per feature ----

    @Test
    public void startIsReadyCachesTheDomainAndHasTheConfigs() throws Exception {
        assertTrue(LorreRel.getInstance().isReady());
        assertEquals(LorreRelServer.URL, pref("name_gamepotdevice", "key_domain"));
        assertEquals(LorreRelServer.CHAT_URL, pref("name_gamepotdevice", "key_socket"));
        JSONObject configs = new JSONObject(SDK.getConfigs());
        // Exactly the two configs from the server, and nothing else.
        assertEquals(2, configs.length());
        assertEquals("spring", configs.getString("event_banner"));
        assertEquals("42", configs.getString("max_stage"));
    }

    @Test
    public void guestLoginTwiceKeepsTheMember() throws Exception {
        JSONObject first = new JSONObject(guestLogin());
        assertNotEquals("", first.getString("memberid"));
        assertNotEquals("", first.getString("token"));
        JSONObject second = new JSONObject(guestLogin());
        assertEquals(first.getString("memberid"), second.getString("memberid"));
    }

    @Test
    public void loginReportsMaintenanceOrUpdateWithTheUser() throws Exception {
        LorreRelServer.setSwitch("maintenance", true);
        JSONObject maintenance = new JSONObject(guestLoginAnswer("onMainternance"));
        assertEquals("maintenance", maintenance.getString("type"));
        assertEquals("The game is under maintenance.", maintenance.getString("message"));
        // Under maintenance, login ends in onMainternance and never sends onLoginSuccess.
        assertNull(pollUnity("onLoginSuccess"));

        LorreRelServer.setSwitch("maintenance", false);
        LorreRelServer.setSwitch("update", true);
        JSONObject update = new JSONObject(guestLoginAnswer("onNeedUpdate"));
        assertEquals("needupdate", update.getString("type"));
        assertEquals(900, update.getInt("updateAppVersionCode"));
        assertEquals(1, update.getInt("currentAppVersionCode"));
        // resultPayload is a JSON string nested inside the JSON; it holds the logged-in user's
        // memberid and token, so login did finish even though onLoginSuccess is not sent.
        JSONObject user = new JSONObject(update.getString("resultPayload"));
        assertEquals(LorreRel.getInstance().getMemberId(), user.getString("memberid"));
        assertEquals(LorreRel.getInstance().getToken(), user.getString("token"));
        assertNull(pollUnity("onLoginSuccess"));
    }

    @Test
    public void logoutThenLogoutAgainFailsWithCode4() throws Exception {
        guestLogin();
        SDK.logout();
        assertEquals("", unity("onLogoutSuccess"));
        assertFalse(LorreRel.getInstance().isSigned());
        SDK.logout();
        // A second logout, with no one signed in, fails with code 4.
        assertEquals(4, new JSONObject(unity("onLogoutFailure")).getInt("code"));
    }

    @Test
    public void deleteMemberMakesTheNextGuestANewMember() throws Exception {
        String before = new JSONObject(guestLogin()).getString("memberid");
        SDK.deleteMember();
        assertEquals("", unity("onDeleteMemberSuccess"));
        assertNotEquals(before, new JSONObject(guestLogin()).getString("memberid"));
    }

    @Test
    public void getConfigReadsOneKey() {
        assertEquals("42", SDK.getConfig("max_stage"));
        assertEquals("spring", SDK.getConfig("event_banner"));
        // Unknown and empty keys both read as "", not null.
        assertEquals("", SDK.getConfig("no_such_key"));
        assertEquals("", SDK.getConfig(""));
    }

    @Test
    public void couponWorksOnceThenFails() throws Exception {
        guestLogin();
        SDK.coupon("WELCOME2024", "slot-1");
        assertEquals("The coupon has been used.", unity("onCouponSuccess"));
        SDK.coupon("WELCOME2024", "slot-1");
        // The second use of the same coupon fails with code 409.
        assertEquals(409, new JSONObject(unity("onCouponFailure")).getInt("code"));
    }

    @Test
    public void checkAppStatusFollowsTheSwitches() throws Exception {
        assertEquals("success", checkAppStatus());

        LorreRelServer.setSwitch("maintenance", true);
        JSONObject maintenance = new JSONObject(checkAppStatus());
        assertEquals("maintenance", maintenance.getString("type"));
        assertEquals("http://127.0.0.1:18100/notice?maintenance=1", maintenance.getString("url"));

        LorreRelServer.setSwitch("maintenance", false);
        LorreRelServer.setSwitch("update", true);
        JSONObject update = new JSONObject(checkAppStatus());
        assertEquals("needupdate", update.getString("type"));
        assertEquals("9.0.0", update.getString("updateAppVersion"));
        assertEquals("A new version (9.0.0) is available.", update.getString("message"));
        // The update status reports the update as not forced.
        assertFalse(update.getBoolean("isForce"));
    }

    // ---- rules and error paths ----

    @Test
    public void maintenanceWinsOverUpdateAndSpeaksTheChosenLanguage() throws Exception {
        LorreRelServer.setSwitch("maintenance", true);
        LorreRelServer.setSwitch("update", true);
        // With both switches on, maintenance is the status reported.
        assertEquals("The game is under maintenance.", new JSONObject(checkAppStatus()).getString("message"));
        SDK.setLanguage(0);
        // After setLanguage(0), the same status message comes back in Korean.
        assertEquals("서버 점검 중입니다.", new JSONObject(checkAppStatus()).getString("message"));
    }

    @Test
    public void aStoredMemberTheServerDoesNotKnowStartsOverWithANewMember() throws Exception {
        String before = new JSONObject(guestLogin()).getString("memberid");
        // reset makes the server forget the member while the device keeps its stored guest id, so
        // the next login creates a new member and overwrites the pref.
        LorreRelServer.reset();
        String after = new JSONObject(guestLogin()).getString("memberid");
        assertNotEquals(before, after);
        assertEquals(after, pref("name_gamepotcommon", "key_guestmemberid"));
    }

    @Test
    public void logoutKeepsTheGuestAndSignedOutCallsFail() throws Exception {
        SDK.deleteMember();
        // Deleting a member with no one signed in fails with code 4, as logout does.
        assertEquals(4, new JSONObject(unity("onDeleteMemberFailure")).getInt("code"));
        String before = new JSONObject(guestLogin()).getString("memberid");
        SDK.logout();
        unity("onLogoutSuccess");
        // Logout keeps the stored guest id, so the next guest login returns the same member.
        assertEquals(before, new JSONObject(guestLogin()).getString("memberid"));
    }

    @Test
    public void theCachedDomainStartsTheSdkWhenTheLicenseServerFails() {
        // The license URL gives no usable answer, but the domain cached by the earlier start lets
        // setup reach ready.
        LorreRel.getInstance().setup(activity, "", LorreRelServer.URL + "/nowhere");
        waitFor(() -> LorreRel.getInstance().isReady());
        assertEquals("success", checkAppStatus());
    }

    @Test
    public void withoutDomainOrLicenseNothingStarts() throws Exception {
        // Clearing the device prefs removes the cached domain, so nothing is left to start from.
        LorreRelSharedPref.clear(activity, "name_gamepotdevice");
        LorreRel.getInstance().setup(activity, "", LorreRelServer.URL + "/nowhere");
        // Checked right after setup with no wait; since nothing can start, it never becomes ready.
        assertFalse(LorreRel.getInstance().isReady());
        assertEquals("failure 1", checkAppStatus());
        SDK.login("GUEST");
        // Until the SDK has started, calls fail with code 1, as checkAppStatus and login show.
        assertEquals(1, new JSONObject(unity("onLoginFailure")).getInt("code"));
    }
}
