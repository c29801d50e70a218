/*
 * Holds a fixed default limit; getDefaultLimit always returns 65.
 */
package app.rx;

public class Constants2 {
    public static int getDefaultLimit() {
        return 65;
    }
}
