/*
 * Plays a list of cached videos full screen in landscape on a SurfaceView, one after another, and
 * lets the viewer seek, change volume or brightness by dragging, and share the course. The surface
 * lifecycle drives the MediaPlayer: surfaceCreated builds and prepares a new player, onPrepared
 * sizes the video area, seeks, starts playback and starts the timers, and surfaceDestroyed
 * releases the player. Timer threads never touch the layout directly except the seek bar; they
 * post codes 0 to 3 to the handler, which runs them on the main thread. Intent arrays are parallel
 * and read at playIndex, which onCompletion advances. onPause stores the position in videoPosition
 * and in the repository, and onResume or onRestart set resumeSeek so the next onPrepared seeks
 * back to it.
 */
package com.evdanix.video.cache;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.ResourceIds;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.bean.Lecture;
import com.evdanix.cet.utils.AppTypeUtils;
import app.data.dao.VideoRepository;
import app.util.DensityUtils;
import config.ApiConfig;
import com.evdanix.video.utils.NetworkUtils;
import app.util2.SpUtils;
import com.evdanix.video.utils.ToastUtils;
import app.video.ui.BrightnessUtils;
import com.evdanix.video.view.SharePopupWindow;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @Description:播放已缓存视频的界面
 */
@NBSInstrumented
public class PlayCacheVideoActivity extends BaseActivity implements
		MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
		GestureDetector.OnGestureListener, SurfaceHolder.Callback, View.OnTouchListener,
		SeekBar.OnSeekBarChangeListener, TraceFieldInterface {
	LinearLayout controlBar;
	RelativeLayout controlBarTop;
	SeekBar seekBar;
	private RelativeLayout shareLayout;
	ImageView shareButton;
	private RelativeLayout videoLayout;
	TextView currentTimeText, totalTimeText;
	private TextView titleText;
	ImageView playButton;
	private ImageView backButton;

	private SurfaceView surfaceView;
	private SurfaceHolder surfaceHolder;
	private int screenWidth;
	private int screenHeight;
	MediaPlayer mediaPlayer;
	/**
	 * Playback position in milliseconds, taken in onPause and from the seek bar, and used by
	 * onPrepared when resumeSeek is set.
	 */
	private int videoPosition;
	/**
	 * Parallel arrays from the intent, all read at playIndex; each must hold at least playIndex +
	 * 1 entries or the lookups throw.
	 */
	private int[] videoIds;
	private String[] playPaths;
	private String[] videoNames;
	private String[] sourceLabels;
	private int[] courseIds;
	private int playIndex;
	/**
	 * Length of the current video in milliseconds, also used as the seek bar maximum so seek bar
	 * progress is a position in milliseconds.
	 */
	int duration;
	private LinearLayout loadingLayout;
	private Lecture lecture;
	private SharePopupWindow popupWindow;
	private boolean isLandscape = false;
	/**
	 * When true, the next onPrepared seeks to videoPosition instead of 0 and then clears it, so
	 * only the first prepare after a resume or restart restores the position.
	 */
	private boolean resumeSeek = false;

	private String courseName = "会计2016新大纲";
	/**
	 * Counts completions starting from 1; it is only incremented in this class.
	 */
	private int completionCount = 1;
	Timer hideControlsTimer;
	TimerTask hideControlsTask;
	Animation shareAnimation;

	private RelativeLayout volumeLayout;
	private TextView volumeText;
	private ImageView volumeIcon;
	private RelativeLayout progressLayout;
	private TextView progressText;
	private ImageView progressIcon;
	private RelativeLayout brightnessLayout;
	private TextView brightnessText;
	private GestureDetector gestureDetector;
	private AudioManager audioManager;
	private boolean gestureStarted = false;
	private int maxVolume;
	/**
	 * Drag mode chosen at the first scroll of a gesture: 0 none, 1 seek, 2 volume, 3 brightness;
	 * reset to 0 on ACTION_UP in onTouch.
	 */
	private int gestureMode = 0;
	private int currentVolume;


	/**
	 * Each timer is paired with its task; code that replaces or cancels one cancels both and sets
	 * both to null.
	 */
	private Timer progressTimer;
	private Timer secondaryTimer;
	private Timer auxTimer;
	private Timer reminderTimer;

	private TimerTask progressTask;
	private TimerTask secondaryTask;
	private TimerTask auxTask;
	private TimerTask reminderTask;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		LogUtils.e("生命周期 onConfigurationChanged：newConfig:"
				+ newConfig.orientation);
		// isLandscape just mirrors the current orientation here; initLayout already forces sensor
		// landscape.
		if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
			isLandscape = false;

		}
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
			isLandscape = true;

		}
	}

	@Override
	public void initLayout() {
		// Keeps the display on while this screen is visible, and the orientation request makes the
		// first layout landscape.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		isLandscape = true;
		setContentView(ResourceIds.Layout.activity_playcachevideo);
		// These sizes may still be portrait at this point; initVideoLayout reads them again when a
		// video is prepared.
		screenHeight = getScreenHeight();
		screenWidth = getScreenWidth();
	}

	@Override
	public void initResources() {
		Intent intent = this.getIntent();
		playPaths = intent.getStringArrayExtra("cacheVideoPlayPath");
		videoNames = intent.getStringArrayExtra("cacheVideoName");
		sourceLabels = intent.getStringArrayExtra("where_cache");
		videoIds = intent.getIntArrayExtra("videoId");
		// Index of the first video to play; defaults to 0 when the extra is missing.
		playIndex = intent.getIntExtra("position", 0);
		courseIds = intent.getIntArrayExtra("courseId");
		courseName = intent.getStringExtra("diccodename");
		// The lecture row is looked up by the starting video id only; onPause saves progress only
		// when this lookup returned non-null.
		lecture = VideoRepository.getInstance(this).getLecture(this, videoIds[playIndex]);
		initAnimation();

	}

	@Override
	protected void onResume() {
		LogUtils.e("生命周期onResume：video_position:" + videoPosition);
		try {
			// Playback resumes here only when the share popup exists and is not showing, so
			// returning from the popup does not restart the video behind it. State errors from the
			// player are ignored.
			if (null != mediaPlayer && !mediaPlayer.isPlaying()
					&& null != popupWindow && !popupWindow.isShowing()) {
				mediaPlayer.start();
				playButton
						.setImageResource(ResourceIds.Drawable.video_player_pause);
			}
		} catch (IllegalStateException e) {
		}
		MobclickAgent.onPageStart("PlayCacheVideoActivity"); // 统计页面
		MobclickAgent.onResume(this);
		// Makes the next onPrepared, which follows surfaceCreated when the surface comes back,
		// seek to the position stored in onPause.
		resumeSeek = true;
		if (shareButton.getVisibility() == View.VISIBLE) {
			// 停止动画
			shareButton.clearAnimation();
			shareButton.setVisibility(View.GONE);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		try {
		
			LogUtils.e("p生命周期：onPause:" + videoPosition);
			if (null != mediaPlayer) {
				// Position is read before pausing so onPrepared can restore it after the surface
				// is rebuilt.
				videoPosition = mediaPlayer.getCurrentPosition();
				LogUtils.e("生命周期：onPause:" + videoPosition);
			}
			if (null != mediaPlayer && mediaPlayer.isPlaying()) {
				mediaPlayer.pause();
				LogUtils.e("生命周期：onPause:播放器暂停" + videoPosition);
				playButton
						.setImageResource(ResourceIds.Drawable.video_player_play);
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
		// Hides the controls so they are not left showing with a stale auto-hide timer after the
		// return.
		if (controlBar.getVisibility() == View.VISIBLE) {
			controlBar.setVisibility(View.GONE);
			controlBarTop.setVisibility(View.GONE);
		}
		MobclickAgent.onPageEnd("PlayCacheVideoActivity");
		MobclickAgent.onPause(this);
		// Progress is written for the video now at playIndex, which after auto-advance is no
		// longer the starting video.
		if (null != lecture && null != mediaPlayer) {
			saveProgress(mediaPlayer.getCurrentPosition());
		}
		super.onPause();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		resumeSeek = true;
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(
				this.getClass().getName());
		super.onStart();
		LogUtils.e("p生命周期：onStart:" + videoPosition);
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(
				this.getClass().getName());
		super.onStop();
		LogUtils.e("p生命周期：onStop:" + videoPosition);
	}

	/**
	 * Runs on the main thread; worker timers post here. 0 sets the time labels from the
	 * "currenttime" and "totaltime" bundle keys, 1 hides both control bars, 2 shows the share
	 * popup, 3 shows the animated share button.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				currentTimeText.setText(msg.getData().getString("currenttime"));
				totalTimeText.setText(msg.getData().getString("totaltime"));
				break;
			case 1:
				controlBar.setVisibility(View.GONE);
				controlBarTop.setVisibility(View.GONE);
				break;
			case 2:
				showPopupWindow();
				break;
			case 3:
				showShareButton();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * One-shot timer that opens the share popup. Any earlier pair is cancelled first so only one
	 * reminder is pending. If the activity is finishing when it fires, it cancels itself instead
	 * of posting.
	 */
	private void scheduleReminder() {
		if (null != reminderTimer && null != reminderTask) {
			reminderTimer.cancel();
			reminderTask.cancel();
			reminderTimer = null;
			reminderTask = null;
		}
		reminderTimer = new Timer();
		reminderTask = new TimerTask() {
			@Override
			public void run() {
				if (isFinishing()) {
					if (null != reminderTimer && null != reminderTask) {
						reminderTask.cancel();
						reminderTimer.cancel();
						reminderTask = null;
						reminderTimer = null;
					}
					return;
				}
				handler.sendEmptyMessage(2);
			}
		};
		// Delay is 2 minutes (120000 ms) when apiType is 1 and 15 seconds (15000 ms) otherwise.
		if (ApiConfig.apiType == 1) {
			reminderTimer.schedule(reminderTask, 1000L * 60 * 2);
		} else {
			reminderTimer.schedule(reminderTask, 1000L * 15);
		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void initView() {
		seekBar = (SeekBar) findViewById(ResourceIds.Id.sb);
		surfaceView = (SurfaceView) findViewById(ResourceIds.Id.sv);
		controlBar = (LinearLayout) findViewById(ResourceIds.Id.controlbar);
		controlBarTop = (RelativeLayout) findViewById(ResourceIds.Id.controlbar_top);
		titleText = (TextView) findViewById(ResourceIds.Id.tv_show_videotitle);
		playButton = (ImageView) findViewById(ResourceIds.Id.iv_play);// 全屏下的播放按钮
		currentTimeText = (TextView) findViewById(ResourceIds.Id.time_current);
		totalTimeText = (TextView) findViewById(ResourceIds.Id.time_total);
		videoLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_video_play);
		backButton = (ImageView) findViewById(ResourceIds.Id.iv_back);
		loadingLayout = (LinearLayout) findViewById(ResourceIds.Id.loading);
		loadingLayout.setVisibility(View.VISIBLE);
		shareLayout = (RelativeLayout) findViewById(ResourceIds.Id.rl_share_top);
		shareButton = (ImageView) findViewById(ResourceIds.Id.iv_videoshare);

		// The popup gets the same handler so it can post back into this activity.
		popupWindow = new SharePopupWindow(this, handler);
		// 获取SurfaceHolder对象
		surfaceHolder = surfaceView.getHolder();
		// 这样做可以使SurfaceView不管理的surface上的一个Surface
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// 设置surface会自动维持屏幕常亮
		surfaceHolder.setKeepScreenOn(true);
		// Registering the callback is what triggers surfaceCreated, where the player is built;
		// nothing plays before this.
		surfaceHolder.addCallback(this);
		initGesture();
	}

	@Override
	public void initData() {
		// Title is the source label and the video name joined by a full-width colon.
		titleText.setText(sourceLabels[playIndex] + "：" + videoNames[playIndex]);
		checkNetwork();
	}

	/**
	 * 判断网络
	 */
	public void checkNetwork() {
		// A path containing "video" is played whatever the connection state; any other path needs
		// a network, otherwise the screen shows a toast and closes.
		if (!playPaths[playIndex].contains("video")
				&& !NetworkUtils.isNetworkAvailable((Context) this)) {
			ToastUtils.showToast(this, getResources().getString(
					ResourceIds.StringRes.ssx_no_net), Toast.LENGTH_SHORT);
			exitActivity();
		}
	}

	/**
	 * 分享功能
	 */
	private void shareVideo() {
		if (!NetworkUtils.isNetworkAvailable((Context) this)) {
			Toast.makeText(this,
					getString(ResourceIds.StringRes.ssx_no_net),
					Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(PlayCacheVideoActivity.this, "正在启动微信，请稍后...",
					Toast.LENGTH_SHORT).show();
			// The share title wraps courseName, and the shared page address ends with the course
			// id at playIndex and the app type.
			NetworkUtils
					.shareToWeChat(getApplicationContext(),
							"【最新高清】《" + courseName + "》",
							"http://www.courses.example/mobile/showCourse/"
									+ courseIds[playIndex] + "?appType = "
									+ AppTypeUtils.getAppType(), handler);
		}
	}

	@Override
	public void onBackPressed() {
		// While the share popup is showing, Back is consumed and does nothing.
		if (popupWindow != null && popupWindow.isShowing()) {
			return;
		}
		super.onBackPressed();
		// Runs after super so the orientation is switched to portrait as the activity finishes.
		exitActivity();

	}

	/**
	 * Repeating timer that fires at once and then every 1000 ms. It sets the seek bar from the
	 * worker thread and posts message 0 with formatted times, but only while playing and only when
	 * the duration is positive.
	 */
	private void startProgressUpdates() {
		if (null != progressTimer && null != progressTask) {
			progressTimer.cancel();
			progressTask.cancel();
			progressTimer = null;
			progressTask = null;
		}
		progressTimer = new Timer();
		progressTask = new TimerTask() {
			@Override
			public void run() {
				// Once the activity is finishing, the timer cancels itself so it stops touching
				// the player.
				if (isFinishing()) {
					if (null != progressTimer && null != progressTask) {
						progressTimer.cancel();
						progressTask.cancel();
						progressTask = null;
						progressTimer = null;
					}
					return;
				}
				try {
					if (mediaPlayer != null && mediaPlayer.isPlaying()) {
						LogUtils.e("-------------------------全屏下正在播放的时间："
								+ mediaPlayer.getCurrentPosition());
						seekBar.setProgress(mediaPlayer.getCurrentPosition());

						Message msg = Message.obtain();
						Bundle data = new Bundle();
						if (mediaPlayer.getDuration() > 0) {
							LogUtils.e("发送时间更新的消息："
									+ formatTime(mediaPlayer.getCurrentPosition())
									+ "/"
									+ formatTime(mediaPlayer.getDuration()));
							data.putString("currenttime",
									formatTime(mediaPlayer.getCurrentPosition()));
							data.putString("totaltime",
									formatTime(mediaPlayer.getDuration()));
							msg.setData(data);
							msg.what = 0;
							handler.sendMessage(msg);
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		progressTimer.schedule(progressTask, 0L, 1000L);
	}

	@Override
	public void initListener() {
		// Clicks all go to onClick; a click on the loading layout matches no branch there, so it
		// only absorbs the touch.
		playButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(this);
		loadingLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		shareButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		// Toggles play and pause and swaps the icon to match; does nothing before the player
		// exists.
		if (v.getId() == ResourceIds.Id.iv_play) {// 全屏状态下的播放按钮
			if (mediaPlayer != null) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.pause();
					playButton
							.setImageResource(ResourceIds.Drawable.video_player_play);
				} else {
					mediaPlayer.start();
					playButton
							.setImageResource(ResourceIds.Drawable.video_player_pause);
				}
			}
		} else if (v.getId() == ResourceIds.Id.iv_back) {
			exitActivity();
		} else if (v.getId() == ResourceIds.Id.rl_share_top) {
			shareVideo();
		} else if (v.getId() == ResourceIds.Id.iv_videoshare) {
			shareVideo();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * Tapping the video shows both bars and starts the 5 second auto-hide, or hides them and
	 * cancels that pending hide.
	 */
	private void toggleControls() {
		if (controlBar.getVisibility() == View.VISIBLE) {
			controlBar.setVisibility(View.GONE);
			controlBarTop.setVisibility(View.GONE);
			if (null != hideControlsTimer && null != hideControlsTask) {
				hideControlsTimer.cancel();
				hideControlsTask.cancel();
				hideControlsTimer = null;
				hideControlsTask = null;
			}
		} else {
			controlBar.setVisibility(View.VISIBLE);
			controlBarTop.setVisibility(View.VISIBLE);
			scheduleHideControls();
		}
	}
	
	/**
	 * When the share button animation ends, a 2000 ms one-shot posts message 3, which calls
	 * showShareButton and starts the animation again, so the button keeps cycling until it is
	 * hidden or the activity is destroyed.
	 */
	private void initAnimation() {
		shareAnimation = AnimationUtils.loadAnimation(this,
				ResourceIds.Anim.video_set);
		shareAnimation.setAnimationListener(new AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// 分享按钮
				if (secondaryTimer != null && secondaryTask != null) {
					secondaryTimer.cancel();
					secondaryTask.cancel();
					secondaryTimer = null;
					secondaryTask = null;
				}
				secondaryTimer = new Timer();
				secondaryTask = new TimerTask() {
					@Override
					public void run() {
						// Nothing is posted once the activity is finishing.
						if (isFinishing()) {
							return;
						}
						handler.sendEmptyMessage(3);
					}
				};
				secondaryTimer.schedule(secondaryTask, 2000L);
			}
		});
	}

	/**
	 * Starts the loaded view animation and a 2000 ms Y-axis spin from 0 to 360 degrees that begins
	 * after a 2000 ms delay.
	 */
	final void showShareButton() {
		Log.i("PLAYBACK", "showShareIV");
		shareButton.setVisibility(View.VISIBLE);
		shareButton.startAnimation(shareAnimation);
		AnimatorSet animatorSet = new AnimatorSet();
		ObjectAnimator rotationAnimator = ObjectAnimator.ofFloat(shareButton,
				"rotationY", new float[]{0.0F, 360.0F});
		rotationAnimator.setDuration(2000L);
		rotationAnimator.setStartDelay(2000L);
		animatorSet.play(rotationAnimator);
		animatorSet.start();
		rotationAnimator.start();
	}

	/**
	 * 弹出分享界面
	 */
	final void showPopupWindow() {
		// The pending reminder is dropped so the popup is not scheduled twice.
		if (null != reminderTask) {
			reminderTask.cancel();
			reminderTask =null;
		}
		if (null != reminderTimer) {
			reminderTimer.cancel();
			reminderTimer = null;
		}
		// The popup is anchored to the root layout at the bottom centre.
		popupWindow.refresh();
		popupWindow.showAtLocation(
				(View) findViewById(ResourceIds.Id.play_cache_all_rl),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	/**
	 * One-shot that posts message 1 after 5000 ms to hide the controls; it replaces the fields
	 * without cancelling an earlier pair.
	 */
	private void scheduleHideControls() {
		hideControlsTimer = new Timer();
		hideControlsTask = new TimerTask() {
			@Override
			public void run() {
				if (isFinishing()) {
					return;
				}
				handler.sendEmptyMessage(1);
			}
		};
		hideControlsTimer.schedule(hideControlsTask, 5000L);
	}

	/**
	 * 返回方法
	 */
	private void exitActivity() {
		// Portrait is requested before finishing so the previous screen is not shown in the forced
		// landscape.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
		finish();
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seek bar progress is in milliseconds because its maximum is the duration set in
		// onPrepared.
		videoPosition = seekBar.getProgress();
		try {
			if (null != mediaPlayer) {
				mediaPlayer.seekTo(videoPosition);
			}

		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}
	/** The screen's size as it is now (the screen turns to landscape after the first measure). */
	private void initVideoLayout() {
		// Reads the screen size again since, after the forced landscape turn, width and height may
		// have swapped since initLayout.
		screenHeight = getScreenHeight();
		screenWidth = getScreenWidth();
	}

	/**
	 * Stops if playing, releases and clears the field so later null checks skip the old player;
	 * any exception from a player in a bad state is swallowed.
	 */
	public void releasePlayer() {
		try {
			if (null != mediaPlayer) {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.release();
				mediaPlayer = null;
			}
		} catch (Exception e) {

		}
	}

	@SuppressLint("NewApi")
	@Override
	protected void onDestroy() {
		// Every timer pair is cancelled so no task posts to the handler after destroy, then the
		// player is released.
		super.onDestroy();
		LogUtils.e("p生命周期：onDestroy:"+videoPosition);
		if (null != progressTimer && null != progressTask) {
			progressTimer.cancel();
			progressTask.cancel();
			progressTimer = null;
			progressTask = null;
		}
		if (null != secondaryTimer && null != secondaryTask) {
			secondaryTimer.cancel();
			secondaryTask.cancel();
			secondaryTimer = null;
			secondaryTask = null;
		}
		if (null != auxTimer) {
			auxTimer.cancel();
			auxTimer = null;
		}
		if (null != auxTask) {
			auxTask.cancel();
			auxTask = null;
		}
		if (null != reminderTimer) {
			reminderTimer.cancel();
			reminderTimer = null;
		}
		if (null != reminderTask) {
			reminderTask.cancel();
			reminderTask = null;
		}
		releasePlayer();
	}


	private void initGesture() {
		volumeLayout = (RelativeLayout) findViewById(ResourceIds.Id.gesture_volume_layout);
		volumeText = (TextView) findViewById(ResourceIds.Id.geture_tv_volume_percentage);
		volumeIcon = (ImageView) findViewById(ResourceIds.Id.gesture_iv_player_volume);
		progressLayout = (RelativeLayout) findViewById(ResourceIds.Id.gesture_progress_layout);
		progressText = (TextView) findViewById(ResourceIds.Id.geture_tv_progress_time);
		progressIcon = (ImageView) findViewById(ResourceIds.Id.gesture_iv_progress);
		brightnessLayout = (RelativeLayout) findViewById(ResourceIds.Id.gesture_light_layout);
		brightnessText = (TextView) findViewById(ResourceIds.Id.geture_tv_light_percentage);
		// This activity is its own gesture listener; touches on the surface go through onTouch to
		// this detector.
		gestureDetector = new GestureDetector(this, this);
		gestureDetector.setIsLongpressEnabled(true);
		surfaceView.setLongClickable(true);
		surfaceView.setOnTouchListener(this);
		audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Volume is on the music stream, the same stream the player uses.
		maxVolume = audioManager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		currentVolume = audioManager
				.getStreamVolume(AudioManager.STREAM_MUSIC);

	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Marks a new touch so the first onScroll of this gesture picks the drag mode.
		gestureStarted = true;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		toggleControls();
		return false;
	}

	/**
	 * The first scroll after onDown picks the mode and clears gestureStarted, so the mode stays
	 * fixed for the rest of the drag. A mostly horizontal drag seeks, but only while playing; a
	 * vertical drag on the right half of the video area sets volume and on the left half sets
	 * brightness.
	 */
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (gestureStarted) {
			// 判断是拖动进度条，还是改变音量，还是改变亮度
			if (Math.abs(distanceX) >= Math.abs(distanceY)) {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					volumeLayout.setVisibility(View.INVISIBLE);
					progressLayout.setVisibility(View.VISIBLE);
					gestureMode = 1;
				}
			} else {
				LogUtils.e("调节亮度-----distanceX：" + distanceX
						+ ",distanceY：" + distanceY);
				LogUtils.e("调节亮度-----MotionEvent---e1:" + e1.getX() + ",e1:"
						+ e1.getY());
				LogUtils.e("调节亮度-----屏幕的宽高getScreenWidth():" + getScreenWidth()
						+ ",getScreenHeight():" + getScreenHeight());
				if ((int) e1.getX() > videoLayout.getWidth() / 2) {
					volumeLayout.setVisibility(View.VISIBLE);
					brightnessLayout.setVisibility(View.GONE);
					progressLayout.setVisibility(View.GONE);
					gestureMode = 2;
				} else {
					volumeLayout.setVisibility(View.GONE);
					brightnessLayout.setVisibility(View.VISIBLE);
					progressLayout.setVisibility(View.GONE);
					gestureMode = 3;
				}
			}
		}

		// Each scroll step of at least 2 dp moves 3000 ms. Backward from 2000 ms jumps to 3000 ms,
		// since positions up to 3000 ms are sent to 3000. Forward stops once the position reaches
		// 16000 ms before the end: for a 600000 ms video, no jump happens from 584000 ms on.
		if (gestureMode == 1) {
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				// 拖动进度条
				if (Math.abs(distanceX) > Math.abs(distanceY)) {
					// 快退
					if (distanceX >= DensityUtils.dip2px(this, 2.0F)) {
						progressIcon
								.setImageResource(ResourceIds.Drawable.video_ssx_player_backward);
						if (mediaPlayer.getCurrentPosition() > 3000) {
							int position;
							position = mediaPlayer.getCurrentPosition();
							mediaPlayer.seekTo(position - 3000);
							seekBar.setProgress(mediaPlayer.getCurrentPosition());
						} else {
							mediaPlayer.seekTo(3000);
						}
					}
					// 快进
					else if (distanceX <= -DensityUtils.dip2px(this, 2.0F)) {
						progressIcon
								.setImageResource(ResourceIds.Drawable.video_ssx_player_forward);
						if (mediaPlayer.getCurrentPosition() < mediaPlayer
								.getDuration() - 16000) {
							int position;
							position = mediaPlayer.getCurrentPosition();
							mediaPlayer.seekTo(position + 3000);
							seekBar.setProgress(mediaPlayer.getCurrentPosition());
						}
					}
				}
				progressText.setText(formatTime(mediaPlayer
						.getCurrentPosition()) + "/"
						+ formatTime(mediaPlayer.getDuration()));
			}
		} else if (gestureMode == 2) {
			// The current volume is read again so changes made with the hardware keys are
			// included.
			currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值

			// 判断是左右还是上下滑动
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				// 上下滑动
				if (distanceY >= DensityUtils.dip2px(this, 2.0F)) {
					// 增大音量
					if (currentVolume < maxVolume) {
						currentVolume++;
					}
					volumeIcon
							.setImageResource(ResourceIds.Drawable.video_ssx_player_volume);

				} else if (distanceY <= -DensityUtils.dip2px(this, 2.0F)) {
					// 减小音量
					if (currentVolume > 0) {
						currentVolume--;
						if (currentVolume == 0) {
							volumeIcon
									.setImageResource(ResourceIds.Drawable.video_ssx_player_silence);
						}
					}
				}

				// Integer percentage of the maximum; with 7 of 15 steps this gives 46%. The flags
				// value 0 sets the volume without showing the system volume UI.
				int percentage = (currentVolume * 100) / maxVolume;
				volumeText.setText(percentage + "%");

				audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
			}
		} else if (gestureMode == 3) {
			currentVolume = audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值

			// 判断是左右还是上下滑动
			if (Math.abs(distanceY) > Math.abs(distanceX)) {
				// 上下滑动
				int brightness = BrightnessUtils
						.getScreenBrightness(this);
				LogUtils.e("调节亮度：" + brightness);
				if (brightness >= 0 && brightness <= 255) {
					if (distanceY >= DensityUtils.dip2px(this, 2.0F)) {
						// 增大亮度
						if (brightness > 245) {
							BrightnessUtils.setScreenBrightness(this, 255);
						} else {
							brightness += 10;
							BrightnessUtils.setScreenBrightness(this, brightness);
						}

					} else if (distanceY <= -DensityUtils.dip2px(this, 2.0F)) {
						// 减小亮度
						if (brightness < 10) {
							BrightnessUtils.setScreenBrightness(this, 0);
						} else {
							brightness -= 10;
							BrightnessUtils.setScreenBrightness(this, brightness);
						}
					}
				} else if (brightness < 0) {
					BrightnessUtils.setScreenBrightness(this, 0);
				} else {
					BrightnessUtils.setScreenBrightness(this, 255);
				}
				// Percentage is computed from the value read back after setting it; 128 gives 50%.
				int percentage = (BrightnessUtils
						.getScreenBrightness(this) * 100) / 255;
				brightnessText.setText(percentage + "%");
			}
		}
		// Clearing the flag locks the chosen mode until the next onDown.
		gestureStarted = false;
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Lifting the finger ends the drag mode and hides all three overlays before the event
		// reaches the detector.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			gestureMode = 0;
			volumeLayout.setVisibility(View.GONE);
			progressLayout.setVisibility(View.GONE);
			brightnessLayout.setVisibility(View.GONE);
		}
		return gestureDetector.onTouchEvent(event);
	}

	/**
	 * Turns milliseconds into mm:ss, or hh:mm:ss once at least an hour has passed, with each part
	 * padded to two digits. For 3725000 ms: hh 1, mm 2, ss 5, giving 01:02:05; for 65000 ms,
	 * 01:05.
	 */
	private String formatTime(long time) {
		String hs, ms, ss, formatTime;
		long hh, mm, ss1;
		hh = time / (60 * 60 * 1000);
		mm = (time - hh * 60 * 60 * 1000) / (60 * 1000);
		ss1 = (time - hh * 60 * 60 * 1000 - mm * 60 * 1000) / 1000;
		hs = (hh < 10) ? ("0" + hh) : (hh + "");
		ms = (mm < 10) ? ("0" + mm) : (mm + "");
		ss = (ss1 < 10) ? ("0" + ss1) : (ss1 + "");
		formatTime = (hh > 0) ? (hs + ":" + ms + ":" + ss) : (ms + ":" + ss);

		return formatTime;
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.e("SurfaceView的holder被创建了******************************");
		try {
			/**
			 * 因为原来的SurfaceView会被释放掉，所以原来的MediaPlayer就必须重新创建，
			 * 并且原来那个MediaPlayer 需要先改成null
			 */
			releasePlayer();
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setDataSource(playPaths[playIndex]);
			/**
			 * 将准备好的SurfaceHolder作为播放目标
			 */
			mediaPlayer.setDisplay(holder);
			// 异步准备
			mediaPlayer.prepareAsync();
			// 播放和关闭监听
			mediaPlayer.setOnPreparedListener(this);
			mediaPlayer.setOnCompletionListener(this);
		} catch (Exception e) {
			// The toast is shown directly on the main thread and otherwise posted to it with
			// runOnUiThread.
			if ("main".equals(Thread.currentThread().getName())) {
				Toast.makeText(PlayCacheVideoActivity.this, "播放失败",
						Toast.LENGTH_SHORT).show();
			} else // 如果当前不是在主线程，则请求主线程处理
			{
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(PlayCacheVideoActivity.this, "播放失败",
								Toast.LENGTH_SHORT).show();
					}
				});
			}
			controlBar.setVisibility(View.GONE);
			controlBarTop.setVisibility(View.GONE);
			e.printStackTrace();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		LogUtils.e("生命周期  surfaceChanged******************oritent************："
				+ this.getChangingConfigurations());
		// This branch has no body; the surface size is not used here.
		if (!isLandscape) {

		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		LogUtils.e("生命周期  surfaceDestroyed******************video_position************："
				+ videoPosition);
		// The player is tied to this surface; returning to the screen creates a new surface, and
		// surfaceCreated builds a new player that resumes from videoPosition.
		releasePlayer();
	}
	/**
	 * 初始化视频的布局
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPrepared(MediaPlayer mp) {
		LogUtils.e("surface------setOnPreparedListener-----width:"
				+ mp.getVideoWidth() + ",height:" + mp.getVideoHeight());
		initVideoLayout();
		// Fits the video into the screen while keeping its aspect ratio. For a 1920x1080 screen
		// and a 1920x800 video, 1920*1080 exceeds 800*1920, so width 1920 and height 800. For a
		// 640x480 video the else branch gives height 1080 and width 1080*640/480 = 1440.
		if ((mp.getVideoWidth() * screenHeight > mp.getVideoHeight()
				* screenWidth)) {
			int width = screenWidth;
			int height = width * mp.getVideoHeight() / mp.getVideoWidth();
			ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
			lp.width = width;
			lp.height = height;
		} else {
			int width = screenHeight * mp.getVideoWidth() / mp.getVideoHeight();
			ViewGroup.LayoutParams lp = videoLayout.getLayoutParams();
			lp.width = width;
			lp.height = screenHeight;
		}

		LogUtils.e("seekto" + resumeSeek + "----" + videoPosition);
		if (resumeSeek) {
			mp.seekTo(videoPosition);
			resumeSeek = false;
		}else{
            mp.seekTo(0);
        }

		// Playback starts only when the share popup is not showing, so a video prepared behind the
		// popup waits for onResume or the play button.
		if (null != popupWindow && !popupWindow.isShowing()) {
			mp.start();
			playButton.setImageResource(ResourceIds.Drawable.video_player_pause);
		}
		duration = mp.getDuration();
		seekBar.setMax(duration);
		loadingLayout.setVisibility(View.GONE);
		startProgressUpdates();
		scheduleHideControls();
		// 根据间隔判断是否弹出分享界面
		if (NewHasCacheActivity.reminderInterval != 0L) {
			// 只有联网时，并且距上次弹出已超过间隔，才计划弹出
			long lastShowTime = SpUtils.getLong(PlayCacheVideoActivity.this,
					"lastShow", 0L);
			if (NetworkUtils.isNetworkAvailable((Context) this) && lastShowTime != -1L) {
				if (System.currentTimeMillis() - lastShowTime >= NewHasCacheActivity.reminderInterval
						|| lastShowTime == 0L) {
					scheduleReminder();
				}
			}
		}
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		completionCount++;
		// Before the last video, the next one is loaded in the same player; on the last one,
		// playback stops and the screen closes. An index outside the array range matches neither
		// branch.
		if (playIndex >= 0 && playIndex < playPaths.length -1) {
			playIndex++;
			LogUtils.e("生命周期：onCompletion:" + playIndex + "++");
			playCurrentVideo();
		} else if (playIndex == playPaths.length -1) {
			if (null != mp) {
				mp.stop();
				playButton.setImageResource(ResourceIds.Drawable.video_player_play);
				ToastUtils.showToast(PlayCacheVideoActivity.this, "播放完毕!",
						Toast.LENGTH_SHORT);
				Log.e("PLAYBACK","videoIndex:" + playIndex);
				Log.e("PLAYBACK","position:" + videoPosition);
				Log.e("PLAYBACK","maxposition:" + mp.getDuration());
				Log.e("PLAYBACK","mpposition:" + mp.getCurrentPosition());
				exitActivity();
			}
		}
	}

	private void playCurrentVideo() {
		LogUtils.e("生命周期：play:" + playIndex);
		titleText.setText(sourceLabels[playIndex]
				+ "："
				+ videoNames[playIndex]);
		// Reset returns the player to idle so a new source can be set; prepareAsync then leads to
		// onPrepared again, where resumeSeek is normally false by now, so the next video starts at
		// 0.
		mediaPlayer.reset();
		try {
			mediaPlayer.setDataSource(playPaths[playIndex]);
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(PlayCacheVideoActivity.this, "播放失败",
					Toast.LENGTH_SHORT).show();
			// On a read error the player stays in the reset state and nothing more is prepared.
			return;
		}
		mediaPlayer.prepareAsync();
		mediaPlayer.setDisplay(surfaceHolder);
	}


	/**
	 * 保存播放进度
	 */
	public void saveProgress(long currentPosition) {
		// The position is stored against the video id at playIndex.
		VideoRepository.getInstance(PlayCacheVideoActivity.this).updateVideoPosition(currentPosition,
				videoIds[playIndex], PlayCacheVideoActivity.this);
	}
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // The trace engine is told about the event before the superclass runs, as in onStart and
        // onStop.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }
}
