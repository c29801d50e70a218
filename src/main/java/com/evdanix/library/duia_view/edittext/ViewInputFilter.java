package com.evdanix.library.duia_view.edittext;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

import app.util.ToastUtils2;

import java.util.regex.Pattern;

/**
 * Drops the special characters (punctuation and symbols, Latin and Chinese) from inserted text
 * and keeps the rest, with a toast on the edit text's context.
 */
public class ViewInputFilter implements InputFilter {
    private static final Pattern SPECIAL = Pattern.compile(
            "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?\\\\\"_\\-！￥…（）—【】‘；：”“’。，、？《》·]");

    private final EditText editText;

    public ViewInputFilter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        CharSequence inserted = source.subSequence(start, end);
        if (SPECIAL.matcher(inserted).find()) {
            ToastUtils2.showTextToast(editText.getContext(), "不支持输入特殊字符");
            return SPECIAL.matcher(inserted).replaceAll("");
        }
        return null;
    }
}
