/*
 * Lists the videos already cached for one course, optionally narrowed to one dic code, and lets
 * the user play one, check several and delete them, or open a bottom popup to cache more. Data
 * flows from DownLoadVideoManager through loadListItems, which refreshes study counts and lengths
 * from VideoRepository and flattens the videos into listItems of chapter-title and video rows that
 * VideoListAdapter renders. Deletions go through deleteVideoById and then rebuild the same list in
 * place. initLayout, initView and initResources must all run before initData, because initData
 * uses the views, the download manager and the intent ids they set up.
 */
package com.evdanix.video.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.util2.ApplicationHolder;
import app.util2.CacheDirUtils;
import app.util2.FileUtils;
import app.util2.SdCardPrefs;
import app.util2.SpUtils;
import app.util2.StorageUtils;
import app.util2.ToastUtils2;
import app.util2.VideoManager;

import tools.TimeFormatUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.view.DownloadPopup;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.data.dao.DownLoadCourseManager;
import app.data.dao.DownLoadVideoManager;
import app.data.dao.LectureNotesManager;
import app.data.dao.UserVideoInfoManager;
import app.data.dao.VideoRepository;
import app.config.OnlineConfigManager;
import config.ApiConfig;

@NBSInstrumented
/**
 * 课程下已缓存列表
 *
 */
public class NewHasCacheActivity extends BaseActivity {
	/** Milliseconds between two share invitations in the cached-video player (online config Share_Interval; 0 = none). */
	public static long reminderInterval = 0L;
	/**
	 * Created in initRepositories during initResources; it stays null until then, so every list
	 * load depends on that step.
	 */
	public DownLoadVideoManager downloadManager;
	public VideoRepository videoRepository;
	/**
	 * Both ids come from intent extras and are -1 when absent; a dicCodeId above 0 selects the
	 * per-dic-code query in loadListItems.
	 */
	public int dicCodeId;
	public int courseId;

	/**
	 * Flattened rows shown by the adapter: type 1 chapter titles and type 0 videos. loadListItems
	 * clears and refills this same instance, so the adapter never needs replacing.
	 */
	private List<ListItem> listItems;
	private VideoListAdapter listAdapter;
	/**
	 * Video rows only, in query order; the selection count and findPositionById both measure
	 * against this list rather than listItems.
	 */
	private List<DownLoadVideo> downloadedVideos;
	
	private TextView barTitle;
	private TextView backTitle;
	private TextView rightText;
	private ImageView rightIcon;
	private LinearLayout backLayout;
	
	private LinearLayout editLayout;
	private TextView selectAllText;
	private TextView deleteText;
	
	private RelativeLayout lineTop;
	
	private SwipeMenuListView listView;
	private TextView cacheSizeText;
	private ProgressBar progressBar;
	
	private RelativeLayout addLayout;
	
	private RelativeLayout rootLayout;	// 根视图（底部弹窗需要用到）
	private View lineView;
	private DownloadPopup downloadPopup;
	public int appType;

	/**
	 * Mirrors the select-all button: true while its label reads 取消, false while it reads 全选.
	 */
	private boolean allSelected = false;
	private Context appContext;
	private UserVideoInfo userVideoInfo;// 用户信息
	/**
	 * Read from the intent in initLayout, before initView uses it to hide the divider.
	 */
	private boolean showLine = true;

    /**
     * Handler created without a Looper, so it binds to the thread that builds the activity; it
     * reacts only to message code 2184, which shows a fixed toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==2184){
                ToastUtils2.show(getApplicationContext(),"目前您的微信版本过低或未安装微信，需要安装微信才能使用",0);
            }
        }
    };

	public boolean hasExternalSd = false;
	/**
	 * Set in initResources from the datares config value and passed to DownloadPopup.downloadVideo
	 * when onResume resumes a download.
	 */
	private int dataResState = 0;	// 是否允许非wifi状态相关数据，默认0不允许
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		// The instrumentation enter and exit calls bracket every branch, which is why the early
		// network return calls onClickEventExit itself.
		NBSActionInstrumentation.onClickEventEnter(v, this);

