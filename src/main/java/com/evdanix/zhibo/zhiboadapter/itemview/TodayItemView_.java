/*
 * Subclass that fills TodayItemView's @ViewById fields. The constructor registers onViewChanged
 * with this view's own notifier. build then calls onFinishInflate, which fires that notifier once,
 * and onViewChanged looks up each field by id in the todaylvitem layout that the parent inflated.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

import org.androidannotations.api.view.HasViews;

public final class TodayItemView_
    extends TodayItemView
    implements org.androidannotations.api.view.HasViews,
    org.androidannotations.api.view.OnViewChangedListener {


  /**
   * Makes the lookups run on the first onFinishInflate only.
   */
  private boolean alreadyInflated_ = false;

  private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new
      org
          .androidannotations.api.view.OnViewChangedNotifier();


  public TodayItemView_(Context context, List<VideoList> videoList,
                        TodaySubscribeListener subscribeCallback,
                        com.evdanix.zhibo.zhibo.today.TodayAdapter.ItemListener listener) {
    super(context, videoList, subscribeCallback, listener);
    init_();
  }


  @Override
  public void onFinishInflate() {
    if (!alreadyInflated_) {
      alreadyInflated_ = true;
      onViewChangedNotifier_.notifyViewChanged(this);
    }
    super.onFinishInflate();
  }

  private void init_() {
    // Makes this view's notifier the library's current one so that the registration below lands on
    // it, then puts the earlier notifier back for other views under construction.
    org.androidannotations.api.view.OnViewChangedNotifier previousNotifier =
        org.androidannotations.api
            .view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Searches the children inflated into this view; the cast to T is unchecked, so the caller's
    // type must match the layout.
    return (T) findViewById(id);
  }

  public static TodayItemView build(Context context, List<VideoList> videoList,
                                    TodaySubscribeListener subscribeCallback, com
                                        .duia
                                        .zhibo.zhibo.today.TodayAdapter.ItemListener listener) {
    TodayItemView_ todayItemView_ = new TodayItemView_(context,
        videoList,
        subscribeCallback,
        listener);
    // Needed because a view created in code gets no onFinishInflate from the framework; skipping
    // it leaves the fields null for bind.
    todayItemView_.onFinishInflate();
    return todayItemView_;
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // The field names and the ids differ, so this mapping is the only link between them.
    coverImage = ((ImageView) hasViews.internalFindViewById(R.id.today_item_photo));
    titleView = ((TextView) hasViews.internalFindViewById(R.id.kauji_item_title));
    subscribeCountView = ((TextView) hasViews.internalFindViewById(R.id.kuaiji_item_person));
    teacherName = ((TextView) hasViews.internalFindViewById(R.id.kauiji_itemname));
    endTimeView = ((TextView) hasViews.internalFindViewById(R.id.kauiji_item_endtime));
    timeIcon = ((ImageView) hasViews.internalFindViewById(R.id.kauiji_item_timeimg));
    startTimeView = ((TextView) hasViews.internalFindViewById(R.id.kauiji_item_starttime));
    stateButton = ((Button) hasViews.internalFindViewById(R.id.kuaiji_item_zhuangtai));
  }
}
