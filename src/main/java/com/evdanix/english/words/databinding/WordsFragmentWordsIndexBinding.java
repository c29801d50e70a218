/*
 * Holds the views of the words home layout. Among them are two CetLoadingLayout instances (index
 * and book), a scroll view, a total progress bar and the binding of an included word card layout.
 * The constructor keeps each view in a final field. Four @Bindable fields hold the view model,
 * adapter, action callback and lifecycle owner, and the abstract setters that fill them are left
 * to a subclass. Only the view model and the callback have getters here.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.index.WordsIndexFragment;
import com.evdanix.english.words.business.index.WordsIndexViewModel;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Binding of words_fragment_words_index (the words home): its views, the included word card, and
 * the view model, adapter, actions and lifecycle owner it binds.
 */
public abstract class WordsFragmentWordsIndexBinding extends ViewDataBinding {
    @NonNull
    public final ArchActionBar actionBar;
    @NonNull
    public final LinearLayout planLayout;
    @NonNull
    public final CetLoadingLayout indexLoadingLayout;
    @NonNull
    public final FrameLayout llListEnter;
    @NonNull
    public final LinearLayout llTodayLearned;
    @NonNull
    public final LinearLayout llTodayRemaining;
    @NonNull
    public final CetLoadingLayout bookLoadingLayout;
    @NonNull
    public final NestedScrollView scrollView;
    @NonNull
    public final ProgressBar totalProgress;
    @NonNull
    public final SimpleDraweeView sdvPlanEditIcon;
    @NonNull
    public final SimpleDraweeView sdvSmallProgramCover;
    @NonNull
    public final SimpleDraweeView sdvWordsIndexBg;
    @NonNull
    public final LinearLayout wordListEntry;
    @NonNull
    public final TextView smallProgramNameView;
    @NonNull
    public final TextView tvSmallProgramF1;
    @NonNull
    public final TextView tvSmallProgramF2;
    @NonNull
    public final TextView tvSmallProgramTitle;
    @NonNull
    public final TextView todayLearnedView;
    @NonNull
    public final TextView todayPlanView;
    @NonNull
    public final TextView todayRestView;
    @NonNull
    public final TextView bookNameView;
    @NonNull
    public final TextView totalLearnedView;
    @NonNull
    public final LinearLayout todayPlanEntry;
    @NonNull
    public final LinearLayout alreadyStudyEntry;
    @NonNull
    public final View vDivider;
    /**
     * This is a nested binding object, not a view: the included word card layout has its own
     * binding, so its views are reached through this field.
     */
    @NonNull
    public final WordsLayoutIndexWordCardBinding wordCard;

    @Bindable
    protected WordsIndexViewModel mViewModel;
    /**
     * The type is the raw RecyclerView.Adapter, so an adapter of any item type is accepted without
     * a cast.
     */
    @Bindable
    protected RecyclerView.Adapter mAdapter;
    @Bindable
    protected WordsIndexFragment.IndexActions mCallback;
    /**
     * This field belongs to this class and is separate from the lifecycle owner that the
     * ViewDataBinding base keeps through setLifecycleOwner.
     */
    @Bindable
    protected LifecycleOwner mLifecycleOwner;

    /**
     * Nine TextView and six LinearLayout parameters sit in one list, so the argument order must
     * match this parameter order. Two swapped arguments of one type still compile but bind a field
     * to the wrong view.
     */
    protected WordsFragmentWordsIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ArchActionBar actionBar, LinearLayout planLayout, CetLoadingLayout indexLoadingLayout,
            FrameLayout llListEnter, LinearLayout llTodayLearned, LinearLayout llTodayRemaining,
            CetLoadingLayout bookLoadingLayout, NestedScrollView scrollView, ProgressBar totalProgress,
            SimpleDraweeView sdvPlanEditIcon, SimpleDraweeView sdvSmallProgramCover,
            SimpleDraweeView sdvWordsIndexBg, LinearLayout wordListEntry, TextView smallProgramNameView,
            TextView tvSmallProgramF1, TextView tvSmallProgramF2, TextView tvSmallProgramTitle,
            TextView todayLearnedView, TextView todayPlanView, TextView todayRestView,
            TextView bookNameView, TextView totalLearnedView, LinearLayout todayPlanEntry,
            LinearLayout alreadyStudyEntry, View vDivider, WordsLayoutIndexWordCardBinding wordCard) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionBar = actionBar;
        this.planLayout = planLayout;
        this.indexLoadingLayout = indexLoadingLayout;
        this.llListEnter = llListEnter;
        this.llTodayLearned = llTodayLearned;
        this.llTodayRemaining = llTodayRemaining;
        this.bookLoadingLayout = bookLoadingLayout;
        this.scrollView = scrollView;
        this.totalProgress = totalProgress;
        this.sdvPlanEditIcon = sdvPlanEditIcon;
        this.sdvSmallProgramCover = sdvSmallProgramCover;
        this.sdvWordsIndexBg = sdvWordsIndexBg;
        this.wordListEntry = wordListEntry;
        this.smallProgramNameView = smallProgramNameView;
        this.tvSmallProgramF1 = tvSmallProgramF1;
        this.tvSmallProgramF2 = tvSmallProgramF2;
        this.tvSmallProgramTitle = tvSmallProgramTitle;
        this.todayLearnedView = todayLearnedView;
        this.todayPlanView = todayPlanView;
        this.todayRestView = todayRestView;
        this.bookNameView = bookNameView;
        this.totalLearnedView = totalLearnedView;
        this.todayPlanEntry = todayPlanEntry;
        this.alreadyStudyEntry = alreadyStudyEntry;
        this.vDivider = vDivider;
        // The card's own views are reached through wordCard, not through fields of this class.
        this.wordCard = wordCard;
    }

    public abstract void setViewModel(@Nullable WordsIndexViewModel viewModel);

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

    public abstract void setCallback(@Nullable WordsIndexFragment.IndexActions callback);

    /**
     * Because it is named setLifecycle and not setLifecycleOwner, it does not override the base
     * method of that name. It is a separate abstract method.
     */
    public abstract void setLifecycle(@Nullable LifecycleOwner lifecycleOwner);

    /**
     * Returns mViewModel as it is, which is null before a view model is set. No getter is declared
     * for mAdapter or mLifecycleOwner.
     */
    @Nullable
    public WordsIndexViewModel getViewModel() {
        return mViewModel;
    }

    @Nullable
    public WordsIndexFragment.IndexActions getCallback() {
        return mCallback;
    }
}
