/*
 * Binds the change-plan question dialog: the constructor takes the root and two answer views from
 * the mapped layout, setVariable stores the changePlanActions object and schedules a rebind, and
 * executeBindings attaches the click listeners that call it.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import app.words2.BindingVariables;

/**
 * Binding of words_dialog_change_plan_ask.xml: the root carries the layout tag. It keeps the
 * variable its screen sets (changePlanActions) and gives the two answers' clicks to it.
 */
public class WordsDialogChangePlanAskBindingImpl extends WordsDialogChangePlanAskBinding {

    private final SparseArray<Object> variables = new SparseArray<>();
    private final View keepButton;
    private final View requestButton;
    /** Set by every variable change, cleared by the bind that hands the clicks on. */
    private boolean dirty = true;

    public WordsDialogChangePlanAskBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three mapped views: index 0 is the root, 1 the keep answer and 2 the request answer.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private WordsDialogChangePlanAskBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        ((View) bindings[0]).setTag(null);
        keepButton = (View) bindings[1];
        // Binding tags are cleared once a view is taken into a field.
        keepButton.setTag(null);
        requestButton = (View) bindings[2];
        requestButton.setTag(null);
        setRootTag(root);
        // Starts dirty so the first bind attaches the listeners.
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
        // Any other id returns false and changes nothing.
        if (BindingVariables.changePlanActions == variableId) {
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
        dirty = false;
        // Read once per bind: the listeners capture this object, so a new one takes effect only
        // after the rebind that setVariable requests.
        final com.evdanix.english.words.custom_view.ChangePlanAskDialog.ChangePlanActions actions =
            (com.evdanix.english.words.custom_view.ChangePlanAskDialog.ChangePlanActions) variables.get(BindingVariables.changePlanActions);
        // Keep calls onCancel and request calls onRequestPlan; with no actions set, both listeners
        // are cleared.
        keepButton.setOnClickListener(actions == null ? null : v -> actions.onCancel());
        requestButton.setOnClickListener(actions == null ? null : v -> actions.onRequestPlan());
    }
}
