/*
 * Keeps the word-study screen's views in step with a WordsStudyViewModel, two action objects and
 * four LiveData sources. Setters and LiveData change callbacks set bits in mDirtyFlags and ask for
 * a rebind. executeBindings then copies and clears those bits and re-reads only the sources whose
 * bits are set. It pushes the results into the progress list, the choice view, the
 * previous-question row and the nested content binding. Clicks from three views arrive through
 * numbered PositionClickListener objects and are passed to the StudyActions callback, which is
 * read at click time.
 */
package com.evdanix.english.words.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.ImageViewBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import app.account.AppInfoUtils;

import anim.QuestionBindingAdapters;

import app.words2.BindingVariables;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.http.bean.Words;
import com.evdanix.cet.http.bean.WordsDetail;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.R;
import com.evdanix.english.words.business.study.view.WordsStudyFragment;
import com.evdanix.english.words.business.study.view_bean.AnswerPart;
import com.evdanix.english.words.business.study.view_bean.AnswerPartSet;
import com.evdanix.english.words.business.study.view_bean.QuestionState;
import com.evdanix.english.words.business.study.view_bean.StageProgress;
import com.evdanix.english.words.business.study.viewmodel.WordsStudyViewModel;
import com.evdanix.english.words.custom_view.study.WordsChoiceView;

import kotlin.jvm.functions.Function1;

import java.util.List;

import kotlin.Unit;

import app.listener.PositionClickListener;

import words.question.AnswerValue;

import recycler.RecyclerBindingAdapters;

import ui.binding.ViewBindingAdapters;

/**
 * Implementing OnPositionClick lets this one object receive all three click listeners. They are
 * built with this object and ids 1 to 3, which match the branches of onItemClick.
 */
