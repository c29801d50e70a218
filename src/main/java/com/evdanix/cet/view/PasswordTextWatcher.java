package com.evdanix.cet.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps a password field to printable ASCII without spaces: any other character typed or pasted is
 * removed; the field's text copy follows the input.
 */
class PasswordTextWatcher implements TextWatcher {
    private final PasswordEditText editText;

    PasswordTextWatcher(PasswordEditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        for (int i = s.length() - 1; i >= 0; i--) {
            char c = s.charAt(i);
            if (c <= ' ' || c > '~') {
                s.delete(i, i + 1);
            }
        }
        editText.text = s.toString();
    }
}
