/*
 * Base class for the personality-plan layout binding. It keeps the view model, action handler and
 * adapter as bindable fields that the subclass sets and reads, and it stores the plan list and the
 * image view passed in. The options container and loading view arguments are not kept.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

public abstract class WordsFragmentPersonalityPlanBinding extends ViewDataBinding {
    /**
     * These three fields are read during each binding pass. Changes reach the views only through
     * the subclass setters, which also mark the fields dirty.
     */
    @Bindable
    protected com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel mViewModel;
    @Bindable
    protected com.evdanix.english.words.business.plan.PersonalityPlanFragment.ActionHandler mListener;
    @Bindable
    protected com.evdanix.english.words.adapter.PersonalityPlanAdapter mAdapter;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView planRecyclerView;
    @NonNull
    public final com.facebook.drawee.view.SimpleDraweeView imageView;

    protected WordsFragmentPersonalityPlanBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.fragment.app.FragmentContainerView fragmentOptions, com.evdanix.cet.loadding.CetLoadingLayout loadingCreatePlan, androidx.recyclerview.widget.RecyclerView planRecyclerView, com.facebook.drawee.view.SimpleDraweeView imageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.planRecyclerView = planRecyclerView;
        this.imageView = imageView;
    }
}