public class WordsFragmentWordsStudyBindingImpl extends WordsFragmentWordsStudyBinding implements PositionClickListener.OnPositionClick {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // 15 is the size of the slot array that mapBindings fills. The include registered for slot
        // 2 (the FrameLayout) puts the content layout's binding in slot 10, which becomes
        // contentBinding.
        sIncludes = new ViewDataBinding.IncludedLayouts(15);
        sIncludes.setIncludes(2, 
            new String[] {"words_layout_words_study_content"},
            new int[] {10},
            new int[] {R.layout.words_layout_words_study_content});
        // Views found by id rather than by binding tag take slots 11 to 14. These are handed to
        // the superclass constructor and are not kept in this class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 11);
        sViewsWithIds.put(R.id.cll_study_page, 12);
        sViewsWithIds.put(R.id.guarantee_save_state_name, 13);
        sViewsWithIds.put(R.id.previous_words_means_tv, 14);
    }
    // views
    @NonNull
    private final LinearLayout linearRoot;
    @NonNull
    private final RecyclerView recyclerView;
    @NonNull
    private final FrameLayout frameContainer;
    /**
     * Nested binding for the included content layout. This class passes on to it invalidation, the
     * pending-work check, the lifecycle owner, the view model and the view actions, and runs its
     * pending bindings at the end of each pass.
     */
    @Nullable
    private final WordsLayoutWordsStudyContentBinding contentBinding;
    @NonNull
    private final LinearLayout optionLayout;
    @NonNull
    private final ImageView questionImage;
    @NonNull
    private final TextView englishText;
    @NonNull
    private final LinearLayout bottomLayout;
    @NonNull
    private final Button prevButton;
    @NonNull
    private final Button nextButton;
    // OnClickListener
    private final View.OnClickListener clickListenerThree;
    /**
     * Listener one opens the study card from optionLayout, two submits the previous answer from
     * prevButton, and three submits answer options from nextButton. They are attached to their
     * views only under the full-invalidate bit.
     */
    private final View.OnClickListener clickListenerOne;
    private final View.OnClickListener clickListenerTwo;

    public WordsFragmentWordsStudyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree using the two static tables and fills the 15-slot array
        // that the private constructor unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private WordsFragmentWordsStudyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData slots (0 to 3) used by updateLiveDataRegistration and
        // onFieldChange: stage progresses, current question, previous question and busy flag.
        super(bindingComponent, root, 4
            , (CetLoadingLayout) bindings[12]
            , (NestedScrollView) bindings[13]
            , (TextView) bindings[14]
            , (ArchActionBar) bindings[11]
            , (WordsChoiceView) bindings[3]
            );
        this.linearRoot = (LinearLayout) bindings[0];
        // Clearing the tag removes the marker that mapBindings used to find this view.
        this.linearRoot.setTag(null);
        this.recyclerView = (RecyclerView) bindings[1];
        this.recyclerView.setTag(null);
        this.frameContainer = (FrameLayout) bindings[2];
        this.frameContainer.setTag(null);
        this.contentBinding = (WordsLayoutWordsStudyContentBinding) bindings[10];
        // Registers the included binding as a child of this one, so its rebinds go through this
        // binding.
        setContainedBinding(this.contentBinding);
        this.optionLayout = (LinearLayout) bindings[4];
        this.optionLayout.setTag(null);
        this.questionImage = (ImageView) bindings[5];
        this.questionImage.setTag(null);
        this.englishText = (TextView) bindings[6];
        this.englishText.setTag(null);
        this.bottomLayout = (LinearLayout) bindings[7];
        this.bottomLayout.setTag(null);
        this.prevButton = (Button) bindings[8];
        this.prevButton.setTag(null);
        this.nextButton = (Button) bindings[9];
        this.nextButton.setTag(null);
        this.choiceView.setTag(null);
        setRootTag(root);
        // listeners
        clickListenerThree = new PositionClickListener(this, 3);
        clickListenerOne = new PositionClickListener(this, 1);
        clickListenerTwo = new PositionClickListener(this, 2);
        // Sets every bit to dirty, so the first pass binds all views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x200 is the full-invalidate bit. Each view-update block in executeBindings is
                // guarded by a mask that includes it, so a full invalidate refreshes every view
                // group.
                mDirtyFlags = 0x200L;
        }
        // The nested binding is invalidated too, so its views are refreshed in the same pass.
        contentBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout also counts, so a caller waiting for bindings to
        // settle also waits for the content views.
        if (contentBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Picks the setter by BindingVariables id. It returns false for an id this layout does not
     * declare, so the caller can tell the variable was ignored.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((WordsStudyViewModel) variable);
        }
        else if (BindingVariables.stageList == variableId) {
            setListAdapter((RecyclerView.Adapter) variable);
        }
        else if (BindingVariables.viewActions == variableId) {
            setStudyControl((WordsStudyFragment.ViewActions) variable);
        }
        else if (BindingVariables.actions == variableId) {
            setStudyCallback((WordsStudyFragment.StudyActions) variable);
        }
        else if (BindingVariables.lifecycleOwner == variableId) {
            setLifecycleOwnerField((LifecycleOwner) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x10 makes the next pass fetch all four LiveData objects again from the new view model
     * and rebind the content layout. With a null view model every derived value falls back to
     * null, 0 or false.
     */
    public void setViewModel(@Nullable WordsStudyViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x20 only reattaches the adapter to recyclerView.
     */
    public void setListAdapter(@Nullable RecyclerView.Adapter adapter) {
        this.mAdapter = adapter;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.adapter);
        super.requestRebind();
    }
    /**
     * Bit 0x40 passes the object to the content layout again and fetches its answer handler again
     * for the choice view.
     */
    public void setStudyControl(@Nullable WordsStudyFragment.ViewActions studyControl) {
        this.mStateListener = studyControl;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.studyControl);
        super.requestRebind();
    }
    /**
     * Bit 0x80 is in none of the masks that executeBindings tests. onItemClick reads mClickHandler
     * at click time, so a new callback takes effect without rebinding any view.
     */
    public void setStudyCallback(@Nullable WordsStudyFragment.StudyActions studyCallback) {
        this.mClickHandler = studyCallback;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariables.studyCallback);
        super.requestRebind();
    }
    /**
     * Bit 0x100 rebinds only the choice view's lifecycle owner. This is separate from
     * setLifecycleOwner below, which sets the owner of the binding itself.
     */
    public void setLifecycleOwnerField(@Nullable LifecycleOwner lifecycleOwner) {
        this.mLifecycleOwner = lifecycleOwner;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingVariables.lifecycleOwner);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        // The owner is also given to the nested binding, so its LiveData observers follow the same
        // lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        contentBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Runs when a registered LiveData changes. localFieldId is the slot given to
     * updateLiveDataRegistration (0 to 3), a true result tells the base class a rebind is needed,
     * and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStageProgress((LiveData<List<StageProgress>>) object, fieldId);
            case 1 :
                return onChangeStudyState((LiveData<QuestionState>) object, fieldId);
            case 2 :
                return onChangeStudyDetail((LiveData<QuestionState>) object, fieldId);
            case 3 :
                return onChangePreviousFlag((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId BindingVariables.all marks a source dirty. The four handlers set bits 0x1, 0x2,
     * 0x4 and 0x8 for slots 0 to 3.
     */
    private boolean onChangeStageProgress(LiveData<List<StageProgress>> ViewModelStageProgressesData, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStudyState(LiveData<QuestionState> ViewModelCurrentQuestionData, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeStudyDetail(LiveData<QuestionState> ViewModelPreviousQuestionData, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePreviousFlag(LiveData<Boolean> ViewModelBusyData, int fieldId) {
        if (fieldId == BindingVariables.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    // Click callbacks of the listeners created in the constructor, by listener id
    @Override
    public final void onItemClick(int sourceId, View view) {
        // Each branch reads mClickHandler again and does nothing when it is null, so clicks before
        // setStudyCallback are dropped.
        if (sourceId == 1) {
            WordsStudyFragment.StudyActions studyCallback = this.mClickHandler;
            if (studyCallback != null) {
                studyCallback.openStudyCard();
            }
        } else if (sourceId == 2) {
            WordsStudyFragment.StudyActions studyCallback = this.mClickHandler;
            if (studyCallback != null) {
                studyCallback.submitPreviousAnswer();
            }
        } else if (sourceId == 3) {
            WordsStudyFragment.StudyActions studyCallback = this.mClickHandler;
            if (studyCallback != null) {
                studyCallback.submitAnswerOptions();
            }
        }
    }

    /**
     * Copying and clearing the bits under the lock means changes that arrive during this pass set
     * new bits for the next pass. Each value is then computed only from its dirty sources and
     * applied only where its mask matches.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        WordsStudyViewModel viewModel = this.mViewModel;
        RecyclerView.Adapter adapter = this.mAdapter;
        WordsStudyFragment.ViewActions studyControl = this.mStateListener;
        LifecycleOwner lifecycleOwner = this.mLifecycleOwner;
        int progressesMissing;
        int progressCount;
        QuestionState currentQuestion;
        String answerText;
        boolean busy;
        String previousEnglish;
        Drawable previousResultDrawable;
        QuestionState previousQuestion;
        LiveData<QuestionState> previousQuestionData;
        // 0x21f covers the four LiveData bits, the view-model bit and full invalidate. With none
        // of them set, every derived value keeps its default of null, 0 or false.
        if ((dirtyFlags & 0x21fL) != 0L) {
            long progressDirty = dirtyFlags & 0x211L;
            if (progressDirty != 0L) {
                LiveData<List<StageProgress>> stageProgressesData;
                if (viewModel != null) {
                    stageProgressesData = viewModel.getStageProgressesData();
                } else {
                    stageProgressesData = null;
                }
                // This replaces whatever was observed in slot 0 with the current view model's
                // LiveData, and null simply clears the slot. Later changes then arrive through
                // onFieldChange.
                updateLiveDataRegistration(0, stageProgressesData);
                List<StageProgress> stageProgresses;
                if (stageProgressesData != null) {
                    stageProgresses = stageProgressesData.getValue();
                } else {
                    stageProgresses = null;
                }
                if (stageProgresses == null) {
                    progressesMissing = 1;
                } else {
                    progressesMissing = 0;
                }
                // Derived bits record whether the list was null (0x2000) or present (0x1000). The
                // visibility steps below test these bits instead of the list.
                if (progressDirty != 0L) {
                    if (progressesMissing != 0) {
                        dirtyFlags |= 0x2000L;
                    } else {
                        dirtyFlags |= 0x1000L;
                    }
                }
                if (stageProgresses != null) {
                    progressCount = stageProgresses.size();
                } else {
                    progressCount = 0;
                }
            } else {
                progressCount = 0;
                progressesMissing = 0;
            }
            // The answer text follows the chain question, answer set, right answer part, user
            // answer and its data, and stops at the first null.
            if ((dirtyFlags & 0x212L) != 0L) {
                LiveData<QuestionState> currentQuestionData;
                if (viewModel != null) {
                    currentQuestionData = viewModel.getCurrentQuestionData();
                } else {
                    currentQuestionData = null;
                }
                updateLiveDataRegistration(1, currentQuestionData);
                if (currentQuestionData != null) {
                    currentQuestion = currentQuestionData.getValue();
                } else {
                    currentQuestion = null;
                }
                AnswerPartSet answerSet;
                if (currentQuestion != null) {
                    answerSet = currentQuestion.getAnswerSet();
                } else {
                    answerSet = null;
                }
                AnswerPart rightAnswerPart;
                if (answerSet != null) {
                    rightAnswerPart = answerSet.getRightAnswerPart();
                } else {
                    rightAnswerPart = null;
                }
                AnswerValue userAnswer;
                if (rightAnswerPart != null) {
                    userAnswer = rightAnswerPart.getUserAnswer();
                } else {
                    userAnswer = null;
                }
                Object answerData;
                if (userAnswer != null) {
                    answerData = userAnswer.getData();
                } else {
                    answerData = null;
                }
                // A fixed prefix is joined to the data's text. If any link in the chain is null,
                // Java string concatenation adds the word null after the prefix.
                answerText = "\u7b54\u6848\uff1a" + (answerData != null ? answerData.toString() : null);
            } else {
                answerText = null;
                currentQuestion = null;
            }
            // Previous-question values are refreshed when slot 2, the view model or everything is
            // dirty.
            long previousDirty = dirtyFlags & 0x214L;
            if (previousDirty != 0L) {
                if (viewModel != null) {
                    previousQuestionData = viewModel.getPreviousQuestionData();
                } else {
                    previousQuestionData = null;
                }
                updateLiveDataRegistration(2, previousQuestionData);
                if (previousQuestionData != null) {
                    previousQuestion = previousQuestionData.getValue();
                } else {
                    previousQuestion = null;
                }
                WordsDetail previousDetail;
                AnswerPartSet previousAnswerSet;
                if (previousQuestion != null) {
                    previousDetail = previousQuestion.getWordDetail2();
                    previousAnswerSet = previousQuestion.getAnswerSet();
                } else {
                    previousDetail = null;
                    previousAnswerSet = null;
                }
                Words previousWord;
                if (previousDetail != null) {
                    previousWord = previousDetail.getWord();
                } else {
                    previousWord = null;
                }
                boolean previousCorrect;
                if (previousAnswerSet != null) {
                    previousCorrect = previousAnswerSet.hasCorrectUserPart();
                } else {
                    previousCorrect = false;
                }
                if (previousDirty != 0L) {
                    dirtyFlags |= previousCorrect ? 0x800L : 0x400L;
                }
                if (previousWord != null) {
                    previousEnglish = previousWord.getEnglish();
                } else {
                    previousEnglish = null;
                }
                // A missing previous question counts as not correct, so the error drawable is
                // chosen. Both drawables are loaded with the image view's context.
                if (previousCorrect) {
                    previousResultDrawable = AppCompatResources.getDrawable(this.questionImage.getContext(),
                            R.drawable.words_study_previous_question_right);
                } else {
                    previousResultDrawable = AppCompatResources.getDrawable(this.questionImage.getContext(),
                            R.drawable.words_study_previous_question_error);
                }
            } else {
                previousResultDrawable = null;
                previousQuestionData = null;
                previousQuestion = null;
                previousEnglish = null;
            }
            // 0x21c also includes the previous-question bit, because showPrevious below depends on
            // both the busy flag and the previous question.
            long busyDirty = dirtyFlags & 0x21cL;
            if (busyDirty != 0L) {
                LiveData<Boolean> busyData;
                if (viewModel != null) {
                    busyData = viewModel.getBusyData();
                } else {
                    busyData = null;
                }
                updateLiveDataRegistration(3, busyData);
                // safeUnbox turns a null Boolean into false, so a busy LiveData with no value
                // reads as not busy.
                busy = ViewDataBinding.safeUnbox(busyData != null ? busyData.getValue() : null);
                if (busyDirty != 0L) {
                    if (busy) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                busy = false;
            }
        } else {
            busy = false;
            previousResultDrawable = null;
            progressCount = 0;
            progressesMissing = 0;
            previousEnglish = null;
            answerText = null;
            previousQuestionData = null;
            previousQuestion = null;
            currentQuestion = null;
        }
        Function1<AnswerValue, Unit> answerHandler;
        // The handler is fetched only when the view-actions object or everything changed. A null
        // view-actions object gives the choice view a null callback.
        if ((dirtyFlags & 0x240L) != 0L && studyControl != null) {
            answerHandler = studyControl.getAnswerHandler();
        } else {
            answerHandler = null;
        }
        int hideProgresses;
        // Example: an empty list sets 0x1000 with a count of 0, so the list is hidden. A null list
        // is hidden through progressesMissing a few steps below.
        if ((dirtyFlags & 0x1000L) != 0L && progressCount == 0) {
            hideProgresses = 1;
        } else {
            hideProgresses = 0;
        }
        boolean showPrevious;
        // This block can run when only the busy bit changed. In that case the earlier
        // previous-question block was skipped and previousQuestionData is null, so the LiveData is
        // fetched and slot 2 registered again.
        if ((dirtyFlags & 0x8000L) != 0L) {
            if (viewModel != null) {
                previousQuestionData = viewModel.getPreviousQuestionData();
            }
            updateLiveDataRegistration(2, previousQuestionData);
            // When the LiveData is null the fallback previousQuestion is null as well, so
            // showPrevious is true only when a previous-question value exists.
            if ((previousQuestionData != null ? previousQuestionData.getValue() : previousQuestion) != null) {
                showPrevious = true;
            } else {
                showPrevious = false;
            }
        } else {
            showPrevious = false;
        }
        long progressBindDirty = dirtyFlags & 0x211L;
        int progressVisibility;
        // Worked cases: a null list or an empty list gives visibility 8 (GONE), and a list of
        // three stages gives visibility 0 (VISIBLE) with an item count of 3.
        if (progressBindDirty != 0L) {
            if (progressesMissing != 0) {
                hideProgresses = 1;
            }
            if (progressBindDirty != 0L) {
                dirtyFlags |= hideProgresses != 0 ? 0x20000L : 0x10000L;
            }
            if (hideProgresses != 0) {
                progressVisibility = 8;
            } else {
                progressVisibility = 0;
            }
        } else {
            progressVisibility = 0;
        }
        long busyBindDirty = dirtyFlags & 0x21cL;
        // The previous-question row can show only while busy. When neither busy-related source
        // changed, showPrevious is false but is not applied to any view.
        if (busyBindDirty == 0L || !busy) {
            showPrevious = false;
        }
        if ((dirtyFlags & 0x211L) != 0L) {
            this.recyclerView.setVisibility(progressVisibility);
            // The item count is 0 when the list is null or the view model is missing.
            RecyclerBindingAdapters.bindItemCount(this.recyclerView, progressCount);
        }
        if ((dirtyFlags & 0x220L) != 0L) {
            RecyclerBindingAdapters.bindAdapter(this.recyclerView, adapter);
        }
        if ((dirtyFlags & 0x240L) != 0L) {
            // The same view-actions object goes to the content layout, while the handler taken
            // from it is bound to the choice view.
            this.contentBinding.setListener(studyControl);
            QuestionBindingAdapters.bindUserAnswerCallback(this.choiceView, answerHandler);
        }
        if ((dirtyFlags & 0x210L) != 0L) {
            this.contentBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x200L) != 0L) {
            // Listeners and bottom-bar visibility are set only on a full invalidate, because their
            // inputs never change after construction.
            ViewBindingAdapters.setOnClickX(this.optionLayout, clickListenerOne);
            // The bottom bar (answer, previous, next) is hidden in the release environment.
            ViewBindingAdapters.bindVisibility(this.bottomLayout, AppInfoUtils.getEnvironment2() != 258546, null);
            this.prevButton.setOnClickListener(this.clickListenerTwo);
            this.nextButton.setOnClickListener(clickListenerThree);
        }
        if (busyBindDirty != 0L) {
            // optionLayout is shown only when busy and a previous question exists.
            ViewBindingAdapters.bindVisibility(this.optionLayout, showPrevious, null);
        }
        if ((dirtyFlags & 0x214L) != 0L) {
            ImageViewBindingAdapter.setImageDrawable(this.questionImage, previousResultDrawable);
            TextViewBindingAdapter.setText(this.englishText, previousEnglish);
        }
        if ((dirtyFlags & 0x212L) != 0L) {
            // prevButton shows the answer string, and the choice view receives the whole current
            // question.
            TextViewBindingAdapter.setText(this.prevButton, answerText);
            QuestionBindingAdapters.bindQuestionState(this.choiceView, currentQuestion);
        }
        if ((dirtyFlags & 0x300L) != 0L) {
            // 0x300 means a full invalidate or a call to setLifecycleOwnerField.
            ViewBindingAdapters.bindLifecycle(this.choiceView, lifecycleOwner);
        }
        // Runs last, after the nested binding's listener and view model were set above, so its own
        // pass uses the new values.
        ViewDataBinding.executeBindingsOn(this.contentBinding);
    }

    // dirty flag
    private long mDirtyFlags = -1L;
}
