package callback;

import rx.Disposable;

public interface ShareLoadingCallback {

    void showShareLoading();

    /**
     * Receives the Disposable of the running share subscription.
     */
    void onShareSubscribe(Disposable d);

    void hideShareLoading();
}
