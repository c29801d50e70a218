/*
 * Listener for a request's status code, start, finish and flagged result.
 */
package app.http;

public interface ResultListener<T> {
    void onStatusCode(int statusCode);

    void onStart();

    void onFinish();

    void onResult(T data, boolean status);

}
