/*
 * Binds the wrong-words fragment layout, which has no variables and no observed data. It finds six
 * views by id plus the root, hands the six to the abstract base, and keeps a one-bit dirty flag. A
 * rebind only clears that flag, so hasPendingBindings reports true from construction until the
 * first executeBindings.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;

public class WordsFragmentWrongWordsBindingImpl extends WordsFragmentWrongWordsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts. Views are found by id and mapped to slots 1 to 6, and
        // slot 0 holds the root layout.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.action_bar, 1);
        sViewsWithIds.put(R.id.loading_layout, 2);
        sViewsWithIds.put(R.id.wrong_list_switch_order_anchor_view, 3);
        sViewsWithIds.put(R.id.list_srl, 4);
        sViewsWithIds.put(R.id.list_rcv, 5);
        sViewsWithIds.put(R.id.go_to_top_btn, 6);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;

    public WordsFragmentWrongWordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root plus the six views mapped by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private WordsFragmentWrongWordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields because nothing is observed, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
            , (com.evdanix.arch.widget.ArchActionBar) bindings[1]
            , (android.widget.FrameLayout) bindings[6]
            , (com.evdanix.english.words.custom_view.sticky.FixStickyDecorationRecyclerView) bindings[5]
            , (com.evdanix.cet.loadding.AutoSmartRefreshLayout) bindings[4]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // Clearing the tag removes the marker used to find the root during mapping.
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, and it stays set until executeBindings clears it.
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
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * No view value depends on data, so the pass only resets the flag.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
