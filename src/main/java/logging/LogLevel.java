/*
 * Verbosity options for HTTP logging; NONE turns logging off in LoggingInterceptor.
 */
package logging;

public enum LogLevel {

    NONE,
    BASIC,
    HEADERS,
    BODY
}
