/*
 * Abstract base binding for the study-clock screen. The subclass's constructor takes the action
 * bar, the statistics text views, the month navigation buttons, the calendar, the circular
 * progress bar and the record container in a fixed order. Only the loading layout becomes a public
 * field. The bindable view model and lifecycle owner are what the subclass binds into that loading
 * layout.
 */
package com.evdanix.english.words.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.evdanix.arch.widget.ArchActionBar;
import com.evdanix.cet.loadding.CetLoadingLayout;
import com.evdanix.english.words.business.record.ShowStudyClockFragmentViewModel;
import com.evdanix.english.words.custom_view.CircleProgressBar;
import com.facebook.drawee.view.SimpleDraweeView;
import com.haibin.calendarview.CalendarView;

public abstract class WordsFragmentShowStudyClockBinding extends ViewDataBinding {
  /**
   * The one view the subclass binds: it shows the request state of the view model.
   */
  @NonNull
  public final CetLoadingLayout loadingLayout;

  /**
   * Supplies the request handler bound to loadingLayout.
   */
  @Bindable
  protected ShowStudyClockFragmentViewModel viewModel;

  /**
   * Passed with the request handler so the loading layout can observe it for this owner's
   * lifecycle.
   */
  @Bindable
  protected LifecycleOwner lifecycleOwner;

  /**
   * The subclass passes bindings array entries in this parameter order, e.g. loadingLayout as
   * bindings[1] and calendarView as bindings[17].
   */
  protected WordsFragmentShowStudyClockBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ArchActionBar actionBar, TextView allStudyNumTv, TextView allStudyTitleTv,
      TextView allWordsNumTv, TextView alreadyStudyWordsNumTv, SimpleDraweeView beforeMonthBtn,
      CalendarView calendarView, TextView currentStudyProgressTitleTv, TextView dayTextTv,
      NestedScrollView guaranteeSaveStateName, CetLoadingLayout loadingLayout,
      SimpleDraweeView nextMonthBtn, TextView studyAllNeedDayNumTv, TextView studyAllNeedDayTitleTv,
      CircleProgressBar studyProgressBar, FrameLayout studyRecordStatusParentLayout,
      TextView todayStudyTotalTv, TextView yearMonthTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loadingLayout = loadingLayout;
  }
}
