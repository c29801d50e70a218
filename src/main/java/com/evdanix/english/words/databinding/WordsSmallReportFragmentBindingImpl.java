/*
 * Binds the small report layout through its root. Unlike the other plain bindings, it accepts two
 * variables and stores them by id, though no expression reads them. A rebind writes nothing.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.words2.BindingVariables;

/**
 * Plain binding of words_small_report_fragment.xml: the root carries the layout tag.
 * It keeps the variables its screen sets (lifecycleOwner, viewModel); the layout has no binding
 * expressions, so executeBindings has nothing to write.
 */
public class WordsSmallReportFragmentBindingImpl extends WordsSmallReportFragmentBinding {

    /**
     * Holds at most two entries, one for lifecycleOwner and one for viewModel.
     */
    private final SparseArray<Object> variables = new SparseArray<>();

    public WordsSmallReportFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a one-slot array with the root at index 0, with no includes and no
        // id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private WordsSmallReportFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are zero observable local fields, so no change to a stored variable triggers
        // onFieldChange.
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Only the lifecycleOwner and viewModel ids are accepted. A second call with the same id
        // replaces the stored value, storing requests no rebind, and any other id returns false.
        if (BindingVariables.lifecycleOwner == variableId || BindingVariables.viewModel == variableId) {
            variables.put(variableId, variable);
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
    }
}
