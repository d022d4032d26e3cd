// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served here): one push message as the push
// service hands it to the app, a Bundle of strings. The keys "from", "collapse_key", "message_type",
// "google.message_id" and "google.sent_time" (a number) describe the message; "gcm.notification.title",
// ".body", ".title_loc_key", ".body_loc_key" and ".tag" make the notification block (present when any
// of them is there); every other key not starting with "google." or "gcm." is the data payload.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private static final String NOTIFICATION = "gcm.notification.";

    private final Bundle bundle;
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
        boolean hasNotification = false;
        for (String key : bundle.keySet()) {
            if (key.startsWith(NOTIFICATION)) {
                hasNotification = true;
            } else if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from")
                    && !key.equals("collapse_key") && !key.equals("message_type")) {
                data.put(key, bundle.getString(key));
            }
        }
        notification = hasNotification ? new Notification() : null;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getCollapseKey() {
        return bundle.getString("collapse_key");
    }

    public String getMessageId() {
        return bundle.getString("google.message_id");
    }

    public String getMessageType() {
        return bundle.getString("message_type");
    }

    public long getSentTime() {
        Object sent = bundle.get("google.sent_time");
        // A value that is not a number throws NumberFormatException here, while the real
        // getSentTime logs it and returns 0.
        return sent == null ? 0 : Long.parseLong(String.valueOf(sent));
    }

    public class Notification {
        public String getTitle() {
            return bundle.getString(NOTIFICATION + "title");
        }

        public String getTitleLocalizationKey() {
            return bundle.getString(NOTIFICATION + "title_loc_key");
        }

        public String getBody() {
            return bundle.getString(NOTIFICATION + "body");
        }

        public String getBodyLocalizationKey() {
            return bundle.getString(NOTIFICATION + "body_loc_key");
        }

        public String getTag() {
            return bundle.getString(NOTIFICATION + "tag");
        }
    }
}
