/*
 * An empty class with no fields, methods or behavior.
 */
package ui2;

public class Placeholder {

}
