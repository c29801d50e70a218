/*
 * Binds a custom study-plan dialog layout to a CustomPlanViewModel. It takes the views found by
 * mapBindings, observes five LiveData of the view model, and writes their values into text,
 * visibility, scale and two ViewPager2 adapters. Setters and LiveData callbacks only set bits in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits, recomputes
 * just the groups whose mask matches, and re-registers each observer as it reads it. Four click
 * listeners carry ids 1 to 4 into onItemClick, which forwards to whatever PlanActionHandler is
 * held when the click happens. LiveData changes reach the binding only while a lifecycle owner is
 * set on it.
 */
package com.evdanix.english.words.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;
import com.evdanix.english.words.R;
import com.evdanix.english.words.bean.PersonalityPlanData;
import com.evdanix.english.words.business.plan.CustomPlanDialogFragment;
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel;

import app.study.mode.StudyMode2;

import app.listener.PositionClickListener;

import ui.binding.ViewBindingAdapters;

import recycler.RecyclerBindingAdapters;

import app.words2.BindingVariables;

import plan.custom.CustomPlanSummary;

/**
 * Implements OnPositionClick so that one method, onItemClick, receives the clicks of all four
 * listeners built in the constructor and tells them apart by their id.
 */
public class WordsFragmentCustomPlanBindingImpl extends WordsFragmentCustomPlanBinding implements PositionClickListener.OnPositionClick {

