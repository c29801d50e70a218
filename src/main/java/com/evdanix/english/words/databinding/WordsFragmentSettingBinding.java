/*
 * Abstract base binding for the settings screen, holding three bindable variables for subclasses
 * to read during binding: the settings view model, the click handler and the shared SP view model.
 */
package com.evdanix.english.words.databinding;

import android.view.View;

import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.global.SPViewModel;
import com.evdanix.english.words.business.setting.SettingFragment;
import com.evdanix.english.words.business.setting.SettingViewModel;

public abstract class WordsFragmentSettingBinding extends ViewDataBinding {
  /**
   * Set by the subclass's setVariable; its preference LiveData feeds the plan, pattern and voice
   * texts.
   */
  @Bindable
  protected SettingViewModel viewModel;

  /**
   * Row click targets; a null value makes clicks do nothing in the subclass.
   */
  @Bindable
  protected SettingFragment.SettingClickHandler listener;

  @Bindable
  protected SPViewModel spViewModel;

  /**
   * The loading layout is passed in but not stored by this class.
   */
  protected WordsFragmentSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CetLoadingLayout cllSetting) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
