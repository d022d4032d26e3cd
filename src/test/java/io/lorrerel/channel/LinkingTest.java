/*
 * Checks linking and unlinking extra channels on the signed-in member, through SDK and LorreRel,
 * and what Unity or the listener hears in each case. After a change, the SDK refreshes its
 * linkings list from LorreRelServer. Two tests reset the server in the middle so that this refresh
 * is refused, and check that the caller is still answered. Other tests cover refusals: a guest or
 * an unlinked channel on delete, another member's account on create, and an HTTP error that must
 * not echo the password.
 */
package io.lorrerel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.facebook.AccessToken;
import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.data.OAuthLoginState;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelGraphQLRequest;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelNetworkListener;
import io.lorrerel.server.LorreRelServer;
import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;

/** Linking more channels to the signed-in member. */
public class LinkingTest extends SignInScreens {
    @Test
    public void linksASecondChannelAndUnlinksIt() throws Exception {
        String member = login("GOOGLE", "g-user").getString("memberid");
        SDK.createLinking("NAVER");
        answerChannel("NAVER", account("n-user"));
        // Success carries the existing member with the new channel's user id.
        JSONObject linked = new JSONObject(unity("onCreateLinkingSuccess"));
        assertEquals(member, linked.getString("memberid"));
        assertEquals("n-user", linked.getString("userid"));
        assertTrue(SDK.isLinked("GOOGLE") && SDK.isLinked("NAVER"));
        assertEquals("[{\"provider\":\"google\"},{\"provider\":\"naver\"}]", SDK.getLinkedList());
        // Linking a channel makes it the last login type.
        assertEquals("NAVER", SDK.getLastLoginType());

        SDK.deleteLinking("NAVER");
        assertEquals("", unity("onDeleteLinkingSuccess"));
        assertFalse(SDK.isLinked("NAVER"));
        assertEquals("[{\"provider\":\"google\"}]", SDK.getLinkedList());
        // the remaining linking becomes the last login type, and the unlinked channel is signed out
        assertEquals("GOOGLE", SDK.getLastLoginType());
        // Naver's NEED_LOGIN state shows the unlinked channel's session was ended.
        assertEquals(OAuthLoginState.NEED_LOGIN, OAuthLogin.getInstance().getState(activity));
    }

    /** Lets the server answer a change, then drops its sign-ins: the linkings refresh that follows is refused. */
    private static void refuseTheRefresh() throws InterruptedException {
        Thread.sleep(1000);  // the answer waits on the main looper
        // Clearing the server's sign-ins makes the next authenticated call, the refresh, fail.
        LorreRelServer.reset();
    }

    @Test
    public void createLinkingIsAnsweredWhenItsRefreshFails() throws Exception {
        guestLogin();
        final LorreRelError[] failed = new LorreRelError[1];
        // The listener only records a failure, and the test ends once the refused refresh reaches
        // onFailure.
        LorreRel.getInstance().doCreateLinking("n-user", "", "naver", new LorreRelListener<String>() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFailure(LorreRelError error) {
                failed[0] = error;
            }
        });
        refuseTheRefresh();
        waitFor(() -> failed[0] != null);
    }

    @Test
    public void deleteLinkingIsAnsweredWhenItsRefreshFails() throws Exception {
        login("GOOGLE", "g-user");
        SDK.createLinking("NAVER");
        answerChannel("NAVER", account("n-user"));
        unity("onCreateLinkingSuccess");
        SDK.deleteLinking("NAVER");
        refuseTheRefresh();
        // The failure answer must still carry an error code, even though the delete itself
        // succeeded.
        assertTrue(new JSONObject(unity("onDeleteLinkingFailure")).has("code"));
    }

    @Test
    public void anHttpErrorKeepsTheLinkingPasswordOutOfTheLogAndTheError() {
        final LorreRelError[] failed = new LorreRelError[1];
        // Nothing answers at /none, so the request fails with an HTTP 404.
        new LorreRelGraphQLRequest(LorreRelServer.URL + "/none").createLinking("lorrerel-sample", "1", "user", "pw-secret", "email",
                new LorreRelNetworkListener() {
                    @Override
                    public void onSuccess(Object data) {
                    }

                    @Override
                    public void onFailure(LorreRelError error) {
                        failed[0] = error;
                    }
                });
        waitFor(() -> failed[0] != null);
        assertTrue(failed[0].getMessage().contains("404"));
        // Neither the error message nor any logged line may contain the password sent with the
        // request.
        assertFalse(failed[0].getMessage().contains("pw-secret"));
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) assertFalse(item.msg.contains("pw-secret"));
    }

    @Test
    public void deleteLinkingIsRefusedForAGuestAndAnUnlinkedChannel() throws Exception {
        guestLogin();
        SDK.deleteLinking("GOOGLE");
        // Code 2005 is returned both for a guest deleting any linking and for deleting GUEST
        // itself, while 2006 is returned for a channel that isn't linked.
        assertEquals(2005, new JSONObject(unity("onDeleteLinkingFailure")).getInt("code"));

        login("GOOGLE", "g-user");
        SDK.deleteLinking("GUEST");
        assertEquals(2005, new JSONObject(unity("onDeleteLinkingFailure")).getInt("code"));
        SDK.deleteLinking("LINE");
        assertEquals(2006, new JSONObject(unity("onDeleteLinkingFailure")).getInt("code"));
    }

    @Test
    public void createLinkingOfAnotherMembersAccountIsRefusedAndACancelIsReported() throws Exception {
        // The Facebook account first becomes a separate member, so linking it to the Google member
        // later conflicts.
        String other = login("FACEBOOK", "fb-user").getString("memberid");
        SDK.logout();
        unity("onLogoutSuccess");
        assertFalse(other.equals(login("GOOGLE", "g-user").getString("memberid")));

        SDK.createLinking("FACEBOOK");
        answerChannel("FACEBOOK", account("fb-user"));
        // The server's 409 reaches Unity as the code, the Facebook session is ended, and the last
        // login type stays GOOGLE.
        assertEquals(409, new JSONObject(unity("onCreateLinkingFailure")).getInt("code"));
        assertNull("the refused channel is signed out again", AccessToken.getCurrentAccessToken());
        assertFalse(SDK.isLinked("FACEBOOK"));
        assertEquals("GOOGLE", SDK.getLastLoginType());

        SDK.createLinking("LINE");
        // Cancelling a channel screen during linking reports onCreateLinkingCancel with an empty
        // message.
        answerChannel("LINE", null);
        assertEquals("", unity("onCreateLinkingCancel"));
    }
}
