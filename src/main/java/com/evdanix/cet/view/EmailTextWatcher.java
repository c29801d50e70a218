package com.evdanix.cet.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the e-mail field's text: keeps its copy of the text and, while the field has focus,
 * shows the clear icon only when there is something to clear.
 */
class EmailTextWatcher implements TextWatcher {
    private final EmailAutoCompleteTextView view;

    EmailTextWatcher(EmailAutoCompleteTextView view) {
        this.view = view;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (view.hasFocus) {
            view.setClearIconVisible(s.length() > 0);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        view.currentText = s.toString();
    }
}
