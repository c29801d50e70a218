/*
 * Holds two booleans; the one-argument constructor leaves secondary false.
 */
package app.util.holder;

public class BoolFlags {
  public boolean primary;
  public boolean secondary = false;

  public BoolFlags(boolean isVip) {
    this.primary = isVip;
  }

  public BoolFlags(boolean isVip, boolean secondary) {
    this.primary = isVip;
    this.secondary = secondary;
  }
}
