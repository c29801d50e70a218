/*
 * Declares the base binding for the book-switch reminder dialog and holds the bindable
 * ClickHandler that its two buttons call.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WordsDialogSwitchBookRemindBinding extends ViewDataBinding {

    /**
     * Read only when a button is clicked; while it is null, both buttons do nothing.
     */
    @Bindable
    protected com.evdanix.english.words.custom_view.SwitchBookRemindDialog.ClickHandler callback;

    protected WordsDialogSwitchBookRemindBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


}
