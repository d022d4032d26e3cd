// Stand-in for the Naver login SDK's OAuthLoginState (not served here).
package com.nhn.android.naverlogin.data;

/**
 * Lacks the SDK's NEED_REFRESH_TOKEN.
 */
public enum OAuthLoginState {
    NEED_INIT,
    NEED_LOGIN,
    OK
}
