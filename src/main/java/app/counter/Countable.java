/*
 * Declares a single-method contract for any type that can report an integer count.
 */
package app.counter;

public interface Countable {
    int count();
}
