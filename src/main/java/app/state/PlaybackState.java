/*
 * Holds a mutable label and count beside two shared, reassignable integer mode values.
 */
package app.state;

public class PlaybackState {
    public static int MODE_ONE = 1;
    public static int MODE_TWO = 2;
    public String label;
    public int count = 0;
}