		if (v.getId() == R.id.action_bar_back) {
			finish();
		} else if (v.getId() == R.id.tv_bar_right) {
			// Leaving edit mode only hides the bar and syncs the select-all label with
			// allSelected; check marks are kept for the next time edit mode opens.
			if (editLayout.getVisibility() == View.VISIBLE) {
				editLayout.setVisibility(View.GONE);
				lineTop.setVisibility(View.GONE);
				if(!allSelected){
					selectAllText.setText("全选");
				}else{
					selectAllText.setText("取消");
				}
				rightText.setText("编辑");
				
			} else {
				editLayout.setVisibility(View.VISIBLE);
				lineTop.setVisibility(View.VISIBLE);
				rightText.setText("完成");
			}
		} else if (v.getId() == R.id.select_all) {
			// Toggles every row, title rows included; only checked video rows count later for
			// deletion.
			if (!allSelected) {
				selectAllText.setText("取消");
				allSelected = true;
				
				for(ListItem li : listItems){
					li.setChecked(true);
				}
			} else {
				selectAllText.setText("全选");
				allSelected = false;
				
				for(ListItem li : listItems){
					li.setChecked(false);
				}
			}
			if(listView.getAdapter() != null)
				listAdapter.notifyDataSetChanged();
		} else if (v.getId() == R.id.delete) {
			// Delete proceeds only if at least one checked row is a video; checked title rows
			// alone lead to the "nothing to delete" toast.
			if (null != listView.getAdapter()) {
				boolean deleteEnable = false;
				for(ListItem item : listItems){
					if(item.isChecked() && item.getType() == 0){
						deleteEnable = true;
						break;
					}
				}
				if(deleteEnable){
					showDeleteDialog();
				}else{
					ToastUtils2.show(ApplicationHolder.getApplication(), "没有数据可以删除", 0);
				}
			}
		} else if (v.getId() == R.id.rl_addnewvideo) {
			// Without a network the download popup is never opened.
			if (!VideoUtils.isNetworkAvailable(ApplicationHolder.getApplication())) {
				ToastUtils2.show(ApplicationHolder.getApplication(), getResources().getString(R.string.ssx_no_net), 0);
				NBSActionInstrumentation.onClickEventExit();
				return;
			}
			// The popup toggles only when VideoManager allows downloading for this dic code and
			// course.
			if(VideoManager.getInstance().checkCanDownload(this,dicCodeId, courseId)){
				toggleDownloadPopup();
			}
		}
		
