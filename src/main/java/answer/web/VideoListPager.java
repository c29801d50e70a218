/*
 * Builds and drives the lecture list inside the video player screen, casting its context to
 * VideoPlayActivity throughout. It flattens a course's chapters into one lectures list with a
 * blank placeholder per chapter and shows it through a pinned-header adapter whose rows map one to
 * one onto that list. loadLectures must run after createView has made the lists and views; it
 * rebuilds the lists, applies the trial lock, finds the playing lecture and then sets the click
 * and scroll listeners. A row click goes through playVideoAt, which saves progress and gates on
 * login, VIP and lock, to playLecture, which writes the lecture into the activity's fields and
 * restarts playback. For non-VIP users a floating ad and a bottom ad are shown, with a Timer and
 * the Handler pulsing the first and hiding the second; release stops both.
 */
package answer.web;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import app.util2.ImageUtils;
import app.util2.SpUtils;
import app.util2.ToastUtils2;
import app.util2.VideoManager;

import app.account.UserInfoUtils;
import config.ApiConfig;
import app.config.OnlineConfigManager;
import app.data.dao.DownLoadVideoManager;
import app.data.dao.PlayStateManager;
import app.data.dao.UploadRecordManager;
import app.data.dao.UserVideoInfoManager;
import app.data.dao.VideoRepository;
import pager.BasePager;
import qbank3.TimeFormatUtils;

import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.bean.Chapters;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.PlayStateChapterByUser;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.utils.UploadServiceManager;
import com.evdanix.video.utils.VideoHelper;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.view.PinnedSectionListView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频列表页
 *
 */
public class VideoListPager extends BasePager {
	private ListView listView;
	private ImageView noNetImage;
	/**
	 * Created on the first load that reaches the list and reused afterwards; null until then,
	 * which scrollToSelected, playLecture and refreshUserInfo check.
	 */
	public LectureAdapter adapter;
	private View rootView;
	private UserVideoInfo userInfo;
	private Course course;
	/**
	 * Starts at 0, so the first row click always passes the two-second check.
	 */
	private long lastClickTime = 0;	//点击事件侦测
	private SimpleDraweeView xnImage, xnLineImage;		//客户端广告页和最后一个item后广告页
	/**
	 * Seconds between scale pulses of the floating ad, read in showXnAd; 0 leaves the timer
	 * unscheduled.
	 */
	private int xnInterval = 0;		//广告刷新时间
	/**
	 * Cleared once the bottom ad has shown at the list end and set again when the end is left, so
	 * each arrival at the end shows it once.
	 */
	private boolean canShowXn = true;		//是否可以显示底部广告
	/**
	 * With chapter names on, each chapter contributes one blank Lecture for its header row
	 * followed by its lectures, so an adapter position indexes this list directly.
	 */
	public List<Lecture> lectures;
	public List<String> chapterNames;
	/**
	 * Counts real lectures only; getCount adds chapterNames.size() for the header rows.
	 */
	public int totalCount;
	public int freeCount;
	/**
	 * Entry i holds the row of the header for chapter i+2, since row 0 is always the first header
	 * and is not stored. Example: chapters of 3 and 2 lectures put headers at rows 0 and 4 and
	 * give entries [4, 7], the last one past the final row 6.
	 */
	public List<Integer> chapterPositions;
	public List<String> titleList;
	public String currentLectureId;
	/**
	 * Also a list row; keeps its previous value when the activity's video id matches no lecture.
	 */
	public int currentIndex;// 当前播放视频下标
	private Timer timer;
	private TimerTask timerTask;
	private AnimatorSet xnAnimator;// 小牛有缩放效果
	private boolean xnLineEnabled = false;//是否显示底部广告
	public DownLoadVideoManager cacheManager;//动态获取缓存数据

	public VideoListPager(Context context) {
		super(context);
		// The host reads the lists and the ad views (startXnTimer in onResume) before the pager lays
		// this page out, so the page is built at once.
		getView();
	}

