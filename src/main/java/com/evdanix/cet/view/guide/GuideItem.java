/*
 * Describes one guide element, its view and its placement values, which GuideViewUtils.buildView
 * copies into MaskView layout parameters.
 */
package com.evdanix.cet.view.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 引导的项
 */
public interface GuideItem {

    int getMarginLeft();

    int getMarginTop();

    int getX();
    int getY();

    /**
     * 返回该项的视图
     */
    View inflate(LayoutInflater inflater);
}
