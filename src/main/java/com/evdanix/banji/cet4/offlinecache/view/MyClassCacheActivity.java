/*
 * Hosts the offline-cache screen for one class. It reads the class id, image, name, user id and a
 * lesson list from the launching intent and passes them to an OfflineCachePagerAdapter with a
 * single tab, whose indicator is hidden. The title's right text and the bottom bar's select-all
 * and delete buttons never touch a list directly. Each action posts a MyClassRecordEvent whose
 * type code matches the ones MyClassRecordFragment.receiveEvent handles: 1 leave edit, 2 enter
 * edit, 3 select all, 4 delete. Each lifecycle override reports to the NBS monitoring engine
 * before calling super.
 */
package com.evdanix.banji.cet4.offlinecache.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.adapter.OfflineCachePagerAdapter;
import com.evdanix.banji.cet4.offlinecache.bean.MyClassRecordEvent;
import com.evdanix.duiadown.DownloadManager;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.shizhefei.view.indicator.FixedIndicatorView;

import duia.duiaapp.core.base.DActivity;
import duia.duiaapp.core.utils.ShapeHelper;
import duia.duiaapp.core.helper.ClickHelper;
import duia.duiaapp.core.helper.LifecycleHelper;
import duia.duiaapp.core.model.Lesson;
import duia.duiaapp.core.view.NoScrollViewPager;
import duia.duiaapp.core.view.TitleView;

import java.util.List;

/**
 * 我的班级缓存界面（显示此条记录的缓存列表）
 */
@NBSInstrumented
public class MyClassCacheActivity extends DActivity implements TraceFieldInterface {

	TitleView titleView;

	private FixedIndicatorView indicator;

	private NoScrollViewPager viewPager;
	/**
	 * Kept as the String from the intent; initViews parses it to an int for the pager adapter.
	 */
	private String classId;
	private LinearLayout bottomLayout;
	private TextView selectAllView;
	private TextView deleteView;

	private String classImg;
	/**
	 * Null when the intent has no "LessonList" extra; passed on to the pager adapter unchanged.
	 */
	private List<Lesson> lessons;
	private String className;
	/**
	 * -1 when the intent has no "userId" extra.
	 */
	private int userId;

	@Override
	public int getLayoutId() {
		return R.layout.activity_my_class_offline_cache;
	}

	@Override
	public void initData() {
		classId = getIntent().getStringExtra("classId");
		classImg = getIntent().getStringExtra("classImg");
		className = getIntent().getStringExtra("className");
		userId = getIntent().getIntExtra("userId", -1);

		// 如果不能获取到classId，则无法显示
		if (TextUtils.isEmpty(classId)) {
			// finish() does not return from this method, so the remaining extras are still read;
			// initViews checks classId again and stops early.
			finish();
		}
		// 获取传递的单元数据
		lessons = (List<Lesson>) getIntent().getSerializableExtra("LessonList");
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		indicator = (FixedIndicatorView) findView(R.id.view_indicator);
		viewPager = (NoScrollViewPager) findView(R.id.viewPager);
		titleView = (TitleView) findView(R.id.titleview);
		bottomLayout = (LinearLayout) findView(R.id.ll_bottom_layout);
		selectAllView = (TextView) findView(R.id.tv_select_all);
		deleteView = (TextView) findView(R.id.tv_delete);
	}

	@Override
	public void initPresenter() {
		DownloadManager.getInstance().init(this, new String[0]);
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		// Guards the finish() case from initData, since Integer.parseInt below cannot handle an
		// empty id.
		if (TextUtils.isEmpty(classId)) {
			return;
		}
		titleView.setBackgroundColorRes(R.color.white).setMiddleText(getString(R.string.my_class_cache_title), R.color.cl_333333)
				.setLeftImageDefault(R.drawable.v3_0_title_back_img_black, new TitleBackClickListener(this))
				.setRightText(getString(R.string.offline_cache_modify), R.color.cl_47c88a, 14, 16, new TitleModifyClickListener(this));

		// 设置标签选中与未选中的文字颜色
		indicator.setOnTransitionListener(new com.shizhefei.view.indicator.transition.OnTransitionTextListener().setColor(ShapeHelper.getColor(R.color.cl_333333), ShapeHelper.getColor(R.color.cl_999999)));
		// 设置滚动条，线宽
		com.shizhefei.view.indicator.slidebar.ColorBar commonBar = new com.shizhefei.view.indicator.slidebar.ColorBar(getApplicationContext(), ShapeHelper.getColor(R.color.cl_47c88a), ShapeHelper.dpToPx(2.0f));
		// 设置滚动条，宽度
		commonBar.setWidth(ShapeHelper.dpToPx(40.5f));
		viewPager.setOffscreenPageLimit(1);
		indicator.setScrollBar(commonBar);
		// Hidden because the pager is given a single title, so there is only one page.
		indicator.setVisibility(View.GONE);
		com.shizhefei.view.indicator.IndicatorViewPager indicatorViewPager = new com.shizhefei.view.indicator.IndicatorViewPager(indicator, viewPager);
		// classId must be a decimal integer string here, because Integer.parseInt throws
		// NumberFormatException otherwise. The one-element title array produces one page.
		indicatorViewPager.setAdapter(new OfflineCachePagerAdapter(getSupportFragmentManager(), new String[] { ShapeHelper.getString(R.string.my_class_cache_record) }, Integer.parseInt(classId),
				classImg, lessons, className, userId));
	}

	@Override
	public void bindListeners() {
		ClickHelper.bindClick(selectAllView, this);
		ClickHelper.bindClick(deleteView, this);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		int id = view.getId();
		// 全选
		if (id == R.id.tv_select_all) {
			selectAll();
		// 删除
		} else if (id == R.id.tv_delete) {
			deleteSelected();
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 删除被勾选的条目
	 */
	public void deleteSelected() {
		// Type 4 is the delete code in MyClassRecordFragment.receiveEvent.
		LifecycleHelper.postEvent(new MyClassRecordEvent(4));
	}

	/**
	 * 全选
	 */
	public void selectAll() {
		// Type 3 makes MyClassRecordFragment call adapter.selectAll.
		LifecycleHelper.postEvent(new MyClassRecordEvent(3));
	}

	/**
	 * 进入编辑模式
	 */
	public void enterEditMode() {
		titleView.setRightTvStr(getString(R.string.offline_cache_cancel));
		bottomLayout.setVisibility(View.VISIBLE);
		// Paging and tab clicks are locked so the page being edited cannot change while the bottom
		// bar is shown.
		viewPager.setScroll(false);
		indicator.setItemClickable(false);
		LifecycleHelper.postEvent(new MyClassRecordEvent(2));
	}

	/**
	 * 退出编辑模式
	 */
	public void exitEditMode() {
		// Each step undoes one in enterEditMode, so the two methods must be changed together.
		titleView.setRightTvStr(getString(R.string.offline_cache_modify));
		bottomLayout.setVisibility(View.GONE);
		viewPager.setScroll(true);
		indicator.setItemClickable(true);
		LifecycleHelper.postEvent(new MyClassRecordEvent(1));
	}

	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
		super.onPostCreate(savedInstanceState);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
