/*
 * Wraps a Gensee cast-line Player behind the SDK's player interfaces. playerInit joins the
 * session, playerPutView takes the containers from a ViewBuilder and fills them, and playerStart
 * hides the loading view and starts playback through genseeControl. MainContainer and
 * AuxiliaryContainer hold the layout state that the methods share: index 0 of MainContainer holds
 * the doc or video view, and index 1 may hold a buffer view that a TimeCount removes later.
 * playerPutView has to run before playerStart and the player callbacks, because they use
 * MainContainer without null checks. The constructor registers on the default EventBus and
 * playerRelease unregisters it; getScreenChange receives EventCCMsg on the main thread.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.castliving;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.evdanix.library.util.ScreenUtils;
import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.core.util.SPUtils;
import com.evdanix.living_sdk.living.api.Constants;
import com.evdanix.living_sdk.living.duiachat.living.presenter.DuiaChatListener;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKBufferView;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKLoadingView;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaLivingStatusMsg;
import com.evdanix.living_sdk.living.ui.duiamsg.EventDuiaSDKMsg;
import com.evdanix.living_sdk.living.ui.duiamsg.EventLivingVodMsg;
import com.evdanix.living_sdk.living.ui.duiamsg.EventPFMsg;
import com.evdanix.living_sdk.living.ui.helper.LVDataTransfer;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ReferenceHandler;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ViewBuilder;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.EventCCMsg;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaLivingInterface;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.operation.reference.CouponAndRefObservable;
import com.evdanix.living_sdk.living.ui.operation.reference.CouponRelView;
import com.evdanix.living_sdk.living.ui.operation.reference.RefRelView;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.gensee.common.ServiceType;
import com.gensee.entity.InitParam;
import com.gensee.player.Player;
import com.gensee.view.GSDocViewGx;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DuiaCastPlayerKit implements DuiaSDKControlView.DuiaGetMainViewInterface, DuiaLivingInterface.IPhoneReceiverInterface, DuiaPlayerInterface.IPlyerNativeMethodInterface, TimeCount.onTimeListener {

    protected DuiaSDKControlView controlView;
    protected ViewGroup AuxiliaryContainer;//小窗
    protected ViewGroup MainContainer;//主窗
    protected ViewGroup othersContainer;//优惠券等
    protected DuiaPlayerInterface.IPlayerComponentInterface iPlayerComponentInterface;
    /**
     * Created in the constructor; it owns the cast Player and the doc and video views that this
     * class moves between containers.
     */
    protected DuiaCastLivingControl genseeControl;
    /**
     * Holds the pending countdown and is set back to null when itsTimeToDo runs.
     */
    protected TimeCount timeCount;
    Context context;
    DuiaSDKLoadingView loadingView;
    CouponAndRefObservable couponAndRefObservable;
    CouponRelView couponRelView;
    RefRelView refRelView;
    /**
     * Created once in prepareReference; playerPublicMsg only sends to it when it is non-null, so
     * messages that arrive before playerPutView are dropped.
     */
    ReferenceHandler handler;
    private int courseId;

    public DuiaCastPlayerKit(Context context) {
        this.context = context;
        genseeControl = new DuiaCastLivingControl(context);
        // Each instance must reach playerRelease, or the default bus keeps a reference to it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void playerInit(String liveId, String nickname, String playerPwd) {
        InitParam initParam = new InitParam();
        initParam.setDomain("live.example");
        initParam.setLiveId(liveId);
        initParam.setLoginAccount("YOUR_LOGIN_ACCOUNT");
        initParam.setLoginPwd("YOUR_LOGIN_PASSWORD");
        initParam.setNickName(nickname);
        initParam.setJoinPwd("");
        // The user id is set only for a positive userID and is offset by 1000000000, so userID 42
        // becomes 1000000042; otherwise it stays unset.
        if (LVDataTransfer.getInstance().getLvData().userID > 0) {
            initParam.setUserId(1000000000L + LVDataTransfer.getInstance().getLvData().userID);
        }
        initParam.setServiceType(ServiceType.ST_CASTLINE);
        genseeControl.getCastPlayer().join(context, initParam, new DuiaNativeCallBackImplCast(context, this));
    }

    @Override
    public void playerPutView(ViewBuilder builder) {
        this.AuxiliaryContainer = builder.getSmallContainer();
        othersContainer = builder.getOthersContainer();
        this.MainContainer = builder.getPlayerContainer();
        this.loadingView = builder.getDuia_loading_view();
        this.controlView = builder.getControl();
        this.courseId = builder.getCourseId();
        // The control view calls back into getMainThirdView to choose its button drawable.
        controlView.setMainViewInterface(this);
        // The containers must be assigned above before this runs, because prepareView and
        // prepareReference add views to them.
        prepareView(builder.getFuncString());
        prepareReference();
    }

    public Player getPlayer() {
        return genseeControl.getCastPlayer();
    }

    public void setDuiaChatListener(DuiaChatListener duiaChatListener) {
        genseeControl.setDuiaChatListener(duiaChatListener);
    }

    /**
     * 优惠券等模块初始化
     */
    private void prepareReference() {
        // The views are created only once but are added on every call, so this should run once per
        // othersContainer; adding a view that already has a parent throws IllegalStateException.
        if (couponRelView == null) {
            couponRelView = new CouponRelView(context);
        }
        if (refRelView == null) {
            refRelView = new RefRelView(context);
        }
        othersContainer.addView(refRelView);
        othersContainer.addView(couponRelView);

        if (couponAndRefObservable == null) {
            couponAndRefObservable = new CouponAndRefObservable();
        }
        // playerPublicMsg sends 0 for MSG_YHQ and 1 for MSG_JC, the same indices used here for
        // couponRelView and refRelView.
        couponAndRefObservable.register(couponRelView, 0);
        couponAndRefObservable.register(refRelView, 1);
        if (handler == null) {
            handler = new ReferenceHandler(couponAndRefObservable);
        }
    }

    @Override
    public void playerStart(boolean needjoin) {
        Log.e("======", "=========");
        EventBus.getDefault().post(new EventLivingVodMsg(2003, courseId));
        //是否显示切换摄像头的新手引导
        ((Activity) MainContainer.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Clearing loadingView makes this block run only for the first start; the guide
                // cover appears only while the "first_livingplay" preference is still true (its
                // default), and tapping the cover removes it and stores false.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    loadingView = null;
                    final SPUtils spUtils = new SPUtils(context, "new_logic_LG");
                    Log.e("LG", spUtils.getBoolean("first_livingplay", true) + "===" + spUtils.getBoolean("cover_apk", false));
                    // The cover goes into the activity's content root, so it overlays the whole
                    // screen and not just the player container.
                    final ViewGroup rootView = (ViewGroup) ((Activity) MainContainer.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
                    final View coverView_switch = View.inflate(MainContainer.getContext(), LivingResources.layout.duia_living_layout_coverswitch, null);
                    coverView_switch.findViewById(LivingResources.id.rl_first_tip_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            NBSEventTraceEngine.onClickEventEnter(v, this);
                            rootView.removeView(coverView_switch);
                            spUtils.putBoolean("first_livingplay", false);
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    });
                    if (spUtils.getBoolean("first_livingplay", true)) {
                        rootView.addView(coverView_switch);
                    }
                }
            }
        });

        // viewerId is read from the player's self info only after genseeControl has started, and
        // it is stored as a decimal string.
        genseeControl.playerStart(needjoin);
        LVDataTransfer.getInstance().getLvData().viewerId = String.valueOf(genseeControl.getCastPlayer().getSelfInfo().getUserId());
        EventBus.getDefault().post(new EventDuiaLivingStatusMsg(2002, "success", 20022));

    }

    @Override
    public void playerRelease() {
        // The player is released first; after that the instance stops getting EventCCMsg events.
        genseeControl.playerRelease();
        EventBus.getDefault().unregister(this);
    }

    /**
     * iPlayerComponentInterface must already be an IPlayerMainComponentInterface, as
     * DuiaCastPlayerKitExpand sets in its constructor; otherwise the cast fails.
     */
    @Override
    public void playerAudioLevel(int level) {
        ((DuiaPlayerInterface.IPlayerMainComponentInterface) iPlayerComponentInterface).playerAudioWave(level);
    }

    //用户举手状态
    @Override
    public void playerHandup(boolean handup) {
        genseeControl.playerHandup(handup);
    }

    //用户打开麦克
    @Override
    public void playerOpenMic(boolean open) {
        genseeControl.playerOpenMic(open);
    }

    //上麦状态改变
    @Override
    public void playerInviteAck(int mode, boolean open) {
        genseeControl.playerInviteAck(mode, open);
    }

    protected void setIPlayerComponentInterface(DuiaPlayerInterface.IPlayerComponentInterface iPlayerComponentInterface) {
        this.iPlayerComponentInterface = iPlayerComponentInterface;
    }

    /**
     * The phone-state callbacks toggle the player's audio with true while the phone is busy and
     * false when it is idle.
     */
    @Override
    public void receiverPhoneBussy() {
        genseeControl.getCastPlayer().audioSet(true);
    }

    @Override
    public void receiverPhoneIdle() {
        genseeControl.getCastPlayer().audioSet(false);
    }

    @Override
    public void playerChange() {
        // AuxiliaryContainer is null-checked but MainContainer is not, so this needs playerPutView
        // to have run.
        if (AuxiliaryContainer != null) {
            AuxiliaryContainer.removeAllViews();
        }
        MainContainer.removeAllViews();
    }

    @Override
    public void playerPublicMsg(String publish) {
        Log.e("DuiaCastPlayerKit", "DuiaCastPlayerKit>>>>>>>>>" + publish);
        // Only these three messages act; any other string is only logged.
        if (StringUtils.subStrNull(publish).equals(Constants.MSG_YHQ)) {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        } else if (StringUtils.subStrNull(publish).equals(Constants.MSG_JC)) {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        } else if (StringUtils.subStrNull(publish).equals(Constants.MSG_PF)) {
            EventBus.getDefault().post(new EventPFMsg(2));
        }
    }


    private void countHiden(int type) {
        // A 2000 ms countdown with 1000 ms ticks; when it ends, itsTimeToDo removes the buffer
        // view. The method is private, so the subclass's own countHiden does not replace it here.
        timeCount = new TimeCount(2000, 1000);
        timeCount.setOnTimeFinish(this, type);
        timeCount.start();
    }

    @Override
    public void itsTimeToDo(int tag) {
        // Index 1 is the DuiaSDKBufferView added after the doc view; the child-count check makes a
        // late or repeated call harmless, and the tag is ignored.
        if (MainContainer.getChildCount() > 1) {
            MainContainer.removeViewAt(1);
        }
        timeCount = null;
    }

    //点击事件的切换
    @Override
    public int getMainThirdView() {
        // The button drawable depends on whether the doc view currently sits first in the main
        // container.
        if (MainContainer.getChildAt(0) instanceof GSDocViewGx) {
            return LivingResources.drawable.living_btn_teacher_seletor;
        } else {
            return LivingResources.drawable.living_btn_ppt_seletor;
        }
    }

    private void prepareView(String func) {
        genseeControl.prepareView();
        genseeControl.DocViewShowAdapterHW();
        // func must be non-null. With "zmgx", only the video goes into the main container and the
        // small window and its parent are hidden. Otherwise the main container gets the doc view
        // plus a buffer view at index 1, and the video goes to the small window.
        if (func.contains("zmgx")) {
            MainContainer.addView(genseeControl.getVideoCasting());
            ((ViewGroup) AuxiliaryContainer.getParent()).setVisibility(View.GONE);
            AuxiliaryContainer.setVisibility(View.GONE);
        } else {
            MainContainer.addView(genseeControl.getDocView());
            MainContainer.addView(new DuiaSDKBufferView(context));
            AuxiliaryContainer.addView(genseeControl.getVideoCasting());
        }
    }

    @Override
    public void playerPPTExist() {//ppt
        Log.e("===player==", "===playerPPTExist");
        ((Activity) MainContainer.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The hide countdown starts only while the buffer view is still at index 1.
                if (MainContainer.getChildAt(1) instanceof DuiaSDKBufferView) {
                    countHiden(2);
                }
            }
        });
    }

    @Override
    public void playerVideoEnd() {
        Log.e("===player==", "===end");
        ((Activity) MainContainer.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the cast ends, both containers are emptied and the end-tip image is shown
                // as the main container's background.
                EventBus.getDefault().post(new EventDuiaSDKMsg(11, true));
                MainContainer.removeAllViews();
                AuxiliaryContainer.removeAllViews();
                MainContainer.setBackgroundResource(LivingResources.drawable.living_pic_cast_end_tip);
            }
        });
    }

    @Override
    public void playerVideoExist() {
        Log.e("===player==", "===playerVideoExist");
    }

    @Override
    public void zmgx(final boolean fx) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only true changes the layout; false leaves the current views in place.
                if (fx) {
                    MainContainer.removeAllViews();
                    AuxiliaryContainer.removeAllViews();
                    MainContainer.addView(genseeControl.getVideoCasting());
                    ((ViewGroup) AuxiliaryContainer.getParent()).setVisibility(View.GONE);
                    AuxiliaryContainer.setVisibility(View.GONE);
                }
            }
        });
    }

    //课件全屏时-- 横屏or竖屏
    @SuppressLint("ResourceAsColor")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScreenChange(EventCCMsg msg) {
        // For type 99, in landscape with a doc view first, the main container is resized to
        // CastUtils' doc params, and then the small window's first child is hidden. Type 77 shows
        // that child again, and type 2 shows it only when the orientation is portrait.
        if (msg.type == 99) {
            if (ScreenUtils.isLandscape(context) && MainContainer.getChildAt(0) != null) {
                if (MainContainer.getChildAt(0) instanceof GSDocViewGx) {
                    WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    RelativeLayout.LayoutParams layoutParams = new CastUtils(context).getDocViewParams(windowManager, (GSDocViewGx) MainContainer.getChildAt(0));
                    MainContainer.setLayoutParams(layoutParams);
                }
            }
            if (AuxiliaryContainer.getChildAt(0) != null)
                AuxiliaryContainer.getChildAt(0).setVisibility(View.GONE);
        } else if (msg.type == 77) {
            if (AuxiliaryContainer.getChildAt(0) != null)
                AuxiliaryContainer.getChildAt(0).setVisibility(View.VISIBLE);
        } else if (msg.type == 2) {//竖屏
            if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (AuxiliaryContainer.getChildAt(0) != null)
                    AuxiliaryContainer.getChildAt(0).setVisibility(View.VISIBLE);
            }
        }
    }
}
