// Stand-in for Twitter Kit's TwitterSession (Twitter Kit is not served here): the signed-in user.
package com.twitter.sdk.android.core;

public class TwitterSession {
    private final String userId;
    private final String userName;
    private final String authToken;

    TwitterSession(String userId, String userName, String authToken) {
        this.userId = userId;
        this.userName = userName;
        this.authToken = authToken;
    }

    public String getUserId() { return userId; }

    public String getUserName() { return userName; }

    public String getAuthToken() { return authToken; }
}
