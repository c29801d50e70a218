/*
 * Base binding type for the addition question dialog; it holds the DismissHandler that the Impl
 * calls when the action text is clicked.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.custom_view.AdditionQuestionDialog;

public abstract class WordsDialogAdditionQuestionBinding extends ViewDataBinding {
    /**
     * Set through setListener in the Impl, which flags a rebind.
     */
    @Bindable
    protected AdditionQuestionDialog.DismissHandler mListener;

    protected WordsDialogAdditionQuestionBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
