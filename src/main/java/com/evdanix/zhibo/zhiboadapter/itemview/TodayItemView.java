/*
 * Shows one row of today's live lessons. bind(position) takes the VideoList entry at that index,
 * fills the cover, title, teacher, times and booking count, and sets the state button's background
 * and click handler from the entry's state. Fields are looked up by the TodayItemView_ subclass,
 * so rows are made with TodayItemView_.build before bind. subscribe raises a bean's stored count
 * and reports through TodaySubscribeListener.
 */
package com.evdanix.zhibo.zhiboadapter.itemview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.zhibo.R;
import com.evdanix.zhibo.utils.PrefUtils;
import com.evdanix.zhibo.bean.VideoList;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

/**
 * 今日的哦itemView
 */
@EViewGroup
public class TodayItemView extends LinearLayout {

  @ViewById
  TextView subscribeCountView, teacherName, titleView, startTimeView, endTimeView;

  @ViewById
  ImageView coverImage, timeIcon;

  @ViewById
  Button stateButton;

  com.evdanix.zhibo.zhibo.today.TodayAdapter.ItemListener listener;

  Context context;

  private List<VideoList> videoList;

  private TodaySubscribeListener subscribeCallback;

  public interface StateClickListener {
  }

  private StateClickListener stateClickListener;


  public TodayItemView(Context context, List<VideoList> videoList,
                       TodaySubscribeListener subscribeCallback, com.evdanix.zhibo.zhibo.today.TodayAdapter.ItemListener listener) {
    this(context, videoList);
    // subscribeCallback is only set by this constructor, and subscribe calls it, so rows that can
    // be booked need it.
    this.subscribeCallback = subscribeCallback;
    this.listener = listener;
  }

  public TodayItemView(Context context, List<VideoList> videoList) {
    super(context);

    this.context = context;
    // Children are inflated straight into this LinearLayout, ready for the subclass's id lookups.
    inflate(context, R.layout.todaylvitem, this);
    this.videoList = videoList;

  }


  public void setOnStateClickListener(StateClickListener stateClickListener) {
    this.stateClickListener = stateClickListener;

  }

  public void bind(int position) {

    VideoList videoListbean = videoList.get(position);

    // The image address is read from preferences using the bean's live picture URL as the key, not
    // used as the address itself.
    Uri uri = Uri.parse(PrefUtils.getString(context, videoListbean.getLivePicUrl(), ""));
    coverImage.setImageURI(uri);
    coverImage.setVisibility(View.VISIBLE);
    titleView.setText(videoListbean.getTitle());
    teacherName.setText(videoListbean.getTeacherName());
    startTimeView.setText(videoListbean.getStartTime());
    endTimeView.setText(videoListbean.getEndTime());

    // Every branch sets a click handler and the booking text, and each handler gets this view and
    // the bean. For entries that have not started, isSubscribe picks between the booked handler
    // and the booking handler.
    int states = videoListbean.getStates();
    // 1：直播中 2：回放中 其他：未开始
    if (states == 1) {
      stateButton.setBackgroundResource(R.drawable.zhibo_list_zhibozhongnow);
      subscribeCountView.setText(videoListbean.getSubscribeNum() + "人已约");
      stateButton.setOnClickListener(new TodayLiveClickListener(this, videoListbean));
    } else if (states == 2) {
      subscribeCountView.setText(videoListbean.getSubscribeNum() + "人已约");
      stateButton.setBackgroundResource(R.drawable.zhibo_list_record);
      stateButton.setOnClickListener(new TodayRecordClickListener(this, videoListbean));
    } else {
      if (videoListbean.isSubscribe()) {
        stateButton.setBackgroundResource(R.drawable.yiyuyue);
        stateButton.setOnClickListener(new TodaySubscribedClickListener(this, videoListbean));
      } else {
        stateButton.setBackgroundResource(R.drawable.zhibo_list_weiyuyue);
        stateButton.setOnClickListener(new TodaySubscribeClickListener(this, videoListbean));
      }
      subscribeCountView.setText(videoListbean.getSubscribeNum() + "人已约");
    }
  }

  /**
   * 预约回调  从新设置，设置预约人数 ，为增加1
   *
   */
  public void subscribe(VideoList videoList) {
    // For example, a true count of 12 stores 13 as the shown count, which bind reads through
    // getSubscribeNum; the callback is then notified.
    videoList.setSubscribeNum(videoList.getTrueSubscribeNum() + 1);
    subscribeCallback.onSubscribed();
  }


  public interface TodaySubscribeListener {

    /**
     * 预约完后的回调方法
     */
    void onSubscribed();

  }

}
