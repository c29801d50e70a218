/*
 * Abstract binding for one wheel row, declaring the bindable WheelItem that the implementing class
 * turns into the row's text and gravity.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WordsItemSimpleWheelBinding extends ViewDataBinding {
    @Bindable
    protected com.evdanix.english.words.adapter.SimpleWheelAdapter.WheelItem mItem;

    protected WordsItemSimpleWheelBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
