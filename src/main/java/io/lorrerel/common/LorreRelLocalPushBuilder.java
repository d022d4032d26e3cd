/*
 * Setters chain and store values without checks, and build() validates and fills defaults,
 * returning this same object or null. Activity, message and a strictly parsed date string are
 * required, checked in that order; the first one missing is logged and stops the build. Title, id
 * and receiver class get their defaults only after those checks pass, so a failed build leaves
 * them untouched.
 */
package io.lorrerel.common;

import android.app.Activity;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Random;

/**
 * Collects and checks the settings for one local push scheduled by LorreRelLocalAlarm.
 */
public class LorreRelLocalPushBuilder {
    /**
     * An id of -1 means unset. The strings start empty, so unset, empty and null values all fail
     * the same isEmpty checks.
     */
    private Activity activity = null;
    private int id = -1;
    private String title = "", message = "", dateString = "";
    private Class<?> receiverClass = null;

    public LorreRelLocalPushBuilder(Activity _activity) {
        activity = _activity;
    }

    public LorreRelLocalPushBuilder setId(int _id) { id = _id; return this; }
    public LorreRelLocalPushBuilder setTitle(String _title) { title = _title; return this; }
    public LorreRelLocalPushBuilder setMessage(String _message) { message = _message; return this; }
    public LorreRelLocalPushBuilder setDateString(String _dateString) { dateString = _dateString; return this; }
    public LorreRelLocalPushBuilder setReceiverClass(Class<?> _receiverClass) { receiverClass = _receiverClass; return this; }

    public Activity getActivity() { return activity; }
    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getMessage() { return message; }
    public String getDateString() { return dateString; }
    public Class<?> getReceiverClass() { return receiverClass; }

    /**
     * Works on this object in place rather than on a copy. A second call keeps any defaults filled
     * in by the first, since they are no longer empty.
     */
    public LorreRelLocalPushBuilder build() {
        if ( activity == null) {
            LorreRelLog.e("activity is null");
            return null;
        } else if ( TextUtils.isEmpty(message) ) {
            LorreRelLog.e("message is null");
            return null;
        } else if ( TextUtils.isEmpty(dateString)) {
            LorreRelLog.e("dateString is null");
            return null;
        } else {
            // Same format and strictness as LorreRelLocalAlarm, so a date accepted here also parses
            // there.
            SimpleDateFormat _format = new SimpleDateFormat(LorreRelLocalAlarm.DATE_FORMAT);
            _format.setLenient(false);
            try {
                _format.parse(dateString);
            } catch ( ParseException _ex ) {
                LorreRelLog.e("format of dateString was wrong! valid format is [" + LorreRelLocalAlarm.DATE_FORMAT + "]", _ex);
                return null;
            }
        }

        if ( TextUtils.isEmpty(title) ) {
            LorreRelLog.i("title is null. so use 'R.string.lorrerel_app_title'");
            // Needs the LorreRel singleton's application context, because the default title comes
            // from the lorrerel_app_title string resource.
            title = LorreRel.getInstance().getApplicationContext().getResources().getString(R.string.lorrerel_app_title);
        }
        if ( id == -1) {
            LorreRelLog.i("id is not set. so use random value");
            // nextInt(Integer.MAX_VALUE) yields 0 to 2147483646, so a generated id is never -1 and
            // a later build keeps it. An explicit setId(-1) is treated as unset and is replaced as
            // well.
            id = new Random().nextInt(Integer.MAX_VALUE);
        }
        // Same default that LorreRelLocalAlarm.cancel uses for a null receiver.
        if ( receiverClass == null ) {
            LorreRelLog.i("receiverClass is not set. so use default receiver class(LorreRelLocalReceiver)");
            receiverClass = LorreRelLocalReceiver.class;
        }

        return this;
    }

    @Override
    public String toString() {
        // LorreRelLocalAlarm logs this text at verbose level when it registers an alarm.
        return "LorreRelLocalPushBuilder{" +
                "activity=" + activity +
                ", id=" + id +
                ", title='" + title + '\'' +
                ", message='" + message + '\'' +
                ", dateString='" + dateString + '\'' +
                ", receiverClass=" + receiverClass +
                '}';
    }
}
