/*
 * Drives the user-center tab: a header with avatar, name and three study statistics, a VIP card,
 * red dots for orders, coupons and feedback, and a set of throttled entry tiles that route to
 * other screens. onCreateView inflates the layout and registers the fragment on EventBus.
 * AndroidAnnotations then injects the @ViewById fields and runs initView, which builds the
 * MonsterHurtPresenter with this fragment as its view before refreshUserInfo needs it. The
 * overridden view methods (showVipGoods, setVipChecking, onHurtLoaded and the rest) fill or reset
 * the VIP card and swap the statistics between logged-in and placeholder views, while EventBus
 * subscribers redraw the header and dots when login, user info, coupons, orders or feedback
 * change. A 7000 ms timer replays a frame animation on the English tile while the tab is shown;
 * onDestroyView cancels it, marks the fragment destroyed for late callbacks and unregisters from
 * EventBus.
 */
package com.evdanix.cet.fragment.userFragment;

import abtest.AbTestManager;
import app.account.UserInfoUtils;
import app.config.OnlineConfigManager;
import app.control.ParentViewControl;
import event.RegisterCouponClearEvent;
import event.RegisterCouponEvent;
import app.data.IntHolder;
import app.data.IntentResult;
import app.data.EmptyHolderOne;
import event.UserInfoChangedEvent;
import app.guide.popup.GuidePopupManager;
import app.guide.popup.SceneConfig;
import app.helper.AppRouter;
import app.helper.CetFontHelper;
import app.helper.ExamTypeHelper;
import app.helper.ImageLoadHelper;
import app.helper.NetworkUtil;
import app.helper.SharedPrefsHelper;
import app.helper.StringUtils2;
import app.http.ErrorCallback;
import app.http.RetrofitClients;
import app.http.SuccessListener;
import app.http.UrlBuilder;
import event.AiRecommendEvent;
import app.photo.PhotoPicker;
import app.presenter.MonsterHurtPresenter;
import app.rx.ClickObserver;
import app.share2.WalletMiniProgramPaths;
import app.timer.VoicePlayer;
import login.profile.api.AvatarApi;
import app.usetime.VipEntranceStats;
import app.util2.NetworkUtils2;
import app.util.SpUtils;
import app.util.ToastUtils2;
import app.view.UserCenterView;
import cet.goods.ClassListFilter;
import clockin.service.ClockModuleServiceImpl;
import event.EventBuilder;
import vip.VipHelper;

import android.animation.AnimatorSet;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.blankj.utilcode.util.SPUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.activity.ability_evaluation.view.AEIndexActivity;
import com.evdanix.cet.activity.main.MainActivityChildFragmentBase;
import com.evdanix.cet.activity.usercenter.SettingActivity_;
import com.evdanix.cet.application.BookPaySuccessEvent;
import com.evdanix.cet.application.PermissionHelper;
import com.evdanix.cet.application.SkuSwitcher;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.IsHaveFeedback;
import com.evdanix.cet.entity.MonsterHurtEntity;
import com.evdanix.cet.entity.UserOtherInformation;
import com.evdanix.cet.flutter.view.SimplePathFlutterActivity;
import com.evdanix.cet.fragment.userFragment.view.VipInfoAnimTextView;
import com.evdanix.cet.guide.wx.v657.dialog.super1.FollowWxDF;
import com.evdanix.cet.util.DateUtils;
import com.evdanix.cet.view.dialog.VipIntroductionDialog;
import com.evdanix.cet.vip.view.VipInfoActivity;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.duiba.luntan.forumhome.ForumHomeActivity;
import com.evdanix.module_frame.offline.OfflineFrameHelper;
import com.evdanix.posters.ui.PosterBannerView;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.lidroid.xutils.util.ToastUtil;
import com.lzy.widget.PullZoomView;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

@NBSInstrumented
@EFragment(R.layout.fragement_usercenter_new)
public class UsercenterFragmentNew extends MainActivityChildFragmentBase implements UserCenterView, ParentViewControl {

    /**
     * initPullZoom configures this view, and refreshUserInfo calls initPullZoom on every refresh,
     * so its listeners are replaced each time the header is redrawn.
     */
    @ViewById(R.id.cet_pzv)
    PullZoomView pullZoomView;


    /**
     * Opens the settings screen and logs an analytics event tagged with the current sku id.
     */
    @ViewById(R.id.usercenter_setting)
    SimpleDraweeView settingButton;
    //背诵模板
    @ViewById(R.id.rl_monster)
    RelativeLayout monsterLayout;
    //缓存
    @ViewById(R.id.rl_cache)
    RelativeLayout cacheLayout;
    //题库
    @ViewById(R.id.rl_qbank)
    RelativeLayout qbankLayout;
    //错题
    @ViewById(R.id.rl_qbank_error)
    RelativeLayout qbankErrorLayout;
    //收藏
    @ViewById(R.id.rl_qbank_collect)
    RelativeLayout qbankCollectLayout;
    //我的帖子
    @ViewById(R.id.rl_post)
    RelativeLayout postLayout;

    //资料下载
    @ViewById(R.id.rl_ziliao)
    RelativeLayout dataLayout;
    //最新培训
    @ViewById(R.id.rl_develop)
    RelativeLayout developLayout;
    //推荐有奖
    @ViewById(R.id.rl_Recommend)
    RelativeLayout recommendLayout;
    //我的优惠券
    @ViewById(R.id.rl_coupons)
    RelativeLayout couponsLayout;
    //英语解锁测试
    @ViewById(R.id.rl_english)
    RelativeLayout englishLayout;
    //我的订单
    @ViewById(R.id.rl_order)
    RelativeLayout orderLayout;

    /**
     * playFrameAnimation casts this view's drawable to AnimationDrawable, so the layout must give
     * it a frame-animation drawable; any other drawable type throws ClassCastException on the
     * first play.
     */
    @ViewById(R.id.iv_english)
    ImageView englishImage;

    /**
     * Opens the feedback route only when the network is up; feedbackRedDot marks unread replies on
     * this row.
     */
    @ViewById(R.id.rl_feedback)
    RelativeLayout feedbackLayout;

    @ViewById(R.id.rl_goodprise)
    RelativeLayout goodPraiseLayout;

    /**
     * Launches a mini program whose path and origin id come from WalletMiniProgramPaths.
     */
    @ViewById(R.id.rl_my_wallet)
    RelativeLayout walletLayout;

    //我的论坛
    @ViewById(R.id.rl_my_forum_home)
    RelativeLayout forumHomeLayout;

    /**
     * Small VIP badge beside the name. It is visible only when a user is logged in and isVipSku
     * holds for the current sku id, and both refreshUserInfo and onResume recompute it.
     */
    @ViewById(R.id.iv_user_vip)
    ImageView userVipImage;

    /**
     * Tapping this tag opens the VIP introduction dialog without any login check.
     */
    @ViewById(R.id.ll_vip_tag)
    LinearLayout vipTagLayout;

    /**
     * refreshUserInfo loads posters into this banner, and showAd and hideAd switch its visibility.
     */
    @ViewById(R.id.fl_user_center_ad)
    PosterBannerView adBanner;

    /**
     * Starts false until a VIP callback sets it. bindVipCardBgClick reads it at tap time to choose
     * between the deadline screen and the purchase page.
     */
    boolean isVip = false;

