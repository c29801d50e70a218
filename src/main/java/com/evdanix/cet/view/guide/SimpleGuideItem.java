/*
 * Mutable GuideItem whose placement values come from setters and whose view is inflated lazily
 * from a layout id. The layout id must be set before the first inflate call. Later calls return
 * the cached view, so a layout id changed afterwards has no effect.
 */
package com.evdanix.cet.view.guide;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 自定义引导的项
 */
public class SimpleGuideItem implements GuideItem {
    private View view;
    private int layoutId;
    private int y;
    private int x;
    private int marginTop;
    private int marginLeft;

    @Override
    public int getMarginLeft() {
        return marginLeft;
    }

    @Override
    public int getMarginTop() {
        return marginTop;
    }

    @Override
    public int getX() {
        return this.x;
    }

    @Override
    public int getY() {
        return this.y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public void setX(int x) {
        this.x = x;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setMarginTop(int marginTop) {
        this.marginTop = marginTop;
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        // 只填充一次，之后复用同一个视图
        if (view == null) {
            // Inflating with a null parent applies none of the root's layout parameters; buildView
            // replaces them with MaskView parameters afterwards.
            view = inflater.inflate(layoutId, null);
        }
        return view;
    }
}
