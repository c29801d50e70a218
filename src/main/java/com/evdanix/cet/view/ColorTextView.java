/*
 * Extends TextView with setHighlightText, which wraps each case-insensitive match of a key in a
 * ForegroundColorSpan; setHighlightedText and highlight only call it.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text view that shows a text with every occurrence of a key word in another colour.
 */
public class ColorTextView extends TextView {

    public ColorTextView(Context context) {
        super(context);
    }

    public ColorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shows text with each occurrence of key (case ignored) coloured. */
    public void setHighlightText(String text, String key, int color) {
        if (text == null) {
            setText(null);
            return;
        }
        SpannableString span = new SpannableString(text);
        // A null or empty key leaves the text plain.
        if (!TextUtils.isEmpty(key)) {
            // Both sides are lower-cased, so key "cet" colours both "CET" and "cet" in "CET-4 or
            // cet6"; the offsets found are applied to the original text.
            String lower = text.toLowerCase();
            String k = key.toLowerCase();
            int from = 0;
            int at;
            while ((at = lower.indexOf(k, from)) >= 0) {
                span.setSpan(new ForegroundColorSpan(color), at, at + k.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The search resumes after the end of each match, so matches never overlap: key
                // "aa" in "aaa" colours only the first two characters.
                from = at + k.length();
            }
        }
        setText(span);
    }

    public void setHighlightedText(String text, String key, int color) {
        setHighlightText(text, key, color);
    }

    public void highlight(String text, String key, int color) {
        setHighlightText(text, key, color);
    }
}
