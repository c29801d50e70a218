/*
 * Runs the live-class screen: a player area made of a main container, a draggable sub-container
 * and a control overlay, above a bottom pager whose first page holds the chat, gift and teacher
 * header views, with one more page appended once the room's function string arrives. onCreate
 * applies the skin and float permission; findView and initDataAfterView build the views and the
 * ViewBuilder/DataBuilder pair, then run presenter.init, chat setup and presenter.process.
 * initListener wires the handlers and expects viewManager to exist already. Handlers share
 * process-wide flags in LVDataTransfer beans, and exits either finish the activity or shrink the
 * player into a floating window.
 */
package duia.living.sdk.living.play.view;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;
import androidx.viewpager.widget.ViewPager;

import com.bokecc.sdk.mobile.live.DWLive;
import com.evdanix.novicetips.PromptView;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import app.util2.NetworkUtils2;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.tencent.mars.xlog.Log;

import duia.living.sdk.R;
import duia.living.sdk.chat.tools.AndroidBug5497Workaround;
import duia.living.sdk.chat.tools.ChatResourceManager;
import duia.living.sdk.chat.tools.ChatUtils;
import duia.living.sdk.chat.tools.ChatViewManager;
import duia.living.sdk.chat.tools.DuiaChatMessage;
import duia.living.sdk.chat.tools.KeyBoardTools;
import duia.living.sdk.chat.tools.UnReadMessageListener;
import duia.living.sdk.chat.widget.DuiaChatInputView;
import duia.living.sdk.chat.widget.DuiaChatMessageView;
import duia.living.sdk.core.base.basemvp.LivingSdkBaseActivity;
import duia.living.sdk.core.dialog.LivingNetWorkDialog;
import duia.living.sdk.core.dialog.LivingRedPacketDialog;
import duia.living.sdk.core.functionview.FunctionViewHelper;
import duia.living.sdk.core.functionview.LivingGiftView;
import duia.living.sdk.core.functionview.LivingShareView;
import duia.living.sdk.core.guide.util.ScreenUtils;
import duia.living.sdk.core.helper.common.DensityHelper;
import duia.living.sdk.core.helper.common.FloatWindowHelper;
import duia.living.sdk.core.helper.common.GuideHelper;
import duia.living.sdk.core.helper.common.LivingOnlineHelper;
import duia.living.sdk.core.helper.common.LivingScreenToggleHelper;
import duia.living.sdk.core.helper.common.LivingUtils;
import duia.living.sdk.core.helper.common.Logger;
import duia.living.sdk.core.helper.common.LoggerHelper;
import duia.living.sdk.core.helper.common.PromptViewHelper;
import duia.living.sdk.core.helper.common.ThreadPoolHelper;
import duia.living.sdk.core.helper.common.livingSharePreHelper;
import duia.living.sdk.core.helper.jump.LVDataTransfer;
import duia.living.sdk.core.helper.jump.LivingBroadcastElement;
import duia.living.sdk.core.menu.BottomMenuControler;
import duia.living.sdk.core.model.LivingConfigEntity;
import duia.living.sdk.core.model.RedpacketStatusEntity;
import duia.living.sdk.core.net.LivingBaseModel;
import duia.living.sdk.core.net.LivingMVPModelCallbacks;
import duia.living.sdk.core.utils.LivingDialogUtils;
import duia.living.sdk.core.utils.LivingJumpAppUtils;
import duia.living.sdk.core.utils.NotchUtils;
import duia.living.sdk.core.utils.ToolUtils;
import duia.living.sdk.core.view.control.LivingStateLayout;
import duia.living.sdk.core.view.control.NetWorkStatusCallback;
import duia.living.sdk.core.view.control.bottommenu.BottomMenuControl;
import duia.living.sdk.core.view.control.danmu.DanmuControl;
import duia.living.sdk.core.view.control.floatview.permission.FloatPermissionManager;
import duia.living.sdk.core.view.control.living.ContorlBackActionCallBack;
import duia.living.sdk.core.view.control.living.EmjoyStatusCallBack;
import duia.living.sdk.core.view.control.living.LivingChatControlCallBack;
import duia.living.sdk.core.view.control.living.LivingControlView;
import duia.living.sdk.core.view.control.living.LivingPageTransmitClickCallback;
import duia.living.sdk.core.view.control.living.LivingPlayerFirstStartImpl;
import duia.living.sdk.core.view.control.living.LivingQuestionCloseCallBack;
import duia.living.sdk.core.widget.LivingDancingNumberView;
import duia.living.sdk.core.widget.LivingFunctionLayout;
import duia.living.sdk.core.widget.LivingMainContainerView;
import duia.living.sdk.core.widget.LivingOtherAnimView;
import duia.living.sdk.core.widget.LivingSideViewPager;
import duia.living.sdk.core.widget.LivingSubContainerView;
import duia.living.sdk.core.widget.LvRootStateLayout;
import duia.living.sdk.core.widget.QuestionPostsView;
import duia.living.sdk.core.widget.stk.STKView;
import duia.living.sdk.living.chat.kit.ChatContract;
import duia.living.sdk.living.chat.kit.DanmuUtil;
import duia.living.sdk.living.chat.kit.LivingChatHandlerMsgCallback;
import duia.living.sdk.living.chat.kit.LivingChatPoolManager;
import duia.living.sdk.living.chat.presenter.DuiaChatPresenter;
import duia.living.sdk.living.chat.view.DuiaBottomChatView;
import duia.living.sdk.living.chat.view.DuiaKeyBordLisenter;
import duia.living.sdk.living.chat.view.adapter.GuideAdapter;
import duia.living.sdk.living.play.adapter.LivingBottomPageAdapter;
import duia.living.sdk.living.play.manager.LivingGiftNoticeManager;
import duia.living.sdk.living.play.playerkit.DataBuilder;
import duia.living.sdk.living.play.playerkit.DuiaLivingKitProxy;
import duia.living.sdk.living.play.playerkit.ViewBuilder;
import duia.living.sdk.living.play.presenter.DuiaLivingPresenter;
import duia.living.sdk.skin.listener.ILoaderListener;
import duia.living.sdk.skin.load.SkinManager;

import app.helper.StringUtils2;

import io.reactivex.Observable;
import io.reactivex.Observer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import com.facebook.drawee.backends.pipeline.Fresco;
import app.account.UserInfoUtils;

/**
 * 直播页面
 */
@NBSInstrumented
public class LivingActivity extends LivingSdkBaseActivity<DuiaLivingView, DuiaLivingPresenter> implements DuiaLivingView, DuiaBottomChatView {
    public NBSTraceUnit _nbs_trace;
    private Thread.UncaughtExceptionHandler mDefaultHandler;

    /**
     * Starts true and is cleared by onNetStatus just before the mobile-data dialog is shown, so
     * that dialog appears at most once per activity instance; later mobile-network reports only
     * show a toast.
     */
    boolean isShowNetDialog = true;//是否显示流量提示框
    /**
     * Static, so it outlives this instance. onCreate stores the float-window permission here, and
     * onResume compares it with a fresh check to detect that the permission was granted while the
     * app was away.
     */
    public static boolean changFloatWindowAllow;    //弹窗权限是否开启
    /**
     * The first onResume only clears this flag; every later onResume runs the
     * background-to-foreground branch instead.
     */
    boolean firstIntoLiving = true;//是否首次进入直播间
    long recommendStartTime;//开始时间

    /**
     * Pages of the bottom pager, shared by reference with LivingBottomPageAdapter. Index 0 is the
     * chat view added in doBottomFindView; the function-string callback may append one mark or
     * goods-list view and then notifies the adapter. onDestroy clears the list and nulls the
     * reference.
     */
    List<View> bottomViewList = new ArrayList<>();//底部viewpager视图集合

