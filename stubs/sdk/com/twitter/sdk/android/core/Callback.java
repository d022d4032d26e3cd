// Stand-in for Twitter Kit's Callback (Twitter Kit is not served here).
package com.twitter.sdk.android.core;

public abstract class Callback<T> {
    public abstract void success(T result);

    public abstract void failure(TwitterException exception);
}
