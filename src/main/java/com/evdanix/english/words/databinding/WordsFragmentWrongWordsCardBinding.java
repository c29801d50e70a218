/*
 * Abstract binding type for the wrong-words card layout. Its constructor takes the exam button,
 * detail frame and title bar, but passes only the component, root and field count to
 * ViewDataBinding.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class WordsFragmentWrongWordsCardBinding extends ViewDataBinding {
    protected WordsFragmentWrongWordsCardBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.Button examBtn, android.widget.FrameLayout wordsDetailLayout, com.evdanix.arch.widget.ArchActionBar wrongWordsCardTitle) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
