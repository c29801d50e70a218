/*
 * Lets the user pick which purchased lessons of one class to download. Each time the screen
 * resumes, it rebuilds a chapter list, from the local database when offline and from a chapter
 * loader when an account and a nonzero class id exist, and shows it in a sticky-header list.
 * updateData keeps in classChapters only chapters with at least one bought lesson that has a
 * video, and appends those lessons to lessonLists, so index i of both lists describes the same
 * chapter; DownChooseAdapter relies on that when it hands lessonLists.get(i) to a nested
 * MyLectureAdapter. Tapping a lesson checks the locally stored class, the existing download state
 * and the network type, may ask for mobile-data consent through the static NetAllowState flags and
 * the "cet-setting" preferences, and then queues the lesson with the DownLivingManager fetched in
 * onResume. A storage row shows free space for the current save location and opens a save-path
 * dialog or the downloads screen.
 */
package com.evdanix.down.down.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.evdanix.video.bean.BaseModle;
import com.lanlevio.base.pojo.entity.business.classes.ClassChapter;
import com.lanlevio.base.pojo.entity.business.classes.ClassChapterDetail;
import com.lanlevio.base.pojo.entity.business.classes.Classes;
import com.lanlevio.base.pojo.entity.business.classes.Lesson;
import com.lanlevio.base.pojo.entity.business.classes.MyClass;
import app.db.DbManagerProvider;
import com.lanlevio.base.pojo.entity.server.ApiCallBack;
import com.evdanix.down.AppResources.ColorIds;
import com.evdanix.down.AppResources.LayoutIds;
import com.evdanix.down.AppResources.StringIds;
import com.evdanix.down.AppResources.StyleIds;
import com.evdanix.down.AppResources.ViewIds;
import com.evdanix.down.config.ConfigManager;
import com.evdanix.down.api.ClassChapterLoader;
import com.evdanix.down.api.ResultListener;
import com.evdanix.down.account.DownAccount;
import com.evdanix.statistics.core.StatisticsReporter;
import com.evdanix.down.down.DownLivingInfo;
import com.evdanix.down.down.DownLivingManager;
import com.evdanix.down.down.DownLoadService;
import com.evdanix.down.down.dialog.Allow234GTipDialog;
import com.evdanix.down.down.dialog.Net234GTipDialog;
import com.evdanix.down.down.dialog.OnOperatorListener;
import com.evdanix.down.down.dialog.SavePathChooseDialog;
import com.evdanix.down.utils.FileUtils;
import com.evdanix.down.utils.NetAllowState;
import com.evdanix.down.utils.ToastUtils;
import com.evdanix.down.utils.NetworkUtil;
import com.evdanix.down.utils.ViewFinder;
import com.evdanix.down.view.ScrollViewChildListView;
import com.evdanix.down.view.LoadingDialog;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@EActivity
public class DownLivingChooseActivity extends FragmentActivity {

	// 当前科目Id
	int currentClassId;
	// 学生Id
	int studentId;
	// 具体科目信息
	MyClass myClass;
	// 章节列表
	List<ClassChapter> classChapters = new ArrayList<ClassChapter>();
	// 全部讲次 根据大章节分类 集合中包含的是讲次的对象
	private List<List<Lesson>> lessonLists = new ArrayList<List<Lesson>>();

	/**
	 * Same object as the activity, set in onCreate; dialogs, toasts and the loader callback use it
	 * as their context.
	 */
	Context ctx;
	/**
	 * Shown in initView only when an online chapter load is expected, and dismissed by the
	 * loader's success (state 0), failure or exception callbacks.
	 */
	LoadingDialog progressDialog;

	@ViewById
	public ViewGroup rl_conversation;

	@ViewById
	public TextView subject_title;
	@ViewById
	public ViewGroup rl_sort, view_back_ll;
	@ViewById
	public TextView view_back_title;
	
	@ViewById
	public StickyListHeadersListView downchoose_lv;
	@ViewById
	public TextView downchoose_sdcard;//当前缓存路径
	/**
	 * Reread from the "saveInSDCard" preference each time initRoomView runs; only the storage
	 * label depends on it.
	 */
	private boolean saveInSDCard = false;
	
