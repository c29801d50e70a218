/*
 * Gives the home screen's child fragments a shared helper that moves a title layout up by the
 * status bar height, but only when the hosting BaseActivity reports isAboveApi20 as false;
 * subclasses call adjustTopMargin with their own title view.
 */
package com.evdanix.cet.activity.main;

import app.util.DensityUtils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.evdanix.cet.activity.BaseActivity;
import com.evdanix.cet.fragment.BaseFragment;

/**
 * 主页子 Fragment 的基类
 */
public abstract class MainActivityChildFragmentBase extends BaseFragment {

    /**
     * isAboveApi20 为 false 时，将 topMargin 减去状态栏高度（取不到时按 25dp 计）
     * @param titleLayout titleLayout
     */
    protected void adjustTopMargin(View titleLayout) {

        FragmentActivity activity = getActivity();
        if(activity instanceof BaseActivity) {
            if(!((BaseActivity) activity).isAboveApi20()) {

                ViewGroup.LayoutParams params = titleLayout.getLayoutParams();
                // Only FrameLayout params are adjusted; a title inside any other parent type, or a
                // host that is not a BaseActivity, leaves the margin untouched.
                if(params instanceof FrameLayout.LayoutParams) {

                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) params;
                    int statusBarHeight = DensityUtils.getStatusBarHeight(getContext());
                    if(statusBarHeight <= 0) statusBarHeight = DensityUtils.dp2px(getContext(), 25.0F);
                    // The stored params object is changed in place and the height is subtracted on
                    // every call, so calling this twice on the same view moves it up twice.
                    layoutParams.topMargin -= statusBarHeight;
                }
            }
        }
    }

}
