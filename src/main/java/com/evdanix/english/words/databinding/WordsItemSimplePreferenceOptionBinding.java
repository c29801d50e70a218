/*
 * Abstract binding for a preference option row, declaring the bindable SelectorOption that the
 * implementing class shows as the row's text.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.custom_view.SelectorOption;

public abstract class WordsItemSimplePreferenceOptionBinding extends ViewDataBinding {
    @Bindable
    protected SelectorOption mOption;

    protected WordsItemSimplePreferenceOptionBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
