/*
 * Single-method callback that hands a typed result to onSuccess.
 */
package app.rx;

public interface Callback2<T> {
    void onSuccess(T t);
}