    /**
     * No included layouts, so mapBindings resolves no include tags for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the id of each view that has an id but no binding expression to its slot in the
     * bindings array, here slots 27 to 45; bound views in slots 0 to 26 are located by mapBindings
     * through the tags the layout gives them.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rg_tab, 27);
        // The id of this radio button is also the value the tab LiveData must hold for
        // executeBindings to treat the personality tab as selected.
        sViewsWithIds.put(R.id.rb_personality_custom_plan_tab, 28);
        sViewsWithIds.put(R.id.rb_autonomous_custom_plan_tab, 29);
        sViewsWithIds.put(R.id.tv_per_tab, 30);
        sViewsWithIds.put(R.id.tv_title, 31);
        sViewsWithIds.put(R.id.gl_center, 32);
        sViewsWithIds.put(R.id.tv_exam_date, 33);
        sViewsWithIds.put(R.id.tv_target_score, 34);
        sViewsWithIds.put(R.id.tv_personal_en_level, 35);
        sViewsWithIds.put(R.id.tv_learning_ability, 36);
        sViewsWithIds.put(R.id.v_title_center, 37);
        sViewsWithIds.put(R.id.ll_left, 38);
        sViewsWithIds.put(R.id.ll_right, 39);
        sViewsWithIds.put(R.id.v_title_center2, 40);
        sViewsWithIds.put(R.id.v_gray_bg, 41);
        sViewsWithIds.put(R.id.tv_learn_planning_title, 42);
        sViewsWithIds.put(R.id.tv_words_num_per_day_title, 43);
        sViewsWithIds.put(R.id.iv_line1, 44);
        sViewsWithIds.put(R.id.iv_line2, 45);
    }
    // dirty flags, one bit per observed live data, variable and derived condition
    private long mDirtyFlags;
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout2;
    @NonNull
    private final android.widget.TextView examDateText;
    @NonNull
    private final android.widget.TextView personalLevelText;
    @NonNull
    private final android.widget.LinearLayout personalLevelLayout;
    @NonNull
    private final android.widget.TextView improveStartText;
    @NonNull
    private final android.widget.TextView improveRangeView;
    @NonNull
    private final android.widget.TextView targetScoreText;
    @NonNull
    private final android.widget.TextView learnTipText;
    @NonNull
    private final android.widget.TextView targetScoreRangeText;
    @NonNull
    private final android.widget.TextView wordsPerDayText;
    @NonNull
    private final android.widget.TextView autonomousTabButton;
    @NonNull
    private final android.widget.TextView scaleView;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout leftPanel;
    @NonNull
    private final android.widget.TextView titleText;
    @NonNull
    private final android.widget.TextView subtitleText;
    @NonNull
    private final android.widget.ImageView closeButton;
    @NonNull
    private final android.widget.FrameLayout contentFrame;
    @NonNull
    private final android.widget.TextView confirmButton;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rightPanel;
    @NonNull
    private final android.widget.TextView startLabelText;
    @NonNull
    private final android.widget.TextView endLabelText;
    @NonNull
    private final android.widget.TextView planTitleText;
    /**
     * Built once in the constructor. The number in each name is not the id it carries: mCallback6
     * carries 3, mCallback7 carries 1, mCallback4 carries 4 and mCallback5 carries 2, as the cases
     * of onItemClick expect.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;

    /**
     * Lets mapBindings walk the inflated root and fill a 46-slot array, one slot per bound or
     * id-carrying view, before the private constructor reads the slots.
     */
    public WordsFragmentCustomPlanBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 46, sIncludes, sViewsWithIds));
    }
    private WordsFragmentCustomPlanBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the local field count: one observer slot for each LiveData read in
        // executeBindings, numbered 0 to 4 to match updateLiveDataRegistration and the cases of
        // onFieldChange.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[25]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[32]
            , (android.widget.ImageView) bindings[44]
            , (android.widget.ImageView) bindings[45]
            , (com.evdanix.cet.loadding.CetLoadingLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[39]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[29]
            , (androidx.appcompat.widget.AppCompatRadioButton) bindings[28]
            , (android.widget.RadioGroup) bindings[27]
            , (android.widget.TextView) bindings[33]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[30]
            , (android.widget.TextView) bindings[35]
            , (android.widget.TextView) bindings[34]
            , (android.widget.TextView) bindings[31]
            , (android.widget.TextView) bindings[43]
            , (android.view.View) bindings[41]
            , (android.view.View) bindings[37]
            , (android.view.View) bindings[40]
            , (androidx.viewpager2.widget.ViewPager2) bindings[23]
            , (androidx.viewpager2.widget.ViewPager2) bindings[24]
            );
        // All bits are set for the rest of construction; invalidateAll at the end narrows them to
        // the full-rebind bit 0x200, which every group mask in executeBindings contains.
        this.mDirtyFlags = -1;
        // Clears the tag mapBindings used to find this bound view, leaving the view's tag free;
        // the same is done for each bound view below.
        this.titleView.setTag(null);
        this.noPlanLayout.setTag(null);
        this.loadingLayout.setTag(null);
        this.rootLayout2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.rootLayout2.setTag(null);
        this.examDateText = (android.widget.TextView) bindings[10];
        this.examDateText.setTag(null);
        this.personalLevelText = (android.widget.TextView) bindings[11];
        this.personalLevelText.setTag(null);
        this.personalLevelLayout = (android.widget.LinearLayout) bindings[12];
        this.personalLevelLayout.setTag(null);
        this.improveStartText = (android.widget.TextView) bindings[13];
        this.improveStartText.setTag(null);
        this.improveRangeView = (android.widget.TextView) bindings[14];
        this.improveRangeView.setTag(null);
        this.targetScoreText = (android.widget.TextView) bindings[15];
        this.targetScoreText.setTag(null);
        this.learnTipText = (android.widget.TextView) bindings[16];
        this.learnTipText.setTag(null);
        this.targetScoreRangeText = (android.widget.TextView) bindings[17];
        this.targetScoreRangeText.setTag(null);
        this.wordsPerDayText = (android.widget.TextView) bindings[18];
        this.wordsPerDayText.setTag(null);
        this.autonomousTabButton = (android.widget.TextView) bindings[19];
        this.autonomousTabButton.setTag(null);
        this.scaleView = (android.widget.TextView) bindings[2];
        this.scaleView.setTag(null);
        this.leftPanel = (androidx.constraintlayout.widget.ConstraintLayout) bindings[20];
        this.leftPanel.setTag(null);
        this.titleText = (android.widget.TextView) bindings[21];
        this.titleText.setTag(null);
        this.subtitleText = (android.widget.TextView) bindings[22];
        this.subtitleText.setTag(null);
        this.closeButton = (android.widget.ImageView) bindings[26];
        this.closeButton.setTag(null);
        this.contentFrame = (android.widget.FrameLayout) bindings[3];
        this.contentFrame.setTag(null);
        this.confirmButton = (android.widget.TextView) bindings[5];
        this.confirmButton.setTag(null);
        this.rightPanel = (androidx.constraintlayout.widget.ConstraintLayout) bindings[6];
        this.rightPanel.setTag(null);
        this.startLabelText = (android.widget.TextView) bindings[7];
        this.startLabelText.setTag(null);
        this.endLabelText = (android.widget.TextView) bindings[8];
        this.endLabelText.setTag(null);
        this.planTitleText = (android.widget.TextView) bindings[9];
        this.planTitleText.setTag(null);
        this.firstPager.setTag(null);
        this.secondPager.setTag(null);
        // Stores this binding on the root view so that DataBindingUtil.getBinding(root) returns
        // it.
        setRootTag(root);
        // listeners
        mCallback6 = new PositionClickListener(this, 3);
        mCallback7 = new PositionClickListener(this, 1);
        mCallback4 = new PositionClickListener(this, 4);
        mCallback5 = new PositionClickListener(this, 2);
        // Schedules the first full bind; no view shows model values until executeBindings runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing, which drops any pending bits. Nothing is lost, because
                // 0x200 alone satisfies every mask in executeBindings, so every group is
                // recomputed.
                mDirtyFlags = 0x200L;
        }
        // Schedules executeBindings rather than running it here, so several invalidations before
        // the next bind collapse into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, the full-rebind bit included, means a bind is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns false for any id this layout does not declare, so callers can tell an unknown
        // variable from one that was set to null. The first pager shows the study modes, the
        // second the words per day (CustomPlanDialogFragment's adapters).
        if (BindingVariables.viewModel == variableId) {
            // The cast throws ClassCastException if the value is not a CustomPlanViewModel; the
            // same holds for the casts in the other three branches.
            setViewModel((CustomPlanViewModel) variable);
        }
        else if (BindingVariables.words_per_day_adapter == variableId) {
            setAutonomousPagerAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BindingVariables.study_mode_adapter == variableId) {
            setPersonalityPagerAdapter((androidx.recyclerview.widget.RecyclerView.Adapter) variable);
        }
        else if (BindingVariables.action_handler == variableId) {
            setCallback((CustomPlanDialogFragment.PlanActionHandler) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x20 is in every LiveData group mask (0x221, 0x222, 0x224, 0x228, 0x230), so a new view
     * model makes executeBindings read all five of its LiveData again and move each observer. A
     * null view model unregisters them and leaves the views on their default values.
     */
    public void setViewModel(@Nullable CustomPlanViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }
    /**
     * Bit 0x40 appears only in mask 0x240, so a new adapter rebinds just the second pager.
     */
    public void setAutonomousPagerAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter AutonomousPagerAdapter) {
        this.mAutonomousPagerAdapter = AutonomousPagerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(BindingVariables.autonomousPagerAdapter);
        super.requestRebind();
    }
    /**
     * Bit 0x80 appears only in mask 0x280, so a new adapter rebinds just the first pager.
     */
    public void setPersonalityPagerAdapter(@Nullable androidx.recyclerview.widget.RecyclerView.Adapter PersonalityPagerAdapter) {
        this.mPersonalityPagerAdapter = PersonalityPagerAdapter;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BindingVariables.personalityPagerAdapter);
        super.requestRebind();
    }
    /**
     * Bit 0x100 is in no mask of executeBindings, so no view changes. The handler still takes
     * effect because onItemClick reads mCallback at click time; while it is null, clicks do
     * nothing.
     */
    public void setCallback(@Nullable CustomPlanDialogFragment.PlanActionHandler Callback) {
        this.mCallback = Callback;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BindingVariables.callback);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration. A true result makes
     * ViewDataBinding request a rebind, so each handler below only needs to set its bit; unknown
     * slots return false and cause no rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onTabChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 1 :
                return onCountChanged((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 2 :
                return onPersonalityPlanChanged((androidx.lifecycle.MutableLiveData<com.evdanix.english.words.bean.PersonalityPlanData>) object, fieldId);
            case 3 :
                return onExamInfoChanged((androidx.lifecycle.MutableLiveData<StudyMode2>) object, fieldId);
            case 4 :
                return onUiStateChanged((androidx.lifecycle.MutableLiveData<CustomPlanSummary>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, the selected tab, sets bit 0x1, which feeds the scale and panel visibility group
     * (mask 0x221).
     */
    private boolean onTabChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> mDataTab, int fieldId) {
        // Only the whole-object change id marks the field dirty; any other field id is ignored and
        // reported as unchanged.
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, the planned word count, sets bit 0x2, which feeds mask 0x222 and the words-per-day
     * text.
     */
    private boolean onCountChanged(androidx.lifecycle.MutableLiveData<java.lang.Integer> mDataCount, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, the personality plan, sets bit 0x4, which feeds mask 0x224. That is the largest
     * group, covering the exam date, the score texts and several visibilities.
     */
    private boolean onPersonalityPlanChanged(androidx.lifecycle.MutableLiveData<com.evdanix.english.words.bean.PersonalityPlanData> mPersonalityPlan, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, the study mode, sets bit 0x8, which feeds mask 0x228 and the learning tip text.
     */
    private boolean onExamInfoChanged(androidx.lifecycle.MutableLiveData<StudyMode2> mExamInfo, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 4, the plan summary, sets bit 0x10, which feeds mask 0x230, the four summary texts and
     * one visibility.
     */
    private boolean onUiStateChanged(androidx.lifecycle.MutableLiveData<CustomPlanSummary> mUiState, int fieldId) {
        if (fieldId == BindingVariables._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes every value first and then writes the views. Each write is guarded by the same mask
     * as the computation it uses, so a default left in a local is never written.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear happen under the same lock the setters use. A change arriving
            // during this pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read once into locals so that a setter running meanwhile cannot mix old and
        // new values within this pass.
        CustomPlanViewModel viewModel = mViewModel;
        RecyclerView.Adapter autonomousPagerAdapter = mAutonomousPagerAdapter;
        RecyclerView.Adapter personalityPagerAdapter = mPersonalityPagerAdapter;
        float rootScale = 0.0F;
        float scaleViewScale = 0.0F;
        int contentFrameVisibility = 0;
        int leftPanelVisibility = 0;
        int personalLevelVisibility = 0;
        String dataCountString = null;
        int personalityPlanTargetScoreEnd = 0;
        int personalityPlanImproveEnd = 0;
        String personalityPlanExamString = null;
        boolean personalityPlanIsNull = false;
        boolean personalityPlanNotNull = false;
        String improveStartString = null;
        boolean targetScoreEndUnlimited = false;
        String targetScoreStartString = null;
        boolean improveEndGtImproveStart = false;
        boolean improveEndGt6000 = false;
        String mExamInfoDesc = null;
        CharSequence uiStateEndText = null;
        CharSequence uiStateStartText = null;
        boolean uiStateExamExpired = false;
        CharSequence uiStateTitle = null;
        CharSequence uiStateSubtitle = null;

        // 0x23f covers the full-rebind bit, the view model bit and the five LiveData bits. When
        // only the adapter or handler bits are set, the view model is not read at all.
        if ((dirtyFlags & 0x23fL) != 0) {

                // Recomputed on a full rebind, a new view model or a tab change.
                if ((dirtyFlags & 0x221L) != 0) {
                        LiveData<Integer> mDataTab = null;
                        if (viewModel != null) {
                                // read viewModel.tab
                                mDataTab = viewModel.getTabLiveData();
                        }
                        // Replaces the observer in slot 0 with one on this LiveData, or removes it
                        // when the LiveData is null; the same pattern repeats for slots 1 to 4
                        // below.
                        updateLiveDataRegistration(0, mDataTab);

                    // read viewModel.tab == const_rb_personality_custom_plan_tab
                    boolean isPersonalityTab = ViewDataBinding.safeUnbox(mDataTab != null ? mDataTab.getValue() : null)
                            == R.id.rb_personality_custom_plan_tab;
                    // Records which branch the tab test took in the local copy of the flags; these
                    // bits are not written back to mDirtyFlags.
                    if((dirtyFlags & 0x221L) != 0) {
                        if(isPersonalityTab) {
                                dirtyFlags |= 0x8000L;
                                dirtyFlags |= 0x20000L;
                                dirtyFlags |= 0x200000L;
                                dirtyFlags |= 0x800000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                                dirtyFlags |= 0x10000L;
                                dirtyFlags |= 0x100000L;
                                dirtyFlags |= 0x400000L;
                        }
                    }
                        // The two views swap sizes: on the personality tab rootLayout2 is full
                        // size and scaleView shrinks to 0.85, and on any other tab the reverse. A
                        // null tab value unboxes to 0 through safeUnbox, so it takes the same path
                        // as any tab other than the personality one, showing leftPanel and hiding
                        // contentFrame.
                        rootScale = isPersonalityTab ? 1.0F : 0.85F;
                        contentFrameVisibility = isPersonalityTab ? View.VISIBLE : View.GONE;
                        leftPanelVisibility = isPersonalityTab ? View.GONE : View.VISIBLE;
                        scaleViewScale = isPersonalityTab ? 0.85F : 1.0F;
                }
                // Recomputed on a full rebind, a new view model or a word count change.
                if ((dirtyFlags & 0x222L) != 0) {
                        LiveData<Integer> mDataCount = null;
                        Integer dataCount = null;

                        if (viewModel != null) {
                                // read viewModel.planWordNumLiveData
                                mDataCount = viewModel.getPlanWordNumLiveData();
                        }
                        updateLiveDataRegistration(1, mDataCount);

                        if (mDataCount != null) {
                                // read viewModel.planWordNumLiveData.getValue()
                                dataCount = mDataCount.getValue();
                        }

                        // String.valueOf receives an Integer object, so a count of 20 gives "20"
                        // followed by the fixed suffix, and a missing count gives "null" followed
                        // by it.
                        dataCountString = String.valueOf(dataCount) + ("个");
                }
                // With no plan, every int stays 0 and the exam string stays null. In that case
                // personalLevelVisibility becomes GONE, the range text reads "0~0", and both
                // improveEnd comparisons are false.
                if ((dirtyFlags & 0x224L) != 0) {
                        LiveData<PersonalityPlanData> mPersonalityPlan = null;
                        PersonalityPlanData personalityPlan = null;
                        int personalityPlanImproveStart = 0;
                        int personalityPlanTargetScoreStart = 0;

                        if (viewModel != null) {
                                // read viewModel.personalityPlanLiveData
                                mPersonalityPlan = viewModel.getPersonalityPlanLiveData();
                        }
                        updateLiveDataRegistration(2, mPersonalityPlan);

                        if (mPersonalityPlan != null) {
                                // read viewModel.personalityPlanLiveData.getValue()
                                personalityPlan = mPersonalityPlan.getValue();
                        }

                        if (personalityPlan != null) {
                            personalityPlanImproveStart = personalityPlan.getImproveStart();
                            personalityPlanTargetScoreEnd = personalityPlan.getTargetScoreEnd();
                            personalityPlanTargetScoreStart = personalityPlan.getTargetScoreStart();
                            personalityPlanExamString = personalityPlan.getExamString();
                            personalityPlanImproveEnd = personalityPlan.getImproveEnd();
                        }
                        personalityPlanNotNull = (personalityPlan) != (null);
                        personalityPlanIsNull = (personalityPlan) == (null);
                        // A start of 0 hides both personal level views through
                        // personalLevelVisibility; any other value, negative ones included, shows
                        // them.
                        boolean improveStartIsZero = (personalityPlanImproveStart) == (0);
                        improveStartString = ("") + (personalityPlanImproveStart);
                        // An end score of -1 stands for no upper bound. For example, a start of
                        // 425 gives "425~", while a start of 425 with an end of 550 gives
                        // "425~550".
                        targetScoreEndUnlimited = (personalityPlanTargetScoreEnd) == (-1);
                        targetScoreStartString = (personalityPlanTargetScoreStart) + ("~");
                        // True only when the end strictly exceeds the start. Equal values, such as
                        // 4500 and 4500, give false, and this value drives the visibility of
                        // improveRangeView and targetScoreText.
                        improveEndGtImproveStart = (personalityPlanImproveEnd) > (personalityPlanImproveStart);
                        // An end above 6000 is capped for display: 6500 shows as "6000+", while
                        // 6000 itself still shows as "6000".
                        improveEndGt6000 = (personalityPlanImproveEnd) > (6000);
                        // Bit 0x1000, set here when the end is not above 6000, is what lets
                        // improveEndString be built after this block.
                        if((dirtyFlags & 0x224L) != 0) {
                                if(improveStartIsZero) {
                                        dirtyFlags |= 0x80000L;
                                }
                                else {
                                        dirtyFlags |= 0x40000L;
                                }
                        }
                        if((dirtyFlags & 0x224L) != 0) {
                                if(targetScoreEndUnlimited) {
                                        dirtyFlags |= 0x800L;
                                }
                                else {
                                        dirtyFlags |= 0x400L;
                                }
                        }
                        if((dirtyFlags & 0x224L) != 0) {
                                if(improveEndGt6000) {
                                        dirtyFlags |= 0x2000L;
                                }
                                else {
                                        dirtyFlags |= 0x1000L;
                                }
                        }
                        personalLevelVisibility = improveStartIsZero ? View.GONE : View.VISIBLE;
                }
                // Takes the first title of the study mode. getFromArray returns null for an empty
                // array, so the tip text is cleared, just as it is for a missing mode or a missing
                // titles array.
                if ((dirtyFlags & 0x228L) != 0) {
                        LiveData<StudyMode2> mExamInfo = null;
                        StudyMode2 mExamInfoValue = null;
                        String[] mExamInfoTitles = null;

                        if (viewModel != null) {
                                // read viewModel.studyModeLiveData
                                mExamInfo = viewModel.getStudyModeLiveData();
                        }
                        updateLiveDataRegistration(3, mExamInfo);

                        if (mExamInfo != null) {
                                // read viewModel.studyModeLiveData.getValue()
                                mExamInfoValue = mExamInfo.getValue();
                        }

                        if (mExamInfoValue != null) {
                                // read viewModel.studyModeLiveData.getValue().getTitles()
                                mExamInfoTitles = mExamInfoValue.getTitles();
                        }

                        if (mExamInfoTitles != null) {
                                // read viewModel.studyModeLiveData.getValue().getTitles()[0]
                                mExamInfoDesc = ViewDataBinding.getFromArray(mExamInfoTitles, 0);
                        }
                }
                // Reads the plan summary; with no summary, the four texts are cleared and
                // examExpired stays false.
                if ((dirtyFlags & 0x230L) != 0) {
                        LiveData<CustomPlanSummary> mUiState = null;
                        CustomPlanSummary uiState = null;

                        if (viewModel != null) {
                                // read viewModel.stateLiveData
                                mUiState = viewModel.getStateLiveData();
                        }
                        updateLiveDataRegistration(4, mUiState);

                        if (mUiState != null) {
                                // read viewModel.stateLiveData.getValue()
                                uiState = mUiState.getValue();
                        }

                        if (uiState != null) {
                            uiStateEndText = uiState.getPlanEndText();
                            uiStateStartText = uiState.getDailyTimeText();
                            uiStateExamExpired = uiState.isExamExpired();
                            uiStateTitle = uiState.getWordTimeText();
                            uiStateSubtitle = uiState.getFinishTimeText();
                        }
                }
        }
        // Built only when bit 0x1000 was set in this pass, that is, when the plan group ran and
        // the end was at most 6000. For example, 5200 gives "5200", while 6500 leaves this null
        // and improveEndText falls back to "6000+".
        String improveEndString = (dirtyFlags & 0x1000L) != 0 ? ("") + (personalityPlanImproveEnd) : null;
        // start score followed by the end score, or nothing when the end score is -1
        String targetScoreRangeString = (dirtyFlags & 0x224L) != 0
                ? (targetScoreStartString) + ((targetScoreEndUnlimited) ? ("") : (String.valueOf((personalityPlanTargetScoreEnd))))
                : null;
        // targetScoreText shows this improve end value, not a score range.
        String improveEndText = (dirtyFlags & 0x224L) != 0 ? ((improveEndGt6000) ? ("6000+") : (improveEndString)) : null;

        // Only a full rebind attaches the listeners and the padding, since neither depends on
        // model data.
        if ((dirtyFlags & 0x200L) != 0) {
            // The title opens the request dialog (id 3), the autonomous tab button (id 2) and the
            // confirm button (id 1) both navigate to the plan detail, and the close button (id 4)
            // dismisses the fragment.
            this.titleView.setOnClickListener(mCallback6);
            this.autonomousTabButton.setOnClickListener(mCallback5);
            this.closeButton.setOnClickListener(mCallback4);
            this.confirmButton.setOnClickListener(mCallback7);
            // Set only on a full rebind; the padding is 40 converted through ConvertUtils.dp2px, on both the
            // top and the bottom.
            RecyclerBindingAdapters.setPaddingDp(this.firstPager, 0, ConvertUtils.dp2px(40.0F), 0, ConvertUtils.dp2px(40.0F));
            RecyclerBindingAdapters.setPaddingDp(this.secondPager, 0, ConvertUtils.dp2px(40.0F), 0, ConvertUtils.dp2px(40.0F));
        }
        if ((dirtyFlags & 0x224L) != 0) {
            // noPlanLayout is given the null test and rightPanel its opposite, so exactly one of
            // the two is passed true for any plan value.
            ViewBindingAdapters.bindVisibility(this.noPlanLayout, personalityPlanIsNull, null);
            TextViewBindingAdapter.setText(this.examDateText, personalityPlanExamString);
            this.personalLevelText.setVisibility(personalLevelVisibility);
            this.personalLevelLayout.setVisibility(personalLevelVisibility);
            TextViewBindingAdapter.setText(this.improveStartText, improveStartString);
            ViewBindingAdapters.bindVisibility(this.improveRangeView, improveEndGtImproveStart, null);
            TextViewBindingAdapter.setText(this.targetScoreText, improveEndText);
            ViewBindingAdapters.bindVisibility(this.targetScoreText, improveEndGtImproveStart, null);
            TextViewBindingAdapter.setText(this.targetScoreRangeText, targetScoreRangeString);
            ViewBindingAdapters.bindVisibility(this.rightPanel, personalityPlanNotNull, null);
        }
        if ((dirtyFlags & 0x221L) != 0) {
            // setScaleX and setScaleY exist only from API level 11, hence the check; the
            // visibility changes below run on any level.
            if(getBuildSdkInt() >= 11) {
                this.rootLayout2.setScaleX(rootScale);
                this.rootLayout2.setScaleY(rootScale);
                this.scaleView.setScaleX(scaleViewScale);
                this.scaleView.setScaleY(scaleViewScale);
            }
            this.leftPanel.setVisibility(leftPanelVisibility);
            this.contentFrame.setVisibility(contentFrameVisibility);
        }
        // Cleared to null when the study mode or its titles are missing.
        if ((dirtyFlags & 0x228L) != 0) {
            TextViewBindingAdapter.setText(this.learnTipText, mExamInfoDesc);
        }
        if ((dirtyFlags & 0x222L) != 0) {
            TextViewBindingAdapter.setText(this.wordsPerDayText, dataCountString);
        }
        // Getter-to-view pairs: wordTimeText goes to titleText, finishTimeText to subtitleText,
        // dailyTimeText to startLabelText and planEndText to endLabelText, while planTitleText is
        // bound to the exam-expired flag.
        if ((dirtyFlags & 0x230L) != 0) {
            TextViewBindingAdapter.setText(this.titleText, uiStateTitle);
            TextViewBindingAdapter.setText(this.subtitleText, uiStateSubtitle);
            TextViewBindingAdapter.setText(this.startLabelText, uiStateStartText);
            TextViewBindingAdapter.setText(this.endLabelText, uiStateEndText);
            ViewBindingAdapters.bindVisibility(this.planTitleText, uiStateExamExpired, null);
        }
        // The first pager takes the adapter from setPersonalityPagerAdapter, which setVariable
        // reaches through the study mode adapter id; a null adapter is passed on as it is.
        if ((dirtyFlags & 0x280L) != 0) {
            RecyclerBindingAdapters.setAdapter(this.firstPager, personalityPagerAdapter);
        }
        // The second pager takes the adapter from setAutonomousPagerAdapter, which setVariable
        // reaches through the words per day adapter id.
        if ((dirtyFlags & 0x240L) != 0) {
            RecyclerBindingAdapters.setAdapter(this.secondPager, autonomousPagerAdapter);
        }
    }
    // Listener Stub Implementations
    @Override
    public final void onItemClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        CustomPlanDialogFragment.PlanActionHandler callback = mCallback;

        // The ids come from the constructor's listeners. With no handler every click is ignored,
        // as is any id outside 1 to 4; cases 1 and 2 lead to the same call.
        switch(sourceId) {
            case 1: {
                if (callback != null) {
                    callback.navigateToPlanDetail();
                }
                break;
            }
            case 2: {
                if (callback != null) {
                    callback.navigateToPlanDetail();
                }
                break;
            }
            case 3: {
                if (callback != null) {
                    callback.showRequestDialog();
                }
                break;
            }
            case 4: {
                if (callback != null) {
                    callback.dismissFragment();
                }
                break;
            }
            default: {
            }
        }
    }
}
