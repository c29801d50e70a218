/*
 * View callbacks that hide loading and show a message, a phone flag and a title.
 */
package app.login.view;

public interface PusherListener {

    void hideLoading();

    void showMessage(String text);

    void showPhone(String flag);

    void showTitle(String text);
}
