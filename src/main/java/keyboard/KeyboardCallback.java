/*
 * Receives keyboard show and hide changes and height refreshes, and reports its own height.
 */
package keyboard;

/**
 * 键盘回调目标
 */
public interface KeyboardCallback {



    void onKeyboardShowing(boolean showing);

    void refreshHeight(int realWindowToKeyboardHeight);

    int getHeight();
}
