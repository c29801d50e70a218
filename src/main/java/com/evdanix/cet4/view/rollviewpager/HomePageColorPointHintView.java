/*
 * Supplies two rounded GradientDrawables to the ShapeHintView base: a() fills one with activeColor
 * and b() fills one with inactiveColor. Both are built fresh on every call, with corner radius and
 * size taken from Util.a on the view's context.
 */
package com.evdanix.cet4.view.rollviewpager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.Util;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class HomePageColorPointHintView extends ShapeHintView {

    private int activeColor;
    private int inactiveColor;

    public HomePageColorPointHintView(Context context, int activeColor, int inactiveColor) {
        super(context);
        this.activeColor = activeColor;
        this.inactiveColor = inactiveColor;
    }

    @Override
    public Drawable a() {
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(activeColor);
        drawable.setCornerRadius(Util.a(getContext(),5));
        // Passing 12 for width and 5 for height makes this shape wider than the one from b(),
        // which passes 5 for both.
        drawable.setSize(Util.a(getContext(),12),Util.a(getContext(),5));
        return drawable;
    }

    @Override
    public Drawable b() {
        GradientDrawable drawable=new GradientDrawable();
        drawable.setColor(inactiveColor);
        drawable.setCornerRadius(Util.a(getContext(),5));
        drawable.setSize(Util.a(getContext(),5),Util.a(getContext(),5));
        return drawable;
    }

}
