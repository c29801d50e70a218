/*
 * Generic listener that receives a result of the same type on success or on error.
 */
package app.http;

public interface SuccessListener<T> {
    void onSuccsess(T result);
    void onError(T result);
}
