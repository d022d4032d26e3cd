// Stand-in for Google Sign-In's GoogleSignInClient (Play services are not served here). Its
// sign-in screen is an Intent (action ACTION_SIGN_IN) that the app starts for a result; the
// answer is read by GoogleSignIn.getSignedInAccountFromIntent.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    private final GoogleSignInOptions options;

    GoogleSignInClient(GoogleSignInOptions options) {
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN).putExtra("server_client_id", options.serverClientId);
    }

    public Task<Void> signOut() {
        // The account is cleared synchronously, before the returned Task is handed back, whereas
        // the library signs out asynchronously.
        GoogleSignIn.account = null;
        return new Task<>(null, null);
    }
}
