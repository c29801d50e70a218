/*
 * Wraps the CC replay SDK behind the project's record-player interfaces. The constructor copies
 * playback settings and the two container views from the record view's params, creates a
 * CCRePlayControl and registers with EventBus. startSite logs in with this object as the listener;
 * onLogin then posts prepareView to the handler and starts playback through the control. The
 * layout methods move the document view and the video surface between the main container and the
 * draggable picture-in-picture container. An EventVodSiteMsg of type 4 destroys the control and
 * unregisters this object from EventBus.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.bokecc.sdk.mobile.live.replay.DWLiveReplayLoginListener;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.CCUtils;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.record.DuiaRecordContract;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventVodSiteMsg;
import com.evdanix.living_sdk.living.ui.record.VodPlayContract;
import com.evdanix.living_sdk.living.util.LivingUtils;
import com.evdanix.living_sdk.living.util.StringUtils;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.gensee.media.PlaySpeed;
import com.gensee.taskret.OnTaskRet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * CC点播播放器
 * 储备替换播放器接口、播放器容器视图、播放器控制类
 * 相应播放器对SDKControlView的获取方法
 */

public class CCRecordPlayer implements DWLiveReplayLoginListener,DuiaSDKControlView.DuiaGetMainViewInterface
        ,DuiaPlayerInterface.IPlayerComponentInterface,VodPlayContract.VodGSPlayerControl,TimeCount.onTimeListener{

    Context ctx;
    DuiaRecordContract.DuiaRecordView duiaRecordView;
    String vodId;
    /**
     * Read by prepareView after login: 2 puts only the video in the main container; any other
     * value puts the document in the main container and the video in the drag group.
     */
    int TimeCountType;
    RelativeLayout player_container,view_can_drag_group;//总容器，画中画容器
    private CCRePlayControl ccRecordControl;
    /**
     * Compared with "2" in startSite to choose between a DES token built from userId and the
     * stored ccPlayPass.
     */
    private String cc_login_type;
    private final String liveid;
    private long userId;
    private String userName;
    private String ccPlayPass;
    /**
     * Created with no looper argument, so it is bound to the looper of the thread that constructs
     * this player; SDK callbacks post their view work through it.
     */
    private Handler handler = new Handler();
    private TimeCount timeCount;
    WindowManager wm;

    public CCRecordPlayer(Context ctx, DuiaRecordContract.DuiaRecordView duiaRecordView){
        this.ctx=ctx;
        this.duiaRecordView=duiaRecordView;
        this.vodId = duiaRecordView.getRecordParams().getVodId();
        this.player_container = duiaRecordView.getRecordParams().getPlayer_container();
        this.view_can_drag_group = duiaRecordView.getRecordParams().getView_can_drag_group();
        this.TimeCountType = duiaRecordView.getRecordParams().getTimeCountType();
        this.liveid = duiaRecordView.getRecordParams().getCcliveid();
        this.userId = duiaRecordView.getRecordParams().getUserId();
        this.userName = duiaRecordView.getRecordParams().getUserName();
        this.ccPlayPass = duiaRecordView.getRecordParams().getCcPlayPass();
        ccRecordControl = new CCRePlayControl(ctx,this);
        wm = (WindowManager)ctx.getSystemService(Context.WINDOW_SERVICE);
        cc_login_type = LivingUtils.getCCLoginType(ctx);
        // Stays registered until onEvent receives a type 4 message, which is where the matching
        // unregister happens.
        EventBus.getDefault().register(this);
    }

    @Override
    public void resume() {
        ccRecordControl.resume();
    }

    @Override
    public void stop() {
        ccRecordControl.stop();
    }

    @Override
    public void pause() {
        ccRecordControl.pause();
    }

    @Override
    public void release() {

    }

    @Override
    public void seekTo(int time) {
        ccRecordControl.seekto(time);
    }

    @Override
    public void setSpeed(PlaySpeed level, OnTaskRet ret, float data) {
        // Only the float argument reaches the SDK; the PlaySpeed level and the callback are not
        // used.
        DWLiveReplay.getInstance().setSpeed(data);
    }

    @Override
    public void changPlay(String id) {

    }


    @Override
    public void windowP2L(Activity activity, int width, int height) {
        // Child 0 of the main container is the main view, so a DocView there means the document is
        // the main view and only its image scaling changes.
        if (player_container.getChildAt(0) instanceof DocView){
            ccRecordControl.getReplay_docView().getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
        }else {
            player_container.setBackgroundColor(Color.BLACK);
            // Otherwise the video is the main view, and its surface is resized to the parameters
            // CCUtils computes from the window manager and the player.
            ccRecordControl.getSurfaceView().setLayoutParams(new CCUtils(ctx).getVideoSizeParams(wm, ccRecordControl.getPlayer()));
        }
    }

    @Override
    public void windowL2P(Activity activity, int width, int height) {

    }

    @Override
    public String getErrMsg(int errorCode, Context ctx) {
        Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>getErrMsg>"+errorCode);
        return fitErrMsg(errorCode,ctx);
    }


    /**
     * Sets the first layout after login. Both containers are emptied first so neither view is
     * added while still attached to a previous parent, which Android rejects.
     */
    final void prepareView(int timeCountType){
        player_container.removeAllViews();
        view_can_drag_group.removeAllViews();
        // Example: a value of 2 adds the surface to the main container and hides the drag group
        // and its parent; a value of 1 adds the document to the main container and the surface to
        // the drag group.
        if (timeCountType == 2){//只显示视频，隐藏画中画
            if (ccRecordControl.getSurfaceView()!=null)
                player_container.addView(ccRecordControl.getSurfaceView());
            ((ViewGroup)view_can_drag_group.getParent()).setVisibility(View.GONE);
            view_can_drag_group.setVisibility(View.GONE);
        }else {
            if (ccRecordControl.getReplay_docView()!=null)
                player_container.addView(ccRecordControl.getReplay_docView());
            if (ccRecordControl.getSurfaceView()!=null)
                view_can_drag_group.addView(ccRecordControl.getSurfaceView());
        }
        Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>prepareView");
    }

    @Override
    public void startPlay(String id) {
        // start is called only when the player exists and already reports it is playing; in any
        // other case this method only logs.
        if (ccRecordControl.getPlayer() != null && ccRecordControl.getPlayer().isPlaying()) {
            Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>startPlay>start before");
            ccRecordControl.getPlayer().start();
        }
        Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>startPlay");
    }

    @Override
    public void startSite(String companyCode) {
        // When StringUtils.subStrNull gives an empty string for userName, the login name becomes
        // the literal "ALI".
        String playUser = StringUtils.subStrNull(userName).equals("") ? "ALI" : userName;
        // With login type "2" the password is the viewer token, which is empty when userId is 0 or
        // -1; with any other type it is ccPlayPass. Either value then goes through subStrNull.
        String playPass = "2".equals(cc_login_type) ? getViewerToken() : ccPlayPass;
        playPass = StringUtils.subStrNull(playPass);

        // Passing this as the listener routes the SDK's onLogin and onException callbacks back to
        // this class.
        DWLiveReplay.getInstance().setLoginParams(this, "YOUR_CC_USER_ID", companyCode, liveid, playUser, playPass);
        DWLiveReplay.getInstance().startLogin();


    }

    /**
     * Maps SDK error codes to fixed messages; -104 reads its text from resources, and any code not
     * listed returns an empty string.
     */
    public String fitErrMsg(int errorCode, Context ctx){
        String msg="";
        switch (errorCode) {
            case -100:
                msg = "domain 不正确";
                break;
            case -101:
                msg = "超时";
                break;
            case -103:
                msg = "站点不可用";
                break;
            case -104:
                msg = ctx.getResources().getString(LivingResources.string.net_error_tip);
                break;
            case -105:
                msg = "数据过期";
                break;
            case -106:
                msg = "请检查填写的serviceType";
                break;
            case -107:
                msg = "请检查参数";
                break;
            case 14:
                msg = "直播转码中";
                break;
            case 15:
                msg = "点播编号不存在或点播不存在";
                break;
            case 16:
                msg = "点播密码错误";
                break;
            case 17:
                msg = "登录帐号或登录密码错误";
                break;
            case 18:
                msg = "不支持移动设备";
                break;
        }
        return msg;
    }


    @Override
    public void playerMainDoc() {
        if (view_can_drag_group != null) {
            view_can_drag_group.removeAllViews();
            player_container.removeAllViews();
        }
        if (player_container != null)
            player_container.setVisibility(View.VISIBLE);
        if (view_can_drag_group != null)
            view_can_drag_group.setVisibility(View.VISIBLE);
        player_container.addView(ccRecordControl.getReplay_docView());
        view_can_drag_group.addView(ccRecordControl.getSurfaceView());
        if (ccRecordControl.getSurfaceView() != null)
            ccRecordControl.getSurfaceView().setVisibility(View.VISIBLE);
        if (ccRecordControl.getReplay_docView() != null)
            ccRecordControl.getReplay_docView().setVisibility(View.VISIBLE);

    }

    @Override
    public void itsTimeToDo(int timeCountid) {
        // Keeps child 0, the main view, and removes only a second child when one exists; timeCount
        // is then cleared.
        if (player_container.getChildCount()>1){
            player_container.removeViewAt(1);
        }
        timeCount = null;
    }

    @Override
    public void playerMainVideo() {
        if (view_can_drag_group != null) {
            view_can_drag_group.removeAllViews();
            player_container.removeAllViews();
        }
        player_container.addView(ccRecordControl.getSurfaceView());
        view_can_drag_group.addView(ccRecordControl.getReplay_docView());
        player_container.setBackgroundColor(Color.BLACK);
        if (ccRecordControl.getSurfaceView() != null)
            ccRecordControl.getSurfaceView().setVisibility(View.VISIBLE);
        if (ccRecordControl.getReplay_docView() != null)
            ccRecordControl.getReplay_docView().setVisibility(View.VISIBLE);
        if (player_container != null)
            player_container.setVisibility(View.VISIBLE);
        if (view_can_drag_group != null)
            view_can_drag_group.setVisibility(View.VISIBLE);
        Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>>>playerMainVideo>");

    }

    @Override
    public void zmgx(boolean needShowVideo) {
        if (needShowVideo){
            if (view_can_drag_group != null) {
                view_can_drag_group.removeAllViews();
                player_container.removeAllViews();
            }
            player_container.addView(ccRecordControl.getSurfaceView());
            duiaRecordView.getRecordParams().getNew_control_view().getLiving_ppt().setVisibility(View.GONE);
        }
    }

    private String getViewerToken() {
        // Encrypts the decimal form of userId with DES; the values 0 and -1 give an empty token.
        return (userId != 0 && userId != -1) ? LivingUtils.DESEncrypt(String.valueOf(userId), "YOUR_DES_KEY") : "";
    }


    @Override
    public int getMainThirdView() {
        // Chooses the button drawable from whichever view is main: the teacher selector when the
        // document is main, the ppt selector when it is not.
        return player_container.getChildAt(0) instanceof DocView ? LivingResources.drawable.living_btn_teacher_seletor
                : LivingResources.drawable.living_btn_ppt_seletor;
    }

    @Override
    public void onException(DWLiveException e) {
        Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>onException>"+e.getMessage()+e.getErrorCode());
        // The Toast and finish run through the handler on its looper; the cast means ctx has to be
        // an Activity. The same toast text appears whatever the error code.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (ctx !=null){
                    Toast.makeText(ctx, "直播转码中", Toast.LENGTH_SHORT).show();
                    ((Activity)ctx).finish();
                }
            }
        });
    }

    @Override
    public void onLogin(TemplateInfo templateInfo) {
        Log.e("CCRecordPlayer", "ccrecord>>CCRecordPlayer>onLogin>");
        // Only the view setup is posted; loginSuccessToStart runs right away on the callback's
        // thread, so playback can start before prepareView has attached the views.
        handler.post(new Runnable() {
            @Override
            public void run() {
                prepareView(TimeCountType);
            }
        });
        ccRecordControl.loginSuccessToStart();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventVodSiteMsg msg) {
        // Type 4 ends this player: the control is destroyed and the EventBus registration made in
        // the constructor is removed.
        if (4 ==msg.getType()) {
            this.ccRecordControl.destroy();
            EventBus.getDefault().unregister(this);
        }

    }

}
