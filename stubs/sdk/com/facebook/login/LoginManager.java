// Stand-in for the Facebook SDK's LoginManager (not served here). The login screen is an Intent
// (action ACTION_LOGIN) that the app starts for a result under REQUEST_CODE; the answer goes to
// the callback registered with a CallbackManager: an "error" extra is onError, RESULT_OK with
// string extras id, name, email, token (optional photo) makes that account current and is
// onSuccess, anything else is the user's cancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 0xface;

    private static final LoginManager instance = new LoginManager();

    public static LoginManager getInstance() {
        return instance;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, new CallbackManager.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                if (data != null && data.hasExtra("error")) {
                    callback.onError(new FacebookException(data.getStringExtra("error")));
                } else if (resultCode == Activity.RESULT_OK && data != null) {
                    AccessToken token = new AccessToken(data.getStringExtra("token"), data.getStringExtra("id"),
                            data.getStringExtra("name"), data.getStringExtra("email"), data.getStringExtra("photo"));
                    AccessToken.setCurrentAccessToken(token);
                    callback.onSuccess(new LoginResult(token));
                } else {
                    callback.onCancel();
                }
            }
        });
    }

    /**
     * No Facebook app or web dialog is involved. The Intent goes to whatever activity answers
     * ACTION_LOGIN, and if none does, startActivityForResult throws ActivityNotFoundException.
     */
    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN)
                .putStringArrayListExtra("permissions", new ArrayList<>(permissions)), REQUEST_CODE);
    }

    /**
     * Only the token is cleared here; the library's logOut also clears the current Profile.
     */
    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
    }
}
