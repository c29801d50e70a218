package com.evdanix.community.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * Comment input of the detail pages: the back key that closes the soft keyboard also takes the
 * focus off the field, so the page's focus listener can fold the comment box away.
 */
public class BackEditiText extends AppCompatEditText {

    public BackEditiText(Context context) {
        super(context);
    }

    public BackEditiText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditiText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && hasFocus()) {
            clearFocus();
        }
        return super.onKeyPreIme(keyCode, event);
    }
}
