package ui.dialog2;

/**
 * Popup dialog that can be shown with a message and a dismiss callback, and hidden again.
 */
public interface PopupView {
    int getCurrentIndex();
    void hideDialog();
    void showDialog(String msg, OnDismissListener listener);
}
