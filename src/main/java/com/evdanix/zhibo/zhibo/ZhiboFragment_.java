/*
 * Concrete fragment that binds ZhiboFragment's view fields and click handlers. onCreate installs
 * its own view-change notifier, registers itself with it and then restores the previous notifier.
 * After onCreateView stores the root, onViewCreated fires the notifier. onViewChanged then looks
 * the views up by id, attaches listeners to today, jinqi and the news image, and calls initViews.
 * onDestroyView clears the root and every bound field.
 */
package com.evdanix.zhibo.zhibo;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.view.CustomViewpager;
import com.facebook.drawee.view.SimpleDraweeView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

 public final class ZhiboFragment_
  extends ZhiboFragment
  implements HasViews, OnViewChangedListener
{

  private View contentView_;
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The registration in restoreFromBundle goes to the notifier installed here. The previous
    // notifier is put back afterwards so other listeners are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    restoreFromBundle(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, which leaves the bound fields
    // null.
    if (contentView_ == null) {
      return null;
    }
    return ((T) contentView_.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing the fields makes later null checks, such as the one in hideNewsImage, skip the
    // destroyed views.
    contentView_ = null;
    todayTab = null;
    jinqiTab = null;
    viewPager = null;
    todayIndicator = null;
    jinqiIndicator = null;
    newsImage = null;
  }

  private void restoreFromBundle(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    HasViews hasViews = this;
    onViewChangedNotifier_.notifyViewChanged(hasViews);
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    todayTab = ((TextView) hasViews.internalFindViewById(R.id.kuaiji_bt_today));
    jinqiTab = ((TextView) hasViews.internalFindViewById(R.id.kuaiji_bt_jinqi));
    viewPager = ((CustomViewpager) hasViews.internalFindViewById(R.id.kuaiji_vp));
    todayIndicator = hasViews.internalFindViewById(R.id.hengxian1);
    jinqiIndicator = hasViews.internalFindViewById(R.id.hengxian2);
    newsImage = ((SimpleDraweeView) hasViews.internalFindViewById(R.id.kuai_news_img_sdv));
    // Listeners are attached only to views actually found in the layout.
    if (todayTab!= null) {
      todayTab.setOnClickListener(new TodayClickListener(this));
    }
    if (jinqiTab!= null) {
      jinqiTab.setOnClickListener(new JinqiClickListener(this));
    }
    if (newsImage!= null) {
      newsImage.setOnClickListener(new NewsImageClickListener(this));
    }
    // initViews runs last, after every field is set. It needs viewPager, so the layout must
    // contain that id.
    initViews();
  }

}
