/*
 * Wraps a single enabled flag fixed at construction and read through getEnabled.
 */
package app.offline3;

public class ToggleState {
  private boolean enabled;

  public ToggleState(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean getEnabled() {
    return enabled;
  }
}
