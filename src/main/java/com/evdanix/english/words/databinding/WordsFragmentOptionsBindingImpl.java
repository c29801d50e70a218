/*
 * Shows the options panel layout: a FrameLayout root with a title, a subtitle, an icon image, a
 * recycler list and two clickable views. The setters store the view model, listener or adapter,
 * set a dirty bit and request a rebind. The view model's conversation LiveData is observed in
 * field slot 0, and a change there sets bit 0x1 through onFieldChange. executeBindings reads and
 * clears the bits. It then refreshes the texts, icon and page visibility from the current action's
 * page style and swaps the list adapter. On a full invalidation it also sets the list layout, the
 * divider and the click listeners. Clicks return through onItemClick, which looks up the listener
 * at click time.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.evdanix.arch.binding.viewadapter.recyclerview.layout_manager.DividerLines;
import com.evdanix.english.words.adapter.OptionsAdapter;
import com.evdanix.english.words.business.plan.conversation.OptionConversation;
import com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel;

import app.listener.PositionClickListener;

import app.words2.BindingVariables;

import recycler.RecyclerBindingAdapters;

public class WordsFragmentOptionsBindingImpl extends WordsFragmentOptionsBinding implements PositionClickListener.OnPositionClick  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, and slots 7 to 9 are found by view id.
        sIncludes = null;
        sViewsWithIds =  new android.util.SparseIntArray();
        sViewsWithIds.put(com.evdanix.english.words.R.id.cl_frame_options, 7);
        sViewsWithIds.put(com.evdanix.english.words.R.id.cl_frame_test, 8);
        sViewsWithIds.put(com.evdanix.english.words.R.id.sdv_ae_bg, 9);
    }
    // views
    @NonNull
    private final android.widget.FrameLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Carries source id 1, which onItemClick routes to openAEIndex.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    /**
     * Flag bits: 0x1 means a new LiveData value, 0x2 the view model, 0x4 the listener, 0x8 the
     * adapter and 0x10 a full invalidation. 0x20 and 0x40 are set during a pass to record whether
     * an action was present.
     */
    private long mDirtyFlags = -1L;

    public WordsFragmentOptionsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private WordsFragmentOptionsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Passes a local field count of 1, giving one observed slot, which is used for the
        // conversation LiveData.
        super(bindingComponent, root0, 1
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.recyclerview.widget.RecyclerView) bindings[4]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[9]
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (android.widget.TextView) bindings[2]
                , (android.widget.TextView) bindings[5]
        );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        this.sdvAeReturn.setTag(null);
        this.sdvTest.setTag(null);
        this.tvMainTitle.setTag(null);
        this.tvTitriChoose.setTag(null);
        this.tvTitriStartTest.setTag(null);
        setRootTag(root0);
        // listeners
        mCallback6 = new PositionClickListener(this, 2);
        mCallback7 = new PositionClickListener(this, 1);
        // batch finished
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Sets only 0x10. The 0x13, 0x18 and 0x10 masks in executeBindings all contain this
            // bit, so one full pass refreshes every view.
            mDirtyFlags = 0x10L;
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
            setViewModel((com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel) variable);
        }
        else if (BindingVariables.listener == variableId) {
            setListener((com.evdanix.english.words.business.plan.OptionsActionFragment.ActionListener) variable);
        }
        else if (BindingVariables.adapter == variableId) {
            setAdapter((com.evdanix.english.words.adapter.OptionsAdapter) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * The 0x4 bit set here is in none of executeBindings' masks. Clicks read the listener field at
     * the moment they happen, so a new listener needs no view update.
     */
    public void setListener(@Nullable com.evdanix.english.words.business.plan.OptionsActionFragment.ActionListener listener) {
        this.listener = listener;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.evdanix.english.words.business.plan.viewmodel.PersonalityOptionsActionViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    public void setAdapter(@Nullable com.evdanix.english.words.adapter.OptionsAdapter adapter) {
        this.adapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    private boolean onChangeViewModelConversationLiveData(androidx.lifecycle.MutableLiveData<com.evdanix.english.words.business.plan.conversation.OptionConversation.OptionAction> viewModelConversationLiveData, int fieldId) {
        // Only a whole-value change (_all) marks the page for rebinding, and returning true tells
        // the base class to schedule a pass.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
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

        PersonalityOptionsActionViewModel viewModel =  this.viewModel;
        OptionsAdapter adapter =  this.adapter;
        java.lang.String title = null;
        // The visibility starts at 0, which is View.VISIBLE, so the page shows unless the action
        // is null.
        int visibility = 0;
        // Mask 0x13 covers a new LiveData value, a new view model and a full invalidation, which
        // are the cases where the page content can change.
        long dirtyFlags_13 = dirtyFlags & 0x13L;
        int icon;
        java.lang.String subtitle;
        if (dirtyFlags_13 != 0) {
            LiveData<OptionConversation.OptionAction> viewModelConversationLiveData = null;
            if (viewModel != null) {
                viewModelConversationLiveData = viewModel.getConversationLiveData();
            }
            // Registers slot 0 again on every pass, so a replaced view model's LiveData is
            // observed instead of the old one. A null LiveData unregisters the slot.
            updateLiveDataRegistration(0, viewModelConversationLiveData);
            OptionConversation.OptionAction action = null;
            if (viewModelConversationLiveData != null) {
                action = viewModelConversationLiveData.getValue();
            }
            OptionConversation.OptionPageStyle pageStyle = null;
            if (action != null) {
                pageStyle = action.getPageStyle();
            }
            boolean actionIsNull = action == null;
            if (dirtyFlags_13 != 0) {
                dirtyFlags |= actionIsNull ? 0x40L : 0x20L;
            }
            // Example: an action with a null page style keeps the page visible but sets the icon
            // to 0 and both texts to null. A null action does the same and also hides the page.
            if (pageStyle != null) {
                icon = pageStyle.getIcon();
                subtitle = pageStyle.getSubtitle();
                title = pageStyle.getTitle();
            } else {
                subtitle = null;
                icon = 0;
            }
            // the whole page is hidden while there is no action to show
            if (actionIsNull) {
                visibility = View.GONE;
            }
        } else {
            subtitle = null;
            icon = 0;
        }
        // Mask 0x18 means a new adapter or a full invalidation.
        long dirtyFlags_18 = dirtyFlags & 0x18L;
        if ((dirtyFlags & 0x13L) != 0) {
            this.mboundView0.setVisibility(visibility);
            this.sdvAeReturn.setActualImageResource(icon);
            TextViewBindingAdapter.setText(this.tvMainTitle, title);
            TextViewBindingAdapter.setText(this.tvTitriChoose, subtitle);
        }
        if (dirtyFlags_18 != 0) {
            RecyclerBindingAdapters.setAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // The layout manager, the 15 divider and the click listeners depend on no variable, so
            // they are applied only when 0x10 is set.
            this.recyclerView.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(this.recyclerView.getContext()));
            RecyclerBindingAdapters.setDivider(this.recyclerView, DividerLines.horizontalDivider(15));
            this.sdvTest.setOnClickListener(mCallback6);
            this.tvTitriStartTest.setOnClickListener(mCallback7);
        }
    }

    // callback impls
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 2: {
                // With a null listener the click does nothing.
                if ((listener != null)) {
                    listener.closeOptions();
                }
                break;
            }
            case 1: {
                if ((listener != null)) {
                    listener.openAEIndex();
                }
                break;
            }
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId , Object object , int fieldId) {
        // Slot 0 is the only observed field; any other slot returns false and requests no rebind.
        switch (localFieldId) {
            case 0: {
                return onChangeViewModelConversationLiveData((androidx.lifecycle.MutableLiveData) object, fieldId);
            }
        }
        return false;
    }
}
