// Stand-in for the Naver login SDK's OAuthLoginHandler (not served here): told whether the login
// screen signed an account in.
package com.nhn.android.naverlogin;

/**
 * Not an android.os.Handler here, unlike the SDK's.
 */
public abstract class OAuthLoginHandler {
    public abstract void run(boolean success);
}
