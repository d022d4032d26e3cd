/*
 * Login channel for Twitter, through TwitterAuthClient and TwitterCore. doInit sets up TwitterCore
 * with the consumer key and secret from resources and creates the auth client. doLogin then
 * authorizes with a callback that reaches the stored listener. Results come back through
 * doActivityResult, which passes them to the auth client so that callback fires. Session queries
 * and logout go to TwitterCore's active session rather than the auth client.
 */
package io.lorrerel.channel.twitter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterAuthClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

import io.lorrerel.channel.LorreRelChannelInterface;
import io.lorrerel.channel.LorreRelChannelListener;
import io.lorrerel.channel.LorreRelUserInfo;
import io.lorrerel.common.LorreRel;
import io.lorrerel.common.LorreRelError;
import io.lorrerel.common.LorreRelListener;
import io.lorrerel.common.LorreRelLog;

/**
 * 트위터 로그인 채널.
 */
public class LorreRelTwitter implements LorreRelChannelInterface {
    /**
     * Null until doInit finds both credentials; doLogin and doActivityResult need it.
     */
    private TwitterAuthClient mAuthClient;
    /**
     * Set by doLogin and read by the authorize callback and doActivityResult; never cleared.
     */
    private LorreRelChannelListener mLoginListener;

    public LorreRelTwitter() {
        // Reads a version string through LorreRel's application context, so LorreRel must have its
        // context before construction.
        Log.i("version", "LorreRelTwitter : " + LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_channeltwitter_version));
    }

    @Override
    public void doInit(Activity activity) {
        LorreRelLog.d("doInit");
        String consumerKey = LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_twitter_consumerkey);
        String consumerSecret = LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_twitter_consumersecret);
        // Without the key and the secret the client stays null and later calls log and return
        // without calling listeners.
        if (!TextUtils.isEmpty(consumerKey) && !TextUtils.isEmpty(consumerSecret)) {
            TwitterCore.getInstance().initialize(consumerKey, consumerSecret);
            mAuthClient = new TwitterAuthClient();
        } else {
            LorreRelLog.e("If use TwitterLogin that you must set 'lorrerel_twitter_consumerkey' and 'lorrerel_twitter_consumersecret'!");
        }
    }

    @Override
    public void doLogin(Activity activity, int requestCode, @NonNull LorreRelChannelListener listener) {
        LorreRelLog.d("doLogin - " + requestCode);
        if (mAuthClient == null) {
            LorreRelLog.e("not initialize yet. ignored");
            return;
        }

        // Twitter starts its login screen under its own request code, and doActivityResult
        // matches that one.
        mLoginListener = listener;
        // The callback reads the field, not the argument, so if doLogin runs again, the newer
        // listener receives the outcome.
        mAuthClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(TwitterSession session) {
                // Success carries an empty string; user details come from doLocalUser.
                if (mLoginListener != null) mLoginListener.onSuccess("");
            }

            @Override
            public void failure(TwitterException exception) {
                if (mLoginListener != null) mLoginListener.onFailure(new LorreRelError(2003, exception.getMessage()));
            }
        });
    }

    @Override
    public void doLocalUser(Activity activity, @NonNull LorreRelListener listener) {
        LorreRelLog.d("doLocalUser");
        // Reads TwitterCore's active session directly, so it does not check mAuthClient.
        TwitterSession session = TwitterCore.getInstance().getActiveSession();
        if (session != null) {
            // Twitter gives no email or profile picture here.
            listener.onSuccess(new LorreRelUserInfo(session.getUserId(), session.getUserName(), "", "", session.getAuthToken()));
        } else {
            listener.onFailure(new LorreRelError(2000, "not logined. Did you call login api?"));
        }
    }

    @Override
    public void doLogout(Activity activity, LorreRelListener listener) {
        LorreRelLog.d("doLogout");
        // Logs out through TwitterCore and reports success at once, even when doInit never created
        // the auth client.
        TwitterCore.getInstance().logOut();
        if (listener != null) listener.onSuccess("");
    }

    @Override
    public void doUnregister(Activity activity) {
        LorreRelLog.d("doUnregister");
    }

    @Override
    public boolean doValidLogin(Activity activity) {
        LorreRelLog.d("doValidLogin");
        // Valid exactly when TwitterCore holds an active session.
        return (TwitterCore.getInstance().getActiveSession() != null);
    }

    @Override
    public boolean doActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LorreRelLog.d("doActivityResult - " + requestCode + ", " + resultCode);
        // False before doInit, and for any request code other than the auth client's.
        if (mAuthClient == null || requestCode != mAuthClient.getRequestCode()) return false;

        // A cancelled result is the user's cancel; the auth client reports any other result.
        if (resultCode == Activity.RESULT_CANCELED) {
            if (mLoginListener != null) mLoginListener.onCancel();
        } else {
            // The auth client turns the result into the success or failure callback set up in
            // doLogin.
            mAuthClient.onActivityResult(requestCode, resultCode, data);
        }
        return true;
    }
}
