/*
 * Pluggable receiver for log lines, given a priority, a tag and a message.
 */
package logging;

public interface LogSink {

    void log(int priority, String tag, String message);
}
