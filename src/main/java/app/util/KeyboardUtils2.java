/*
 * Shows and hides the soft keyboard through InputMethodManager. Hiding works from a view's window
 * token or from an activity's focused view. Showing first makes an EditText focusable and focused
 * so the keyboard has a target.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils2 {

    /**
     * 隐藏软键盘
     */
    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Nothing happens when the input method is inactive, when the view is null, or when the
        // view has no window token because it is not attached.
        if (imm.isActive()) {
            if (view != null) {
                IBinder token = view.getWindowToken();
                if (token != null) {
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }
        }
    }

    @Deprecated
    public static void hideKeyboardFromActivity(final Activity activity) {
        // With nothing focused, a new View is created so getWindowToken can still be called.
        View view = activity.getCurrentFocus();
        if (view == null) {
            view = new View(activity);
        }
        InputMethodManager imm =
                (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A null manager means nothing is hidden.
        if (imm == null) {
            return;
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 弹出软键盘
     *
     * @param editText 文本输入框
     */
    public static void showKeyboard(EditText editText) {
        // Focus is set up before showSoftInput because the keyboard attaches to the focused view;
        // flags 0 request a plain show.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

}
