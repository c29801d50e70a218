/*
 * Holds the bindable viewMode field for the study-priority-mode dialog layout; the implementation
 * subclass sets it and reads it when the dialog is clicked.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.custom_view.StudyPriorityModeDialogViewMode;

public abstract class WordsDialogStudyPriorityModeBinding extends ViewDataBinding {

    /**
     * Read at click time by the implementation's onItemClick; null makes clicks do nothing.
     */
    @Bindable
    protected StudyPriorityModeDialogViewMode viewMode;

    protected WordsDialogStudyPriorityModeBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }


}
