// Stand-in for Firebase's FirebaseInstanceId (not served here): the push token is made once for this
// install (a random UUID) and kept in the app's SharedPreferences.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public synchronized Task<InstanceIdResult> getInstanceId() {
        try {
            // Like the real SDK, no Context is passed in: the running app is asked for.
            Context app = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
            SharedPreferences prefs = app.getSharedPreferences("firebase_instance_id", Context.MODE_PRIVATE);
            String token = prefs.getString("token", null);
            if (token == null) {
                // A real token is issued by the FCM servers and can change; this one stays until
                // the app's data is cleared.
                token = UUID.randomUUID().toString();
                prefs.edit().putString("token", token).apply();
            }
            return new Task<>(new InstanceIdResult(token), null);
        } catch (Exception e) {
            return new Task<>(null, e);
        }
    }
}
