/*
 * Login channel for LINE, built on LineApiClient. doInit reads the channel id from resources and
 * creates the client; until then doLogin, doLocalUser and doLogout only log. doLogin starts the
 * LINE login screen with the caller's request code. doActivityResult turns the result for LINE's
 * code into onCancel, onSuccess or onFailure on the stored listener.
 */
package io.lorrerel.channel.line;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.linecorp.linesdk.LineApiClient;
import com.linecorp.linesdk.LineLoginApi;
import com.linecorp.linesdk.LineLoginResult;
import com.linecorp.linesdk.LineProfile;

import io.lorrerel.channel.LorreRelChannel;
import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelChannelType;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

/**
 * 라인 로그인 채널.
 */
public class LorreRelLine implements LorreRelChannelInterface {
    private LineApiClient mLineApiClient;
    /**
     * Needed both to create the client and to build each login intent.
     */
    private String mChannelId;
    /**
     * Set by doLogin, read by doActivityResult and never cleared.
     */
    private LorreRelChannelListener mLoginListener;

    public LorreRelLine() {
        Log.i("version", "LorreRelLine : " + LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channelline_version));
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit");
        mChannelId = LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_line_channelid);
        // Without a channel id the client stays null and later calls log and return without
        // calling listeners.
        if (!TextUtils.isEmpty(mChannelId)) {
            mLineApiClient = new LineApiClient(activity, mChannelId);
        } else {
            LorreRelLog.e("If use LineLogin that you must set 'lorrerel_line_channelid'!");
        }
    }

    @Override
    public void doLogin(Activity activity, int requestCode, @NonNull LorreRelChannelListener listener) {
        LorreRelLog.d("doLogin - " + requestCode);
        if (mLineApiClient == null) {
            LorreRelLog.e("not initialize yet. ignored");
            return;
        }

        mLoginListener = listener;
        // Results come back to this channel only when requestCode is REQUESTCODE_BASE plus LINE's
        // ordinal, the code doActivityResult checks.
        activity.startActivityForResult(LineLoginApi.getLoginIntent(activity, mChannelId), requestCode);
    }

    @Override
    public void doLocalUser(Activity activity, @NonNull LorreRelListener listener) {
        LorreRelLog.d("doLocalUser");
        if (mLineApiClient == null) {
            LorreRelLog.e("not initialize yet. ignored");
            return;
        }

        // The profile is fetched from the client on each call, and a null profile is reported as
        // not logged in.
        LineProfile profile = mLineApiClient.getProfile();
        if (profile != null) {
            Uri picture = profile.getPictureUrl();
            // LINE gives no email.
            listener.onSuccess(new LorreRelUserInfo(profile.getUserId(), profile.getDisplayName(), picture != null ? picture.toString() : "", "", mLineApiClient.getCurrentAccessToken()));
        } else {
            listener.onFailure(new LorreRelError(2000, "not logined. Did you call login api?"));
        }
    }

    @Override
    public void doLogout(Activity activity, LorreRelListener listener) {
        LorreRelLog.d("doLogout");
        if (mLineApiClient == null) {
            LorreRelLog.e("not initialize yet. ignored");
            return;
        }

        mLineApiClient.logout();
        // Success is reported right after logout returns.
        if (listener != null) listener.onSuccess("");
    }

    @Override
    public void doUnregister(Activity activity) {
        LorreRelLog.d("doUnregister");
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        LorreRelLog.d("doValidLogin");
        // False before doInit or without a configured channel id; otherwise it depends on whether
        // a profile can be read.
        return (mLineApiClient != null && mLineApiClient.getProfile() != null);
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LorreRelLog.d("doActivityResult - " + requestCode + ", " + resultCode);
        // Other request codes return false, so the caller can pass the result elsewhere.
        if (requestCode != LorreRelChannel.REQUESTCODE_BASE + LorreRelChannelType.LINE.ordinal()) return false;

        // With no stored listener, the result is still consumed, silently.
        if (mLoginListener != null) {
            if (resultCode == Activity.RESULT_CANCELED) {
                mLoginListener.onCancel();
            } else {
                // Any result code other than a cancel goes to the LINE SDK to parse. Success
                // carries an empty string and failure carries the SDK's error message.
                LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
                if (result.isSuccess())
                    mLoginListener.onSuccess("");
                else
                    mLoginListener.onFailure(new LorreRelError(2003, result.getErrorMessage()));
            }
        }
        return true;
    }
}
