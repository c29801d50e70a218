/*
 * Binds the word index card layout to a WordsIndexViewModel, a RecyclerView adapter and an
 * IndexActions click handler. Each setter stores its variable, sets one dirty bit and requests a
 * rebind. executeBindings later takes a snapshot of the bits, reads the view model's words-index
 * LiveData and pushes derived texts and visibility flags into the views. That LiveData is observed
 * in local slot 0, so each new value sets bit 0x1 through onFieldChange and runs the same pass.
 * Taps on the word text and the continue-study text reach onItemClick through two
 * PositionClickListener instances, with ids 1 and 2.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.http.bean.Words;
import com.evdanix.cet.http.bean.cet.words.WordsIndex;
import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.WordsIndexWrapper;
import com.evdanix.english.words.business.index.WordsIndexViewModel;
import com.evdanix.english.words.custom_view.EmptyNoPaddingTextView;

import ui.binding.ViewBindingAdapters;

import app.listener.PositionClickListener;

import recycler.RecyclerBindingAdapters;

import words.binding.EmptyTextViewBindings;

import app.words2.BindingVariables;

/**
 * Also serves as the OnPositionClick target, so one object both fills the views and dispatches
 * their taps to whatever click handler is current.
 */
public class WordsLayoutIndexWordCardBindingImpl extends WordsLayoutIndexWordCardBinding implements PositionClickListener.OnPositionClick {

