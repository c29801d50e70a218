/*
 * Holds the root view for the mark-easy dialog layout. The constructor takes seven views, but only
 * the first, passed as rootView, is kept in a field.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WordsMarkEasyDialogBinding extends ViewDataBinding {
    /**
     * The view passed in slot 4 by the subclass.
     */
    @NonNull public final android.view.View rootView;

    protected WordsMarkEasyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View rootView, com.evdanix.cet.loadding.AutoSubmitBtn noBtn, com.evdanix.cet.loadding.AutoSubmitBtn okBtn, com.evdanix.cet.loadding.AutoProgressBar okPb, android.widget.TextView text1, android.widget.TextView text2, com.facebook.drawee.view.SimpleDraweeView titleSdv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }
}