	/**
	 * Message codes: 1 runs the scale animation on the floating ad, 2 hides the bottom ad, 3 runs
	 * the network warning for the lecture in arg1, 4 opens the activity's runoff dialog. The Timer
	 * thread and playVideoAt post here so the view work runs on this handler's looper.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				xnAnimator.setTarget(xnImage);
				xnAnimator.setInterpolator(new DecelerateInterpolator());
				xnAnimator.start();
				break;
			case 2:
				if (xnLineImage != null) {
					xnLineImage.setVisibility(View.GONE);
				}
				break;
			case 3:
				showDownloadWarning(msg.arg1);
				break;
			case 4:
				((VideoPlayActivity)context).showRunoffDialog();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		userInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(context);
		// The download DAO is the activity's own, so cache states read here are the ones the
		// activity records.
		cacheManager = ((VideoPlayActivity) context).downloadDao;
	}
	/**
	 *
	 * 非WIFI网络下播放未缓存的视频时提示并暂停播放
	 */
	private void showDownloadWarning(int position) {
		// Pauses only when all hold: connected, network type not WIFI, the stored runoffgoon flag
		// off, and the lecture's download state not "true"; offline or cached lectures play on.
		if (VideoUtils.isNetworkConnected(context)) {
			if (!"WIFI".equals(VideoUtils.getNetworkType(context))) {
				boolean isWifiGoOn = SpUtils.getBoolean(context, "runoffgoon", false);
				if (!isWifiGoOn) {
					if (!cacheManager.getDownloadState2(lectures.get(position).id).equals("true")) {
						ToastUtils2.show(context, context.getString(R.string.allow234_warn4), Toast.LENGTH_LONG);
						((VideoPlayActivity) context).player.pause();
					}
				}
			}
		}

	}
	/**
	 * 滚动到当前选中的讲座
	 */
	public void scrollToSelected() {
		if (adapter != null) {
			// Selecting currentIndex - 1 puts the row above the playing lecture at the top; at
			// index 0 nothing scrolls.
			if (currentIndex > 0) {
				listView.setSelection(currentIndex - 1);
			}
		}
	}

	/**
	 * 保存当前讲座的播放进度并上传
	 */
	public void saveProgress(final long vp) {
		// Does nothing when currentIndex lies beyond the list, for example after a reload
		// shortened it.
		if (currentIndex < lectures.size()) {
			lectures.get(currentIndex).videoPosition = ((VideoPlayActivity) context).player.currentPosition;
			Log.e("NewVideoPager", "saveUpdateVideo videoPosition:" + lectures.get(currentIndex).videoPosition
					+ " vp:" + vp + " totalDuration：" + ((VideoPlayActivity) context).player.duration);
			// The videoisComple flag, once set, reports 100 percent and is cleared here so it
			// counts for one save only.
			if (SpUtils.getBoolean(context, "videoisComple", false)) {
				lectures.get(currentIndex).setProgress(100);
				SpUtils.putBoolean(context, "videoisComple", false);
			} else {
				// Otherwise the percentage is position * 100 / duration in integer division, e.g.
				// 45000 of 180000 ms gives 25; a zero duration leaves the old progress.
				if (((VideoPlayActivity) context).player.duration != 0) {
					long divideFactor = ((VideoPlayActivity) context).player.duration;
					lectures.get(currentIndex).setProgress((int) (((VideoPlayActivity) context).player.currentPosition * 100
							/ divideFactor));
				}
			}
			((VideoPlayActivity) context).player.currentPosition = 0;
			((VideoPlayActivity) context).player.duration = 0;
			// Position and duration on the player were zeroed just above, so a second save before
			// the player refreshes them stores videoPosition 0 and keeps the percentage unchanged.
			Log.e("NewVideoPager", "saveUpdateVideo progress:" + lectures.get(currentIndex).getProgress());
			// The upload carries vp, the watch time passed in, with the lecture holding the new
			// progress; the queued uploads are then synced only for a user id above 0.
			UploadServiceManager.getInstance(context).updateProgress(((VideoPlayActivity) context).course, lectures.get(currentIndex),
					vp, userInfo.getUserId(), userInfo.getRskuId());
			if (userInfo != null && userInfo.getUserId() > 0) {
				UploadServiceManager.getInstance(context).syncUserUploads(userInfo.getUserId());
			}
		}
	}

