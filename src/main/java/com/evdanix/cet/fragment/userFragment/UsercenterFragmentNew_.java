/*
 * Subclass of UsercenterFragmentNew that supplies the user-center view tree, binds its child views
 * into inherited fields, and wraps the lifecycle callbacks with NBS tracing and session calls.
 * During onCreate this instance's notifier is made current while init_ registers the fragment as a
 * listener, and the previous notifier is then restored. onCreateView provides the root view and
 * onViewCreated fires the notifier, which calls back onViewChanged; that method fills every field
 * through internalFindViewById and then calls initView. onDestroyView clears the root and the same
 * fields, so these fields are non-null only between onViewCreated and onDestroyView.
 */
package com.evdanix.cet.fragment.userFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.cet.R;
import com.evdanix.cet.fragment.userFragment.view.VipInfoAnimTextView;
import com.evdanix.posters.ui.PosterBannerView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.lzy.widget.PullZoomView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.HashMap;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@NBSInstrumented
public final class UsercenterFragmentNew_
  extends UsercenterFragmentNew
  implements HasViews, OnViewChangedListener
{
  /**
   * Kept per instance and passed to onViewChangedNotifier_.notifyViewChanged(this) in onViewCreated, which runs
   * only after onCreateView has set rootView_.
   */
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Root of the current view tree, set in onCreateView and cleared in onDestroyView; while it is
   * null every internalFindViewById lookup returns null.
   */
  private View rootView_;
  
  public UsercenterFragmentNew_()
  {
    new HashMap();
  }
  
  /**
   * Registers with whichever notifier is current at the time of the call; onCreate makes that
   * onViewChangedNotifier_, so calling this outside that window would attach the listener to a
   * different notifier.
   */
  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  // Binds the views of the inflated layout to the inherited fields.
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Each explicit cast throws ClassCastException if the layout holds a different view type under
    // that id, and an id absent from the layout leaves its field null.
    this.pullZoomView = (PullZoomView) hasViews.internalFindViewById(R.id.cet_pzv);
    this.settingButton = (SimpleDraweeView) hasViews.internalFindViewById(R.id.usercenter_setting);
    this.dataLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_ziliao);
    this.developLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_develop);
    this.recommendLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_Recommend);
    this.userInfoLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.user_info_rl);
    this.userAvatar = (SimpleDraweeView) hasViews.internalFindViewById(R.id.sdv_user_iamge);
    this.userName = (TextView) hasViews.internalFindViewById(R.id.user_name);
    this.studyNumText = (TextView) hasViews.internalFindViewById(R.id.tv_studynum);
    this.hurtNumText = (TextView) hasViews.internalFindViewById(R.id.tv_hurtnum);
    this.rankNumText = (TextView) hasViews.internalFindViewById(R.id.tv_ranknum);
    this.studyNumNotLoginText = (TextView) hasViews.internalFindViewById(R.id.tv_studynum_notlogin);
    this.hurtNumNotLoginText = (TextView) hasViews.internalFindViewById(R.id.tv_hurtnum_notlogin);
    this.rankNumNotLoginText = (TextView) hasViews.internalFindViewById(R.id.tv_ranknum_notlogin);
    this.studyUnitNotLoginText = (TextView) hasViews.internalFindViewById(R.id.tv_study_danwei_notlogin);
    this.hurtUnitNotLoginText = (TextView) hasViews.internalFindViewById(R.id.tv_hurt_danwei_notlogin);
    this.rankUnitNotLoginText = (TextView) hasViews.internalFindViewById(R.id.tv_rank_danwei_notlogin);
    this.studyUnitText = (TextView) hasViews.internalFindViewById(R.id.tv_study_danwei);
    this.hurtUnitText = (TextView) hasViews.internalFindViewById(R.id.tv_hurt_danwei);
    this.rankUnitText = (TextView) hasViews.internalFindViewById(R.id.tv_rank_danwei);
    this.monsterLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_monster);
    this.cacheLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_cache);
    this.qbankLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_qbank);
    this.qbankErrorLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_qbank_error);
    this.qbankCollectLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_qbank_collect);
    this.postLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_post);
    this.orderLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_order);
    this.couponsLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_coupons);
    this.englishLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_english);
    this.englishImage = (ImageView) hasViews.internalFindViewById(R.id.iv_english);
    this.feedbackLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_feedback);
    this.goodPraiseLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_goodprise);
    this.walletLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_my_wallet);
    this.forumHomeLayout = (RelativeLayout) hasViews.internalFindViewById(R.id.rl_my_forum_home);
    this.userVipImage = (ImageView) hasViews.internalFindViewById(R.id.iv_user_vip);
    this.vipTagLayout = (LinearLayout) hasViews.internalFindViewById(R.id.ll_vip_tag);
    this.adBanner = (PosterBannerView) hasViews.internalFindViewById(R.id.fl_user_center_ad);
    this.newTagImage = (ImageView) hasViews.internalFindViewById(R.id.iv_new_tag);
    this.orderRedDot = (ImageView) hasViews.internalFindViewById(R.id.iv_order_red);
    this.couponRedDot = (ImageView) hasViews.internalFindViewById(R.id.iv_conpous_red);
    this.feedbackRedDot = (ImageView) hasViews.internalFindViewById(R.id.feedback_reddot);
    this.vipCardInfoText = (VipInfoAnimTextView) hasViews.internalFindViewById(R.id.cet_vip_card_info_tv);
    this.vipCardBgImage = (SimpleDraweeView) hasViews.internalFindViewById(R.id.cet_user_center_vip_card_bg_sdv);
    this.vipStatusText = (TextView) hasViews.internalFindViewById(R.id.sdv_user_iamge_vip_sdv);
    // Runs only after every field above is assigned, so initView may use any of them; a field
    // added here also needs a matching null assignment in onDestroyView.
    initView();
  }
  
  /**
   * Returns null before onCreateView or after onDestroyView; otherwise delegates to
   * rootView_.findViewById, whose result is cast to the caller's type without a check.
   */
  @Override
  public <T extends View> T internalFindViewById(int id)
  {
    if (this.rootView_ == null) {
      return null;
    }
    return this.rootView_.findViewById(id);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Trace start and fragmentOnCreateEnd bracket the whole create step, including the
    // superclass's onCreate.
    NBSTraceEngine.startTracingInFragment(UsercenterFragmentNew_.class.getName());
    // replaceNotifier returns the notifier it displaces; keeping it allows the restore below. Any
    // registration made by init_ or inside super.onCreate lands on this instance's notifier until
    // then.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    // Restoring the previous notifier stops objects created after this fragment from registering
    // on its notifier.
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    NBSFragmentSession.fragmentOnCreateEnd(UsercenterFragmentNew_.class.getName());
  }
  
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    NBSFragmentSession.fragmentOnCreateViewBegin(UsercenterFragmentNew_.class.getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_", container);
    // The superclass gets the first chance to build the view. Only a null result leads to
    // inflating fragement_usercenter_new, with attachToRoot false so the returned view is not
    // added to container here.
    this.rootView_ = super.onCreateView(inflater, container, savedInstanceState);
    if (this.rootView_ == null) {
      this.rootView_ = inflater.inflate(R.layout.fragement_usercenter_new, container, false);
    }
    View rootView = this.rootView_;
    NBSFragmentSession.fragmentOnCreateViewEnd(UsercenterFragmentNew_.class.getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
    return rootView;
  }
  
  @Override
  public void onDestroyView()
  {
    // Fields are cleared only after super.onDestroyView, so superclass cleanup can still reach the
    // views. Clearing them drops references to the old tree while the fragment instance lives on,
    // and the next onViewCreated binds them again.
    super.onDestroyView();
    this.rootView_ = null;
    this.pullZoomView = null;
    this.settingButton = null;
    this.dataLayout = null;
    this.developLayout = null;
    this.recommendLayout = null;
    this.userInfoLayout = null;
    this.userAvatar = null;
    this.userName = null;
    this.studyNumText = null;
    this.hurtNumText = null;
    this.rankNumText = null;
    this.studyNumNotLoginText = null;
    this.hurtNumNotLoginText = null;
    this.rankNumNotLoginText = null;
    this.studyUnitNotLoginText = null;
    this.hurtUnitNotLoginText = null;
    this.rankUnitNotLoginText = null;
    this.studyUnitText = null;
    this.hurtUnitText = null;
    this.rankUnitText = null;
    this.monsterLayout = null;
    this.cacheLayout = null;
    this.qbankLayout = null;
    this.qbankErrorLayout = null;
    this.qbankCollectLayout = null;
    this.postLayout = null;
    this.orderLayout = null;
    this.couponsLayout = null;
    this.englishLayout = null;
    this.englishImage = null;
    this.feedbackLayout = null;
    this.goodPraiseLayout = null;
    this.walletLayout = null;
    this.forumHomeLayout = null;
    this.userVipImage = null;
    this.vipTagLayout = null;
    this.adBanner = null;
    this.newTagImage = null;
    this.orderRedDot = null;
    this.couponRedDot = null;
    this.feedbackRedDot = null;
    this.vipCardInfoText = null;
    this.vipCardBgImage = null;
    this.vipStatusText = null;
  }
  
  @Override
  public void onViewCreated(View view, Bundle savedInstanceState)
  {
    // The superclass's onViewCreated runs before binding, so at that point the view fields still
    // hold whatever was there before (null on first creation).
    super.onViewCreated(view, savedInstanceState);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void onPause()
  {
    // The pause is reported before super.onPause, together with the current isVisible value.
    NBSFragmentSession.getInstance().fragmentSessionPause(UsercenterFragmentNew_.class.getName(), isVisible());
    super.onPause();
  }
  
  @Override
  public void onResume()
  {
    // Begin and end calls bracket super.onResume so the traced span covers the superclass's work.
    NBSFragmentSession.fragmentSessionResumeBegin(UsercenterFragmentNew_.class.getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
    super.onResume();
    NBSFragmentSession.fragmentSessionResumeEnd(UsercenterFragmentNew_.class.getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
  }
  
  @Override
  public void onStart()
  {
    // Same bracketing as onResume, around super.onStart.
    NBSFragmentSession.getInstance().fragmentSessionStarted(UsercenterFragmentNew_.class.getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
    super.onStart();
    NBSFragmentSession.fragmentStartEnd(UsercenterFragmentNew_.class.getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew_");
  }
  
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser)
  {
    // The new hint is recorded before the superclass sees it.
    NBSFragmentSession.setUserVisibleHint(isVisibleToUser, UsercenterFragmentNew_.class.getName());
    super.setUserVisibleHint(isVisibleToUser);
  }
}
