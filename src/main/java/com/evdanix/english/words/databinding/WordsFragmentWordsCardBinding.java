/*
 * Abstract base binding for the words-card layout, exposing a button, an action bar, the card
 * container and the detail container as public fields for fragment code to use.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.evdanix.arch.widget.ArchActionBar;

/**
 * The constructor views are stored as fields on this type.
 */
public abstract class WordsFragmentWordsCardBinding extends ViewDataBinding {
  public final Button button;

  public final ArchActionBar actionBar;

  public final FrameLayout cardLayout;

  public final FrameLayout detailLayout;

  /**
   * The subclass supplies the four views in this parameter order, and each is assigned to the
   * field of the same role.
   */
  protected WordsFragmentWordsCardBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button button, ArchActionBar actionBar, FrameLayout cardLayout,
      FrameLayout detailLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.button = button;
    this.actionBar = actionBar;
    this.cardLayout = cardLayout;
    this.detailLayout = detailLayout;
  }
}
