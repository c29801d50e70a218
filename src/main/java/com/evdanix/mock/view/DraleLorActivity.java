/*
 * Lists mock exams, either for one class or, when no class id arrives, the open exams of one type,
 * and manages the courseware files attached to them. Intent extras read before the views are built
 * fix the mode, and each onResume calls requestData, which asks the presenter for cached data
 * offline or for network data online. The presenter answers through showMockExams,
 * setLoadingLayoutState and the dialog callbacks. The downBeans map, keyed by exam id, is shared
 * with the adapter and the downloader, and the event-bus handlers update it when downloads finish
 * or a courseware click arrives.
 */
package com.evdanix.mock.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.mock.entity.ClassMockExamsBean;
import com.evdanix.mock.other.ClickCourseWareEvent;
import com.evdanix.mock.other.DownCallBack;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.dialog.CourseLivingRedDialog;
import com.evdanix.cyleria.dialog.OneBtTitleDialog;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressDialog;
import com.evdanix.tool_core.view.TitleView;
import com.evdanix_mock.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import app.util4.FileUtils;
import app.helper.StringUtils2;

import mockpresenter.MockExamPresenter;

import mock.MockManager;
import mock.exam.DraleLorAdapter;

import courseware.PptDownloader;

import melvovo.DraleLorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.account.UserInfoUtils;

/**
 * 我的-班级模考 列表 在线模考
 */
@NBSInstrumented
public class DraleLorActivity extends DActivity implements DraleLorView {

	private TitleView titleView;
	private ListView listView;
	TextDownLoadUtils downLoadUtils;
	TextDownBeanDao downBeanDao;
	private MockExamPresenter presenter;
	private DraleLorAdapter adapter;
	private int classId;
	private int skuId;
	/**
	 * The same list instance is handed to the adapter, so it is only changed in place (clear and
	 * addAll), never reassigned.
	 */
	private List<ClassMockExamsBean> exams;
	/**
	 * Download records keyed by exam id as Long. The same map is passed to the adapter and to
	 * PptDownloader, so it must be refilled in place rather than replaced.
	 */
	private Map<Long, TextDownBean> downBeans = new HashMap<>();
	/**
	 * True when no class id was given; it selects the open-exam presenter calls and the user id as
	 * the download folder id.
	 */
	private boolean isWithoutClass = false;
	/**
	 * Stays -1 when the extra is missing; 1 selects the score-estimate texts and any other value
	 * selects the contest texts.
	 */
	private int mockType = -1;
	private RelativeLayout emptyLayout;
	private TextView emptyText;
	private TextView moreText;
	private ProgressDialog shareLoadingDialog;

	/**
	 * 请求数据
	 */
	private void requestData() {
		// Without a network the presenter's load* methods run, and with one its request* methods
		// run.
		if (!StringUtils2.isNetworkAvailable()) {
			if(isWithoutClass) {
				presenter.loadOpenMockExams(mockType);
			}else{
				presenter.loadClassMockExams(classId, skuId);
			}
		}else{
			if(isWithoutClass) {
				presenter.requestOpenMockExams(mockType);
			}else{
				//请求我的班级->在线模考列表接口
				presenter.requestClassMockExams(classId, skuId);
			}
		}
	}

	@Override
	public void RequestInterfaceAgain() {
		requestData();
	}

	@Override
	public void findView(View view, Bundle savedInstanceState) {
		listView= (ListView) FBIA(R.id.lv_mock_exam);
		titleView= (TitleView) FBIA(R.id.title_view);
		emptyLayout= (RelativeLayout) FBIA(R.id.rl_empty);
		emptyText= (TextView) FBIA(R.id.tv_empty);
		moreText= (TextView) FBIA(R.id.tv_more);

		initLoadingView(R.id.loading_layout);
	}

	@Override
	public int getCreateViewLayoutId() {
		return R.layout.mock_activity_banji_mock_exam;
	}

