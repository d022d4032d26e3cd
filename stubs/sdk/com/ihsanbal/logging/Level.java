// Stand-in for com.ihsanbal.logging's Level (not served here): how much of each call is logged, as in
// okhttp's HttpLoggingInterceptor.Level of the same name.
package com.ihsanbal.logging;

/**
 * Only BASIC here; the library has more levels.
 */
public enum Level {
    /** Request and response lines only. */
    BASIC
}
