/*
 * Logging entry point whose log method discards every message.
 */
package app.log;

public class LogHelper {
    public static void log(String message) {
    }
}
