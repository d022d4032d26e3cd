/*
 * Receives Firebase Cloud Messaging messages and turns each one into a local notification that
 * opens the app's launcher activity. When a message has a data payload, its title, content and
 * channel come from the payload keys, falling back to the notification part or to string
 * resources. Messages with only a notification part use that part's title and body. Both paths
 * find the launcher activity by class name and pass everything to makeDefaultNotification, which
 * creates the channel where needed and posts under the fixed id 100, so each new push replaces the
 * one before. Any exception in either path is caught and printed, and nothing is posted.
 */
package io.lorrerel.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

public class LorreRelFCMService extends FirebaseMessagingService {
    private static final String TAG = "FCMService";
    private final String KEY_PREVPUSHID = "PrevPushId";

    @Override
    public void
    onMessageReceived(RemoteMessage remoteMessage) {
        super.onMessageReceived(remoteMessage);
        if (remoteMessage == null) {
            Log.d(TAG, "remoteMessage is null");
            return;
        }

        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "Collapse: " + remoteMessage.getCollapseKey());
        Log.d(TAG, "MessageId: " + remoteMessage.getMessageId());
        Log.d(TAG, "MessageType: " + remoteMessage.getMessageType());
        Log.d(TAG, "SentTime: " + remoteMessage.getSentTime());
        // A non-empty data map takes this path even if a notification part is also present; here
        // the notification part serves only as a fallback for title and content.
        if (remoteMessage.getData().size() > 0) {
            Log.d(TAG, "Message data payload: " + remoteMessage.getData());
            try {
                String packageName = "";
                String mainClassName = "";
                String title = "";
                String content = "";
                String channelID = "";
                Class<?> activityClass;
                Map<String, String> payload = remoteMessage.getData();

                // These resource strings are the defaults that payload values or the notification
                // part may override below.
                title = getApplicationContext().getResources().getString(R.string.lorrerel_app_title);
                channelID = getApplicationContext().getResources().getString(R.string.lorrerel_push_default_channel);
                // If the "title" key is present but empty, the resource title is kept, and unlike
                // a missing key, the notification-part title is not tried.
                if (payload != null && payload.containsKey("title")) {
                    if (!TextUtils.isEmpty(payload.get("title")))
                        title = payload.get("title");
                } else {
                    if (remoteMessage.getNotification() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getTitle()))
                        title = remoteMessage.getNotification().getTitle();
                }
                // Unlike title, a "channel" key is copied even when its value is empty, and that
                // value becomes the channel id.
                if (payload != null && payload.containsKey("channel"))
                    channelID = payload.get("channel");

                // If the "content" key is present it wins even when empty. The notification body
                // fills in only when the key is absent, and content stays empty when neither
                // source has text.
                if (payload != null && payload.containsKey("content"))
                    content = payload.get("content");
                else {
                    if (remoteMessage.getNotification() != null && !TextUtils.isEmpty(remoteMessage.getNotification().getBody()))
                        content = remoteMessage.getNotification().getBody();
                }

                packageName = getApplicationContext().getPackageName();
                // If no launch intent is found, the dereference on the next line throws, and the
                // catch below ends handling without posting.
                Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                mainClassName = launchIntent.getComponent().getClassName();

                // The launcher activity is loaded by name so the notification intent can target it
                // directly.
                activityClass = Class.forName(mainClassName);

                // Passing -1 means no large icon is set.
                makeDefaultNotification(title, content, -1, activityClass, channelID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Title: " + remoteMessage.getNotification().getTitle());
            Log.d(TAG, "Message Notification Title localization key: " + remoteMessage.getNotification().getTitleLocalizationKey());
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
            Log.d(TAG, "Message Notification Body localization key: " + remoteMessage.getNotification().getBodyLocalizationKey());
            Log.d(TAG, "Message Notification Tag: " + remoteMessage.getNotification().getTag());
            try {
                String packageName = getApplicationContext().getPackageName();
                Intent launchIntent = getApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
                String mainClassName = launchIntent.getComponent().getClassName();
                Log.d(TAG, "Class = " + mainClassName);

                String title = getApplicationContext().getResources().getString(R.string.lorrerel_app_title);
                if (!TextUtils.isEmpty(remoteMessage.getNotification().getTitle())) {
                    title = remoteMessage.getNotification().getTitle();
                }
                String channelID = getApplicationContext().getResources().getString(R.string.lorrerel_push_default_channel);

                // The body may be null here; makeDefaultNotification turns null or empty text into
                // an empty string.
                makeDefaultNotification(title, remoteMessage.getNotification().getBody(), -1, Class.forName(mainClassName), channelID);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * The app must ship a drawable named ic_stat_lorrerel_small for the notification to get a small
     * icon.
     */
    private int getSmallIcon(Context context) {
        int resId = context.getResources().getIdentifier("ic_stat_lorrerel_small", "drawable", context.getPackageName());
        return resId; //처리실패 하면 0
    }

    private void makeDefaultNotification(String title, String message, int iconDrawableId, Class<?> activityClass, String channel) {
        Log.d(TAG, "makeDefaultNoti - " + title + ", message : " + message);

        // Setting message to "" when it is null or empty means the ticker, the text and the
        // big-text style all get a non-null string.
        if (TextUtils.isEmpty(message))
            message = "";

        Intent notificationIntent = new Intent(getApplicationContext(), activityClass);
        // ACTION_MAIN with CATEGORY_LAUNCHER mirrors a start from the launcher, and NEW_TASK
        // allows the start from a non-activity context.
        notificationIntent.setAction(Intent.ACTION_MAIN);
        notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across pushes and
        // updates it each time.
        PendingIntent contentIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O on. The channel string serves as both the channel id
        // and its visible name, and creating a channel that already exists does not add a second
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channelNotice = new NotificationChannel(
                    channel,
                    channel,
                    NotificationManager.IMPORTANCE_HIGH);

            notificationManager.createNotificationChannel(channelNotice);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channel)
                .setSmallIcon(getSmallIcon(getApplicationContext()))
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);

        // Both callers in this class pass -1, so this branch is skipped for them.
        if (iconDrawableId != -1) {
            Bitmap iconLarge = BitmapFactory.decodeResource(getApplicationContext().getResources(), iconDrawableId);
            builder.setLargeIcon(iconLarge);
        }

        // The big-text style lets a long message expand beyond the single line of content text.
        NotificationCompat.BigTextStyle style = new NotificationCompat.BigTextStyle();
        style.setBigContentTitle(title);
        style.bigText(message);
        builder.setStyle(style);

        builder.setContentIntent(contentIntent);
        // Only vibration comes from the defaults; the sound is set explicitly to the system
        // notification ringtone.
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Notification notification = builder.build();
        notificationManager.notify(100, notification);
    }
}
