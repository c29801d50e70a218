/*
 * Binds the submit-error dialog, a LinearLayout with two text views used as submit and cancel
 * buttons. The constructor finds the views, makes PositionClickListeners with source ids 1 and 2,
 * and calls invalidateAll so that flag 0x2 makes executeBindings attach them through
 * ViewBindingAdapters.setOnClickX. A click reaches onItemClick, which calls onSubmitClick or
 * onCancelClick on the callback stored at that moment. setCallback sets only flag 0x1, which
 * executeBindings does not test, so replacing the callback changes behaviour without rebinding any
 * view.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.binding.ViewBindingAdapters;
import app.listener.PositionClickListener;
import app.words2.BindingVariables;

public class WordsDialogSubmitErrorBindingImpl extends WordsDialogSubmitErrorBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table, so slots 1 and 2 are filled from binding tags during mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView firstTextView;
    @NonNull
    private final android.widget.TextView secondTextView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    public WordsDialogSubmitErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WordsDialogSubmitErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // initialize variables and values
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTextView = (android.widget.TextView) bindings[1];
        this.firstTextView.setTag(null);
        this.secondTextView = (android.widget.TextView) bindings[2];
        this.secondTextView.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the listener-attach bit is set; the callback bit stays clear because no
                // view reads the callback.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The callback is matched on BindingVariables.listener, so a caller passing a callback id
        // gets false here and nothing is stored.
        if (BindingVariables.listener == variableId) {
            setCallback((com.evdanix.english.words.custom_view.SubmitErrorDialog.ActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.evdanix.english.words.custom_view.SubmitErrorDialog.ActionHandler Callback) {
        this.callback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Fires the change notification under the listener id, the same id setVariable accepts.
        notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked example: the first pass after construction sees 0x2 and wires both text views; a
        // pass caused only by setCallback sees 0x1, and 0x1 & 0x2 is 0, so the wiring is left as
        // it is.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setOnClickX(this.firstTextView, firstClickListener);
            ViewBindingAdapters.setOnClickX(this.secondTextView, secondClickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Taken once into a local so the null test and the call see the same handler.
        com.evdanix.english.words.custom_view.SubmitErrorDialog.ActionHandler callback = this.callback;
        switch(sourceId) {
            case 1: {
                // callback != null
                boolean callbackJavaLangObjectNull = false;

                // callback.onSubmitClick()
                callbackJavaLangObjectNull = (callback) != (null);
                // If no handler is set, the submit click is dropped.
                if (callbackJavaLangObjectNull) {
                    callback.onSubmitClick();
                }
                break;
            }
            case 2: {
                // callback != null
                boolean callbackJavaLangObjectNull = false;

                // callback.onCancelClick()
                callbackJavaLangObjectNull = (callback) != (null);
                // If no handler is set, the cancel click is dropped.
                if (callbackJavaLangObjectNull) {
                    callback.onCancelClick();
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): callback
        flag 1 (0x2L): null
    flag mapping end*/
}