		NBSActionInstrumentation.onClickEventExit();
	}
	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		//刷新底部缓存进度条
		refreshCacheFooter();
		//刷新缓存弹窗用户信息
		if(downloadPopup != null){
			downloadPopup.reloadUserInfo();
		}
		//判断是否断网，续缓存弹窗显示
		if(downloadPopup != null && downloadPopup.isShowing() && downloadPopup != null && downloadPopup.isShowing()
				&& SpUtils.getBoolean(ApplicationHolder.getApplication(), "isgoonvideo", false)
				&& !SpUtils.getBoolean(ApplicationHolder.getApplication(), "is_start_234cache", false)){
			downloadPopup.downloadVideo(downloadPopup.selectedPosition,dataResState);
		}
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// Each lifecycle override brackets the super call with the performance agent's start or
		// stop hooks.
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	@Override
	public void onRestart(){
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode ,getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void initLayout() {

		// The status bar styling is applied before setContentView inflates the layout.
		ImmersionBar.with(this)
				.fitsSystemWindows(true)
				.statusBarDarkFont(true, 0.2f)
				.statusBarColor(R.color.white)
				.navigationBarEnable(false).init();

		setContentView(R.layout.video_activity_newhascache);
		// This flag gates the storage-path dialog and switches the footer to the SD card summary
		// in refreshCacheFooter.
		hasExternalSd = StorageUtils.hasExternalPath(ApplicationHolder.getApplication());		// 检测是否有外置sd卡
		if(getIntent() != null){
			showLine = getIntent().getBooleanExtra("isShowline", true);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();

	}

	@Override
	public void initData() {
		
		// Relies on initView having bound these views; a null field here means initView has not
		// yet run.
		barTitle.setText(getString(R.string.newhascachetitile));
		rightText.setText(getString(R.string.newhascacherightbar));
		rightIcon.setVisibility(View.INVISIBLE);
		backTitle.setText("   ");
		
		rightText.setVisibility(View.VISIBLE);			//初始有编辑功能
		
		listItems = new ArrayList<ListItem>();
		if(dicCodeId > 0){
			initDownloadPopup();
		}else{
			initDownloadPopup();
		}
		
		// The swipe menu has a single item, so index 0 is the delete button; swipes on title rows
		// do nothing. The row is deleted, then the list is rebuilt and redrawn.
		listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
		
		@Override
		public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
			if(listItems.get(position).getType() == 0 && index == 0){
				long duiaId = listItems.get(position).getVideo().getDuiaId();
				Log.e("NewHasCacheActivity","onMenuitemClick position : " + position + " index:" + index + " duiaId:" + duiaId + "path：" + downloadManager.getFilePath2(listItems.get(position).getVideo().getDuiaId()));
				deleteVideoById(listItems.get(position).getVideo().getDuiaId(), courseId);
				loadListItems();
				listAdapter.notifyDataSetChanged();
			}
			return false;
		}
		});
		
		// In edit mode a tap on a video toggles its check; outside edit mode it starts playback.
		// Taps on title rows are ignored in both modes.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			NBSActionInstrumentation.onItemClickEnter(view, position, this);
			if(editLayout.getVisibility() == View.VISIBLE && listItems.get(position).getType() == 0){
				if(listItems.get(position).isChecked()){
					listItems.get(position).setChecked(false);
				}else{
					listItems.get(position).setChecked(true);
				}
				// Counts +1 per checked video and -1 per unchecked one, so the total is +size only
				// when all are checked and -size only when none are. Example: with 3 videos and 2
				// checked, the count is 2-1=1; that matches neither +3 nor -3, so the label falls
				// back to 全选.
				int checkCount = 0;
				for(ListItem li : listItems){
					if(li.getType() == 0){
						if(li.isChecked()){
							checkCount++;
						}else{
							checkCount--;
						}
					}
				}
				if((checkCount > 0 && checkCount == downloadedVideos.size()) || (checkCount < 0 && Math.abs(checkCount) == downloadedVideos.size())){
					if(checkCount > 0){
						selectAllText.setText("取消");
						allSelected = true;
						for(ListItem li : listItems){
							li.setChecked(true);
						}
					}else{
						selectAllText.setText("全选");
						allSelected = false;
						for(ListItem li : listItems){
							li.setChecked(false);
						}
					}
				}else{
					selectAllText.setText("全选");
					allSelected = false;
				}
				listAdapter.notifyDataSetChanged();
			}else if(editLayout.getVisibility() == View.GONE && listItems.get(position).getType() == 0){
				// Before playback the user info is saved with this course, dic code and the skuId
				// extra (0 when absent), so the player reads the same context.
				Log.e("NewVideoPager", "跳转播放  Lsuu："+listItems.get(position).getVideo().getUu() + " lsvu:" +listItems.get(position).getVideo().getVu()+" uvi.sku:"+ userVideoInfo.getSkuId());
				userVideoInfo.setCourseId(courseId);
				userVideoInfo.setDicCodeId(dicCodeId);
				userVideoInfo.setSkuId(getIntent().getIntExtra("skuId",0));

				UserVideoInfoManager.getInstance().saveUserVideoInfo(getBaseContext(), userVideoInfo);
				Intent intent = new Intent(appContext, VideoPlayActivity.class);
				intent.putExtra("cacheVideoPlayPath", listItems.get(position).getVideo().getFilePath());
				intent.putExtra("id", listItems.get(position).getVideo().getDuiaId());
				intent.putExtra("chapterId", listItems.get(position).getVideo().getChapterId());
				if(userVideoInfo.isShowChapterName()){
					intent.putExtra("chapterRank", "第"+listItems.get(position).getVideo().getMyChapterId() + "章:"+listItems.get(position).getVideo().getChapterName());
				}
				intent.putExtra("videoName", listItems.get(position).getVideo().getTitle());
				intent.putExtra("diccodeName", listItems.get(position).getVideo().getDiccodeName());
				// play_progress carries the video's index in downloadedVideos, not a time offset;
				// findPositionById returns 0 when the id is not found.
				intent.putExtra("play_progress", findPositionById(listItems.get(position).getVideo().getDuiaId()));
				intent.putExtra("fromapp", true);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			NBSActionInstrumentation.onItemClickExit();
		}

	});
		
	}

	
	@Override
	public void initView() {
		// Needs the content view from initLayout; findViewById returns null for every view if
		// setContentView has not run.
		barTitle = (TextView) findViewById(R.id.bar_title);
		backTitle = (TextView) findViewById(R.id.back_title);
		rightText = (TextView) findViewById(R.id.tv_bar_right);
		rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
		backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
		editLayout = (LinearLayout) findViewById(R.id.edit_ll);
		selectAllText = (TextView) findViewById(R.id.select_all);
		deleteText = (TextView) findViewById(R.id.delete);
		lineTop = (RelativeLayout) findViewById(R.id.linetop);
		
		listView = (SwipeMenuListView) findViewById(R.id.lv_newcache);
		cacheSizeText = (TextView) findViewById(R.id.cache_size_text);
		progressBar = (ProgressBar) findViewById(R.id.foot_progress);
		
		addLayout = (RelativeLayout) findViewById(R.id.rl_addnewvideo);
		
		rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
		
		lineView = findViewById(R.id.v_line);
		if(!showLine){
			lineView.setVisibility(View.GONE);
		}
		
		// Builds one red delete item 70dp wide for each row; because it is the only item,
		// onMenuItemClick sees it as index 0.
		SwipeMenuCreator creator = new SwipeMenuCreator() {
			
			@Override
			public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0x3A,
                        0x3A)));
                // set item width
                deleteItem.setWidth(VideoUtils.dpToPx(appContext, 70));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(15);
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
			}
		};
		// Rows open the menu only when swiped to the left.
		listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
		listView.setMenuCreator(creator);
    
	}

	@Override
	public void initListener() {
		// All five views route to this activity's onClick, which dispatches by view id.
		backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);
        addLayout.setOnClickListener(this);
        selectAllText.setOnClickListener(this);
        deleteText.setOnClickListener(this);
	}
	@Override
	public void initResources() {
		// Share_Interval is parsed with Long.parseLong, so a non-numeric config value throws
		// NumberFormatException; a null or empty value leaves the previous interval unchanged.
		String share_interval = OnlineConfigManager.getInstance().getConfigValue(this, "Share_Interval");
		if((share_interval != null)&&(!share_interval.equals(""))){
			if(ApiConfig.apiEnvironment == 1){
				reminderInterval = Long.parseLong(share_interval);
			}else{
				reminderInterval = Long.parseLong(share_interval);
			}
		}

		// An empty value or "0" gives dataResState 0, and any other value gives 1.
		String datares = OnlineConfigManager.getInstance().getConfigValue(ApplicationHolder.getApplication(), "datares");
		if (datares.isEmpty()){
			dataResState = 0;
		}else{
			if (datares.equals("0")){
				dataResState = 0;
			}else{
				dataResState = 1;
			}
		}


		DownLoadCourseManager downLoadCourseManager = new DownLoadCourseManager(ApplicationHolder.getApplication());
		// Defaults of -1 make dicCodeId fail the > 0 test, so a missing extra falls back to the
		// per-course query.
		dicCodeId = getIntent().getIntExtra("diccodeId", -1);
		courseId = getIntent().getIntExtra("courseId", -1);
		appContext = getApplicationContext();
		// Falls back to a fresh UserVideoInfo when none is stored, so later code can call its
		// methods without a null check.
		userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(ApplicationHolder.getApplication());
		if(userVideoInfo == null){
			userVideoInfo = new UserVideoInfo();
		}
		userVideoInfo.setCourseId(courseId);
		// Must run before the course lookup below and before initData, since both use the managers
		// it creates.
		initRepositories();
		Course course = videoRepository.getCourse(ApplicationHolder.getApplication(), dicCodeId, courseId);
		if (course != null) {
			course.getTitle();
		}
	}
	
	/**
	 * The download manager is a new instance bound to the application; the repository comes from
	 * its getInstance accessor.
	 */
	private void initRepositories() {
		downloadManager = new DownLoadVideoManager(ApplicationHolder.getApplication());
		videoRepository = VideoRepository.getInstance(getBaseContext());
	}
	
	/**
	 * Items are loaded before the adapter is attached, so the first getCount already sees the real
	 * rows and sets the edit buttons' clickability.
	 */
	private void initDownloadPopup() {
		loadListItems();
		downloadPopup = new DownloadPopup(this, popupClickListener, "NewHasCache", rootLayout, appType, courseId,dicCodeId);
		listAdapter = new VideoListAdapter(appContext);
		listView.setAdapter(listAdapter);
	}

	
	private void loadListItems() {
		listItems.clear();
		if(dicCodeId > 0){
			// dicCodeId > 0 narrows the query to one dic code within the course; otherwise every
			// cached video of the course is returned.
			downloadedVideos = downloadManager.getDownloadedSorted(dicCodeId, courseId);
		}else{
			downloadedVideos = downloadManager.getDownloadedByCourseSorted(courseId);
		}

		// For each video whose lecture is found, the lecture is written back to the download
		// record, and its studyNum and videoLength are copied onto the in-memory object the
		// adapter shows.
		for(int i = 0; i < downloadedVideos.size(); i++){
			Lecture lecture = VideoRepository.getInstance(getBaseContext()).
					getLecture(appContext, downloadedVideos.get(i).getDuiaId());
				if(lecture != null){
					downloadManager.updateLecture(downloadedVideos.get(i).getDuiaId(), lecture);
					downloadedVideos.get(i).setStudyNum(lecture.studyNum);
					downloadedVideos.get(i).setVideoLength(lecture.videoLength);
				}
		}
		// Inserts a title row whenever the chapter changes. Chapters [1,1,2] give: title 1, video,
		// video, title 2, video. Same-chapter videos must be adjacent in the sorted result, or a
		// chapter gets more than one title; an empty result yields an empty list.
		if(userVideoInfo.isShowChapterName()){
			int chapterId = 0;
			for(int i = 0; i < downloadedVideos.size(); i++){
				// The first video emits a title row, then falls through to the equality check,
				// which adds the video row itself.
				if(i == 0){
					ListItem li = new ListItem();
					li.setVideo(downloadedVideos.get(0));
					li.setType(1);
					listItems.add(li);
					chapterId = downloadedVideos.get(0).getMyChapterId();
				}
				if(chapterId == downloadedVideos.get(i).getMyChapterId()){
					ListItem li = new ListItem();
					li.setVideo(downloadedVideos.get(i));
					li.setType(0);
					listItems.add(li);
				}else{
					ListItem liTitle = new ListItem();
					liTitle.setVideo(downloadedVideos.get(i));
					liTitle.setType(1);
					listItems.add(liTitle);
					
					chapterId = downloadedVideos.get(i).getMyChapterId();
					ListItem li = new ListItem();
					li.setVideo(downloadedVideos.get(i));
					li.setType(0);
					listItems.add(li);
				}
			}
			
		}else{
			listItems.clear();
			for(int i = 0; i < downloadedVideos.size(); i++){
				ListItem li = new ListItem();
				li.setVideo(downloadedVideos.get(i));
				li.setType(0);
				listItems.add(li);
			}
		}
	}

	/**
	 * One list row. Title rows (type 1) also hold a video, the first of their chapter, so the
	 * header text can be built from that video's chapter fields.
	 */
	public class ListItem{
		private DownLoadVideo video;
		private boolean checked = false;
		private int type = 0;			//0是视频   1是章节标题
		
		
		public DownLoadVideo getVideo() {
			return video;
		}
		public int getType(){
			return type;
		}
		public boolean isChecked() {
			return checked;
		}
		public void setVideo(DownLoadVideo video) {
			this.video = video;
		}
		public void setChecked(boolean checked) {
			this.checked = checked;
		}
		public void setType(int type){
			this.type = type;
		}
		
	}
	
	/**
	 * Reads the activity's listItems directly, so any change to that list shows only after
	 * notifyDataSetChanged.
	 */
	private class VideoListAdapter extends BaseAdapter {
		private final LayoutInflater inflater;
		public VideoListAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}
		
		@Override
		public int getCount() {
			// Each count query also enables or disables the select-all and delete buttons, so an
			// empty list makes them unclickable.
			if(listItems.size() == 0){
				selectAllText.setClickable(false);
				deleteText.setClickable(false);
			}else{
				selectAllText.setClickable(true);
				deleteText.setClickable(true);
			}
			return listItems.size();
		}

		@Override
		public Object getItem(int position) {
			return listItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
        public int getItemViewType(int position){
        	return listItems.get(position).getType();
        }

		@Override
        public int getViewTypeCount(){
        	return 2;
        }
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VideoViewHolder videoHolder = null;
			TitleViewHolder titleHolder = null;
			int viewType = getItemViewType(position);
			// Recycled views arrive per view type, so the holder stored in the tag always matches
			// the cast chosen by viewType.
			if (convertView == null) {
				switch(viewType){
				case 0:
					videoHolder = new VideoViewHolder();
					convertView = inflater.inflate(R.layout.video_item_newhascachevideo, null);
					videoHolder.coverImage = (ImageView) convertView.findViewById(R.id.iv_newhascacheitem_video);
					videoHolder.titleText = (TextView) convertView.findViewById(R.id.tv_newhascacheitem_video);
					videoHolder.lengthText = (TextView) convertView.findViewById(R.id.tv_videolist_timelength);
					videoHolder.studyNumText = (TextView) convertView.findViewById(R.id.tv_videolist_pernum);
					videoHolder.pointImage = (ImageView) convertView.findViewById(R.id.iv_videolist_point);
					convertView.setTag(videoHolder);
					break;
				case 1:
					titleHolder = new TitleViewHolder();
					convertView = inflater.inflate(R.layout.video_item_newhascache_title, null);
					titleHolder.titleText = (TextView) convertView.findViewById(R.id.tv_newhascacheitem_title);
					convertView.setTag(titleHolder);
					break;
				}
				
			}else{
				switch(viewType){
				case 0:
					videoHolder  = (VideoViewHolder) convertView.getTag();
					break;
				case 1:
					titleHolder = (TitleViewHolder) convertView.getTag();
					break;
				}
			}
			
			switch(viewType){
			case 0:
				videoHolder.titleText.setText(listItems.get(position).getVideo().getTitle());
				// Lengths that are empty or the literal "null" are not shown. Values with ':' or
				// '.' are shown as they are. Anything else is read as seconds, so "125" becomes
				// 125000 ms for formatDuration; a value that is not a number throws
				// NumberFormatException.
				if(!TextUtils.isEmpty(listItems.get(position).getVideo().getVideoLength()) && !listItems.get(position).getVideo().getVideoLength().equals("null") ){
					if(listItems.get(position).getVideo().getVideoLength().contains(":") || listItems.get(position).getVideo().getVideoLength().contains(".")){
						videoHolder.lengthText.setText(listItems.get(position).getVideo().getVideoLength()+ "时长");
					}else {
						videoHolder.lengthText.setText(TimeFormatUtils.formatDuration(Long.parseLong(listItems.get(position).getVideo().getVideoLength())*1000)+ "时长");
					}
				}
				// A study count of 0 hides both the count and its dot image.
				if(listItems.get(position).getVideo().studyNum == 0){
					videoHolder.studyNumText.setVisibility(View.GONE);
					videoHolder.pointImage.setVisibility(View.GONE);
				}else{
					videoHolder.studyNumText.setVisibility(View.VISIBLE);
					videoHolder.pointImage.setVisibility(View.VISIBLE);
					videoHolder.studyNumText.setText(listItems.get(position).getVideo().studyNum + "人学习");
				}
				
				// The cover image slot shows the check state only in edit mode, with one drawable
				// for checked rows and another for unchecked.
				if(editLayout.getVisibility() == View.VISIBLE){
					if(listItems.get(position).isChecked()){
						videoHolder.coverImage.setImageResource(R.drawable.kchc_1_3x);
					}else{
						videoHolder.coverImage.setImageResource(R.drawable.kchc_2_3x);
					}
					videoHolder.coverImage.setVisibility(View.VISIBLE);
				}else{
					videoHolder.coverImage.setVisibility(View.GONE);
				}
				break;
			case 1:
				// The header reads 第N章:name, built from the chapter id and chapter name of the
				// video the row holds.
				titleHolder.titleText.setText("第"+listItems.get(position).getVideo().getMyChapterId() + "章:"+listItems.get(position).getVideo().getChapterName());
				break;
			}
			return convertView;
		}

	}
	
	private class VideoViewHolder {
		private ImageView coverImage;
		private TextView titleText;
		private TextView lengthText;
		private TextView studyNumText;
		private ImageView pointImage;
	}
	
	private class TitleViewHolder {
		private TextView titleText;
	}

	/**
	 * Handles clicks inside the download popup: close toggles it shut, and choosing a path opens
	 * the storage dialog only when an external SD card exists.
	 */
	private View.OnClickListener popupClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			NBSActionInstrumentation.onClickEventEnter(v, this);
			if (v.getId() == R.id.pop_close_fl) {
				toggleDownloadPopup();
			}
			else if(v.getId() == R.id.pop_down_choosepath_tv){
				if(hasExternalSd){
					showChoosePathDialog();
				}else{
					ToastUtils2.show(ApplicationHolder.getApplication(), "您的手机缺少外置SD卡,无法选择!", 0);
				}
			}
			NBSActionInstrumentation.onClickEventExit();
		}
	};
	
	private void toggleDownloadPopup() {
		if (downloadPopup == null) {
			return;
		}
		if (downloadPopup.isShowing()) {
			downloadPopup.dismiss();
		} else {
			// Apps targeting SDK 21 offset the popup by the root layout's position on screen;
			// every other target uses offset 0,0.
			if(appContext.getApplicationInfo().targetSdkVersion == 21){
				int[] location = new int[2];
				rootLayout.getLocationOnScreen(location);
				downloadPopup.showAtLocation((View) findViewById(R.id.rl_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, location[0], location[1]);
			}else{
				downloadPopup.showAtLocation((View) findViewById(R.id.rl_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			downloadPopup.refresh();
		}
		// The popup's recorded download positions are cleared on both show and hide.
		if(downloadPopup.downloadedPositions != null){
			downloadPopup.downloadedPositions.clear();
		}
	}

	public PopupWindow chooseSdPopup = null;

	/**
	 * Builds a new full-screen popup on each call and colors the option that is not currently
	 * chosen differently from the chosen one. A choice writes the SD-card preference and closes
	 * the popup; the footer shows the new choice the next time refreshCacheFooter runs (on resume
	 * or after a deletion).
	 */
	public void showChoosePathDialog(){
		View rootView = LayoutInflater.from(ApplicationHolder.getApplication()).inflate(R.layout.video_dialog_choose_path, null);
		TextView phoneText = (TextView) rootView.findViewById(R.id.tv_space_phone1);
		TextView sdText = (TextView) rootView.findViewById(R.id.tv_space_sd1);

		if(SdCardPrefs.isChooseSdCard(ApplicationHolder.getApplication())){
			phoneText.setTextColor(getResources().getColor(R.color.download_video_ing_numtv_color));
			sdText.setTextColor(getResources().getColor(R.color.video_bottom));
		}else{
			phoneText.setTextColor(getResources().getColor(R.color.video_bottom));
			sdText.setTextColor(getResources().getColor(R.color.download_video_ing_numtv_color));
		}

		chooseSdPopup = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		chooseSdPopup.setFocusable(true);
		chooseSdPopup.setOutsideTouchable(true);
		chooseSdPopup.showAtLocation((View) findViewById(R.id.rl_all), Gravity.NO_GRAVITY, 0, 0);
		// Records that the path chooser has been shown, whatever the user picks.
		SdCardPrefs.setHasShownChoose(ApplicationHolder.getApplication(), true);

		phoneText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				SdCardPrefs.setChooseSdCard(ApplicationHolder.getApplication(),false);
				chooseSdPopup.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		sdText.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				SdCardPrefs.setChooseSdCard(ApplicationHolder.getApplication(),true);
				chooseSdPopup.dismiss();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	private PopupWindow deletePopup = null;
	/**
	 * The confirm popup is built once and reused; a second call while it is showing dismisses it
	 * instead.
	 */
	private void showDeleteDialog() {
		if(deletePopup == null){
			View rootView = LayoutInflater.from(appContext).inflate(R.layout.video_dialog_cacheactdelete, null);
			TextView confirmText = (TextView) rootView.findViewById(R.id.pop_confirm_tv);
			TextView cancelText = (TextView) rootView.findViewById(R.id.pop_concel_tv);
			
			deletePopup = new PopupWindow(rootView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			
			cancelText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					deletePopup.dismiss();
					NBSActionInstrumentation.onClickEventExit();
				}
			});
			
			confirmText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					NBSActionInstrumentation.onClickEventEnter(v, this);
					deletePopup.dismiss();
					// Deletion finishes looping over listItems before loadListItems clears it;
					// rebuilding inside the for-each would throw ConcurrentModificationException.
					for(ListItem item : listItems){
						if(item.isChecked() && item.getType() == 0){
							deleteVideoById(item.getVideo().getDuiaId(), courseId);
						}
					}
					loadListItems();
					listAdapter.notifyDataSetChanged();
					refreshCacheFooter();
					// Once nothing is left, the edit toggle and the edit bar are hidden, so the
					// user cannot enter edit mode on an empty list.
					if(listItems.size() == 0){
						rightText.setVisibility(View.GONE);
						editLayout.setVisibility(View.GONE);
					}
					ToastUtils2.show(appContext, "删除完毕", 0);
					NBSActionInstrumentation.onClickEventExit();
				}
			});
		}
		if(deletePopup.isShowing()){
			deletePopup.dismiss();
		}else{
			deletePopup.showAtLocation((View) findViewById(R.id.rl_all), Gravity.NO_GRAVITY, 0, 0);
		}
	}
	
	/**
	 * Removes the cached file and the download record for one video. An attached lecture note is
	 * deleted, both file and record, only when it has a non-empty save path; otherwise the note
	 * record is left in place.
	 */
	private void deleteVideoById(long id, int courseId) {
		FileUtils.deleteFile(downloadManager.getFilePath2(id));
		downloadManager.deleteVideo(id,courseId);

		LectureNotes lectureNotes = LectureNotesManager.getInstance().getNoteById(appContext, id);
		if (lectureNotes!=null){
			String path = lectureNotes.getSavePath();
			if (!TextUtils.isEmpty(path)){
				Log.e("NewHasCacheActivity","deleteFileAndDBbyId  filePath："+path);
				FileUtils.deleteFile(path);
				LectureNotesManager.getInstance().deleteNote(appContext,lectureNotes);
			}
		}
	}
	
	private void refreshCacheFooter() {
		// Defaults to the external storage figures. When an SD card exists and is chosen, the
		// summary string is split on '-' as available-total instead.
		String totalSize = StorageUtils.getExternalTotalSize(appContext);
		String hasAvailableSize = StorageUtils.getExternalAvailableSize(appContext);
        boolean isChooseSd = SdCardPrefs.isChooseSdCard(appContext);
        if(hasExternalSd && isChooseSd) {
            String storageSize = StorageUtils.getStorageSummary(StorageUtils.getAppDataDir(appContext));
            if (!TextUtils.isEmpty(storageSize)) {
                hasAvailableSize = storageSize.split("-")[0];
                totalSize = storageSize.split("-")[1];
            }
        }
		double doubleSize = CacheDirUtils.getCacheSize(appContext);
		Log.e("NewHasCacheActivity", "reloadFootPro 已缓存size："+doubleSize);
		// Cache size is treated as megabytes and formatted by formatSize.
		String cacheText = formatSize(doubleSize);
		if(cacheText.equals("0.0Byte(s)")){
			cacheSizeText.setText("已缓存0MB,剩下"+hasAvailableSize+"可用");
		}else{
			cacheSizeText.setText("已缓存"+cacheText+",剩下"+hasAvailableSize+"可用");
		}
		// Units are matched by substring, so "GB" matches "G". Sizes are scaled by 100 to keep two
		// decimals. Example: total "32G" and cache "1.50GB" give max 3200 and progress 150. With
		// cache "500.00MB", the max is multiplied by 1024 to 3276800 and progress is 50000.
		if(totalSize.contains("G")){
			if(cacheText.contains("G")){
				progressBar.setMax((int) (Double.parseDouble(totalSize.split("G")[0])*100));
				progressBar.setProgress((int) (Double.parseDouble(cacheText.split("G")[0])*100));
			}else if(cacheText.contains("M")){
				progressBar.setMax((int) (Double.parseDouble(totalSize.split("G")[0])*100) *1024);
				progressBar.setProgress((int) (Double.parseDouble(cacheText.split("M")[0])*100));
			}else if(cacheText.contains("K")){
				progressBar.setMax((int) (Double.parseDouble(totalSize.split("G")[0])*100)*1024*1024);
				progressBar.setProgress((int) (Double.parseDouble(cacheText.split("K")[0])*100));
			}
		}else if(totalSize.contains("M")){
			if(cacheText.contains("M")){
				progressBar.setMax((int) (Double.parseDouble(totalSize.split("M")[0])*100));
				progressBar.setProgress((int) (Double.parseDouble(cacheText.split("M")[0])*100));
			}else if(cacheText.contains("K")){
				progressBar.setMax((int) (Double.parseDouble(totalSize.split("M")[0])*100)*1024);
				progressBar.setProgress((int) (Double.parseDouble(cacheText.split("K")[0])*100));
			}
		}
	}
	
	/**
	 * Takes a size in megabytes: 0 gives "0MB", above 1024 divides by 1024, and anything else is
	 * shown as megabytes. Example: 1536 gives "1.50GB", 300.5 gives "300.50MB", and exactly 1024
	 * gives "1024.00MB".
	 */
	private String formatSize(double size) {
		if(size == 0){
			return "0MB";
		}else if(size > 1024){
			return new DecimalFormat("0.00").format((double)size/1024) + "GB";
		}else{
			return new DecimalFormat("0.00").format(size) + "MB";
		}
		
	}
	
	
	/**
	 * Scans linearly and returns the first matching index; a missing id returns 0, which looks the
	 * same as the first video.
	 */
	private int findPositionById(long id){
		for (int i = 0; i < downloadedVideos.size(); i++) {
			if (downloadedVideos.get(i).getDuiaId() == id) {
				return i;
			}
		}
		return 0;
	}
}
