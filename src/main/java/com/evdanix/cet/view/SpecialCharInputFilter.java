package com.evdanix.cet.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Drops special characters (punctuation and symbols other than letters, digits, CJK, spaces, '_'
 * and '-') from what is typed or pasted.
 */
class SpecialCharInputFilter implements InputFilter {
    private final EditText editText;

    SpecialCharInputFilter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean special = !(Character.isLetterOrDigit(c) || Character.isSpaceChar(c) || c == '_' || c == '-'
                    || Character.isSurrogate(c));
            if (special) {
                if (kept == null) {
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }
}
