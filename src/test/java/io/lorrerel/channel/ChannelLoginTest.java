/*
 * Runs each of the six channels through SDK.login, answering the channel's screen through the
 * SignInScreens helpers, and checks what Unity is told. It covers a cancel, a successful login, a
 * repeat login, an error answer and an already signed-in channel session. The helpers sign every
 * channel out around each test.
 */
package io.lorrerel.channel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.json.JSONObject;
import org.junit.Test;

import java.util.HashSet;
import java.util.Set;

import io.lorrerel.unity.plugin.LorreRelUnityPlugin.SDK;

/** Login with each channel. */
public class ChannelLoginTest extends SignInScreens {
    @Test
    public void eachChannelCancelsLogsInAndSignsTheSameAccountBackIntoItsMember() throws Exception {
        Set<String> members = new HashSet<>();
        for (String channel : CHANNELS) {
            SDK.login(channel);
            // A null answer is the user's cancel, which is reported with an empty message.
            answerChannel(channel, null);
            assertEquals(channel, "", unity("onLoginCancel"));

            String id = channel.toLowerCase() + "-user";
            JSONObject first = login(channel, id);
            assertEquals(channel, id, first.getString("userid"));
            // Set.add returns false on a duplicate, so a member id reused by two channels fails
            // here.
            assertTrue(channel + " makes a new member", members.add(first.getString("memberid")));
            assertEquals(channel, SDK.getLastLoginType());
            assertEquals("[{\"provider\":\"" + channel.toLowerCase() + "\"}]", SDK.getLinkedList());

            SDK.logout();
            unity("onLogoutSuccess");
            // Logging in again with the same channel account must return the same member.
            assertEquals(channel, first.getString("memberid"), login(channel, id).getString("memberid"));
            SDK.logout();
            unity("onLogoutSuccess");
        }
        // KAKAO is not a channel and google has the wrong case, so both must throw.
        for (String unknown : new String[]{"KAKAO", "google"}) {
            try {
                SDK.login(unknown);
                fail(unknown);
            } catch (IllegalArgumentException expected) {
                // valueOf takes only the exact constant name
            }
        }
    }

    @Test
    public void anErrorAnswerIsALoginFailureOfEveryChannel() throws Exception {
        for (String channel : CHANNELS) {
            SDK.login(channel);
            answerChannel(channel, account("x").putExtra("error", "refused"));
            // An answer that carries an "error" extra counts as failure code 2003 for every
            // channel.
            assertEquals(channel, 2003, new JSONObject(unity("onLoginFailure")).getInt("code"));
        }
    }

    @Test
    public void aLiveChannelSessionSkipsTheLoginScreen() throws Exception {
        // The first login leaves Google signed in, so the second login shows no Google screen and
        // returns the same member.
        String member = login("GOOGLE", "g-user").getString("memberid");
        SDK.login("GOOGLE");
        cancelPlayGamesIfAsked(); // the first screen is Play Games', not Google's
        assertEquals(member, new JSONObject(unity("onLoginSuccess")).getString("memberid"));
    }
}