	@Override
	public void showMockExams(List<ClassMockExamsBean> examsList,Map<Long, TextDownBean> map) {
		// A missing list view or an empty list shows empty state 2 and leaves the previous rows
		// untouched.
		if(listView==null || !StringUtils2.isNotEmpty(examsList)){
			setLoadingLayoutState(2);
		}else {
			// The map's entries are copied into downBeans, keeping the instance the adapter
			// already holds.
			downBeans.clear();
			downBeans.putAll(map);
			exams.clear();
			exams.addAll(examsList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void hideShareLoading() {
		if (shareLoadingDialog != null) {
			shareLoadingDialog.dismiss();
		}
	}

	@Override
	public void initDataAfterView() {
		downBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
		downLoadUtils = TextDownLoadUtils.getInstance();
		exams = new ArrayList<>();
		// The adapter receives mockType, isWithoutClass and skuId as values, so initDataBeforeView
		// must have set them before this runs.
		adapter = new DraleLorAdapter(this, exams,downBeans,mockType,isWithoutClass, skuId, new ClickListener() {
			@Override
			public void onClick(View v) {
				NBSActionInstrumentation.onClickEventEnter(v, this);
				presenter.getLivingRedList(1);
				NBSActionInstrumentation.onClickEventExit();
			}
		});
		listView.setAdapter(adapter);
	}

	@Override
	public void initDataBeforeView() {
		presenter=new MockExamPresenter(this);
		// A missing classId reads as 0, which switches the screen to open-exam mode.
		classId = getIntent().getIntExtra("classId", 0);
		skuId = getIntent().getIntExtra("skuId", 0);
		mockType = getIntent().getIntExtra("mockType", -1);

		if (classId != 0){
			//设置班级标识来判断是"我的班级模考"还是"我的模考"
			isWithoutClass = false;
		}else{
			isWithoutClass = true;
		}

		// A missing or zero skuId closes the screen; finish() only schedules that, so the setup
		// steps after this method still run.
		if (skuId == 0){
			finish();
		}
	}

	@Override
	public void initListener() {
		//"查看所有模考"入口
		if (MockManager.getInstance().getCallback().isShowBaoBan()) {
			moreText.setVisibility(View.VISIBLE);
		} else {
			moreText.setVisibility(View.GONE);
		}
		// Taps on the "more" text are throttled to one per second before the callback jumps to the
		// goods list.
		BindingClickHelper.bindClickThrottled1s(moreText, new ClickListener() {
			@Override
			public void onClick(View view) {
				NBSActionInstrumentation.onClickEventEnter(view, this);
				MockManager.getInstance().getCallback().jumpToGoodsList();
				NBSActionInstrumentation.onClickEventExit();
			}
		});
	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		//title配置
		String title = mockType==1 ? "考试估分":"模考大赛";
		titleView.setBgColor(R.color.white)//背景颜色
				.setMiddleTv(title, R.color.cl_333333)//标题
				.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, new TitleView.OnTitleClickListener() {
					@Override
					public void onClick(View view) {
						NBSActionInstrumentation.onClickEventEnter(view, this);
						finish();
						NBSActionInstrumentation.onClickEventExit();
					}
				});

	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		NBSActionInstrumentation.onClickEventExit();
	}

	/**
	 * 不在下载队列中的课件记录标记为已下载
	 */
	@Subscribe
	public void onEvent(ActionEventeinfo msg) {
		// Only events of type 0 are handled. Any record whose file path is no longer in the
		// download queue counts as finished: it is marked state 1, saved and its file decrypted.
		if(null !=msg && msg.getEventtype() == 0){
			boolean update = false;
			Set<Long> keys = downBeans.keySet();
			for (long k : keys) {
				if (downLoadUtils.queryDowningByFilepath(downBeans.get(k).getFilepath()) == null) {
					downBeans.get(k).setDownState(1);
					downBeanDao.update(downBeans.get(k));
					FileUtils.decryptFile(downBeans.get(k).getFilepath());
					update = true;
				}
			}
			// The list is redrawn only when at least one record was changed.
			if (update) {
				adapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		// Data is requested on every resume, so the list reloads each time the screen returns to
		// the foreground.
		requestData();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		presenter.destroy();
	}

	/**
	 * 下载老师课件
	 */
	private void downloadCourseWare(ClassMockExamsBean bean,boolean isWithoutClass) {
		// The folder id is the user id in open-exam mode and the exam's class id otherwise. The
		// (int) cast keeps only the low 32 bits of the user id.
		int classID = 0;
		if (isWithoutClass){
			classID = (int) UserInfoUtils.getUserId2();
		} else{
			classID = bean.getClassId();
		}

		// The downloader writes into the shared map and database, and on success the list is
		// redrawn to show the new state.
		new PptDownloader(this).addClassDownload(bean, downBeanDao, bean.getName(), "1", "", 1, classID, downBeans, downLoadUtils, new DownCallBack() {
			@Override
			public void onSuccess() {
				adapter.notifyDataSetChanged();
			}
		});
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void openCourseWare(ClickCourseWareEvent clickEvent){
		// Events of type 1 are ignored.
		if (clickEvent == null || clickEvent.getType() == 1)
			return;
		final ClassMockExamsBean bean = clickEvent.getBean();
		// The map keys are Long, so the int id must be widened; an Integer key would never equal a
		// Long key. Both new Long(...) and the (long) cast find the same entry.
		if (null != downBeans.get(new Long(bean.getId()))) {
			//判断老师课件是否更新 有老师课件的课中章节 有过缓存记录
			if (downBeans.get((long)bean.getId()).getDownUrl().equals(PptDownloader.encodeUrl(bean.getPptUrl()))) {
				// State 1 opens the cached file in OpenTextActivity; any other state only shows a
				// toast saying the download is in progress.
				if (downBeans.get(new Long(bean.getId())).getDownState() == 1) {
					Intent intent = new Intent(this, OpenTextActivity.class);
					intent.putExtra("fileName", bean.getName());
					intent.putExtra("source", 2);
					intent.putExtra("filePath", downBeans.get(new Long(bean.getId())).getFilepath());
					startActivity(intent);
				} else {
					ToastUtils2.showToast("下载中");
				}
			} else {
				// The stale record is deleted through the callback before the dialog offers to
				// download the new file again.
				String fileName = downBeans.get(new Long(bean.getId())).getFilepath();
				MockManager.getInstance().getCallback().delRecord(fileName, bean.getClassId(),  bean.getId(), bean.getName(), bean.getName());
				OneBtTitleDialog
						.createOneBtTitleDialog(false, false,17)
						.setAction("知道了")
						.setTitleText("老师更新了课件内容，需要重新缓存")
						.setActionListener(new ClickListener() {
							@Override
							public void onClick(View v) {
								NBSActionInstrumentation.onClickEventEnter(v, this);
								downloadCourseWare(bean,isWithoutClass);
								NBSActionInstrumentation.onClickEventExit();
							}
						}).show(getSupportFragmentManager(), null);
			}
		} else {
			downloadCourseWare(bean,isWithoutClass);
		}
	}

	@Override
	public void setLoadingLayoutState(int negativeValue) {
		// State 2 shows the empty layout with text chosen by mockType; every other state hides it.
		// The superclass always receives the state afterwards.
		if (negativeValue==2){
			emptyLayout.setVisibility(View.VISIBLE);
			if (mockType == 1){
				emptyText.setText("暂无考试估分");
			}else {
				emptyText.setText("暂无模考大赛");
			}
		}else {
			emptyLayout.setVisibility(View.GONE);
		}
		super.setLoadingLayoutState(negativeValue);
	}

	@Override
	public void showLivingRedDialog(ArrayList<String> redList) {
		// A non-empty list opens the dialog; an empty one shows a network toast instead.
		if (StringUtils2.isNotEmpty(redList)) {
			CourseLivingRedDialog.newInstance(true,false,17)
								 .setRedList(redList)
								 .show(getSupportFragmentManager(),null);
		} else {
			ToastUtils2.showToastShort("网络不给力，请检查网络设置");
		}
	}

	@Override
	public void showShareLoading() {
		// The dialog is created once and reused, and each call shows it again.
		if (shareLoadingDialog == null) {
			shareLoadingDialog = new ProgressDialog();
			shareLoadingDialog.setCanceledBack(true);
			shareLoadingDialog.setMessage("加载中...");
		}
		shareLoadingDialog.show(getSupportFragmentManager(), null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// These lifecycle overrides only wrap the superclass calls with instrumentation begin and
		// end calls.
		NBSTraceEngine.startTracing(getClass().getName());
		super.onCreate(savedInstanceState);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
