/*
 * Shows and hides the soft keyboard through InputMethodManager. hideKeyboard needs a view attached
 * to a window, because it uses that view's window token. showKeyboard makes the EditText focusable
 * and focuses it before asking for the keyboard, then moves the cursor to the end of its text.
 */
package app.helper;

import android.content.Context;
import android.os.IBinder;
import android.text.Selection;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 描述：键盘布局工具类
 */
public class KeyboardUtils2 {
    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(Context context, View view) {
        // Nothing happens when the input method is not active or the view is null.
        if (((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).isActive() && view != null) {
            IBinder iBinder = view.getWindowToken();
            // A view not attached to a window has no token, and then nothing is hidden.
            if (iBinder != null) {
                ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(iBinder, 0);
            }
        }
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(EditText editText) {
        // Focus must come first, because showSoftInput serves the focused view.
        editText.setFocusableInTouchMode(true);
        editText.setFocusable(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
        // StringUtils2.isEmptyString also counts the text "null" as empty, so the cursor is not
        // moved for it.
        if (!StringUtils2.isEmptyString(editText.getText().toString())) {
            // Places the cursor after the last character, for example at 5 for "hello".
            Selection.setSelection(editText.getText(), editText.getText().toString().length());
        }
    }
}
