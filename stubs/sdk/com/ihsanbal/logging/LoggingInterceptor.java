// Stand-in for com.ihsanbal.logging's LoggingInterceptor (not served here): hands on to okhttp's
// HttpLoggingInterceptor and writes its lines through the given Logger at the given log level.
package com.ihsanbal.logging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

public class LoggingInterceptor implements Interceptor {
    private static final String TAG = "LoggingInterceptor";

    private final boolean loggable;
    private final HttpLoggingInterceptor delegate;

    private LoggingInterceptor(final Builder builder) {
        loggable = builder.loggable;
        // Lines come out in okhttp's HttpLoggingInterceptor layout, unlike the library, which
        // prints its own boxed layout.
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                builder.logger.log(builder.logLevel, TAG, message);
            }
        }).setLevel(HttpLoggingInterceptor.Level.valueOf(builder.level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return loggable ? delegate.intercept(chain) : chain.proceed(chain.request());
    }

    public static class Builder {
        private boolean loggable;
        private Level level = Level.BASIC;
        private int logLevel;
        private Logger logger;

        public Builder loggable(boolean loggable) {
            this.loggable = loggable;
            return this;
        }

        public Builder setLevel(Level level) {
            this.level = level;
            return this;
        }

        /** The log level (android.util.Log's numbering) handed to the Logger with each line. */
        public Builder log(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }

        public Builder logger(Logger logger) {
            this.logger = logger;
            return this;
        }

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }
    }
}
