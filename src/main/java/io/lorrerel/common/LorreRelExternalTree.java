/*
 * Sends only warning and error calls to the Android log; lower priorities are dropped, and so are
 * higher ones such as ASSERT, which pass the first check but match no case.
 */
package io.lorrerel.common;

import android.util.Log;

public class LorreRelExternalTree extends LorreRelInternalTree {
    @Override
    protected void log(int priority, String tag, String message, Throwable t) {
        if (priority >= Log.WARN) {
            switch (priority) {
                case Log.WARN:
                    Log.w(tag, message, t);
                    break;
                case Log.ERROR:
                    Log.e(tag, message, t);
                    break;
            }
        }
    }
}
