/*
 * Base binding type for a word card header that shows the English word and its phonetic text,
 * driven by a WordsCardFragmentViewModel variable.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.english.words.business.card.WordsCardFragmentViewModel;

public abstract class WordsCardDetailInclud1Binding extends ViewDataBinding {
    /**
     * Read by executeBindings in the Impl; set it through setViewModel so the change is flagged
     * and rebound.
     */
    @Bindable
    protected WordsCardFragmentViewModel mViewModel;
    @NonNull
    public final TextView englishText;

    protected WordsCardDetailInclud1Binding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView defaultPsTv, TextView enPsTv, TextView usaPsTv, TextView englishText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.englishText = englishText;
    }
    public abstract void setViewModel(@Nullable WordsCardFragmentViewModel viewModel);
}
