// Stand-in for Google Sign-In's GoogleSignIn (Play services are not served here). The answer of
// the sign-in screen is the activity result: string extras id, name, email, token (optional
// photo) sign that account in, an "error" extra is a failure. The account is kept in memory
// until the client signs out.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

public final class GoogleSignIn {
    /** Status code of a failed sign-in. */
    public static final int SIGN_IN_FAILED = 12500;

    static GoogleSignInAccount account;

    private GoogleSignIn() {
    }

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(options);
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return account;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        // Every failure here, including a missing answer from a user who backed out, is
        // SIGN_IN_FAILED; the library reports a cancel under its own status code.
        if (data == null || data.hasExtra("error")) {
            return new Task<>(null, new ApiException(SIGN_IN_FAILED, data == null ? "no answer" : data.getStringExtra("error")));
        }
        String photo = data.getStringExtra("photo");
        account = new GoogleSignInAccount(data.getStringExtra("id"), data.getStringExtra("name"),
                data.getStringExtra("email"), data.getStringExtra("token"), photo != null ? Uri.parse(photo) : null);
        return new Task<>(account, null);
    }
}
