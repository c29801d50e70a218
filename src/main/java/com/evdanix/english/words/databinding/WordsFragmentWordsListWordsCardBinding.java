/*
 * Abstract base for a word-card binding. Its constructor accepts a ProgressBar, a Button, a
 * FrameLayout and a title bar, and passes only the binding component, root and observed-field
 * count to ViewDataBinding.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WordsFragmentWordsListWordsCardBinding extends ViewDataBinding {

    protected WordsFragmentWordsListWordsCardBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ProgressBar bgmProgress
        , android.widget.Button nextBtn
        , android.widget.FrameLayout tooEasyLayout
        , com.evdanix.arch.widget.ArchActionBar wordDate
    ) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