    /**
     * No included layouts, so mapBindings resolves every view from this layout alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding slots for views that have no binding expressions, so mapBindings
     * can find them by id instead of by tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Listener with id 2 for the continue-study text. It is built once in the constructor and
     * attached only on a full rebind.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback16;
    /**
     * Listener with id 1 for the word text, attached together with mCallback16.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback15;
    /**
     * Bits: 0x1 LiveData value, 0x2 viewModel, 0x4 clickHandler, 0x8 adapter, 0x10 full rebind.
     * The initial -1 is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // Slots 14 to 20 follow the tagged views in slots 0 to 13, which gives the 21 slots passed
        // to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.fl_video, 14);
        sViewsWithIds.put(R.id.iv_index_play, 15);
        sViewsWithIds.put(R.id.v_bottom_sheet, 16);
        sViewsWithIds.put(R.id.v_bottom_sheet_bmargin, 17);
        sViewsWithIds.put(R.id.ll_words_total_freq_w, 18);
        sViewsWithIds.put(R.id.ll_words_group_title, 19);
        sViewsWithIds.put(R.id.v_bottom_padding, 20);
    }

    // views
    @NonNull
    private final EmptyNoPaddingTextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public WordsLayoutIndexWordCardBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 is the slot count: 14 tagged views plus the 7 views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private WordsLayoutIndexWordCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the one observable slot that executeBindings uses for the
        // words-index LiveData; the casts pick each base-class view by its slot index.
        super(bindingComponent, root, 1
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.ImageView) bindings[15]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout) bindings[18]
                , (com.evdanix.arch.widget.SaveStateMotionLayout) bindings[0]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (android.widget.TextView) bindings[13]
                , (android.widget.TextView) bindings[1]
                , (com.evdanix.english.words.custom_view.EmptyNoPaddingTextView) bindings[12]
                , (android.widget.TextView) bindings[2]
                , (android.view.View) bindings[20]
                , (android.view.View) bindings[16]
                , (android.view.View) bindings[17]
        );
        // Clears the binding tags on the views once mapBindings has used them to locate the views.
        this.contentLayout.setTag(null);
        this.mboundView11 = (EmptyNoPaddingTextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.motionLayout.setTag(null);
        this.recyclerView.setTag(null);
        this.continueStudyText.setTag(null);
        this.wordText.setTag(null);
        this.groupTitleView.setTag(null);
        this.meanText.setTag(null);
        // Links the root view to this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // listeners
        mCallback16 = new PositionClickListener(this, 2);
        mCallback15 = new PositionClickListener(this, 1);
        // Sets bit 0x10, so the first pass fills every view and attaches both click listeners.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x10 falls inside the masks 0x13, 0x18 and 0x10, so any
            // earlier bits are already covered.
            mDirtyFlags = 16L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // The cast holds because slot 0 is only ever registered with the view model's
                // words-index LiveData.
                return onSourceChanged((androidx.lifecycle.LiveData<com.evdanix.english.words.bean.WordsIndexWrapper>) object, fieldId);
        }
        return false;
    }

    private boolean onSourceChanged(androidx.lifecycle.LiveData<com.evdanix.english.words.bean.WordsIndexWrapper> source, int fieldId) {
        // A LiveData change arrives as _all (the whole value changed) and marks the card dirty;
        // any other property id returns false and no rebind follows.
        if (fieldId == BindingVariables._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an id this layout does not declare, so the caller can tell that the
        // variable was not applied.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.index.WordsIndexViewModel) variable);
        } else if (BindingVariables.clickHandler == variableId) {
            setClickHandler((com.evdanix.english.words.business.index.WordsIndexFragment.IndexActions) variable);
        } else if (BindingVariables.adapter == variableId) {
            setAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.english.words.business.index.WordsIndexViewModel ViewModel) {
        // Bit 0x2 falls in mask 0x13, so a new view model makes the next pass re-register slot 0
        // to its LiveData.
        this.viewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setClickHandler(@Nullable com.evdanix.english.words.business.index.WordsIndexFragment.IndexActions ClickHandler) {
        // Bit 0x4 is in no mask of executeBindings. The handler takes effect anyway, because
        // onItemClick reads the field at tap time.
        this.clickHandler = ClickHandler;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.clickHandler);
        super.requestRebind();
    }

    @Override
    public void setAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter Adapter) {
        // Bit 0x8 falls in mask 0x18, so only the RecyclerView's adapter is rebound.
        this.adapter = Adapter;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock: a change that arrives during the pass sets fresh
            // bits and schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Copies the fields to locals so that a setter running concurrently cannot change the
        // values halfway through the pass.
        WordsIndexViewModel viewModel = this.viewModel;
        RecyclerView.Adapter adapter = this.adapter;
        boolean hasWords = false;
        Words wordsCurrentlyLearned = null;
        String wordStr = null;
        LiveData<WordsIndexWrapper> wordsIndexData = null;
        String wordsGroupStr = null;
        WordsIndex wordsIndex = null;
        String totalFreqStr = null;
        String totalFreqValue = null;
        int totalWordFreq = 0;
        boolean wordsGroupStrEmpty = false;
        boolean hasWordsGroup = false;
        String meanStr = null;
        WordsIndexWrapper wrapper = null;

        // 0x13 is the data bit, the viewModel bit or a full rebind.
        if ((dirtyFlags & 0x13L) != 0) {
            if (viewModel != null) {
                wordsIndexData = viewModel.getWordsIndex();
            }
            // Passing null when there is no view model drops any earlier observation held in slot
            // 0.
            updateLiveDataRegistration(0, wordsIndexData);
            if (wordsIndexData != null) {
                wrapper = wordsIndexData.getValue();
            }
            if (wrapper != null) {
                wordsIndex = wrapper.getSource();
                meanStr = wrapper.getMeanStr();
                wordsGroupStr = wrapper.getWordsGroupStr();
            }
            // With a null wrapper or source, totalWordFreq stays 0, so hasWords is false and both
            // frequency texts read "0".
            if (wordsIndex != null) {
                totalWordFreq = wordsIndex.getTotalWordFreq();
                wordsCurrentlyLearned = wordsIndex.getWord();
            }
            // A null group string leaves wordsGroupStrEmpty false, so hasWordsGroup is true. Only
            // a non-null empty string, such as "", hides the group views.
            if (wordsGroupStr != null) {
                wordsGroupStrEmpty = wordsGroupStr.isEmpty();
            }
            // Both strings carry the same text. A frequency of 42 gives "42" on mboundView8 and on
            // mboundView5.
            totalFreqStr = "" + totalWordFreq;
            // Zero or a negative frequency counts as no words.
            hasWords = totalWordFreq > 0;
            totalFreqValue = String.valueOf(totalWordFreq);
            hasWordsGroup = !wordsGroupStrEmpty;
            if (wordsCurrentlyLearned != null) {
                wordStr = wordsCurrentlyLearned.getEnglish();
            }
        }

        if ((dirtyFlags & 0x13L) != 0) {
            // contentLayout and views 4 to 9 all follow hasWords. mboundView11 and groupTitleView
            // follow hasWordsGroup and also receive the empty flag through bindFix.
            ViewBindingAdapters.bindVisibility(this.contentLayout, hasWords, null);
            EmptyTextViewBindings.bindFix(this.mboundView11, wordsGroupStrEmpty);
            ViewBindingAdapters.bindVisibility(this.mboundView11, hasWordsGroup, null);
            ViewBindingAdapters.bindVisibility(this.mboundView4, hasWords, null);
            TextViewBindingAdapter.setText(this.mboundView5, totalFreqValue);
            ViewBindingAdapters.bindVisibility(this.mboundView5, hasWords, null);
            ViewBindingAdapters.bindVisibility(this.mboundView6, hasWords, null);
            ViewBindingAdapters.bindVisibility(this.mboundView7, hasWords, null);
            TextViewBindingAdapter.setText(this.mboundView8, totalFreqStr);
            ViewBindingAdapters.bindVisibility(this.mboundView8, hasWords, null);
            ViewBindingAdapters.bindVisibility(this.mboundView9, hasWords, null);
            TextViewBindingAdapter.setText(this.wordText, wordStr);
            TextViewBindingAdapter.setText(this.groupTitleView, wordsGroupStr);
            EmptyTextViewBindings.bindFix(this.groupTitleView, wordsGroupStrEmpty);
            ViewBindingAdapters.bindVisibility(this.groupTitleView, hasWordsGroup, null);
            TextViewBindingAdapter.setText(this.meanText, meanStr);
        }
        // 0x18 is the adapter bit or a full rebind.
        if ((dirtyFlags & 0x18L) != 0) {
            RecyclerBindingAdapters.setAdapter(this.recyclerView, adapter);
        }
        // The listeners are fixed objects, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x10L) != 0) {
            ViewBindingAdapters.setOnClickX(this.continueStudyText, mCallback16);
            ViewBindingAdapters.setOnClickX(this.wordText, mCallback15);
        }
    }

    @Override
    public final void onItemClick(int id, android.view.View view) {
        boolean handler;
        switch (id) {
            case 1: {
                com.evdanix.english.words.business.index.WordsIndexFragment.IndexActions clickHandler = this.clickHandler;
                handler = false;
                handler = clickHandler != null;
                if (handler) {
                    clickHandler.playCurrentWord();
                }
                break;
            }
            case 2: {
                com.evdanix.english.words.business.index.WordsIndexFragment.IndexActions clickHandler = this.clickHandler;
                handler = false;
                handler = clickHandler != null;
                if (handler) {
                    clickHandler.onContinueStudy();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): clickHandler
        flag 3 (0x8L): adapter
        flag 4 (0x10L): null
    flag mapping end*/
}
