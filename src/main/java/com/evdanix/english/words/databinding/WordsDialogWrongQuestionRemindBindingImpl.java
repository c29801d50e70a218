package com.evdanix.english.words.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.words2.BindingVariables;

/**
 * Plain binding of words_dialog_wrong_question_remind.xml: the root carries the layout tag.
 * It keeps the variables its screen sets (clickHandler, viewModel); its button (binding_1) calls the
 * clickHandler's dismissDialog, and executeBindings has nothing to write.
 */
public class WordsDialogWrongQuestionRemindBindingImpl extends WordsDialogWrongQuestionRemindBinding {

    private final SparseArray<Object> variables = new SparseArray<>();

    public WordsDialogWrongQuestionRemindBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private WordsDialogWrongQuestionRemindBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // the button closes the dialog through the clickHandler its screen sets
        ((View) bindings[1]).setOnClickListener(v -> {
            Object handler = variables.get(BindingVariables.clickHandler);
            if (handler != null) {
                ((com.evdanix.english.words.custom_view.WrongQuestionRemindDialog.DismissAction) handler).dismissDialog();
            }
        });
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
        if (BindingVariables.clickHandler == variableId || BindingVariables.viewModel == variableId) {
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
