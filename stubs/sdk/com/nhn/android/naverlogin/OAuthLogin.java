// Stand-in for the Naver login SDK's OAuthLogin (not served here). The login screen is the
// stand-in OAuthLoginActivity, started (not for a result) by startOauthLoginActivity; the account
// it signs in is kept in memory until logout. requestApi answers the profile of the account whose
// access token it is given, in the Naver profile API's form, and calls no outside host.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.data.OAuthLoginState;

import org.json.JSONException;
import org.json.JSONObject;

public class OAuthLogin {
    private static final OAuthLogin instance = new OAuthLogin();

    OAuthLoginHandler handler;
    private String clientId;
    private volatile String accessToken;
    private volatile JSONObject profile;
    private OAuthErrorCode lastErrorCode = OAuthErrorCode.NONE;
    private String lastErrorDesc = "";

    public static OAuthLogin getInstance() {
        return instance;
    }

    /**
     * Keeps only the client id; secret and name are ignored here, where the SDK keeps all three
     * for its requests.
     */
    public void init(Context context, String clientId, String clientSecret, String clientName) {
        this.clientId = clientId;
    }

    public void startOauthLoginActivity(Activity activity, OAuthLoginHandler handler) {
        this.handler = handler;
        activity.startActivity(new Intent(activity, OAuthLoginActivity.class).putExtra("client_id", clientId));
    }

    /** Keeps the login screen's answer; true when it signed an account in. */
    boolean answer(Intent data) {
        if (data.hasExtra("error")) {
            lastErrorCode = OAuthErrorCode.CLIENT_ERROR;
            lastErrorDesc = data.getStringExtra("error");
            return false;
        }
        if (!data.hasExtra("id")) {
            lastErrorCode = OAuthErrorCode.CLIENT_USER_CANCEL;
            lastErrorDesc = "user cancelled";
            return false;
        }
        try {
            profile = new JSONObject()
                    .put("id", data.getStringExtra("id"))
                    .put("name", data.getStringExtra("name"))
                    .put("email", data.getStringExtra("email"))
                    .put("profile_image", data.getStringExtra("photo"));
        } catch (JSONException e) {
            lastErrorCode = OAuthErrorCode.CLIENT_ERROR;
            lastErrorDesc = e.getMessage();
            return false;
        }
        accessToken = data.getStringExtra("token");
        lastErrorCode = OAuthErrorCode.NONE;
        lastErrorDesc = "";
        return true;
    }

    public OAuthErrorCode getLastErrorCode(Context context) {
        return lastErrorCode;
    }

    public String getLastErrorDesc(Context context) {
        return lastErrorDesc;
    }

    public void logout(Context context) {
        accessToken = null;
        profile = null;
    }

    public OAuthLoginState getState(Context context) {
        // Only these three states arise here; the SDK also reports NEED_REFRESH_TOKEN.
        if (clientId == null) return OAuthLoginState.NEED_INIT;
        return profile != null ? OAuthLoginState.OK : OAuthLoginState.NEED_LOGIN;
    }

    public String getAccessToken(Context context) {
        return accessToken;
    }

    /**
     * Ignores url and calls no host, answering the kept profile when the token matches, where the
     * SDK sends a request to url with the token.
     */
    public String requestApi(Context context, String accessToken, String url) {
        JSONObject answer = new JSONObject();
        try {
            if (profile == null || !TextUtils.equals(accessToken, this.accessToken)) {
                answer.put("resultcode", "024").put("message", "Authentication failed");
            } else {
                answer.put("resultcode", "00").put("message", "success").put("response", profile);
            }
        } catch (JSONException e) {
            return null;
        }
        return answer.toString();
    }
}
