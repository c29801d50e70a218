package eccedit;

import android.content.Context;

import handler.DelayQueue;
import io.reactivex.disposables.Disposable;

/**
 * The essay editor of the Microsoft correction as EccSubmitPresenter drives it: the essay's word
 * count and the record id when an earlier correction is edited again (null for a new one), the
 * submit in progress, a refused or failed submit (message, or null), the offending position, the
 * handler that delays the result query while the page lives, and the result (text, record id,
 * rating json).
 */
public interface EccEditView {
    Context getContext();

    int getEssayLength();

    String getEssayTitle();

    DelayQueue getHandler();

    boolean isDestroyed();

    void setCursorPosition(int position);

    void showSubmitting();

    void showError(String message);

    void showResult(String content, String recordId, String result);

    void addDisposable(Disposable disposable);
}
