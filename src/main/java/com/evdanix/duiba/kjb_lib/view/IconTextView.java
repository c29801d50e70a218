package com.evdanix.duiba.kjb_lib.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view that draws its glyph codes with the forum library's icon font (assets
 * kjb_lib_iconfont/iconfont.ttf); where the app carries no such font, the text shows in the
 * default font.
 */
public class IconTextView extends AppCompatTextView {
    private static final String FONT = "kjb_lib_iconfont/iconfont.ttf";

    public IconTextView(Context context) {
        super(context);
        applyIconFont(context);
    }

    public IconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyIconFont(context);
    }

    public IconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyIconFont(context);
    }

    private void applyIconFont(Context context) {
        try {
            setTypeface(Typeface.createFromAsset(context.getAssets(), FONT));
        } catch (RuntimeException noFont) {
            // no icon font in the app's assets: default font
        }
    }
}
