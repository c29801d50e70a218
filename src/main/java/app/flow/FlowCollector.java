/*
 * Declares an empty generic type that FlowSource.collect takes as its first argument.
 */
package app.flow;

public interface FlowCollector<T> {

}
