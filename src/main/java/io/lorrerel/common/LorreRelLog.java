/*
 * Routes library logging through Timber. initialize plants the shared internal tree, setExternal
 * swaps every planted tree for an external one, and onDestroy removes them all.
 */
package io.lorrerel.common;

import timber.log.Timber;

/**
 * Wrapper over Timber that prefixes every message with "LORREREL: ".
 */
public class LorreRelLog {

    private static LorreRelInternalTree internalTree = new LorreRelInternalTree();

    private static final String PREFIX = "LORREREL: ";

    public static void initialize() {
        Timber.plant(internalTree);
    }

    public static void setExternal() {
        // uprootAll also removes trees planted elsewhere in the app, not only the internal one.
        Timber.uprootAll();
        Timber.plant(new LorreRelExternalTree());
    }

    public static void onDestroy() {
        // Logged before uprooting so the message still reaches a tree.
        d("onDestroy");
        Timber.uprootAll();
    }

    public static void v(String msg) {
        Timber.v(PREFIX + msg);
    }

    public static void d(String msg) {
        Timber.d(PREFIX + msg);
    }

    public static void i(String msg) {
        Timber.i(PREFIX + msg);
    }

    public static void w(String msg) {
        Timber.w(PREFIX + msg);
    }

    public static void e(String msg) {
        Timber.e(PREFIX + msg);
    }

    public static void e(String msg, Throwable t) {
        Timber.e(t, PREFIX + msg);
    }

    public static void log(int priority, String msg) {
        Timber.log(priority, PREFIX + msg);
    }
}
