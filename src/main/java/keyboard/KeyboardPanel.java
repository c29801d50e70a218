/*
 * Panel contract offering keyboard and panel visibility queries and show and hide handlers.
 */
package keyboard;

/**
 * 键盘面板
 */
public interface KeyboardPanel {
    boolean isKeyboardShowing();

    void handleShow();


    void handleHide();


    boolean isVisible();

}
