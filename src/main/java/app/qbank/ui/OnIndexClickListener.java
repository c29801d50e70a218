/*
 * Listener reporting a click at an int position.
 */
package app.qbank.ui;

public interface OnIndexClickListener {
    void onClick(int position);
}
