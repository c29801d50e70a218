package scan;

import android.content.Context;

/**
 * The scanning page of the essay-correction camera as OcrPresenter drives it: recognition running
 * or paused, a failed request, an empty result, nothing to recognize, whether a finished result is
 * turned into the editor right away, and the page's context and end.
 */
public interface ScanningCallback {
    void showLoading();

    void hideLoading();

    void showError();

    void showEmptyResult();

    void showSelectImage();

    boolean shouldAutoFormat();

    Context getContext();

    void finish();
}
