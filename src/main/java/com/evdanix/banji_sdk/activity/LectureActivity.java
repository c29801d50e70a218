/*
 * Shows the lecture list for one class by reading BanjiLecture rows filtered by classesId from the
 * local DB, and marks each row with the download state stored in BanjiDownLecture. createView
 * reads the fragment arguments and does a first synchronous read, so initViews can choose between
 * the list and the empty layout. onResume registers a download listener whose callbacks go through
 * the Handler to rerun the asynchronous read in loadLectures, and onPause removes it. Tapping a
 * row opens DownloadLectureActivity for that row; the right bar text opens CacheLectureActivity.
 */
package com.evdanix.banji_sdk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevio.base.pojo.entity.db.DB;
import com.evdanix.banji_sdk.R;
import com.evdanix.banji_sdk.api.BanjiApi;
import com.evdanix.banji_sdk.api.BaseFragment;
import com.evdanix.banji_sdk.api.GsonLoader;
import com.evdanix.banji_sdk.download.DownloadManager;
import com.evdanix.banji_sdk.download.DownloadService;
import com.evdanix.banji_sdk.entity.BanjiDownLecture;
import com.evdanix.banji_sdk.entity.BanjiLecture;
import com.evdanix.banji_sdk.entity.LectureEntity;
import com.evdanix.banji_sdk.utils.ToastUtils;
import com.evdanix.down.view.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.db.sqlite.Selector;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级讲义
 */
