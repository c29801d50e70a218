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

/**
 * Base binding for the index word card; the subclass supplies setters for the view model, click
 * handler and list adapter.
 */
public abstract class WordsLayoutIndexWordCardBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected WordsIndexViewModel viewModel;
    @Bindable
    protected WordsIndexFragment.IndexActions clickHandler;
    @Bindable
    protected RecyclerView.Adapter adapter;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final com.evdanix.arch.widget.SaveStateMotionLayout motionLayout;
    @NonNull
    public final RecyclerView wordList;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView countText;
    @NonNull
    public final com.evdanix.english.words.custom_view.EmptyNoPaddingTextView emptyText;
    @NonNull
    public final TextView moreText;
    @NonNull
    public final View topDivider;
    @NonNull
    public final View middleDivider;
    @NonNull
    public final View bottomDivider;
    /**
     * ImageContainer, imageIcon, buttonLayout and titleLayout are accepted but not stored, so they
     * are not reachable through this binding.
     */
    protected WordsLayoutIndexWordCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        ,  FrameLayout ImageContainer
        ,  ImageView imageIcon
        ,  LinearLayout buttonLayout
        ,  LinearLayout contentLayout
        ,  LinearLayout titleLayout
        ,  com.evdanix.arch.widget.SaveStateMotionLayout motionLayout
        ,  RecyclerView wordList
        ,  TextView titleText
        ,  TextView countText
        ,  com.evdanix.english.words.custom_view.EmptyNoPaddingTextView emptyText
        ,  TextView moreText
        ,  View topDivider
        ,  View middleDivider
        ,  View bottomDefault
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    
        this.contentLayout = contentLayout;
        this.motionLayout = motionLayout;
        this.wordList = wordList;
        this.titleText = titleText;
        this.countText = countText;
        this.emptyText = emptyText;
        this.moreText = moreText;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        // The parameter named bottomDefault is stored as bottomDivider, so the view passed last
        // becomes the bottom divider.
        this.bottomDivider = bottomDefault;
    }

    /**
     * Each setter is expected to store the value in the matching bindable field and request a
     * rebind.
     */
    public abstract void setViewModel(@Nullable WordsIndexViewModel viewModel);

    public abstract void setClickHandler(@Nullable WordsIndexFragment.IndexActions clickHandler);

    public abstract void setAdapter(@Nullable RecyclerView.Adapter adapter);

}
