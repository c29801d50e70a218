/*
 * Callbacks an exercise screen offers: finish, refresh, messages and title, keyboard, dialog,
 * progress as done out of total, and loading, error, content and empty states.
 */
package app.paper;

public interface ExerciseView {
    void onFinish();

    void onRefresh();

    void showMessage(String message);

    void showTitle(String title);

    void hideKeyboard();

    void showDialog();

    void updateProgress(int done, int total);

    void showLoading();

    void hideLoading();

    void showError();

    void showContent();

    void showEmpty();

    void showToast(String msg);
}
