/*
 * Plays a replay offline after it has been unpacked from a local zip: an IjkMediaPlayer draws into
 * a TextureView while DWLiveLocalReplay feeds it and draws the stored pages into a DocView. The
 * owner builds this with a context and a player component, then calls initLocalReplay with the zip
 * path. Playback waits until the texture's surface exists and is handed to the player or the
 * replay. Readiness, progress, page lists and completion leave as EventBus messages, and a shared
 * Timer posts progress every second from its own thread.
 */
package com.evdanix.living_sdk.living.ui.record.ccrecord.ccofflineplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.TextureView;
import android.view.TextureView.SurfaceTextureListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bokecc.sdk.mobile.live.replay.DWLiveLocalReplay;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.widget.DocView;
import com.evdanix.living_sdk.LivingResources;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.ccliving.CCUtils;
import com.evdanix.living_sdk.living.ui.living.duiaplayer.inter.DuiaPlayerInterface;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCOfflineMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordDGMsg;
import com.evdanix.living_sdk.living.ui.record.EventBusMsg.EventCCRecordFinishMsg;
import com.evdanix.living_sdk.living.ui.record.ccrecord.CCRePlayListener;
import com.evdanix.living_sdk.living.ui.record.ccrecord.DownloadUtil;
import com.evdanix.living_sdk.living.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnCompletionListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnInfoListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnPreparedListener;
import tv.danmaku.ijk.media.player.IMediaPlayer.OnVideoSizeChangedListener;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class CCOfflineControl implements SurfaceTextureListener,
		OnCompletionListener, OnInfoListener, OnPreparedListener,
		OnVideoSizeChangedListener {
	
	/**
	 * Shared instance fetched in initPlayer. initLocalReplay gives it the player, the doc view and
	 * the unzip directory, and onSurfaceTextureAvailable starts it with the surface.
	 */
	DWLiveLocalReplay dwLiveLocalReplay ;
	private TextureView mPlayerContainer;
	/** 窗口管理，获取屏幕宽高 */
	private WindowManager wm;
	private DocView cc_docView;
	/**
	 * While this is false, a newly available surface goes to the player or the replay. While it is
	 * true, onSurfaceTextureAvailable only stores the surface.
	 */
	boolean isOnResumeStart = false;
	/**
	 * Read only by mHandler: a message with what 1 pauses playback when this is false.
	 */
	boolean isPlaying = true;
	IjkMediaPlayer player;
	Surface surface;
	TimerTask timerTask;
	Context context;
	DuiaPlayerInterface.IPlayerComponentInterface plyerNative;
	private Boolean isEnd = false;

	public Context getContext() {
		return context;
	}
  
	public TextureView getPlayerContainer() {
		return mPlayerContainer;
	}
	public DocView getdocView() {
		return cc_docView;
	}
	/** 布局实例化 */
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout img_player_container = (LinearLayout) inflater.inflate(
				LivingResources.Layout.duia_living_layout_ccoffline, null);
		mPlayerContainer = (TextureView) img_player_container
				.findViewById(LivingResources.Id.pc_live_play);

		//cc_docView
		LinearLayout cc_livedoc_player_container = (LinearLayout) inflater.inflate(
				LivingResources.Layout.duia_living_layout_ccppt, null);
		cc_docView = (DocView) cc_livedoc_player_container.findViewById(LivingResources.Id.cc_docView);
		// The scale type is set only when the doc view exposes an image view; FIT_XY stretches
		// each page to the view's bounds.
		if(cc_docView.getImageView()!=null)
			cc_docView.getImageView().setScaleType(ImageView.ScaleType.FIT_XY);

		wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

		// Both inflated roots are emptied so the TextureView and DocView have no parent and can be
		// added to the caller's containers; addView throws IllegalStateException for a view that
		// already has a parent.
		img_player_container.removeAllViews();
		cc_livedoc_player_container.removeAllViews();
	}
	public IjkMediaPlayer getPlayer() {
		return player;
	}
	private void initPlayer() {
		// With this as the texture listener, playback cannot begin before the TextureView is
		// attached and has a surface.
		mPlayerContainer.setSurfaceTextureListener(this);
		player = new IjkMediaPlayer();
		player.setOnPreparedListener(this);
		player.setOnCompletionListener(this);
		player.setOnInfoListener(this);
		player.setOnVideoSizeChangedListener(this);
		dwLiveLocalReplay =DWLiveLocalReplay.getInstance();
	}
	public CCOfflineControl(Context context,DuiaPlayerInterface.IPlayerComponentInterface plyerNative) {
		this.plyerNative=plyerNative;
		this.context = context;
		// initView must run first because it creates mPlayerContainer, which initPlayer uses.
		initView();
		initPlayer();
	}
	
	public TextureView getmPlayerContainer() {
		return mPlayerContainer;
	}
	public void initLocalReplay(String recordId){
		// A null path closes the hosting activity instead of playing, so context must be an
		// Activity.
		if(recordId==null) {
			((Activity)context).finish();
			return;
		}
		File zipFile=new File(recordId);
		// Any playback in progress is stopped before the replay is configured again.
		if(player!=null&&player.isPlaying()){
			player.stop();
		}
		CCRePlayListener  ccReplaye =new CCRePlayListener();
		CCRePlayListener.CCStartPlayCallBack startPlayCallBack = new CCRePlayListener.CCStartPlayCallBack() {
			@Override
			public void onInitFinished() {
				// The progress timer starts here as well as in onPrepared. startTimerTask cancels
				// the old task first, so only one task runs.
				startTimerTask();
			}
			@Override
			public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfoList) {
				//显示ppt
				EventBus.getDefault().post(new EventCCRecordDGMsg(7,pageInfoList));
			}

			@Override
			public void playFaile() {
				// On failure a short toast is shown and the activity is closed.
				Toast.makeText(context,"直播转码中",Toast.LENGTH_SHORT).show();
				if((Activity)context!=null) {
					((Activity) context).finish();
				}
			}

			@Override
			public void zmgx() {
				if(dwLiveLocalReplay==null)
					return;
				// Nothing happens without template info. plyerNative.zmgx(true) runs on the UI
				// thread only when pdfView, after StringUtils.subStrNull, is not "1".
				if(dwLiveLocalReplay.getTemplateInfo()==null)
					return;
				String pdfView = dwLiveLocalReplay.getTemplateInfo().getPdfView();
				if(!StringUtils.subStrNull(pdfView).equals("1")){
					((Activity)context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							plyerNative.zmgx(true);
						}
					});
				}

			}
		};

		// The replay reads content from the directory that DownloadUtil.getUnzipDir derives from
		// the zip path. It plays it through player and draws pages into cc_docView, and its events
		// return through the callback above.
		dwLiveLocalReplay.setReplayParams(ccReplaye.getDWLiveLocalReplayListener(startPlayCallBack), player, cc_docView, DownloadUtil.getUnzipDir(zipFile));
	}

	public void seekto(int position){
		if(player!=null) {
			// The seek is skipped unless the player is playable. start follows the seek, so
			// seeking also resumes a paused player.
			if (player.isPlayable()) {
				player.seekTo(position);
				player.start();
			}
		}
	}

	public void pause(){
		if(player!=null) {
			if (player.isPlaying()) {
					player.pause();
			}
		}
	}

	/**
	 * The player is only stopped while it is playing, so calling this when it is not playing does
	 * nothing.
	 */
	public void stop(){
		if(player!=null) {
			if (player.isPlaying()) {
				player.stop();
			}
		}
	}
	private void stopTimerTask(){
		if(timerTask!=null){
			timerTask.cancel();
		}
	}
	/**
	 * The timer task is cancelled before the player is released, so the timer thread does not read
	 * a released player. The Timer itself is cancelled too, so its thread ends.
	 */
	protected void destroy() {
		if(timerTask!=null){
			timerTask.cancel();
		}
		timer.cancel();

		if(player!=null){
			player.pause();
			player.stop();
			player.release();
		}
		mHandler.removeCallbacksAndMessages(null);
		dwLiveLocalReplay.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	public void resume() {
		// Seeks to the current position; through seekto this also starts playback again.
		seekto(Integer.parseInt(player.getCurrentPosition()+""));
	}
	/** 下面是surfacetexview的生命周期接口 */
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surface, int width,
										  int height) {
		// A new Surface wraps each available texture. If the player is already playing, only its
		// output moves to the new surface; otherwise the replay is started with it.
		this.surface = new Surface(surface);
		if (!isOnResumeStart) {
			if (player.isPlaying())
				player.setSurface(this.surface);
			else
				dwLiveLocalReplay.start(this.surface);

		}
	}

	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width,
			int height) {
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
		// Returning false tells TextureView not to release the SurfaceTexture itself; only the
		// wrapped Surface reference is dropped.
		this.surface = null;
		return false;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surface) {

	}

	/** 下面是播放器的回调接口 */
	@Override
	public void onPrepared(IMediaPlayer mediaPlayer) {
		Log.e("CCOfflineControl", "CCOfflineControl:onPrepared:");
		// Type 2 tells subscribers that the player is prepared, then the progress timer starts.
		EventBus.getDefault().post(new EventCCOfflineMsg(2, player));
		startTimerTask();
	}
	/**
	 * One Timer serves every progress task. Once destroy cancels it, scheduling again throws
	 * IllegalStateException, so startTimerTask must not run after destroy.
	 */
	Timer timer=new Timer();
	/**
	  * 开启每秒更新一次播放进度的刷新任务
	*/
	final void startTimerTask(){
		// The previous task is cancelled first, so repeated calls never leave two tasks posting.
		stopTimerTask();
		timerTask=new TimerTask() {
			@Override
			public void run() {
				if (player != null) {
					if (player.isPlaying()) {
						// Posted from the Timer thread at once and then every 1000 ms, but only
						// while playing; a paused player sends no type 3 updates.
						EventBus.getDefault().post(new EventCCOfflineMsg(3,player));
					}
				}
			}
		};
		timer.schedule(timerTask, 0, 1000);
	}
	@Override
	public boolean onInfo(IMediaPlayer mediaPlayer, int what, int extra) {
		// Returning false leaves every info event unhandled.
		return false;
	}

	@Override
	public void onVideoSizeChanged(IMediaPlayer mediaPlayer, int width, int height,
			int sarNum, int sarDen) {
		// Sizes with a zero side are ignored. Otherwise CCUtils builds layout params from the
		// window manager and the player, and the TextureView is resized with them.
		if (width == 0 || height == 0)
			return;
		ViewGroup.LayoutParams lp=new CCUtils(context).getVideoSizeParams(wm, player);
		mPlayerContainer.setLayoutParams(lp);
	}
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 1: {
					if (!isPlaying) {
						pause();
					}
					break;
				}
			}
		}
	};
	@Override
	public void onCompletion(final IMediaPlayer mediaPlayer) {
		Log.e("CCOfflineControl","CCOfflineControl:onCompletion:"+mediaPlayer.getVideoSarNum());
		// Completion is only forwarded: an EventCCRecordFinishMsg with the player and -1 is
		// posted.
		EventBus.getDefault().post(new EventCCRecordFinishMsg(mediaPlayer,-1));
	}


}
