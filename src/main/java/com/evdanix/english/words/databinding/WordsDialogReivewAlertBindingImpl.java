/*
 * Binds a dialog layout whose root is a FrameLayout and exposes five child views to the parent
 * type: a text view, a guideline, two AutoSubmitBtn buttons and an AutoProgressBar. It has no
 * binding variables, so the only work is locating views once in the constructor and clearing the
 * dirty flag when bindings run. mDirtyFlags starts as all ones and then holds 0x1 after
 * invalidateAll. hasPendingBindings reports true until executeBindings resets it to zero.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;

public class WordsDialogReivewAlertBindingImpl extends WordsDialogReivewAlertBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Maps each view id to its slot in the array that mapBindings returns; for example the
        // view with id go_to_review_pb lands in bindings[5].
        sViewsWithIds.put(R.id.alert_text_tv, 1);
        sViewsWithIds.put(R.id.guide_line, 2);
        sViewsWithIds.put(R.id.do_not_review_btn, 3);
        sViewsWithIds.put(R.id.go_to_review_btn, 4);
        sViewsWithIds.put(R.id.go_to_review_pb, 5);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    public WordsDialogReivewAlertBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 for the root and slots 1 to 5 for the ids registered in the static
        // block.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WordsDialogReivewAlertBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent constructor takes the views in its own order rather than by slot number, so
        // the do-not-review button at slot 3 comes before the guideline at slot 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (com.evdanix.cet.loadding.AutoSubmitBtn) bindings[3]
            , (com.evdanix.cet.loadding.AutoSubmitBtn) bindings[4]
            , (com.evdanix.cet.loadding.AutoProgressBar) bindings[5]
            , (android.view.View) bindings[2]
            );
        // initialize variables and values
        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the single flag and asks for a rebind, so hasPendingBindings returns true until
        // executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
            // No variable id is checked, so this returns true whatever id or value is passed and
            // stores nothing.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing is bound from data, so running the bindings only marks the binding as clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
