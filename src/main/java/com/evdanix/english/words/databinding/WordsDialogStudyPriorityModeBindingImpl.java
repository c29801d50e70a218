/*
 * Binds the study-priority-mode dialog, a ConstraintLayout with two text views that act as
 * buttons. The constructor finds the three views, creates two PositionClickListeners with source
 * ids 1 and 2, and calls invalidateAll, which sets flag 0x2. That flag makes executeBindings
 * attach the listeners. A click then comes back through onItemClick, which calls requestModeOne or
 * requestModeTwo on whatever viewMode is stored at that moment. setViewMode sets only flag 0x1,
 * which executeBindings never tests, so changing the view mode rebinds nothing.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.listener.PositionClickListener;
import app.words2.BindingVariables;

public class WordsDialogStudyPriorityModeBindingImpl extends WordsDialogStudyPriorityModeBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * There is no id table, so mapBindings fills slots 1 and 2 from the views' binding tags
     * instead of by id.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.widget.TextView firstTextView;
    @NonNull
    private final android.widget.TextView secondTextView;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener firstClickListener;
    @Nullable
    private final android.view.View.OnClickListener secondClickListener;

    public WordsDialogStudyPriorityModeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private WordsDialogStudyPriorityModeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        // initialize variables and values
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.firstTextView = (android.widget.TextView) bindings[1];
        // Clears the tag used while mapping so the tag is not left on the view.
        this.firstTextView.setTag(null);
        this.secondTextView = (android.widget.TextView) bindings[2];
        this.secondTextView.setTag(null);
        setRootTag(root);
        // listeners
        this.firstClickListener = new PositionClickListener(this, 1);
        this.secondClickListener = new PositionClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the flag that attaches the listeners; the viewMode bit 0x1 is left clear
                // because no view depends on it.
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
        // Only the viewMode id is accepted; for any other id, false is returned and nothing
        // changes.
        if (BindingVariables.viewMode == variableId) {
            setViewMode((com.evdanix.english.words.custom_view.StudyPriorityModeDialogViewMode) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewMode(@Nullable com.evdanix.english.words.custom_view.StudyPriorityModeDialogViewMode ViewMode) {
        this.viewMode = ViewMode;
        synchronized(this) {
            // Marks viewMode as changed; executeBindings tests only 0x2, so this bit causes no
            // view updates and is simply cleared on the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewMode);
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
            // The flags are copied and cleared under the lock, so a setter that runs during
            // binding sets bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Worked example: after construction the flags are 0x2, so both listeners are attached; a
        // later setViewMode gives 0x1, and 0x1 & 0x2 is 0, so nothing is re-attached.
        if ((dirtyFlags & 0x2L) != 0) {
            this.firstTextView.setOnClickListener(firstClickListener);
            this.secondTextView.setOnClickListener(secondClickListener);
        }
    }
    // callback impls
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Copies the field once, so the null check and the call use the same object even if
        // setViewMode runs in between.
        com.evdanix.english.words.custom_view.StudyPriorityModeDialogViewMode viewMode = this.viewMode;
        switch(sourceId) {
            case 1: {
                // viewMode != null
                boolean viewModeJavaLangObjectNull = false;

                // viewMode.requestModeOne()
                viewModeJavaLangObjectNull = (viewMode) != (null);
                // With no viewMode set, a click on the first text view is ignored.
                if (viewModeJavaLangObjectNull) {
                    viewMode.requestModeOne();
                }
                break;
            }
            case 2: {
                // viewMode != null
                boolean viewModeJavaLangObjectNull = false;

                // viewMode.requestModeTwo()
                viewModeJavaLangObjectNull = (viewMode) != (null);
                if (viewModeJavaLangObjectNull) {
                    viewMode.requestModeTwo();
                }
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewMode
        flag 1 (0x2L): null
    flag mapping end*/
}
