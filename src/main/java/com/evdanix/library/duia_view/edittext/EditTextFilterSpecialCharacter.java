/*
 * An EditText whose two constructors both install the same pair of input filters, each built with
 * this view.
 */
package com.evdanix.library.duia_view.edittext;

import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

public class EditTextFilterSpecialCharacter extends EditText {
    private InputFilter specialCharFilter=new ViewInputFilter(this);
    private InputFilter emojiFilter=new ViewTextFilter(this);
    public InputFilter[] filters;
    {
        // Field initializers and this block run after super() returns, so the array exists before
        // setFilters, which replaces any filters set from XML attributes.
        filters=new InputFilter[]{emojiFilter,specialCharFilter};
    }

    public EditTextFilterSpecialCharacter(Context context) {
        super(context);
        setFilters(filters);
    }

    public EditTextFilterSpecialCharacter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFilters(filters);
    }


}
