/*
 * Base binding type for an alert dialog layout with a cancel text view; it has no variables and
 * exposes no fields.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class WordsDialogAlertOldSwitchBinding extends ViewDataBinding {

  protected WordsDialogAlertOldSwitchBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
