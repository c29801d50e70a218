/*
 * Fills the phonetic text from the view model's title LiveData, and the English text from the word
 * inside its word-detail LiveData. setViewModel and each LiveData change set bits in mDirtyFlags
 * and request a rebind. executeBindings then reads and clears those bits under a lock and
 * refreshes only the text views whose inputs changed. LiveData slots 0 and 1 are re-registered on
 * each relevant pass, so the binding follows whichever LiveData the current view model returns.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.evdanix.english.words.R;

import app.words2.BindingVariables;

public class WordsCardDetailInclud1BindingImpl extends WordsCardDetailInclud1Binding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        // Slots 3 to 5 are the views found by id; the root (slot 0), English text (slot 1) and
        // phonetic text (slot 2) are found by tag. The array size 6 must therefore cover index 5.
        sViewsWithIds.put(R.id.en_ps_tv, 3);
        sViewsWithIds.put(R.id.usa_ps_tv, 4);
        sViewsWithIds.put(R.id.default_ps_tv, 5);
    }
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView phoneticText;
    public WordsCardDetailInclud1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WordsCardDetailInclud1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed field slots, one per LiveData: 0 for the title and 1 for
        // the word detail.
        super(bindingComponent, root, 2, (android.widget.TextView) bindings[5], (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4], (android.widget.TextView) bindings[1]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.phoneticText = (TextView) bindings[2];
        this.phoneticText.setTag(null);
        this.englishText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 is part of both masks used in executeBindings, so a full invalidate
                // refreshes both text views.
                mDirtyFlags = 0x8L;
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
        // Any other id returns false, telling the caller that this binding has no such variable.
        if (BindingVariables.VIEW_MODEL == variableId) {
            setViewModel((com.evdanix.english.words.business.card.WordsCardFragmentViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.english.words.business.card.WordsCardFragmentViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 is in both masks, so a new view model re-reads both LiveData and
            // re-registers both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.VIEW_MODEL);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onPhoneticChanged((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onWordDetailChanged((androidx.lifecycle.MutableLiveData<com.evdanix.cet.http.bean.WordsDetail>) object, fieldId);
        }
        return false;
    }
    private boolean onPhoneticChanged(androidx.lifecycle.MutableLiveData<java.lang.String> MvViewModelTitleLiveData, int fieldId) {
        // LIVE_DATA marks a change of the LiveData's value; returning true makes the base class
        // schedule a rebind.
        if (fieldId == BindingVariables.LIVE_DATA) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onWordDetailChanged(androidx.lifecycle.MutableLiveData<com.evdanix.cet.http.bean.WordsDetail> MvViewModelWordDetailLiveData, int fieldId) {
        if (fieldId == BindingVariables.LIVE_DATA) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and then cleared under the lock, so a change that arrives
            // during binding sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.String> mvViewModelTitleLiveData = null;
        java.lang.String titleFromMvViewModelWordDetailWord = null;
        java.lang.String titleFromMvViewModelTitleLiveData = null;
        com.evdanix.cet.http.bean.WordsDetail mvViewModelWordDetailLiveData = null;
        androidx.lifecycle.LiveData<com.evdanix.cet.http.bean.WordsDetail> mvViewModelWordDetailLiveData1 = null;
        com.evdanix.cet.http.bean.Words mvViewModelWordDetailWord = null;
        com.evdanix.english.words.business.card.WordsCardFragmentViewModel viewModel = mViewModel;

        // 0xd covers a title change, a new view model or an invalidate; 0xe covers a detail
        // change, a new view model or an invalidate. Example: when only the title LiveData posts,
        // the flags are 0x1; 0x1 & 0xd is nonzero and 0x1 & 0xe is zero, so only phoneticText is
        // set.
        if ((dirtyFlags & 0xfL) != 0) {

            if ((dirtyFlags & 0xdL) != 0) {

                if (viewModel != null) {
                    mvViewModelTitleLiveData = viewModel.getTitleLiveData();
                }
                // Called even with a null LiveData, which drops the old observer in slot 0.
                // Updates from the LiveData reach onFieldChange only once the binding has a
                // lifecycle owner.
                updateLiveDataRegistration(0, mvViewModelTitleLiveData);

                if (mvViewModelTitleLiveData != null) {
                    titleFromMvViewModelTitleLiveData = mvViewModelTitleLiveData.getValue();
                }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                if (viewModel != null) {
                    mvViewModelWordDetailLiveData1 = viewModel.getWordDetailLiveData();
                }
                updateLiveDataRegistration(1, mvViewModelWordDetailLiveData1);

                if (mvViewModelWordDetailLiveData1 != null) {
                    mvViewModelWordDetailLiveData = mvViewModelWordDetailLiveData1.getValue();
                }


                // A null view model, LiveData value, detail or word ends the chain early and
                // leaves the English text null.
                if (mvViewModelWordDetailLiveData != null) {
                    mvViewModelWordDetailWord = mvViewModelWordDetailLiveData.getWord();
                }


                if (mvViewModelWordDetailWord != null) {
                    titleFromMvViewModelWordDetailWord = mvViewModelWordDetailWord.getEnglish();
                }
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {

            TextViewBindingAdapter.setText(this.phoneticText, titleFromMvViewModelTitleLiveData);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            TextViewBindingAdapter.setText(this.englishText, titleFromMvViewModelWordDetailWord);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.getTitleLiveData()
        flag 1 (0x2L): viewModel.getWordDetailLiveData()
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
