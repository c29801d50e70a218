package ui.dialog2;

/**
 * Popup dialog that can be shown with a message and a dismiss callback, and hidden again.
 */
public interface PopupView {
    int getCurrentIndex();
    void hideDialog();
    /** The state of the dialog's bottom sheet (5 = hidden). */
    int getDialogState();
    void showDialog(String msg, OnDismissListener listener);
}
