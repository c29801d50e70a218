/*
 * Declares the study screen binding's five bindable variables (view model, click handler, state
 * listener, RecyclerView adapter and lifecycle owner) and its one public view, the choice view.
 * The constructor receives five views in a fixed order but keeps only the choice view as a field.
 * Subclasses fill the variables and supply the views by position.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.english.words.business.study.view.WordsStudyFragment;
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel;
import com.evdanix.english.words.custom_view.study.WordsChoiceView;

public abstract class WordsFragmentWordsStudyBinding extends ViewDataBinding {

    @Bindable
    protected WordsStudyViewModel mViewModel;

    @Bindable
    protected WordsStudyFragment.StudyActions mClickHandler;

    @Bindable
    protected WordsStudyFragment.ViewActions mStateListener;

    @Bindable
    protected androidx.recyclerview.widget.RecyclerView.Adapter mAdapter;

    @Bindable
    protected LifecycleOwner mLifecycleOwner;

    @NonNull
    public final WordsChoiceView choiceView;

    /**
     * Of the five positional view parameters, only choiceView is stored. The other four are
     * accepted so that subclasses can pass their mapped views in this order.
     */
    protected WordsFragmentWordsStudyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.evdanix.cet.loadding.CetLoadingLayout loadingLayout, androidx.core.widget.NestedScrollView nestedScrollView
        , android.widget.TextView statusTv, com.evdanix.arch.widget.ArchActionBar titleBar
        , WordsChoiceView choiceView
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.choiceView = choiceView;
    }
}
