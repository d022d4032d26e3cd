// Stand-in for Twitter Kit's TwitterAuthClient (Twitter Kit is not served here). The login screen
// is an Intent (action ACTION_LOGIN) that the app starts for a result under REQUEST_CODE;
// onActivityResult reads the answer: an "error" extra or a result other than RESULT_OK is a
// failure, otherwise the string extras id, name, token make that user the active session.
package com.twitter.sdk.android.core;

import android.app.Activity;
import android.content.Intent;

public class TwitterAuthClient {
    public static final String ACTION_LOGIN = "com.twitter.sdk.android.LOGIN";
    public static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> callback;

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        this.callback = callback;
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putExtra("consumer_key", TwitterCore.getInstance().consumerKey), REQUEST_CODE);
    }

    public int getRequestCode() {
        return REQUEST_CODE;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || callback == null) return;
        Callback<TwitterSession> pending = callback;
        callback = null;
        if (data != null && data.hasExtra("error")) {
            pending.failure(new TwitterException(data.getStringExtra("error")));
        } else if (resultCode != Activity.RESULT_OK || data == null) {
            pending.failure(new TwitterException("Authorization failed, request was canceled."));
        } else {
            TwitterCore.getInstance().activeSession = new TwitterSession(data.getStringExtra("id"), data.getStringExtra("name"), data.getStringExtra("token"));
            pending.success(TwitterCore.getInstance().activeSession);
        }
    }
}
