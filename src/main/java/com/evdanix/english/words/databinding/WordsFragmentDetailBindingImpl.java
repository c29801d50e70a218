/*
 * Shows the word-detail fragment layout: a loading view at the root displays the request state of
 * the view model's repository, and a container holds two included card layouts. The setters store
 * the view model or the lifecycle owner, set a dirty bit and request a rebind. executeBindings
 * later reads and clears those bits under the object lock, then updates only the views whose
 * inputs changed. Bit 0x1 marks the view model, 0x2 the lifecycle owner and 0x4 a full
 * invalidation. Invalidation, pending-binding checks, the lifecycle owner and each binding pass
 * are also passed on to the two included bindings, so they follow this binding's schedule.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import app.network.RequestStateHolder;

import ui.binding.ViewBindingAdapters;

import app.words2.BindingVariables;

public class WordsFragmentDetailBindingImpl extends WordsFragmentDetailBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are seven binding slots. Slot 2, the container LinearLayout, holds the two
        // included card layouts, which are placed in slots 3 and 4.
        sIncludes =  new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(2,
            new String[] {"words_card_detail_includ1","words_card_detail_includ2"},
            new int[] {3,4}, new int[] {com.evdanix.english.words.R.layout.words_card_detail_includ1,
                com.evdanix.english.words.R.layout.words_card_detail_includ2});
        // These views are found by view id and go into slots 5 and 6.
        sViewsWithIds =  new android.util.SparseIntArray();
        sViewsWithIds.put(com.evdanix.english.words.R.id.guarantee_save_state_name, 5);
        sViewsWithIds.put(com.evdanix.english.words.R.id.margin_top_guideline, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout containerLayout;
    @Nullable
    private final com.evdanix.english.words.databinding.WordsCardDetailInclud1Binding mboundView3;
    @Nullable
    private final com.evdanix.english.words.databinding.WordsCardDetailInclud2Binding mboundView4;

    /**
     * The flags start with every bit set, and the constructor's invalidateAll narrows them to 0x4
     * before the first pass.
     */
    private long mDirtyFlags = -1L;

    public WordsFragmentDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    /**
     * Maps the slots to the base class views: slot 0 is the loading layout, 1 the content layout,
     * 5 the scroll view and 6 the guideline view.
     */
    private WordsFragmentDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        super(bindingComponent, root0, 0,
                (androidx.constraintlayout.widget.ConstraintLayout) bindings[1],
                (androidx.core.widget.NestedScrollView) bindings[5],
                (com.evdanix.cet.loadding.CetLoadingLayout) bindings[0],
                (android.view.View) bindings[6]);
        contentLayout.setTag(null);
        loadingLayout.setTag(null);
        this.containerLayout = (android.widget.LinearLayout) bindings[2];
        this.containerLayout.setTag(null);
        mboundView3 = (com.evdanix.english.words.databinding.WordsCardDetailInclud1Binding) bindings[3];
        // Registers the included card as a child binding, so its rebind requests go through this
        // binding.
        setContainedBinding(mboundView3);
        mboundView4 = (com.evdanix.english.words.databinding.WordsCardDetailInclud2Binding) bindings[4];
        setContainedBinding(mboundView4);
        setRootTag(root0);
        // batch finished
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns 0x4 instead of OR-ing it in. The 0x7 and 0x5 masks in executeBindings both
        // contain 0x4, so this one bit makes a single pass refresh both the view model and the
        // lifecycle owner parts.
        synchronized(this) {
            mDirtyFlags = 0x4L;
        }
        mboundView3.invalidateAll();
        mboundView4.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are still pending if either included card has work queued, even when this
        // binding's own flags are clear.
        if (mboundView3.hasPendingBindings()) {
            return true;
        }
        if (mboundView4.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner owner) {
        super.setLifecycleOwner(owner);
        // Gives the same owner to both included cards so that they follow the same lifecycle as
        // this binding.
        mboundView3.setLifecycleOwner(owner);
        mboundView4.setLifecycleOwner(owner);
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.card.WordsCardFragmentViewModel) variable);
        }
        else if (BindingVariables.lifecycleOwner == variableId) {
            // The lifecycleOwner variable goes to setLifecycle, which feeds the request-state
            // binding; it is not passed through setLifecycleOwner here.
            setLifecycle((androidx.lifecycle.LifecycleOwner) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setLifecycle(@Nullable androidx.lifecycle.LifecycleOwner lifecycle) {
        this.mLifecycleOwner = lifecycle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.lifecycleOwner);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.evdanix.english.words.business.card.WordsCardFragmentViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    // batch bind
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copies and clears the flags while holding the lock. A setter that runs during this
            // pass then sets fresh bits and schedules another pass, so its change is not lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        com.evdanix.english.words.business.card.WordsCardFragmentViewModel viewModel =  this.mViewModel;

        RequestStateHolder setRequestStateRequestRepositoryGetRequestStateHolder = null;

        androidx.lifecycle.LifecycleOwner lifecycleOwner = this.mLifecycleOwner;

        // Example: after setViewModel alone the flags are 0x1. 0x1 & 0x7 rebinds the request
        // state, and 0x1 & 0x5 hands the view model to the first card. After setLifecycle alone
        // the flags are 0x2, which reaches the request state but not the card, because 0x2 & 0x5
        // is 0.
        long dirtyFlags_7 = dirtyFlags & 0x7L;
        if (dirtyFlags_7 != 0) {
            // With no view model the repository stays null, and bindRequestState is still called
            // with that null.
            if (viewModel != null) {
                setRequestStateRequestRepositoryGetRequestStateHolder = viewModel.getRepository();
            }
        }

        if (dirtyFlags_7 != 0) {
            ViewBindingAdapters.bindRequestState(this.loadingLayout, lifecycleOwner, setRequestStateRequestRepositoryGetRequestStateHolder);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.mboundView3.setViewModel(viewModel);
        }
        // Runs the included cards' pending bindings on every pass, whatever bits were set here.
        executeBindingsOn(mboundView3);
        executeBindingsOn(mboundView4);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base constructor was given zero local fields, so nothing is observed and no field
        // change can trigger a rebind.
        return false;
    }
}