@NBSInstrumented
public class LectureActivity extends BaseFragment implements
		View.OnClickListener {

	/**
	 * One instance is shared through a static field: getInstance creates it on the first call and
	 * returns that same object until clearInstance sets the field to null, after which the next
	 * getInstance creates a new fragment.
	 */
	private static LectureActivity instance = null;
	public static LectureActivity getInstance() {
		if(instance==null)
			instance = new LectureActivity();
		return instance;
	}
	public static void clearInstance(){
		if(instance!=null){
			instance=null;
		}
	}

	private View rootView;
	private TextView backTitle, subjectTitle, rightText;
	private RelativeLayout sortLayout, conversationLayout;
	private LinearLayout backLayout;
	LectureAdapter adapter;
	/**
	 * Backing list for LectureAdapter. It is assigned only in createView and afterwards refilled
	 * in place with clear and addAll, so the adapter keeps reading the same object.
	 */
	List<BanjiLecture> lectures;

	ListView listView;
	RelativeLayout noneLayout;
	String classesId;
	int vipStatus;
	LoadingDialog dialog;
	//课程id
	private int courseId;
	//学生id
	private int studentId;
	//用户id
	private int userId;
	String skuId;
	private boolean showDialog;
	private String type;
	private DownloadManager downloadManager;
	Context context;
	// 下载状态变化时重新读取讲义并刷新列表
	Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			// The no-argument Handler binds to the Looper of the thread that creates the fragment,
			// so messages sent from the download callback on any thread are handled here.
			super.handleMessage(msg);
			loadLectures();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container) {
		// Arguments must be set before the view is created, because a null Bundle makes the first
		// getString throw. Missing int keys read as 0 and missing strings read as null.
		Bundle args = getArguments();
		classesId = args.getString("ClassesId");
		skuId = args.getString("skuId");
		vipStatus = args.getInt("VipStatus");
		userId = args.getInt("UserId");
		courseId = args.getInt("CourseId");
		studentId = args.getInt("StudentId");
		rootView = inflater.inflate(R.layout.activity_lecture, container, false);
		context = inflater.getContext();
		// The type is fixed to "1". It is sent with the lecture request and in the intents to the
		// download and cache screens.
		type = "1";
		lectures = new ArrayList<BanjiLecture>();
		downloadManager= DownloadService.getDownloadManager(context);
		// This first read runs synchronously so that initViews already knows whether any rows
		// exist. Any DB exception is swallowed and leaves the list empty.
		try{
			List<BanjiLecture> list = DB.getDB().findAll(Selector.from(BanjiLecture.class).where("classesId", "=", classesId));
			if(list!=null){
				lectures.clear();
				lectures.addAll(list);
			}
		}catch (Exception e){
		}
		return rootView;
	}

	@Override
	public void loadData() {
		try{
			requestLectures();
		}catch (Exception e){
		}
	}
	@Override
	public void initViews() {
		dialog=new LoadingDialog(context, R.style.ActionSheetDialogStyle);
		sortLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_sort);
		conversationLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_conversation);
		backLayout = (LinearLayout) rootView
				.findViewById(R.id.view_back_ll);
		backTitle = (TextView) rootView.findViewById(R.id.view_back_title);
		subjectTitle = (TextView) rootView
				.findViewById(R.id.subject_title);
		rightText = (TextView) rootView
				.findViewById(R.id.view_right);
		listView = (ListView) rootView
				.findViewById(R.id.lecture_listview);
		noneLayout = (RelativeLayout) rootView.findViewById(R.id.lecture_none_layout);

		subjectTitle.setText(getString(R.string.lecture_title));
		backTitle.setText(getString(R.string.lecture_bar_left));
		rightText.setText(getString(R.string.lecture_bar_right));

		sortLayout.setVisibility(View.GONE);
		conversationLayout.setVisibility(View.GONE);
		backLayout.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.VISIBLE);

		// Visibility is decided only here, from the rows read in createView. Later reloads refresh
		// the adapter but do not change the visibility of noneLayout or listView.
		if(lectures.size() <= 0){
			noneLayout.setVisibility(View.VISIBLE);
			listView.setVisibility(View.GONE);
		}

		adapter = new LectureAdapter();
		listView.setAdapter(adapter);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Replaces the listener set in onResume with null, so download callbacks are not sent to
		// this fragment while it is paused.
		downloadManager.setInterface(null);
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		downloadManager.setInterface(new DownloadManager.DownInterface() {

			@Override
			public void onDownloadListener(String url) {
				// An empty Message is enough here, because handleMessage ignores its contents and
				// always reloads.
				handler.sendMessage(new Message());
			}
		});
		// The query runs asynchronously, so this notify redraws the list before the new rows
		// arrive. onPostExecute copies the rows and notifies the adapter.
		loadLectures();// 根据所选班级获取讲义
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
	private void loadLectures() {
		// Reads the rows for classesId on a background thread and swaps them into lectures in
		// onPostExecute on the main thread. A null result, from a failed query, leaves the current
		// rows as they are.
		AsyncTask<Void, Object, List<BanjiLecture>> task = new AsyncTask<Void, Object, List<BanjiLecture>>() {
			@Override
			protected List<BanjiLecture> doInBackground(Void... params) {
				List<BanjiLecture> result = null;
				try {

					result = DB.getDB().findAll(
							Selector.from(BanjiLecture.class).where("classesId", "=",
									classesId));
				} catch (Exception e) {
				}

				return result;
			}

			@Override
			protected void onPostExecute(List<BanjiLecture> result) {
				if (result != null) {
					lectures.clear();
					lectures.addAll(result);
					if (adapter != null) {
						adapter.notifyDataSetChanged();
					}
				}
			}
		};
		Void[] params = new Void[0];
		// The task is an AsyncTask, so the else branch runs and starts it through
		// NBSAsyncTaskInstrumentation.execute with an empty parameter array.
		if (!(task instanceof AsyncTask)) {
			task.execute(params);
		} else {
			NBSAsyncTaskInstrumentation.execute(task, params);
		}
	}

	private void requestLectures() {
		if(showDialog){
			dialog.show();
		}
		BanjiApi api=new BanjiApi();
		api.getLectures(classesId,type, new GsonLoader<LectureEntity>(context) {
			@Override
			public void successListener(LectureEntity result) {
			}
			@Override
			public void failListener() {
			}
			@Override
			public void finallyResult() {
			}
		});
	}
	@Override
	public void initListeners() {
		backLayout.setOnClickListener(this);
		rightText.setOnClickListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Intent intent = buildDownloadIntent(position, true);
				startActivity(intent);

			}
		});
	}
	/**
	 * Packs one row plus the class and user ids into an intent for DownloadLectureActivity. The
	 * position must be a valid index into lectures; this holds for list clicks because the
	 * adapter's count is lectures.size(). The showDialog parameter is sent as the "downloading"
	 * extra and does not touch the field of the same name.
	 */
	private Intent buildDownloadIntent(int position, boolean showDialog) {
		Intent intent = new Intent(context, DownloadLectureActivity.class);
		intent.putExtra("url", lectures.get(position).getUrl());
		intent.putExtra("fileName", lectures.get(position).getFilename());
		intent.putExtra("type", type);// 讲义类型
		intent.putExtra("classId", classesId);// 班级ID
		intent.putExtra("uid", lectures.get(position).getUid());
		intent.putExtra("skuId", skuId);
		intent.putExtra("size", lectures.get(position).getFilesize());
		intent.putExtra("downloading", showDialog);
		intent.putExtra("userId", userId);
		intent.putExtra("studentId", studentId);
		intent.putExtra("courseId", courseId);

		return intent;
	}


	@Override
	@Instrumented
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		VdsAgent.onClick(this, v);
		// Only the right bar text does anything here. A click on the back layout fails the first
		// test and falls through with no action.
		int i = v.getId();
		if (i != R.id.view_back_ll && i == R.id.view_right) {
			openCacheLectures();//点击跳转到缓存讲义列表
		}
		NBSEventTraceEngine.onClickEventExit();
	}


	class LectureAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return lectures.size();
		}

		@Override
		public Object getItem(int position) {
			return lectures.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				final ViewGroup parent) {
			// A newly inflated row stores its TextViews in the view's tag. A recycled convertView
			// gets them back from that tag instead of looking them up again.
			LectureItemHolder holder;
			if (convertView == null) {
				holder = new LectureItemHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.view_lecture_listview_item, null);
				holder.titleText = (TextView) convertView.findViewById(R.id.lecture_item_title_txt);
				holder.chapterText = (TextView) convertView.findViewById(R.id.lecture_item_chapter_txt);
				holder.stateText = (TextView) convertView.findViewById(R.id.lecture_item_downloadstate_txt);
				convertView.setTag(holder);
			} else {
				holder = (LectureItemHolder) convertView.getTag();
			}

			String title = lectures.get(position).getFilename();

			holder.titleText.setText(title);
			// Each row runs its own DB query on the main thread for the record matching classesId
			// and the lecture uid. A state of "true" shows the offline badge, "false" shows the
			// caching badge, and no record hides the badge. Any other state, or a query exception,
			// leaves the badge as the recycled view last set it.
			try{
				BanjiDownLecture downLecture=DB.getDB().findFirst(Selector.from(BanjiDownLecture.class)
						.where("classesId","=",classesId)
						.and("uid","=",lectures.get(position).getUid()));
				if(downLecture!=null){
					holder.stateText.setVisibility(View.VISIBLE);
					if(("true").equals(downLecture.getDownloadState())){
						holder.stateText.setText("已离线");
						holder.stateText.setBackgroundResource(R.drawable.bg_round_txt);
					}else if("false".equals(downLecture.getDownloadState())){
						holder.stateText.setText("缓存中");
						holder.stateText.setBackgroundResource(R.drawable.bg_round_txt_1);
					}
				}else{
					holder.stateText.setVisibility(View.INVISIBLE);
				}
			}catch (Exception e){}
			return convertView;
		}

	}

	class LectureItemHolder {
		TextView titleText;
		TextView chapterText;
		TextView stateText;
	}
	
	/**
	 * Shows a toast instead of navigating when the list is empty. Otherwise it passes the class
	 * id, skuId and type to CacheLectureActivity.
	 */
	public void openCacheLectures(){
		if(lectures != null && lectures.size()<=0){
			ToastUtils.show(context, "没有内容", Toast.LENGTH_SHORT);
		}else{
			Intent intent = new Intent();
			intent.setClass(context, CacheLectureActivity.class);
			intent.putExtra("classId", classesId);
			intent.putExtra("skuId", skuId);
			intent.putExtra("type", type);// 讲义类型
			startActivity(intent);
		}
	}
}
