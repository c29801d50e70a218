/*
 * Binds the addition question dialog: mapBindings finds the root and the action text view by tag.
 * A PositionClickListener created in the constructor routes clicks on the action text to
 * onItemClick, which calls dismissDialog on the current handler. setListener only stores the
 * handler and flags a rebind. The click listener itself is attached on the pass that follows
 * invalidateAll.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ui.binding.ViewBindingAdapters;

import app.listener.PositionClickListener;

import app.words2.BindingVariables;

public class WordsDialogAdditionQuestionBindingImpl extends WordsDialogAdditionQuestionBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Null because both views are found by tag: slot 0 is the root and slot 1 the action text.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView actionText;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    public WordsDialogAdditionQuestionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WordsDialogAdditionQuestionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.actionText = (TextView) bindings[1];
        this.actionText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the only bit executeBindings checks, so the click listener is attached on
                // the first pass after construction.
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
        if (BindingVariables.LISTENER == variableId) {
            setListener((com.evdanix.english.words.custom_view.AdditionQuestionDialog.DismissHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setListener(@Nullable com.evdanix.english.words.custom_view.AdditionQuestionDialog.DismissHandler Listener) {
        this.mListener = Listener;
        synchronized(this) {
            // Bit 0x1 triggers a pass in which executeBindings does nothing. The new handler still
            // takes effect, because onItemClick reads mListener at click time.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.LISTENER);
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
        // A pass caused only by setListener (flags 0x1) skips this step and leaves the attached
        // listener as it is.
        if ((dirtyFlags & 0x2L) != 0) {

            ViewBindingAdapters.setOnClickX(this.actionText, mCallback1);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        boolean listenerValue = false;
        // localize variables for thread safety
        com.evdanix.english.words.custom_view.AdditionQuestionDialog.DismissHandler listener = mListener;

        // With no handler set, a click does nothing.
        listenerValue = listener != null;
        if (listenerValue) {

            listener.dismissDialog();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): listener
        flag 1 (0x2L): null
    flag mapping end*/
}
