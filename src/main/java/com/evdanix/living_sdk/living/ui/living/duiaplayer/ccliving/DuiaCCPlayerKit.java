/*
 * Connects a DWLive live room to the app's player UI. The constructor builds the
 * DuiaCCLivingrControl and registers on EventBus. playerPutView must run next, because every
 * callback that touches a container or panel needs the fields it sets. onLogin then places the
 * document view and video surface into the containers and starts playback. Orientation, start and
 * end events arrive over EventBus, public messages are routed to the coupon and reference panels
 * through a ReferenceHandler, and playerRelease tears down the control and unregisters.
 */
package com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import androidx.annotation.DrawableRes;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveLoginListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.library.utils.DuiaPhoneInfo;
import com.evdanix.living_sdk.R;
import com.evdanix.living_sdk.core.helper.ToastUtil;
import com.evdanix.living_sdk.core.utils.AppLog;
import com.evdanix.living_sdk.core.utils.SPUtils;
import com.evdanix.living_sdk.living.api.Constants;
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
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaLivingInterface;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.operation.reference.CouponAndRefObservable;
import com.evdanix.living_sdk.living.ui.operation.reference.CouponRelView;
import com.evdanix.living_sdk.living.ui.operation.reference.RefRelView;
import com.evdanix.living_sdk.living.util.LivingUtils;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.tencent.mars.xlog.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DuiaCCPlayerKit implements DWLiveLoginListener, DuiaSDKControlView.DuiaGetMainViewInterface, DuiaLivingInterface.IPhoneReceiverInterface, DuiaPlayerInterface.IPlyerNativeMethodInterface, TimeCount.onTimeListener {

    /**
     * Set from the ViewBuilder. MainContainer holds the primary view (document or video) at index
     * 0 and sometimes an overlay at index 1, AuxiliaryContainer holds the secondary view, and
     * othersContainer hosts the coupon and reference panels.
     */
    protected ViewGroup AuxiliaryContainer, othersContainer, MainContainer;
    private int courseId;
    protected DuiaPlayerInterface.IPlayerComponentInterface iPlayerComponentInterface;

    protected DuiaSDKControlView controlView;
    Context context;
    DuiaSDKLoadingView loadingView;
    protected DuiaCCLivingrControl duiaCCLivingrControl;
    /**
     * Assigned by countHiden and cleared in itsTimeToDo once the countdown has run.
     */
    protected TimeCount timeCount;
    protected String cc_login_type;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the kit, so the
     * Runnables posted from onLogin and onException run on that thread.
     */
    Handler mHandler = new Handler();

    public DuiaCCPlayerKit(Context context) {
        this.context = context;
        // The control is handed this kit, which is also the DWLive login listener and the
        // native-method callback target.
        duiaCCLivingrControl = new DuiaCCLivingrControl(context, this);
        // Cached for the video and document size calculations in windowp2l.
        wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Paired with the unregister in playerRelease; until then EventBus keeps a reference to
        // this kit.
        EventBus.getDefault().register(this);
        cc_login_type = LivingUtils.getCCLoginType(context);
    }

    @Override
    public void playerInit(String roomId, String user, String pwd) {

    }

    public DWLive getDWLive() {
        return duiaCCLivingrControl.getDwLive();
    }

    // 加入外部的View并进行配置
    ViewBuilder viewBuilder;

    @Override
    public void playerPutView(ViewBuilder viewBuilder) {
        // Kept so onLogin can later read the function string that selects the layout.
        this.viewBuilder = viewBuilder;
        AuxiliaryContainer = viewBuilder.getSmallContainer();
        othersContainer = viewBuilder.getOthersContainer();
        MainContainer = viewBuilder.getPlayerContainer();
        loadingView = viewBuilder.getDuia_loading_view();
        controlView = viewBuilder.getControl();
        courseId = viewBuilder.getCourseId();
        // Lets the control view ask getMainThirdView which toggle icon to show.
        controlView.setMainViewInterface(this);
        // Must follow the assignment of othersContainer, which prepareReference adds the panels
        // to.
        prepareReference();
    }

    CouponAndRefObservable couponAndRefObservable;
    CouponRelView couponRelView;
    RefRelView refRelView;
    ReferenceHandler handler;

    /**
     * The panels are created only once, but addView runs on every call, so they must not already
     * have a parent; playerPutView is therefore meant to run once per kit.
     */
    private void prepareReference() {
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
        // These indices match the message codes sent in playerPublicMsg: 0 reaches the coupon
        // panel and 1 reaches the reference panel.
        couponAndRefObservable.register(couponRelView, 0);
        couponAndRefObservable.register(refRelView, 1);
        if (handler == null) {
            handler = new ReferenceHandler(couponAndRefObservable);
        }
    }

    /**
     * cc横竖屏切换
     *
     * @param windwos
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void windowp2l(EventCCMsg windwos) {
        Log.e("DuiaCCPlayerKit", "ccliving>>DuiaCCPlayerKit>windowp2l1111>");
        // Only types 99 (landscape) and 77 (portrait) are handled; any other type falls through
        // and changes nothing.
        if (windwos.type == 99) {
            //横屏
            if (MainContainer.getChildAt(0) instanceof DocView) {//老师单独调整图片大小
                // On tablets the whole MainContainer is resized to fit the document. On phones the
                // document image is only switched to CENTER_CROP so it fills the landscape area.
                boolean isTab = DuiaPhoneInfo.isTabletNoVirtualButton(context);
                if (isTab) {
                    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                    CCUtils utils = new CCUtils(context);
                    RelativeLayout.LayoutParams lp = utils.getDocSizeParams(wm, (DocView) MainContainer.getChildAt(0));
                    MainContainer.setLayoutParams(lp);
                } else {
                    duiaCCLivingrControl.getDocView().getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            } else {
                // The video is the main view here, so the surface is sized from the player's
                // dimensions.
                CCUtils utils = new CCUtils(context);
                ViewGroup.LayoutParams lp = utils.getVideoSizeParams(wm, duiaCCLivingrControl.getPlayer());
                duiaCCLivingrControl.getSurfaceView().setLayoutParams(lp);
            }
        } else if (windwos.type == 77) {//竖屏
            // In portrait only the video surface is resized; a document in the main slot keeps its
            // current layout.
            if (!(MainContainer.getChildAt(0) instanceof DocView)) {
                CCUtils utils = new CCUtils(context);
                duiaCCLivingrControl.getSurfaceView().setLayoutParams(utils.getVideoSizeParams(wm, duiaCCLivingrControl.getPlayer()));
            }
        }
        Log.e("DuiaCCPlayerKit", "ccliving>>DuiaCCPlayerKit>windowp2l2222>");
    }

    @Override
    public void playerStart(boolean isVod) {
        Log.e("DuiaCCPlayerKit", "ccliving>>DuiaCCPlayerKit>playerStart>11111");
        // Posted before the UI work, with the course id taken from the ViewBuilder.
        EventBus.getDefault().post(new EventLivingVodMsg(1003, courseId));
        ((Activity) MainContainer.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // loadingView is nulled after it is hidden, so this block runs only on the first
                // playerStart. Later calls, such as the start event in cclivingEndAndStart, only
                // post the status message.
                if (loadingView != null) {
                    loadingView.setVisibility(View.GONE);
                    loadingView = null;

                    // The first-play tip is shown while the flag "first_livingplay" in the
                    // "new_logic_LG" preferences is missing or true. Tapping the tip removes it
                    // and stores false, so every later session skips it.
                    final SPUtils spUtils = new SPUtils(context, "new_logic_LG");
                    Log.e("LG", spUtils.getBoolean("first_livingplay", true) + "===" + spUtils.getBoolean("cover_apk",false));
                    // The tip is added to the activity's content root, so it covers the whole
                    // screen and not only the player area.
                    final ViewGroup group = (ViewGroup) ((Activity) MainContainer.getContext()).getWindow().getDecorView().findViewById(android.R.id.content);
                    final View view = View.inflate(MainContainer.getContext(), R.layout.duia_living_layout_coverswitch,null);
                    view.findViewById(R.id.rl_first_tip_root).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            group.removeView(view);
                            spUtils.putBoolean("first_livingplay",false);
                        }
                    });
                    if(spUtils.getBoolean("first_livingplay", true)) {
                        group.addView(view);
                    }

                }
                // Success status (1001, 10012), posted on every start; onException posts the
                // matching failure code 10011.
                EventBus.getDefault().post(new EventDuiaLivingStatusMsg(1001, "success", 10012));
                Log.e("DuiaCCPlayerKit", "ccliving>>DuiaCCPlayerKit>playerStart>22222");
            }
        });
    }

    @Override
    public void playerRelease() {
        // The control is released first, then the EventBus subscription is dropped, so no later
        // orientation or start/end events reach the kit.
        duiaCCLivingrControl.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Precondition: setIPlayerComponentInterface has been called with a main-component
     * implementation; otherwise the cast fails or the call dereferences null.
     */
    @Override
    public void playerAudioLevel(int i) {
        ((DuiaPlayerInterface.IPlayerMainComponentInterface) iPlayerComponentInterface).playerAudioWave(i);
    }

    // 连麦相关
    @Override
    public void playerHandup(boolean raiseOrDown) {
        duiaCCLivingrControl.playerHandup(raiseOrDown);
        Log.e("DuiaCCPlayerKit", "cc连麦:playerHandup:" + raiseOrDown);
    }

    @Override
    public void playerOpenMic(boolean openOrDown) {
        duiaCCLivingrControl.playerOpenMic(openOrDown);
        Log.e("DuiaCCPlayerKit", "cc连麦:playerOpenMic:" + openOrDown);
    }

    @Override
    public void playerInviteAck(int id, boolean allow) {
        duiaCCLivingrControl.playerInviteAck(id, allow);
        Log.e("DuiaCCPlayerKit", "cc连麦:playerInviteAck:" + id + allow);
    }


    @Override
    public void playerChange() {
        // The null checks let this run before playerPutView has set the containers.
        if (AuxiliaryContainer != null) {
            AuxiliaryContainer.removeAllViews();
        }
        if (MainContainer != null) {
            MainContainer.removeAllViews();
        }
    }

    @Override
    public void playerPublicMsg(String msg) {
        // The message is matched against three constants: coupon sends code 0, reference sends
        // code 1, and rating posts EventPFMsg(1). Any other text is only logged. The handler is
        // null only before playerPutView.
        Log.e("DuiaCastPlayerKit", "DuiaCastPlayerKit>>>>>>>>>" + msg);
        if (StringUtils.subStrNull(msg).equals(Constants.MSG_YHQ)) {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        } else if (StringUtils.subStrNull(msg).equals(Constants.MSG_JC)) {
            if (handler != null) {
                handler.sendEmptyMessage(1);
            }
        } else if (StringUtils.subStrNull(msg).equals(Constants.MSG_PF)) {
            EventBus.getDefault().post(new EventPFMsg(1));
        }
    }

    /**
     * Starts a 2000 ms countdown with 1000 ms ticks and registers this kit for the finish
     * callback, itsTimeToDo, which removes the overlay.
     */
    private void countHiden(int type) {
        timeCount = new TimeCount(2000, 1000);
        timeCount.setOnTimeFinish(this, type);
        timeCount.start();
    }

    @Override
    public void itsTimeToDo(int type) {
        // Index 1 holds an overlay such as the buffer view; the main view at index 0 is kept.
        if (MainContainer.getChildCount() > 1) {
            MainContainer.removeViewAt(1);
        }
        timeCount = null;
    }


    /**
     * A function string containing "zmgx" selects the video-only layout: the surface goes into the
     * main slot and the auxiliary container and its parent are hidden. Otherwise the document goes
     * to main and the video to auxiliary, and only when both exist. If a required view is null,
     * the containers stay empty after playerChange.
     */
    final void prepareView(String funcString) {
        playerChange();
        if (funcString.contains("zmgx")) {
            if (duiaCCLivingrControl.getSurfaceView() != null) {
                MainContainer.addView(duiaCCLivingrControl.getSurfaceView());
                ((ViewGroup) (AuxiliaryContainer.getParent())).setVisibility(View.GONE);
                AuxiliaryContainer.setVisibility(View.GONE);
            }
        } else {
            if (duiaCCLivingrControl.getDocView() != null && duiaCCLivingrControl.getSurfaceView() != null) {
                MainContainer.addView(duiaCCLivingrControl.getDocView());
                AuxiliaryContainer.addView(duiaCCLivingrControl.getSurfaceView());
            }
        }
    }
    // 消息处理
    @Override
    public void playerPPTExist() {
        Log.e("===player==", "===playerPPTExist");
        ((Activity) MainContainer.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Removal is scheduled only when a buffer view sits at index 1; countHiden(2)
                // drops it two seconds later.
                if (MainContainer.getChildAt(1) instanceof DuiaSDKBufferView) {
                    countHiden(2);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void cclivingEndAndStart(String sto) {
        // Plain String events are compared against two exact marker texts for stream end and
        // stream start; any other String is ignored.
        if (sto != null && "CC直播结束".equals(sto)) {
            playerVideoEnd();
        }
        if (sto != null && "CC直播开始".equals(sto)) {
            playerStart(true);
        }
    }

    @Override
    public void playerVideoEnd() {
        Log.e("===player==", "===end");
        // The control is released on the calling thread, before the UI clearing queued on the UI
        // thread.
        duiaCCLivingrControl.playerRelease();
        ((Activity) MainContainer.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // After notifying listeners, both containers are emptied and the main area shows
                // the end-of-stream image as its background.
                EventBus.getDefault().post(new EventDuiaSDKMsg(11, true));
                MainContainer.removeAllViews();
                AuxiliaryContainer.removeAllViews();
                MainContainer.setBackgroundResource(R.drawable.living_pic_cast_end_tip);
            }
        });
    }

    @Override
    public void playerVideoExist() {
        Log.e("===player==", "===playerVideoExist");
    }

    /**
     * Only isStart == true acts; false leaves the layout unchanged.
     */
    @Override
    public void zmgx(final boolean isStart) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isStart) {
                    MainContainer.removeAllViews();
                    AuxiliaryContainer.removeAllViews();
                    MainContainer.addView(duiaCCLivingrControl.getSurfaceView());
                    ((ViewGroup) (AuxiliaryContainer.getParent())).setVisibility(View.GONE);
                    AuxiliaryContainer.setVisibility(View.GONE);
                    // Hiding the PPT toggle stops the user switching back to a document view that
                    // is no longer in the layout.
                    controlView.getLiving_ppt().setVisibility(View.GONE);
                }
            }
        });
    }


    // 设置组件回调
    protected void setIPlayerComponentInterface(DuiaPlayerInterface.IPlayerComponentInterface iPlayerComponentInterface) {
        this.iPlayerComponentInterface = iPlayerComponentInterface;
    }

    @Override
    public void receiverPhoneBussy() {
    }

    @Override
    public void receiverPhoneIdle() {
    }

    @Override
    public
    @DrawableRes
    int getMainThirdView() {
        // The icon reflects what the toggle would switch to: with a document in the main slot it
        // shows the teacher icon, otherwise the PPT icon.
        if (MainContainer.getChildAt(0) instanceof DocView) {
            return R.drawable.living_btn_teacher_seletor;
        } else {
            return R.drawable.living_btn_ppt_seletor;
        }

    }

    @Override
    public void onLogin(TemplateInfo templateInfo, Viewer viewer, RoomInfo roomInfo, PublishInfo publishInfo) {
        AppLog.logger.log("DUIA_CC", "-----------CC onLogin:" + templateInfo.getDescription() + ":" + viewer.getId());
        // The viewer id is stored in the shared LVDataTransfer data so other components can read
        // it.
        LVDataTransfer.getInstance().getLvData().viewerId = viewer.getId();
        if (mHandler != null) {
            // The layout and playback start run on mHandler's thread, not inside the listener
            // call. If viewBuilder or its function string is still null at that point, a
            // successful login starts nothing.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (viewBuilder != null && viewBuilder.getFuncString() != null) {
                        prepareView(viewBuilder.getFuncString());
                        // The views are placed before playback starts, so the surface and document
                        // are already attached when playback begins.
                        duiaCCLivingrControl.loginSuccessToStart();
                    }
                }
            });
            AppLog.logger.log("DUIA_CC", "-----------CC onLogin:-----------------------------------------------");
        }
    }

    @Override
    public void onException(DWLiveException e) {
        AppLog.logger.log("DUIA_CC", "CC onException:" + e.getMessage());
        if (mHandler != null) {
            // Failure path: show a toast, post the failure status (1001, "faile", 10011) and
            // finish the hosting activity.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    ToastUtil.show("播放失败");
                    EventBus.getDefault().post(new EventDuiaLivingStatusMsg(1001, "faile", 10011));
                    if (((Activity) context) != null) {
                        ((Activity) context).finish();
                    }
                }
            });
        }

    }

    /**
     * Set once in the constructor and read by windowp2l. The tablet branch there declares its own
     * local wm, which hides this field.
     */
    private WindowManager wm;
}
