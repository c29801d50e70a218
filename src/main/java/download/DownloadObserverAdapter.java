/*
 * Forwards reactive-stream signals to a DownloadCallback: subscription start becomes onStart, each
 * item becomes onData, an error becomes onError and completion becomes onFinished. A null callback
 * turns every signal into a no-op.
 */
package download;

import reactive.Subscriber;
import reactive.Subscription;

public class DownloadObserverAdapter<T> implements Subscriber<T> {
    /**
     * Raw type, so onData accepts whatever T the adapter is built with.
     */
    private DownloadCallback callback;

    public DownloadObserverAdapter(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (callback != null) {
            callback.onStart();
        }
    }

    @Override
    public void onNext(T t) {
        if (callback != null) {
            callback.onData(t);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (callback != null) {
            callback.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onFinished();
        }
    }
}
