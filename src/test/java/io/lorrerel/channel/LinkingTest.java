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

import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;

/** Job 7: linking more channels to the signed-in member. */
public class LinkingTest extends SignInScreens {
    @Test
    public void linksASecondChannelAndUnlinksIt() throws Exception {
        String member = login("GOOGLE", "g-user").getString("memberid");
        SDK.createLinking("NAVER");
        answerChannel("NAVER", account("n-user"));
        JSONObject linked = new JSONObject(unity("onCreateLinkingSuccess"));
        assertEquals(member, linked.getString("memberid"));
        assertEquals("n-user", linked.getString("userid"));
        assertTrue(SDK.isLinked("GOOGLE") && SDK.isLinked("NAVER"));
        assertEquals("[{\"provider\":\"google\"},{\"provider\":\"naver\"}]", SDK.getLinkedList());
        assertEquals("NAVER", SDK.getLastLoginType());

        SDK.deleteLinking("NAVER");
        assertEquals("", unity("onDeleteLinkingSuccess"));
        assertFalse(SDK.isLinked("NAVER"));
        assertEquals("[{\"provider\":\"google\"}]", SDK.getLinkedList());
        // the remaining linking becomes the last login type, and the unlinked channel is signed out
        assertEquals("GOOGLE", SDK.getLastLoginType());
        assertEquals(OAuthLoginState.NEED_LOGIN, OAuthLogin.getInstance().getState(activity));
    }

    @Test
    public void deleteLinkingIsRefusedForAGuestAndAnUnlinkedChannel() throws Exception {
        guestLogin();
        SDK.deleteLinking("GOOGLE");
        assertEquals(2005, new JSONObject(unity("onDeleteLinkingFailure")).getInt("code"));

        login("GOOGLE", "g-user");
        SDK.deleteLinking("GUEST");
        assertEquals(2005, new JSONObject(unity("onDeleteLinkingFailure")).getInt("code"));
        SDK.deleteLinking("LINE");
        assertEquals(2006, new JSONObject(unity("onDeleteLinkingFailure")).getInt("code"));
    }

    @Test
    public void createLinkingOfAnotherMembersAccountIsRefusedAndACancelIsReported() throws Exception {
        String other = login("FACEBOOK", "fb-user").getString("memberid");
        SDK.logout();
        unity("onLogoutSuccess");
        assertFalse(other.equals(login("GOOGLE", "g-user").getString("memberid")));

        SDK.createLinking("FACEBOOK");
        answerChannel("FACEBOOK", account("fb-user"));
        assertEquals(409, new JSONObject(unity("onCreateLinkingFailure")).getInt("code"));
        assertNull("the refused channel is signed out again", AccessToken.getCurrentAccessToken());
        assertFalse(SDK.isLinked("FACEBOOK"));
        assertEquals("GOOGLE", SDK.getLastLoginType());

        SDK.createLinking("LINE");
        answerChannel("LINE", null);
        assertEquals("", unity("onCreateLinkingCancel"));
    }
}
