/*
 * Writes game log lines to logcat under one fixed tag. Each line is built from a shared static
 * user id, a caller's code and a message. init only logs the package name, and setUserId can be
 * called at any time to change the id on later lines.
 */
package io.lorrerel.logger;

import android.app.Application;
import android.util.Log;

/**
 * 게임 로그 기록 (logcat)
 */
public class LorreRelLogger {

    private static final String TAG = "LorreRelLogger";

    /**
     * Starts empty, so lines logged before setUserId read "userid=, code=...".
     */
    private static String userId = "";

    public static void init(Application application) {
        Log.i(TAG, "init - " + application.getPackageName());
    }

    /**
     * Every later line carries this id until it is set again.
     */
    public static void setUserId(String id) {
        userId = id;
    }

    public static void d(String code, String message) {
        Log.d(TAG, line(code, message));
    }

    public static void i(String code, String message) {
        Log.i(TAG, line(code, message));
    }

    public static void w(String code, String message) {
        Log.w(TAG, line(code, message));
    }

    public static void e(String code, String message) {
        Log.e(TAG, line(code, message));
    }

    // For example "userid=u1, code=E100, message=msg".
    private static String line(String code, String message) {
        return "userid=" + userId + ", code=" + code + ", message=" + message;
    }
}
