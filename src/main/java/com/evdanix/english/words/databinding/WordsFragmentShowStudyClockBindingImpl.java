/*
 * Binding for the study-clock layout, which binds one value: the view model's request handler goes
 * into the loading layout, together with the lifecycle owner. setViewModel and setOwner each store
 * their value, set their own dirty bit and request a rebind. invalidateAll sets the "all" bit.
 * executeBindings takes and clears the bits under the lock, then calls
 * ViewBindingAdapters.bindRequestState when any bit is set. Views come from mapBindings with
 * nineteen slots: the root LinearLayout at 0, the loading layout at 1 and the ids registered in
 * the static block at 2 to 18.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.english.words.R;
import com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel;

import ui.binding.ViewBindingAdapters;
import app.words2.BindingVariables;
import app.resource.RequestStatePoster;

public class WordsFragmentShowStudyClockBindingImpl extends WordsFragmentShowStudyClockBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Numbering starts at 2 because slot 0 is the root and slot 1 is the loading layout, which
        // has no entry here.
        sViewsWithIds.put(R.id.action_bar, 2);
        sViewsWithIds.put(R.id.guarantee_save_state_name, 3);
        sViewsWithIds.put(R.id.current_study_progress_title_tv, 4);
        sViewsWithIds.put(R.id.all_study_title_tv, 5);
        sViewsWithIds.put(R.id.all_study_num_tv, 6);
        sViewsWithIds.put(R.id.study_all_need_day_title_tv, 7);
        sViewsWithIds.put(R.id.study_all_need_day_num_tv, 8);
        sViewsWithIds.put(R.id.day_text_tv, 9);
        sViewsWithIds.put(R.id.study_progress_bar, 10);
        sViewsWithIds.put(R.id.today_study_total_tv, 11);
        sViewsWithIds.put(R.id.all_words_num_tv, 12);
        sViewsWithIds.put(R.id.already_study_words_num_tv, 13);
        sViewsWithIds.put(R.id.year_month_tv, 14);
        sViewsWithIds.put(R.id.next_month_btn, 15);
        sViewsWithIds.put(R.id.before_month_btn, 16);
        sViewsWithIds.put(R.id.calendar_view, 17);
        sViewsWithIds.put(R.id.study_record_status_parent_layout, 18);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public WordsFragmentShowStudyClockBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots: indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private WordsFragmentShowStudyClockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.evdanix.arch.widget.ArchActionBar) bindings[2]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[16]
            , (com.haibin.calendarview.CalendarView) bindings[17]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[9]
            , (androidx.core.widget.NestedScrollView) bindings[3]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[1]
            , (com.facebook.drawee.view.SimpleDraweeView) bindings[15]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (com.evdanix.english.words.custom_view.CircleProgressBar) bindings[10]
            , (android.widget.FrameLayout) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the layout tags on the loading layout and the root before setRootTag attaches
        // this binding.
        this.loadingLayout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the "all" bit, so after this call the flags read 0x4 until the next bind.
                mDirtyFlags = 0x4L;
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
        // The viewModel and lifecycleOwner ids go to their setters; any other id returns false and
        // changes nothing.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel) variable);
        }
        else if (BindingVariables.lifecycleOwner == variableId) {
            setOwner((androidx.lifecycle.LifecycleOwner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x1, announces the property change and asks for a rebind. After invalidateAll the
     * flags become 0x4 | 0x1 = 0x5.
     */
    public void setViewModel(@Nullable com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    /**
     * Sets bit 0x2 the same way that setViewModel sets 0x1.
     */
    public void setOwner(@Nullable androidx.lifecycle.LifecycleOwner owner) {
        this.lifecycleOwner = owner;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.lifecycleOwner);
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
            // Taken and cleared under the lock, so a setter running during the bind leaves its bit
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RequestStatePoster viewModelRequestHandler = null;
        ShowStudyClockFragmentViewModel viewModel = this.viewModel;
        LifecycleOwner lifecycleOwner = this.lifecycleOwner;

        // 0x7 covers all three bits. For example, 0x5 & 0x7 = 0x5, which is non-zero, so a pending
        // view model or "all" change triggers the bind.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    viewModelRequestHandler = viewModel.getRequestHandler();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // The handler stays null when there is no view model and is passed on as null.
            ViewBindingAdapters.bindRequestState(this.loadingLayout, lifecycleOwner, viewModelRequestHandler);
        }
    }
    /**
     * Declared with all bits set, so a bind counts as pending from construction until the first
     * executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): lifecycleOwner
        flag 2 (0x4L): all
    flag mapping end*/
}
