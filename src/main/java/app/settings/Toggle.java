/*
 * Holds one mutable boolean flag behind a getter and setter.
 */
package app.settings;

public class Toggle {
    boolean enabled;

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean value) {
        this.enabled = value;
    }
}
