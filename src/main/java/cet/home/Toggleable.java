/*
 * Marks an object that reports whether it is enabled.
 */
package cet.home;

public interface Toggleable {
    boolean isEnable();
}
