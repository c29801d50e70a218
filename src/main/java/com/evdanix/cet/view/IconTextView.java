/*
 * Text view that, in each constructor, switches its typeface to the font asset at
 * cet_iconfont/iconfont.ttf, so any text set on it renders with that font's glyphs.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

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
        // A new Typeface is created for each instance, and a missing asset makes createFromAsset
        // throw while the view is built.
        setTypeface(Typeface.createFromAsset(context.getAssets(), "cet_iconfont/iconfont.ttf"));
    }
}
