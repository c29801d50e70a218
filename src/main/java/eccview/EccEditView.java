package eccview;

import android.content.Context;

import io.reactivex.disposables.Disposable;

/**
 * The essay editor as EccEditPresenter drives it: the record id of an earlier correction being
 * edited again (null for a new one), the submit in progress, a refused or failed submit (message,
 * or null), the offending position in the text, and the result (record id, text, score).
 */
public interface EccEditView {
    String getInputText();

    Context getContext();

    void showLoading();

    void showError(String message);

    void showErrorAt(int index);

    void onSubmitResult(String recordId, String text, String score);

    void addDisposable(Disposable disposable);
}
