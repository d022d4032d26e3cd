// Stand-in for the Naver login SDK's OAuthErrorCode (not served here): why the last login failed.
package com.nhn.android.naverlogin.data;

/**
 * Three codes only; the SDK defines many more.
 */
public enum OAuthErrorCode {
    NONE("none"),
    CLIENT_USER_CANCEL("user_cancel"),
    CLIENT_ERROR("client_error");

    private final String code;

    OAuthErrorCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
