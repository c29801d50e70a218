/*
 * Declares the views of the options layout and the three objects it is bound with: an action
 * listener, a personality-options view model and an options adapter. The constructor keeps each
 * view in a final field. The setters are left to a concrete subclass, and the getters hand back
 * the protected fields as they stand.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.english.words.adapter.OptionsAdapter;
import com.evdanix.english.words.business.plan.OptionsActionFragment;
import com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding of words_fragment_options (a plan question with its option list, or the ability-test
 * entry): its views and the listener, view model and adapter it binds.
 */
public abstract class WordsFragmentOptionsBinding extends ViewDataBinding {
    @NonNull
    public final ConstraintLayout clFrameOptions;
    @NonNull
    public final ConstraintLayout clFrameTest;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SimpleDraweeView sdvAeBg;
    @NonNull
    public final SimpleDraweeView sdvAeReturn;
    @NonNull
    public final TextView sdvTest;
    @NonNull
    public final TextView tvMainTitle;
    @NonNull
    public final TextView tvTitriChoose;
    @NonNull
    public final TextView tvTitriStartTest;

    protected OptionsActionFragment.ActionListener listener;
    protected PersonalityOptionsActionViewModel viewModel;
    protected OptionsAdapter adapter;

    /**
     * Views arrive in parameter order and are stored in the same order. Several parameters share a
     * type, so two swapped arguments of one type would still compile but point a field at the
     * wrong view.
     */
    protected WordsFragmentOptionsBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout clFrameOptions, ConstraintLayout clFrameTest, RecyclerView recyclerView,
            SimpleDraweeView sdvAeBg, SimpleDraweeView sdvAeReturn, TextView sdvTest, TextView tvMainTitle,
            TextView tvTitriChoose, TextView tvTitriStartTest) {
        // The base class receives the binding component, the root view and the count of observable
        // local fields it must track.
        super(_bindingComponent, _root, _localFieldCount);
        this.clFrameOptions = clFrameOptions;
        this.clFrameTest = clFrameTest;
        this.recyclerView = recyclerView;
        this.sdvAeBg = sdvAeBg;
        this.sdvAeReturn = sdvAeReturn;
        this.sdvTest = sdvTest;
        this.tvMainTitle = tvMainTitle;
        this.tvTitriChoose = tvTitriChoose;
        this.tvTitriStartTest = tvTitriStartTest;
    }

    /**
     * This setter is abstract, so how the listener is kept and when the layout is rebound depend
     * on the subclass.
     */
    public abstract void setListener(@Nullable OptionsActionFragment.ActionListener listener);

    public abstract void setViewModel(@Nullable PersonalityOptionsActionViewModel viewModel);

    public abstract void setAdapter(@Nullable OptionsAdapter adapter);

    @Nullable
    public OptionsActionFragment.ActionListener getListener() {
        return listener;
    }

    @Nullable
    public PersonalityOptionsActionViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public OptionsAdapter getAdapter() {
        return adapter;
    }
}
