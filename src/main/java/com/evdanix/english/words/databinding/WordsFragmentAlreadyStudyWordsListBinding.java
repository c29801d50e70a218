package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of words_fragment_already_study_words_list.xml: its screen reads the layout's views by id and sets its variables through
 * setVariable, so the class holds no view fields.
 */
public abstract class WordsFragmentAlreadyStudyWordsListBinding extends ViewDataBinding {

    protected WordsFragmentAlreadyStudyWordsListBinding(Object _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }
}
