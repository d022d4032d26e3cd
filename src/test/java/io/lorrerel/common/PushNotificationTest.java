/*
 * Checks local pushes and incoming push messages end to end. A local push goes through
 * sendLocalPush, which sets an RTC_WAKEUP alarm whose PendingIntent request code is the returned
 * id. Firing that alarm and idling the main looper lets the notification be posted. An incoming
 * message is delivered by building LorreRelFCMService with a MESSAGING_EVENT intent, so the
 * service's own rules decide between data keys and "gcm.notification." keys for the title, text
 * and channel. Every posted notification is read back from id 100, so each new one replaces the
 * one before it.
 */
package io.lorrerel.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.text.SimpleDateFormat;

import io.lorrerel.unity.plugin.LorreRelSDKActivity;
import io.lorrerel.unity.plugin.LorreRelUnityPlugin;
import io.lorrerel.unity.plugin.SdkTestBase;

/** Local push, and a push message that becomes a notification. */
public class PushNotificationTest extends SdkTestBase {

    /**
     * Looks up the shadow through the activity that SdkTestBase sets up, so it can only be used
     * once startSdk has run.
     */
    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    /**
     * Extras hold CharSequence values; a missing key gives null, so assertions can tell an absent
     * text from an empty one.
     */
    private static String text(Notification n, String key) {
        CharSequence value = n.extras.getCharSequence(key);
        return value == null ? null : value.toString();
    }

    /** The push service hands this Bundle to LorreRelFCMService as it would a real message. */
    private void push(String... keyValues) {
        Bundle bundle = new Bundle();
        // keyValues must alternate key, then value, so its length must be even; every value is
        // stored as a String.
        for (int i = 0; i < keyValues.length; i += 2) bundle.putString(keyValues[i], keyValues[i + 1]);
        // startCommand delivers the intent the way the system starts the service, so the message
        // goes through the service's normal handling rather than a direct method call.
        Robolectric.buildService(LorreRelFCMService.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtras(bundle)).create().startCommand(0, 1);
    }

    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        alarms().fireAlarm(alarm);
        // Idling the main looper runs whatever the fired alarm queued there, so the notification
        // exists before the caller asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void localPushSchedulesFiresAndCancels() throws Exception {
        // The date must match "yyyy-MM-dd HH:mm:ss"; a rejected push returns -1 and schedules
        // nothing.
        int id = LorreRelUnityPlugin.SDK.sendLocalPush("2030-01-02 03:04:05", "title", "msg");
        assertNotEquals(-1, id);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms().peekNextScheduledAlarm();
        // The expected time is parsed with the same pattern in the JVM's default time zone, so the
        // alarm is set in local time.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2030-01-02 03:04:05").getTime(), alarm.triggerAtTime);
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        // The PendingIntent request code equals the returned id, which lets cancelLocalPush(id)
        // find this alarm again.
        assertEquals(id, shadowOf(alarm.operation).getRequestCode());

