/*
 * Shows toasts through one shared Toast and cancels the previous one before each new one, so only
 * the latest stays visible. The position and custom view are static settings that apply to the
 * next showToast call only, and showToast restores the defaults afterwards. showCenterStyled sets
 * both settings and then posts the show to the main thread, while the other helpers call showToast
 * directly on the calling thread.
 */
package com.evdanix.tool_core.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.evdanix.tool_core.R;

import java.lang.reflect.Field;

/**
 * Toast 简单操作工具类,
 * 默认显示于屏幕底部，可自行设置位置
 */
public final class ToastUtils2 {

    // toast实例
    private static Toast toast;
    // 默认 重力
    private static int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    // 与重力相对应
    private static int xOffset = 0;
    /**
     * 64 dp above the bottom, converted to pixels and rounded: density 3 gives 64 * 3 + 0.5 =
     * 192.5, which is cast to 192.
     */
    private static int yOffset = (int) (AppContextHolder.getContext().getResources().getDisplayMetrics().density * 64 + 0.5);
    // 自定义view
    @SuppressLint("StaticFieldLeak")
    private static View customView;
    // 主线程Handler，用于异步显示toast
    private static Handler handler = new Handler(Looper.getMainLooper());

    private static Field toastTNField;
    private static Field toastHandlerField;

    static {
        try {
            toastTNField = Toast.class.getDeclaredField("mTN");
            toastTNField.setAccessible(true);
            toastHandlerField = toastTNField.getType().getDeclaredField("mHandler");
            toastHandlerField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    /**
     * 取消toast
     */
    public static void cancelToast() {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
    }

    /**
     * 重置配置
     */
    private static void resetConfig() {
        // Called after each show, so settings made by setPosition or setCustomView last for one
        // toast only.
        customView = null;
        gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        xOffset = 0;
        yOffset = (int) (AppContextHolder.getContext().getResources().getDisplayMetrics().density * 64 + 0.5);
    }

    /**
     * 设置toast展示位置
     */
    public static void setPosition(int gravity, int xOffset, int yOffset) {
        // Takes effect on the next showToast and is reset after it.
        ToastUtils2.gravity = gravity;
        ToastUtils2.xOffset = xOffset;
        ToastUtils2.yOffset = yOffset;
    }

    /**
     * 设置自定义布局
     */
    public static void setCustomLayout(@LayoutRes int resId) {
        // Inflated with no parent; the next toast shows this view instead of its text.
        customView = ((LayoutInflater) AppContextHolder.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
    }

    public static void setCustomView(View customView) {
        ToastUtils2.customView = customView;
    }

    /**
     * 显示Toast
     */
    private static void showResource(@StringRes final int resId, final int duration) {
        // Resolves the string resource here, so resId must exist or getText throws.
        showToast(AppContextHolder.getContext().getResources().getText(resId).toString(), duration);
    }

    /** A short toast (the names its callers use: showToast, showToastShort, showMessage, showTip). */
    public static void showToast(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showToastShort(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    public static void showTip(CharSequence text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /** A short toast telling of a failure. */
    public static void showErrorToast(String text) {
        showToast(text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     */
    public static void showToast(CharSequence text, int duration) {
        // Cancelling first means rapid calls replace the visible toast instead of queuing behind
        // it.
        cancelToast();
        // With a custom view the text argument is not used; only the view is shown.
        if (customView != null) {
            toast = new Toast(AppContextHolder.getContext());
            toast.setView(customView);
            toast.setDuration(duration);
        } else {
            toast = Toast.makeText(AppContextHolder.getContext(), text, duration);
        }
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
        // The reset runs after show, not before, so the settings above applied to this toast.
        resetConfig();
    }


    private static void showFormatted(String format, int duration, Object... args) {
        // Formats with the default locale, e.g. "%d left" with 3 gives "3 left". A format that
        // does not match its arguments throws.
        showToast(String.format(format, args), duration);
    }

    /**
     * 展示一个拓展的中部toast
     *
     * @param text        需要显示的字符串
     */
    public static void showCenter(@NonNull String text) {
        showCenterStyled(true, text);
    }

    /**
     * 展示一个拓展的中部toast
     *
     * @param isLightMode 是否是明亮风格的toast
     * @param text        需要显示的字符串
     */
    public static void showCenterStyled(boolean isLightMode, @NonNull String text) {
        View view = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.tc_toast_center_message, null);
        View mToastBg = view.findViewById(R.id.cl_toast);
        mToastBg.setBackgroundResource(isLightMode ? R.drawable.tc_shape_radius_5_toast : R.drawable.tc_shape_radius_5_night_toast);
        TextView mTvText = (TextView) view.findViewById(R.id.tv_toast);
        ImageView mIvImg = (ImageView) view.findViewById(R.id.iv_toast);
        mTvText.setText(text);
        // These settings are made now but used only when the posted show runs, so a showToast call
        // in between would use them and reset them.
        setCustomView(view);
        setPosition(Gravity.CENTER, 0, 0);

        // Posting lets this be called from any thread. The text is passed along but not shown,
        // since the custom view is set.
        postShortToast(text);
    }

    public static void showLongResource(@StringRes int resId) {
        showResource(resId, Toast.LENGTH_LONG);
    }

    public static void showLong(CharSequence text) {
        showToast(text, Toast.LENGTH_LONG);
    }

    public static void showLongFormatted(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_LONG, args);
    }

    public static void showShortResource(@StringRes int resId) {
        showResource(resId, Toast.LENGTH_SHORT);
    }

    public static void showCenterSequence(CharSequence charSequence) {
        // charSequence must be non-null, because toString is called on it.
        showCenter(charSequence.toString());
    }

    public static void showShortFormatted(String format, Object... args) {
        showFormatted(format, Toast.LENGTH_SHORT, args);
    }

    /**
     * 异步发送toast
     */
    public static void postShortToast(final CharSequence text) {
        // Runs on the main looper, so background threads can use this. Calling showToast directly
        // would need a thread with a Looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                showToast(text, Toast.LENGTH_SHORT);
            }
        });
    }

}
