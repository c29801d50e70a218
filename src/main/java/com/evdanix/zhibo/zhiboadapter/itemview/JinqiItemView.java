/*
 * Shows one row of a list of scheduled live lessons. bind(position) takes the VideoList entry at
 * that index, fills the text, cover and booking count, and picks the state button's look and click
 * handler. The start dates of the neighbouring entries decide which divider lines show, so rows
 * that share a date form one block. The view fields are filled by the JinqiItemView_ subclass, so
 * bind must follow JinqiItemView_.build.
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
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup
public class JinqiItemView extends LinearLayout {

  @ViewById
  TextView subscribeCountView, teacherName, titleView, startTimeView, endTimeView, dateDivider;

  @ViewById
  Button stateButton;

  @ViewById
  ImageView topDivider, bottomDivider;

  @ViewById
  SimpleDraweeView coverImage;
  /**
   * Shared with the owning list, and bind reads the neighbouring rows from it, so it must keep the
   * same order as the rows on screen.
   */
  private List<VideoList> videoList;
  private JinqiSubscribeListener listener;

  Context context;

  public JinqiItemView(Context context, List<VideoList> videoList,
                       JinqiSubscribeListener listener) {
    this(context, videoList);
    // listener is only set here; the two-argument constructor leaves it null, and subscribe calls
    // it.
    this.listener = listener;
  }


  public JinqiItemView(Context context, List<VideoList> videoList) {
    super(context);
    // Inflates the row layout straight into this LinearLayout, so the children exist before the
    // subclass looks them up by id.
    inflate(context, R.layout.jinzhio, this);
    this.videoList = videoList;
    this.context = context;
  }


  public void bind(int position) {

    VideoList videoListbean = videoList.get(position);
    // Dates are compared as the strings String.valueOf gives, so equal dates must print the same.
    String s = String.valueOf(videoList.get(position).getStartDate());

    // Example with start dates A, A, B: row 0 shows its top line and hides its bottom one (next is
    // A), row 1 hides its top (previous is A) and shows its bottom (next is B), and row 2 shows
    // both.
    int previousPosition = position - 1;
    int nextPosition = position + 1;

     String beforeDate = "", behindDate = "";
     if(previousPosition >= 0) {
        // 如果当前内容的前面存在  则取前面的日期并转换为字符串
       beforeDate = String.valueOf(videoList.get(previousPosition).getStartDate());
     }
    if (nextPosition < videoList.size()) {
      behindDate = String.valueOf(videoList.get(nextPosition).getStartDate());
    }

    if (position == videoList.size()) {
      dateDivider.setVisibility(View.GONE);
    }

    // 第一个item 不做处理 ，显示
    if (position == 0) {
      topDivider.setVisibility(View.VISIBLE);
    } else {
      // 否则 判断当前内容和前面的内容是否相等，相等则不显示item上面的分割线，反之显示分割线
      if(s.equals(beforeDate)) {
        topDivider.setVisibility(View.GONE);
      } else {
        topDivider.setVisibility(View.VISIBLE);
      }
    }
    // 如果是最后一个 则显示分割线，因为划分日期  在加载展示的时候需要添加日期直接的分割线
    if (position == videoList.size() - 1) {
      bottomDivider.setVisibility(View.VISIBLE);
    } else {
      // 否则  判断当前内容和后面的内容是否相等，相等则不显示（已添加日期之间的分割线），不相等则显示（日期之间的分割线）
        if(s.equals(behindDate)) {
            bottomDivider.setVisibility(View.GONE);
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
        }
    }

        // The cover address is read from preferences using the bean's live picture URL as the key,
        // not used as the address itself.
        Uri uri = Uri.parse(PrefUtils.getString(context, videoListbean.getLivePicUrl(), ""));
    coverImage.setImageURI(uri);
    titleView.setText(videoListbean.getTitle());
    teacherName.setText(videoListbean.getTeacherName());
    subscribeCountView.setText(videoListbean.getSubscribeNum() + "人已约");
    startTimeView.setText(videoListbean.getStartTime());
    endTimeView.setText(videoListbean.getEndTime());

    // Only the not-started branch installs a click handler, which gets this view and the bean;
    // isSubscribe picks which handler.
    int states = videoListbean.getStates();
    // 直播状态  1，直播中 2，回放中 其他，未开始
    if (states == 1) {
      stateButton.setBackgroundResource(R.drawable.zhibo_list_zhibozhongnow);
    } else if (states == 2) {
      stateButton.setBackgroundResource(R.drawable.zhibo_list_record);
    } else {
      if (videoListbean.isSubscribe()) {
        stateButton.setBackgroundResource(R.drawable.yiyuyue);
        stateButton.setOnClickListener(new JinqiSubscribedClickListener(this, videoListbean));
      } else {
        stateButton.setBackgroundResource(R.drawable.zhibo_list_weiyuyue);
        stateButton.setOnClickListener(new JinqiSubscribeClickListener(this, videoListbean));
      }
      subscribeCountView.setText(videoListbean.getSubscribeNum() + "人已约");
    }

  }

  /**
   * 预约回调  从新设置，设置预约人数 ，为增加1
   *
   */
  public void subscribe(VideoList videoList) {
    // The stored count becomes the true count plus one; for example, a true count of 7 stores 8,
    // which bind later shows through getSubscribeNum. The listener is then notified.
    videoList.setSubscribeNum(videoList.getTrueSubscribeNum() + 1);
    listener.onSubscribed();
  }


  /**
   * 预约课程回调
   */
  public interface JinqiSubscribeListener {

    /**
     * 预约完后的回调方法
     */
    void onSubscribed();

  }

}
