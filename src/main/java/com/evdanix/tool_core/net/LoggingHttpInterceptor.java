/*
 * Adapts OkHttp's HttpLoggingInterceptor to its own Logger and Level types, and passes each
 * intercepted call straight through to it.
 */
package com.evdanix.tool_core.net;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs requests and replies through a Logger of the caller, at a chosen level (OkHttp's logging
 * interceptor does the work).
 */
public class LoggingHttpInterceptor implements Interceptor {

    public interface Logger {
        void log(String message);
    }

    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor delegate;

    public LoggingHttpInterceptor(final Logger logger) {
        delegate = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                logger.log(message);
            }
        });
    }

    public LoggingHttpInterceptor setLevel(Level level) {
        // Maps by constant name, so the four Level names must match HttpLoggingInterceptor.Level
        // exactly, or valueOf throws IllegalArgumentException; until this is called the delegate
        // keeps its default level.
        delegate.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
        return this;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return delegate.intercept(chain);
    }
}
