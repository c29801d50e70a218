/*
 * Hooks to show and hide a share loading state, and to hand over the RxJava Disposable of the
 * share work.
 */
package callback;

import io.reactivex.disposables.Disposable;

public interface ShareLoadingCallback {

    void showShareLoading();

    void onShareSubscribe(Disposable d);

    void hideShareLoading();
}
