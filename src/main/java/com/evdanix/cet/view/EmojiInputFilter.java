/*
 * Checks each character of an edit: surrogates, two symbol ranges, the zero-width joiner and the
 * variation selector are dropped, and everything else is kept.
 */
package com.evdanix.cet.view;

import android.text.InputFilter;
import android.text.Spanned;
import android.widget.EditText;

/**
 * Drops emoji (surrogate pairs and the symbol blocks emoji live in) from what is typed or pasted.
 */
class EmojiInputFilter implements InputFilter {
    private final EditText editText;

    EmojiInputFilter(EditText editText) {
        this.editText = editText;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Stays null until the first dropped character; returning null tells Android to accept the
        // source unchanged, so input with nothing to drop is never copied.
        StringBuilder kept = null;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            boolean emoji = Character.isSurrogate(c)
                    || (c >= 0x2600 && c <= 0x27BF)
                    || (c >= 0x2B00 && c <= 0x2BFF)
                    || c == 0x200D || c == 0xFE0F;
            if (emoji) {
                if (kept == null) {
                    // Seeds the copy with the characters before the first dropped one, e.g. "ab"
                    // for the source "ab☺c", and "c" is then appended.
                    kept = new StringBuilder(source.subSequence(start, i));
                }
            } else if (kept != null) {
                kept.append(c);
            }
        }
        return kept;
    }
}