    //用户信息
    @ViewById(R.id.user_info_rl)
    RelativeLayout userInfoLayout;
    //头像
    @ViewById(R.id.sdv_user_iamge)
    SimpleDraweeView userAvatar;
    //名字
    @ViewById(R.id.user_name)
    TextView userName;

    /**
     * Acts as the anchor view for startCountdownAnimation. onResume reads its width to tell
     * whether layout has happened yet.
     */
    @ViewById(R.id.iv_new_tag)
    public ImageView newTagImage;

    //订单
    @ViewById(R.id.iv_order_red)
    ImageView orderRedDot;

    /**
     * Visible when a logged-in user has the "registerconpous" pref set (checked in onResume) or
     * when a RegisterCouponEvent arrives. A login-change event hides it.
     */
    @ViewById(R.id.iv_conpous_red)
    ImageView couponRedDot;

    /**
     * Driven only by IsHaveFeedback events, which onResume posts after querying the unread
     * feedback count.
     */
    @ViewById(R.id.feedback_reddot)
    ImageView feedbackRedDot;


    /**
     * The three numbers with their units come in two sets: logged-in views and "--" placeholder
     * views. refreshUserInfo shows the placeholders when logged out, and onHurtLoaded or
     * onHurtStatus swap back to the logged-in set.
     */
    @ViewById(R.id.tv_studynum)
    TextView studyNumText;
    //打败 --已登录
    @ViewById(R.id.tv_hurtnum)
    TextView hurtNumText;
    //世界排名-已登录
    @ViewById(R.id.tv_ranknum)
    TextView rankNumText;
    /**
     * Placeholder set shown while logged out; refreshUserInfo fills it with "--".
     */
    @ViewById(R.id.tv_studynum_notlogin)
    TextView studyNumNotLoginText;
    //打败 --未登录
    @ViewById(R.id.tv_hurtnum_notlogin)
    TextView hurtNumNotLoginText;
    //世界排名-未登录
    @ViewById(R.id.tv_ranknum_notlogin)
    TextView rankNumNotLoginText;
    //单位词 --未登录
    @ViewById(R.id.tv_study_danwei_notlogin)
    TextView studyUnitNotLoginText;
    //打败 --未登录
    @ViewById(R.id.tv_hurt_danwei_notlogin)
    TextView hurtUnitNotLoginText;
    //世界排名-未登录
    @ViewById(R.id.tv_rank_danwei_notlogin)
    TextView rankUnitNotLoginText;
    //单位词已登录
    @ViewById(R.id.tv_study_danwei)
    TextView studyUnitText;
    //打败 已登录
    @ViewById(R.id.tv_hurt_danwei)
    TextView hurtUnitText;
    //世界排名-已登录
    @ViewById(R.id.tv_rank_danwei)
    TextView rankUnitText;

    /**
     * Receives an array of lines through setTexts from the VIP callbacks. It is clickable only
     * after onVipUnavailable, and cancelScheduledText is called on it in onDestroyView.
     */
    @ViewById(R.id.cet_vip_card_info_tv)
    VipInfoAnimTextView vipCardInfoText;

    /**
     * The background of the VIP card. Its tap handler is attached by bindVipCardBgClick each time
     * a VIP state callback runs.
     */
    @ViewById(R.id.cet_user_center_vip_card_bg_sdv)
    SimpleDraweeView vipCardBgImage;

    /**
     * VIP label shown only when setVipChecking receives true. Because isDestroyed also treats a
     * null value here as destroyed, view work is skipped until injection has happened.
     */
    @ViewById(R.id.sdv_user_iamge_vip_sdv)
    TextView vipStatusText;

    /**
     * Despite their names, these three fields hold the goods id, the sale count and the price from
     * showVipGoods, in that mapping. They are null until showVipGoods runs and onVipUnavailable
     * resets them to null. The purchase tap passes them to startIfGoodsValid as goods id, price
     * and sale count.
     */
    private Long vipStartTime;
    private Long vipEndTime;
    private Double vipPrice;

    /**
     * A new sheet is created on every avatar tap, replacing this reference. The cancel, album and
     * camera paths all dismiss whichever sheet is current.
     */
    private BottomSheetDialog pictureDialog;
    /**
     * Created in initView with the upload callback. Activity results reach it through the
     * IntentResult subscriber.
     */
    private PhotoPicker photoHelper;
    /**
     * Created in initView before anything calls it. Later calls come from click handlers, EventBus
     * subscribers and refreshUserInfo.
     */
    private MonsterHurtPresenter presenter;


    private AnimatorSet animatorSet;
    /**
     * Last user id seen by this fragment. onCreateView seeds it, and onResume updates it only when
     * a visible, logged-in tab finds a different id.
     */
    private long mUserId = 0;

    /**
     * Set once in onDestroyView; isDestroyed reads it.
     */
    boolean isDestroyed = false;

    /**
     * Handle of the running replay timer. It is kept so disposeTimer can cancel the timer before a
     * new one starts and when the view is destroyed.
     */
    private Disposable timerDisposable = null;

    /**
     * Cached after the first play so that later plays reuse the same drawable.
     */
    private AnimationDrawable frameAnimation = null;

