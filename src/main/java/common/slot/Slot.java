/*
 * Holds a value with a position; count is static, shared class-wide.
 */
package common.slot;

public class Slot<T> {
    private T value;
    private int position;
    public static int count = 0;

    public T getValue() {
        return value;
    }

    public int getPosition() {
        return position;
    }
}