    /**
     * Created lazily by the first function-string callback; hideKB restarts the bottom menu only
     * when this already exists.
     */
    BottomMenuControler bc;
    /**
     * Reassigned from LivingRedPacketDialog.Companion.getInstance() each time a logged-in user
     * taps the red packet icon, and later handed to viewBuilder.
     */
    LivingRedPacketDialog livingRedPacketDialog = null; // 红包弹框
    /**
     * Becomes true after the first settingLivingConfig call so that presenter.start runs only once
     * through that path; later calls only log.
     */
    private boolean offlineS = false;//是否重连 过 1次
    private boolean onlyOnceReload = true;
    /**
     * Back handling in priority order: close an open function layout, else collapse a visible
     * emoji panel, else try the floating window, else run the full exit. Installed on
     * controlContainer in initView.
     */
    ContorlBackActionCallBack mBackActionCallBack = new ContorlBackActionCallBack() {
        @Override
        public void onBack() {

            if (mFl_living_p_function_layout.getFunctionLayoutIsShow()) {
                mFl_living_p_function_layout.hideFunctionLayout();
            } else if (view_chatinput != null && view_chatinput.getLl_emoji_layout() != null && view_chatinput.getLl_emoji_layout().getVisibility() == View.VISIBLE) {
                view_chatinput.resetView();
            } else {
                //判断 小窗口是否打开--增加小窗口逻辑
                if (LivingOnlineHelper.getLivingFloatWindowIsOpen() && mRoot.getViewStatus() == LvRootStateLayout.STATUS_CONTENT) {
                    LivingStateLayout v = (LivingStateLayout) controlContainer.getControlRootView();
                    if (LivingStateLayout.CURRENT_STATE_VIEW == LivingStateLayout.LIVINGEND) {
                    } else {
                        showFloatWindow();
                        // Cleared only on this path, since the activity stays alive behind the
                        // floating window; onResume sets it back to true.
                        LVDataTransfer.getInstance().getDataBean().fromLivingToGoods = false;
                        return;
                    }
                }

                // Exit sequence also used by the floating window callbacks: release the player kit
                // first, then fromBackIntoLiving (which may relaunch the app's launch activity),
                // finish, and finally drop every activity reference held in stackList, including
                // this one added in findView.
                getLivingKit().dofinishFirst();
                fromBackIntoLiving();
                LoggerHelper.e("onBack>>[]>>", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                finish();
                LVDataTransfer.getInstance().getForeverData().stackList.clear();
            }
        }
    };
    /**
     * Registered in onCreate for the action made of the package name plus ".payment.closeFragment"
     * and unregistered in onDestroy; on receipt it slides the bottom pager back to page 0, the
     * chat page.
     */
    private BroadcastReceiver closeCourseList = new BroadcastReceiver() {//关闭课程列表
        @Override
        public void onReceive(Context context, Intent intent) {
            vp_bottom_layout.setCurrentItem(0, true);
        }
    };
    /**
     * Chat presenter, separate from the living presenter; built lazily in
     * doBottomInitDataAfterView from getLivingKit(), so it can only be created after the living
     * presenter exists.
     */
    private DuiaChatPresenter mPresenter;
    /**
     * Height returned by NotchUtils.getDeviceBrand, used as the height of panel_view on notch
     * screens.
     */
    int mNotchHeight;
    /**
     * Navigation bar colour captured from the window on API 21 and above in doSetHasNotchSreen.
     */
    int navColor;
    /**
     * Same instance that createPresenter returns; getLivingKit finishes the activity and returns
     * null when this is still null.
     */
    private DuiaLivingPresenter presenter;
    private LivingNetWorkDialog netWorkDialog;//流量对话框
    /**
     * Set in initListener to livingPageTransmitClickCallback; bottom menu types 13 and 16 call
     * through it.
     */
    LivingPageTransmitClickCallback callBack;
    FloatPermissionManager floatPermissionManager;
    /**
     * 公用控制tab
     */
    LivingSubContainerView subContainer;
    LivingControlView controlContainer;
    private ViewBuilder viewBuilder;
    private LvRootStateLayout mRoot;
    /**
     * Replaced in ClickQuestion when living_score_rl does not already hold a question view;
     * removed from that layout on rotation to landscape and in onDestroy.
     */
    QuestionPostsView postsView;//竞答view
    RelativeLayout living_score_rl;
    private LivingFunctionLayout mFl_living_p_function_layout;
    STKView living_stk_rl;
    /**
     * 底部布局
     * 底部滑动tab
     */
    private FixedIndicatorView fiv_bottom_layout;
    private LivingSideViewPager vp_bottom_layout;

    private DataBuilder mDataBuilder;
    LivingBottomPageAdapter mFragmentPageAdapter;
    View panel_view;


    /**
     * 以下是底部滑动页相关视图
     */
    View bottomChatView, bottom_markView, bottom_goodlistView;
    DuiaChatMessageView view_chatmessage;
    private DuiaChatInputView view_chatinput;
    View il_layout;
    LivingSideViewPager viewpager;

    KeyBoardTools keyBoardTools;
    LinearLayout lin_kou;
    ImageView iv_kou1;
    ImageView iv_kou2;
    RelativeLayout rl_layout;
    View v_guidview, v_halfShadow;

    /**
     * Built in doBottomFindView on the control overlay's danmaku view, so controlContainer must be
     * found first; chat messages reach it through DanmuUtil.danmu and it is destroyed in
     * onDestroy.
     */
    DanmuControl mDanmuControl;

    ChatViewManager viewManager;
    /**
     * Created in onCreate. onBottomHaveMessage queues incoming chat messages here, and the
     * player's first start begins draining it through doFirstComming with viewManager.
     */
    LivingChatPoolManager livingChatPoolManager;

    LayoutInflater inflater;
    List<View> mViewList;
    ImageView redPacketIcon;
    ImageView redPacketIconClose;
    ConstraintLayout redPacketCl;

    LivingDancingNumberView tv_dancing_number;//跳动特效人数
    TextView tv_teacher_name;//主播姓名
    TextView tv_online_count;

    private LinearLayout mLl_teacher_view;
    TextView mTv_gift_count;//礼物数个数
    TextView mTv_gift;//礼物
    LivingMainContainerView mainContainer;//互动主界面视图

    private LivingOtherAnimView mOther_anim_view;

    int redpacketClVisibleState;// 记录软键盘弹出前红包区域的可见状态

    /**
     * Validation order: ChatUtils.checkSendMSG returns a non-empty text when the message is
     * rejected, and that text is toasted; next the network is checked. Only then is a message
     * built with the "self" role, the same text in both plain and rich fields, and the user name
     * and avatar from LvData, and passed to the chat presenter with the send type and callback.
     */
    private DuiaChatInputView.OnSendListener onSendListener = new DuiaChatInputView.OnSendListener() {
        @Override
        public void onSend(String text, int type, ChatContract.ChatSendCallBack callBack) {
            Logger.i("--->" + text);
            String msg = ChatUtils.checkSendMSG(text);
            if (!TextUtils.isEmpty(msg)) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, msg);
            } else if (!NetworkUtils2.isNetworkAvailable()) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "网络不给力，请检查网络设置");
            } else {
                //普通发言，没有附加规则
                DuiaChatMessage chatMessage = new DuiaChatMessage();
                chatMessage.setSendName(LVDataTransfer.getInstance().getLvData().username);
                chatMessage.setStrText(text);
                chatMessage.setStrRich(text);
                chatMessage.setUserRole("self");
                chatMessage.setHeadImg(LVDataTransfer.getInstance().getLvData().picUrl);
                mPresenter.sendMessage(LivingActivity.this, chatMessage, type, callBack);
            }
        }
    };


    private LivingPageTransmitClickCallback livingPageTransmitClickCallback = new LivingPageTransmitClickCallback() {

        // Refused when the LvData action set contains 8. Offline, it toasts the network tip but
        // still goes on, creating a question view only if none exists yet; online, it creates a
        // fresh view whenever living_score_rl does not already hold one. The view is added and
        // animated in only when living_score_rl does not hold one.
        @Override
        public void ClickQuestion() {
            //答题
            if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_other_noquiz));
                return;
            }
            if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                if (postsView == null) {
                    postsView = new QuestionPostsView(LivingActivity.this);
                }
            } else if (!ToolUtils.instanceofQuestionView(living_score_rl)) {
                postsView = new QuestionPostsView(LivingActivity.this);
            }
            if (mOther_anim_view != null) {
                mOther_anim_view.stopAura();
            }
            if (!ToolUtils.instanceofQuestionView(living_score_rl)) {
                RelativeLayout.LayoutParams questionPostsViewlayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                living_score_rl.addView(postsView, questionPostsViewlayoutParams);
                // The close callback plays the slide-out animation, then hides the view and
                // removes it from living_score_rl, so the next ClickQuestion adds it again.
                postsView.closeView(new LivingQuestionCloseCallBack() {
                    @Override
                    public void QuestionPostsClose() {
                        //动画
                        Animation animationQuestionClose = AnimationUtils.loadAnimation(LivingActivity.this, R.anim.v5_dialog_bottom_out);
                        postsView.startAnimation(animationQuestionClose);
                        postsView.setVisibility(View.GONE);
                        living_score_rl.removeView(postsView);
                    }
                });
                postsView.setVisibility(View.VISIBLE);
                //动画
                Animation animationQuestionShow = AnimationUtils.loadAnimation(LivingActivity.this, R.anim.v5_dialog_bottom_in);
                postsView.startAnimation(animationQuestionShow);
            }
        }

        // Jumps the bottom pager to page 1, the page appended by the function-string callback.
        @Override
        public void ClickScore() {
            //积分
            vp_bottom_layout.setCurrentItem(1, true);
        }
    };

    /**
     * Slides the teacher header from x = 0 to x = 120dp over 200 ms; at a density of 3 that is 0
     * to 360 px. clearAnimation first stops any view animation on the header. Called when the
     * sub-container reports a move other than direction 1, and from onResume when ifZMGX is false.
     */
    private void centerMove() {
        mLl_teacher_view.clearAnimation();
        ValueAnimator va = ValueAnimator.ofFloat(0f, LivingUtils.dip2px(AppContextHolder.getContext(), 120f));
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                mLl_teacher_view.setX(currentValue);
                mLl_teacher_view.requestLayout();
            }
        });
        va.start();
    }

    /**
     * Reverse of centerMove: slides the header from 120dp back to x = 0 over 200 ms; chosen when
     * the sub-container reports direction 1.
     */
    private void leftMove() {
        mLl_teacher_view.clearAnimation();
        ValueAnimator va = ValueAnimator.ofFloat(LivingUtils.dip2px(AppContextHolder.getContext(), 120f), 0f);
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float currentValue = (Float) animation.getAnimatedValue();
                mLl_teacher_view.setX(currentValue);
                mLl_teacher_view.requestLayout();
            }
        });
        va.start();
    }

    /**
     * Inflates the chat page and puts it first in bottomViewList, then builds an inner two-page
     * pager (listen-to-class view, message view) inside it and finds the header, gift, red packet
     * and input views. It reads controlContainer and subContainer, so findView calls it only after
     * those are found.
     */
    private void doBottomFindView() {
        inflater = getLayoutInflater();
        bottomChatView = inflater.inflate(R.layout.lv_fragment_chatview, null);
        bottomViewList.add(bottomChatView);

        mViewList = new ArrayList<>();
        View listenToClassView = inflater.inflate(R.layout.lv_view_listen_to_class, null);
        View messageView = inflater.inflate(R.layout.lv_view_chat_message_list, null);
        view_chatinput = (DuiaChatInputView) messageView.findViewById(R.id.view_chatinput);
        redPacketIcon = (ImageView) messageView.findViewById(R.id.living_red_packet_icon);
        redPacketIconClose = (ImageView) messageView.findViewById(R.id.living_red_packet_icon_close);
        redPacketCl = (ConstraintLayout) messageView.findViewById(R.id.living_red_packet_cl);
        mViewList.add(listenToClassView);
        mViewList.add(messageView);
        view_chatmessage = (DuiaChatMessageView) messageView.findViewById(R.id.view_chatmessage);

        il_layout = bottomChatView.findViewById(R.id.il_layout);
        lin_kou = (LinearLayout) bottomChatView.findViewById(R.id.lin_kou);
        iv_kou1 = (ImageView) bottomChatView.findViewById(R.id.iv_kou1_face);
        rl_layout = (RelativeLayout) bottomChatView.findViewById(R.id.rl_layout);
        iv_kou2 = (ImageView) bottomChatView.findViewById(R.id.iv_kou2_face);
        v_halfShadow = bottomChatView.findViewById(R.id.v_halfShadow);

        viewpager = (LivingSideViewPager) bottomChatView.findViewById(R.id.charfragment_viewpager);

        mOther_anim_view = (LivingOtherAnimView) messageView.findViewById(R.id.living_other_anim_view);

        mLl_teacher_view = (LinearLayout) bottomChatView.findViewById(R.id.ll_teacher_view);

        mTv_gift = (TextView) bottomChatView.findViewById(R.id.tv_gift);
        mTv_gift_count = (TextView) bottomChatView.findViewById(R.id.tv_gift_count);
        tv_online_count = (TextView) bottomChatView.findViewById(R.id.tv_online_count);
        tv_dancing_number = bottomChatView.findViewById(R.id.tv_dancing_number);
        tv_teacher_name = bottomChatView.findViewById(R.id.tv_teacher_name);

        mDanmuControl = new DanmuControl(this);
        mDanmuControl.setDanmakuView(controlContainer.getDanmakuView());

        // Header height is 67.5dp when skuID is 775 and 90dp otherwise; the same height is used
        // for il_layout and for the sub-container, which is 120dp wide and placed below the tab
        // indicator.
        float bottom;
        if (LVDataTransfer.getInstance().getLvData().skuID == 775) {
            bottom = 67.5f;
        } else {
            bottom = 90;
        }
        il_layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, StringUtils2.dp2px(bottom)));

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(StringUtils2.dp2px(120), StringUtils2.dp2px(bottom));
        layoutParams.addRule(RelativeLayout.BELOW, R.id.fiv_bottom_layout);
        subContainer.setLayoutParams(layoutParams);
        subContainer.resetPos();

        // Five seconds after setup the message area shows its welcome animation and aura.
        BindingClickHelper.bindDelayedAction(TimeUnit.SECONDS, 5, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(io.reactivex.disposables.Disposable d) {

            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long value) {
                mOther_anim_view.showWelComeLiving();
                mOther_anim_view.addAura();
            }
        });

        // Page 0 of the inner pager is the listen-to-class view: it hides the gift, data and
        // consult prompts and all effect guides and marks isChatPanel false; page 1, the message
        // list, marks it true. setFragmentViewShow also writes isChatPanel for the outer pager,
        // and onBottomHaveMessage reads it.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                if (position == 0) {
                    LVDataTransfer.getInstance().getDataBean().isChatPanel = false;
                    bottomChatView.findViewById(R.id.pv_guide_gift).setVisibility(View.GONE);
                    bottomChatView.findViewById(R.id.pv_guide_data).setVisibility(View.GONE);
                    bottomChatView.findViewById(R.id.pv_guide_consult).setVisibility(View.GONE);
                    PromptViewHelper.getInstance().hideAllEffectGuide();

                } else {
                    LVDataTransfer.getInstance().getDataBean().isChatPanel = true;
                }
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tv_teacher_name.setText(LVDataTransfer.getInstance().getLvData().teacherName);
        // When the action set lacks 1, the room signature text replaces the online count and the
        // dancing number view is hidden.
        if (!LVDataTransfer.getInstance().getLvData().containAction(1)) {
            tv_online_count.setText(LVDataTransfer.getInstance().getLvData().liveRoomSignature);
            tv_dancing_number.setVisibility(View.GONE);
        }

        ToolUtils.clearGutterSize(viewpager);

        // Gift tap checks in order: action 8 refuses with a toast, an ended live ignores the tap,
        // otherwise the inner pager moves to the message page. A logged-in user then gets the gift
        // panel unless the whole room is muted; a guest gets the login dialog.
        BindingClickHelper.bindClick(mTv_gift, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                bottomChatView.findViewById(R.id.pv_guide_gift).setVisibility(View.GONE);

                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_other_canotsendgift));
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                }

                if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                    NBSActionInstrumentation.onClickEventExit();
                    return;
                } else {
                    viewpager.setCurrentItem(1, true);
                    if (UserInfoUtils.isLogin2()) {
                        //全場禁言修改
                        if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {
                            ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_forbid_sendgift));
                            NBSActionInstrumentation.onClickEventExit();
                            return;
                        }
                        LivingGiftView livingGiftView = FunctionViewHelper.getInstance().getLivingGiftView(controlContainer);
                        livingGiftView.setLivingFunctionLayout(mFl_living_p_function_layout);
                        mFl_living_p_function_layout.showFunctionLayout(livingGiftView);
                    } else {
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_GIFT, getSupportFragmentManager(), "登录后发礼物", "老师才知道你的名字哦");
                    }
                }
                NBSActionInstrumentation.onClickEventExit();
            }
        });


        // Tapping the half-screen shadow shown with the keyboard collapses the input back to its
        // idle state.
        BindingClickHelper.bindClick(v_halfShadow, new ClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                view_chatinput.resetView();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // The inner pager starts on page 1, so the message list is what the user sees first.
        viewpager.setAdapter(new GuideAdapter(mViewList));
        viewpager.setCurrentItem(1);

    }

    /**
     * Needs view_chatmessage from doBottomFindView and both builders from initViewBuilder, which
     * is why initDataAfterView calls it after those and after presenter.init. It creates the chat
     * presenter if needed, initialises the chat view manager with the danmaku control, then binds
     * the emoji set.
     */
    private void doBottomInitDataAfterView() {

        if (mPresenter == null) {
            mPresenter = new DuiaChatPresenter(getLivingKit());
        }
        viewManager = view_chatmessage.getViewManager();
        viewManager.init(mDanmuControl);

        mPresenter.init(viewBuilder, mDataBuilder);

        // Observable.just takes an already computed value, so the map is chosen on the calling
        // thread (the Duia map, or the Gensee map when that is null); only delivery moves, ending
        // on the main thread where the map is turned into key/drawable pairs for both the input's
        // emoji layout and the control overlay. An empty map binds an empty list.
        Observable.just(ChatResourceManager.get().getDuiaEMap() != null ? ChatResourceManager.get().getDuiaEMap() : ChatResourceManager.get().getDuiaGenseeEMap()).subscribeOn(io.reactivex.schedulers.Schedulers.newThread()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new Observer<Map<String, Drawable>>() {

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Map<String, Drawable> emojiMap) {
                List<Pair<String, Drawable>> pairs = new ArrayList<>();
                for (Map.Entry<String, Drawable> entry :
                        emojiMap.entrySet()) {
                    pairs.add(Pair.create(entry.getKey(), entry.getValue()));
                }
                if (view_chatinput != null && view_chatinput.getLl_emoji_layout() != null) {
                    view_chatinput.getLl_emoji_layout().bindEmojiData(pairs);
                }
                if (controlContainer != null) {
                    controlContainer.bindEmojiData(pairs);
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }
        });
    }

    /**
     * Shared by onConfigurationChanged and the player's first start. Landscape removes the
     * question view, goes fullscreen and hides the notch panel; portrait reapplies notch handling
     * and hides the sub-container when the bottom pager is past page 0. After the player UI is
     * reset, portrait without ifZMGX repositions the sub-container again 200 ms later, while
     * portrait with ifZMGX empties and hides it.
     */
    private void doConfigurationChangedControl(){


        LoggerHelper.e("onConfigurationChanged>>[newConfig]>>横竖屏切换，竖屏:" + LivingUtils.isPortrait(), "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        if (controlContainer != null) {
            LivingScreenToggleHelper.screenToggle(controlContainer, mainContainer);
            controlContainer.hideFunctionLayout();
        }
        try {
            if (!LivingUtils.isPortrait()) {

                if (ToolUtils.instanceofQuestionView(living_score_rl)) {
                    if (postsView != null) {
                        living_score_rl.removeView(postsView);
                    }
                }

                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                if (ifhasNotchScreen) {
                    panel_view.setVisibility(View.GONE);
                }
            } else if (LivingUtils.isPortrait()) {
                doSetHasNotchSreen();

                if (vp_bottom_layout.getCurrentItem() > 0) {
                    subContainer.setVisibility(View.GONE);
                }
                if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                    subContainer.resetPos();
                }
            }

        } catch (Exception ee) {
            ee.printStackTrace();
        }

        getLivingKit().resetLivingPlayUI();
        // Checked against the current resources rather than LivingUtils.isPortrait, then the
        // presenter is told last so it sees the finished layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
                    if (ToolUtils.NonNull(subContainer)){
                        subContainer.resetPos();
                    }
                }, 200, TimeUnit.MILLISECONDS);
            } else {
                subContainer.getView_living_container().removeAllViews();
                subContainer.removeAllViews();
                subContainer.setVisibility(View.GONE);
            }

        } else {
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                subContainer.setLandscapeConfig();
            }
        }
        getPresenter().onConfigurationChanged();
    }
    /**
     * Does anything only when ScreenUtils.isOrientation() is true: it clears fullscreen and reruns
     * onWindowFocusChanged(true). On notch screens it also makes the status bar translucent, sizes
     * panel_view to the notch height and sets a black status bar on API 21 and above. Called from
     * onResume, onAttachedToWindow and the portrait branch of a rotation.
     */
    private void doSetHasNotchSreen() {
        if (ScreenUtils.isOrientation()) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            onWindowFocusChanged(true);
            //判断是否是刘海屏，分别处理
            if (ifhasNotchScreen) {
                //保存原始的颜色
                if (Build.VERSION.SDK_INT >= 21) {
                    navColor = getWindow().getNavigationBarColor();
                }
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                mNotchHeight = NotchUtils.getDeviceBrand(LivingActivity.this);
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, mNotchHeight);
                panel_view.setLayoutParams(layoutParams);
                panel_view.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= 21) {
                    getWindow().setStatusBarColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * isNeedJumpInn is a one-shot flag consumed here; only when the app was also reactivated from
     * the background is the app's launch intent started with isFinish set to true. livingIsShow is
     * cleared on every call.
     */
    private void fromBackIntoLiving() {
        if (LVDataTransfer.getInstance().getDataBean().isNeedJumpInn) {
            LVDataTransfer.getInstance().getDataBean().isNeedJumpInn = false;
            if (LVDataTransfer.getInstance().getDataBean().isActiveFromTheBackground) {
                Intent intent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent.putExtra("isFinish", true);
                startActivity(intent);
                //关闭启动开关
                LivingJumpAppUtils.isFromBack = false;
            }
        }
        LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
    }

    /**
     * Guests get the login dialog and nothing else. For a logged-in user the status request is
     * posted to the main thread; status 1 and 2 store the red packet id and the liveId as room id
     * before choosing the open type, -1 chooses the teacher-unsent type, and any other status
     * keeps the dialog's previous type. The dialog is then dismissed, shown again and handed to
     * viewBuilder; a null entity or any failure only toasts.
     */
    private void getRedpacketStatus() {
        if (!UserInfoUtils.isLogin2()) {
            LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_STK, getSupportFragmentManager(), "登录参与抢红包", "登录了才能提现哦~");
            return;
        } else {
            livingRedPacketDialog = LivingRedPacketDialog.Companion.getInstance();
        }
        ThreadPoolHelper.Companion.getInstance().mainThread().execute(() -> {
            livingRedPacketDialog.getRedPacketPresenter().getRedpacketStatus(LVDataTransfer.getInstance().getLvData().liveId, new LivingMVPModelCallbacks<RedpacketStatusEntity>() {
                @Override
                public void onError(Throwable e) {
                    ToastUtils2.showCenter("数据异常，请稍后再试");
                }

                @Override
                public void onException(LivingBaseModel e) {
                    ToastUtils2.showCenter("数据异常，请稍后再试");
                }

                @Override
                public void onSuccess(RedpacketStatusEntity entity) {
                    if (entity != null) {
                        switch (entity.getStatus()) {
                            case 1:
                                //学生可抢
                                LVDataTransfer.getInstance().getDataBean().redpackRecordId = entity.getRedPackId();
                                LVDataTransfer.getInstance().getDataBean().roomId = LVDataTransfer.getInstance().getLvData().liveId;
                                livingRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.STUDENT_ROB);
                                break;
                            case 2:
                                //学生领完
                                LVDataTransfer.getInstance().getDataBean().redpackRecordId = entity.getRedPackId();
                                LVDataTransfer.getInstance().getDataBean().roomId = LVDataTransfer.getInstance().getLvData().liveId;
                                livingRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.STUDENT_NONE);
                                break;
                            case -1:
                                //教师未发
                                livingRedPacketDialog.setOpenType(LivingRedPacketDialog.OpenType.TEACHER_UNSENT);
                                break;
                        }
                        if (livingRedPacketDialog != null) {
                            livingRedPacketDialog.onDismiss();
                        }
                        livingRedPacketDialog.showDialog(getSupportFragmentManager());
                        viewBuilder.setLivingRedPacketDialog(livingRedPacketDialog);
                    } else {
                        ToastUtils2.showCenter("数据异常，请稍后再试");
                    }
                }
            });
        });
    }

    /**
     * Switches to the light skin synchronously: goods list to day mode, default theme restored,
     * isSkinStatus set true and persisted. The chat list is redrawn at once, and 500 ms later the
     * bottom menu is rebuilt and its expand button redrawn, with any exception only printed.
     * mFragmentPageAdapter must already be set.
     */
    private void sunSkin() {

        mFragmentPageAdapter.goodsListNight(false);

        SkinManager.getInstance().restoreDefaultTheme();
        LVDataTransfer.getInstance().getDataBean().isSkinStatus = true;
        livingSharePreHelper.setLivingSkinState(this, true);

        //更新聊天列表
        if (viewManager != null) {
            if (viewManager.getRvAdapter() != null) {
                viewManager.getRvAdapter().notifyDataSetChanged();
            }
        }

        ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
            try {
                //更新功能面板
                if (view_chatinput != null && view_chatinput.getBmc_layout() != null) {
                    view_chatinput.getBmc_layout().initMenu();
                }
                if (view_chatinput != null && view_chatinput.getBmc_layout() != null && view_chatinput.getBmc_layout().mAllExpandButton != null) {
                    view_chatinput.getBmc_layout().mAllExpandButton.invalidate();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500, TimeUnit.MILLISECONDS);


    }

    /**
     * Unlike sunSkin, the goods list switches to night mode before loading starts, but
     * isSkinStatus and the stored preference change only in onSuccess; on failure they keep their
     * old value, so the next toggle still sees the light state.
     */
    private void nightSkin() {
        mFragmentPageAdapter.goodsListNight(true);

        SkinManager.getInstance().load(1, new ILoaderListener() {
            @Override
            public void onStart() {
                Log.e("Skin", "(onSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 开始切换");
            }

            @Override
            public void onSuccess() {
                Log.e("Skin", "(onSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 切换成功");
                LVDataTransfer.getInstance().getDataBean().isSkinStatus = false;
                livingSharePreHelper.setLivingSkinState(LivingActivity.this, false);
                //更新聊天列表
                if (viewManager != null) {
                    if (viewManager.getRvAdapter() != null) {
                        viewManager.getRvAdapter().notifyDataSetChanged();
                    }
                }
                //更新功能面板
                ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
                    try {
                        if (view_chatinput != null && view_chatinput.getBmc_layout() != null) {
                            view_chatinput.getBmc_layout().initMenu();
                        }
                        if (view_chatinput != null && view_chatinput.getBmc_layout() != null && view_chatinput.getBmc_layout().mAllExpandButton != null) {
                            view_chatinput.getBmc_layout().mAllExpandButton.invalidate();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }, 500, TimeUnit.MILLISECONDS);
            }

            @Override
            public void onFailed() {
                Log.e("Skin", "(onSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 切换失败");
            }
        });
    }

    /**
     * Proceeds only when applyFloatWindow returns true and the main container has a first child;
     * refusing permission runs the exit sequence instead. The player view's left padding is saved
     * and zeroed, its background set by PPT mode, and it moves into the floating window, whose
     * close callback also exits. Padding is rescaled to the 200dp window: on a 1080 px screen at
     * density 3, scale is 1080 / 600 = 1.8 and 90 px becomes 50 px per side. The task then moves
     * to the background; onResume puts the view back.
     */
    public void showFloatWindow() {
        if (floatPermissionManager.applyFloatWindow(getSupportFragmentManager(), this, () -> {
            getLivingKit().dofinishFirst();
            fromBackIntoLiving();
            finish();
            LVDataTransfer.getInstance().getForeverData().stackList.clear();
            LoggerHelper.e("cancelPermission>>[]>>取消权限后退出", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        }) && mainContainer.getChildAt(0) != null) {
            int paddingLeft = mainContainer.getChildAt(0).getPaddingLeft();
            mainContainer.getChildAt(0).setPadding(0, 0, 0, 0);
            if (LVDataTransfer.getInstance().getDataBean().isPPt) {
                mainContainer.getChildAt(0).setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.black));
            } else {
                mainContainer.getChildAt(0).setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.white));
            }
            FloatWindowHelper.getInstance().showWindow(mainContainer.getChildAt(0), () -> {
                getLivingKit().dofinishFirst();
                fromBackIntoLiving();
                LoggerHelper.e("onWindowClose>>[]>>", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                finish();
                LVDataTransfer.getInstance().getForeverData().stackList.clear();
            });
            float scale = (float) StringUtils2.getScreenWidth() / StringUtils2.dp2px(200);
            View listenView = FloatWindowHelper.getInstance().getViewContainer();
            listenView.setPadding((int) (paddingLeft / scale),0,(int) (paddingLeft / scale),0);
            fromBackIntoLiving();
            moveTaskToBack(false);
        }
    }

    /**
     * Portrait only. Posting waits until mainContainer has been laid out so its bottom is known;
     * the sub-container may then move from x 0 to window width minus its width and from the main
     * bottom to window height minus its height. For a 1080×2340 window, a 360×270 sub-view and
     * main bottom 608 the range is (0, 608, 720, 2070).
     */
    private void setDragRange() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {

            mainContainer.post(new Runnable() {
                @Override
                public void run() {
                    subContainer.setBorder(0, mainContainer.getBottom(), DensityHelper.getWindow_W() - subContainer.getWidth(), DensityHelper.getWindow_H() - subContainer.getHeight());
                    subContainer.updateMoving();
                }
            });
        }
    }

    /**
     * 底部滑动页切换时的视图处理
     */
    private void setFragmentViewShow(int position) {
        // Page 0 marks the chat panel active with mode 1, shows the header and message animations,
        // then shows or hides the sub-container: hidden under ifZMGX, shown when the action set
        // contains 64 or in portrait, hidden otherwise. The course menu animation starts while its
        // stored flag reports it has not run.
        if (position == 0) {
            LVDataTransfer.getInstance().getDataBean().isChatPanel = true;
            LVDataTransfer.getInstance().getDataBean().currentFragmentMode = 1;
            if (mOther_anim_view != null) {
                mOther_anim_view.setVisibility(View.VISIBLE);
            }
            il_layout.setVisibility(View.VISIBLE);
            if (LVDataTransfer.getInstance().getDataBean().ifZMGX) {
                if (subContainer != null) {
                    Log.e("LivingSubContainerView", "隐藏小窗口4:");
                    subContainer.hideView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            subContainer.setVisibility(View.GONE);
                        }
                    });
                }
            } else if (subContainer != null) {
                if (LVDataTransfer.getInstance().getLvData().containAction(64)) {
                    controlContainer.setToggleTypeView(0);
                    subContainer.showView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            subContainer.setVisibility(View.VISIBLE);
                        }
                    });
                } else if (LivingUtils.isPortrait()) {
                    controlContainer.setToggleTypeView(0);
                    subContainer.showView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            subContainer.setVisibility(View.VISIBLE);
                        }
                    });
                } else {
                    subContainer.hideView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            subContainer.setVisibility(View.GONE);
                        }
                    });
                }
            }
            if (!livingSharePreHelper.getCourseMenuAnimIsStart()) {
                view_chatinput.getBmc_layout().startCourseMenuAnim();
            }
        } else if (position == 1) {
            LVDataTransfer.getInstance().getDataBean().isChatPanel = false;
            LVDataTransfer.getInstance().getDataBean().currentFragmentMode = 2;
            il_layout.setVisibility(View.GONE);
            if (!LVDataTransfer.getInstance().getDataBean().ifZMGX && LivingUtils.isPortrait()) {
                if (subContainer != null) {
                    subContainer.hideView(new LivingSubContainerView.animationListener() {
                        @Override
                        public void callback() {
                            subContainer.setVisibility(View.GONE);
                        }
                    });
                }
            }
            if (mOther_anim_view != null) {
                mOther_anim_view.setVisibility(View.GONE);
            }
            // Only the first app live config is read: if its function string mentions course or
            // score the right-slide guide is shown, and for course the goods fragment is also
            // marked visible, with failures logged and ignored.
            if (mDataBuilder.getLivingConfigEntity() != null
                    && mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().size() > 0
                    && (((LivingConfigEntity.AppLiveConfigsBean) mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().get(0)).getFunction().contains("course")
                    || ((LivingConfigEntity.AppLiveConfigsBean) mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().get(0)).getFunction().contains("score"))) {
                new GuideHelper().showRightSlide(this);
                if (((LivingConfigEntity.AppLiveConfigsBean) mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().get(0)).getFunction().contains("course")) {
                    try {
                        if (mFragmentPageAdapter != null && mFragmentPageAdapter.getGoodsListFragment() != null) {
                            mFragmentPageAdapter.getGoodsListFragment().setUserVisibleHint(true);
                        }
                    } catch (Exception e) {
                        Log.e("直播", "(直播 滑动到课程:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") --->><><><><><><直播，课程反射失败><><><><><><");
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Forwards the microphone slot chosen in the bottom menu straight to the player kit.
     */
    BottomMenuControl.onMicCallBack onMicCallBack = new BottomMenuControl.onMicCallBack() {
        @Override
        public void onUpMic(int position) {
            getLivingKit().onUpMic(position);
        }
    };

    /**
     * Timestamps of the last two touch releases on the chat list, used for double-tap detection.
     */
    long[] mHits = new long[2];

    /**
     * Fresco is initialised here, if no one has done it yet, before the layout id is handed back
     * for inflation.
     */
    @Override
    public int getCreateViewLayoutId() {
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this);
        }
        return R.layout.lv_activity_livingactivity;
    }

    @Override
    protected DuiaLivingPresenter createPresenter() {
        // Keeps the presenter in a field as well, because getLivingKit, reload and network
        // handling call it directly.
        return this.presenter = new DuiaLivingPresenter(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(getClass().getName());
        super.onCreate(savedInstanceState);
        // The chat pool is created here, well before the player's first start begins draining it.
        if (livingChatPoolManager == null) {
            livingChatPoolManager = new LivingChatPoolManager();
        }
        Log.e("CCTime", "(onCreate:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> ------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
        // The stored skin state picks the theme: true applies the light skin, false the night
        // skin.
        LVDataTransfer.getInstance().getDataBean().isSkinStatus = livingSharePreHelper.getLivingSkinState(this);
        if (LVDataTransfer.getInstance().getDataBean().isSkinStatus) {
            sunSkin();
        } else {
            nightSkin();
        }
        LVDataTransfer.getInstance().getDataBean().ImeiNum = StringUtils2.getImei(AppContextHolder.getContext());
        LivingJumpAppUtils.isFromBack = true;
        recommendStartTime = System.currentTimeMillis();
        // Paired with unregisterReceiver in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction(getPackageName() + ".payment.closeFragment");
        registerReceiver(closeCourseList, filter);
        floatPermissionManager = new FloatPermissionManager();
        // Baseline permission compared in later onResume calls.
        changFloatWindowAllow = floatPermissionManager.checkPermission(getApplicationContext());
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public void findView(View v, Bundle savedInstanceState) {
        // Registers this activity in the shared stack list; every exit path clears that list after
        // finish().
        LVDataTransfer.getInstance().getForeverData().stackList.add(this);
        mRoot = (LvRootStateLayout) findViewById(R.id.mroot);
        v_guidview = findViewById(R.id.v_guidview);
        fiv_bottom_layout = (FixedIndicatorView) findViewById(R.id.fiv_bottom_layout);
        vp_bottom_layout = (LivingSideViewPager) findViewById(R.id.vp_bottom_layout);
        panel_view = findViewById(R.id.panel_view);

        mainContainer = (LivingMainContainerView) findViewById(R.id.view_container_main);
        subContainer = (LivingSubContainerView) findViewById(R.id.view_container_sub);
        controlContainer = (LivingControlView) findViewById(R.id.view_container_control);
        living_score_rl = (RelativeLayout) FBIA(R.id.living_score_rl);
        mFl_living_p_function_layout = (LivingFunctionLayout) FBIA(R.id.fl_living_p_function_layout);
        living_stk_rl = (STKView) FBIA(R.id.living_stk_rl);
        ToolUtils.clearGutterSize(vp_bottom_layout);
        // The root shows its loading state until content arrives; onNetStatus uses that loading
        // state to decide where a network error is shown.
        mRoot.showLoading();

        keyBoardTools = new KeyBoardTools(this);
        LivingScreenToggleHelper.screenToggle(controlContainer, mainContainer);

        // Called last because it reads controlContainer and subContainer found above.
        doBottomFindView();
    }

    @Override
    public DuiaLivingKitProxy getLivingKit() {
        // Without a presenter the activity finishes, empties the stack list and returns null to
        // the caller.
        if(presenter == null){
            LoggerHelper.e("getLivingKit>>[]>>", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            finish();
            LVDataTransfer.getInstance().getForeverData().stackList.clear();
            return null;
        }
        return presenter.getLivingKit();
    }

    @Override
    public void onHaveMessage(DuiaChatMessage chatMessage) {
        onBottomHaveMessage(chatMessage);
    }

    /**
     * Sets screenLockState to 1 for this session; onResume forces landscape only when it is 2. The
     * PPT location guide flag is read from preferences once here.
     */
    @Override
    public void initDataBeforeView() {

        AndroidBug5497Workaround.assistActivity(findViewById(android.R.id.content));
        LVDataTransfer.getInstance().getDataBean().screenLockState = 1;
        LVDataTransfer.getInstance().getDataBean().isPPtLocationGuideShow = livingSharePreHelper.getLivingPPTLocationGuide(this);
    }

    @Override
    public void initDataAfterView() {
        super.initDataAfterView();

        // Keeps up to three pages on each side of the current one alive in the bottom pager.
        vp_bottom_layout.setOffscreenPageLimit(3);
        fiv_bottom_layout.setAlpha(0.5f);

        // The red packet views are published in the shared data bean so other components can reach
        // them.
        LVDataTransfer.getInstance().getDataBean().redpacketCl = redPacketCl;
        LVDataTransfer.getInstance().getDataBean().redpacketIcon = redPacketIcon;
        // The adapter shares bottomViewList, so pages appended later show up after
        // notifyDataSetChanged.
        mFragmentPageAdapter = new LivingBottomPageAdapter(getSupportFragmentManager(), bottomViewList, vp_bottom_layout);
        vp_bottom_layout.setAdapter(mFragmentPageAdapter);
        vp_bottom_layout.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                NBSActionInstrumentation.onPageSelectedEnter(position, this);
                setFragmentViewShow(position);
                NBSActionInstrumentation.onPageSelectedExit();
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        vp_bottom_layout.setCurrentItem(0);

        // Builds both builders before the function callback is set on mDataBuilder and before
        // presenter.init reads them.
        initViewBuilder();
        // Runs when the room's function string arrives. Gift guide appears for "gift" unless the
        // action set contains 8. Unless it contains 512, the consult guide appears for "consult"
        // with action 2048, otherwise "datum" shows the data guide. The bottom menu is then
        // started, and a non-empty string shows the double-click guide and appends one page, where
        // "score" wins over "course".
        mDataBuilder.setOnFuntionFequestSuccess(funtionStr -> {

            if (funtionStr.contains("gift") && !LVDataTransfer.getInstance().getLvData().containAction(8)) {
                PromptViewHelper.getInstance().showGiftGuide(bottomChatView.findViewById(R.id.pv_guide_gift), mDataBuilder);
            }
            if (!LVDataTransfer.getInstance().getLvData().containAction(512)) {
                //判断是否有咨询的权限
                if (funtionStr.contains("consult") && LVDataTransfer.getInstance().getLvData().containAction(2048)) {
                    PromptViewHelper.getInstance().showConsultGuide(bottomChatView.findViewById(R.id.pv_guide_consult), mDataBuilder);
                } else if (funtionStr.contains("datum")) {
                    PromptViewHelper.getInstance().showConsultGuide(bottomChatView.findViewById(R.id.pv_guide_data), mDataBuilder);
                }
            }

            Log.e("LivingActivity", "(onFuntionFequestSuccess:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 设置人数 基数=" + LVDataTransfer.getInstance().getDataBean().cardinal + "  倍数=" + LVDataTransfer.getInstance().getDataBean().peopleCountMultiple);

            if(bc == null){
                bc = new BottomMenuControler(1);
            }
            bc.startLivingBMC(bottomChatView,mDataBuilder,view_chatinput);

            if (!TextUtils.isEmpty(funtionStr)) {
                GuideHelper guideHelper = new GuideHelper();
                guideHelper.showDoubleClickView(v_guidview, this, subContainer, funtionStr);

                if (funtionStr.contains("score")) {
                    bottom_markView = inflater.inflate(R.layout.lv_mark, null);
                    bottomViewList.add(bottom_markView);
                    mFragmentPageAdapter.setFuntionStr(funtionStr);
                    mFragmentPageAdapter.notifyDataSetChanged();
                } else if (funtionStr.contains("course")) {
                    bottom_goodlistView = inflater.inflate(R.layout.lv_goodlist, null);
                    bottomViewList.add(bottom_goodlistView);
                    mFragmentPageAdapter.setFuntionStr(funtionStr);
                    mFragmentPageAdapter.notifyDataSetChanged();
                }
            }

        });
        Log.e("CCTime", "(initDataAfterView:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> init before ------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
        // Order matters: the chat setup between these calls builds its presenter from
        // getLivingKit, and process runs after chat is ready.
        presenter.init();
        doBottomInitDataAfterView();
        presenter.process();
        Log.e("CCTime", "(initDataAfterView:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> init after ------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));


        // The red packet area starts visible only when showRedpacket is 1; the keyboard handlers
        // hide and restore it under the same condition.
        if (LVDataTransfer.getInstance().getLvData().showRedpacket == 1) {
            redPacketCl.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dereferences viewManager, view_chatinput and the containers without checks, so it relies on
     * the view and data setup above having run.
     */
    @Override
    public void initListener() {


        // Touches on the player are passed to the control overlay; returning false lets the click
        // listener bound below still fire onClick.
        mainContainer.setOnTouchListener(new View.OnTouchListener() {



            @Override
            public boolean onTouch(View v, MotionEvent event) {
                controlContainer.exchangeOnTouch(v, event);
                return false;
            }
        });
        redPacketIconClose.setOnClickListener(v -> redPacketCl.setVisibility(View.GONE));
        // Red packet taps are throttled to one per 1500 ms before the status request runs.
        BindingClickHelper.bindClickThrottled1500ms(redPacketIcon, v -> getRedpacketStatus());
        BindingClickHelper.bindClick(mainContainer, this);
        setCallBack(livingPageTransmitClickCallback);

        // On the player's first start the orientation layout is applied, the rotation handling
        // runs once and fullScreenTag is cleared. The chat pool then starts draining: a clean-up
        // hides the new-message badge, and each message is handled on the main thread, with gift
        // effects only above API 23 and danmaku only while the "danmuShow" preference, default
        // true, allows it.
        getLivingKit().setPlayerStart(new LivingPlayerFirstStartImpl() {
            @Override
            public void playerFirstStart() {
                if (ScreenUtils.isOrientation()) {
                    LivingScreenToggleHelper.screenToggle(viewBuilder.getContainerControl(), viewBuilder.getContainerMain());
                    viewBuilder.getContainerControl().fullScreen();
                } else {
                    viewBuilder.getContainerSub().setLandscapeConfig();
                }
                doConfigurationChangedControl();
                LVDataTransfer.getInstance().getForeverData().fullScreenTag = false;
                if (livingChatPoolManager != null) {
                    livingChatPoolManager.doFirstComming(new LivingChatHandlerMsgCallback() {
                        @Override
                        public void resetuiCleanData() {
                            if (viewBuilder != null && viewBuilder.getOtherAnimView() != null) {
                                viewBuilder.getOtherAnimView().hideNewMsg();
                            }
                        }

                        @Override
                        public void startNoty(DuiaChatMessage messageTemp) {
                            BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
                                @Override
                                public void mianThreadCallBack(int threadId) {
                                    DuiaChatMessage message = messageTemp;
                                    if (mPresenter != null && Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                                        mPresenter.treatGiftShow(message, viewBuilder);
                                    }
                                    if (spUtils != null && spUtils.getBoolean("danmuShow", true)) {
                                        DanmuUtil.danmu(message, mDanmuControl);
                                    }
                                }
                            });
                        }
                    }, viewManager);
                }
            }
        });

        // Once the root switches to content, the sub-container's drag range is computed.
        mRoot.setShowContentListener(new LvRootStateLayout.IShowContentListener() {
            @Override
            public void showContentListener() {
                setDragRange();
            }
        });

        // Direction 1 slides the teacher header back to the left edge; every other direction
        // slides it to 120dp.
        subContainer.setOnMoveListener(new LivingSubContainerView.onMoveListener() {
            @Override
            public void onMove(int dir) {
                if (dir == 1) {
                    leftMove();
                } else {
                    centerMove();
                }
            }
        });

        viewManager.getRv_chat_content().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // On each release the older slot is dropped and the current uptime stored.
                // Releases at 1000 and 1200 ms differ by 200, under 300, so the aura plays; a
                // single tap, including the very first against the initial 0, collapses the input.
                // Returning false keeps scrolling working.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    //实现数组的移位左移操作
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    //设置最后一次单击事件为当前的开机时间
                    if (mHits[mHits.length - 1] - mHits[0] < 300) {
                        //判断两次点击的间隔，如果小于300
                        mOther_anim_view.addAura();
                    } else {
                        view_chatinput.resetView();
                    }
                }
                return false;
            }
        });
        // The unread count from the chat manager drives the new-message badge.
        viewManager.addUnReadMessageListener(new UnReadMessageListener() {
            @Override
            public void OnUnRead(int unReadMessageNum) {
                if (mOther_anim_view != null) {
                    mOther_anim_view.showNewMsg(unReadMessageNum);
                }
            }
        });


        view_chatinput.setKou(iv_kou1, iv_kou2);
        view_chatinput.bindSendListener(onSendListener);
        view_chatinput.getBmc_layout().setOnMicCallBack(onMicCallBack);


        // Tapping the badge scrolls the chat list to its last message, and reaching the bottom
        // hides the badge again.
        mOther_anim_view.addOtherViewActionNewMsgListener(new LivingOtherAnimView.OtherViewActionNewMsgListener() {
            @Override
            public void onNewMsg() {
                if (viewManager != null && viewManager.getChatMessageAdapter() != null) {
                    viewManager.getChatMessageAdapter().toBottom(viewManager.getRv_chat_content());
                }
            }
        });
        viewManager.setIsChatScrollBottomListener(new ChatViewManager.ChatScrollBottomListener() {
            @Override
            public void chatScrollToBottom(boolean isToBottom) {
                if (isToBottom) {
                    if (mOther_anim_view != null) {
                        mOther_anim_view.hideNewMsg();
                    }
                }
            }
        });

        // With the keyboard up, the red packet area's visibility is saved and hidden, and the
        // shadow and kou row get a bottom margin equal to the keyboard height, so an 800 px
        // keyboard leaves both ending 800 px above the parent's bottom. The message animation and
        // all six guide prompts are dismissed.
        view_chatinput.setKeyBordLisenter(new DuiaKeyBordLisenter() {
            @Override
            public void showKB(float kbhight) {
                //隐藏红包区域
                if (LVDataTransfer.getInstance().getLvData().showRedpacket == 1) {
                    redpacketClVisibleState = redPacketCl.getVisibility();
                    redPacketCl.setVisibility(View.GONE);
                }
                LVDataTransfer.getInstance().getDataBean().isShowKeybord = true;
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                params.setMargins(0, 0, 0, (int) kbhight);
                v_halfShadow.setLayoutParams(params);
                lin_kou.setLayoutParams(params);
                v_halfShadow.setVisibility(View.VISIBLE);
                lin_kou.setVisibility(View.VISIBLE);
                mOther_anim_view.setVisibility(View.GONE);
                ((PromptView) bottomChatView.findViewById(R.id.pv_guide_consult)).dismiss();
                ((PromptView) bottomChatView.findViewById(R.id.pv_guide_data)).dismiss();
                ((PromptView) bottomChatView.findViewById(R.id.pv_guide_gift)).dismiss();
                ((PromptView) bottomChatView.findViewById(R.id.pv_guide_shareJF)).dismiss();
                ((PromptView) bottomChatView.findViewById(R.id.pv_guide_tonight)).dismiss();
                ((PromptView) bottomChatView.findViewById(R.id.pv_guide_tolight)).dismiss();
            }

            // Restores the red packet visibility saved in showKB and restarts the bottom menu
            // after disposing its interval. The message animation returns only in portrait while
            // the bottom pager is on page 0.
            @Override
            public void hideKB() {
                //显示红包区域
                if (LVDataTransfer.getInstance().getLvData().showRedpacket == 1) {
                    redPacketCl.setVisibility(redpacketClVisibleState);
                }
                LVDataTransfer.getInstance().getDataBean().isShowKeybord = false;

                if (bc != null) {
                    if (view_chatinput != null && view_chatinput.getBmc_layout() != null) {
                        view_chatinput.getBmc_layout().disposeTnterval();
                    }

                    bc.startLivingBMC(bottomChatView,mDataBuilder,view_chatinput);
                }
                lin_kou.setVisibility(View.GONE);
                v_halfShadow.setVisibility(View.GONE);
                if (AppContextHolder.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && vp_bottom_layout.getCurrentItem() == 0) {
                    mOther_anim_view.setVisibility(View.VISIBLE);
                }
            }
        });

        // While emoji panel or keyboard is open, both pagers stop swiping. On close, or whenever
        // either is shown, the sub-container adjusts to the bottom menu 10 ms later.
        view_chatinput.setEmjoyStatusLisenter(new EmjoyStatusCallBack() {
            @Override
            public void CloseEmjoyAndKey() {
                viewpager.setSlide(true);
                vp_bottom_layout.setSlide(true);

                BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 10, new BindingClickHelper.DisposableCallback() {
                    @Override
                    public void getDisposable(io.reactivex.disposables.Disposable d) {

                    }
                }, new DelayListener() {
                    @Override
                    public void onDelay(Long value) {
                        if (subContainer != null) {
                            subContainer.subViewForLitterPhone(view_chatinput.getBmc_layout());
                        }
                    }
                });
            }

            @Override
            public void OpenEmjoyOrKey() {
                viewpager.setSlide(false);
                vp_bottom_layout.setSlide(false);
            }

            @Override
            public void emjoyKey(boolean isEmojiShow, boolean isKeyboardShow) {
                if (isKeyboardShow || isEmojiShow) {
                    BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 10, new BindingClickHelper.DisposableCallback() {
                        @Override
                        public void getDisposable(io.reactivex.disposables.Disposable d) {

                        }
                    }, new DelayListener() {
                        @Override
                        public void onDelay(Long value) {
                            if (subContainer != null) {
                                subContainer.subViewForLitterPhone(view_chatinput.getBmc_layout());
                            }
                        }
                    });
                }
            }
        });

        controlContainer.setLivingChatControlCallBack(new LivingChatControlCallBack() {
            @Override
            public void onChatEmoji(String emojiInfo, Drawable emojiDrawable) {
                // 当未点击输入框，从直播控制层(LivingControlView)点击底部工具栏(表情)转发表情.
                int maxInputLenth = ChatResourceManager.MAXLENTH;
                int cur_lenth = controlContainer.getmLivingLSpeak().getText().length();
                int add_lenth = emojiInfo.length();
                if ((cur_lenth + add_lenth) > maxInputLenth) {
                    return;
                }
                controlContainer.getmLivingLSpeak().getText().insert(controlContainer.getmLivingLSpeak().getSelectionStart(), emojiInfo);
            }

            // Checks run in the same order as in onSpeak: network, action 8, ended live, then for
            // logged-in users room mute and talkType 0; only a passing user reaches the input
            // control. Guests get the login dialog.
            @Override
            public void onChatKou(int kouType) {
                //当未点击输入框，从直播控制层(LivingControlView)点击底部工具栏(抠图),转发的点击事件，直接交还给输入框控件(DuiaChatInputView)状态转化处理.
                if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                    return;
                }
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_other_canotspeak));
                    return;
                }
                if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                    return;
                }

                if (UserInfoUtils.isLogin2()) {
                    if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {  //全場禁言修改
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_forbid_speak));
                        return;
                    }
                    if (LVDataTransfer.getInstance().getLvData().talkType == 0) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_talkType_nospeak));
                        return;
                    }
                    view_chatinput.onChatKouFromControlView(kouType);
                } else {
                    LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, getSupportFragmentManager(), "登录后发言", "咱们都是有身份的人");
                }


            }

            @Override
            public void onSpeak(TextView textView) {
                //当未点击输入框，从直播控制层(LivingControlView)点击底部工具栏(交流),转发的点击事件，直接交还给输入框控件(DuiaChatInputView)状态转化处理.
                if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                    return;
                }
                if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                    ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_other_canotspeak));
                    return;
                }
                if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                    return;
                }
                if (UserInfoUtils.isLogin2()) {
                    if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {  //全場禁言修改
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_forbid_speak));
                        return;
                    }
                    if (LVDataTransfer.getInstance().getLvData().talkType == 0) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_talkType_nospeak));
                        return;
                    }
                    view_chatinput.onSpeakFromControlView(textView);
                } else {
                    LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, getSupportFragmentManager(), "登录后发言", "咱们都是有身份的人");
                }


            }
        });

        // Dispatches bottom menu types: 10 hides the consult prompt and sends the consult
        // broadcast, 13 opens the question view, 11 and 16 move to page 1 (16 also sends the score
        // broadcast), 14 opens share, 23 opens the data dialog by login state, 19 shares to the
        // friend circle and resets the share icon 800 ms later, and 24 toggles the skin. Other
        // types do nothing.
        view_chatinput.getBmc_layout().setBottomPopCallBack(new BottomMenuControl.IBottomPopCallBack() {
            @Override
            public void function(int type) {
                if (10 == type) {
                    bottomChatView.findViewById(R.id.pv_guide_consult).setVisibility(View.GONE);
                    LivingBroadcastElement.sendBroadcast(AppContextHolder.getContext(), "duia.jump.CONSULTATION", "直播底部");
                } else if (13 == type) {
                    callBack.ClickQuestion();
                } else if (11 == type) {
                    LoggerHelper.e("function>>[function]>>课程", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    vp_bottom_layout.setCurrentItem(1, true);
                } else if (14 == type) {
                    controlContainer.showFunctionShare();
                } else if (16 == type) {
                    callBack.ClickScore();
                    LivingBroadcastElement.sendBroadcast(LivingActivity.this, "duia.living.SCORE", "live_broadcast", "vertical");
                } else if (23 == type) {
                    bottomChatView.findViewById(R.id.pv_guide_data).setVisibility(View.GONE);
                    if (UserInfoUtils.isLogin2()) {
                        LivingDialogUtils.showZLLogin(getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
                    } else {
                        LivingDialogUtils.showZLLogin(getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_GOLOGIN);
                    }
                } else if (19 == type) {
                    LivingShareView.onShare(controlContainer, "duia.share.FRIENDCIRCLE");
                    ThreadPoolHelper.Companion.getInstance().scheduleMainThread(()->{
                        view_chatinput.getBmc_layout().startRotation(BottomMenuControl.RECOVER_SHARE);
                    },800,TimeUnit.MILLISECONDS);
                } else if (24 == type) {
                    ThreadPoolHelper.Companion.getInstance().mainThread().execute(new Runnable() {
                        @Override
                        public void run() {
                            // isSkinStatus true means the light skin is active, so it switches to
                            // night and records the night guide flag; false goes the other way.
                            if (LVDataTransfer.getInstance().getDataBean().isSkinStatus) {
                                livingSharePreHelper.setLivingIfShowGuideNight(AppContextHolder.getContext());
                                nightSkin();
                            } else {
                                livingSharePreHelper.setLivingIfShowGuideLight(AppContextHolder.getContext());
                                sunSkin();
                            }
                        }
                    });
                }
            }
        });
        /**
         * 点击输入框的时候  激活聊天消息  输入框集合
         */
        view_chatinput.getBmc_layout().getmEv_input_chat().setOnTouchListener(new View.OnTouchListener() {
            // On touch-down, action 8, an ended live, room mute or talkType 0 makes the field
            // unfocusable, so the tap cannot open the keyboard; a logged-in user gets a focusable
            // field, a guest the login dialog. Returning false lets the field handle the touch
            // itself.
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // 编辑操作禁止过滤处理
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_other_canotspeak));
                        setEditSpeakUnClick();
                        return false;
                    }
                    if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                        setEditSpeakUnClick();
                        return false;
                    }
                    if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {  //全場禁言修改
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_forbid_speak));
                        setEditSpeakUnClick();
                        return false;
                    }
                    if (LVDataTransfer.getInstance().getLvData().talkType == 0) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_talkType_nospeak));
                        setEditSpeakUnClick();
                        return false;
                    }
                    if (UserInfoUtils.isLogin2()) {
                        setEditSpeakClickAvailable();
                    } else {
                        setEditSpeakUnClick();
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, getSupportFragmentManager(), "登录后发言", "咱们都是有身份的人");
                    }
                }
                return false;
            }
        });
        /**
         * 点击输入框的时候  激活聊天消息集合
         */
        controlContainer.getmLivingLSpeak().setOnTouchListener(new View.OnTouchListener() {
            // Same gate as the chat input, with a network check first; it applies to the speak
            // field on the control overlay.
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 编辑操作禁止过滤处理
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    if (!LivingUtils.hasNetWorkConection(AppContextHolder.getContext())) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.net_error_tip));
                        setEditSpeakUnClick();
                        return false;
                    }

                    if (LVDataTransfer.getInstance().getLvData().containAction(8)) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_other_canotspeak));
                        setEditSpeakUnClick();
                        return false;
                    }
                    if (LVDataTransfer.getInstance().getDataBean().isLivingEnd) {
                        setEditSpeakUnClick();
                        return false;
                    }
                    if (LVDataTransfer.getInstance().getDataBean().isRoomMute) {  //全場禁言修改
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_forbid_speak));
                        setEditSpeakUnClick();
                        return false;
                    }
                    //talkType 为 0 时禁止发言
                    if (LVDataTransfer.getInstance().getLvData().talkType == 0) {
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, AppContextHolder.getContext().getResources().getString(R.string.toast_talkType_nospeak));
                        setEditSpeakUnClick();
                        return false;
                    }
                    if (UserInfoUtils.isLogin2()) {
                        setEditSpeakClickAvailable();
                    } else {
                        setEditSpeakUnClick();
                        LivingDialogUtils.showLogin(LivingDialogUtils.DialogEnum.DIALOG_SPEAK, getSupportFragmentManager(), "登录后发言", "咱们都是有身份的人");
                    }
                }
                return false;
            }
        });
        // 监听edit 是否输入完成
        controlContainer.getmLivingLSpeak().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The Done action only hides the keyboard; returning false leaves the default
                // editor handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    LoggerHelper.e("onEditorAction>>[v, actionId, event]>>输入完成", "", false, "直播DuiaChatFragment>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    keyBoardTools.hideKeyboard(controlContainer.getmLivingLSpeak());
                }
                return false;
            }
        });


        // An open emoji panel stops the overlay timer and hides the controls; once both emoji
        // panel and keyboard are gone, onWindowFocusChanged(true) is run again to restore the
        // window state.
        keyBoardTools.observeSoftKeyboard(this, null, null, null, new KeyBoardTools.OnSoftKeyboardChangeListener() {
            @Override
            public void onKBEmojiChange(boolean isEmojiShow, boolean isKeyboardShow) {
                if (isEmojiShow) {
                    controlContainer.stopTimer();
                    controlContainer.setLivingControlHide();
                }
                if (!isEmojiShow && !isKeyboardShow) {
                    onWindowFocusChanged(true);
                }
            }
        });


        view_chatinput.setBottomMenuCallBack(new BottomMenuControl.IBottomMenulCallBackForAct() {
            @Override
            public void upEmojiViewShow() {
                // The keyboard is hidden first and the emoji layout shown 70 ms later.
                keyBoardTools.hideKeyboard(view_chatinput.getBmc_layout().getmEv_input_chat());
                onWindowFocusChanged(true);
                BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 70, new BindingClickHelper.DisposableCallback() {
                    @Override
                    public void getDisposable(io.reactivex.disposables.Disposable d) {

                    }
                }, new DelayListener() {
                    @Override
                    public void onDelay(Long value) {
                        view_chatinput.getLl_emoji_layout().setVisibility(View.VISIBLE);

                    }
                });

            }
        });

        mRoot.setReloadListener(new LvRootStateLayout.IReloadListener() {
            @Override
            public void reloadListener() {
                // An empty liveId cannot be reloaded, so the activity exits instead.
                if (TextUtils.isEmpty(LVDataTransfer.getInstance().getLvData().liveId)) {
                    ToastUtils2.showCenter("播放失败,请重新进入");
                    LoggerHelper.e("reloadListener>>[]>>", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                    finish();
                    LVDataTransfer.getInstance().getForeverData().stackList.clear();
                    return;
                }
                // Reload tears down the DWLive instance, then runs init, process and start
                // directly, without going through settingLivingConfig and its one-time flag.
                DWLive.getInstance().onDestroy();
                presenter.init();
                presenter.process();
                Log.e("CCTime", "(reloadListener:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> ------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
                presenter.start();
            }
        });

        mRoot.setCloseRootViewListener(new LvRootStateLayout.ICloseRootViewListener() {
            @Override
            public void closeRootViewListener() {
                // Unlike the back path, this exit skips dofinishFirst on the player kit.
                fromBackIntoLiving();
                LoggerHelper.e("closeRootViewListener>>[]>>", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                finish();
                LVDataTransfer.getInstance().getForeverData().stackList.clear();
            }
        });
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {

        controlContainer.setBackActionCallBack(mBackActionCallBack);

    }

    public DataBuilder initDataBuilder() {
        // Lazy, so repeated calls share one DataBuilder.
        if (mDataBuilder == null) {
            mDataBuilder = new DataBuilder();
        }
        return mDataBuilder;
    }

    @Override
    public ViewBuilder initViewBuilder() {
        initDataBuilder();
        // Built once; later calls return the same builder. The dancing number view is passed as
        // the online count and the plain text view as its text variant, and the chat input is also
        // published in the shared data bean.
        if (viewBuilder == null) {
            viewBuilder = new ViewBuilder();

            viewBuilder.setContainerMain(mainContainer);
            viewBuilder.setViewMain(mainContainer);
            viewBuilder.setContainerSub(subContainer);
            viewBuilder.setContainerControl(controlContainer);
            viewBuilder.setmRoot(mRoot);
            viewBuilder.setQuestionPostsView(postsView);
            viewBuilder.setViewPager(vp_bottom_layout);
            viewBuilder.setLivingPFunctionLayout(mFl_living_p_function_layout);
            viewBuilder.setView_chatinput(view_chatinput);
            LVDataTransfer.getInstance().getDataBean().chatInputView = view_chatinput;
            viewBuilder.setIv_kou1(iv_kou1);
            viewBuilder.setIv_kou2(iv_kou2);
            viewBuilder.setLin_kou(lin_kou);
            viewBuilder.setV_halfShadow(v_halfShadow);

            viewBuilder.setTv_online_count(tv_dancing_number);
            viewBuilder.setTv_online_count_tv(tv_online_count);
            viewBuilder.setGiftFunction(mTv_gift);
            viewBuilder.setGiftCountView(mTv_gift_count);
            viewBuilder.setOtherAnimView(mOther_anim_view);

            controlContainer.setViewBuilder(viewBuilder);
            viewBuilder.setSTKView(living_stk_rl);
        }
        return viewBuilder;
    }

    @Override
    public void clearDatas() {
        // Clearing the chat adapter is posted to the main thread, so callers may run on any
        // thread.
        BindingClickHelper.runInMainThread(1, new BindingClickHelper.MainThreadCallback() {
            @Override
            public void mianThreadCallBack(int threadId) {
                if (viewManager != null) {
                    viewManager.clearAdapterDatas();
                }
            }
        });
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity resets the player UI for the new intent.
        getLivingKit().resetLivingPlayUI();

        LoggerHelper.e("onNewIntent>>[intent]>>", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mOther_anim_view != null) {
            mOther_anim_view.stopAura();
        }
    }

    @Override
    public void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Notch handling is reapplied on every resume, and a screen lock state of 2 forces
        // landscape.
        doSetHasNotchSreen();
        //屏幕锁定状态为 2 时方向为横向
        if (LVDataTransfer.getInstance().getDataBean().screenLockState == 2) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
        LVDataTransfer.getInstance().getDataBean().fromLivingToGoods = true;
        //记录积分的当前时间
        LVDataTransfer.getInstance().getDataBean().scoreCurrentTime = ToolUtils.getCurrentTime("");

        // On API 24 and above, multi-window mode ends the live page.
        if (Build.VERSION.SDK_INT >= 24) {
            if (ToolUtils.IsInMultiWindowMode(this)) {
                LoggerHelper.e("initDataAfterView>>[]>>分屏", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                finish();
                LVDataTransfer.getInstance().getForeverData().stackList.clear();
            }
        }

        // startlauncher is a one-shot flag: the launch intent is started with isFinish set to
        // false, and the launch flag is cleared.
        if (LVDataTransfer.getInstance().getDataBean().startlauncher) {
            LVDataTransfer.getInstance().getDataBean().startlauncher = false;
            Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
            launchIntent.putExtra("isFinish", false);
            startActivity(launchIntent);
            //关闭启动开关
            LivingJumpAppUtils.isFromBack = false;
        }
        // Returning from the floating window takes the player view out of it and puts it back into
        // mainContainer.
        if (FloatWindowHelper.getInstance().isAdd()) {
            FloatWindowHelper.getInstance().removeWindow();
            View listen = FloatWindowHelper.getInstance().getView();
            if (listen != null) {
                mainContainer.addView(FloatWindowHelper.getInstance().getView());
            }
        }

        try {
            LivingUtils.hiddenInput(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //从后台到前台的操作
        if (!firstIntoLiving) {
            if (!LVDataTransfer.getInstance().getDataBean().isActiveFromTheBackground) {
                LVDataTransfer.getInstance().getDataBean().isActiveFromTheBackground = true;
                //  这里是程序从后台切换到前台的逻辑
                Log.e("ACTIVITY", "程序从后台唤醒");
                Log.e("LivingActivity", "(onResume:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 小窗口权限" + floatPermissionManager.checkPermission(this));
                if (changFloatWindowAllow != floatPermissionManager.checkPermission(this) && floatPermissionManager.checkPermission(this)) {
                    Log.e("LivingActivity", "(onResume:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 修改了小窗口权限");
                    changFloatWindowAllow = floatPermissionManager.checkPermission(this);
                    ThreadPoolHelper.Companion.getInstance().scheduleMainThread(() -> {
                        LivingJumpAppUtils.shutLivingActivity();
                        ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "视频置顶已开启，请重新进入直播");
                    }, 500, TimeUnit.MILLISECONDS);
                }
            }
        } else {
            firstIntoLiving = false;
        }
        //回到直播
        LVDataTransfer.getInstance().getDataBean().livingIsShow = true;
        try {
            keyBoardTools.closeFouse(mRoot);
        } catch (Exception e) {
            e.printStackTrace();
        }


        // A positive ifShowLoginSuccessLogic is consumed once: with a loaded config and action
        // 512, the control overlay hides consult/data and the bottom menu takes the first config's
        // functions; the value 1 also opens the data dialog; the flag then becomes -1.
        if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic > 0) {
            if (mDataBuilder != null && mDataBuilder.getLivingConfigEntity() != null && view_chatinput.getBmc_layout() != null
                    && LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic > -1 && LVDataTransfer.getInstance().getLvData().containAction(512)
                    && mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().size() > 0) {
                controlContainer.hideFunctionConsultOrData();
                view_chatinput.getBmc_layout().setActionData(((LivingConfigEntity.AppLiveConfigsBean) mDataBuilder.getLivingConfigEntity().getAppLiveConfigs().get(0)).getFunction());
            }
            if (LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic == 1) {
                LivingDialogUtils.showZLLogin(getSupportFragmentManager(), LivingDialogUtils.DialogEnum.DIALOG_ZL_LOGIN_OK);
            }
            LVDataTransfer.getInstance().getDataBean().ifShowLoginSuccessLogic = -1;
        }

        if (!LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            centerMove();
        }
        // In portrait without ifZMGX the sub-container returns to its default position on every
        // resume.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && !LVDataTransfer.getInstance().getDataBean().ifZMGX) {
            if (subContainer != null) {
                subContainer.resetPos();
            }
        }
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        LoggerHelper.e("onStop>>[我要stop了...]>>", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        // When the task's top activity is the pay web page and isShowFloatWindow is set, the
        // player moves into the floating window before stopping.
        Activity activity = LivingJumpAppUtils.TaskTopActivity;
        if (null != activity && activity.getLocalClassName().equals("pay.webview.PayWebActivity") && LVDataTransfer.getInstance().getDataBean().isShowFloatWindow) {
            showFloatWindow();
        }


        super.onStop();

    }

    @Override
    protected void onDestroy() {
        LoggerHelper.e("onDestroy>>[我要销毁了...]>>", "", false, "直播>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
        // All teardown runs in one try block: an exception in any step skips the remaining steps,
        // but super.onDestroy still runs afterwards.
        try {
            if (livingChatPoolManager != null) {
                livingChatPoolManager.destroy();
            }
            FloatWindowHelper.getInstance().removeWindow();
            controlContainer.destroy();
            if (mOther_anim_view != null) {
                mOther_anim_view.onDestroy();
            }
            if (ToolUtils.instanceofQuestionView(living_score_rl)) {
                if (postsView != null) {
                    living_score_rl.removeView(postsView);
                }
            }
            FunctionViewHelper.getInstance().destory();
            ChatResourceManager.get().destroy();
            unregisterReceiver(closeCourseList);
            LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
            LoggerHelper.e("onDestroy>>[]>>直播", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
            if (view_chatinput != null) {
                view_chatinput.toDestroy();
            }
            //礼物清除
            LivingGiftNoticeManager.destroy();
            if (view_chatmessage != null) {
                view_chatmessage.toDestroy();
            }
            if (mDanmuControl != null) {
                mDanmuControl.destroy();
            }

            if (view_chatinput != null) {
                view_chatinput.setEmjoyStatusLisenter(null);
                view_chatinput.setKeyBordLisenter(null);
            }

            //释放底部滑动视图
            bottomChatView = null;
            // The list is cleared before it is nulled, because the adapter holds the same list
            // object.
            bottomViewList.clear();
            bottomViewList = null;
            if (bc != null) {
                if (null != bc.getMTimerShare()) {
                    bc.getMTimerShare().cancel();
                }
            }

            if (viewBuilder != null) {
                viewBuilder.clearViewBuilder();
            }
            PromptViewHelper.getInstance().hideAllEffectGuide();
            System.gc();
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Notch handling runs again once the window is attached.
        doSetHasNotchSreen();
    }

    /**
     * 点击主视图时触发控制层的点击事件
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);

        // Only the main container is bound to this listener, in initListener; its click is passed
        // on to the control overlay.
        if (v.getId() == R.id.view_container_main) {
            controlContainer.setOnControlRootClickListener();
        }

        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onBottomHaveMessage(DuiaChatMessage chatMessage) {
        // In portrait, messages are dropped while the chat panel is inactive; in landscape every
        // message is pooled.
        if (!LVDataTransfer.getInstance().getDataBean().isChatPanel && (LivingUtils.isPortrait())) {
            return;
        }
        if (livingChatPoolManager != null) {
            livingChatPoolManager.addMessageToPool(chatMessage);
        }
    }

    /**
     * 屏幕旋转
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // On API 30 and above the rotation handling waits 100 ms; older versions run it at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 100, new BindingClickHelper.DisposableCallback() {
                @Override
                public void getDisposable(io.reactivex.disposables.Disposable d) {

                }
            }, new DelayListener() {
                @Override
                public void onDelay(Long value) {
                    doConfigurationChangedControl();
                }
            });
        } else {
            doConfigurationChangedControl();
        }
    }

    @Override
    public void onNetStatus(NetWorkStatusCallback.NetStatus status) {

        Log.e("网络onNetStatus","当前网络 - 直播：" + status);
        // With no network, an error shows on the root while it is still loading, otherwise on the
        // control overlay.
        if (NetWorkStatusCallback.NetStatus.NONE == status) {

            Log.e("网络", "没有网络 - 直播000");
            if (mRoot.getViewStatus() == LvRootStateLayout.STATUS_LOADING) {
                mRoot.showNetError();
            } else {
                controlContainer.showNetError();
            }
        } else if (NetworkUtils2.isMobileNetwork(AppContextHolder.getContext())) {
            Log.e("网络", "移动网络 - 直播000");

            // First mobile report: the dialog's cancel runs the exit sequence and its OK starts
            // the player once and shows content. Later reports show content and toast unless the
            // dialog is visible.
            if (isShowNetDialog) {
                isShowNetDialog = false;
                if (null == netWorkDialog) {
                    netWorkDialog = LivingNetWorkDialog.getInstance();
                }
                netWorkDialog.setOnNetClickListener(new LivingNetWorkDialog.OnClickInterBack() {
                    @Override
                    public void clickCancel() {
                        LVDataTransfer.getInstance().getDataBean().livingIsShow = false;
                        fromBackIntoLiving();
                        LoggerHelper.e("clickCancel>>[]>>", "", false, "直播LivingActivity>>行数:" + Thread.currentThread().getStackTrace()[2].getLineNumber());
                        finish();
                        LVDataTransfer.getInstance().getForeverData().stackList.clear();
                    }

                    @Override
                    public void clickOk() {

                        settingLivingConfig();
                        controlContainer.showContent();
                    }
                });
                netWorkDialog.show(getSupportFragmentManager(), null);
            } else {
                controlContainer.showContent();
                if (null != netWorkDialog && netWorkDialog.isVisible()) {
                    return;
                }
                ToastUtils2.showCenterStyled(LVDataTransfer.getInstance().getDataBean().isSkinStatus, "      当前为非Wifi环境,\n继续播放会消耗手机流量");
            }
        } else if (NetWorkStatusCallback.NetStatus.WIFI == status) {
            Log.e("网络", "wifi - 直播");
            try {
                if (null != netWorkDialog && netWorkDialog.isVisible()) {
                    netWorkDialog.dismiss();
                }
                controlContainer.showContent();

                settingLivingConfig();

            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            Log.e("网络", "(onNetStatus:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> 网络 else !!!!");

            try {
                if (null != netWorkDialog && netWorkDialog.isVisible()) {
                    netWorkDialog.dismiss();
                }
                controlContainer.showContent();
                settingLivingConfig();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setCallBack(LivingPageTransmitClickCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        // Back is always consumed here and handed to the control overlay.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            controlContainer.onGoBackAciton();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Focus is enabled before requestFocus, which only succeeds on a focusable view.
     */
    public void setEditSpeakClickAvailable() {
        view_chatinput.getBmc_layout().getmEv_input_chat().setFocusable(true);
        view_chatinput.getBmc_layout().getmEv_input_chat().setCursorVisible(true);
        view_chatinput.getBmc_layout().getmEv_input_chat().setFocusableInTouchMode(true);
        view_chatinput.getBmc_layout().getmEv_input_chat().requestFocus();
    }

    /**
     * Makes the input unfocusable and hides its cursor.
     */
    public void setEditSpeakUnClick() {
        view_chatinput.getBmc_layout().getmEv_input_chat().setCursorVisible(false);
        view_chatinput.getBmc_layout().getmEv_input_chat().setFocusable(false);
        view_chatinput.getBmc_layout().getmEv_input_chat().setFocusableInTouchMode(false);
    }

    public void settingLivingConfig() {
        // Guards presenter.start to a single call through this path.
        if (!offlineS) {
            presenter.start();
            Log.e("CCTime", "(settingLivingConfig:" + Thread.currentThread().getStackTrace()[2].getLineNumber() + ") ---> ------------" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS").format(new Date()));
            offlineS = true;
            Log.e("网络", "settingLivingConfig     presenter.start()");
        } else {
            Log.e("网络", "settingLivingConfig \u91cd\u8fde");
        }
    }
}
