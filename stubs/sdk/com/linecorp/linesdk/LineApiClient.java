// Stand-in for the LINE SDK's API client (the LINE SDK is not served here): answers the signed-in
// user's profile and access token from memory (null when nobody is signed in) and logs out.
package com.linecorp.linesdk;

import android.content.Context;

public class LineApiClient {
    static LineProfile profile;
    static String accessToken;

    public LineApiClient(Context context, String channelId) {
    }

    /**
     * Answers from memory, where the SDK asks the server for it.
     */
    public LineProfile getProfile() {
        return profile;
    }

    public String getCurrentAccessToken() {
        return accessToken;
    }

    public void logout() {
        profile = null;
        accessToken = null;
    }
}
