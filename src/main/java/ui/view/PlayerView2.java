package ui.view;

import android.content.Context;

import q40.c_2;

/**
 * View that shows course data from a subscription handle and reports messages.
 */
public interface PlayerView2 {

    void showProgress();

    void showCourse(c_2 disposable);

    void hideProgress();

    void showMessage(String message, boolean opacity);

    void showNotice(String message, boolean activity);

    Context getHostContext();
}
