/*
 * Shows the my-words fragment layout: a LinearLayout root whose five child views are found by id
 * and placed in slots 1 to 5. No binding expression reads a variable, so the dirty flags only
 * record whether a pass is due. invalidateAll sets bit 0x2, executeBindings clears the flags
 * without touching any view, and hasPendingBindings reports true until that happens.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.words2.BindingVariables;

public class WordsFragmentMyWordsBindingImpl extends WordsFragmentMyWordsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // This layout has no included layouts.
        sIncludes = null;
        sViewsWithIds =  new android.util.SparseIntArray();
        sViewsWithIds.put(com.evdanix.english.words.R.id.my_words_title, 1);
        sViewsWithIds.put(com.evdanix.english.words.R.id.load_layout, 2);
        sViewsWithIds.put(com.evdanix.english.words.R.id.tab_layout, 3);
        sViewsWithIds.put(com.evdanix.english.words.R.id.tab_layout_line, 4);
        sViewsWithIds.put(com.evdanix.english.words.R.id.my_words_vp, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    /**
     * The flags start with every bit set, and the constructor's invalidateAll narrows them to 0x2.
     */
    private long mDirtyFlags = -1L;

    public WordsFragmentMyWordsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private WordsFragmentMyWordsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Maps the slots: 2 is the loading layout, 1 the action bar, 5 the pager, 3 the tab layout
        // and 4 the tab line.
        super(bindingComponent, root0, 0,
                (com.evdanix.cet.loadding.CetLoadingLayout) bindings[2],
                (com.evdanix.arch.widget.ArchActionBar) bindings[1],
                (androidx.viewpager2.widget.ViewPager2) bindings[5],
                (com.flyco.tablayout.CommonTabLayout) bindings[3],
                (android.view.View) bindings[4]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root0);
        // batch finished
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Returns true for the view model variable even though setViewModel keeps nothing, so
        // callers see the variable as accepted. Any other variable id returns false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.list.already.easy.EasyWordsListFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    // the layout binds no expression to the view model, so nothing is stored
    public void setViewModel(@Nullable com.evdanix.english.words.business.list.already.easy.EasyWordsListFragmentViewModel viewModel) {
    }

    // batch bind
    @Override
    protected void executeBindings() {
        // Only clears the flags, because there are no view updates to apply.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never requests a rebind.
        return false;
    }
}
