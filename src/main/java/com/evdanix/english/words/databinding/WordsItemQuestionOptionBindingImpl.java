/*
 * Renders one answer option of a word question. The text is the option, plus " " and likeWordFix()
 * when correct is true; the background is chosen from correct and wrong, the text colour from
 * correct, and icon visibility from answered. Each setter ORs its own bit into mDirtyFlags
 * (question 0x1, wrong 0x2, answered 0x4, correct 0x8) and requests a rebind; invalidateAll sets
 * 0x10. executeBindings snapshots and clears the bits, then recomputes and writes each output only
 * when its mask matches: text 0x19, background 0x1a, colour 0x18, icon 0x14. Null Booleans are
 * unboxed with safeUnbox and count as false.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

import com.evdanix.english.words.R;

import ui.binding.ViewBindingAdapters;

import app.words2.BindingVariables;

public class WordsItemQuestionOptionBindingImpl extends WordsItemQuestionOptionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * The two animation views are found by id and land in slots 4 and 5, after the tagged slots 0
     * to 3 (root, container, text, icon).
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.iv_right_anim, 4);
        sViewsWithIds.put(R.id.iv_wrong_anim, 5);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;
    public WordsItemQuestionOptionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: four tagged views plus the two id-mapped animation views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private WordsItemQuestionOptionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Container is slot 1 and icon slot 3; slot 2 is the text view kept below as mboundView2.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[5]
            );
        this.container.setTag(null);
        this.icon.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in every output mask (0x19, 0x1a, 0x18, 0x14), so one full invalidation
                // recomputes all four outputs. Overwriting pending bits is therefore harmless.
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
        // WordsOptionAdapter sets the option, whether it is the learner's answer (hasAnswer: white
        // text, coloured background, suffix), whether that answer is right (isCorrect: green, else
        // red) and whether it is being submitted (submitting: icon).
        if (BindingVariables.option == variableId) {
            setQuestion((com.evdanix.english.words.bean.word_study.QuestionOption) variable);
        }
        else if (BindingVariables.isCorrect == variableId) {
            // isCorrect feeds mWrong and hasAnswer feeds mCorrect. In executeBindings the field
            // named correct therefore decides colour, suffix and background family, while wrong
            // only picks between the two answered backgrounds.
            setWrong((java.lang.Boolean) variable);
        }
        else if (BindingVariables.submitting == variableId) {
            setAnswered((java.lang.Boolean) variable);
        }
        else if (BindingVariables.hasAnswer == variableId) {
            setCorrect((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x1 only refreshes the option text (mask 0x19), not background, colour or icon.
     */
    public void setQuestion(@Nullable com.evdanix.english.words.bean.word_study.QuestionOption Question) {
        this.mQuestion = Question;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.question);
        super.requestRebind();
    }
    /**
     * Bit 0x2 only refreshes the background (mask 0x1a).
     */
    public void setWrong(@Nullable Boolean Wrong) {
        this.mWrong = Wrong;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BindingVariables.wrong);
        super.requestRebind();
    }
    /**
     * Bit 0x4 only refreshes icon visibility (mask 0x14).
     */
    public void setAnswered(@Nullable Boolean Answered) {
        this.mAnswered = Answered;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BindingVariables.answered);
        super.requestRebind();
    }
    /**
     * Bit 0x8 is in the text, background and colour masks, so a change to correct refreshes all
     * three but leaves the icon alone.
     */
    public void setCorrect(@Nullable Boolean Correct) {
        this.mCorrect = Correct;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingVariables.correct);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads all four fields once before any branch, so every decision in this pass uses the
        // same values.
        com.evdanix.english.words.bean.word_study.QuestionOption question = mQuestion;
        java.lang.Boolean wrong = mWrong;
        java.lang.Boolean answered = mAnswered;
        java.lang.Boolean correct = mCorrect;
        // read question.option
        java.lang.String questionOption = (dirtyFlags & 0x19L) != 0 && question != null ? question.getOption() : null;
        // read androidx.databinding.ViewDataBinding.safeUnbox(answered)
        boolean answeredSafeUnbox = (dirtyFlags & 0x14L) != 0 ? androidx.databinding.ViewDataBinding.safeUnbox(answered) : false;
        // Left without initial values; every branch below assigns both before they are used.
        boolean correctSafeUnbox;
        int correctSafeUnboxMboundView2MboundView2AndroidColorWordsWhiteMboundView2AndroidColorWordsT1;

        // 0x1b is the union of the masks that need correct: text 0x19, background 0x1a and colour
        // 0x18.
        if ((dirtyFlags & 0x1bL) != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(correct)
                correctSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(correct);
            if((dirtyFlags & 0x18L) != 0) {
                if(correctSafeUnbox) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // 0x100 records that correct is true while a background input changed; only then is
            // wrong read below.
            if((dirtyFlags & 0x1aL) != 0) {
                if(correctSafeUnbox) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
            // 0x4000 records that correct is true while a text input changed; only then is
            // likeWordFix() read below.
            if((dirtyFlags & 0x19L) != 0) {
                if(correctSafeUnbox) {
                        dirtyFlags |= 0x4000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                }
            }
            // For example, correct true gives words_white and false or null gives words_t1.
            if ((dirtyFlags & 0x18L) != 0) {
                // read correct ? @color/words_white : @color/words_t1
                correctSafeUnboxMboundView2MboundView2AndroidColorWordsWhiteMboundView2AndroidColorWordsT1 = getColorFromResource(mboundView2, correctSafeUnbox ? R.color.words_white : R.color.words_t1);
            }
            else {
                // Zero here is never applied, because the colour is written only under the same
                // 0x18 mask.
                correctSafeUnboxMboundView2MboundView2AndroidColorWordsWhiteMboundView2AndroidColorWordsT1 = 0;
            }
        }
        else {
            correctSafeUnbox = false;
            correctSafeUnboxMboundView2MboundView2AndroidColorWordsWhiteMboundView2AndroidColorWordsT1 = 0;
        }
        // wrong is read only when correct is true and a background input changed. For example,
        // correct true with wrong false picks words_bg_fa6e67_r5.
        long wrongDirtyFlags = dirtyFlags & 0x100L;
        android.graphics.drawable.Drawable correctSafeUnboxContainerContainerContextDrawableContainerContextDrawableWordsSelectorOptionBg;
        if (wrongDirtyFlags != 0) {
                // read androidx.databinding.ViewDataBinding.safeUnbox(wrong)
                boolean wrongSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(wrong);
            if(wrongDirtyFlags != 0) {
                if(wrongSafeUnbox) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
                // read wrong ? @drawable/words_bg_00d999_r5 : @drawable/words_bg_fa6e67_r5
                int wrongBackgroundRes = wrongSafeUnbox ? R.drawable.words_bg_00d999_r5 : R.drawable.words_bg_fa6e67_r5;
                correctSafeUnboxContainerContainerContextDrawableContainerContextDrawableWordsSelectorOptionBg = AppCompatResources.getDrawable(this.container.getContext(), wrongBackgroundRes);
        }
        else {
            correctSafeUnboxContainerContainerContextDrawableContainerContextDrawableWordsSelectorOptionBg = null;
        }
        java.lang.String questionLikeWordFix;
        boolean hasLikeWordFix;
        // A null question yields a null fix and hasLikeWordFix false, so no suffix is added.
        if ((dirtyFlags & 0x4000L) != 0) {
                if (question != null) {
                    // read question.likeWordFix()
                    questionLikeWordFix = question.likeWordFix();
                }
                else {
                    questionLikeWordFix = null;
                }
                // read question.likeWordFix() != null
                hasLikeWordFix = questionLikeWordFix != null;
        }
        else {
            questionLikeWordFix = null;
            hasLikeWordFix = false;
        }
        // When correct is false the selector drawable is used; when true the wrong-based drawable
        // chosen above is kept. Outside 0x1a the null value is never written.
        if ((dirtyFlags & 0x1aL) != 0) {
                // read correct ? (wrong background) : @drawable/words_selector_option_bg
                if (!correctSafeUnbox) {
                    correctSafeUnboxContainerContainerContextDrawableContainerContextDrawableWordsSelectorOptionBg = AppCompatResources.getDrawable(this.container.getContext(), R.drawable.words_selector_option_bg);
                }
        }
        else {
            correctSafeUnboxContainerContainerContextDrawableContainerContextDrawableWordsSelectorOptionBg = null;
        }
        long optionTextDirtyFlags = dirtyFlags & 0x19L;
        if (optionTextDirtyFlags != 0) {
                // the suffix is only shown once answered correctly
                if (!correctSafeUnbox) {
                    hasLikeWordFix = false;
                }
            // 0x1000 decides whether the suffix string is built at all.
            if(optionTextDirtyFlags != 0) {
                if(hasLikeWordFix) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        else {
            hasLikeWordFix = false;
        }
        // read " " + question.likeWordFix()
        java.lang.String likeWordFixSuffix = (dirtyFlags & 0x1000L) != 0 ? " " + (question != null ? question.likeWordFix() : questionLikeWordFix) : null;
        long optionTextFlags = dirtyFlags & 0x19L;
        // Example: getOption() returns "A", correct is true and likeWordFix() returns "B", so the
        // suffix is " B" and the text is "A B". With correct false the text is just "A". With a
        // null question, string concatenation turns the null option into the text "null".
        java.lang.String optionText = optionTextFlags != 0 ? questionOption + (!hasLikeWordFix ? "" : likeWordFixSuffix) : null;

        // The background is written only when question-independent inputs changed (wrong, correct
        // or full invalidation).
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.ViewBindingAdapter.setBackground(this.container, correctSafeUnboxContainerContainerContextDrawableContainerContextDrawableWordsSelectorOptionBg);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // bindVisibility receives answered unboxed, so a null answered is passed as false.
            ViewBindingAdapters.bindVisibility(this.icon, answeredSafeUnbox, null);
        }
        if (optionTextFlags != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, optionText);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // The colour is written under the same 0x18 mask it was computed under, so it never
            // receives the placeholder zero.
            this.mboundView2.setTextColor(correctSafeUnboxMboundView2MboundView2AndroidColorWordsWhiteMboundView2AndroidColorWordsT1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): question
        flag 1 (0x2L): wrong
        flag 2 (0x4L): answered
        flag 3 (0x8L): correct
        flag 4 (0x10L): null
        flag 5 (0x20L): correct ? @color/words_white : @color/words_t1
        flag 6 (0x40L): correct ? @color/words_white : @color/words_t1
        flag 7 (0x80L): correct ? (wrong background) : @drawable/words_selector_option_bg
        flag 8 (0x100L): correct ? (wrong background) : @drawable/words_selector_option_bg
        flag 9 (0x200L): wrong ? @drawable/words_bg_00d999_r5 : @drawable/words_bg_fa6e67_r5
        flag 10 (0x400L): wrong ? @drawable/words_bg_00d999_r5 : @drawable/words_bg_fa6e67_r5
        flag 11 (0x800L): correct and question.likeWordFix() != null
        flag 12 (0x1000L): correct and question.likeWordFix() != null
        flag 13 (0x2000L): correct (option text)
        flag 14 (0x4000L): correct (option text)
    flag mapping end*/
}