	/**
	 * Recreated on every onResume by initView.
	 */
	DownChooseAdapter mAdapter;
	/**
	 * Taken from DownLoadService in onResume; downStart queues lessons through it and
	 * dialogSavePath asks it how many downloads are in progress.
	 */
	DownLivingManager mManager;//下载管理器
	/**
	 * Intent extra key for the class id read in onCreate.
	 */
	public static String CLASSID = "classId";
	/**
	 * For request code 1, a reply whose "state" is 0 takes the chapters from the MyClass in
	 * "resInfo", filters them with updateData and refreshes the list, the same path as the loader
	 * callback in initData; other codes are ignored.
	 */
	private Handler serverHandler = new ResultListener() {
		@Override
		public void onSuccess(int what, Bundle resInfo) {
			super.onSuccess(what, resInfo);
			int state = resInfo.getInt("state");
			switch (what) {
			case 1:
				if (state == 0) {
					myClass = (MyClass) resInfo.getSerializable("resInfo");
					if (myClass != null) {
						classChapters = myClass.getShowDTOs();
					}
					progressDialog.dismiss();
					updateData(classChapters);
					mAdapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		}

		@Override
		public void onException(int what, String e) {
			super.onException(what, e);
		}
		@Override
		public void onFail(String e) {
			super.onFail(e);
			//失败时，如果没有显示数据，就toast否则不toast
			if(classChapters.isEmpty()){
				ToastUtils.show(ctx, e, Toast.LENGTH_SHORT);
			}
			
			
		}
	};
	
	SharedPreferences pref;
	
	/**
	 * One editor serves the whole activity; the mobile-data consent dialog uses it to persist
	 * NET_ALLOW with a synchronous commit.
	 */
	Editor editor;
	private String skuName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutIds.duiaapp_activity_downchoose);
		ctx = this;
		progressDialog = new LoadingDialog(ctx, StyleIds.ActionSheetDialogStylee);
		// A missing extra falls back to 218, and a missing studentId to 0; a class id of 0 skips
		// both the remote chapter load in initData and the loading dialog in initView.
		currentClassId = getIntent().getIntExtra(CLASSID, 218);
		studentId = getIntent().getIntExtra("studentId", 0);
		LogUtils.e("downchoose---currentclassid--->>"+currentClassId);
		skuName = getIntent().getStringExtra("youmeng_skuId");//当前科目skuId
		// "saveInSDCard" and "NET_ALLOW" are read from this file, and "NET_ALLOW" is written to it.
		pref = getSharedPreferences("cet-setting",  Context.MODE_MULTI_PROCESS);
		editor = pref.edit();
	}

