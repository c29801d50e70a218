/*
 * Binds the bottom options dialog layout: the constructor takes the root and the option list from
 * the views mapped out of the layout, setVariable stores the adapter and vm variables and
 * schedules a rebind, and executeBindings gives the stored adapter to the list.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.words2.BindingVariables;

/**
 * Binding of words_dialog_bottom_options_list.xml: the root carries the layout tag. It keeps the
 * variables its screen sets (adapter, vm) and gives the adapter to the option list.
 */
public class WordsDialogBottomOptionsListBindingImpl extends WordsDialogBottomOptionsListBinding {

    private final SparseArray<Object> variables = new SparseArray<>();
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView optionList;
    /** Set by every variable change, cleared by the bind that gives the adapter to the list. */
    private boolean dirty = true;

    public WordsDialogBottomOptionsListBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects two views from the layout: index 0 is the root and index 1 the
        // option list.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private WordsDialogBottomOptionsListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        this.optionList = (androidx.recyclerview.widget.RecyclerView) bindings[1];
        this.optionList.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so the first pending bind runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        dirty = true;
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return dirty;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only these two ids are kept; any other returns false and leaves the binding as it was.
        if (BindingVariables.adapter == variableId || BindingVariables.vm == variableId) {
            variables.put(variableId, variable);
            dirty = true;
            requestRebind();
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Cleared before the bind so hasPendingBindings reports false; a later variable sets it
        // again.
        dirty = false;
        recycler.RecyclerBindingAdapters.setAdapter(optionList,
            (androidx.recyclerview.widget.RecyclerView.Adapter<?>) variables.get(BindingVariables.adapter));
    }
}
