/*
 * Turns a GuideItem into a view that carries MaskView layout parameters, and measures a view's
 * rectangle in the window shifted by given margins.
 */
package com.evdanix.cet.view.guide;

import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 引导的工具类
 */
class GuideViewUtils {

    /**
     * 创建引导项的视图并设置布局参数
     */
    static View buildView(LayoutInflater inflater, GuideItem item) {
        View view = item.inflate(inflater);

        // Wrap-content parameters that copy the margins and the x and y position straight from the
        // item, so MaskView can place the view from these values.
        MaskView.LayoutParams p = new MaskView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        p.marginLeft = item.getMarginLeft();
        p.marginTop = item.getMarginTop();
        p.x = item.getX();
        p.y = item.getY();

        view.setLayoutParams(p);
        return view;
    }

    /**
     * 获取视图在窗口中的矩形，并按给定偏移平移
     */
    static Rect getViewRect(View view, int MarginLeft, int MarginTop) {
        // Uses the measured size, so the view must already have been measured or the rectangle has
        // zero width and height. Example: a view at window position (100, 200), measured 50 by 30,
        // with margins 10 and 20, gives (90, 180, 140, 210).
        int[] location = new int[2];
        view.getLocationInWindow(location);

        final Rect rect = new Rect();
        rect.set(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
        rect.offset(-MarginLeft, -MarginTop);

        return rect;
    }

}
