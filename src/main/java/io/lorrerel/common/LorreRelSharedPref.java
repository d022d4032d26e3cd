/*
 * Reads and writes single typed values in a named SharedPreferences file, opening the file again
 * on every call. Every write, remove and clear uses commit, which writes to storage before it
 * returns, so a call on the main thread blocks on disk.
 */
package io.lorrerel.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static helpers over private SharedPreferences files. sharedName picks the file, for example
 * NAME_LORREREL_COMMON or NAME_LORREREL_DEVICE, and the same key in two files holds separate values.
 */
public class LorreRelSharedPref {
    /**
     * File names passed as sharedName; the key constants below are stored in one of these files.
     */
    public static final String NAME_LORREREL_COMMON = "name_gamepotcommon";
    public static final String NAME_LORREREL_DEVICE = "name_gamepotdevice";

    //referrer sent check
    public static final String KEY_SENT_REFERRER = "key_sent_referrer";

    public static final String KEY_INTRO_CHECK_ONEDAY = "key_intro_check_oneday";

    public static final String KEY_API = "key_domain";
    public static final String KEY_SOCKET = "key_socket";

    public static final String KEY_LASTLOGINTYPE = "key_lastlogintype";
    public static final String KEY_GUESTMEMBERID = "key_guestmemberid";

    /**
     * Replaces any earlier value under key; SharedPreferences treats a null String as removing the
     * key.
     */
    public static void set(Context context, String sharedName, String key, String value) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor pEditor = prefs.edit();
        pEditor.putString(key, value);
        pEditor.commit();
    }

    /**
     * The boxed value is unboxed for putBoolean, so it must not be null; the same holds for the
     * Integer, Float and Long overloads below.
     */
    public static void set(Context context, String sharedName, String key, Boolean value) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor pEditor = prefs.edit();
        pEditor.putBoolean(key, value);
        pEditor.commit();
    }

    public static void set(Context context, String sharedName, String key, Integer value) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor pEditor = prefs.edit();
        pEditor.putInt(key, value);
        pEditor.commit();
    }

    public static void set(Context context, String sharedName, String key, Float value) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor pEditor = prefs.edit();
        pEditor.putFloat(key, value);
        pEditor.commit();
    }

    public static void set(Context context, String sharedName, String key, Long value) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor pEditor = prefs.edit();
        pEditor.putLong(key, value);
        pEditor.commit();
    }


    /**
     * Returns defValue when the key is absent; if the key holds a value of another type,
     * SharedPreferences throws ClassCastException, as with every getter here.
     */
    public static String get(Context context, String sharedName, String key, String defValue) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        String value = prefs.getString(key, defValue);

        return value;
    }

    /**
     * The Integer default is unboxed for getInt, so null is not allowed as a default.
     */
    public static Integer get(Context context, String sharedName, String key, Integer defValue) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        Integer value = prefs.getInt(key, defValue);

        return value;
    }

    public static Long get(Context context, String sharedName, String key, Long defValue) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        Long value = prefs.getLong(key, defValue);

        return value;
    }

    /**
     * Takes a primitive default, so a Boolean passed by a caller is unboxed before the call.
     */
    public static Boolean get(Context context, String sharedName, String key, boolean defValue) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        boolean value = prefs.getBoolean(key, defValue);

        return value;
    }

    /**
     * Removing a key that is absent leaves the file unchanged.
     */
    public static void remove(Context context, String sharedName, String key) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

    /**
     * Empties only the named file; keys in other files stay.
     */
    public static void clear(Context context, String sharedName) {
        SharedPreferences prefs = context.getSharedPreferences(sharedName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        editor.commit();
    }

}
