/*
 * Renders one StageProgress into a single text view. The view gets a label built from a format
 * string resource using the stage's name, progress and max, a text colour, and an end/right
 * drawable, the last two chosen by whether the stage is done. setStageProgress, also reached by
 * setVariable with BindingVariables.item, stores the value and sets bit 0x1. invalidateAll sets
 * bit 0x8. executeBindings recomputes and writes everything when either bit is present.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.evdanix.english.words.R;

import app.words2.BindingVariables;

public class WordsItemStudyStageProgressBindingImpl extends WordsItemStudyStageProgressBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both views carry binding tags, so no lookup by id is needed and the map is null.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout rootLayout;
    @NonNull
    private final android.widget.TextView stageText;

    public WordsItemStudyStageProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root layout and the stage text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private WordsItemStudyStageProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.stageText = (android.widget.TextView) bindings[1];
        this.stageText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit. Assignment drops any other pending bits, which
                // still leaves 0x8 inside the 0x9 mask tested by executeBindings.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns true for the item, stageNum and stageTotal ids and false for any other. The
        // casts throw ClassCastException if a value of the wrong type is passed.
        if (BindingVariables.item == variableId) {
            setStageProgress((com.evdanix.english.words.business.study.view_bean.StageProgress) variable);
        }
        else if (BindingVariables.stageNum == variableId) {
            setStageNum((java.lang.Integer) variable);
        }
        else if (BindingVariables.stageTotal == variableId) {
            setStageTotal((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setStageProgress(@Nullable com.evdanix.english.words.business.study.view_bean.StageProgress StageProgress) {
        // The value is published under BindingVariables.item, the id the layout uses for it, not
        // under a stage-progress id.
        this.stageProgress = StageProgress;
        synchronized(this) {
            // ORed in so that a pending full refresh is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.item);
        super.requestRebind();
    }

    public void setStageNum(@Nullable Integer StageNum) {
    }

    public void setStageTotal(@Nullable Integer StageTotal) {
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
        // stageProgress
        com.evdanix.english.words.business.study.view_bean.StageProgress stageProgress = this.stageProgress;
        // getDrawable1
        android.graphics.drawable.Drawable getDrawable1 = null;
        // androidxDatabindingViewDataBindingSafeUnbox(stageProgress.isDone)
        boolean androidxDatabindingViewDataBindingSafeUnboxStageProgressIsDone = false;
        // androidx.databinding.ViewDataBinding.getColorFromResource(stageText, stageProgress.isDone ? R.color.words_other_main_1 : R.color.words_color14)
        int androidxDatabindingViewDataBindingGetColorFromResourceStageTextStageProgressIsDoneWordsOtherMain1WordsColor14 = 0;
        // stageProgress.progress
        int stageProgressProgress = 0;
        // stageProgress.isDone
        java.lang.Boolean stageProgressIsDone = null;
        // stageProgress.getMax()
        int stageProgressGetMax = 0;
        // stageProgress.name
        java.lang.String stageProgressName = null;
        // stageProgress.isDone ? R.drawable.words_study_stage_complete_tag : null
        android.graphics.drawable.Drawable stageProgressIsDoneWordsStudyStageCompleteTagNull = null;
        // stageText.getResources().getString(R.string.words_study_stage_progress_format, stageProgressName, stageProgressProgress, stageProgressGetMax)
        java.lang.String stageTextGetResourcesGetStringWordsStudyStageProgressFormatStageProgressNameStageProgressProgressStageProgressGetMax = null;

        // 0x9 combines bit 0x1 (item changed) and bit 0x8 (full refresh).
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null stageProgress, progress and max stay 0, the name stays null and
                // isDone stays null. safeUnbox then turns the null Boolean into false, so a
                // missing item is drawn as not done, and the format string receives a null name
                // and 0 and 0.
                if (stageProgress != null) {
                    // read stageProgress.progress
                    stageProgressProgress = stageProgress.getProgress();
                    // read stageProgress.isDone
                    stageProgressIsDone = stageProgress.isDone();
                    // read stageProgress.getMax()
                    stageProgressGetMax = stageProgress.getMax();
                    // read stageProgress.name
                    stageProgressName = stageProgress.getName();
                }
                // read androidxDatabindingViewDataBindingSafeUnbox(stageProgress.isDone)
                androidxDatabindingViewDataBindingSafeUnboxStageProgressIsDone = androidx.databinding.ViewDataBinding.safeUnbox(stageProgressIsDone);


                // read stageText.getResources().getString(R.string.words_study_stage_progress_format, stageProgressName, stageProgressProgress, stageProgressGetMax)
                stageTextGetResourcesGetStringWordsStudyStageProgressFormatStageProgressNameStageProgressProgressStageProgressGetMax = stageText.getResources().getString(R.string.words_study_stage_progress_format, stageProgressName, stageProgressProgress, stageProgressGetMax);

            // These bits record which branch of the colour and drawable choices was taken: 0x20
            // and 0x80 when done, 0x10 and 0x40 otherwise. They change only the local copy, never
            // mDirtyFlags.
            if((dirtyFlags & 0x9L) != 0) {
                if(androidxDatabindingViewDataBindingSafeUnboxStageProgressIsDone) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }


                // read stageProgress.isDone ? R.drawable.words_study_stage_complete_tag : null
                stageProgressIsDoneWordsStudyStageCompleteTagNull = ((androidxDatabindingViewDataBindingSafeUnboxStageProgressIsDone) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(stageText.getContext(), R.drawable.words_study_stage_complete_tag)) : (null));

                // Done stages use words_other_main_1 and the rest use words_color14.
                // getColorFromResource resolves the colour against the text view's resources.
                androidxDatabindingViewDataBindingGetColorFromResourceStageTextStageProgressIsDoneWordsOtherMain1WordsColor14 = getColorFromResource(stageText, androidxDatabindingViewDataBindingSafeUnboxStageProgressIsDone ? R.color.words_other_main_1 : R.color.words_color14);
                // When the stage is not done this is null, which removes the completion tag from
                // the text view.
                getDrawable1 = stageProgressIsDoneWordsStudyStageCompleteTagNull;
        }
        if ((dirtyFlags & 0x9L) != 0) {

                // The same drawable is set at both the end and right positions, so it appears on
                // the trailing side in either layout direction.
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableEnd(this.stageText, getDrawable1);
                androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.stageText, getDrawable1);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.stageText, stageTextGetResourcesGetStringWordsStudyStageProgressFormatStageProgressNameStageProgressProgressStageProgressGetMax);
                // The colour is set on the view directly rather than through an adapter.
                this.stageText.setTextColor(androidxDatabindingViewDataBindingGetColorFromResourceStageTextStageProgressIsDoneWordsOtherMain1WordsColor14);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): stageProgress
        flag 3 (0x8L): null
        flag 4 (0x10L): stageProgress.isDone ? R.color.words_other_main_1 : R.color.words_color14
        flag 5 (0x20L): stageProgress.isDone ? R.color.words_other_main_1 : R.color.words_color14
        flag 6 (0x40L): stageProgress.isDone ? R.drawable.words_study_stage_complete_tag : null
        flag 7 (0x80L): stageProgress.isDone ? R.drawable.words_study_stage_complete_tag : null
    flag mapping end*/
}
