// Stand-in for com.ihsanbal.logging's Logger (not served here): where LoggingInterceptor writes its lines.
package com.ihsanbal.logging;

public interface Logger {
    void log(int level, String tag, String msg);
}