    /**
     * Cancels any earlier timer first, so at most one timer tracked by timerDisposable runs. The
     * interval waits one period before its first tick, but onSubscribe also plays the animation at
     * once, so with a 7000 ms period the animation plays at 0 s, 7 s, 14 s and so on. observeOn
     * moves ticks to the main thread before they touch views, and bindToLifecycle ends the stream
     * with the fragment's lifecycle.
     */
    private void startCountdownAnimation(final View view) {
        disposeTimer();

        // Period and initial delay are both 5000 + 2000 = 7000 ms.
        Observable.interval(5000 + 2000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(this.bindToLifecycle())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        //destroy
                        if (animatorSet != null) {
                            animatorSet.end();
                        }
                        if (frameAnimation != null) {
                            frameAnimation.stop();
                        }
                    }

                    // Each tick replays the frame animation; the view argument is only checked for
                    // null.
                    @Override
                    public void onNext(Long aLong) {
                        if (view == null) {
                            return;
                        }
                        playFrameAnimation();

                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        if (view == null) {
                            return;
                        }
                        // Keeping this handle lets the next startCountdownAnimation call or
                        // onDestroyView dispose the timer.
                        timerDisposable = d;
                        // Plays right away so the tile animates as soon as the tab shows instead
                        // of after the first 7000 ms wait.
                        playFrameAnimation();
                    }
                });

    }


    /**
     * The first call takes englishImage's drawable, caches it in frameAnimation and starts it.
     * Later calls take the cached branch.
     */
    public void playFrameAnimation() {

        if (frameAnimation != null) {
            // stop comes before start because start alone does not restart an animation that is
            // still running. After stop, each tick replays from the first frame.
            frameAnimation.stop();
            frameAnimation.start();
            return;
        }

        frameAnimation = (AnimationDrawable) englishImage.getDrawable();

        englishImage.setImageDrawable(frameAnimation);

        frameAnimation.start();
    }

    @Override
    public void init() {
    }

    /**
     * Runs after the views are injected. The order matters: the presenter must exist before
     * refreshUserInfo, because in the logged-in branch refreshUserInfo asks the presenter for the
     * study statistics. The click handlers are bound next, then the avatar picker is set up and
     * the order dot is requested.
     */
    @AfterViews
    void initView() {
        // A true "close_ai_recommend" pref hides the forum tile with INVISIBLE, which keeps its
        // space in the layout. onHideForumHomeEvent applies the same rule later and can show the
        // tile again.
        if (SPUtils.getInstance().getBoolean("close_ai_recommend")) {
            forumHomeLayout.setVisibility(View.INVISIBLE);
        }
        presenter = new MonsterHurtPresenter(this, getActivity());
        // Asks the presenter to re-check login and refresh user info. The same call is made from
        // the VIP card retry tap, the login-change event and the purchase-success event.
        presenter.verifyLogin();
        refreshUserInfo();
        bindClickListeners();
        // The chosen photo is uploaded for the current user id with a progress dialog shown. On
        // success the new URL is stored, persisted and redrawn. On failure the dialog closes and a
        // toast tells apart a missing network from other errors.
        photoHelper = new PhotoPicker(getActivity(), new PhotoPicker.OnPhotoPickedListener() {
            @Override
            public void onPhotoSelected(File photoFile, Uri avatarUri) {
                showProgressDialog();
                new AvatarApi().uploadAvatar(LoginUserInfoHelper.getInstance().getUserId(), photoFile, new MVPModelCallbacks<String>() {
                    @Override
                    public void onSuccess(String url) {
                        dismissProgressDialog();
                        showToast4("更新头像成功");

                        // The URL is written into the login helper and persisted before
                        // refreshUserInfo runs, because refreshUserInfo reads the avatar URL back
                        // from the same helper.
                        LoginUserInfoHelper.getInstance().updatePic(url);
                        //写入数据库
                        LoginUserInfoHelper.getInstance().updateDB();
                        refreshUserInfo();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // An error while the device is online is reported as an update failure;
                        // with no connection the toast says there is no network instead.
                        if (NetworkUtils2.isConnected(getActivity())) {
                            showToast4("更新头像失败");
                        } else {
                            showToast4("无网络链接");
                        }
                    }

                    @Override
                    public void onException(BaseModel model) {
                        dismissProgressDialog();
                        showToast4("更新头像失败");
                    }
                });

            }
        }, true);
        loadOrderRedDot();
        // The 50 ms post lets the first animation start after layout. onResume skips starting it
        // while newTagImage still has zero width.
        newTagImage.postDelayed(() -> startNewTagAnimation(), 50);
    }

    /**
     * Registers with EventBus here, paired with the unregister in onDestroyView. Each created view
     * therefore subscribes exactly once. The tracing Begin and End calls bracket the whole method.
     */
    @Override
    @androidx.annotation.Nullable
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        NBSFragmentSession.fragmentOnCreateViewBegin(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew", container);
        EventBus.getDefault().register(this);

        View view = inflater.inflate(R.layout.fragement_usercenter_new, container, false);
        // adjustTopMargin comes from the base class. The top bar's height is then grown by the
        // status-bar height so the header content sits below the status bar.
        super.adjustTopMargin(view);
        View topLayout = view.findViewById(R.id.rl_usercenter_top);
        ViewGroup.LayoutParams layoutParams = topLayout.getLayoutParams();
        // Adds to the existing height instead of replacing it. For example, a 200 px bar with a 72
        // px status bar becomes 272 px.
        layoutParams.height += com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(activity);
        topLayout.setLayoutParams(layoutParams);
        // Seeds mUserId with the current user so the first onResume does not mistake the already
        // logged-in user for an account switch.
        mUserId = UserHelper.INSTANCE.getUSERID();
        NBSFragmentSession.fragmentOnCreateViewEnd(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
        return view;
    }

    /**
     * Turns parallax off, turns pull-to-zoom on with sensitivity 1.5 and a 500 ms bounce-back, and
     * attaches scroll and zoom listeners that only print positions to standard output.
     */
    private void initPullZoom() {
        // 设置是否响应视差效果，默认为false  android:isParallax="true" or  pullZoomView.setIsParallax(true);
        pullZoomView.setIsParallax(false);
        //是否启用下拉放大的效果 android:isZoomEnable="true" or  pullZoomView.setIsZoomEnable(true);
        pullZoomView.setIsZoomEnable(true);
        //阻尼系数,越小会感觉越往下拉  android:sensitive="2.0" or  pullZoomView.setSensitive(2);
        pullZoomView.setSensitive(1.5f);
        // 设置回弹动画的时长   android:zoomTime="500" or pullZoomView.setZoomTime(1000);
        pullZoomView.setZoomTime(500);
        // 设置监听
        pullZoomView.setOnScrollListener(new PullZoomView.OnScrollListener() {

            @Override
            public void onHeaderScroll(int currentY, int maxY) {
                System.out.println("onHeaderScroll   currentY:" + currentY + "  maxY:" + maxY);
            }

            @Override
            public void onContentScroll(int left, int top, int oldLeft, int oldTop) {
                System.out.println("onContentScroll   t:" + top + "  oldt:" + oldTop);
            }

            @Override
            public void onScroll(int left, int top, int oldLeft, int oldTop) {
                System.out.println("onScroll   t:" + top + "  oldt:" + oldTop);
            }
        });
        pullZoomView.setOnPullZoomListener(new PullZoomView.OnPullZoomListener() {

            @Override
            public void onZoomFinish() {
                System.out.println("onZoomFinish");
            }

            @Override
            public void onPullZoom(int originHeight, int currentHeight) {
                System.out.println("onPullZoom  originHeight:" + originHeight + "  currentHeight:" + currentHeight);
            }
        });
    }


    /**
     * Reports the visibility hint to the tracing session before the normal fragment handling runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, this.getClass().getName());
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Hands an external subscription to the base class through addDisposable.
     */
    public void onAttachDisposable(Disposable d) {
        this.addDisposable(d);
    }

    /**
     * 绑定vip信息的点击事件
     */

    public void bindVipCardBgClick() {
        // The null check protects the case where the background view has not been injected. Each
        // tap then goes through the guards in order: logged in, online, VIP state fetched, and
        // finally the isVip choice. The throttle drops repeat taps within 1000 ms.
        if (vipCardBgImage != null) {
            Log.d("login_debug", "initVipLayoutClickListener thread = " + Thread.currentThread().getName());
            com.jakewharton.rxbinding2.view.RxView.clicks(vipCardBgImage)
                    .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                    .subscribe(new ClickObserver() {
                        @Override
                        public void onClick() {
                            // A user id of zero or below means no one is logged in, so the tap
                            // opens login instead.
                            if (UserHelper.INSTANCE.getUSERID() <= 0) {
                                AppRouter.openLoginOther(getActivity());
                                return;
                            }
                            if (!NetworkUtil.isConnected()) {
                                ToastUtils2.showResToast(getContext(), R.string.net_error_tip);
                                return;
                            }

                            VipHelper.VipManager manager = VipHelper.manager;
                            // If the VIP state has not been fetched yet, this tap only starts a
                            // refresh and opens nothing; the user has to tap again once the state
                            // arrives.
                            if (!manager.isStateFetched()) {
                                presenter.verifyLogin();//重刷用户信息
                                return;
                            }


                            // isVip is written by setVipChecking, onLoginRequired and onVipUnavailable.
                            // Members get their deadline shown; everyone else goes to the purchase
                            // page, with entrance stats recorded under "_4".
                            if (isVip) {
                                VipInfoActivity.Companion.startWithDeadline(getActivity(), manager.getDeadline());

                            } else {
                                new VipEntranceStats().onBuyEntranceClicked(getContext(), "_4");
                                VipInfoActivity.Companion.startIfGoodsValid(getActivity(), vipStartTime, vipPrice, vipEndTime);
                            }
                        }
                    });
        }
    }

    @Override
    public boolean isDestroyed() {
        // Reports true after onDestroyView, and also while vipStatusText is still null before
        // injection. The VIP callbacks use it to skip view work, for example when a reply arrives
        // after the view has been torn down.
        return isDestroyed || vipStatusText == null;
    }

    /**
     * Tapping the VIP info text only refreshes the user info. showVipGoods and showVipExpiry
     * disable it right after binding, and only onVipUnavailable enables it, so in practice it works
     * as a retry button.
     */
    private void bindVipCardClick() {
        // Taps are throttled to one per 1000 ms and go through the same login and network guards
        // as the card background before asking the presenter to refresh.
        com.jakewharton.rxbinding2.view.RxView.clicks(vipCardInfoText)
                .throttleFirst(1000L, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        if (UserHelper.INSTANCE.getUSERID() <= 0) {
                            AppRouter.openLoginOther(getActivity());
                            return;
                        }
                        if (!NetworkUtil.isConnected()) {
                            ToastUtils2.showResToast(getContext(), R.string.net_error_tip);
                            return;
                        }
                        presenter.verifyLogin();//重刷用户信息
                    }
                });
    }

    /**
     * 绑定点击事件
     */
    private void bindClickListeners() {
        // 背诵模板
        com.jakewharton.rxbinding2.view.RxView.clicks(monsterLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    // Every tile in this method is wrapped with RxView.clicks and throttleFirst,
                    // so repeat taps inside the window are dropped. The window is 2000 ms for most
                    // tiles, 2500 ms for the cache tile and 200 ms for the forum tile. This first
                    // tile opens the study-plan web page.
                    @Override
                    public void onClick() {
                        // A logged-in, online user gets a URL built from the sku id, exam type and
                        // user id. Offline users get a centred toast, and logged-out users go to
                        // login with this tile's source tags.
                        if (LoginUserInfoHelper.getInstance().isLogin()) {
                            if (NetworkUtils2.isConnected(getActivity())) {
                                // The user id is turned into a string and parsed back with
                                // Long.parseLong. A value whose text form is not a plain integer
                                // would throw NumberFormatException here.
                                String url = UrlBuilder.learnStepUrl(AbTestManager.getInstance().getSkuId(true),
                                        ExamTypeHelper.getExamType(true),
                                        Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId()));
                                AppRouter.getInstance().openFormonsterWebView(getActivity(), url, "", true, "");
                            } else {
                                ToastHelper.showCenterSequence("您已断开连接");
                            }

                        } else {
                            AppRouter.openLogin(activity, "monster_plan", "r_gsjhzc_planregister");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(settingButton)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The event name carries the sku id as a suffix; for example, sku 5 logs
                        // "shezhi_5".
                        MobclickAgent.onEvent(getActivity(), "shezhi_" + AbTestManager.getInstance().getSkuId(true));
                        Intent intent = new Intent(activity, SettingActivity_.class);
                        activity.startActivity(intent);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });
        com.jakewharton.rxbinding2.view.RxView.clicks(userAvatar)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The avatar tap needs a positive user id. Otherwise it opens login tagged
                        // as coming from the avatar, and no analytics event is logged.
                        if (UserHelper.INSTANCE.getUSERID() <= 0) {
                            AppRouter.openLogin(activity, "my_index", "r_txzc_myregister");
                            return;
                        }
                        MobclickAgent.onEvent(getActivity(), "wdtouxiang_" + AbTestManager.getInstance().getSkuId(true));
                        showAvatarPicker();
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(dataLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {

                        // Shows the follow dialog of the public-account scene of this page.
                        SceneConfig sceneConfig = GuidePopupManager.INSTANCE.getPopup18Rule();
                        // Showing the dialog through the child fragment manager ties it to this
                        // fragment rather than to the activity.
                        FollowWxDF.Companion.newInstance(sceneConfig.getId())
                                .showDialog(getChildFragmentManager());
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(developLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The path carries the app type, platform and sharing user id, with skuId
                        // fixed at 0. For example, app type 1, platform 2 and user 88 give
                        // "/pages/index/classify?appType=1&platform=2&shareUserId=88&skuId=0".
                        AppRouter.launchWxMiniProgram(
                                getContext(),
                                "/pages/index/classify?appType=" + ExamTypeHelper.getAppType()
                                        + "&platform=" + ExamTypeHelper.getPlatform()
                                        + "&shareUserId=" + UserInfoUtils.getUserId2()
                                        + "&skuId=0",
                                "YOUR_MINI_PROGRAM_ID");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });


        com.jakewharton.rxbinding2.view.RxView.clicks(recommendLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The recommend tile has no login check of its own and hands everything to
                        // requestLoginFilePermission.
                        AppRouter.getInstance().requestLoginFilePermission(getActivity());
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(cacheLayout)
                .throttleFirst(2500, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The cache tile requires login. Any voice clip that is playing is paused
                        // before the offline download list opens.
                        if (LoginUserInfoHelper.getInstance().isLogin()) {
                            VoicePlayer.Companion companion = VoicePlayer.Companion;
                            // Pauses only when a player exists and is playing, so an idle or
                            // missing player is left alone.
                            if (companion.getInstance().getMediaPlayer() != null && companion.getInstance().getMediaPlayer().isPlaying()) {
                                companion.getInstance().getMediaPlayer().pause();
                            }
                            ClassListFilter classListFilter = new ClassListFilter();
                            //查询sp是否已经存在
                            if (SpUtils.getBoolean(getContext(), classListFilter.getCacheKey(), false)) {
                                // A true flag under the filter's cache key skips the network load
                                // and starts the download at once. Otherwise the class list is
                                // fetched first, and the download starts only on success.
                                startOfflineDownload();
                            } else {
                                classListFilter.loadClassListFromNet(context, new SuccessListener() {
                                    @Override
                                    public void onSuccsess(Object o) {
                                        startOfflineDownload();
                                    }

                                    @Override
                                    public void onError(Object o) {
                                        // On failure the toast separates a missing connection from
                                        // other load errors that are worth retrying.
                                        if (!NetworkUtil.isConnected()) {
                                            ToastUtils2.showResToast(context, R.string.net_error);
                                        } else {
                                            ToastUtils2.showResToast(context, R.string.cet_load_failure_please_retry);
                                        }
                                    }
                                });
                            }
                        } else {
                            AppRouter.openLoginOther(getActivity());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(qbankLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        if (LoginUserInfoHelper.getInstance().isLogin()) {
                            // The question-bank tiles all reset the default sku before opening;
                            // this one passes the application context, while the wrong-answer and
                            // collect tiles pass the fragment's context.
                            SkuSwitcher.setDefaultSku(getActivity().getApplicationContext());
                            QbankTransferHelper.toRecord();
                        } else {
                            AppRouter.openLogin(activity, "my_index", "r_stfxzc_myregister");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(qbankErrorLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        if (LoginUserInfoHelper.getInstance().isLogin()) {
                            SkuSwitcher.setDefaultSku(getContext());
                            // The wrong-answer and collect tiles build the same two-entry raw map:
                            // "type" set to 0 and "mId" taken from StringUtils2.getUnreadCount.
                            HashMap map = new HashMap<>();
                            map.put("type", 0);
                            map.put("mId", StringUtils2.getUnreadCount());
                            QbankTransferHelper.toWrongSet(map);
                        } else {
                            AppRouter.openLogin(activity, "my_index", "r_stfxzc_myregister");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(qbankCollectLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        if (LoginUserInfoHelper.getInstance().isLogin()) {
                            SkuSwitcher.setDefaultSku(getContext());
                            HashMap map = new HashMap<>();
                            map.put("type", 0);
                            map.put("mId", StringUtils2.getUnreadCount());
                            QbankTransferHelper.toCollectSet(map);
                        } else {
                            AppRouter.openLogin(activity, "my_index", "r_stfxzc_myregister");
                        }
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(postLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // Opens the post list with no login or network check.
                        AppRouter.openMyPost(activity);
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(orderLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The network is checked before login, so an offline, logged-out user sees
                        // the no-network toast rather than the login screen.
                        if (NetworkUtils2.isConnected(getActivity())) {
                            if (LoginUserInfoHelper.getInstance().isLogin()) {
                                AppRouter.openBookOrderList(getActivity());
                            } else {
                                AppRouter.openLogin(activity, "my_index", "r_wddszc_myregister");
                            }
                        } else {
                            showToast4("无网络链接");
                        }
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(couponsLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The offline check comes first and returns early, so neither login nor
                        // coupon pages open without a connection.
                        if (!NetworkUtils2.isConnected(getContext())) {
                            ToastUtils2.showResToast(getContext(), R.string.net_error);
                            return;
                        }
                        // Opening coupons clears the "registerconpous" flag and posts
                        // RegisterCouponClearEvent, so the red dot is not shown again on the next
                        // onResume.
                        if (LoginUserInfoHelper.getInstance().isLogin()) {
                            AppRouter.openPayWeb(getActivity());
                            SharedPrefsHelper.putBoolean(getActivity(), "registerconpous", false);
                            EventBus.getDefault().post(new RegisterCouponClearEvent());
                        } else {
                            AppRouter.openLoginOther(getActivity());
                        }
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(englishLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // This guard tests for an id of exactly 0. The login screen then gets
                        // extras that send the user to the ability evaluation after login, tagged
                        // with the "uc_ae_btn" entrance; a logged-in user opens it directly with
                        // the same tag.
                        if (UserHelper.INSTANCE.getUSERID() == 0) {
                            final Bundle bundle = new Bundle();
                            bundle.putString("CET_LOGIN_ACTION_KEY", "TO_AE_INDEX");
                            bundle.putString("ae_entrance", "uc_ae_btn");
                            AppRouter.startLoginWithParams(new EventBuilder(getActivity()).setExtras(bundle));
                            return;
                        }
                        AEIndexActivity.Companion.start(getActivity(), "uc_ae_btn");
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(feedbackLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // Feedback opens as a route inside a Flutter screen, and only when online;
                        // offline users get a resource toast instead.
                        if (NetworkUtil.isConnected()) {
                            SimplePathFlutterActivity.start(getActivity(), "flutter.cet.evdanix.com/feedbackEntry");
                        } else {
                            showToastResource(R.string.no_network_main);

                        }
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(goodPraiseLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // Opens the app store page with no login or network check.
                        AppRouter.openAppMarket(activity);
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(vipTagLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        showVipIntroduction();
                    }
                });

        com.jakewharton.rxbinding2.view.RxView.clicks(walletLayout)
                .throttleFirst(2000, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // The mini program path and origin id both come from the
                        // WalletMiniProgramPaths singleton, so this tile holds no ids of its own.
                        FragmentActivity fragmentActivity = getActivity();
                        WalletMiniProgramPaths paths = WalletMiniProgramPaths.INSTANCE;
                        AppRouter.launchWxMiniProgram(fragmentActivity,
                                paths.buildWalletPath(),
                                paths.getWalletOriginId());
                    }
                });

        //我的论坛
        com.jakewharton.rxbinding2.view.RxView.clicks(forumHomeLayout)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .subscribe(new ClickObserver() {
                    @Override
                    public void onClick() {
                        // Starts the forum home screen directly, with no login check and only a
                        // 200 ms throttle.
                        Intent intent = new Intent(getContext(), ForumHomeActivity.class);
                        startActivity(intent);
                    }
                });
    }

    /**
     * 刷新用户信息
     */

    private void refreshUserInfo() {
        // Redraws the header for whichever login state is current. It is called from initView,
        // after an avatar upload, and on user-info-change and login-change events. The logged-in
        // branch also asks the presenter for study statistics, whose results arrive in
        // onHurtLoaded or onHurtStatus. Both branches finish by resetting pull-zoom, hiding
        // newTagImage and loading posters.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            // An empty username leaves whatever text the view already shows. When a name is
            // present it is drawn at size 19, smaller than the size-23 "登录" prompt.
            if (!StringUtils2.isEmptyString(LoginUserInfoHelper.getInstance().getUserInfo().getUsername())) {
                userName.setText(LoginUserInfoHelper.getInstance().getUserInfo().getUsername());
                userName.setTextSize(19);
            }
            if (LoginUserInfoHelper.getInstance().isVipSku(AbTestManager.getInstance().getSkuId(true))) {
                userVipImage.setVisibility(View.VISIBLE);
            } else {
                userVipImage.setVisibility(View.GONE);
            }
            UserOtherInformation userOtherInformation = null;
            // The cached JSON is stored under "userotherinformation" followed by the user id, so
            // user 42 reads the key "userotherinformation42". An empty string skips the fastjson
            // parse.
            String content = SharedPrefsHelper.getString(getActivity(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
            if (!StringUtils2.isEmptyString(content)) {
                JSONObject jobj = JSON.parseObject(content);
                userOtherInformation = JSON.toJavaObject(jobj, UserOtherInformation.class);
            }

            // A stored avatar URL is loaded with the default image as fallback. With no URL, the
            // default image is set directly.
            if (!StringUtils2.isEmptyString(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl())) {
                ImageLoadHelper.setImageOrResource(userAvatar, ImageLoadHelper.toUri(LoginUserInfoHelper.getInstance().getUserInfo().getPicUrl()), R.drawable.usercenter_defaultimg);
            } else {
                ImageLoadHelper.setImageOrResource(userAvatar, null, R.drawable.usercenter_defaultimg);
            }
            // Rebinding on each refresh points the header row at whatever the current login state
            // needs: edit-profile when logged in, login otherwise.
            com.jakewharton.rxbinding2.view.RxView.clicks(userInfoLayout)
                    .throttleFirst(2000, TimeUnit.MILLISECONDS)
                    .subscribe(new ClickObserver() {
                        @Override
                        public void onClick() {
                            AppRouter.openEditInfo(getActivity(), null);
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }
                    });
            //请求用户详情
            presenter.requestMonsterHurt(Long.parseLong("" + LoginUserInfoHelper.getInstance().getUserId()), AbTestManager.getInstance().getSkuId(true), ExamTypeHelper.getExamType(true), this);

        } else {
            userName.setText("登录");
            userName.setTextSize(23);

            userVipImage.setVisibility(View.GONE);

            // Logged-out users get a separate placeholder avatar resource, distinct from the
            // logged-in default.
            ImageLoadHelper.setImageOrResource(userAvatar, null, R.drawable.gezx_tx_wdl);
            // 跳转到登录界面
            com.jakewharton.rxbinding2.view.RxView.clicks(userInfoLayout)
                    .throttleFirst(2000, TimeUnit.MILLISECONDS)
                    .subscribe(new ClickObserver() {
                        @Override
                        public void onClick() {
                            AppRouter.openLogin(activity, "my_index", "r_txzc_myregister");
                        }

                        @Override
                        public void onComplete() {
                        }

                        @Override
                        public void onSubscribe(@NonNull Disposable d) {
                        }
                    });

            //未登录显示 --
            studyNumNotLoginText.setText("--");

            hurtNumNotLoginText.setText("--");

            rankNumNotLoginText.setText("--");

            // Shows the placeholder numbers and units and hides the logged-in set; onHurtLoaded
            // and onHurtStatus perform the reverse swap.
            studyNumNotLoginText.setVisibility(View.VISIBLE);
            hurtNumNotLoginText.setVisibility(View.VISIBLE);
            rankNumNotLoginText.setVisibility(View.VISIBLE);

            studyNumText.setVisibility(View.GONE);
            hurtNumText.setVisibility(View.GONE);
            rankNumText.setVisibility(View.GONE);


            studyUnitNotLoginText.setVisibility(View.VISIBLE);
            hurtUnitNotLoginText.setVisibility(View.VISIBLE);
            rankUnitNotLoginText.setVisibility(View.VISIBLE);

            studyUnitText.setVisibility(View.GONE);
            hurtUnitText.setVisibility(View.GONE);
            rankUnitText.setVisibility(View.GONE);
            // The condensed bold face is applied to the logged-in numbers even while they are
            // hidden, so they already have it when they are shown again.
            studyNumText.setTypeface(CetFontHelper.Companion.getInstance6().getDinCondBoldTypeface());
            hurtNumText.setTypeface(CetFontHelper.Companion.getInstance6().getDinCondBoldTypeface());
            rankNumText.setTypeface(CetFontHelper.Companion.getInstance6().getDinCondBoldTypeface());
        }
        initPullZoom();
        // INVISIBLE rather than GONE keeps the view's layout size, so onResume's width check still
        // sees a laid-out view. The banner then loads posters using the arguments "0" and 2.
        newTagImage.setVisibility(View.INVISIBLE);
        //广告
        adBanner.loadPosters("0", 2);
    }

    /**
     * Asks the server for the delivery status of the current user. A value of 1 shows the order
     * dot and any other non-null value hides it; a null model or null value leaves the dot as it
     * was. Errors are only logged. The IntHolder subscriber applies the same rule.
     */
    private void loadOrderRedDot() {
        Call<BaseModle<Integer>> hasOds = RetrofitClients.ketangService().getDeliveryStatus(LoginUserInfoHelper.getInstance().getUserId());
        hasOds.enqueue(new ErrorCallback<BaseModle<Integer>>() {
            @Override
            public void handleSuccess(BaseModle<Integer> v) {
                if (v != null) {
                    if (v.getResInfo() != null) {
                        if (v.getResInfo() == 1) {
                            orderRedDot.setVisibility(View.VISIBLE);
                        } else {
                            orderRedDot.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void handleError(Throwable e, BaseModle<Integer> v) {
                Log.e("", "");
            }
        });
        // Registers the call with the base class through addCall.
        addCall(hasOds);
    }

    /**
     * 照片选择器的点击事件
     */
    private void showAvatarPicker() {
        {
            // Builds a fresh bottom sheet on each tap and stores it in pictureDialog, which the
            // permission callbacks dismiss later. The three buttons are wired to the camera, album
            // and cancel handlers.
            pictureDialog = new BottomSheetDialog(getActivity());
            pictureDialog.setContentView(R.layout.selectpicture);
            TextView takePhotoTV = (TextView) pictureDialog.findViewById(R.id.tv_takephoto);
            TextView selectPhotoTV = (TextView) pictureDialog.findViewById(R.id.tv_selectphoto);
            TextView cancleTV = (TextView) pictureDialog.findViewById(R.id.tv_cancle);
            takePhotoTV.setOnClickListener(this::onTakePhotoClick);

            selectPhotoTV.setOnClickListener(this::onSelectPhotoClick);

            cancleTV.setOnClickListener(this::onCancelPhotoClick);
            pictureDialog.show();
        }
    }


    /**
     * Taking a photo needs two grants in a chain. File permission is requested first, and only
     * when it is granted does onCameraPermissionResult go on to request the camera.
     */
    private void onTakePhotoClick(View v) {
        PermissionHelper.requestFilePermission(granted -> onCameraPermissionResult(granted));
    }

    /**
     * Once file permission is granted, the album path closes the sheet and opens the album picker.
     */
    private void onSelectPhotoClick(View v) {
        PermissionHelper.requestFilePermission(granted -> onSelectPhotoPermissionResult(granted));
    }

    private void onCancelPhotoClick(View v) {
        pictureDialog.dismiss();
    }

    @Subscribe
    public void onEvent(IntentResult result) {
        photoHelper.handleResult(result.getResultCode(), result.getRequestCode(), result.getData());
    }

    /**
     * Any user-info change simply triggers a full header redraw.
     */
    @Subscribe
    public void onEvent(UserInfoChangedEvent event) {
        refreshUserInfo();
    }

    /**
     * Redraws the header, hides the coupon dot and asks the presenter to re-check login, so the
     * VIP card follows the new login state.
     */
    @Subscribe
    public void onEvent(EmptyHolderOne event) {
        Log.d("login_debug", "user_center login change onEvent thread = " + Thread.currentThread().getName());
        refreshUserInfo();
        couponRedDot.setVisibility(View.GONE);
        presenter.verifyLogin();
    }

    @Override
    public void showVipGoods(long goodsId, double price, long saleNum) {
        // Stored for the purchase tap, with the field mapping described on the fields: goods id,
        // sale count and price.
        this.vipStartTime = goodsId;
        this.vipEndTime = saleNum;
        this.vipPrice = price;
        String tmp = getString(R.string.cet_vip_text1);
        // The first line joins a resource prefix with the price; for example, a price of 99.0
        // gives the prefix followed by "99.0".
        String priceText = tmp + vipPrice;
        tmp = getString(R.string.cet_vip_text2);
        // The buyers' count, e.g. "1200人已开通会员".
        String endTimeText = saleNum + tmp;

        // Extra lines come from the "cet_vip_new_permission" online config, split on "¥¥¥". An
        // empty value adds none, so texts then holds just the price and sale lines.
        String customPermission = OnlineConfigManager.getInstance().getConfigValue(getContext(), "cet_vip_new_permission").trim();
        String[] permissionRight = null;
        if (!TextUtils.isEmpty(customPermission)) {
            permissionRight = customPermission.split("¥¥¥");
        }
        // Two slots are reserved for the fixed lines. For example, a config of "A¥¥¥B" gives count
        // 4 and texts of price line, sale line, "A", "B".
        int count = permissionRight == null ? 0 : permissionRight.length;
        count += 2;
        String[] texts = new String[count];
        texts[0] = priceText;
        texts[1] = endTimeText;
        if (permissionRight != null) {
            for (int i = 0; i < permissionRight.length; i++) {
                texts[i + 2] = permissionRight[i];
            }
        }

        vipCardInfoText.setTexts(texts);
        // Binding sets an OnClickListener, which marks the view clickable. Disabling and setting
        // it unclickable must therefore come after binding, or taps would reach the retry handler.
        bindVipCardClick();
        vipCardInfoText.setEnabled(false);
        vipCardInfoText.setClickable(false);
    }

    @Override
    public void showVipExpiry(long remainingDays) {
        // The number of days shown is computed here from VipHelper.manager's current time and
        // deadline through DateUtils.ceilDays.
        long timestamp = VipHelper.manager.getCurrentTime();
        long deadline = VipHelper.manager.getDeadline();
        long days = DateUtils.ceilDays(timestamp, deadline);
        String tmp = getString(R.string.cet_vip_remaining_days);
        String remainingText = tmp + days;
        tmp = getString(R.string.cet_vip_remaining_day_text);
        remainingText = remainingText + tmp;
        String customPermission = OnlineConfigManager.getInstance().getConfigValue(getContext(), "cet_vip_new_permission").trim();
        String[] permissionRight = null;
        if (!TextUtils.isEmpty(customPermission)) {
            permissionRight = customPermission.split("¥¥¥");
        }
        // One slot for the remaining-days line, followed by the configured lines. An empty config
        // leaves a single line.
        int count = permissionRight == null ? 0 : permissionRight.length;
        count += 1;
        String[] texts = new String[count];
        texts[0] = remainingText;
        if (permissionRight != null) {
            for (int i = 0; i < permissionRight.length; i++) {
                texts[i + 1] = permissionRight[i];
            }
        }


        vipCardInfoText.setTexts(texts);
        // Same bind-then-disable order as showVipGoods, so the info text does not act as a retry
        // button while the expiry is shown.
        bindVipCardClick();
        vipCardInfoText.setEnabled(false);
        vipCardInfoText.setClickable(false);
    }

    @Override
    public void setVipChecking(boolean vip) {
        // isVip is stored before the destroyed check, so the flag stays current even when the view
        // work is skipped.
        this.isVip = vip;
        if (isDestroyed()) {
            return;
        }
        //界面展示vip标签Logo
        vipStatusText.setVisibility(vip ? View.VISIBLE : View.GONE);
        // Rebinding the background lets its next tap read the new isVip value.
        bindVipCardBgClick();
    }

    @Override
    public void onLoginRequired() {
        // Drops VIP status, hides the label and rebinds the card. The stored goods values are left
        // untouched here, unlike onVipUnavailable.
        this.isVip = false;
        if (isDestroyed()) {
            return;
        }
        vipStatusText.setVisibility(View.GONE);
        bindVipCardBgClick();
    }

    @Override
    public void onVipUnavailable() {
        this.isVip = false;
        // Clearing the goods values means a purchase tap passes nulls to startIfGoodsValid until
        // showVipGoods runs again.
        vipStartTime = null;
        vipEndTime = null;
        vipPrice = null;
        if (isDestroyed()) {
            return;
        }
        vipStatusText.setVisibility(View.GONE);
        // The message tells offline users the network is poor and everyone else that loading
        // failed. The info text is then enabled and made clickable so a tap re-runs verifyLogin.
        if (!NetworkUtils2.isConnected(getContext())) {
            vipCardInfoText.setTexts(new String[]{"网络不佳"});
        } else {
            vipCardInfoText.setTexts(new String[]{"加载失败"});
        }
        bindVipCardBgClick();
        bindVipCardClick();
        vipCardInfoText.setEnabled(true);
        vipCardInfoText.setClickable(true);
    }


    /**显示VIP介绍
     * */
    private void showVipIntroduction() {
        // The current time in milliseconds is used as the fragment tag, so each show gets its own
        // tag; the dialog goes through getFragmentManager.
        VipIntroductionDialog dialog = new VipIntroductionDialog();
        dialog.show(getFragmentManager(), String.valueOf(System.currentTimeMillis()));
    }

    @Override
    public void onHurtLoaded(BaseModle<MonsterHurtEntity> model) {
        // A null result leaves the views untouched, for example keeping the "--" placeholders. The
        // study and hurt numbers are shown as plain text, while the rank goes through
        // StringUtils2.formatCount.
        if (model.getResInfo() != null) {

            studyNumNotLoginText.setVisibility(View.GONE);
            hurtNumNotLoginText.setVisibility(View.GONE);
            rankNumNotLoginText.setVisibility(View.GONE);

            studyNumText.setVisibility(View.VISIBLE);
            hurtNumText.setVisibility(View.VISIBLE);
            rankNumText.setVisibility(View.VISIBLE);


            studyNumText.setText("" + model.getResInfo().getStudyNum());

            hurtNumText.setText("" + model.getResInfo().getHurtValue());

            rankNumText.setText(StringUtils2.formatCount(model.getResInfo().getRank()));

            studyNumText.setTypeface(CetFontHelper.Companion.getInstance6().getDinCondBoldTypeface());
            hurtNumText.setTypeface(CetFontHelper.Companion.getInstance6().getDinCondBoldTypeface());
            rankNumText.setTypeface(CetFontHelper.Companion.getInstance6().getDinCondBoldTypeface());

            studyUnitNotLoginText.setVisibility(View.GONE);
            hurtUnitNotLoginText.setVisibility(View.GONE);
            rankUnitNotLoginText.setVisibility(View.GONE);

            studyUnitText.setVisibility(View.VISIBLE);
            hurtUnitText.setVisibility(View.VISIBLE);
            rankUnitText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHurtStatus(Throwable e, int failTag) {
        // Any failure still switches to the logged-in views, showing "0" for study, hurt and rank
        // instead of the placeholders.
        studyNumNotLoginText.setVisibility(View.GONE);
        hurtNumNotLoginText.setVisibility(View.GONE);
        rankNumNotLoginText.setVisibility(View.GONE);

        studyUnitNotLoginText.setVisibility(View.GONE);
        hurtUnitNotLoginText.setVisibility(View.GONE);
        rankUnitNotLoginText.setVisibility(View.GONE);

        studyNumText.setVisibility(View.VISIBLE);
        hurtNumText.setVisibility(View.VISIBLE);
        rankNumText.setVisibility(View.VISIBLE);

        studyNumText.setText("0");

        hurtNumText.setText("0");

        rankNumText.setText("0");

        studyUnitText.setVisibility(View.VISIBLE);
        hurtUnitText.setVisibility(View.VISIBLE);
        rankUnitText.setVisibility(View.VISIBLE);

        studyNumText.setTypeface(CetFontHelper.Companion.getInstance6().getDinCondBoldTypeface());
        hurtNumText.setTypeface(CetFontHelper.Companion.getInstance6().getDinCondBoldTypeface());
        rankNumText.setTypeface(CetFontHelper.Companion.getInstance6().getDinCondBoldTypeface());
    }

    @Override
    public void showAd() {
        adBanner.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideAd() {
        adBanner.setVisibility(View.GONE);
    }


    /**
     * A denied file permission does nothing further and leaves the sheet open.
     */
    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            requestCameraPermission();
        }
    }

    /**
     * The sheet is dismissed before the album opens so it is not left behind the picker.
     */
    private void onSelectPhotoPermissionResult(boolean granted) {
        if (granted) {
            pictureDialog.dismiss();
            photoHelper.pickFromAlbum();
        }
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the tab restarts the replay timer; startCountdownAnimation disposes any timer
        // already running first.
        if (!hidden) {
            startCountdownAnimation(newTagImage);
        }
    }

    @Override
    public void onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
        long newUserId = UserHelper.INSTANCE.getUSERID();
        boolean isLogin = newUserId > 0;
        boolean isHidden = isHidden();
        // The clock dialog appears only when the tab is visible, a user is logged in and the id
        // differs from mUserId, and mUserId then takes the new id so it shows once per switch. For
        // example, with mUserId 0 from a logged-out start and a new login as 57, the next visible
        // resume shows it and stores 57.
        if (!isHidden && isLogin && mUserId != newUserId) {
            //当前tab显示且切换了账号时，显示活动引导
            mUserId = newUserId;
            new ClockModuleServiceImpl().checkShowClockDialog(getChildFragmentManager());
        }

        // The VIP badge is recomputed on every resume, and the cached other-info JSON is parsed
        // the same way as in refreshUserInfo.
        if (LoginUserInfoHelper.getInstance().isLogin()) {
            if (LoginUserInfoHelper.getInstance().isVipSku(AbTestManager.getInstance().getSkuId(true))) {
                userVipImage.setVisibility(View.VISIBLE);
            } else {
                userVipImage.setVisibility(View.GONE);
            }


            UserOtherInformation userOtherInformation = null;
            String content = SharedPrefsHelper.getString(getActivity(), "userotherinformation" + LoginUserInfoHelper.getInstance().getUserId(), "");
            if (!StringUtils2.isEmptyString(content)) {
                JSONObject jobj = JSON.parseObject(content);
                userOtherInformation = JSON.toJavaObject(jobj, UserOtherInformation.class);
            }

        }
        //检查意见反馈回复状态
        FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
            @Override
            public void onSuccess(int i) {

                // Any positive unread count posts true and zero posts false. Posting through
                // EventBus means the MAIN-mode subscriber updates the dot on the main thread,
                // whatever thread this callback runs on.
                if (i > 0) {
                    IsHaveFeedback isHaveFeedback = new IsHaveFeedback();
                    isHaveFeedback.setIshave(true);
                    EventBus.getDefault().post(isHaveFeedback);
                } else {
                    IsHaveFeedback isHaveFeedback = new IsHaveFeedback();
                    isHaveFeedback.setIshave(false);
                    EventBus.getDefault().post(isHaveFeedback);
                }

            }

            // On error nothing is posted, so the feedback dot keeps its previous state.
            @Override
            public void onError(int code, String msg) {

            }
        });

        //优惠券标识
        if (UserHelper.INSTANCE.getUSERID() > 0 && SharedPrefsHelper.getBoolean(getActivity(), "registerconpous", false)) {
            // Both a positive user id and the "registerconpous" pref are required; opening coupons
            // clears the pref.
            couponRedDot.setVisibility(View.VISIBLE);
        } else {
            couponRedDot.setVisibility(View.GONE);
        }
        super.onResume();

        //刷新动画
        if (!isHidden) {
            // Zero width means layout has not happened yet, as on the first resume. In that case
            // the start posted from initView covers the animation.
            if (newTagImage.getWidth() != 0) {
                startCountdownAnimation(newTagImage);
            }
        }
        NBSFragmentSession.fragmentSessionResumeEnd(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(this.getClass().getName(), isVisible());
        super.onPause();
    }

    /**
     * Runnable target for the 50 ms post in initView.
     */
    private void startNewTagAnimation() {
        startCountdownAnimation(newTagImage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RegisterCouponEvent couponRedDotShowEvent) {
        // Runs on the main thread and only ever shows the coupon dot; hiding happens in onResume
        // and on login change.
        couponRedDot.setVisibility(View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IntHolder intHolder) {
        // A null holder is ignored. A value of 1 shows the order dot and any other value hides it,
        // the same rule loadOrderRedDot applies to the server reply.
        if (intHolder != null) {
            if (intHolder.getValue() == 1) {
                //显示红点
                orderRedDot.setVisibility(View.VISIBLE);
            } else {
                //隐藏红点

                orderRedDot.setVisibility(View.GONE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IsHaveFeedback isHaveFeedback) {
        // Mirrors the flag posted from onResume's unread-count callback.
        if (isHaveFeedback.isIshave()) {
            //显示红点
            feedbackRedDot.setVisibility(View.VISIBLE);
        } else {
            feedbackRedDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // The timer is cancelled and isDestroyed is set before teardown, so late VIP callbacks
        // return early through isDestroyed.
        disposeTimer();
        isDestroyed = true;

        vipCardInfoText.cancelScheduledText();//防止内存泄露
        // Unregistering here pairs with the register in onCreateView, so a re-created view
        // registers again without double delivery.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }


    private void disposeTimer() {
        // Safe to call with no timer. The field is cleared afterwards so a later call, or a new
        // start, sees no running timer.
        if (timerDisposable != null) {
            if (!timerDisposable.isDisposed()) {
                timerDisposable.dispose();
            }
            timerDisposable = null;
        }
    }

    /**
     * Reached from the cache tile once the class list is known, either from the prefs flag or
     * after a successful network load.
     */
    private void startOfflineDownload() {
        //设置点击后打开离线预下载列表
        VideoTransferHelper.getInstance().setFocusOnLearningPlanner(true);
        OfflineFrameHelper.getInstance().startOfflineCache();
    }

    /**
     * Asks for the camera permission at runtime. A denial shows a long toast pointing the user to
     * the app's permission settings. A grant closes the sheet if it is still open and starts the
     * camera through photoHelper.
     */
    private void requestCameraPermission() {
        new RxPermissions(getActivity())
                .request("android.permission.CAMERA")
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@NonNull Boolean granted) throws Exception {
                        if (!granted) {
                            boolean shouldShowRequestPermissionRationale = ActivityCompat
                                    .shouldShowRequestPermissionRationale(getActivity(),
                                            "android.permission.CAMERA");
                            if (shouldShowRequestPermissionRationale) {
                                ToastUtil.showToast(context, "您还未开通相机权限，请前往应用权限设置打开权限", 1);
                            } else {
                                ToastUtil.showToast(context, "您还未开通相机权限，请前往应用权限设置打开权限", 1);
                            }
                        } else {
                            // The isShowing check skips the dismiss when the sheet is already
                            // closed.
                            if (pictureDialog != null && pictureDialog.isShowing()) {
                                pictureDialog.dismiss();
                            }
                            photoHelper.takePhoto();
                        }
                    }
                });
    }

    /**
     * After a purchase, the login re-check lets the VIP callbacks redraw the card for the new
     * state.
     */
    @Subscribe
    public void onVipGoodsPaySuccess(BookPaySuccessEvent event) {
        presenter.verifyLogin();//刷新用户信息，
    }

    @Subscribe
    public void onHideForumHomeEvent(AiRecommendEvent event) {
        // Applies the same pref rule as initView, but can also make the forum tile visible again.
        if (SPUtils.getInstance().getBoolean("close_ai_recommend")) {
            forumHomeLayout.setVisibility(View.INVISIBLE);
        } else {
            forumHomeLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onParentViewShow() {
    }

    @Override
    public void onParentViewHide() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate and ends after it, so the measurement covers the
        // base class setup.
        NBSTraceEngine.startTracingInFragment(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSFragmentSession.fragmentOnCreateEnd(this.getClass().getName());
    }

    @Override
    public void onStart() {
        // Session start and end calls bracket super.onStart for the same tracing session.
        NBSFragmentSession.getInstance().fragmentSessionStarted(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(this.getClass().getName(), "com.evdanix.cet.fragment.userFragment.UsercenterFragmentNew");
    }

    @Override
    public void onParentViewChanged(int state) {
    }
}
