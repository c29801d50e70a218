/*
 * Abstract data-binding class for a layout whose only exposed view is a FrameLayout. The
 * constructor passes the binding component, root and local field count to ViewDataBinding and
 * keeps the frame in a public final field.
 */
package com.evdanix.cet.library.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class CetLoadingFrameBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout loadingFrame;

    protected CetLoadingFrameBinding(Object _bindingComponent, View _root, int _localFieldCount,
            FrameLayout loadingFrame) {
        super(_bindingComponent, _root, _localFieldCount);
        this.loadingFrame = loadingFrame;
    }
}
