// Stand-in for the Facebook SDK's GraphRequest (not served here). Only the "me" request: it
// answers, on the main looper, the account signed in with the given token (the fields named in
// the "fields" parameter; picture as picture.data.url), or an error when that token is no longer
// the current one. No outside host is called.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;
    private Bundle parameters = new Bundle();

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void setParameters(Bundle parameters) {
        this.parameters = parameters;
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The library sends whatever token it is given to the Graph API; here only the
                // same object that is current gets an answer, so an equal but separate token still
                // fails.
                if (accessToken == null || accessToken != AccessToken.getCurrentAccessToken()) {
                    callback.onCompleted(null, new GraphResponse(null, new FacebookRequestError("An active access token must be used to query information about the current user.")));
                    return;
                }
                // Fields are matched by substring rather than parsed as a comma list, so a
                // requested field whose name merely contains "id", "name" or "picture" also adds
                // that entry.
                String fields = parameters.getString("fields", "id,name");
                JSONObject me = new JSONObject();
                try {
                    if (fields.contains("id")) me.put("id", accessToken.userId);
                    if (fields.contains("name")) me.put("name", accessToken.name);
                    if (fields.contains("email")) me.put("email", accessToken.email);
                    if (fields.contains("picture")) {
                        me.put("picture", new JSONObject().put("data", new JSONObject().put("url", accessToken.photo != null ? accessToken.photo : "")));
                    }
                } catch (JSONException e) {
                    callback.onCompleted(null, new GraphResponse(null, new FacebookRequestError(e.getMessage())));
                    return;
                }
                callback.onCompleted(me, new GraphResponse(me, null));
            }
        });
    }
}
