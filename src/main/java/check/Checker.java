/*
 * Defines one yes/no check shared by the checkers in this package.
 */
package check;

public interface Checker {
     boolean check();
}
