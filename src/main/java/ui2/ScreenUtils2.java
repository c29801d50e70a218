/*
 * Measures screen areas in pixels from the display metrics and the window's visible frame,
 * converts dp with the app context's density, and shows or hides the soft keyboard. Keyboard
 * height is screen height minus the visible frame's top and height, and the last nonzero value is
 * kept in SpUtils under "KeyboardHeight".
 */
package ui2;

import app.util.SpUtils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.unique_id.DuiaUniqueID;

public class ScreenUtils2 {


    /**
     * activity is unused; at a density of 2.0 this returns 112.
     */
    public static int getActionBarHeight(Activity activity) {
        // 固定返回 56dp
        return dpToPx(56);
    }

    public static int getAvailableHeight(Activity activity) {
        // getKeyboardHeight falls back to the saved height when nothing covers the window, so a
        // keyboard height is subtracted here even while none is shown.
        return getScreenHeight(activity) - getStatusBarHeight(activity) - getActionBarHeight(activity) - getKeyboardHeight(activity);
    }

    public static int getVisibleFrameHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.height();
    }

    @Deprecated
    public static String getDeviceId(Context context) {
        // Prefers the unique-ID provider's value; only when that is empty is "token" read from the
        // "mac" preferences, with a fixed default.
        String macAddress = DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
        if(! TextUtils.isEmpty(macAddress)){
            return macAddress;
        }else {
            SharedPreferences sp = context.getSharedPreferences("mac", Context.MODE_PRIVATE);
            return sp.getString("token", "020000000000");
        }
    }

    public static int dpToPx(int dp) {
        // Adding 0.5 before the int cast rounds positive values to nearest: 56dp at density 2.75
        // gives 154.0 + 0.5, which becomes 154.
        return (int) (dp * ApplicationHelper.Companion.getMAppContext().getResources().getDisplayMetrics().density + 0.5);
    }

    /**
     * 此处最终值是 以statusBarHeight为基准的误差，但是误差值在 指的就是键盘高度了。
     * 为 0 时读取上次保存的键盘高度。
     * 但是键盘是否打开，还是需要isKeyboardShowing的判定。
     */
    public static int getKeyboardHeight(Activity activity) {
        int keyboard = getScreenHeight(activity) - getStatusBarHeight(activity) - getVisibleFrameHeight(activity);
        // Zero means the visible frame fills the screen below the status bar, so the saved height
        // is used (787 if none was saved); otherwise the new value is saved.
        if (keyboard == 0) {
            keyboard = SpUtils.getInt(ApplicationHelper.Companion.getMAppContext(), "KeyboardHeight", 787);
        } else {
            SpUtils.putInt(ApplicationHelper.Companion.getMAppContext(), "KeyboardHeight", keyboard);
        }
        return keyboard;
    }

    public static int getScreenHeight(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.heightPixels;
    }

    public static int getStatusBarHeight(Activity activity) {
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        return rect.top;
    }

    /**
     * 隐藏键盘
     */
    public static void hideKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) ApplicationHelper.Companion.getMAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * 判定键盘是否打开中。
     */
    public static boolean isKeyboardShowing(Activity activity) {

        // Same difference as getKeyboardHeight but without the saved fallback; any nonzero value
        // counts as shown.
        return (getScreenHeight(activity) - getStatusBarHeight(activity) - getVisibleFrameHeight(activity)) != 0;
    }

    /**
     * 显示键盘
     */
    public static void showKeyboard(final View view) {
        view.requestFocus();
        // Posting defers showSoftInput until the work already queued on the view after
        // requestFocus has run.
        view.post(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) ApplicationHelper.Companion.getMAppContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        });
    }
}
