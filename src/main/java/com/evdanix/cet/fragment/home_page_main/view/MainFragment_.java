/*
 * Binds MainFragment's views by id and attaches its click listeners through AndroidAnnotations'
 * HasViews and OnViewChangedListener contract. onCreate registers this fragment with its own
 * notifier, onCreateView stores the root view, and onViewCreated fires that notifier, which calls
 * onViewChanged. onViewChanged looks up each field through internalFindViewById, wires the clicks
 * and finally calls initViews. onDestroyView clears the root and each field that onViewChanged
 * assigns, so lookups return null until the next onCreateView.
 */
package com.evdanix.cet.fragment.home_page_main.view;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet4.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.jude.rollviewpager.RollPagerView;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainFragment_
  extends MainFragment
  implements HasViews, OnViewChangedListener
{
  /**
   * Root view returned by onCreateView and the only source for internalFindViewById; it is null
   * before onCreateView and after onDestroyView.
   */
  private View contentView_;
  /**
   * Per-instance notifier: listeners registered while it is the current notifier in onCreate are
   * called when onViewCreated fires it.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  public void onCreate(Bundle savedInstanceState)
  {
    // replaceNotifier swaps the static current notifier, so the registration in init_ lands on
    // this fragment's notifier; restoring the previous one afterwards keeps later registrations
    // from reaching this instance.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    // super.onCreate still runs while this fragment's notifier is current, so any listener
    // registered during it is notified together with this one.
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  /**
   * Returns null when no root is stored; the generic return is an unchecked cast, so an id bound
   * to the wrong view type fails with ClassCastException at the caller's cast.
   */
  public <T extends View> T internalFindViewById(int id)
  {
    if (this.contentView_ == null)
      return null;
    return this.contentView_.findViewById(id);
  }

  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // A view supplied by the superclass takes priority; otherwise fragement_main_new is inflated
    // with attachToRoot false, because the fragment framework adds the returned view to the
    // container itself.
    this.contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.contentView_ == null)
      this.contentView_ = inflater.inflate(R.layout.fragement_main_new, container, false);
    return this.contentView_;
  }

  public void onDestroyView()
  {
    // The superclass teardown runs first, while the fields still point at the old views; they are
    // cleared only after it returns.
    super.onDestroyView();
    this.contentView_ = null;
    this.ivWeixin = null;
    this.ivJinhua = null;
    this.ivRecommendFriends = null;
    this.ivRedDot = null;
    this.rlZhentiSingle = null;
    this.llDouble = null;
    this.rlMokao = null;
    this.rlZhenti = null;
    this.scrollRefresh = null;
    this.sdvAvatar = null;
    this.tvTopLeft = null;
    this.tvSecondary = null;
    this.llFirst = null;
    this.llSecond = null;
    this.llThird = null;
    this.rlTopBar = null;
    this.tvTitle = null;
    this.sdvHeader = null;
    this.tvCount = null;
    this.btnBottom = null;
    this.sdvBanner = null;
    this.rollPager = null;
    this.rlAdv = null;
    this.sdvAdv = null;
    this.rcvZhuanxiang = null;
    this.tvGuaishou = null;
    this.monsterImage = null;
    this.tvXinzeng = null;
    this.tvShanghaiDes = null;
    this.tvDun = null;
    this.llZhibo = null;
    this.rlGuaishou = null;
    this.peopleNum = null;
    this.peopleNumHou = null;
    this.tvNoReadMessage = null;
  }

  private void init_(Bundle savedInstanceState)
  {
    // Registers on whichever notifier is current, which is this fragment's own because the only
    // caller is onCreate between the two replaceNotifier calls.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    super.onViewCreated(view, savedInstanceState);
    // By now onCreateView has stored the root, so the lookups in onViewChanged can find the views;
    // this call is what triggers onViewChanged with this fragment as the HasViews.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void onViewChanged(HasViews hasViews)
  {
    // Any lookup yields null when the inflated layout lacks that id; the click wiring below checks
    // for null, but the fields themselves may stay null.
    this.ivWeixin = ((ImageView)hasViews.internalFindViewById(R.id.iv_weixin));
    this.ivJinhua = ((ImageView)hasViews.internalFindViewById(R.id.iv_jinhua));
    this.ivRecommendFriends = ((ImageView)hasViews.internalFindViewById(R.id.iv_recommandfriends));
    this.ivRedDot = ((ImageView)hasViews.internalFindViewById(R.id.cet_title_bar_iv_imagered));
    this.rlZhentiSingle = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_zhentisingle));
    this.llDouble = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_double));
    this.rlMokao = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_mokao));
    this.rlZhenti = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_zhenti));
    this.scrollRefresh = ((PullToRefreshScrollView)hasViews.internalFindViewById(R.id.cet_m_fragment_refresh_sv));
    this.sdvAvatar = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.cet_adv_sdv));
    this.tvTopLeft = ((TextView)hasViews.internalFindViewById(R.id.cet_fragment_main_exam_shengyu_time_tv2));
    this.tvSecondary = ((TextView)hasViews.internalFindViewById(R.id.cet_fragment_main_exam_time_tv));
    this.llFirst = ((LinearLayout)hasViews.internalFindViewById(R.id.rl_recitewords));
    this.llSecond = ((LinearLayout)hasViews.internalFindViewById(R.id.rl_almevio));
    this.llThird = ((LinearLayout)hasViews.internalFindViewById(R.id.rl_tingli));
    this.rlTopBar = ((RelativeLayout)hasViews.internalFindViewById(R.id.fm_main_zhibo_layout));
    this.tvTitle = ((TextView)hasViews.internalFindViewById(R.id.cet_m_f_zhibo_time_tv));
    this.sdvHeader = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.cet_fm_zhibo_teacher_img_sdv));
    this.tvCount = ((TextView)hasViews.internalFindViewById(R.id.text_main_zhibo_des_tv));
    this.btnBottom = ((Button)hasViews.internalFindViewById(R.id.text_main_zhibo_bt));
    this.sdvBanner = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.cet_m_fragment_huodong_sdv));
    this.rollPager = ((RollPagerView)hasViews.internalFindViewById(R.id.vp_adv));
    this.rlAdv = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_adv));
    this.sdvAdv = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.sdv_adv));
    this.rcvZhuanxiang = ((RecyclerView)hasViews.internalFindViewById(R.id.rcv_zhuanxiang));
    this.tvGuaishou = ((TextView)hasViews.internalFindViewById(R.id.tv_guaishoushanghai));
    this.monsterImage = ((SimpleDraweeView)hasViews.internalFindViewById(R.id.monstor_image));
    this.tvXinzeng = ((TextView)hasViews.internalFindViewById(R.id.tv_xinzeng));
    this.tvShanghaiDes = ((TextView)hasViews.internalFindViewById(R.id.tv_shanghaides));
    this.tvDun = ((TextView)hasViews.internalFindViewById(R.id.tv_dun));
    this.llZhibo = ((LinearLayout)hasViews.internalFindViewById(R.id.ll_zhibodivider));
    this.rlGuaishou = ((RelativeLayout)hasViews.internalFindViewById(R.id.rl_guaishou));
    this.peopleNum = ((TextView)hasViews.internalFindViewById(R.id.people_num));
    this.peopleNumHou = ((TextView)hasViews.internalFindViewById(R.id.people_num_hou));
    this.tvNoReadMessage = ((TextView)hasViews.internalFindViewById(R.id.home_page_xiaoneng_alert_tv));
    // Kept only as a local because it is needed just for its click listener.
    View actionNoticeView = hasViews.internalFindViewById(R.id.img_action_notice);
    // Each listener is given this fragment, and a view missing from the layout is skipped instead
    // of throwing NullPointerException.
    if (this.llFirst != null)
      this.llFirst.setOnClickListener(new ReciteWordsClickListener(this));
    if (this.llSecond != null)
      this.llSecond.setOnClickListener(new AlmevioClickListener(this));
    if (this.llThird != null)
      this.llThird.setOnClickListener(new TingliClickListener(this));
    if (this.ivWeixin != null)
      this.ivWeixin.setOnClickListener(new WeixinClickListener(this));
    if (this.ivRecommendFriends != null)
      this.ivRecommendFriends.setOnClickListener(new RecommendFriendsClickListener(this));
    if (this.ivJinhua != null)
      this.ivJinhua.setOnClickListener(new JinhuaClickListener(this));
    if (actionNoticeView != null)
      actionNoticeView.setOnClickListener(new ActionNoticeClickListener(this));
    if (this.rlTopBar != null)
      this.rlTopBar.setOnClickListener(new ZhiboLayoutClickListener(this));
    if (this.tvNoReadMessage != null)
      this.tvNoReadMessage.setOnClickListener(new XiaonengAlertClickListener(this));
    // initViews runs last, after all 35 fields and the click listeners are in place, so it sees
    // the final bound state.
    initViews();
  }
}
