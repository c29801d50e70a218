/*
 * Wraps one int, set once and read through getValue.
 */
package app.util.holder;

public class IntHolder {
  private int value;

  public IntHolder(int value) {
    this.value = value;
  }

  public int getValue() {
    return value;
  }
}
