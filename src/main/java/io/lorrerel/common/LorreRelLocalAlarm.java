/*
 * Schedules and cancels one-shot local notifications through AlarmManager. registerRelativeTime
 * wraps a builder's title and message in a broadcast PendingIntent aimed at the builder's receiver
 * class, then sets a wake-up alarm at the builder's date string. cancel rebuilds a matching
 * PendingIntent from the id and receiver class to remove that alarm. The last registered builder
 * and its PendingIntent stay in fields, and getId reports that builder's id.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LorreRelLocalAlarm {
    PendingIntent sender = null;
    LorreRelLocalPushBuilder builder = null;
    final static String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The date string is read as an absolute local wall-clock time in DATE_FORMAT, not as an
     * offset from now. A null builder changes nothing. A non-null builder is stored before any
     * check, so getId reflects it even if no alarm ends up set.
     */
    void registerRelativeTime(LorreRelLocalPushBuilder _builder) {
        if ( _builder == null ) return;
        builder = _builder;

        LorreRelLog.v("registerRelativeTime - " + _builder.toString());

        sender = getSender(_builder.getActivity(), _builder.getId(), _builder.getTitle(), _builder.getMessage(), _builder.getReceiverClass());
        if ( sender == null ) {
            LorreRelLog.w("sender null");
            return;
        }

        try {
            SimpleDateFormat _format = new SimpleDateFormat(DATE_FORMAT);
            // Strict parsing rejects out-of-range fields, such as month 13, instead of rolling
            // them over into the next year.
            _format.setLenient(false);
            Date _date = _format.parse(_builder.getDateString());
            LorreRelLog.d("date - " + _date + ", " + _date.getTime());

            final AlarmManager _alarm = (AlarmManager)_builder.getActivity().getSystemService(Context.ALARM_SERVICE);

            // From API 23 the alarm may fire during Doze. On 19 to 22, setExact keeps it exact
            // because plain set is inexact there; below 19, set is already exact.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                _alarm.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, _date.getTime(), sender);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                _alarm.setExact(AlarmManager.RTC_WAKEUP, _date.getTime(), sender);
            } else {
                _alarm.set(AlarmManager.RTC_WAKEUP, _date.getTime(), sender);
            }

            LorreRelLog.d("set alarm");
        } catch ( Exception _ex ) {
            LorreRelLog.e("failed alarm!", _ex);
        }
    }

    private PendingIntent getSender(Activity _activity, int _uniqueid, String _title, String _message, Class<?> _receiver) {
        if ( TextUtils.isEmpty(_message) ) {
            LorreRelLog.w("message is empty");
            return null;
        }

        // A PendingIntent is identified by the request code plus an intent to this receiver, and
        // extras do not count. FLAG_UPDATE_CURRENT therefore writes the new title and message into
        // an existing one with the same id and receiver, and setting its alarm again replaces the
        // earlier alarm.
        Intent _intent = new Intent(_activity, _receiver);
        _intent.putExtra("title", _title);
        _intent.putExtra("message", _message);
        return PendingIntent.getBroadcast(_activity, _uniqueid, _intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    public int getId() { return builder == null ? -1 : builder.getId(); }

    /**
     * Intent matching ignores extras, so only the id and receiver class must equal those used at
     * registration. A null receiver falls back to LorreRelLocalReceiver, the same default the
     * builder uses.
     */
    void cancel(Activity _activity, int _uniqueid, Class<?> _receiver) {
        LorreRelLog.v("cancel - " + _uniqueid);
        try {
            Intent _intent = new Intent(_activity, (_receiver == null) ? LorreRelLocalReceiver.class : _receiver);
            PendingIntent pIntent = PendingIntent.getBroadcast(_activity, _uniqueid, _intent, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager)_activity.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pIntent);
        } catch ( Exception _ex) {
            LorreRelLog.e("failed to cancel alarm!", _ex);
        }
    }
}
