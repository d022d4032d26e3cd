/*
 * Adapts the Naver OAuth login library to the channel interface. doInit reads the client id,
 * secret and app title from resources, and initializes the shared static OAuthLogin only when the
 * id and secret are non-empty. Every later method returns early while that instance is null.
 * doLogin gets its outcome through an OAuthLoginHandler instead of activity results, so
 * doActivityResult claims nothing. doLocalUser fetches the profile with RequestApiTask, which
 * makes the request on a background thread and parses the JSON in onPostExecute on the main
 * thread.
 */
package io.lorrerel.channel.naver;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nhn.android.naverlogin.OAuthLogin;
import com.nhn.android.naverlogin.OAuthLoginHandler;
import com.nhn.android.naverlogin.data.OAuthErrorCode;
import com.nhn.android.naverlogin.data.OAuthLoginState;

import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

import org.json.JSONException;
import org.json.JSONObject;

public class LorreRelNaver implements LorreRelChannelInterface {
    /**
     * The field is static and therefore shared by every LorreRelNaver instance. It stays null until
     * doInit succeeds, and each method checks it first.
     */
    private static OAuthLogin mOAuthLoginInstance = null;

    public LorreRelNaver() {
        Log.i("version", "LorreRelNaver : " + LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelnaver_version));
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit");
        // All three values come from the application context's resources, not from the activity
        // passed in.
        String clientId = LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_naver_clientid);
        String secretId = LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_naver_secretid);
        String clientName = LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_app_title);
        // Only the id and secret are checked; an empty app title still lets initialization
        // proceed.
        if (!TextUtils.isEmpty(clientId) && !TextUtils.isEmpty(secretId)) {
            mOAuthLoginInstance = OAuthLogin.getInstance();
            mOAuthLoginInstance.init(activity, clientId, secretId, clientName);
        } else {
            // No listener is told. Later calls then hit their null guards and only log.
            LorreRelLog.e("If use NaverLogin that you must set 'lorrerel_naver_clientid' and 'lorrerel_naver_secretid' in build.gradle!");
        }
    }

    @Override
    public void doLogin(final Activity activity, final int requestCode, @NonNull final LorreRelChannelListener listener) {
        LorreRelLog.d("doLogin - " + requestCode);
        if (mOAuthLoginInstance == null) {
            LorreRelLog.e("not initialize yet. ignored");
            // The listener is not called when the channel is uninitialized.
            return;
        }

        // The handler gets only a success flag, so error details are read back from the instance
        // afterwards.
        mOAuthLoginInstance.startOauthLoginActivity(activity, new OAuthLoginHandler() {
            @Override
            public void run(boolean success) {
                if (success) {
                    if (listener != null) listener.onSuccess("");
                } else {
                    OAuthErrorCode err = mOAuthLoginInstance.getLastErrorCode(activity);
                    String errorDesc = mOAuthLoginInstance.getLastErrorDesc(activity);
                    if (listener != null) {
                        // A user cancel maps to onCancel. Any other error becomes 2003, with the
                        // library's code and description joined in the message.
                        if (err == OAuthErrorCode.CLIENT_USER_CANCEL)
                            listener.onCancel();
                        else
                            listener.onFailure(new LorreRelError(2003, "errorCode : " + err.getCode() + ", errorDesc : " + errorDesc));
                    }
                }
            }
        });
    }

    @Override
    public void doLocalUser(Activity activity, @NonNull final LorreRelListener listener) {
        LorreRelLog.d("doLocalUser");
        // Both are needed later by RequestApiTask. If either is null, the method returns without
        // any callback.
        if (activity == null || listener == null) {
            LorreRelLog.w("required activity and listener");
            return;
        }
        if (mOAuthLoginInstance == null) {
            LorreRelLog.e("not initialize yet. ignored");
            return;
        }

        // A new task is made on each call because an AsyncTask instance can be executed only once.
        new RequestApiTask(activity, listener).execute();
    }

    @Override
    public void doLogout(Activity activity, final LorreRelListener listener) {
        LorreRelLog.d("doLogout");
        if (mOAuthLoginInstance == null) {
            LorreRelLog.e("not initialize yet. ignored");
            return;
        }

        // Logout always runs; a given listener is then told of it.
        mOAuthLoginInstance.logout(activity);
        // Success is reported right after logout returns, with an empty string.
        if (listener != null) listener.onSuccess("");
    }

    @Override
    public void doUnregister(Activity activity) {
        LorreRelLog.d("doUnregister");
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        boolean bRet = false;
        LorreRelLog.d("doValidLogin");
        if (mOAuthLoginInstance == null) {
            LorreRelLog.e("not initialize yet. ignored");
            return bRet;
        }

        OAuthLoginState state = mOAuthLoginInstance.getState(activity);
        // Only the OK state counts as logged in; every other state gives false.
        if (state == OAuthLoginState.OK)
            bRet = true;
        return bRet;
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Always false: the login outcome arrives through the handler in doLogin, so this channel
        // never claims an activity result.
        return false;
    }

    /**
     * An inner class, so it reads the shared mOAuthLoginInstance. It holds the activity and
     * listener until the request finishes.
     */
    private class RequestApiTask extends AsyncTask<Void, Void, String> {
        private Activity activity;
        private LorreRelListener listener;

        public RequestApiTask(Activity activity, LorreRelListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        @Override
        protected String doInBackground(Void... params) {
            String url = "https://openapi.naver.com/v1/nid/me";
            // This runs off the main thread. The response body is returned unchanged to
            // onPostExecute.
            String at = mOAuthLoginInstance.getAccessToken(activity);
            return mOAuthLoginInstance.requestApi(activity, at, url);
        }

        @Override
        protected void onPostExecute(String content) {
            try {
                JSONObject resultBase = new JSONObject(content);
                // Success needs both resultcode "00" and message "success". For example, "00" with
                // any other message is reported as the failure "00, <message>".
                if (resultBase.optString("resultcode").equals("00") && resultBase.optString("message").equals("success")) {
                    // The nested response is taken with optString and parsed again. This works
                    // because optString of a JSON object yields its JSON text.
                    JSONObject res = new JSONObject(resultBase.optString("response"));
                    // Only id, name and email are read; the picture URL and auth key are passed as
                    // empty strings.
                    listener.onSuccess(new LorreRelUserInfo(res.optString("id"), res.optString("name"), "", res.optString("email"), ""));
                } else {
                    listener.onFailure(new LorreRelError(2003, resultBase.optString("resultcode") + ", " + resultBase.optString("message")));
                }
            } catch (JSONException e) {
                // A body that isn't JSON is a failure of the profile request.
                e.printStackTrace();
                listener.onFailure(new LorreRelError(2003, e.getMessage()));
            }
        }
    }
}
