package com.evdanix.tool_core.base;

/**
 * Callback for each change of a text field's content (BindingClickHelper.bindTextChanges).
 */
public interface TextChangeListener {
    void onTextChanged(CharSequence text);
}
