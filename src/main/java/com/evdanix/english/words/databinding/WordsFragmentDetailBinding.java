/*
 * Abstract binding base for a card detail layout. It exposes the content layout, loading layout
 * and content view that a generated subclass binds, and holds the lifecycle owner and a
 * WordsCardFragmentViewModel as bindable fields for that subclass to read.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.card.WordsCardFragmentViewModel;

public abstract class WordsFragmentDetailBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final CetLoadingLayout loadingLayout;

  @NonNull
  public final View contentView;

  @Bindable
  protected LifecycleOwner mLifecycleOwner;

  @Bindable
  protected WordsCardFragmentViewModel mViewModel;

  /**
   * Forwards the local field count, the number of observer slots, to ViewDataBinding.
   */
  protected WordsFragmentDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout contentLayout, NestedScrollView innerScrollView,
      CetLoadingLayout loadingLayout, View contentView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLayout = contentLayout;
    this.loadingLayout = loadingLayout;
    this.contentView = contentView;
  }
}
