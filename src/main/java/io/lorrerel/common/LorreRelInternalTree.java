/*
 * Tags each Timber log line with a class tag and line number taken from a fresh stack trace at the
 * fixed depth CALL_STACK_INDEX, not from the element Timber passes in.
 */
package io.lorrerel.common;

import android.util.Log;

import timber.log.Timber;

public class LorreRelInternalTree extends Timber.DebugTree {
    private static final int CALL_STACK_INDEX = 7;

    @Override
    protected String createStackElementTag(StackTraceElement element) {
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();

        String tag;
        if (stackTrace.length <= CALL_STACK_INDEX) {
            Log.i(LorreRelInternalTree.class.getSimpleName(), "Synthetic stacktrace didn't have enough elements: are you using proguard?");
            tag = LorreRelInternalTree.class.getSimpleName();
        } else {
            // The parent turns that frame's class into a tag, and the line number is appended; for
            // example, Foo:42.
            tag = super.createStackElementTag(stackTrace[CALL_STACK_INDEX]) + ":" + stackTrace[CALL_STACK_INDEX].getLineNumber();
        }

        return tag;
    }
}
