/*
 * Shows the personality-plan screen: an action bar, a clickable text view, a plan list, and a
 * panel holding an animated image. The setters store the view model, action handler or adapter in
 * the base class fields, set a dirty bit and request a rebind. The view model's progress and
 * enabled LiveData are observed in field slots 0 and 1, and a change sets bit 0x1 or 0x2.
 * executeBindings reads and clears the bits. It then recomputes the panel visibility and image
 * from progress, the close icon and text visibility from enabled, and the list adapter, touching
 * only views whose inputs changed. Clicks on the text view and the panel return through
 * onItemClick to the current handler.
 */
package com.evdanix.english.words.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.evdanix.english.words.R;
import com.evdanix.english.words.adapter.PersonalityPlanAdapter;
import com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel;

import app.listener.PositionClickListener;

import app.words2.BindingVariables;

import ui.binding.BindingImageUtils;
import ui.binding.ViewBindingAdapters;

import recycler.RecyclerBindingAdapters;

public class WordsFragmentPersonalityPlanBindingImpl extends WordsFragmentPersonalityPlanBinding implements PositionClickListener.OnPositionClick  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds =  new android.util.SparseIntArray();
        // Slots 6 and 7 are found by view id; slots 0 to 5 are the bound views.
        sViewsWithIds.put(com.evdanix.english.words.R.id.loading_create_plan, 6);
        sViewsWithIds.put(com.evdanix.english.words.R.id.fragment_options, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.evdanix.arch.widget.ArchActionBar mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView4;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    /**
     * Carries source id 1 and is attached to the text view in slot 2; onItemClick sends it to
     * onBackClick.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    /**
     * Flag bits: 0x1 means a new progress value, 0x2 a new enabled value, 0x4 the view model, 0x8
     * the handler, 0x10 the adapter and 0x20 a full invalidation. Bits 0x40 to 0x200 record which
     * branch a pass took.
     */
    private long mDirtyFlags = -1L;

    public WordsFragmentPersonalityPlanBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WordsFragmentPersonalityPlanBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Passes a local field count of 2: slot 0 observes progress and slot 1 observes enabled.
        super(bindingComponent, root0, 2
                , (androidx.fragment.app.FragmentContainerView) bindings[7]
                , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[6]
                , (androidx.recyclerview.widget.RecyclerView) bindings[3]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.evdanix.arch.widget.ArchActionBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.planRecyclerView.setTag(null);
        this.imageView.setTag(null);
        setRootTag(root0);
        // listeners
        mCallback4 = new PositionClickListener(this, 2);
        mCallback1 = new PositionClickListener(this, 1);
        // batch finished
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x20. Every mask in executeBindings contains this bit, so a full pass
            // redoes all views and listeners.
            mDirtyFlags = 0x20L;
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
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel) variable);
        }
        else if (BindingVariables.listener == variableId) {
            setListener((com.evdanix.english.words.business.plan.PersonalityPlanFragment.ActionHandler) variable);
        }
        else if (BindingVariables.adapter == variableId) {
            setAdapter((com.evdanix.english.words.adapter.PersonalityPlanAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setListener(@Nullable com.evdanix.english.words.business.plan.PersonalityPlanFragment.ActionHandler listener) {
        this.mListener = listener;
        synchronized(this) {
            // Bit 0x8 is in no mask. The callbacks read mListener when a click happens, so a new
            // handler needs no view update.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.evdanix.english.words.business.plan.viewmodel.PersonalityPlanViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.evdanix.english.words.adapter.PersonalityPlanAdapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    private boolean onChangeViewModelProgress(androidx.lifecycle.LiveData<java.lang.Integer> viewModelProgress, int fieldId) {
        // Only whole-value changes count here, and returning true makes the base class schedule a
        // pass.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnabled(androidx.lifecycle.LiveData<java.lang.Boolean> viewModelEnabled, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    // batch bind
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        PersonalityPlanViewModel viewModel =  this.mViewModel;
        PersonalityPlanAdapter adapter =  this.mAdapter;
        boolean enabled = false;
        int progress;
        int visibility;
        Drawable navigationIcon;
        // Mask 0x27 groups everything derived from the view model: its progress, its enabled flag,
        // the view model itself, and a full invalidation.
        if ((dirtyFlags & 0x27L) != 0) {
            long dirtyFlags_25 = dirtyFlags & 0x25L;
            if (dirtyFlags_25 != 0) {
                LiveData<Integer> viewModelProgress = null;
                if (viewModel != null) {
                    viewModelProgress = viewModel.getProgress();
                }
                // Registering again on each pass moves observation to the current view model's
                // LiveData, or drops it when that LiveData is null.
                updateLiveDataRegistration(0, viewModelProgress);
                // safeUnbox turns a missing view model or a null value into 0. Example: a progress
                // of 40 keeps the panel visible and plays the gif with 40, while null or 0 hides
                // the panel.
                progress = ViewDataBinding.safeUnbox(viewModelProgress != null ? viewModelProgress.getValue() : null);
                boolean hasProgress = progress != 0;
                if (dirtyFlags_25 != 0) {
                    dirtyFlags |= hasProgress ? 0x200L : 0x100L;
                }
                if (!hasProgress) {
                    visibility = View.GONE;
                } else {
                    visibility = View.VISIBLE;
                }
            } else {
                progress = 0;
                visibility = 0;
            }
            long dirtyFlags_26 = dirtyFlags & 0x26L;
            if (dirtyFlags_26 != 0) {
                LiveData<Boolean> viewModelEnabled = null;
                if (viewModel != null) {
                    viewModelEnabled = viewModel.getEnabled();
                }
                updateLiveDataRegistration(1, viewModelEnabled);
                // A null value unboxes to false, so without a value the close icon is shown and
                // bindVisibility receives false.
                enabled = ViewDataBinding.safeUnbox(viewModelEnabled != null ? viewModelEnabled.getValue() : null);
                if (dirtyFlags_26 != 0) {
                    dirtyFlags |= enabled ? 0x80L : 0x40L;
                }
                // the close icon is only shown while the plan is not enabled
                if (!enabled) {
                    navigationIcon = AppCompatResources.getDrawable(mboundView1.getContext(), R.drawable.words_close_icon);
                } else {
                    navigationIcon = null;
                }
            } else {
                navigationIcon = null;
            }
        } else {
            navigationIcon = null;
            progress = 0;
            visibility = 0;
        }
        long dirtyFlags_30 = dirtyFlags & 0x30L;
        // Example: when only the progress value changes (0x1), 0x26 is clear. The action bar and
        // text view then keep their earlier state, even though navigationIcon and enabled hold
        // default values at this point.
        if ((dirtyFlags & 0x26L) != 0) {
            this.mboundView1.setNavigationIcon(navigationIcon);
            ViewBindingAdapters.bindVisibility(this.mboundView2, enabled, null);
        }
        // The click listeners depend on no variable, so they are attached only on a full
        // invalidation.
        if ((dirtyFlags & 0x20L) != 0) {
            ViewBindingAdapters.setOnClickX(this.mboundView2, mCallback1);
            this.mboundView4.setOnClickListener(mCallback4);
        }
        if ((dirtyFlags & 0x25L) != 0) {
            this.mboundView4.setVisibility(visibility);
            BindingImageUtils.bindPlayGif(this.imageView, progress, null);
        }
        // Mask 0x30 means a new adapter or a full invalidation.
        if (dirtyFlags_30 != 0) {
            RecyclerBindingAdapters.setAdapter(this.planRecyclerView, adapter);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // With no handler the click does nothing.
                if ((mListener != null)) {
                    mListener.onCancelClick();
                }
                break;
            }
            case 1: {
                if ((mListener != null)) {
                    mListener.onBackClick();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        // Any slot other than 0 or 1 returns false and requests no rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelProgress((androidx.lifecycle.LiveData) object, fieldId);
            }
            case 1: {
                return onChangeViewModelEnabled((androidx.lifecycle.LiveData) object, fieldId);
            }
        }
        return false;
    }
}
