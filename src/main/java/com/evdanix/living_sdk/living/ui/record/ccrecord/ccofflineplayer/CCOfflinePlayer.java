/*
 * Adapts CCOfflineControl to the record screen's player interfaces, so start, pause, seek and
 * speed commands go straight to it. The constructor reads ids, containers and the display mode
 * from the record view's params, builds the control and places its doc view and video view.
 * player_container holds the main view and view_can_drag_group holds the secondary one.
 * playerMainDoc, playerMainVideo and zmgx rearrange these views, and getMainThirdView and
 * windowP2L check which view is first in player_container. An EventVodSiteMsg of type 4 tears the
 * control down.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord.ccofflineplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.control.DuiaSDKControlView;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.CCUtils;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.record.DuiaRecordContract;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventVodSiteMsg;
import com.evdanix.living_sdk.living.ui.record.VodPlayContract;
import com.evdanix.living_sdk.living.util.TimeCount;
import com.gensee.media.PlaySpeed;
import com.gensee.taskret.OnTaskRet;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CCOfflinePlayer implements DuiaSDKControlView.DuiaGetMainViewInterface, DuiaPlayerInterface.IPlayerComponentInterface,
		VodPlayContract.VodGSPlayerControl, TimeCount.onTimeListener {
	private final String liveid;
	String vodId;
	RelativeLayout player_container;
	RelativeLayout view_can_drag_group;
	/**
	 * Created in the constructor before prepareView, which needs its views.
	 */
	final CCOfflineControl offlineControl;
	private int TimeCountType;
	private WindowManager wm;
	DuiaRecordContract.DuiaRecordView duiaRecordView;
	private TimeCount timeCount;
	Context ctx;
	public CCOfflinePlayer(Context ctx,DuiaRecordContract.DuiaRecordView duiaRecordView ){
		this.ctx=ctx;
		this.duiaRecordView=duiaRecordView;
		this.vodId=duiaRecordView.getRecordParams().getVodId();
		this.player_container=duiaRecordView.getRecordParams().getPlayer_container();
		this.view_can_drag_group=duiaRecordView.getRecordParams().getView_can_drag_group();
		this.TimeCountType=duiaRecordView.getRecordParams().getTimeCountType();
		this.liveid=duiaRecordView.getRecordParams().getCcliveid();
		offlineControl=new CCOfflineControl(ctx,this);
		wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
		prepareView(TimeCountType);
		// Registration comes last; onEvent with type 4 undoes it.
		EventBus.getDefault().register(this);
	}


	private void prepareView(int TimeCountType){
		// In mode 2 only the doc view is added, and the draggable group and its parent are hidden,
		// so the video TextureView is not attached. In other modes the doc view is main and the
		// video sits in the draggable group.
		if (TimeCountType == 2) {
			if(offlineControl.getdocView()!=null){
				player_container.addView(offlineControl.getdocView());
			}
			((ViewGroup)view_can_drag_group.getParent()).setVisibility(View.GONE);
			view_can_drag_group.setVisibility(View.GONE);
		} else {
			//显示播放器容器
			view_can_drag_group.setVisibility(View.VISIBLE);
			if(offlineControl.getdocView()!=null){
				player_container.addView(offlineControl.getdocView());
			}
			//播放视频
			if(offlineControl.getPlayerContainer()!=null){
				view_can_drag_group.addView(offlineControl.getPlayerContainer());
			}
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(EventVodSiteMsg msg){
		// Type 4 releases the timer, player and replay through destroy and stops this object
		// receiving events; other types are ignored.
		if(4==msg.getType()){
			offlineControl.destroy();
			EventBus.getDefault().unregister(this);
		}
	}

	@Override
	public void itsTimeToDo(int type) {
		// Removes the second child of player_container when there is one, so the first, main view
		// stays.
		if (player_container.getChildCount() > 1) {
			player_container.removeViewAt(1);
		}
		timeCount = null;
	}

	@Override
	public void startPlay(String recordId) {
		// recordId is passed on as the path of the replay zip; a null value closes the activity.
		offlineControl.initLocalReplay(recordId);
	}

	@Override
	public void changPlay(String recordId) {

	}

	@Override
	public void resume() {
		offlineControl.resume();
	}

	@Override
	public void stop() {
		offlineControl.stop();
	}

	@Override
	public void pause() {
		offlineControl.pause();
	}

	@Override
	public void release() {

	}

	@Override
	public void seekTo(int time) {
		offlineControl.seekto(time);
	}

	@Override
	public void setSpeed(PlaySpeed playSpeed, OnTaskRet onTaskRet, float rate) {
		// Only rate is used; playSpeed and onTaskRet are ignored, and the player must already
		// exist.
		offlineControl.getPlayer().setSpeed(rate);
	}

	@Override
	public void windowP2L(Activity activity, int width, int height) {
		// When the doc is main, its image is cropped to fill. Otherwise the container turns black
		// and CCUtils resizes the video from the window and the player.
		if(player_container.getChildAt(0) instanceof DocView){
			offlineControl.getdocView().getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
		}else{
			player_container.setBackgroundColor(Color.BLACK);
			ViewGroup.LayoutParams lp=new CCUtils(ctx).getVideoSizeParams(wm,offlineControl.getPlayer());
			offlineControl.getPlayerContainer().setLayoutParams(lp);
		}
	}

	@Override
	public void windowL2P(Activity activity, int width, int height) {

	}



	@Override
	public String getErrMsg(int code, Context context) {
		// Codes not listed, such as -102, return an empty string. For -104 the text comes from
		// resources, which needs context.
		String msg = "";
		switch (code) {
			case -107:
				msg = "请检查参数";
				break;
			case -106:
				msg = "请检查填写的serviceType";
				break;
			case -105:
				msg = "数据过期";
				break;
			case -104:
				msg =context.getResources().getString(LivingResources.Strings.net_error_tip);
				break;
			case -103:
				msg = "站点不可用";
				break;
			case -101:
				msg = "超时";
				break;
			case -100:
				msg = "domain 不正确";
				break;
			case 14:
				msg = "播放失败";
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
	public void startSite(String recordId) {
		// Same path as startPlay.
		offlineControl.initLocalReplay(recordId);
	}


	@Override
	public void playerMainDoc() {
		if(view_can_drag_group!=null){
			// Both containers are emptied before re-adding so neither view still has a parent. The
			// doc becomes main, the video goes to the draggable group, and all four views are made
			// visible.
			view_can_drag_group.removeAllViews();
			player_container.removeAllViews();
		}
		player_container.addView(offlineControl.getdocView());
		view_can_drag_group.addView(offlineControl.getPlayerContainer());
		if(offlineControl.getdocView()!=null){
			offlineControl.getdocView().setVisibility(View.VISIBLE);
		}
		if(offlineControl.getPlayerContainer()!=null){
			offlineControl.getPlayerContainer().setVisibility(View.VISIBLE);
		}
		if(player_container!=null){
			player_container.setVisibility(View.VISIBLE);
		}
		if(view_can_drag_group!=null){
			view_can_drag_group.setVisibility(View.VISIBLE);
		}
	}
	private void countHiden(int TimeCountType) {
		// Passes 3000 and 1000 to TimeCount and registers this, with the mode, as its listener, so
		// itsTimeToDo is called back.
		timeCount = new TimeCount(3000, 1000);
		timeCount.setOnTimeFinish(this,TimeCountType);
		timeCount.start();
	}
	@Override
	public void playerMainVideo() {
		if(view_can_drag_group!=null){
			view_can_drag_group.removeAllViews();
			player_container.removeAllViews();
		}
		// The video becomes main and the doc moves to the draggable group; the black background
		// fills the space around the video.
		player_container.addView(offlineControl.getPlayerContainer());
		view_can_drag_group.addView(offlineControl.getdocView());

		player_container.setBackgroundColor(Color.BLACK);
	}
	@Override
	public int getMainThirdView() {
		// Returns the teacher selector drawable while a DocView is first in player_container, and
		// the ppt selector otherwise.
		if(player_container.getChildAt(0) instanceof DocView){
			return LivingResources.Drawable.living_btn_teacher_seletor;
		}else{
			return LivingResources.Drawable.living_btn_ppt_seletor;
		}
	}

	@Override
	public void zmgx(final boolean show) {
		((Activity)ctx).runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if(show){
					if(view_can_drag_group!=null){
						view_can_drag_group.removeAllViews();
						player_container.removeAllViews();
					}
					player_container.addView(offlineControl.getmPlayerContainer());
					duiaRecordView.getRecordParams().getNew_control_view().getLiving_ppt().setVisibility(View.GONE);
				}

			}
		});
	}
}
