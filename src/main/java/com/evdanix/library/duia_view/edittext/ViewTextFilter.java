package com.evdanix.library.duia_view.edittext;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import app.util.ToastUtils2;

import java.util.regex.Pattern;

/**
 * Rejects an inserted chunk that holds an emoji (surrogate-pair emoji or the U+2600 to U+27FF
 * symbol block), with a toast on the edit text's context.
 */
public class ViewTextFilter implements InputFilter {
    private static final Pattern EMOJI = Pattern.compile(
            "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]");

    private final EditText editText;

    public ViewTextFilter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        if (EMOJI.matcher(source.subSequence(start, end)).find()) {
            ToastUtils2.showTextToast(editText.getContext(), "不支持输入表情");
            return "";
        }
        return null;
    }
}
