/*
 * Single-method callback that PopupView.showDialog takes.
 */
package ui.dialog2;

public interface OnDismissListener {
    void onDismiss();
}
