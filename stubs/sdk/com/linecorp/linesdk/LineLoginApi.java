// Stand-in for the LINE SDK's LineLoginApi (the LINE SDK is not served here). The login screen is
// an Intent (action ACTION_LOGIN) that the app starts for a result; getLoginResultFromIntent reads
// the answer: an "error" extra (or no answer) is a failure, otherwise the string extras id, name,
// token (optional photo) sign that user in until LineApiClient.logout.
package com.linecorp.linesdk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class LineLoginApi {
    public static final String ACTION_LOGIN = "com.linecorp.linesdk.LOGIN";

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId) {
        // Only an action Intent carrying the channel, where the SDK's intent opens its own
        // authentication screen.
        return new Intent(ACTION_LOGIN).putExtra("channel_id", channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent data) {
        if (data == null || data.hasExtra("error")) {
            return new LineLoginResult(data == null ? "no answer" : data.getStringExtra("error"));
        }
        String photo = data.getStringExtra("photo");
        LineApiClient.profile = new LineProfile(data.getStringExtra("id"), data.getStringExtra("name"), photo != null ? Uri.parse(photo) : null);
        LineApiClient.accessToken = data.getStringExtra("token");
        return new LineLoginResult(null);
    }
}
