package com.evdanix.community.view;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.evdanix.community.entity.PostLabel;

import java.util.ArrayList;
import java.util.List;

/**
 * Post editor field that holds picture labels (" \u0000<img_n>\u0000") in its text. A label that
 * the editor registers with setObject is deleted as one piece by the delete key; addLabel is
 * called once the editor has cut a label out of the text itself, and forgets it.
 */
public class PostEditText extends AppCompatEditText {

    private final List<String> labels = new ArrayList<>();

    public PostEditText(Context context) {
        super(context);
    }

    public PostEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PostEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setObject(PostLabel label) {
        if (label != null && label.getLabel() != null && !labels.contains(label.getLabel())) {
            labels.add(label.getLabel());
        }
    }

    public void addLabel(PostLabel label) {
        if (label != null) {
            labels.remove(label.getLabel());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL && deleteLabelBeforeCursor()) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Removes a whole registered label that ends at the cursor; false if there is none. */
    private boolean deleteLabelBeforeCursor() {
        Editable text = getText();
        int end = getSelectionStart();
        if (text == null || end != getSelectionEnd() || end <= 0) {
            return false;
        }
        String before = text.subSequence(0, end).toString();
        for (String label : labels) {
            if (!label.isEmpty() && before.endsWith(label)) {
                text.delete(end - label.length(), end);
                labels.remove(label);
                return true;
            }
        }
        return false;
    }
}
