/*
 * View contract that shows or hides progress, shows a course tied to a Disposable, shows messages
 * and notices, and gives its host Context.
 */
package ui.view;

import android.content.Context;

import io.reactivex.disposables.Disposable;

public interface PlayerView2 {

    void showProgress();

    void showCourse(Disposable disposable);

    void hideProgress();

    void showMessage(String message, boolean opacity);

    void showNotice(String message, boolean activity);

    Context getHostContext();
}
