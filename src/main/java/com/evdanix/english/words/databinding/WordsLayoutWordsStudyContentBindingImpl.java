/*
 * Binds the study question layout to a WordsStudyViewModel and a ViewActions listener. Setters set
 * dirty bits and request a rebind. executeBindings snapshots the bits, reads the current-question
 * LiveData (observed in slot 0) and the view model's event tracker, then derives the question mode
 * flags, the stem text, the image and the visibility of each area. Three PositionClickListener
 * instances route taps to onItemClick: id 1 shows the mark-easy action, and ids 2 and 3 both play
 * the sound.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.word_study.WordQuestionWrapper;
import com.evdanix.english.words.business.study.view_bean.QuestionState;
import com.evdanix.english.words.business.study.view_bean.QuestionImageState;

import ui.binding.BindingImageUtils;

import ui.binding.ViewBindingAdapters;

import app.study.question.StudyQuestionController;

import app.words.fill.FillBlankSpanUtils;

import app.listener.PositionClickListener;

import words.question.QuestionMode;

import binding.WordsSentenceBindings;

import app.words2.BindingVariables;

public class WordsLayoutWordsStudyContentBindingImpl extends WordsLayoutWordsStudyContentBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    /**
     * Id 2, for the play icon.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    /**
     * Id 3, for the sound icon.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    /**
     * Id 1, for mboundView1.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Bits: 0x1 LiveData value, 0x2 listener, 0x4 viewModel, 0x8 full rebind.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        // With no id map, each of the 10 views is found by its binding tag.
        sViewsWithIds = null;
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final com.evdanix.english.words.custom_view.sentence.WordsSentenceTextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final com.facebook.drawee.view.SimpleDraweeView mboundView9;

    public WordsLayoutWordsStudyContentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots, numbered 0 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private WordsLayoutWordsStudyContentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (com.facebook.drawee.view.SimpleDraweeView) bindings[5]
                , (android.widget.ImageView) bindings[4]
                , (android.widget.TextView) bindings[3]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.evdanix.english.words.custom_view.sentence.WordsSentenceTextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.facebook.drawee.view.SimpleDraweeView) bindings[9];
        this.mboundView9.setTag(null);
        this.soundIcon.setTag(null);
        this.playIcon.setTag(null);
        this.contentText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new PositionClickListener(this, 2);
        mCallback3 = new PositionClickListener(this, 3);
        mCallback1 = new PositionClickListener(this, 1);
        // Sets bit 0x8, which falls in both masks 0xd and 0x8, so the first pass binds every view
        // and listener.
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
            // 8 is the full-rebind bit, which every block's mask includes.
            mDirtyFlags = 8L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onDataChanged((androidx.lifecycle.LiveData<com.evdanix.english.words.business.study.view_bean.QuestionState>) object, fieldId);
        }
        return false;
    }

    private boolean onDataChanged(androidx.lifecycle.LiveData<com.evdanix.english.words.business.study.view_bean.QuestionState> data, int fieldId) {
        // A LiveData change arrives as _all (the whole value changed) and marks the content dirty.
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
        boolean variableSet = true;
        if (BindingVariables.listener == variableId) {
            setListener((com.evdanix.english.words.business.study.view.WordsStudyFragment.ViewActions) variable);
        } else if (BindingVariables.viewModel == variableId) {
            setViewModel((com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel ViewModel) {
        // Bit 0x4 falls in mask 0xd, so a new view model makes the next pass re-register slot 0 to
        // its question LiveData.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void setListener(@Nullable com.evdanix.english.words.business.study.view.WordsStudyFragment.ViewActions Listener) {
        // Bit 0x2 is in no mask. onItemClick reads mListener at tap time, so a new listener needs
        // no rebind.
        this.mListener = Listener;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.listener);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel viewModel = this.mViewModel;
        LiveData<QuestionState> questionData = null;
        CharSequence questionTextStr = null;
        boolean isEn2Ch = false;
        boolean isCompletion = false;
        boolean isCh2En = false;
        boolean isFillBlank = false;
        boolean showAnswerArea = false;
        QuestionImageState imageState = null;
        boolean imageVisible = false;
        WordQuestionWrapper question = null;
        QuestionState state = null;
        QuestionMode questionType = null;
        int questionSoundTextRes = 0;
        StudyQuestionController questionEventTracker = null;
        boolean questionStudyable = false;
        String imgUrl = null;
        String chinese = null;

        // 0xd is the data bit, the viewModel bit or a full rebind.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                questionData = viewModel.getCurrentQuestionData();
                questionEventTracker = viewModel.getEventTracker();
            }
            // A null questionData removes any earlier observation in slot 0.
            updateLiveDataRegistration(0, questionData);
            if (questionData != null) {
                state = questionData.getValue();
            }
            if (questionEventTracker != null) {
                // Without a tracker, questionStudyable stays false.
                questionStudyable = questionEventTracker.isNewWithoutAnswers(state);
            }
            if (state != null) {
                imageState = state.getImageState();
                question = state.getQuestionSource();
            }
            // Called even when state is null. The one result feeds both mboundView7 and
            // contentText.
            questionTextStr = FillBlankSpanUtils.buildStemText(state);
            if (imageState != null) {
                imageVisible = imageState.isImageVisible();
            }
            if (question != null) {
                questionType = question.getType();
                chinese = question.getChinese();
                imgUrl = question.getImgUrl();
            }
            // A null question type makes all four flags false, so the answer area, the fill-blank
            // row, the sound icon and the play icon all receive false.
            isCompletion = questionType == QuestionMode.COMPLETION;
            isEn2Ch = questionType == QuestionMode.EN2CH;
            isCh2En = questionType == QuestionMode.CH2EN;
            isFillBlank = questionType == QuestionMode.FILL_BLANK;
            if ((dirtyFlags & 0xdL) != 0) {
                if (isCh2En) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
        }

        if ((dirtyFlags & 0x8L) != 0) {
            // The sound icon's playing drawable is a constant, so it is set only on a full rebind.
            questionSoundTextRes = R.drawable.words_study_sound_playing;
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // CH2EN or COMPLETION shows the answer area. EN2CH gives false.
            showAnswerArea = isCh2En || isCompletion;
        }

        // Listeners and the sound drawable never change, so they are bound only on a full rebind.
        if ((dirtyFlags & 0x8L) != 0) {
            ViewBindingAdapters.setOnClickX(this.mboundView1, mCallback1);
            ViewBindingAdapters.setOnClickX(this.soundIcon, mCallback3);
            BindingImageUtils.bindPlayGif(this.soundIcon, questionSoundTextRes, Boolean.FALSE);
            ViewBindingAdapters.setOnClickX(this.playIcon, mCallback2);
        }

        if ((dirtyFlags & 0xdL) != 0) {
            // mboundView1 uses bindInVisibility, while the other views use bindVisibility.
            ViewBindingAdapters.bindInVisibility(this.mboundView1, questionStudyable, null);
            ViewBindingAdapters.bindVisibility(this.mboundView2, showAnswerArea, null);
            ViewBindingAdapters.bindVisibility(this.mboundView6, isFillBlank, null);
            WordsSentenceBindings.setWordsSentenceText(this.mboundView7, questionTextStr);
            TextViewBindingAdapter.setText(this.mboundView8, chinese);
            BindingImageUtils.bindActualImageUri(this.mboundView9, imgUrl);
            ViewBindingAdapters.bindVisibility(this.mboundView9, imageVisible, null);
            // Only EN2CH shows the sound icon, and only COMPLETION shows the play icon.
            ViewBindingAdapters.bindVisibility(this.soundIcon, isEn2Ch, null);
            ViewBindingAdapters.bindVisibility(this.playIcon, isCompletion, null);
            TextViewBindingAdapter.setText(this.contentText, questionTextStr);
        }
    }

    @Override
    public final void onItemClick(int id, android.view.View view) {
        boolean handler;
        switch (id) {
            case 1: {
                com.evdanix.english.words.business.study.view.WordsStudyFragment.ViewActions listener = this.mListener;
                handler = false;
                handler = listener != null;
                if (handler) {
                    listener.showMarkEasyWords();
                }
                break;
            }
            case 2: {
                com.evdanix.english.words.business.study.view.WordsStudyFragment.ViewActions listener = this.mListener;
                handler = false;
                handler = listener != null;
                if (handler) {
                    listener.playSound();
                }
                break;
            }
            case 3: {
                com.evdanix.english.words.business.study.view.WordsStudyFragment.ViewActions listener = this.mListener;
                handler = false;
                handler = listener != null;
                if (handler) {
                    listener.playSound();
                }
                break;
            }
        }
    }

    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): listener
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): data.question.type != CH2EN
        flag 5 (0x20L): data.question.type == CH2EN
    flag mapping end*/
}
