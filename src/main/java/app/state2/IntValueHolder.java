/*
 * Mutable int container that starts at 0.
 */
package app.state2;

public class IntValueHolder {
    private int value = 0;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