	public void setUserInfo(UserVideoInfo userInfo) {
		this.userInfo = userInfo;
	}
	/**
	 * VIP users get nothing here. The bottom ad stays off only when the online value
	 * video_xn_lineshow is exactly "false"; the floating ad is always shown and filled from path.
	 */
	public void showXnAd(String path) {
		if (!userInfo.isVipUser()) {
			xnLineEnabled = true;
			String xnLineIsShow = OnlineConfigManager.getInstance().getConfigValue(context, "video_xn_lineshow");
			if (!TextUtils.isEmpty(xnLineIsShow) && xnLineIsShow.equals("false")) {
				xnLineEnabled = false;
			}
			//显示视频列表底部添加小牛广告
			xnImage.setVisibility(View.VISIBLE);
			if (xnLineEnabled) {
				xnLineImage.setVisibility(View.VISIBLE);
			}
			ImageUtils.showImageFromPath(context, xnImage, path);//显示小牛图片
			//设置定时器间隔时间
			String xnInterval_str = OnlineConfigManager.getInstance().getConfigValue(context, "video_xn_time");
			if (TextUtils.isEmpty(xnInterval_str)) {
				xnInterval = 0;
			} else {
				// video_xn_time is whole seconds; a non-numeric value makes Integer.valueOf throw
				// NumberFormatException.
				xnInterval = Integer.valueOf(xnInterval_str);
			}
			startXnTimer();
			// The bottom ad is a brief flash: message 2 hides it two seconds later.
			handler.sendEmptyMessageDelayed(2, 2000);//2s后隐藏底部广告
		}
	}
	/**
	 * 重写createView方法，加载特定的布局
	 */
	@Override
	public View createView() {
		// User info and the download DAO are loaded first because the adapter and the warnings
		// read them.
		loadUserInfo();
		// One animator is reused for every pulse; message 1 sets its target and interpolator each
		// time.
		xnAnimator = (AnimatorSet) AnimatorInflater.loadAnimator(context, R.anim.xn_scale);
		rootView = View.inflate(context, R.layout.video_viewpager_video2, null);
		listView = (ListView) rootView.findViewById(R.id.lv_video);
		noNetImage = (ImageView) rootView.findViewById(R.id.iv_notnet);//没有网络的情况就显示一个错误页面提示用户
		xnImage = (SimpleDraweeView) rootView.findViewById(R.id.sv_xn);//小牛小图标
		xnLineImage = (SimpleDraweeView) rootView.findViewById(R.id.sv_xn_line);//最后一个广告图片
		//悬浮广告对象点击事件
		xnImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "video_xn_ziliao", "视频领取资料的点击次数");
				VideoManager.getInstance().sendCourseBroadcast(5, null, null, ApiConfig.xnUrl);
			}
		});
		//最后一个广告对象的事件
		xnLineImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(context, "video_xn_ziliao", "视频领取资料的点击次数");
				VideoManager.getInstance().sendCourseBroadcast(5, null, null, ApiConfig.xnUrl);
			}
		});
		// The lists are created empty here and only cleared later, so loadLectures fails if called
		// before createView.
		lectures = new ArrayList<>();
		chapterNames = new ArrayList<>();
		chapterPositions = new ArrayList<>();
		titleList = new ArrayList<>();

		return rootView;
	}

	/**
	 * 加载讲座列表
	 */
	public void loadLectures() {
		// Every call rebuilds the counts and lists from scratch.
		freeCount = 0;
		totalCount = 0;
		chapterPositions.clear();
		chapterNames.clear();
		lectures.clear();
		if(null!=noNetImage) {
			noNetImage.setVisibility(View.GONE);
		}
		if (userInfo.isShowChapterName()) {
			// 显示章节数据的
			List<Chapters> chapters = VideoRepository.getInstance(context).getVideoByInfo(context, userInfo).getChapters();
			for (int i = 0; i < chapters.size(); i++) {
				if (chapters.get(i).lectures != null) {
					totalCount += chapters.get(i).lectures.size();
				}
				// Recorded after adding this chapter's lectures, so the value is the row where the
				// next chapter's placeholder lands.
				chapterPositions.add(totalCount + i + 1);// 记录章节在listview中的位置
				chapterNames.add("第" + (i + 1) + "章：" + chapters.get(i).getChapterName());//拼接章节并放入到集合中
				if (userInfo != null) {
					if (userInfo.isShowChapterName()) {
						// The blank Lecture keeps lectures aligned with list rows; it is added
						// even for a chapter whose lectures are null.
						lectures.add(new Lecture());
					}
				}
				if (chapters.get(i).lectures != null) {
					if (chapters.get(i).lectures.size() > 0) {
						lectures.addAll(chapters.get(i).lectures);
					}
				}
			}
		} else {
			//不显示章节数据的
			Video tempChapters = VideoRepository.getInstance(context).getVideoByInfo(context, userInfo);
			List<Lecture> tempLectures = tempChapters.getLectures();
			// Null lectures leave the list empty and totalCount at 0.
			if (tempLectures != null) {
				lectures.addAll(tempLectures);
				totalCount = lectures.size();
			}
		}
		// 试看模式下，未关注时只开放前三节
		if (VideoManager.getInstance().isPopupTestEnabled(context) && UserInfoUtils.isLogin2()) {
			for (Lecture lecture : lectures) {
				if (lecture.id != 0) {
					freeCount++;// 统计讲座数目，跳过章节占位项
				}
				if (!VideoHelper.getInstance().isAlreadyFocusOn()) {//没有关注的情况下  锁定三节课后的视频
					// freeCount already includes this lecture, so real lectures counted 1 to 3
					// open and the fourth onward lock; a placeholder takes the count so far, so
					// headers after the third lecture are locked too.
					if (freeCount <= 3) {
						lecture.isLock = false;
					} else {
						lecture.isLock = true;
					}
				} else {
					lecture.isLock = false;
				}

			}
		}
		// 重新请求数据
		noNetImage.setOnClickListener(new View.OnClickListener() {//无网络状态下的点击事件
			@Override
			public void onClick(View v) {
				if (!VideoUtils.isNetworkConnected(context)) {
					return;
				} else {
					((VideoPlayActivity) context).refreshOrPlay();
					noNetImage.setVisibility(View.GONE);
					listView.setVisibility(View.VISIBLE);
				}
			}
		});
		// Offline with lectures still shows the list; only an empty list offline shows the error
		// image, returning before the adapter and listeners are set.
		if (!VideoUtils.isNetworkConnected(context) && lectures.size() <= 0) {//没有网络且列表为空时显示无网络页面
			// 显示无网络状态
			noNetImage.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
			return;
		} else {
			noNetImage.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		}

		currentLectureId = ((VideoPlayActivity) context).getVideoId();//拿到当前的播放视频
		// Lectures are matched by String.valueOf(id); if several match, the last wins.
		for (int i = 0; i < lectures.size(); i++) {
			if (currentLectureId.equals(String.valueOf(lectures.get(i).id))) {
				currentIndex = i;
				((VideoPlayActivity) context).lecturePosition = i;
			}
		}
		((VideoPlayActivity) context).applyUploadProgress(lectures);

		if (adapter == null) {
			adapter = new LectureAdapter();
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		scrollToSelected();
		// Read by the adapter for the trial label; a null course hides that label.
		course = VideoRepository.getInstance(context).getCourse(context, ((VideoPlayActivity) context).dicCodeId,
				userInfo.getCourseId());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Header filtering applies only when chapter names show, since only then do
				// headers exist.
				if (userInfo != null && userInfo.isShowChapterName()) {//播放点击事件

					/**
					 * 当前正在播放的讲座或第一项被点击且未锁定时不处理；点击章节名时也不处理
					 */
					if (currentIndex != position && position != 0 || lectures.get(position).isLock) {
						// && binds tighter than ||, so the test reads (not current and not row 0)
						// or locked: a locked row goes on even if current, a header in
						// chapterPositions returns here, and row 0 or the current row returns in
						// the else branch.
						for (int i = 0, size = chapterPositions.size(); i < size; i++) {//点击的是章节名称则不处理
							if (chapterPositions.get(i) == position) {
								return;
							}
						}
					} else {
						return;
					}
				}

				// 播放视频
				long clickTime = System.currentTimeMillis();
				long interval = clickTime - lastClickTime;
				// The guard runs after the header filter, so clicks on headers or the current row
				// do not reset lastClickTime.
				if (interval < 2000) {//限制点击时间在两秒之内
					ToastUtils2.show(context, "别着急，别点那么快...", Toast.LENGTH_SHORT);
					return;
				}
				lastClickTime = clickTime;
				// Users without an id above 0 get register broadcast 14 instead of playback.
				if (userInfo != null && userInfo.getUserId() > 0) {//是用户，放行
					if (position < lectures.size()) {//防止崩溃
						// A locked row stores the popup flag and its row in preferences before
						// focus broadcast 2.
						if (lectures.get(position).isLock) {//如果其他的视频包含有锁定的状态
							SpUtils.putBoolean(context, "playVipVideoPop", true);
							SpUtils.putInt(context, "playVipOtherPosition", position);
							// 调用试听视频弹框
							VideoManager.getInstance().sendFocusBroadcast(2);
						} else {
							// The per-course study flag is cleared and the player paused, with
							// auto-play-next off, before the switch.
							SpUtils.putBoolean(context, "study" + lectures.get(position).getCourseId(), false);
							((VideoPlayActivity)context).pausePlayer();
							((VideoPlayActivity) context).player.autoPlayNext = false;
							playVideoAt(position);
						}
					}
				} else {//不是用户，提示必须要登陆才能播放此部分视频
					VideoManager.getInstance().sendCourseBroadcast(14, null, null, "r_spbftczc_videoregister");
				}
			}
		});

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				// Row 0 at the top means no scrolling yet, so the bottom ad logic is skipped, even
				// for a list that fits on screen.
				if(firstVisibleItem !=0) {
					if(firstVisibleItem + visibleItemCount ==totalItemCount) {
						if(!xnLineEnabled) {
							return ;
						}
						if(!userInfo.isVipUser()) {
							View lastChild = listView.getChildAt(listView.getChildCount()-1);
							// The last child's bottom must sit flush with the list height, so the
							// list is scrolled fully to its end.
							if(lastChild != null && lastChild.getBottom() == listView.getHeight()) {
								if(canShowXn) {
									xnLineImage.setVisibility(View.VISIBLE);
									handler.sendEmptyMessageDelayed(2, 2000);
								}
								canShowXn = false;
							}
						}else {
							return ;
						}
					}else {
						// Leaving the end arms the bottom ad again.
						canShowXn = true;
					}
				}
			}
		});

	}

	/**
	 * 开启小牛图片定时缩放动画
	 */
	public void startXnTimer() {
		// Any earlier timer is cancelled first, so repeated calls from onResume and showXnAd do
		// not stack timers.
		if (timer != null && timerTask != null) {
			timer.cancel();
			timerTask.cancel();
			timer = null;
			timerTask = null;
		}
		// Only a visible floating ad gets a timer; for VIP users both ads are hidden instead.
		if (xnImage.getVisibility() == View.VISIBLE) {
			if (userInfo.isVipUser()) {
				xnImage.setVisibility(View.GONE);
				xnLineImage.setVisibility(View.GONE);
			} else {
				timer = new Timer();
				timerTask = new TimerTask() {
					@Override
					public void run() {
						handler.sendEmptyMessage(1);
					}
				};
				// With xnInterval 0 the timer exists but nothing is scheduled. Example: 5 gives a
				// first pulse after 5000 ms and one every 5000 ms after.
				if (xnInterval > 0) {
					timer.schedule(timerTask, xnInterval * 1000, xnInterval * 1000);
				}
			}
		}
	}
	/**
	 * 刷新Vip信息
	 */
	public void refreshUserInfo() {
		// Does nothing before the first load, since no rows exist to redraw.
		if (null != adapter) {
			userInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(context);
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Cancels the ad timer and drops every pending message, including a queued ad hide, network
	 * warning or dialog, so none fires after release.
	 */
	public void release() {
		if (timer != null && timerTask != null) {
			timer.cancel();
			timerTask.cancel();
			timer = null;
			timerTask = null;
		}
		if(null!=handler) {
			handler.removeCallbacksAndMessages(null);
		}
	}
	/**
	 * 播放指定位置的讲座，未登录、非VIP或被锁定时弹出对应提示
	 *
	 * @param position
	 */
	public void playVideoAt(final int position) {
		Log.e("NewVideoPager", " playotherVideo position:" + position);
		// Out-of-range positions return before anything, including the progress save.
		if (position >= lectures.size()) {
			return;
		}
		// Progress of the lecture being left is saved first, even when a gate below blocks the
		// switch.
		saveProgress(((VideoPlayActivity) context).player.getWatchTime());
		Message msg = new Message();
		msg.what = 3;
		msg.arg1 = position;
		// Sent rather than called, so the warning runs on a later pass of the handler's looper,
		// after playLecture has started the new lecture when this runs on that looper's thread.
		handler.sendMessage(msg);
		// VIP讲座
		if (null != userInfo && lectures.get(position).getType() == 1) {
			// Type 1 lectures need a logged-in VIP user: without a user id the row is stored and
			// login broadcast 1 sent; a non-VIP user gets playback stopped and dialog message 4.
			if (userInfo.getUserId() <= 0) {
				// 用户未登录
				SpUtils.putInt(context, "playVipOtherPosition", position);
				// 调用登录
				VideoManager.getInstance().sendCourseBroadcast(1, null, null, "");
				return;
			} else if (!userInfo.isVipUser()) {
				// 用户没有Vip权限
				SpUtils.putBoolean(context, "playVipVideoPop", true);
				SpUtils.putInt(context, "playVipOtherPosition", position);
				// 弹框提示购买课程
				((VideoPlayActivity)context).stopPlayback();
				handler.sendEmptyMessage(4);
				return ;
			}
		}
		// 设置是否是需要判断三节课弹出升级
		if (VideoManager.getInstance().isPopupTestEnabled(context)
				&& !VideoHelper.getInstance().isAlreadyFocusOn() && lectures.get(position).isLock) {
			// The trial gate repeats the row click's check for callers that come here directly,
			// rechecking the follow state along with the lock flag.
			SpUtils.putBoolean(context, "playVipVideoPop", true);
			SpUtils.putInt(context, "playVipOtherPosition", position);
			// 调用试听视频弹框
			VideoManager.getInstance().sendFocusBroadcast(2);
			return;
		}

		playLecture(position);
	}

	/**
	 * 切换讲座播放
	 */
	public void playLecture(int position) {
		// Set first so the redraw below marks this row as playing.
		currentIndex = position;
		Lecture lecture = lectures.get(position);
		((VideoPlayActivity) context).videoId = String.valueOf(lecture.id);
		((VideoPlayActivity) context).lectureId = lecture.id;
		((VideoPlayActivity) context).chapterId = lecture.chapterId;
		((VideoPlayActivity) context).videoName = lecture.lectureName;
		((VideoPlayActivity) context).lecturePosition = position;
		((VideoPlayActivity) context).playType = 0;
		((VideoPlayActivity) context).playProgress = lecture.videoPosition;
		((VideoPlayActivity) context).resetRetryFlags();
		((VideoPlayActivity) context).playDuiaVideo(String.valueOf(lecture.id));
		((VideoPlayActivity) context).notifyLectureListChanged();
		((VideoPlayActivity) context).resetPlayer();
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
		scrollToSelected();
	}

	/**
	 * 重新初始化数据并加载讲座列表
	 */
	public void reload() {
		// initData runs before the rebuild; the existing adapter is kept and notified.
		initData();
		loadLectures();
	}

	/**
	 * Type 0 rows are chapter headers, pinned by the list while scrolling; type 1 rows are
	 * lectures read from lectures at the same position.
	 */
	private class LectureAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionListAdapter {
		private LayoutInflater inflater;

		public LectureAdapter() {
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// Equals lectures.size() when each chapter added a placeholder, e.g. 5 lectures in 2
			// chapters give 7 rows.
			if (userInfo != null && userInfo.isShowChapterName()) {
				return totalCount + chapterNames.size();
			} else {
				return totalCount;
			}
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself; callers read lectures directly instead.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public int getViewTypeCount() {
			return 2;// 返回2个view
		}

		@Override
		public int getItemViewType(int position) {
			// Row 0 is always a header when chapter names show; the other headers come from
			// chapterPositions.
			if (userInfo != null && userInfo.isShowChapterName()) {
				if (position == 0) {
					return 0;
				} else {
					for (int i = 0, size = chapterPositions.size(); i < size; i++) {
						if (position == chapterPositions.get(i)) {
							return 0;
						}
					}
					return 1;
				}
			} else {
				return 1;
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			LectureViewHolder lectureViewHolder = null;
			ChapterViewHolder chapterViewHolder = null;
			int type = getItemViewType(position);
			// Holders are made only for fresh views; a recycled view arrives with the same type,
			// so its tag matches the holder cast below.
			if (convertView == null) {
				if (type == 0) {
					chapterViewHolder = new ChapterViewHolder();
					convertView = inflater.inflate(R.layout.video_pager_title_lv_item, parent, false);
					chapterViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
					chapterViewHolder.chapterIcon = (ImageView) convertView.findViewById(R.id.iv_show_chapter);
					convertView.setTag(chapterViewHolder);
				} else if (type == 1) {
					lectureViewHolder = new LectureViewHolder();
					convertView = inflater.inflate(R.layout.video_lv_videopager_item, parent, false);
					lectureViewHolder.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
					lectureViewHolder.iconView = (ImageView) convertView.findViewById(R.id.iv_show);
					lectureViewHolder.cacheStateView = (TextView) convertView.findViewById(R.id.tv_show_videoCacheState);
					lectureViewHolder.lengthView = (TextView) convertView.findViewById(R.id.tv_videolist_timelength);
					lectureViewHolder.studyNumView = (TextView) convertView.findViewById(R.id.tv_videolist_pernum);
					lectureViewHolder.progressView = (TextView) convertView.findViewById(R.id.tv_videolist_progress);
					lectureViewHolder.pointView = (ImageView)convertView.findViewById(R.id.iv_padding_point);
					convertView.setTag(lectureViewHolder);
				}
			} else {
				if (type == 0) {
					chapterViewHolder = (ChapterViewHolder) convertView.getTag();
				} else if (type == 1) {
					lectureViewHolder = (LectureViewHolder) convertView.getTag();
				}
			}

			if (type == 0) {
				// Row 0 shows chapter 1; a row equal to chapterPositions[i] shows chapter i+2,
				// stored at chapterNames index i+1.
				if (position == 0) {
					chapterViewHolder.titleView.setText(chapterNames.get(0));
				} else {
					for (int i = 0, size = chapterPositions.size(); i < size; i++) {
						if (position == chapterPositions.get(i)) {
							chapterViewHolder.titleView.setText(chapterNames.get(i + 1));
						}
					}
				}
                // The finished-chapter icon is looked up through the chapterId of the first lecture
                // after this header. A chapter without lectures shows no icon.
                if (userInfo.getUserId() > 0) {
                    if (position + 1 < lectures.size() && lectures.get(position + 1).id != 0) {
                        PlayStateChapterByUser playState = PlayStateManager.getInstance().getChapterPlayState(
                                context, lectures.get(position + 1).getChapterId());
                        if (playState != null && playState.getIsSeeFinish() == 1) {
                            chapterViewHolder.chapterIcon.setVisibility(View.VISIBLE);
                        } else {
                            chapterViewHolder.chapterIcon.setVisibility(View.GONE);
                        }
                    } else {
                        chapterViewHolder.chapterIcon.setVisibility(View.GONE);
                    }
                } else {
                    chapterViewHolder.chapterIcon.setVisibility(View.GONE);
                }
			} else if (type == 1) {
				if (position < lectures.size()) {
                    // The user's upload record for this lecture decides between the finished and
                    // unfinished icon.
                    UploadBean bean = UploadRecordManager.getInstance().findByLectureAndUser(
                            lectures.get(position).getId(), userInfo.getUserId(), context);
                    // 讲座信息
					lectureViewHolder.titleView.setText(lectures.get(position).lectureName);

					// The lock icon takes precedence over the playing mark and the upload icon.
					if (lectures.get(position).isLock) {
						lectureViewHolder.iconView.setImageResource(R.drawable.video_lock);
						lectureViewHolder.titleView.setTextColor(context.getResources().getColor(
								R.color.videolist_section_name_tv_color));
					} else {
						if (position == currentIndex) {
							lectureViewHolder.iconView.setVisibility(View.VISIBLE);
							lectureViewHolder.iconView.setImageResource(R.drawable.xiazai_4_3x);
							lectureViewHolder.titleView.setTextColor(context.getResources().getColor(
									R.color.videolist_section_name_ing_tv_color));
						} else {
							lectureViewHolder.titleView.setTextColor(context.getResources().getColor(
									R.color.videolist_section_name_tv_color));
							lectureViewHolder.iconView.setVisibility(View.VISIBLE);
                            if (null != bean) {
                                if (bean.getIsFinish() == 1) {
                                    lectureViewHolder.iconView.setImageResource(R.drawable.xiazai_1_3x);
                                } else {
                                    lectureViewHolder.iconView.setImageResource(R.drawable.xiazai_2_3x);
                                }
                            } else {
                                lectureViewHolder.iconView.setImageResource(R.drawable.xiazai_2_3x);
                            }
						}
                    }
					boolean isShowShiTing = true;
					// appType 2 sets the user's VIP course flag and keeps the trial label
					// possible; otherwise no course or course type 0 or 3 suppresses it. The label
					// shows only on type 0 lectures for non-VIP users.
					if (ApiConfig.appType == 2) {
						userInfo.setIsVipCourse(1);
					} else if (course == null || course.getType() == 0 || course.getType() == 3) {
						isShowShiTing = false;
					}
					// 视频显示状态
					if (lectures.get(position).getType() == 0 && !userInfo.isVipUser() && isShowShiTing) {
						lectureViewHolder.cacheStateView.setVisibility(View.VISIBLE);
						lectureViewHolder.cacheStateView.setTextColor(context.getResources().getColor(
								R.color.videolist_section_shiting_tv_color));
						lectureViewHolder.cacheStateView.setText("试听");
					} else {
						lectureViewHolder.cacheStateView.setVisibility(View.INVISIBLE);
					}
					// Download state overrides the trial label: "true" shows cached, "false" shows
					// downloading, and any other value leaves the label as set above.
					if(cacheManager.existsByDuiaId(lectures.get(position).id)) {
						String status = cacheManager.getDownloadState2(lectures.get(position).id);
						if (status.equals("true")) {
							lectureViewHolder.cacheStateView.setVisibility(View.VISIBLE);
							lectureViewHolder.cacheStateView.setTextColor(
									context.getResources().getColor(R.color.video_state_yilixian_bg));
							lectureViewHolder.cacheStateView.setText("已缓存");
						} else if(status.equals("false")) {
							lectureViewHolder.cacheStateView.setVisibility(View.VISIBLE);
							lectureViewHolder.cacheStateView.setTextColor(context.getResources().getColor(R.color.video_state_dowing_bg));
							lectureViewHolder.cacheStateView.setText("下载中");
						}else {
							if(lectureViewHolder.cacheStateView.getVisibility() == View.INVISIBLE) {
								lectureViewHolder.cacheStateView.setVisibility(View.INVISIBLE);
							}
						}
					}
					//视频时长与学习人数
					if (!TextUtils.isEmpty(lectures.get(position).getVideoLength())) {
						// Lengths containing ':' show as given; others are whole seconds, e.g.
						// "95" becomes 95000 ms before formatting, and a non-numeric value throws
						// NumberFormatException.
						if (lectures.get(position).getVideoLength().contains(":")) {
							lectureViewHolder.lengthView.setText(lectures.get(position).getVideoLength() + "时长");
						} else {
							long jj = Long.parseLong(lectures.get(position).getVideoLength()) * 1000;//秒转毫秒
							lectureViewHolder.lengthView.setText(TimeFormatUtils.formatMillis(jj) + "时长");
						}
					}
					// A zero study count hides both the count and its separator dot.
					if (lectures.get(position).getStudyNum() == 0) {
						lectureViewHolder.studyNumView.setVisibility(View.GONE);
						lectureViewHolder.pointView.setVisibility(View.GONE);
					} else {
						lectureViewHolder.studyNumView.setVisibility(View.VISIBLE);
						lectureViewHolder.pointView.setVisibility(View.VISIBLE);
						lectureViewHolder.studyNumView.setText(lectures.get(position).getStudyNum() + "人学习");
					}

					int progress = lectures.get(position).getProgress();
					// Progress is the stored percentage from saveProgress; 0 reads as not yet
					// studied.
					if (progress == 0) {
						lectureViewHolder.progressView.setText("未学习");
					} else {
						lectureViewHolder.progressView.setText("播放至" + progress + "%");
					}
				}
			}

			return convertView;
		}

		@Override
		public boolean isItemViewTypePinned(int viewType) {
			if (viewType == 0) {
				return true;
			}
			return false;
		}
	}

	private class ChapterViewHolder {
		TextView titleView;
        ImageView chapterIcon;
	}

	private class LectureViewHolder {
		TextView titleView;
		ImageView iconView;
		TextView cacheStateView;
		TextView lengthView;
		TextView studyNumView;
		TextView progressView;
		ImageView pointView;
	}

}
