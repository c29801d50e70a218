/*
 * Binds the restudy review dialog layout, whose root is the only view it maps. The constructor
 * maps the root, ties the binding to it and requests a first rebind, which writes nothing.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.words2.BindingVariables;

/**
 * Plain binding of words_restudy_review_dialog.xml: the root carries the layout tag.
 * It keeps the variables its screen sets (none); the layout has no binding
 * expressions, so executeBindings has nothing to write.
 */
public class WordsRestudyReviewDialogBindingImpl extends WordsRestudyReviewDialogBinding {

    /**
     * Entries are keyed by variable id. setVariable returns false for every id, so no entry is put
     * here.
     */
    private final SparseArray<Object> variables = new SparseArray<>();

    public WordsRestudyReviewDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree from root into a one-slot array with the root at index 0. The
        // two null arguments mean no included layouts and no views with ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }

    private WordsRestudyReviewDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields, which matches onFieldChange always returning false.
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        // This runs after the root's layout tag is cleared, so the root ends up tied to this
        // binding.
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
        if (false) {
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
