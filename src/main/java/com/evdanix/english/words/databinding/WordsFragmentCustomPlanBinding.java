/*
 * Exposes the views of the custom plan layout as final fields and keeps four bindable values: a
 * view model, two pager adapters and a PlanActionHandler. The constructor stores each view once
 * from the arguments a subclass passes in. The four values arrive through abstract setters that a
 * concrete subclass implements. Only the view model can be read back, through getViewModel.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.plan.CustomPlanDialogFragment;
import com.evdanix.english.words.business.plan.viewmodel.CustomPlanViewModel;

/**
 * Binding of words_fragment_custom_plan (the make-plan dialog: personality and autonomous plan
 * tabs, each with its pager): its views and the view model, adapters and actions it binds.
 */
public abstract class WordsFragmentCustomPlanBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    @NonNull
    public final ConstraintLayout noPlanLayout;
    @NonNull
    public final Guideline glCenter;
    @NonNull
    public final ImageView ivLine1;
    @NonNull
    public final ImageView ivLine2;
    /**
     * CetLoadingLayout comes from the com.evdanix.cet.loadding package, separate from this
     * binding's own package.
     */
    @NonNull
    public final CetLoadingLayout loadingLayout;
    @NonNull
    public final LinearLayout llLeft;
    @NonNull
    public final LinearLayout llRight;
    @NonNull
    public final AppCompatRadioButton rbAutonomousCustomPlanTab;
    @NonNull
    public final AppCompatRadioButton rbPersonalityCustomPlanTab;
    @NonNull
    public final RadioGroup rgTab;
    @NonNull
    public final TextView tvExamDate;
    @NonNull
    public final TextView tvLearnPlanningTitle;
    @NonNull
    public final TextView tvLearningAbility;
    @NonNull
    public final TextView tvPerTab;
    @NonNull
    public final TextView tvPersonalEnLevel;
    @NonNull
    public final TextView tvTargetScore;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvWordsNumPerDayTitle;
    @NonNull
    public final View vGrayBg;
    @NonNull
    public final View vTitleCenter;
    @NonNull
    public final View vTitleCenter2;
    /**
     * firstPager and secondPager are the only ViewPager2 views. Their adapters are held below as
     * bindable values, and this class never attaches them itself.
     */
    @NonNull
    public final ViewPager2 firstPager;
    @NonNull
    public final ViewPager2 secondPager;

    /**
     * Read back by getViewModel. Nothing in this class assigns it, so it stays null until a
     * subclass's setViewModel does.
     */
    @Bindable
    protected CustomPlanViewModel mViewModel;
    /**
     * Both adapters are typed as plain RecyclerView.Adapter, so any adapter class can be supplied
     * for either pager.
     */
    @Bindable
    protected RecyclerView.Adapter mAutonomousPagerAdapter;
    @Bindable
    protected RecyclerView.Adapter mPersonalityPagerAdapter;
    /**
     * Holds the handler given through setCallback; no method in this class invokes it.
     */
    @Bindable
    protected CustomPlanDialogFragment.PlanActionHandler mCallback;

    protected WordsFragmentCustomPlanBinding(Object _bindingComponent, View _root, int _localFieldCount,
            TextView titleView, ConstraintLayout noPlanLayout, Guideline glCenter, ImageView ivLine1,
            ImageView ivLine2, CetLoadingLayout loadingLayout, LinearLayout llLeft, LinearLayout llRight,
            AppCompatRadioButton rbAutonomousCustomPlanTab, AppCompatRadioButton rbPersonalityCustomPlanTab,
            RadioGroup rgTab, TextView tvExamDate, TextView tvLearnPlanningTitle, TextView tvLearningAbility,
            TextView tvPerTab, TextView tvPersonalEnLevel, TextView tvTargetScore, TextView tvTitle,
            TextView tvWordsNumPerDayTitle, View vGrayBg, View vTitleCenter, View vTitleCenter2,
            ViewPager2 firstPager, ViewPager2 secondPager) {
        // ViewDataBinding must be built with the root and the count of observable slots before any
        // view field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.noPlanLayout = noPlanLayout;
        this.glCenter = glCenter;
        this.ivLine1 = ivLine1;
        this.ivLine2 = ivLine2;
        this.loadingLayout = loadingLayout;
        this.llLeft = llLeft;
        this.llRight = llRight;
        this.rbAutonomousCustomPlanTab = rbAutonomousCustomPlanTab;
        this.rbPersonalityCustomPlanTab = rbPersonalityCustomPlanTab;
        this.rgTab = rgTab;
        this.tvExamDate = tvExamDate;
        this.tvLearnPlanningTitle = tvLearnPlanningTitle;
        this.tvLearningAbility = tvLearningAbility;
        this.tvPerTab = tvPerTab;
        this.tvPersonalEnLevel = tvPersonalEnLevel;
        this.tvTargetScore = tvTargetScore;
        this.tvTitle = tvTitle;
        this.tvWordsNumPerDayTitle = tvWordsNumPerDayTitle;
        this.vGrayBg = vGrayBg;
        this.vTitleCenter = vTitleCenter;
        this.vTitleCenter2 = vTitleCenter2;
        this.firstPager = firstPager;
        this.secondPager = secondPager;
    }

    /**
     * All four setters are abstract and accept null. The concrete subclass decides how a new value
     * reaches the layout.
     */
    public abstract void setViewModel(@Nullable CustomPlanViewModel viewModel);

    public abstract void setAutonomousPagerAdapter(@Nullable RecyclerView.Adapter autonomousPagerAdapter);

    public abstract void setPersonalityPagerAdapter(@Nullable RecyclerView.Adapter personalityPagerAdapter);

    public abstract void setCallback(@Nullable CustomPlanDialogFragment.PlanActionHandler callback);

    /**
     * Returns the field as is. The result is null until a view model has been set, and there are
     * no matching getters for the adapters or the callback.
     */
    @Nullable
    public CustomPlanViewModel getViewModel() {
        return mViewModel;
    }
}
