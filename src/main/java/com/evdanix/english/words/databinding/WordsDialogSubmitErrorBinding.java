/*
 * Declares the base binding for the submit-error dialog and holds the bindable ActionHandler
 * callback that the two dialog buttons call.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WordsDialogSubmitErrorBinding extends ViewDataBinding {

    /**
     * Set through setVariable using the listener variable id, not a callback id.
     */
    @Bindable
    protected com.evdanix.english.words.custom_view.SubmitErrorDialog.ActionHandler callback;

    protected WordsDialogSubmitErrorBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


}
