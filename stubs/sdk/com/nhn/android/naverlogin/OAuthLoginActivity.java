// Stand-in for the Naver login SDK's login screen (not served here). It is started with the
// intent OAuthLogin.startOauthLoginActivity made, carrying the user's answer as extras: string
// extras id, name, email, token (optional photo) sign that account in, an "error" extra is a
// failure, no account is the user's cancel. It keeps the answer, runs the login handler and
// finishes.
package com.nhn.android.naverlogin;

import android.app.Activity;
import android.os.Bundle;

public class OAuthLoginActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OAuthLogin login = OAuthLogin.getInstance();
        // Answers at once from the intent's extras, where the SDK's screen shows Naver's login.
        boolean success = login.answer(getIntent());
        OAuthLoginHandler handler = login.handler;
        login.handler = null;
        if (handler != null) handler.run(success);
        finish();
    }
}
