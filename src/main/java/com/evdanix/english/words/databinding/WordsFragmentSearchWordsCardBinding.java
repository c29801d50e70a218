/*
 * Abstract base binding for the search-words card layout; its protected constructor takes the
 * detail FrameLayout and the action bar title from the subclass but stores neither as a field.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.evdanix.arch.widget.ArchActionBar;

public abstract class WordsFragmentSearchWordsCardBinding extends ViewDataBinding {
  protected WordsFragmentSearchWordsCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout wordsDetailLayout, ArchActionBar wrongWordsCardTitle) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
