/*
 * Shows one course as a scrollable list of lectures, optionally split into chapter title rows,
 * plus a bar for resuming the last played video. Course data comes from local storage through
 * ChapterManager. loadVideos then requests it from one of two API services and hands the result to
 * CourseCallback. refreshChapters rebuilds the fragment's shared lists (lectures, chapterTitles,
 * chapterPositions, lectureCount), and ChapterAdapter reads these lists directly to map rows to
 * titles or lectures. Lifecycle order matters: onAttach stores the activity used as Context
 * everywhere, onCreate reads the stored user info, and onCreateView builds views before loading
 * the course.
 */
package com.evdanix.video.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.video.R;
import com.evdanix.video.StudyActivity;
import config.ApiConfig;
import com.evdanix.video.api.VideoApiService;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.PlayRecords;
import com.evdanix.video.bean.PlayState;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.bean.Video;
import com.evdanix.video.db.ChapterManager;
import com.evdanix.video.db.CourseManager;
import com.evdanix.video.db.DownloadCourseDao;
import com.evdanix.video.db.DownloadVideoDao;
import com.evdanix.video.db.PlayRecordManager;
import com.evdanix.video.db.PlayStateManager;
import com.evdanix.video.db.UserInfoManager;
import com.evdanix.video.db.UserVideoInfoStore;
import com.evdanix.video.download.DownloadManager;
import com.evdanix.video.utils.FileUtils;
import com.evdanix.video.utils.NetworkUtils2;
import com.evdanix.video.view.PinnedSectionListView;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class VideoFragment extends RxFragment {
	private TextView whereStudyText;
	private RelativeLayout suspendLayout;
	private ListView listView;
	/**
	 * One entry per chapter that has lectures, in chapter order. Entry 0 labels row 0, and entry
	 * i+1 labels the row stored at chapterPositions index i.
	 */
	private List<String> chapterTitles;
	private List<Video.Chapters> chapters;
	/**
	 * Number of real lectures, without title rows. getCount adds chapterTitles.size() to it when
	 * titles are shown.
	 */
	private int lectureCount;
	/**
	 * When titles are shown, a copy of each chapter's first lecture is placed in front of that
	 * chapter, so indexes match list rows one to one. getView and getItem can then index by
	 * position for title rows as well.
	 */
	List<Video.Lecture> lectures;
	List<Integer> chapterPositions;
	ChapterAdapter adapter;
	PlayRecords playRecord;
	public Video.Course currentCourse;
	UserVideoInfo userInfo;
	private ProgressDialog loadingDialog;
	OnCourseLoadedListener courseListener;
	private DownloadVideoDao downloadVideoDao;
	private DownloadCourseDao downloadCourseDao;
	/**
	 * Course and dictionary codes captured in onCreate. onResume writes them back into the stored
	 * user info when they are non-zero.
	 */
	int courseId = 0;
	private int dicCodeId = 0;
	ImageView connErrorImage;
	Handler handler = new VideoHandler(this);
	private BroadcastReceiver receiver = new PlayReceiver(this);	
	private OnDataLoadedListener dataLoadedListener;
	public interface OnDataLoadedListener {
		void onDataLoaded();
	}
	public interface OnCourseLoadedListener {
		void onCourseLoaded(Video.Course course);
	}
	Activity activity;
    
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Kept as the Context for all later calls. onAttach runs before onCreate, which already
		// needs it to read user info.
		this.activity = activity;
        // This makes sure that the container activity has implemented
        // the callback interface. If not, it throws an exception
        try {
        	dataLoadedListener = (OnDataLoadedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnArticleSelectedListener");
        }
    }		

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The user info object is shared with refreshChapters, loadVideos, syncDownloads and the
		// adapter, which all read course ids and the title setting from it.
		userInfo = UserInfoManager.getInstance().getUserVideoInfo(activity);
		chapters = new ArrayList<Video.Chapters>();
		courseId = userInfo.getCourseId();
		dicCodeId = userInfo.getDicCodeId();
	}

	@Override
	public void onPause() {
		// The download listener is static and is cleared while paused. onResume installs a new
		// one, so download callbacks reach this fragment only while it is resumed.
		DownloadManager.setDownloadListener(null);

		super.onPause();
	}

	@Override
	public void onResume() {
		// Re-reads the stored user info, then overrides its course and dictionary codes with those
		// captured at creation (zero means keep the stored value) and saves it. This keeps the
		// fragment on its own course even if the stored values changed while it was away.
		userInfo = UserInfoManager.getInstance().getUserVideoInfo(activity);
		if(courseId != 0){
			userInfo.setCourseId(courseId);
		}
		if(dicCodeId != 0){
			userInfo.setDicCodeId(dicCodeId);
		}
		UserVideoInfoStore.getInstance().saveUserVideoInfo(userInfo, activity);
		DownloadManager.setDownloadListener(new DownloadCallback(this));
		// The play record may have changed while paused, so the resume bar and the rows are
		// refreshed.
		refreshPlayRecord();
		if(adapter != null){
			adapter.notifyDataSetChanged();
		}
		super.onResume();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		View view = inflater.inflate(R.layout.viewpager_video, null);
		downloadVideoDao = new DownloadVideoDao(activity);
		downloadCourseDao = new DownloadCourseDao(activity);
		// initViews must run first, because loading fills views it looks up and relies on the
		// loading dialog it opens.
		initViews(view);
		loadCourse();
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void initViews(View view) {

		whereStudyText = (TextView) view.findViewById(R.id.tv_whereStudy);
		suspendLayout = (RelativeLayout) view.findViewById(R.id.rl_xuanfu);
		connErrorImage = (ImageView) view.findViewById(R.id.conn_error_img);
		listView = (ListView) view.findViewById(R.id.lv_new_video);
		lectures = new ArrayList<Video.Lecture>();
		chapterTitles = new ArrayList<String>();
		chapterPositions = new ArrayList<Integer>();
		// Opened before any data arrives. refreshChapters closes it, and so does loadVideos when
		// no network is available.
		showLoading(null);
		connErrorImage.setVisibility(View.GONE);
		bindListeners();
	}

	private void bindListeners() {
		connErrorImage.setOnClickListener(new ConnErrorClickListener(this));
	}

 
	/**
	 * Loads the course from local storage if present, then refreshes it from
	 * the network
	 * */
	private void loadCourse() {
		// A cached course lets the list appear at once. loadVideos(true) then refreshes it without
		// opening another loading dialog, and with no network it leaves the cached list as it is.
		currentCourse = ChapterManager.getInstance().getCourse(activity, userInfo.getDicCodeId(), userInfo.getCourseId());
		if (currentCourse != null) {
			refreshChapters();
			loadVideos(true);
		} else {
			loadVideos(false);
		}
	}

	/**
	 * 拼接章节列表
	 * */
	public void refreshChapters() {
		// New lists are assigned instead of cleared, so the adapter, which reads these fields on
		// every call, sees the rebuilt data on the next notify.
		lectures = new ArrayList<Video.Lecture>();
		chapterTitles = new ArrayList<String>();
		chapterPositions = new ArrayList<Integer>();
		chapters = new ArrayList<Video.Chapters>();
		
		chapters = ChapterManager.getInstance().getCourseData(activity, userInfo).getChapters();
		currentCourse = ChapterManager.getInstance().getCourse(activity,userInfo.getDicCodeId(), userInfo.getCourseId());
		// The listener is told only when a course with a title is found. If no listener is set,
		// the call is skipped.
		if (currentCourse != null && currentCourse.getTitle() != null && courseListener!=null) {
			courseListener.onCourseLoaded(currentCourse);
		}
		lectureCount = 0;
		for (int i = 0; i < chapters.size(); i++) {
	
			lectureCount+=chapters.get(i).lectures.size();
			// Records where the title row of the next chapter sits when titles are shown. That row
			// comes after all lectures so far, plus one title row per non-empty chapter so far, plus the
			// first chapter's title at row 0. For chapters of 3 and 2 lectures this adds 4, then
			// 7. Row 4 is the second chapter's title, and 7 is one past the last row, since
			// getCount gives 5 + 2 = 7. getView maps a match at index i to chapterTitles.get(i +
			// 1).
			if (chapters.get(i).lectures.size() > 0) {
				chapterPositions.add(lectureCount+chapterTitles.size()+1);
				chapterTitles.add("第" + (i + 1) + "章：" + chapters.get(i).chapterName);
			}
			// Without titles, lectures is just the chapters' lectures joined in order and each row
			// is a lecture.
			if (userInfo != null && userInfo.isShowChapterName()) {
				if (chapters.get(i).lectures.size() > 0) {
					//章节标题行占位，对应该章第一讲
					lectures.add(chapters.get(i).lectures.get(0));
				}
			}
			lectures.addAll(chapters.get(i).lectures);
		}
		// The first build creates the adapter and hides the connection error image. Later builds
		// only notify it.
		if (adapter == null) {
			connErrorImage.setVisibility(View.GONE);
			adapter = new ChapterAdapter();
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		
		hideLoading();
		adapter.notifyDataSetChanged();
		// Not null here, because onAttach throws unless the activity implements the interface.
		dataLoadedListener.onDataLoaded();
		refreshPlayRecord();
		bindItemClick(); 
	}
	
	public void bindItemClick()
	{
		// Item clicks are bound only after the lists exist, so the click handler can index into
		// them.
		listView.setOnItemClickListener(new LectureItemClickListener(this));
		suspendLayout.setOnClickListener(new SuspendClickListener(this));
	}

	final void refreshPlayRecord() {
		whereStudyText.setText("");
		// The text is cleared first, so an old title never stays when no record is found. Without
		// a record the whole resume bar is hidden.
		playRecord = PlayRecordManager.getInstance().getPlayRecord(activity);
		if (playRecord != null) {
			whereStudyText.setText("已学到:" + playRecord.getVideoName());
			suspendLayout.setVisibility(View.VISIBLE);
		} else {
			suspendLayout.setVisibility(View.GONE);
		}
	}
 
	public void showLoading(String title) {
		ExitDialogListener keyListener = new ExitDialogListener(this);
		// Any dialog still showing is dismissed first, so repeated calls never stack dialogs.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
		loadingDialog = new ProgressDialog(activity, R.style.MyDialog);
		loadingDialog.setCanceledOnTouchOutside(false);
		loadingDialog.setIndeterminate(false);
		loadingDialog.setOnKeyListener(keyListener);
		// The dialog can be cancelled with keys, which ExitDialogListener handles, but not by
		// touching outside it.
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		View dialogView = View.inflate(activity,R.layout.dialog_loading_process, null);
		// The custom layout is set after show(), once the dialog has been created. An empty or
		// null title falls back to the default loading text.
		loadingDialog.setContentView(dialogView);
		if (title!= null && !title.equals("")) {
			((TextView)dialogView.findViewById(R.id.tv_show)).setText(title);
		}else {
			((TextView)dialogView.findViewById(R.id.tv_show)).setText("加载中...");
		}
	}

	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	class ChapterAdapter extends BaseAdapter implements PinnedSectionListView.PinnedSectionAdapter {
		private LayoutInflater inflater;
		public ChapterAdapter() {
			inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			// For chapters of 3 and 2 lectures with titles shown this returns 5 + 2 = 7 rows;
			// without titles it returns 5.
			if (userInfo != null && userInfo.isShowChapterName()) {
				return lectureCount + chapterTitles.size();
			} else {
				return lectureCount;
			}
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public boolean isItemViewTypePinned(int position) {
			// Returns true only for 0, the same value getItemViewType gives to title rows.
			return position == 0 ? true : false;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 is a title row: row 0 or any row listed in chapterPositions. Type 1 is a
			// lecture row. With titles hidden, every row is type 1.
			if (userInfo != null && userInfo.isShowChapterName()) {
				if (position == 0) {
					return 0;
				} else {
					for (int i = 0; i < chapterPositions.size(); i++) {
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
		public int getViewTypeCount() {
			return 2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TitleItemHolder holder0 = null;
			VideoItemHolder holder2 = null;

			int type = getItemViewType(position);
			// Each view type inflates its own layout and holder. A recycled view is safe to reuse
			// because getViewTypeCount reports both types, so it always comes back with the holder
			// class of its own type.
			if (convertView == null) {
				switch (type) {
				case 0:
					holder0 = new TitleItemHolder();
					convertView = inflater.inflate(R.layout.video_title_lv_item, parent, false); 
					holder0.titleView = (TextView) convertView.findViewById(R.id.tv_video_title);
					holder0.cacheIcon = (ImageView) convertView.findViewById(R.id.iv_show_chapter);
					convertView.setTag(holder0);
					break;
				case 1:
					holder2 = new VideoItemHolder();
					convertView = inflater.inflate(R.layout.video_lv_item,parent, false);
					holder2.titleText = (TextView)convertView.findViewById(R.id.tv_video_title);
					holder2.thumbnail = (ImageView) convertView.findViewById(R.id.itemImage);
					holder2.stateIcon = (ImageView) convertView.findViewById(R.id.itemImageState);
					holder2.cacheStateText = (TextView)convertView.findViewById(R.id.tv_show_videoCacheState);
					holder2.infoText = (TextView)convertView.findViewById(R.id.tv_item);
					holder2.sizeText = (TextView)convertView.findViewById(R.id.tv_videoitem_size);
					convertView.setTag(holder2);
					break;
				}
			} else {
				switch (type) {
				case 0:
					holder0 = (TitleItemHolder) convertView.getTag();
					break;
				case 1:
					holder2 = (VideoItemHolder) convertView.getTag();
					break;
				}
			}
			switch (type) {
			case 0:
				if (position == 0) {
					holder0.titleView.setText(chapterTitles.get(0));
				} else {
					for (int i = 0; i < chapterPositions.size(); i++) {
						if (position == chapterPositions.get(i)) {
							holder0.titleView.setText(chapterTitles.get(i+1));
							break;
						}
					}
				}
				// The finished mark is shown only for users with a positive id whose chapter play
				// state has isSeeFinish of 1. The chapter id comes from the placeholder lecture
				// stored at this title row's index.
				if(userInfo.getUserId() > 0){
					PlayState.PlayStateChapterByUser item = PlayStateManager.getInstance().getChapterPlayState(activity, lectures.get(position).getChapterId());
					if (item != null && item.getIsSeeFinish() == 1) {
						holder0.cacheIcon.setVisibility(View.VISIBLE);
					}else{
						holder0.cacheIcon.setVisibility(View.GONE);
					}
				}else{
					holder0.cacheIcon.setVisibility(View.GONE);
				}
				break;
			case 1:
				
				String lName = lectures.get(position).lectureName;
				String authorName = currentCourse.getAuthorName();			
				String dur = lectures.get(position).videoLength;
				int studyNum = lectures.get(position).getStudyNum();
				holder2.titleText.setText(lName);
				holder2.infoText.setText(dur + " | " + studyNum+"人学习");
				String videoSize = lectures.get(position).videoSize;
				if(videoSize != null && !videoSize.equals("")){
					holder2.sizeText.setText(videoSize+"M");
				}else{
					holder2.sizeText.setText("");
				}
				// The default thumbnail is set before the download check, so a recycled row does
				// not keep the downloaded image.
				holder2.thumbnail.setImageResource(R.drawable.video_bofang2x);
				
				// Stored states: empty, null or "1" hide the cache label, "true" marks the video
				// as downloaded, and "false" marks it as downloading.
				String isDownFinish = downloadVideoDao.getDownloadState(lectures.get(position).id);
				if (TextUtils.isEmpty(isDownFinish) || "".equals(isDownFinish) || "1".equals(isDownFinish)) {
					 holder2.cacheStateText.setVisibility(View.INVISIBLE);
				}else if ("true".equals(isDownFinish)) {
					holder2.cacheStateText.setVisibility(View.VISIBLE);
					holder2.cacheStateText.setBackgroundResource(R.drawable.cache_state_bg);
					holder2.cacheStateText.setText("已离线");
					holder2.thumbnail.setImageResource(R.drawable.yilixian2x);
					holder2.stateIcon.setVisibility(View.GONE);
				}else if ("false".equals(isDownFinish)) {
					holder2.cacheStateText.setVisibility(View.VISIBLE);
					holder2.cacheStateText.setBackgroundResource(R.drawable.cache_state_dowing_bg);
					holder2.cacheStateText.setText("离线中");
				}
				break;
			}
			return convertView;
		}

		@Override
		public Object getItem(int position) {
			// For a title row this returns the copied first lecture of that chapter.
			return lectures.get(position);
		}
	}


	private class TitleItemHolder {
		TextView titleView;
		ImageView cacheIcon;
	}

	private class VideoItemHolder {
		TextView titleText;
		ImageView thumbnail;
		TextView cacheStateText;
		TextView infoText,sizeText;
		ImageView stateIcon;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Installs a new adapter over the fragment's current lists. Because the adapter holds no
		// data of its own, replacing one set earlier by refreshChapters loses nothing.
		adapter = new ChapterAdapter();
		listView.setAdapter(adapter);
	}
	
	public void loadVideos(boolean loadLocal) {
		// With a network, apiMode 1 chooses the default service, and any other value chooses the
		// alternate endpoint. bindToLifecycle disposes the request with the fragment, and results
		// are delivered on the main thread to CourseCallback.
		if (NetworkUtils2.isNetworkAvailable((Context) activity)) {
			if (!loadLocal) {
				showLoading(null);
			}
			Observable<BaseModle<Video>> observable;
			if(ApiConfig.apiMode == 1){
				observable = VideoApiService.getDefaultService(getContext()).getCourseVideos(userInfo.getCourseId());
			}else{
				observable = VideoApiService.getAlternateService(getContext()).getCourseVideoList(userInfo.getCourseId());
			}
			
			CourseCallback courseCallback = new CourseCallback(this, loadLocal);
			observable.subscribeOn(Schedulers.io()).compose(bindToLifecycle())
					.observeOn(AndroidSchedulers.mainThread()).subscribe(courseCallback);

		} else if (!loadLocal) {
			connErrorImage.setVisibility(View.VISIBLE);
			hideLoading();
		}
	}
	
	
	/**
	 * 同步已下载信息（如课程封面改变）
	 * */
	final void syncDownloads() {
		// A dictionary code of -1 selects the branch keyed by course id; any other value keys
		// everything by dictionary code.
		if (userInfo.getDicCodeId() != -1) {
			if (!downloadCourseDao.isSyncedByDicCode(userInfo.getDicCodeId())) {
				List<DownLoadVideo> videos = downloadVideoDao.getVideosByDicCode(userInfo.getDicCodeId());
				// Each downloaded video whose lecture still belongs to a chapter gets that chapter
				// and its position stored. A video with no chapter has its file and its row
				// deleted.
				for (int i = 0; i < videos.size(); i++) {					
					int lectureId = videos.get(i).getDuiaId();
					int chapterPosition = ChapterManager.getInstance().getChapterPosition(lectureId, activity);
					Video.Chapters chapters = ChapterManager.getInstance().getChaptersByLecture(activity, videos.get(i).getDuiaId());
					if (chapters != null) {
						downloadVideoDao.updateChapter(videos.get(i).getDuiaId(), chapters,
								chapterPosition);
					} else {
						FileUtils.deleteFile(downloadVideoDao.getVideoPath(videos.get(i).getDuiaId()));
						downloadVideoDao.deleteByDicCode(videos.get(i).getDuiaId(),userInfo.getDicCodeId());
					}
				}
				// The sync flag limits this pass to once per dictionary code or course.
				downloadCourseDao.setSyncedByDicCode(userInfo.getDicCodeId(), true);
			}
		} else {
			if(!downloadCourseDao.isSyncedByCourse(userInfo.getCourseId())){
				List<DownLoadVideo> videos = downloadVideoDao.getVideosByCourse(userInfo.getCourseId());
				for (int i = 0; i < videos.size(); i++) {					
					int lectureId = videos.get(i).getDuiaId();
					int chapterPosition = ChapterManager.getInstance().getChapterPosition(lectureId,activity);
					Video.Chapters chapters = ChapterManager.getInstance().getChaptersByLecture(activity,videos.get(i).getDuiaId());
					if (chapters != null) {
						downloadVideoDao.updateChapter(videos.get(i).getDuiaId(),chapters,
								chapterPosition);
					} else {
						FileUtils.deleteFile(downloadVideoDao.getVideoPath(videos.get(i).getDuiaId()));
						downloadVideoDao.deleteByCourse(videos.get(i).getDuiaId(),userInfo.getCourseId());
					}
				}
				downloadCourseDao.setSyncedByCourse(userInfo.getCourseId(), true);
			}
		}

		// After the sync, the stored download cover is replaced when the course's current cover
		// URL is non-null and different.
		DownLoadCourse downLoadCourse;
		if(userInfo.getDicCodeId() != -1){
			downLoadCourse = downloadCourseDao.getByDicCode(userInfo.getDicCodeId());
		}else{
			downLoadCourse = downloadCourseDao.getByCourseId(userInfo.getCourseId());
		}
		
		if (downLoadCourse != null) {
			Video.Course course;
			if (userInfo.getDicCodeId() != -1){
				course = CourseManager.getInstance().getCourseByDicCode(activity,userInfo.getDicCodeId());
				if (course != null && course.getCoverUrl() != null && !course.getCoverUrl()
								.equals(downLoadCourse.getPicpath())) {
						downloadCourseDao.updateCoverUrl(userInfo.getDicCodeId(),course.getCoverUrl());
				}
			}else{
				course = CourseManager.getInstance().getCourseById(activity ,userInfo.getCourseId());
				if (course != null && course.getCoverUrl() != null && !course.getCoverUrl()
								.equals(downLoadCourse.getPicpath())) {
						downloadCourseDao.updateCoverUrl(userInfo.getCourseId(), course.getCoverUrl());
				}
			}
		}
	}
	
	public void setCourseListener(OnCourseLoadedListener courseListener) {
		this.courseListener = courseListener;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 2 opens the share prompt, and only when data is present and
		// StudyActivity.isOpen is the string "true".
		switch (resultCode) {
		case 2://分享
			if(data!=null&&"true".equals(StudyActivity.isOpen)){		
				showShareDialog(data.getStringExtra("chaptername"));
			}
			break;
		}
				
	}
	
	
	AlertDialog shareDialog;
	private void showShareDialog( String content){
			
		if(activity!=null){
			// A single AlertDialog is created once and reused. Its layout is inflated again and
			// set after each show().
			if(shareDialog==null){
				shareDialog = new AlertDialog.Builder(activity).create();
			}
			shareDialog.setCanceledOnTouchOutside(true);
			View shareDialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_gotoshare, null);
			shareDialog.show();
			shareDialog.setContentView(shareDialogView);
			shareDialog.setCanceledOnTouchOutside(false);
			TextView tv_cancel = (TextView) shareDialogView.findViewById(R.id.tv_dialog_cancel);
			TextView tv_ok = (TextView) shareDialogView.findViewById(R.id.tv_dialog_ok);
			tv_cancel.setOnClickListener(new ShareCancelClickListener(this));
			tv_ok.setOnClickListener(new ShareOkClickListener(this));
		}	
	}
	
}
