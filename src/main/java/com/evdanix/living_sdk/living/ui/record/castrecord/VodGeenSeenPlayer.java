/*
 * Wraps a VOD SDK player for recorded casts. It places the player's document view and video view
 * in a main container and a draggable window, and relays the SDK's callbacks as EventBus messages.
 * The constructor reads the containers and layout type from the record view's parameters, lays out
 * the views, registers with EventBus, then creates the site and the player, in that order.
 * startSite or changPlay build an InitParam and ask the site for the VOD object. startPlay drives
 * the player, and the player's events come back as EventDuiaRecordMsg codes. release stops and
 * drops the player, and the next startPlay creates a new one bound to the same two views.
 */
package com.evdanix.living_sdk.living.ui.record.castrecord;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKBufferView;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.EventCCMsg;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.record.DuiaRecordContract;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventDuiaRecordMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventRecordMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventVodSiteMsg;
import com.evdanix.living_sdk.living.ui.record.VodPlayContract;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.gensee.common.ServiceType;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.VodObject;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.taskret.OnTaskRet;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VodGeenSeenPlayer implements DuiaSDKControlView.DuiaGetMainViewInterface,
        DuiaPlayerInterface.IPlayerComponentInterface, VodPlayContract.VodGSPlayerControl, TimeCount.onTimeListener {


    Context ctx;
    DuiaRecordContract.DuiaRecordView duiaRecordView ;
    GSDocViewGx docView;
    GSVideoView videoCasting;
    VODPlayer recordPlayer;
    VodSite vodSite;
    RelativeLayout player_container;
    RelativeLayout view_can_drag_group;
    InitParam initParam;
    private TimeCount timeCount;

    /**
     * Layout type from the record parameters. 2 puts only the video in the main container and
     * hides the draggable window. Any other value puts the document in the main container and the
     * video in the draggable window.
     */
    private int TimeCountType ;
    String vodId;

    public VodGeenSeenPlayer(Context ctx, DuiaRecordContract.DuiaRecordView duiaRecordView) {
        this.ctx = ctx;
        this.duiaRecordView  =duiaRecordView;
        vodId=duiaRecordView.getRecordParams().getVodId();
        docView = new GSDocViewGx(ctx);
        videoCasting = new GSVideoView(ctx);
        player_container=duiaRecordView.getRecordParams().getPlayer_container();
        view_can_drag_group=duiaRecordView.getRecordParams().getView_can_drag_group();
        TimeCountType=duiaRecordView.getRecordParams().getTimeCountType();
        prepareView(TimeCountType);
        EventBus.getDefault().register(this);
        initVodSite();
        initVodPlayer();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void castRecordEnd(EventRecordMsg msg) {
        // Type 9 restarts playback on msg.castUrl: the old player is released, startPlay builds a
        // new one through startPlayVod, and seekTo(0) starts from the beginning.
        if (msg.type == 9) {
            release();
            startPlay(msg.castUrl);
            seekTo(0);

        }
    }

    /**
     * 销毁逻辑
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void destroy(EventVodSiteMsg msg) {
        if (msg.getType()==4){
            // Unregisters before releasing, so no later event reaches this object after its player
            // is gone.
            EventBus.getDefault().unregister(this);
            release();
        }
    }

    private void prepareView(int type) {
        if (type == 2) {
            // 只显示视频，隐藏可拖动窗口
            player_container.addView(videoCasting);
            ((ViewGroup) view_can_drag_group.getParent()).setVisibility(View.GONE);
            view_can_drag_group.setVisibility(View.GONE);

        } else {
            player_container.addView(docView);
            view_can_drag_group.addView(videoCasting);
        }
    }

    private void initVodPlayer() {
        if (recordPlayer == null) {
            recordPlayer = new VODPlayer();
            // Binding both views here means every player created after a release renders into the
            // views made in the constructor.
            recordPlayer.setGSVideoView(videoCasting);
            recordPlayer.setGSDocViewGx(docView);
        }

    }

    private void initVodSite() {
        if (vodSite == null) {
            vodSite = new VodSite(ctx);
        }
    }

    @Override
    public void startPlay(String url) {
        startPlayVod(url);
    }

    @Override
    public void resume() {
        if (recordPlayer != null) {
            recordPlayer.resume();
        }
    }

    @Override
    public void stop() {
        if (recordPlayer != null) {
            recordPlayer.stop();
        }
    }

    @Override
    public void pause() {
        if (recordPlayer != null) {
            recordPlayer.pause();
        }
    }

    @Override
    public void release() {
        // Stops before releasing, then sets the field to null. Every other control method checks
        // for null, so each becomes a no-op until startPlayVod builds a new player.
        if (recordPlayer != null) {
            recordPlayer.stop();
            recordPlayer.release();
            recordPlayer = null;
        }
    }

    @Override
    public void seekTo(int value) {
        if (recordPlayer != null) {
            recordPlayer.seekTo(value);
        }
    }

    @Override
    public void setSpeed(PlaySpeed speed, OnTaskRet listener, float x) {
        if (recordPlayer != null) {
            // 未传入回调时使用日志回调，传入时则使用传入的回调
            OnTaskRet taskRet = listener == null ? new OnTaskRet() {
                @Override
                public void onTaskRet(boolean arg0, int arg1, String arg2) {

                    LogUtils.e(" RecordPlayActivity arg0:" + arg0 + "  arg1:" + arg1  + " arg2:" + arg2);
                }

            } : listener;
            // The chosen callback, either the caller's or the logging one, receives the SDK's
            // result for the speed change.
            recordPlayer.setSpeed(speed, taskRet);
        }
    }

    @Override
    public void changPlay(String vid) {
        // Same path as startSite: rebuilds InitParam with the new id and asks the site for the VOD
        // object again.
        initRecordParam(vid);
        startSiteControl();
    }

    @Override
    public void windowP2L(Activity act, int w, int h) {
        // Adapts only when the document view is the main container's first child; when the video
        // is main, rotation changes nothing here.
        if (player_container.getChildAt(0) instanceof GSDocViewGx) {
            docView.showAdaptViewWidth();
        }
    }

    @Override
    public void windowL2P(Activity act, int w, int h) {
        if (player_container.getChildAt(0) instanceof GSDocViewGx) {
            docView.showAdaptViewHeight();
        }
    }


    @Override
    public String getErrMsg(int arg0, Context ctx) {
        return fitErrMsg(arg0, ctx);
    }

    @Override
    public void startSite(String pId) {
        Log.e("zhanshi", "startSite: "+pId);
        initRecordParam(pId);
        startSiteControl();
    }

    /**
     * 视频点播回调
     */
    private void startSiteControl() {
        // Each call installs a new listener. The site's answers are posted as EventVodSiteMsg:
        // type 9 with the error code, 7 with the JSON and 8 with the VodObject detail.
        vodSite.setVodListener(new VodSiteListener(new  VodPlayContract.VodSiteCallBack() {

            @Override
            public void vodOnVodErr(int errCode) {
                EventBus.getDefault().post(new EventVodSiteMsg(9,errCode));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer----vodOnVodErr-----");

            }

            @Override
            public void vodOnVodObject(String json) {
                EventBus.getDefault().post(new EventVodSiteMsg(7,json));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer----vodOnVodObject-----");
            }

            @Override
            public void vodOnVodDetail(VodObject vodInfo) {
                EventBus.getDefault().post(new EventVodSiteMsg(8,vodInfo));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer----vodOnVodDetail-----");
            }
        }));
        // Must come after setVodListener so the reply reaches the listener that was just set.
        vodSite.getVodObject(initParam);
    }

    /**
     * 获取回放参数
     * @param pId
     */
    private void initRecordParam(String pId) {
        // A new InitParam is built on each call. Only the live id comes from the caller; the other
        // fields are fixed, and the service type is ST_CASTLINE.
        initParam = new InitParam();
        LogUtils.e("livedid============"+pId);
        initParam.setDomain("classroom.example");
        initParam.setLiveId(pId);
        initParam.setLoginAccount("YOUR_LOGIN_ACCOUNT");
        initParam.setLoginPwd("YOUR_LOGIN_PASSWORD"); //您的登录密码
        initParam.setVodPwd(""); //点播密码，若无密码则不需要设置
        initParam.setNickName("nick"); //用户昵称，请勿包含空格
        initParam.setServiceType(ServiceType.ST_CASTLINE);
    }

    /***
     * 视频播放回调
     * @param vodId
     */
    public void startPlayVod(String vodId) {
        // Creates the player again if release set it to null, so play is never called on null.
        initVodPlayer();
        recordPlayer.play(vodId, new VodPlayListener(new VodPlayContract.VodPlayCallBack() {
            @Override
            public void vodOnInit(int result, boolean b, int arg2, List<DocInfo> arg3) {
                // Code 1 carries the document list along with arg2.
                EventBus.getDefault().post(new EventDuiaRecordMsg(1,arg3,arg2));
                Log.e("VodGeenSeenPlayer", "=============onDocInfo" + (arg3 != null ? arg3.size() : 0));
            }

            @Override
            public void vodOnPlayStop() {
                // Pauses the player before posting 102, so it is already held when the stop is
                // reported.
                pause();
                EventBus.getDefault().post(new EventDuiaRecordMsg(102, null,null));
                Log.e("VodGeenSeenPlayer", "---------vodOnPlayStop");
            }

            @Override
            public void vodOnPosition(int arg0) {
                EventBus.getDefault().post(new EventDuiaRecordMsg(2, arg0,null));
            }

            @Override
            public void vodOnVideoSize(int arg0, int arg1, int arg2) {
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>补丁2.8.2>>>>3");
                // A zero second argument is dropped, so 101 is posted only for a non-zero size.
                if(arg1!=0){
                    EventBus.getDefault().post(new EventDuiaRecordMsg(101,arg1,arg2));
                    Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnVideoSize>>>>" + arg0+"/i2:"+arg1+"/i3"+arg2);
                }
            }

            @Override
            public void vodOnPageSize(int arg0, int arg1, int arg2) {
                // Each page change posts two messages: 5 with no data, then 10 carrying arg0.
                EventBus.getDefault().post(new EventDuiaRecordMsg(5,null,null));
                EventBus.getDefault().post(new EventDuiaRecordMsg(10, arg0,null));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnPageSize>>>>" + arg0+"/i2:"+arg1+"/i3"+arg2);
            }

            @Override
            public void vodOnCaching(boolean arg0) {
                EventBus.getDefault().post(new EventDuiaRecordMsg(3, arg0,null));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnCaching>>>>");
            }

            @Override
            public void vodOnVideoStart() {
                EventBus.getDefault().post(new EventDuiaRecordMsg(4,null,null));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnVideoStart>>>>");
            }

            @Override
            public void vodOnError(int arg0) {
                EventBus.getDefault().post(new EventDuiaRecordMsg(6,arg0,null));
                Log.e("VodGeenSeenPlayer", "VodGeenSeenPlayer>>>>>vodOnError>>>>");
            }

            @Override
            public void vodOnDocInfo(List<DocInfo> arg3) {
                Log.e("VodGeenSeenPlayer", "---------vodOnDocInfo");
                EventBus.getDefault().post(new EventDuiaRecordMsg(103, arg3,null));
            }
        }), "", false);
    }


    /**
     * 错误回调
     *
     * @param arg0
     * @param context
     * @return
     */
    public String fitErrMsg(int arg0, Context context) {
        // Codes not listed, such as -102, fall to default and return error_msg unchanged. Only
        // -104 reads its text from resources, so it is the only case that uses context.
        String error_msg = "";
        switch (arg0) {
            case -107:
                error_msg = "请检查参数";
                break;
            case -106:
                error_msg = "请检查填写的serviceType";
                break;
            case -105:
                error_msg = "数据过期";
                break;
            case -104:
                error_msg = context.getResources().getString(LivingResources.string.net_error_tip);
                break;
            case -103:
                error_msg = "站点不可用";
                break;
            case -101:
                error_msg = "超时";
                break;
            case -100:
                error_msg = "domain 不正确";
                break;
            case 14:
                error_msg = "直播转码中";
                break;
            case 15:
                error_msg = "点播编号不存在或点播不存在";
                break;
            case 16:
                error_msg = "点播密码错误";
                break;
            case 17:
                error_msg = "登录帐号或登录密码错误";
                break;
            case 18:
                error_msg = "不支持移动设备";
                break;
            case 19:
                error_msg = " 播放失败";
                break;
            default:
                break;
        }
        return error_msg;
    }

    @Override
    public void playerMainDoc() {
        // Clears both holders before adding views back. A view can have only one parent, and
        // addView throws if the document or video view is still attached.
        if (view_can_drag_group != null) {
            view_can_drag_group.removeAllViews();
        }
        player_container.removeAllViews();
        if (docView != null) {
            player_container.addView(docView);
        }
        // The buffer view sits at index 1, above the document. The countdown started next ends in
        // itsTimeToDo, which removes index 1.
        player_container.addView(new DuiaSDKBufferView(ctx));
        countHiden(TimeCountType);
        if (videoCasting != null) {
            view_can_drag_group.addView(videoCasting);
        }
        // The two views' visibility is swapped only if the document was hidden: the document is
        // shown and the video is hidden.
        if (docView != null && docView.getVisibility() == View.GONE) {
            docView.setVisibility(View.VISIBLE);
            if (videoCasting != null) {
                videoCasting.setVisibility(View.GONE);
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getScreenChange(EventCCMsg msg) {
        if (msg.type == 2) {
            // Type 2 shows the draggable window's first child only in portrait, 77 shows it in any
            // orientation and 99 hides it. Other types are ignored, and each branch first checks
            // that the child exists.
            if (ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT && view_can_drag_group.getChildAt(0) != null) {
                view_can_drag_group.getChildAt(0).setVisibility(View.VISIBLE);
            }
        } else if (msg.type == 77) {
            if (view_can_drag_group.getChildAt(0) != null) {
                view_can_drag_group.getChildAt(0).setVisibility(View.VISIBLE);
            }
        } else if (msg.type == 99) {
            if (view_can_drag_group.getChildAt(0) != null) {
                view_can_drag_group.getChildAt(0).setVisibility(View.GONE);
            }
        }
    }

    private void countHiden(int type) {
        // A new TimeCount replaces the field on each call; type is handed back to itsTimeToDo when
        // the count finishes.
        timeCount = new TimeCount(3000, 1000);// 初始化 3秒倒计时
        timeCount.setOnTimeFinish(this,type);
        timeCount.start();// 开始计时
    }

    @Override
    public void itsTimeToDo(int type) {
        //移除掉View 和 timeCount
        if (player_container.getChildCount() > 1) {
            player_container.removeViewAt(1);
        }
        timeCount=null;
    }

    @Override
    public void playerMainVideo() {

        if (view_can_drag_group != null) {
            view_can_drag_group.removeAllViews();
        }
        // Mirrors playerMainDoc with the roles swapped and no buffer view or countdown: video goes
        // in the main container, the document goes in the draggable window.
        player_container.removeAllViews();
        if (videoCasting != null) {
            player_container.addView(videoCasting);
        }
        if (docView != null) {
            view_can_drag_group.addView(docView);
        }
        // The two views' visibility is swapped only if the video was hidden: the video is shown
        // and the document is hidden.
        if (videoCasting != null && videoCasting.getVisibility() == View.GONE) {
            videoCasting.setVisibility(View.VISIBLE);
            if (docView != null) {
                docView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void zmgx(final boolean show) {
        ((Activity) ctx).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (show) {
                    if (view_can_drag_group != null) {
                        view_can_drag_group.removeAllViews();
                        player_container.removeAllViews();
                    }
                    // After clearing, the video is the only child of the main container, and the
                    // PPT control is hidden.
                    player_container.addView(videoCasting);
                    duiaRecordView.getRecordParams().getNew_control_view().getLiving_ppt().setVisibility(View.GONE);

                }
            }
        });

    }

    @Override
    public int getMainThirdView() {
        // Returns the teacher selector when the document is the main view and the PPT selector
        // otherwise, for example when the video is main.
        return player_container.getChildAt(0) instanceof GSDocViewGx?LivingResources.drawable.living_btn_teacher_seletor:LivingResources.drawable.living_btn_ppt_seletor;
    }
}
