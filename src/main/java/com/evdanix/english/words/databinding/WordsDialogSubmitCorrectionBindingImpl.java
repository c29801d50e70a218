/*
 * Binds the submit-correction dialog, whose root is a NestedScrollView and which contains sixteen
 * views reached by id: containers, a title, six checkboxes, an edit text, a submit button and a
 * progress bar. The constructor maps the views into a 17-slot array, hands them to the parent in
 * its parameter order, and marks the binding dirty. There are no variables, so executeBindings
 * only clears the dirty flag. Any state of the checkboxes or text has to be read straight from the
 * views.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.R;

public class WordsDialogSubmitCorrectionBindingImpl extends WordsDialogSubmitCorrectionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slot numbers follow the id registration order; for example type_1_checkbox to
        // type_6_checkbox take slots 7 to 12.
        sViewsWithIds.put(R.id.content_layout, 1);
        sViewsWithIds.put(R.id.content_layout2, 2);
        sViewsWithIds.put(R.id.title_icon, 3);
        sViewsWithIds.put(R.id.title_tv, 4);
        sViewsWithIds.put(R.id.words_en_tv, 5);
        sViewsWithIds.put(R.id.v_guide, 6);
        sViewsWithIds.put(R.id.type_1_checkbox, 7);
        sViewsWithIds.put(R.id.type_2_checkbox, 8);
        sViewsWithIds.put(R.id.type_3_checkbox, 9);
        sViewsWithIds.put(R.id.type_4_checkbox, 10);
        sViewsWithIds.put(R.id.type_5_checkbox, 11);
        sViewsWithIds.put(R.id.type_6_checkbox, 12);
        sViewsWithIds.put(R.id.other_type_tv, 13);
        sViewsWithIds.put(R.id.other_error_edit_text, 14);
        sViewsWithIds.put(R.id.submit_btn, 15);
        sViewsWithIds.put(R.id.submit_pb, 16);
    }
    // views
    @NonNull
    private final androidx.core.widget.NestedScrollView rootScrollView;

    public WordsDialogSubmitCorrectionBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Seventeen slots: slot 0 for the root scroll view and slots 1 to 16 for the registered
        // ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private WordsDialogSubmitCorrectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The argument order differs from the slot order: other_error_edit_text sits in slot 14
        // but is the third view argument, after the two containers in slots 1 and 2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.evdanix.english.words.custom_view.MaxLengthEditText) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ProgressBar) bindings[16]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[7]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[8]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[9]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[10]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[11]
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[12]
            , (androidx.constraintlayout.widget.Guideline) bindings[6]
            , (android.widget.TextView) bindings[5]
            );
        // initialize variables and values
        this.rootScrollView = (androidx.core.widget.NestedScrollView) bindings[0];
        // Only the root's tag is cleared here; the other views are located by id, not by tag.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single flag bit is enough because no view depends on data.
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
            // Returns true for any id without storing anything, because the layout declares no
            // variables.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flag so hasPendingBindings returns false afterwards.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
