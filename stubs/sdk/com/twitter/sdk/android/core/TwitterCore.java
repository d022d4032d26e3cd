// Stand-in for Twitter Kit's TwitterCore (Twitter Kit is not served here): the app's consumer key
// and the active session, kept in memory until logOut.
package com.twitter.sdk.android.core;

public class TwitterCore {
    private static final TwitterCore instance = new TwitterCore();

    String consumerKey;
    TwitterSession activeSession;

    public static TwitterCore getInstance() {
        return instance;
    }

    public void initialize(String consumerKey, String consumerSecret) {
        this.consumerKey = consumerKey;
    }

    public TwitterSession getActiveSession() {
        return activeSession;
    }

    public void logOut() {
        activeSession = null;
    }
}