	@Override
	protected void onResume() {
		// Runs on first show and on every return, so the data is reloaded, a new adapter is built
		// and the storage label is refreshed each time; initData runs before initView, and the
		// loader's success path uses the mAdapter that initView assigns.
		super.onResume();
		// 初始化下载管理器
		mManager = DownLoadService.getDownlivingManager(this);
		initData();
		initView();
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * 获取小章节讲次 初始化数据
	 */
	private void initData() {
			// Both lists are emptied first because onResume calls this repeatedly and updateData
			// only appends to lessonLists; without the clear, chapter indexes and lesson lists
			// would no longer line up.
			if(classChapters != null){
				classChapters.clear();
			}else{
				classChapters = new ArrayList<ClassChapter>();
			}
			if(lessonLists != null){
				lessonLists.clear();
			}else{
				lessonLists = new ArrayList<List<Lesson>>();
			}
			
			// The local database is read only when there is no network. Those rows bypass
			// updateData: each chapter gets its stored lessons, ordered by courseId, at its own
			// index of lessonLists.
			if(!NetworkUtil.isNetworkAvailable()){
				try {
					classChapters = DbManagerProvider.getDbUtils().findAll(Selector.from(ClassChapter.class).where("classId", "=", currentClassId));
					// Nothing stored yet (no chapter table) leaves the list empty.
					if (classChapters == null) {
						classChapters = new ArrayList<ClassChapter>();
					}
					for (ClassChapter classChapter : classChapters) {
						lessonLists.add(DbManagerProvider.getDbUtils().<Lesson>findAll(Selector.from(Lesson.class).where("classId", "=", String.valueOf(currentClassId)).and("chapterId", "=", classChapter.getChapterId()).and("vedioUrl", "!=", null).and("vedioUrl", "!=", "").orderBy("courseId")));
					}
				} catch (DbException e) {
					// A DbException is only printed; the lists keep whatever was read before it.
					e.printStackTrace();
				}
			}
			// The remote load starts whenever an account exists and the class id is nonzero,
			// regardless of whether the offline branch above ran.
			if(ConfigManager.getInstance().getDownAccount() != null){
				final DownAccount account = ConfigManager.getInstance().getDownAccount();
				if(currentClassId != 0){//科目
						ClassChapterLoader loader = new ClassChapterLoader();
						// On success the server's chapter list replaces classChapters, and
						// updateData then filters that same list in place.
						loader.load(account.getUserId(), currentClassId, new ApiCallBack<BaseModle<MyClass>>(ctx) {
							@Override
							public void onSuccess(BaseModle<MyClass> t) {
								if (t != null && t.getState() == 0) {
									myClass = t.getResInfo();
									if (myClass != null) {
										classChapters = myClass.getShowDTOs();
									}
									// The loading dialog is dismissed here on a reply with state
									// 0, and also on failure or exception below.
									progressDialog.dismiss();
									updateData(classChapters);
									mAdapter.notifyDataSetChanged();
								}
							}

							@Override
							public void onException() {
								progressDialog.dismiss();
							}

							@Override
							public void onFailure() {
								progressDialog.dismiss();
							}
						});
				}
			}


	}

	/**
	 * 过滤掉classChapter为空的章节
	 * 
	 * 
	 * */
	final void updateData(List<ClassChapter> classChapters) {
		// Chapters to drop are gathered here and removed after the loop, because removing from the
		// list being iterated would throw ConcurrentModificationException. For example, A has two
		// bought lessons with videos, B has only lessons with buy not 1 or an empty video, and C
		// has one. lessonLists gains [A's two] and [C's one], and classChapters ends as [A, C], so
		// index 0 and index 1 match in both lists.
		List<ClassChapter> chaptersDel = new ArrayList<ClassChapter>();
		for (ClassChapter classChapter : classChapters) {
			List<ClassChapterDetail> chapterDetails = classChapter.getCshowdtos();
			List<Lesson> lessons = new ArrayList<Lesson>();
			for (ClassChapterDetail chapterDetail : chapterDetails) {
				for (Lesson lecture : chapterDetail.getClassScheduleCourseDTOs()) {
					// A lesson is kept only when getBuy() is 1 and NetworkUtil.isEmpty reports a
					// non-empty video; every other lesson is only logged.
					if(lecture.getBuy() == 1 && !NetworkUtil.isEmpty(lecture.getVideo())) {
						lessons.add(lecture);
					}else{
						LogUtils.e(lecture.toString());
					}
				}
			}
			// A chapter with no kept lessons gets no entry in lessonLists, which is why it must
			// also leave classChapters, whose removal goes through the field that initData passes
			// in.
			if(lessons.size() == 0){
				chaptersDel.add(classChapter);
			}else{
				lessonLists.add(lessons);
			}
		}
		if(!chaptersDel.isEmpty()){
			this.classChapters.removeAll(chaptersDel);
			chaptersDel.clear();
		}
	}

	@SuppressLint("NewApi")
	private void initTileView() {
		// Hides the sort and conversation parts of the shared title bar and shows the back
		// control, titled for this screen.
		rl_sort.setVisibility(View.GONE);
		view_back_ll.setVisibility(View.VISIBLE);
		subject_title.setText(getString(StringIds.downchoose_title));
		rl_conversation.setVisibility(View.GONE);
		view_back_title.setText(getString(StringIds.app_back));
	}

	@SuppressLint("NewApi")
	private void initView() {
		initTileView();
		
		// The fresh adapter reads classChapters and lessonLists directly, so it shows whatever
		// initData has placed there so far.
		mAdapter = new DownChooseAdapter(this);
		downchoose_lv.setAdapter(mAdapter);
		// Matches the conditions of the remote load in initData, plus an available network, so the
		// dialog appears only for a load started while online.
		if (NetworkUtil.isNetworkAvailable() && ConfigManager.getInstance().getDownAccount() != null && currentClassId != 0) {
			progressDialog.show();
		}
		
		initRoomView();
		
	}
	
	/**
	 * 切换SD卡存储
	 */
	final void initRoomView(){
		// The four cases give three labels. SD free space with the change-path text appears only
		// when the preference is set and an SD card is available. Phone free space with the
		// change-path text appears when an SD card is available but not chosen. Phone free space
		// with the my_downed text appears whenever no SD card is available, whatever the
		// preference says.
		saveInSDCard = pref.getBoolean("saveInSDCard", false);
		if(saveInSDCard){
			if(FileUtils.sdCardAvailable){
				downchoose_sdcard.setText("SD卡存储："+FileUtils.formatAvailableSize(FileUtils.sdCardPath)+","+getResources().getString(StringIds.my_change_path));
			}else{
				downchoose_sdcard.setText("手机存储："+FileUtils.formatAvailableSize(FileUtils.phonePath)+","+getResources().getString(StringIds.my_downed));
			}
		}else{
			if(FileUtils.sdCardAvailable){
				downchoose_sdcard.setText("手机存储："+FileUtils.formatAvailableSize(FileUtils.phonePath)+","+getResources().getString(StringIds.my_change_path));
			}else{
				downchoose_sdcard.setText("手机存储："+FileUtils.formatAvailableSize(FileUtils.phonePath)+","+getResources().getString(StringIds.my_downed));
			}
		}
	}

	@Click
	public void view_back_ll() {
		 finish();
	}
	
	@Click
	public void downchoose_sdcard_rl() {
		// With an SD card the row opens the save-path dialog; without one there is no location to
		// switch, so it opens the downloads screen instead.
		if(FileUtils.sdCardAvailable){
			dialogSavePath();
		}else{
			toDownVideoFragment();
		}
		
		
	}

	/**
	 * Each list item is a chapter: item i and header i both come from classChapters.get(i), and
	 * getHeaderId returns the position, so every chapter gets its own sticky header.
	 */
	public class DownChooseAdapter extends BaseAdapter implements StickyListHeadersAdapter {

		private Context mContext;
		private LayoutInflater mInflater;
		/**
		 * Once any header with chapter order 0 has been bound, this stays true for the adapter's
		 * life and every later header shows order + 1; for orders 0, 1, 2 bound in that order, the
		 * headers read 1, 2, 3.
		 */
		private boolean addOne = false;

		public DownChooseAdapter(Context ctx) {
			this.mContext = ctx;
			mInflater = LayoutInflater.from(this.mContext);
		}

		public View getHeaderView(int position, View header, ViewGroup parent) {
			if (header == null) {
				header = mInflater.inflate(LayoutIds.duiaapp_item_chapter_down, parent, false);
			}
			TextView frag_chapter_title = (TextView) ViewFinder.findView(header, ViewIds.frag_chapter_title);
			TextView frag_chapter_order = (TextView) ViewFinder.findView(header, ViewIds.frag_chapter_order);
			ClassChapter classChapter = classChapters.get(position);
			frag_chapter_title.setText(classChapter.getChapterName());
			if (classChapter.getChapterOrder() == 0){
				addOne = true;
			}
			frag_chapter_order.setText(String.valueOf(classChapter.getChapterOrder() + (addOne ? 1 : 0)));
			return header;
		}

		public long getHeaderId(int position) {
			return position;
		}

		@Override
		public int getCount() {
			return classChapters.size();
		}

		@Override
		public Object getItem(int position) {
			return classChapters.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View conertview, ViewGroup parent) {
			if (conertview == null) {
				conertview = mInflater.inflate(LayoutIds.duiaapp_item_chapter_content_down_choose, parent, false);
			}
			ScrollViewChildListView frag_chapter_lectrue_listview = (ScrollViewChildListView) ViewFinder.findView(conertview, ViewIds.chapter_lecture_lv);
			// 去掉下划线
			frag_chapter_lectrue_listview.setDivider(null);

			// Row views are reused, but a new MyLectureAdapter is set on each bind, so the nested
			// list always matches the chapter at this position; this requires an entry in
			// lessonLists for each index of classChapters.
			frag_chapter_lectrue_listview.setAdapter(new MyLectureAdapter(mContext, lessonLists.get(position)));
			return conertview;
		}
	}

	/**
	 * Shows one chapter's lessons; each row lists course order and name, grey by default and
	 * highlighted when the manager's DownLivingInfo for the lesson's video reports isToBeDown().
	 */
	class MyLectureAdapter extends BaseAdapter {

		Context mContext;
		private List<Lesson> lessons;
		private boolean addOne = false;

		public MyLectureAdapter(Context context, List<Lesson> aLessons) {
			mContext = context;
			lessons = aLessons;
		}

		@Override
		public int getCount() {
			return lessons.size();
		}

		@Override
		public Object getItem(int position) {
			return lessons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			if (view == null) {
				view = LayoutInflater.from(mContext).inflate(LayoutIds.duiaapp_item_lecture_content, parent, false);
			}
			final TextView frag_lecture_title = (TextView) ViewFinder.findView(view, ViewIds.frag_lecture_title);
			final TextView frag_lecture_j = (TextView) ViewFinder.findView(view, ViewIds.frag_lecture_j);
			ImageView play_img = (ImageView) ViewFinder.findView(view, ViewIds.frag_lecture_play_img);
			ImageView delete_img = (ImageView) ViewFinder.findView(view, ViewIds.frag_lecture_delelte);
			// 默认状态：文字置灰，图片不可点击
			initView(frag_lecture_j, frag_lecture_title, play_img, delete_img);

			final Lesson lesson = (Lesson) getItem(position);
			// 后台返回的课程序号
			frag_lecture_j.setText(String.valueOf(lesson.getCourseOrder()));
			frag_lecture_title.setText(lesson.getCourseName());
			
			//如果已下载 颜色初始化
			DownLivingManager manager = DownLivingManager.getInstanceManager(DownLivingChooseActivity.this);
			// The lookup key is the lesson's video string, the same value that downStart passes to
			// initGSOPComp.
			final DownLivingInfo downingInfo = manager.getDownLivingInfo(lesson.getVideo());
			if(downingInfo != null && downingInfo.isToBeDown()){
				updateColorView(frag_lecture_j, frag_lecture_title, play_img);
			}

			// These final copies let the click listener reach this row's position and views.
			final int position_ = position;
			final TextView tv1 = frag_lecture_j, tv2 = frag_lecture_title;
			final ImageView v = play_img;
			view.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View clickedView) {
					// Rereads the lesson at click time and rewrites the row texts from it.
					Lesson lesson = (Lesson) getItem(position_);
					frag_lecture_j.setText(String.valueOf(lesson.getCourseOrder()));
					frag_lecture_title.setText(lesson.getCourseName());
					//点击课程友盟统计
					StatisticsReporter.reportClick(
							ConfigManager.getInstance().getDownAccount().getUserId(), 
							studentId, currentClassId, lesson.getCourseId(), "");
					// 判断是否已下载
					DownLivingInfo downInfo = DownLivingManager.getInstanceManager(DownLivingChooseActivity.this).getDownLivingInfo(lesson.getVideo());
					if(downInfo != null && downInfo.isToBeDown()){
						updateColorView(tv1, tv2, v);
					}
					//选择课程的科目是否可以下载
					boolean downAllow = false;
					//找本地存储的
					Classes classes = null;
					// Download permission comes only from the Classes row stored locally for the
					// lesson's class id; if the row is missing or the lookup throws, downAllow
					// stays false and the tap ends without any message.
					try {
						classes = DbManagerProvider.getDbUtils().findById(Classes.class, lesson.getClassId());
					} catch (DbException e) {
						e.printStackTrace();
					}
					if(classes != null){
						if(classes.getIsDrop() > 0){
							ToastUtils.show(mContext, getString(StringIds.signal_down_not_allow), 0);
						}else{
							downAllow = true;
						}
					}
					
					if(downAllow){
						// An existing manager entry means the lesson was already queued: state 3
						// shows the downloaded message, any other state shows the downloading
						// message, and no new task is added.
						if(downInfo != null){//已下载该讲次
							if(downInfo.getDownState() == 3){//已下载 提示点击无效
								ToastUtils.show(mContext, mContext.getString(StringIds.signal_downed), 0);
							}else{
								ToastUtils.show(mContext, mContext.getString(StringIds.signal_downing), 0);
							}
						}else{
							// 没有网络连接 
							if (!NetworkUtil.isNetworkAvailable()) {
								ToastUtils.show(DownLivingChooseActivity.this, DownLivingChooseActivity.this.getResources().getString(
										StringIds.net_connection_error), Toast.LENGTH_SHORT);
								return;
							}
							// Type 0 leads to the mobile-data consent dialogs, and type 1, logged
							// as wifi, starts the download at once; any other type does nothing.
							if (NetworkUtil.getNetworkType() == 0) {
								LogUtils.e("downchooseactivity---net---data-----");
								// 判断是否手动允许过
								if (!pref.getBoolean("NET_ALLOW", false)) {
									// 弹出dialog
									dialog234GNotAllow(lesson, tv1, tv2, v);
								} else {
									dialog234GAllow(lesson, tv1, tv2, v);
								}
							}
							if (NetworkUtil.getNetworkType() == 1) {
								LogUtils.e("wifi---down-----");
								downStart(lesson, tv1, tv2, v);
							}
							
						}
					}
				}
			});
			return view;
		}

		/**
		 * Used while NET_ALLOW has not been saved as true. NetAllowState.decided and allowed are
		 * static, so one choice covers later taps in this process; after a refusal, later taps on
		 * mobile data start nothing and show nothing, since nothing here resets decided. Accepting
		 * also writes NET_ALLOW, which sends future taps to dialog234GAllow.
		 */
		final void dialog234GNotAllow(final Lesson lesson, final TextView tv1, final TextView tv2, final ImageView v) {
			if (!NetAllowState.decided) {
				Allow234GTipDialog tip = new Allow234GTipDialog(ctx);
				tip.setOnOperatorListener(new OnOperatorListener() {
					@Override
					public void onPositiveListener() {
						editor.putBoolean("NET_ALLOW", true);
						editor.commit();
						downStart(lesson, tv1, tv2, v);
						NetAllowState.allowed = true;
						NetAllowState.decided = true;
					}

					@Override
					public void onNagetiveListener() {
						NetAllowState.decided = true;
					}
				});
				tip.show();
			} else {
				if (NetAllowState.allowed) {
					downStart(lesson, tv1, tv2, v);
				}
			}
		}

		/**
		 * Same decision flow as dialog234GNotAllow, for users who already saved NET_ALLOW;
		 * accepting sets the shared flags without writing the preference.
		 */
		final void dialog234GAllow(final Lesson lesson, final TextView tv1, final TextView tv2, final ImageView v) {
			if (!NetAllowState.decided) {
				Net234GTipDialog net234GTipDialog = new Net234GTipDialog(ctx);
				net234GTipDialog.setOnOperatorListener(new OnOperatorListener() {

					@Override
					public void onPositiveListener() {
						downStart(lesson, tv1, tv2, v);
						NetAllowState.allowed = true;
						NetAllowState.decided = true;
					}

					@Override
					public void onNagetiveListener() {
						NetAllowState.decided = true;
					}
				});
				net234GTipDialog.show();
			} else {
				if (NetAllowState.allowed) {
					downStart(lesson, tv1, tv2, v);
				}
			}
		}
		/**
		 * The start message is shown whatever happens next; the row is highlighted only when
		 * addTask returns true.
		 */
		final void downStart(Lesson lesson, TextView tv1, TextView tv2, ImageView v) {
			ToastUtils.show(mContext, mContext.getString(StringIds.signal_downstart), 0);
			//初始化下载服务的open方式
			mManager.initGSOPComp(lesson.getVideo(), 2);
			LogUtils.e("lesson---getvideo---->>"+lesson.getVideo());
			if (mManager.addTask(lesson)) {
				// 切换
				updateColorView(tv1, tv2, v);
			}
		}

		/**
		 * 初始化视频view
		 * 
		 * 
		 * */
		private void initView(TextView tv1, TextView tv2, ImageView v, ImageView img_iv) {
			// Resets a possibly reused row: the play image is disabled, the texts turn grey and
			// the delete image is hidden. updateColorView later re-enables play and recolours the
			// texts but leaves the delete image hidden.
			v.setEnabled(false);
			tv1.setTextColor(Color.GRAY);
			tv2.setTextColor(Color.GRAY);
			img_iv.setVisibility(View.GONE);
		}

		/**
		 * 更新视频view
		 * 
		 * 
		 * */
		final void updateColorView(TextView tv1, TextView tv2, ImageView v) {
			v.setEnabled(true);
			tv1.setTextColor(ctx.getResources().getColor(ColorIds.down_selected));
			tv2.setTextColor(ctx.getResources().getColor(ColorIds.down_selected));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 下载存储位置选择
	 */
	private void dialogSavePath() {
			SavePathChooseDialog saveCommonDialog = new SavePathChooseDialog(
					ctx, StyleIds.UIKitt_Dialog_Fixedd);
			saveCommonDialog.setOnPositionClickListener(new SavePathChooseDialog.OnPositionClickListener() {
				
					@Override
					public void onClick() {
						// The confirm callback only warns when downloads are running and then
						// redraws the label; initRoomView rereads "saveInSDCard", so the label
						// shows whatever value is stored when the callback runs.
						if(mManager.getDowningInfoListCount() > 0){
							ToastUtils.show(ctx, "有课程正在缓存，切换存储路径在下次存储数据生效~", 0);
						}
						initRoomView();
					}
				});
				
			saveCommonDialog.show();
	}

	protected void toDownVideoFragment() {
		// Opens DownVideoFragment as an activity with show_page set to 2.
		Intent intent = new Intent(ctx, DownVideoFragment.class);
		intent.putExtra("show_page", 2);
		startActivity(intent);
	}
}
