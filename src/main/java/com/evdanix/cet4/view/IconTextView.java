/*
 * TextView that draws its text with an icon font; each constructor loads the TTF asset, so every
 * instance gets it however it is created.
 */
package com.evdanix.cet4.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 使用iconfont字体的TextView
 */

public class IconTextView extends TextView {

    public IconTextView(Context context) {
        super(context);
        setIconFontTypeFace(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIconFontTypeFace(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setIconFontTypeFace(context);
    }

    private void setIconFontTypeFace(Context context) {
        // A new Typeface is created from assets for each view constructed.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "cet_iconfont/iconfont.ttf");
        setTypeface(typeface);
    }
}
