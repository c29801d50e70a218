/*
 * Minimal view contract: show a dialog tied to a Disposable, dismiss it, and refresh.
 */
package ui.view;

import io.reactivex.disposables.Disposable;

public interface BasicView {
    void showDialog(Disposable disposable);

    void dismissDialog();

    void onRefresh();
}
