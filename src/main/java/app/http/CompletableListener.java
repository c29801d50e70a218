/*
 * Success listener that is also told when a request starts and when it completes.
 */
package app.http;

public interface CompletableListener<T> extends SuccessListener<T> {
    void onStart();

    void onComplete();
}
