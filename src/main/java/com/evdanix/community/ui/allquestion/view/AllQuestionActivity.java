/*
 * Shows an admin's view of one forum's questions as swipeable pages under a fixed tab indicator.
 * The forum id arrives as the "bid" int extra in initDataBeforeView. initView then passes it,
 * together with the admin id, to QuestionPagerAdapter, which supplies the pages. Back presses and
 * new intents act on the pager's current page, which must be an AllQuestionFragment, to close its
 * popup or reload its data. The remaining lifecycle overrides wrap their super calls with tracing
 * hooks.
 */
package com.evdanix.community.ui.allquestion.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evdanix.community.R;
import com.evdanix.tool_core.base.DActivity;
import com.evdanix.tool_core.view.TitleView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;

import app.community3.QuestionPagerAdapter;

import app.account.UserInfoUtils;

import app.helper.StringUtils2;

import com.shizhefei.view.indicator.slidebar.ColorBar;

import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

/**
 * 班级问题列表页（管理员查看班级问题）
 * */
@NBSInstrumented
public class AllQuestionActivity extends DActivity {


	private IndicatorViewPager indicatorHelper;
	private FixedIndicatorView indicatorView;
	private ViewPager viewPager;

	private int bbsId;

	private QuestionPagerAdapter pagerAdapter;
	private TitleView titleView;

	@Override
	public int getCreateViewLayoutId() {
		return R.layout.community_activity_banji_allquestion;
	}

	@Override
	public void findView(View view, Bundle savedInstanceState) {
		indicatorView = (FixedIndicatorView) FBIA(R.id.view_indicator);
		viewPager = (ViewPager) FBIA(R.id.viewPager);
		titleView = (TitleView) FBIA(R.id.title_view);

	}

	@Override
	public void initDataBeforeView() {
		// A missing extra yields 0, which reaches the pager adapter as it is. initView reads
		// bbsId, so this method must run before initView, or the pager gets the field's default of
		// 0.
		bbsId = getIntent().getIntExtra("bid", 0);
	}

	@Override
	public void initDataAfterView() {

	}

	@Override
	public void initListener() {

	}

	@Override
	public void initView(View view, Bundle savedInstanceState) {
		// Sets up the title bar with a white background, the all-questions string in the middle,
		// and a black back image whose click just finishes the activity.
		titleView.setBgColor(R.color.white)
				.setMiddleText(getResources().getString(R.string.community_allquestion), R.color.cl_333333)
				.setLeftImageView(R.drawable.tc_v3_0_title_back_img_black, 10,17, new TitleView.OnTitleClickListener() {
					@Override
					public void onClick(View v) {
						NBSActionInstrumentation.onClickEventEnter(v, this);
						finish();
						NBSActionInstrumentation.onClickEventExit();
					}
				});

		// Selected tabs use cl_e1bb69, the same color as the scroll bar, and unselected tabs use
		// cl_999999. The transition listener switches the tab text between these two colors.
		int selectColor = getResources().getColor(R.color.cl_e1bb69);
		int unSelectColor = getResources().getColor(R.color.cl_999999);
		indicatorHelper = new IndicatorViewPager(indicatorView, viewPager);
		// 设置滚动的Indicator
		ColorBar scrollBar = new ColorBar(getApplicationContext(), getResources().getColor(R.color.cl_e1bb69),
				StringUtils2.dpToPx(2.0f));
		// The bar is 44dp wide and 2dp tall, and both sizes are converted to pixels through
		// dpToPx.
		scrollBar.setWidth(StringUtils2.dpToPx(44.0f));
		indicatorView.setScrollBar(scrollBar);
		indicatorView.setOnTransitionListener(new OnTransitionTextListener().setColor(selectColor, unSelectColor));

		// The admin id is cast to int before it is handed to the adapter along with bbsId.
		pagerAdapter = new QuestionPagerAdapter(getSupportFragmentManager(), getApplicationContext(), (int) UserInfoUtils.getAdminId2(), bbsId);
		indicatorHelper.setAdapter(pagerAdapter);
	}

	@Override
	public void onBackPressed() {

		// The cast requires the current page to be an AllQuestionFragment; any other page type
		// would throw ClassCastException. The popup is dismissed before super.onBackPressed runs.
		AllQuestionFragment currentFragment = (AllQuestionFragment) pagerAdapter.getCurrentFragment();
		currentFragment.dismissPopup();
		super.onBackPressed();
	}

	@Override
	public void onClick(View view) {
		NBSActionInstrumentation.onClickEventEnter(view, this);
		NBSActionInstrumentation.onClickEventExit();
	}
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// bbsId is not reread from the new intent. Only refreshData on the visible fragment is
		// called.
		AllQuestionFragment currentFragment = (AllQuestionFragment) pagerAdapter.getCurrentFragment();
		currentFragment.refreshData();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Tracing starts before super.onCreate and activityCreateEndIns runs after it, so the
		// traced span covers the base class's creation work.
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
		// The begin and end hooks surround super.onRestart; onResume uses the same pattern.
		NBSAppInstrumentation.activityRestartBeginIns(getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	public void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	public void onStart() {
		// The start and stop events are reported to the application state monitor before the
		// matching super call.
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
