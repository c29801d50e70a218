/*
 * Abstract base binding for the search-words screen layout, which keeps the root ConstraintLayout
 * as a public field that subclasses fill through the protected constructor.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cet.loadding.CetLoadingLayout;

public abstract class WordsFragmentSearchWordsBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout rootLayout;

  /**
   * The generated subclass passes the views in this order, taken from its bindings array, and only
   * rootLayout is kept here.
   */
  protected WordsFragmentSearchWordsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelBtn, ImageView clearBtn, ConstraintLayout rootLayout, EditText searchEt,
      CetLoadingLayout searchPageLoadLayout, FrameLayout searchResultFragmentLayout,
      RecyclerView searchResultRcv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
  }
}
