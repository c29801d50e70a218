/*
 * Declares the base binding for the mobile video-play dialog layout and exposes its overlay view
 * as a public field for callers.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class WordsDialogVideoPlayMobile2Binding extends ViewDataBinding {

    /**
     * Set once in the constructor from the view the subclass passes.
     */
    @NonNull
    public final View overlayView;

    /**
     * Passes the component, root and count to ViewDataBinding, then keeps overlayView as a field.
     */
    protected WordsDialogVideoPlayMobile2Binding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView playFlowBtn, android.widget.TextView playOfflineBtn, View overlayView, android.widget.TextView superTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.overlayView = overlayView;
    }


}
