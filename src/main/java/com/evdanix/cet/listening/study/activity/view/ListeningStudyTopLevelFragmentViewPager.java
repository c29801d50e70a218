/*
 * A ViewPager whose touch handling can be switched off. While donotInterceptAll is true, both
 * touch methods return false, so no drag is taken from children and none is handled, yet
 * setCurrentItem still changes pages.
 */
package com.evdanix.cet.listening.study.activity.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class ListeningStudyTopLevelFragmentViewPager extends ViewPager {

  /**
   * Starts true, so touch paging stays off until the adapter turns the lock off for a stage.
   */
  private boolean donotInterceptAll = true;

  public ListeningStudyTopLevelFragmentViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
  }

  public boolean isDonotInterceptAll() {
    return donotInterceptAll;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    if (donotInterceptAll) {
      return false;
    }

    return super.onInterceptTouchEvent(ev);
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (donotInterceptAll) {
      return false;
    }

    return super.onTouchEvent(ev);
  }

  /**
   * Sets the flag; true disables swiping, false enables it.
   */
  public void setDonotInterceptAllEvent(boolean value) {
    donotInterceptAll = value;
  }
}
