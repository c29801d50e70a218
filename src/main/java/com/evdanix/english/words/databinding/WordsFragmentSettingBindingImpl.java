package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.evdanix.arch.component.sp.AbsPreference;
import com.evdanix.arch.component.sp.apimpl.BoolPreference;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.global.SPViewModel;
import com.evdanix.english.words.business.setting.SettingFragment;
import com.evdanix.english.words.business.setting.SettingViewModel;

import app.words2.BindingVariables;
import app.listener.OnPositionClick;
import options.Hobbies;
import options.StudyPatterns;
import plan.StudyPlan;
import cet.words.WordsPreferenceWrapper;

/**
 * Implements the position click listener so each clickable row's callback returns here with the id
 * it was built with.
 */
public class WordsFragmentSettingBindingImpl extends WordsFragmentSettingBinding implements OnPositionClick.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The loading layout is slot 11; slots 0 to 10 are views with binding expressions and
        // carry no id entry.
        sViewsWithIds.put(R.id.cll_setting, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.FrameLayout mboundView1;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView10;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.FrameLayout mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.FrameLayout mboundView7;
    @NonNull
    private final androidx.appcompat.widget.SwitchCompat mboundView8;
    @NonNull
    private final android.widget.FrameLayout mboundView9;
    /**
     * Callbacks are built once in the constructor and attached only on a full rebind, flag 0x40.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;

    public WordsFragmentSettingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 12 covers slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private WordsFragmentSettingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields: slot 0 is viewModel.planNo, slot 1 the replace-words preference,
        // slot 2 the showText preference; these indexes must match onFieldChange and the
        // updateLiveDataRegistration calls.
        super(bindingComponent, root, 3
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.FrameLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.SwitchCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.FrameLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.FrameLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.SwitchCompat) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.FrameLayout) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(root);
        // The numbers 1 to 5 are the source ids switched on in onItemClick; callback 1 goes on
        // view 1, 2 on 3, 3 on 5, 4 on 7, 5 on 9.
        mCallback1 = new OnPositionClick(this, 1);
        mCallback5 = new OnPositionClick(this, 5);
        mCallback3 = new OnPositionClick(this, 3);
        mCallback4 = new OnPositionClick(this, 4);
        mCallback2 = new OnPositionClick(this, 2);
        // Called last so the callbacks exist before the first rebind attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the "all" flag; every block in executeBindings tests a mask containing
                // it, so all views are refreshed.
                mDirtyFlags = 0x40L;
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
            setViewModel((com.evdanix.english.words.business.setting.SettingViewModel) variable);
        }
        else if (BindingVariables.listener == variableId) {
            setListener((com.evdanix.english.words.business.setting.SettingFragment.SettingClickHandler) variable);
        }
        else if (BindingVariables.spViewModel == variableId) {
            setSpViewModel((com.evdanix.english.words.business.global.SPViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.evdanix.english.words.business.setting.SettingViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x8 marks viewModel; it is part of mask 0x49, so only the plan texts are recomputed.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    public void setListener(@Nullable com.evdanix.english.words.business.setting.SettingFragment.SettingClickHandler listener) {
        this.listener = listener;
        synchronized(this) {
            // 0x10 marks listener; no executeBindings mask contains it, because the listener is
            // read at click time rather than bound.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }
    public void setSpViewModel(@Nullable com.evdanix.english.words.business.global.SPViewModel spViewModel) {
        this.spViewModel = spViewModel;
        synchronized(this) {
            // 0x20 marks spViewModel; it is in both 0x62 and 0x64, so both switches are refreshed.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.spViewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case numbers are the registration slots used in executeBindings; a mismatch would
        // dirty the wrong views.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPlanNo((LiveData<WordsPreferenceWrapper>) object, fieldId);
            case 1 :
                return onChangeSpViewModelPReplaceWordSPreference((BoolPreference) object, fieldId);
            case 2 :
                return onChangeSpViewModelShowText((BoolPreference) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPlanNo(LiveData<WordsPreferenceWrapper> ViewModelPlanNo, int fieldId) {
        // Only a whole-object change is acted on; other field ids return false and trigger no
        // rebind.
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpViewModelPReplaceWordSPreference(BoolPreference SpViewModelPReplaceWordSPreference, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSpViewModelShowText(BoolPreference SpViewModelShowText, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a change arriving during binding sets
        // new bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SettingViewModel viewModel = this.viewModel;
        SPViewModel spViewModel = this.spViewModel;
        boolean spViewModelShowTextValue = false;
        boolean spViewModelReplaceWordsPreferenceValue = false;
        String viewModelPlanNoValueStudyPlanText = null;
        String viewModelPlanNoValueStudyPatternName = null;
        String viewModelPlanNoValueHobbyName = null;

        // 0x49 is planNo, viewModel or all: 0x1 plus 0x8 plus 0x40.
        if ((dirtyFlags & 0x49L) != 0) {
            LiveData<WordsPreferenceWrapper> viewModelPlanNo = null;
            if (viewModel != null) {
                viewModelPlanNo = viewModel.getPlanNo();
            }
            // Registering even a null LiveData drops the observer on a previous one, so a replaced
            // view model stops driving this view.
            updateLiveDataRegistration(0, viewModelPlanNo);

            WordsPreferenceWrapper viewModelPlanNoValue = null;
            if (viewModelPlanNo != null) {
                viewModelPlanNoValue = viewModelPlanNo.getValue();
            }

            int viewModelPlanNoValueHobby = 0;
            StudyPatterns.StudyPattern viewModelPlanNoValueStudyPattern = null;
            StudyPlan viewModelPlanNoValueStudyPlan = null;
            // With no value, the hobby id stays 0 and the other parts stay null; the hobby name
            // still comes from Hobbies.of(0).
            if (viewModelPlanNoValue != null) {
                viewModelPlanNoValueHobby = viewModelPlanNoValue.getHobby();
                viewModelPlanNoValueStudyPattern = viewModelPlanNoValue.getStudyPattern();
                viewModelPlanNoValueStudyPlan = viewModelPlanNoValue.getStudyPlan();
            }

            Hobbies.Hobby hobby = Hobbies.of(viewModelPlanNoValueHobby);
            viewModelPlanNoValueStudyPatternName = viewModelPlanNoValueStudyPattern != null ? viewModelPlanNoValueStudyPattern.getName() : null;
            String[] viewModelPlanNoValueStudyPlanTexts = null;
            if (viewModelPlanNoValueStudyPlan != null) {
                viewModelPlanNoValueStudyPlanTexts = viewModelPlanNoValueStudyPlan.getTexts();
            }
            viewModelPlanNoValueHobbyName = hobby != null ? hobby.getName() : null;
            // Only the first entry of the plan texts is shown; getFromArray returns null rather
            // than throwing on an empty array.
            viewModelPlanNoValueStudyPlanText = viewModelPlanNoValueStudyPlanTexts != null ? ViewDataBinding.getFromArray(viewModelPlanNoValueStudyPlanTexts, 0) : null;
        }

        // 0x66 is the union of the two preference masks below, so neither is read unless one of
        // its flags is set.
        if ((dirtyFlags & 0x66L) != 0) {
            // 0x62 covers the replace-words preference, spViewModel and all.
            if ((dirtyFlags & 0x62L) != 0) {
                AbsPreference spViewModelReplaceWordsPreference = null;
                if (spViewModel != null) {
                    spViewModelReplaceWordsPreference = spViewModel.getReplaceWordsPreference();
                }
                updateLiveDataRegistration(1, spViewModelReplaceWordsPreference);
                // safeUnbox turns a missing preference or null value into false, so the switch
                // shows unchecked.
                spViewModelReplaceWordsPreferenceValue = ViewDataBinding.safeUnbox(spViewModelReplaceWordsPreference != null ? (Boolean) spViewModelReplaceWordsPreference.getValue() : null);
            }
            // 0x64 covers the showText preference, spViewModel and all.
            if ((dirtyFlags & 0x64L) != 0) {
                AbsPreference spViewModelShowText = null;
                if (spViewModel != null) {
                    spViewModelShowText = spViewModel.getShowText();
                }
                updateLiveDataRegistration(2, spViewModelShowText);
                spViewModelShowTextValue = ViewDataBinding.safeUnbox(spViewModelShowText != null ? (Boolean) spViewModelShowText.getValue() : null);
            }
        }
        // Listeners are set only on a full rebind; the callbacks never change after construction.
        if ((dirtyFlags & 0x40L) != 0) {
            this.mboundView1.setOnClickListener(mCallback1);
            this.mboundView3.setOnClickListener(mCallback2);
            this.mboundView5.setOnClickListener(mCallback3);
            this.mboundView7.setOnClickListener(mCallback4);
            this.mboundView9.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // View 10 follows showText and view 8 follows replace-words, each only when its own
            // mask is dirty.
            CompoundButtonBindingAdapter.setChecked(this.mboundView10, spViewModelShowTextValue);
        }
        if ((dirtyFlags & 0x49L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, viewModelPlanNoValueStudyPlanText);
            TextViewBindingAdapter.setText(this.mboundView4, viewModelPlanNoValueStudyPatternName);
            TextViewBindingAdapter.setText(this.mboundView6, viewModelPlanNoValueHobbyName);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView8, spViewModelReplaceWordsPreferenceValue);
        }
    }

    // sourceId is the id the click callback was created with in the constructor
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                SettingFragment.SettingClickHandler listener = this.listener;
                if (listener != null) {
                    listener.showPlanDialog();
                }
                break;
            }
            case 2: {
                SettingFragment.SettingClickHandler listener = this.listener;
                if (listener != null) {
                    listener.showPatternDialog();
                }
                break;
            }
            case 3: {
                SettingFragment.SettingClickHandler listener = this.listener;
                if (listener != null) {
                    listener.showHobbyDialog();
                }
                break;
            }
            // Id 4 toggles the replace-words preference directly instead of calling the listener,
            // and does nothing while spViewModel is null.
            case 4: {
                SPViewModel spViewModel = this.spViewModel;
                if (spViewModel != null) {
                    spViewModel.toggle(spViewModel.getReplaceWordsPreference());
                }
                break;
            }
            case 5: {
                SettingFragment.SettingClickHandler listener = this.listener;
                if (listener != null) {
                    listener.save();
                }
                break;
            }
        }
    }
    /**
     * Every bit starts set so the binding reads as pending until the first executeBindings.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.planNo
        flag 1 (0x2L): spViewModel.replaceWordsPreference
        flag 2 (0x4L): spViewModel.showText
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): listener
        flag 5 (0x20L): spViewModel
        flag 6 (0x40L): all
    flag mapping end*/
}
