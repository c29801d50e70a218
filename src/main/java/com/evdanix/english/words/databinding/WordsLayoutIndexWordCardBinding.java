/*
 * Abstract base for the index word-card layout. It holds three bindable variables, the index view
 * model, a click handler and a RecyclerView adapter, and exposes fourteen views as public final
 * fields for callers to use directly. Among them are a SaveStateMotionLayout, a RecyclerView, and
 * the word, meaning and group-title texts. The subclass maps the views and implements the three
 * abstract setters, which decide how each variable reaches the views.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.english.words.business.index.WordsIndexFragment;
import com.evdanix.english.words.business.index.WordsIndexViewModel;

public abstract class WordsLayoutIndexWordCardBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected WordsIndexViewModel viewModel;
    @Bindable
    protected WordsIndexFragment.IndexActions clickHandler;
    /**
     * Declared with the raw RecyclerView.Adapter type, so an adapter of any view-holder type can
     * be bound.
     */
    @Bindable
    protected RecyclerView.Adapter adapter;
    @NonNull
    public final FrameLayout flVideo;
    @NonNull
    public final ImageView ivIndexPlay;
    @NonNull
    public final LinearLayout llWordsGroupTitle;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout llWordsTotalFreqW;
    @NonNull
    public final com.evdanix.arch.widget.SaveStateMotionLayout motionLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView continueStudyText;
    @NonNull
    public final TextView wordText;
    @NonNull
    public final com.evdanix.english.words.custom_view.EmptyNoPaddingTextView groupTitleView;
    @NonNull
    public final TextView meanText;
    @NonNull
    public final View vBottomPadding;
    @NonNull
    public final View vBottomSheet;
    @NonNull
    public final View vBottomSheetBmargin;

    /**
     * The subclass must pass the views in this parameter order. Each is stored unchanged in the
     * matching public field.
     */
    protected WordsLayoutIndexWordCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,  FrameLayout flVideo
        ,  ImageView ivIndexPlay
        ,  LinearLayout llWordsGroupTitle
        ,  LinearLayout contentLayout
        ,  LinearLayout llWordsTotalFreqW
        ,  com.evdanix.arch.widget.SaveStateMotionLayout motionLayout
        ,  RecyclerView recyclerView
        ,  TextView continueStudyText
        ,  TextView wordText
        ,  com.evdanix.english.words.custom_view.EmptyNoPaddingTextView groupTitleView
        ,  TextView meanText
        ,  View vBottomPadding
        ,  View vBottomSheet
        ,  View vBottomSheetBmargin
        ) {
        // The local field count is the number of observable values the subclass tracks for change
        // callbacks.
        super(_bindingComponent, _root, _localFieldCount);
        this.flVideo = flVideo;
        this.ivIndexPlay = ivIndexPlay;
        this.llWordsGroupTitle = llWordsGroupTitle;
        this.contentLayout = contentLayout;
        this.llWordsTotalFreqW = llWordsTotalFreqW;
        this.motionLayout = motionLayout;
        this.recyclerView = recyclerView;
        this.continueStudyText = continueStudyText;
        this.wordText = wordText;
        this.groupTitleView = groupTitleView;
        this.meanText = meanText;
        this.vBottomPadding = vBottomPadding;
        this.vBottomSheet = vBottomSheet;
        this.vBottomSheetBmargin = vBottomSheetBmargin;
    }

    /**
     * All three setters accept null, as their annotations state. The implementation decides how
     * the value is stored and when views are rebound.
     */
    public abstract void setViewModel(@Nullable WordsIndexViewModel viewModel);

    public abstract void setClickHandler(@Nullable WordsIndexFragment.IndexActions clickHandler);

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

}
