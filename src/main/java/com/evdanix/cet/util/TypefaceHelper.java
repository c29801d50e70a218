package com.evdanix.cet.util;

import android.graphics.Typeface;
import android.widget.TextView;

import font.FontHelper;

/** The number face of the words screens (the app's DIN condensed bold) put on their counts. */
public class TypefaceHelper {
    private static final TypefaceHelper INSTANCE = new TypefaceHelper();

    public static TypefaceHelper getInstance() {
        return INSTANCE;
    }

    public Typeface getTypeface() {
        return FontHelper.Companion.getINSTANCE().getBoldCondensedTypeface();
    }

    public void setTypeface(Typeface typeface, TextView... views) {
        for (TextView view : views) {
            view.setTypeface(typeface);
        }
    }
}
