/*
 * Watches its own height changes to tell when the soft keyboard opens or closes, and reports the
 * keyboard height to one listener. onSizeChanged keeps the last measured height in
 * mKeyboardHeight, so that a later growth of the same size is read as the keyboard closing.
 */
package com.evdanix.duiba.base_core.view;

import app.util.DensityUtils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.mars.xlog.Log;

public class SoftKeyboardListennerRelativeLayout extends RelativeLayout {

    /**
     * Height in pixels taken by the keyboard; 0 while the keyboard is treated as hidden.
     */
    private int mKeyboardHeight;

    public SoftKeyboardListennerRelativeLayout(Context context) {
        super(context);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public SoftKeyboardListennerRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SoftKeyboardListennerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        Log.d("SoftKeyboardHightRelativeLayout", "onSizeChanged w = " + w + " , h = " + h + ", oldw = " + oldw + ", oldh = " + oldh);

        // The first layout reports old sizes of 0, which is not a keyboard change.
        if (oldw == 0 && oldh == 0) {
            // 忽略第一次调用onSizeChanged
            return;
        }

        int screenHeight = DensityUtils.getScreenHeight(getContext());
        // Threshold is one fifteenth of the screen, e.g. 1920 px gives 128 px; a recorded height
        // below it counts as not settled.
        int alertHeight = screenHeight / 15;

        // 已记录的键盘高度有效且本次高度变化不等于键盘高度时不处理
        if (oldh == 0 || mKeyboardHeight == 0 || (mKeyboardHeight < alertHeight || Math.abs(oldh - h) == mKeyboardHeight)) {
            if (h > oldh) {
                Log.d("SoftKeyboardHightRelativeLayout", "隐藏键盘");
                mKeyboardHeight = 0;
                mOnKeyBoardSwitchListener.onHide();
            } else {
                // Adds to the recorded height, so two shrink steps while it is still below the
                // threshold sum into one keyboard height.
                mKeyboardHeight += (oldh - h);
                Log.d("SoftKeyboardHightRelativeLayout", "显示键盘 键盘高度 = " + mKeyboardHeight);
                mOnKeyBoardSwitchListener.onShow(mKeyboardHeight);
            }
        }
    }

    public void setOnKeyBoardSwitchListener(OnKeyBoardSwitchListener l) {
        mOnKeyBoardSwitchListener = l;
    }

    private OnKeyBoardSwitchListener mOnKeyBoardSwitchListener;

    public interface OnKeyBoardSwitchListener {
        void onHide();

        void onShow(int keyboardHeight);
    }
}