        fire(alarm);
        Notification n = notifications().getNotification(100);
        assertEquals("title", text(n, Notification.EXTRA_TITLE));
        assertEquals("msg", text(n, Notification.EXTRA_TEXT));
        // Tapping the notification must open LorreRelSDKActivity.
        assertEquals(LorreRelSDKActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        assertTrue(LorreRelUnityPlugin.SDK.cancelLocalPush(id));
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        // A date without its time part fails the full pattern, so -1 comes back and no alarm is
        // left.
        assertEquals(-1, LorreRelUnityPlugin.SDK.sendLocalPush("2030-01-02", "title", "msg"));
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void localPushRejectsOutOfRangeDatesAndEmptyMessages() {
        // Non-lenient parsing: month 13 and hour 24 do not roll over; the message is required.
        assertEquals(-1, LorreRelUnityPlugin.SDK.sendLocalPush("2030-13-02 03:04:05", "t", "m"));
        assertEquals(-1, LorreRelUnityPlugin.SDK.sendLocalPush("2030-01-02 24:04:05", "t", "m"));
        assertEquals(-1, LorreRelUnityPlugin.SDK.sendLocalPush("2030-01-02 03:04:05", "t", ""));
        assertEquals(-1, LorreRelUnityPlugin.SDK.sendLocalPush("", "t", "m"));
        // None of the four rejected calls may leave an alarm behind.
        assertTrue(alarms().getScheduledAlarms().isEmpty());
    }

    @Test
    public void localPushesShareOneNotificationAndAnEmptyTitleTakesTheAppTitle() {
        int first = LorreRelUnityPlugin.SDK.sendLocalPush("2030-01-02 03:04:05", "first", "one");
        // The second push has an empty title, which the shown notification later replaces with the
        // app title.
        int second = LorreRelUnityPlugin.SDK.sendLocalPush("2030-01-03 03:04:05", "", "two");
        // Two ids give two separate alarms, even though both later share one notification.
        assertEquals(2, alarms().getScheduledAlarms().size());

        // Cancelling one id leaves the other alarm.
        LorreRelUnityPlugin.SDK.cancelLocalPush(first);
        assertEquals(1, alarms().getScheduledAlarms().size());
        assertEquals(second, shadowOf(alarms().peekNextScheduledAlarm().operation).getRequestCode());

        // The test relies on this earlier-dated alarm firing first, so the second push ("two",
        // empty title) is the last one shown at id 100.
        LorreRelUnityPlugin.SDK.sendLocalPush("2030-01-01 00:00:00", "first", "one");
        fire(alarms().peekNextScheduledAlarm());
        fire(alarms().peekNextScheduledAlarm());
        // Two firings still leave a single notification, because each push is posted under the
        // same id and replaces the last.
        assertEquals(1, notifications().size());
        Notification n = notifications().getNotification(100);
        assertEquals(activity.getString(R.string.lorrerel_app_title), text(n, Notification.EXTRA_TITLE));
        assertEquals("two", text(n, Notification.EXTRA_TEXT));
    }

    @Test
    public void dataMessageAndNotificationMessageBecomeNotifications() {
        // Plain data keys "title" and "content" give the title and text; "from" does not change
        // what is shown.
        push("title", "Sale", "content", "Half price", "from", "sender");
        Notification n = notifications().getNotification(100);
        assertEquals("Sale", text(n, Notification.EXTRA_TITLE));
        assertEquals("Half price", text(n, Notification.EXTRA_TEXT));
        // With no "channel" key, the default channel from resources is used.
        assertEquals(activity.getString(R.string.lorrerel_push_default_channel), n.getChannelId());
        assertEquals(LorreRelSDKActivity.class.getName(),
                shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());

        // With no data keys, the "gcm.notification." block supplies the title and body.
        push("gcm.notification.title", "Hello", "gcm.notification.body", "World");
        n = notifications().getNotification(100);
        assertEquals("Hello", text(n, Notification.EXTRA_TITLE));
        assertEquals("World", text(n, Notification.EXTRA_TEXT));
    }

    @Test
    public void dataKeysWinOverTheNotificationBlockEvenWhenEmpty() {
        String appTitle = activity.getString(R.string.lorrerel_app_title);
        // An empty data title keeps the app title; no content key takes the block's body; channel is used.
        push("title", "", "channel", "events", "gcm.notification.title", "Block", "gcm.notification.body", "Body");
        Notification n = notifications().getNotification(100);
        assertEquals(appTitle, text(n, Notification.EXTRA_TITLE));
        assertEquals("Body", text(n, Notification.EXTRA_TEXT));
        assertEquals("events", n.getChannelId());

        // No title key takes the block's title; an empty content key wins over the block's body.
        push("content", "", "gcm.notification.title", "Block", "gcm.notification.body", "Body");
        n = notifications().getNotification(100);
        assertEquals("Block", text(n, Notification.EXTRA_TITLE));
        assertEquals("", text(n, Notification.EXTRA_TEXT));
    }

    @Test
    public void notificationBlockDefaultsAndAnEmptyMessageShowsNothing() {
        // A message with no title, content or notification-block key posts nothing.
        push("from", "sender", "google.message_id", "m1");
        assertEquals(0, notifications().size());

        // Any "gcm.notification." key is enough to post a notification, here with the app title
        // and empty text.
        push("gcm.notification.tag", "t1");
        Notification n = notifications().getNotification(100);
        assertEquals(activity.getString(R.string.lorrerel_app_title), text(n, Notification.EXTRA_TITLE));
        assertEquals("", text(n, Notification.EXTRA_TEXT));
    }
}
