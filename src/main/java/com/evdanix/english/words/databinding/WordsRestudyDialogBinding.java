/*
 * Holds the root view for the restudy dialog layout. The constructor takes seven views, but only
 * the first, passed as rootView, is kept in a field.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WordsRestudyDialogBinding extends ViewDataBinding {
    /**
     * The view passed in slot 4 by the subclass.
     */
    @NonNull public final android.view.View rootView;

    protected WordsRestudyDialogBinding(Object _bindingComponent, View _root, int _localFieldCount, android.view.View rootView, android.widget.TextView noBtn, android.widget.ProgressBar restudyPb, android.widget.TextView text1, android.widget.TextView text2, com.facebook.drawee.view.SimpleDraweeView titleSdv, android.widget.TextView yesBtn) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootView = rootView;
    }
}
