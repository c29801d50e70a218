/*
 * Shows a WheelItem in a single root TextView, copying its item text and its gravity. setItem
 * stores the item, sets bit 0x1 and requests a rebind, and invalidateAll sets 0x2. executeBindings
 * snapshots and clears the flags under the lock and writes both values when either bit is set.
 * With a null item the text is cleared and gravity is set to 0.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.words2.BindingVariables;

public class WordsItemSimpleWheelBindingImpl extends WordsItemSimpleWheelBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public WordsItemSimpleWheelBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // One slot: the root TextView, found without includes or an id map.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private WordsItemSimpleWheelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x2 and drops any pending 0x1, which is harmless since either bit
                // rewrites both text and gravity.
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
        // Only the item id is recognised; a non-null value that is not a WheelItem throws
        // ClassCastException from the cast.
        if (BindingVariables.item == variableId) {
            setItem((com.evdanix.english.words.adapter.SimpleWheelAdapter.WheelItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.evdanix.english.words.adapter.SimpleWheelAdapter.WheelItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setItem during binding triggers
        // another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdanix.english.words.adapter.SimpleWheelAdapter.WheelItem item = mItem;
        int itemGravity = 0;
        java.lang.CharSequence itemItem = null;

        if ((dirtyFlags & 0x3L) != 0) {


                // With a null item both reads are skipped, leaving text null and gravity 0.
                if (item != null) {
                    // read item.item
                    itemItem = item.getItem();
                    // read item.gravity
                    itemGravity = item.getGravity();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Gravity and text are always written together, so a new item never keeps the previous
            // item's alignment.
            this.mboundView0.setGravity(itemGravity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, itemItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): item
        flag 1 (0x2L): null
    flag mapping end*/
}
