package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.json.JSONObject;
import org.junit.Test;

import io.lorrerel.unity.plugin.SdkTestBase;

public class GuestLoginTest extends SdkTestBase {
    @Test
    public void guestLoginTwiceKeepsTheMember() throws Exception {
        JSONObject first = new JSONObject(guestLogin());
        assertNotEquals("", first.getString("memberid"));
        JSONObject second = new JSONObject(guestLogin());
        assertEquals(first.getString("memberid"), second.getString("memberid"));
    }
}
