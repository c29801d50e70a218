/*
 * Two process-wide static switches, false until some code assigns them.
 */
package app.debug;

public class DebugFlags {
    public static boolean enabled;
    public static boolean verbose;
}
