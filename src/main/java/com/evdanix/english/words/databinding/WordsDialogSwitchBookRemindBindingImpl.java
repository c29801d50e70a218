/*
 * Binds the book-switch reminder dialog, a LinearLayout with two text views. The constructor makes
 * PositionClickListeners with ids 1 and 2 and sets flag 0x2, so the first executeBindings attaches
 * them through ViewBindingAdapters.setOnClickX. A click reaches onItemClick: id 1 calls
 * dismissDialog and id 2 calls confirmSwitch on the callback stored at that time. setCallback sets
 * flag 0x1, which executeBindings ignores, so it triggers no view work.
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

public class WordsDialogSwitchBookRemindBindingImpl extends WordsDialogSwitchBookRemindBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table; slots 1 and 2 are filled from binding tags during mapping.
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

    public WordsDialogSwitchBookRemindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WordsDialogSwitchBookRemindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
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
                // Only the listener-wiring bit is set; the callback bit stays clear until
                // setCallback runs.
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
        // Only BindingVariables.callback is accepted; other ids return false.
        if (BindingVariables.callback == variableId) {
            setCallback((com.evdanix.english.words.custom_view.SwitchBookRemindDialog.ClickHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setCallback(@Nullable com.evdanix.english.words.custom_view.SwitchBookRemindDialog.ClickHandler Callback) {
        this.callback = Callback;
        synchronized(this) {
            // No mask in executeBindings covers 0x1, so this bit just records the change and is
            // cleared on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.callback);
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
        // Worked example: the flags are 0x2 after construction, so both views are wired; a later
        // setCallback leaves 0x1, which fails this test, so the views keep their listeners.
        if ((dirtyFlags & 0x2L) != 0) {
            ViewBindingAdapters.setOnClickX(this.firstTextView, firstClickListener);
            ViewBindingAdapters.setOnClickX(this.secondTextView, secondClickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Copied once so the null check and the method call refer to the same handler.
        com.evdanix.english.words.custom_view.SwitchBookRemindDialog.ClickHandler callback = this.callback;
        switch(sourceId) {
            case 1: {
                // callback != null
                boolean callbackJavaLangObjectNull = false;

                // callback.dismissDialog()
                callbackJavaLangObjectNull = (callback) != (null);
                // No handler means the dismiss click is ignored.
                if (callbackJavaLangObjectNull) {
                    callback.dismissDialog();
                }
                break;
            }
            case 2: {
                // callback != null
                boolean callbackJavaLangObjectNull = false;

                // callback.confirmSwitch()
                callbackJavaLangObjectNull = (callback) != (null);
                // No handler means the confirm click is ignored.
                if (callbackJavaLangObjectNull) {
                    callback.confirmSwitch();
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
