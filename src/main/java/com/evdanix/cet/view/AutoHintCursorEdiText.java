/*
 * Hides the hint while the field has focus and puts it back when focus leaves with the field still
 * empty. The removed hint is kept in hintText between the two focus changes.
 */
package com.evdanix.cet.view;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.EditText;

public class AutoHintCursorEdiText extends EditText {

    public AutoHintCursorEdiText(Context context) {
        super(context);
    }

    public AutoHintCursorEdiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoHintCursorEdiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Holds the last non-empty hint removed on focus. It is never cleared, so it survives repeated
     * focus cycles.
     */
    CharSequence hintText = "";

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        Log.e("onFocusChanged", "onFocusChanged == " + focused);
        if (focused) {
            CharSequence hint = this.getHint();
            // Only a non-empty hint is saved, so refocusing while the hint is already blank keeps
            // the earlier saved text instead of overwriting it with empty.
            if (!TextUtils.isEmpty(hint)) {
                hintText = hint;
                this.setHint("");
            }
        } else {
            String txt = this.getText().toString();
            // If the user typed something the hint stays blank, and it returns on a later blur
            // once the text is empty again.
            if (TextUtils.isEmpty(txt)) {
                if (!TextUtils.isEmpty(hintText)) {
                    this.setHint(hintText);
                }
            }
        }
    }
}
