/*
 * Turns a received broadcast into a notification. onReceive finds the app's launcher activity,
 * reads the "title" and "message" extras and passes them to makeDefaultNotification. That method
 * posts the notification on the app's default push channel, with a tap action that reopens the
 * launcher activity. Any failure along the way, such as a missing launch intent or class, is
 * caught and logged, so the broadcast never throws out of onReceive.
 */
package io.lorrerel.common;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

public class LorreRelLocalReceiver extends BroadcastReceiver {

    final String TAG = LorreRelLocalReceiver.class.getSimpleName();

    public LorreRelLocalReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.i(TAG, "receive alarm");

        try {
            // The launcher activity's class name is resolved at run time, so the same receiver
            // works for whichever app bundles it; Class.forName turns the name back into the class
            // the tap should open.
            String packageName = context.getPackageName();
            Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            String mainClass = launchIntent.getComponent().getClassName();

            // Without extras nothing is shown; a null title or message is passed through
            // unchanged. The -1 below means no large icon.
            if (intent.getExtras() != null) {
                makeDefaultNotification(context, intent.getExtras().getString("title"), intent.getExtras().getString("message"), -1, Class.forName(mainClass), context.getResources().getString(R.string.lorrerel_push_default_channel));
            }
        } catch (Exception e) {
            LorreRelLog.e("onReceive error", e);
        }
    }

    /**
     * Looks up the small icon by drawable name in the host app's package; getIdentifier returns 0
     * when no such drawable exists.
     */
    private int getSmallIcon(Context context) {
        return context.getResources().getIdentifier(
                "ic_stat_lorrerel_small", "drawable", context.getPackageName());
    }

    private void makeDefaultNotification(Context context, String title, String message, int resourceId, Class<?> activityClass, String channelName) {
        Log.d("Push", "makeDefaultNoti : title >> " + title + " msg >> " + message);
        Intent intent = new Intent(context, activityClass);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is needed because the activity is started from a receiver rather than an
        // activity; MAIN plus LAUNCHER make the tap behave like a launcher tap.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent, replacing its extras
        // on each call.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationManager mNotificationManager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // From Android O a channel must exist before posting. The channel name also serves as its
        // id, so every call targets the same channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel channelNotice = new NotificationChannel(channelName, channelName, NotificationManager.IMPORTANCE_HIGH);
            mNotificationManager.createNotificationChannel(channelNotice);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelName)
                .setSmallIcon(getSmallIcon(context))
                .setTicker(message)
                .setContentTitle(title)
                .setContentText(message)
                .setAutoCancel(true);

        if (resourceId != -1) {
            Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), resourceId);
            builder.setLargeIcon(largeIcon);
        }

        // Priority drives heads-up display before O; from O on, the channel's IMPORTANCE_HIGH
        // plays that role.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            builder.setPriority(NotificationCompat.PRIORITY_MAX);
        }

        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
        bigTextStyle.setBigContentTitle(title);
        bigTextStyle.bigText(message);
        builder.setStyle(bigTextStyle);

        builder.setContentIntent(pendingIntent);
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        Notification notification = builder.build();
        // The fixed id 100 means each new notification replaces the previous one rather than
        // stacking.
        mNotificationManager.notify(100, notification);
    }
}
