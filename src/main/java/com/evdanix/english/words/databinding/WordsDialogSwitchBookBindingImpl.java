/*
 * Binds the book-switching dialog: a CetLoadingLayout root that holds a RecyclerView and a
 * SimpleDraweeView. Three flag bits are used: 0x1 for adapter, 0x2 for listener, and 0x4 for the
 * one-time setup that invalidateAll requests. executeBindings attaches the image click listener
 * and the divider only under 0x4, and sets the adapter under 0x4 or 0x1. A click on the image goes
 * through onItemClick to the stored DismissHandler. Setting the listener needs no rebind because
 * the handler is read at click time.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;

import ui.binding.ViewBindingAdapters;
import app.listener.PositionClickListener;
import recycler.RecyclerBindingAdapters;
import app.words2.BindingVariables;
import com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager.DividerLines;

public class WordsDialogSwitchBookBindingImpl extends WordsDialogSwitchBookBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table; slots 1 and 2 are filled from binding tags during mapping.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView imageView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener clickListener;

    public WordsDialogSwitchBookBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WordsDialogSwitchBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[1]
            );
        // initialize variables and values
        this.loadingLayout.setTag(null);
        this.imageView = (com.facebook.drawee.view.SimpleDraweeView) bindings[2];
        this.imageView.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        this.clickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 makes the next pass both wire the image and set the divider, and its
                // inclusion in the 0x5 mask also makes that pass apply the adapter.
                mDirtyFlags = 0x4L;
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
        // Accepts either the adapter id or the listener id; any other id returns false and leaves
        // both fields unchanged.
        if (BindingVariables.adapter == variableId) {
            setAdapter((com.evdanix.english.words.adapter.CommonListAdapter) variable);
        }
        else if (BindingVariables.listener == variableId) {
            setListener((com.evdanix.english.words.business.index.SwitchBookDialog.DismissHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAdapter(@Nullable com.evdanix.english.words.adapter.CommonListAdapter Adapter) {
        this.adapter = Adapter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }
    public void setListener(@Nullable com.evdanix.english.words.business.index.SwitchBookDialog.DismissHandler Listener) {
        this.listener = Listener;
        synchronized(this) {
            // The listener bit is set, but no mask in executeBindings includes 0x2, so this only
            // clears on the next pass.
            mDirtyFlags |= 0x2L;
        }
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
        // The adapter is read once before the flag tests, so one pass applies a single value even
        // if setAdapter runs concurrently.
        com.evdanix.english.words.adapter.CommonListAdapter adapter = this.adapter;
        if ((dirtyFlags & 0x4L) != 0) {

            ViewBindingAdapters.setOnClickX(this.imageView, clickListener);
            // The divider is built from 20 and the color words_transparent, which is resolved
            // against the recyclerView's resources; it is applied only in the initial pass.
            RecyclerBindingAdapters.setDivider(this.recyclerView, DividerLines.colorDivider((20),getColorFromResource(recyclerView, R.color.words_transparent)));
        }
        // Worked example: setAdapter after the first pass leaves flags at 0x1; 0x1 & 0x4 is 0, so
        // the divider is not reapplied, and 0x1 & 0x5 is 1, so the new adapter, possibly null, is
        // set on the list.
        if ((dirtyFlags & 0x5L) != 0) {

            RecyclerBindingAdapters.setAdapter(this.recyclerView, adapter);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        // The handler is copied into a local so it cannot become null between the check and the
        // dismiss call.
        com.evdanix.english.words.business.index.SwitchBookDialog.DismissHandler listener = this.listener;
        // listener != null
        boolean listenerJavaLangObjectNull = false;
        listenerJavaLangObjectNull = (listener) != (null);
        if (listenerJavaLangObjectNull) {
            listener.dismiss();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): adapter
        flag 1 (0x2L): listener
        flag 2 (0x4L): null
    flag mapping end*/
}
