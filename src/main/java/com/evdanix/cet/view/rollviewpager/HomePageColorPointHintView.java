/*
 * Supplies the indicator dots for a rolling banner pager. ShapeHintView asks for one drawable for
 * the current page and one for the other pages, and this class returns rounded shapes in the two
 * colours given to the constructor.
 */
package com.evdanix.cet.view.rollviewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ShapeHintView;

/**
 * 类介绍：首页轮播图的指示点
 */

public class HomePageColorPointHintView extends ShapeHintView {
    /**
     * 选中的颜色
     */
    private int selectedColor;
    /**
     * 非选中的颜色
     */
    private int normalColor;

    public HomePageColorPointHintView(Context context, int selectedColor, int normalColor) {
        super(context);
        this.selectedColor = selectedColor;
        this.normalColor = normalColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(
                selectedColor);
        // The 5 dp corner radius equals the 5 dp height, so this 12 by 5 dp shape draws as a pill
        // with fully rounded ends.
        gradientDrawable.setCornerRadius(com.jude.rollviewpager.Util.dip2px(getContext(), 5));
        gradientDrawable.setSize(Util.dip2px(getContext(), 12), Util.dip2px(getContext(), 5));
        return gradientDrawable;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(
                normalColor);
        gradientDrawable.setCornerRadius(com.jude.rollviewpager.Util.dip2px(getContext(), 5));
        // The same radius on a 5 by 5 dp square gives a circle, so the other dots are round and
        // the current one is wider.
        gradientDrawable.setSize(Util.dip2px(getContext(), 5),
                Util.dip2px(getContext(), 5));
        return gradientDrawable;
    }
}
