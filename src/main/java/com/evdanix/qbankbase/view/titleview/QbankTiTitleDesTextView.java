/*
 * Builds a title's stem as one spannable string and sets it as the text: a bracketed type label in
 * bold, then the stem turned from HTML into plain text.
 */
package com.evdanix.qbankbase.view.titleview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

/** A title's stem: its type in bold brackets, then its text (simple HTML). */
public class QbankTiTitleDesTextView extends AppCompatTextView {

    public QbankTiTitleDesTextView(Context context) {
        super(context);
    }

    public QbankTiTitleDesTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public QbankTiTitleDesTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTitleDes(String type, String desc) {
        SpannableStringBuilder out = new SpannableStringBuilder();
        if (type != null && !type.isEmpty()) {
            out.append("【").append(type).append("】");
            // The span runs from 0 to the current length before the stem is appended, so only the
            // bracketed type is bold; EXCLUSIVE_EXCLUSIVE keeps text appended later from taking
            // the span.
            out.setSpan(new StyleSpan(Typeface.BOLD), 0, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (desc != null) {
            // toString drops the styling fromHtml builds, and trim removes the blank lines it adds
            // around block tags such as <p>.
            out.append(Html.fromHtml(desc).toString().trim());
        }
        setText(out);
    }
}
