/*
 * Shows the bitmaps in the shared static list as full-screen pages, one ImageView with a black
 * background per bitmap, in a ViewPager. The list is read once in onCreate, so callers must fill
 * it before starting the activity. The page to open comes from the "ID" int extra, which defaults
 * to 0.
 */
package com.evdanix.cet.activity.usercenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evdanix.cet.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PhotoActivity extends Activity {

	/**
	 * Read only in onCreate; later changes to the list do not alter pages that have already been
	 * built.
	 */
	public static List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	
	/** 管理器 */
	private ViewPager viewPager;

	/** 适配器 */
	private PhotoPagerAdapter pagerAdapter;

	/** 每页的View */
	private ArrayList<View> pageViews = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		NBSTraceEngine.startTracing(this.getClass().getName());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo);
		viewPager = (ViewPager) this.findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageChangeListener);

		// With an empty list, addPage never runs and pageViews stays null, so the adapter reports
		// 0 pages.
		for (int i = 0; i < bitmaps.size(); i++) {
			addPage(bitmaps.get(i));
		}

		pagerAdapter = new PhotoPagerAdapter(pageViews);
		viewPager.setAdapter(pagerAdapter);
		// ViewPager clamps an out-of-range item, so for example ID 9 with 3 pages opens the last
		// page.
		int id = getIntent().getIntExtra("ID", 0);

		//设置需要显示的页面
		viewPager.setCurrentItem(id);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	/**
	 * 手动定义适配器. 功能：初始化每页的视图，处理视图的消除，加载
	 * 
	 */
	class PhotoPagerAdapter extends PagerAdapter {

		/** 页的视图集 */
		private ArrayList<View> pageViews;

		/** 页的总数 */
		private int pageCount;

		public PhotoPagerAdapter(ArrayList<View> pageViews) {
			super();
			this.pageViews = pageViews;
			// The count is fixed here, so adding views to the list afterwards does not change
			// getCount.
			this.pageCount = pageViews == null ? 0 : pageViews.size();
		}

		@Override
		public int getCount() {
			return pageCount;
		}

		@Override
		public void destroyItem(View view, int position, Object object) {
			//在ViewPager中删除一个页面
			((ViewPager) view).removeView(pageViews.get(position
					% this.pageCount));
		}

		@Override
		public Object instantiateItem(View view, int position) {
			// Any exception from addView is swallowed, and the same view is still returned as the
			// page object.
			try {
				//在ViewPager加入一个页面
				((ViewPager) view).addView(
						pageViews.get(position % this.pageCount), 0);
			} catch (Exception ex) {
			}
			// 返回显示的内容
			return pageViews.get(position % this.pageCount);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// Each page's key object is its own view, which is what instantiateItem returns.
			return arg0 == arg1;
		}

		@Override
		public void finishUpdate(View arg0) {

		}

		@Override
		public int getItemPosition(Object object) {
			// 返回 POSITION_NONE，数据变化时页面会被重新创建
			return PagerAdapter.POSITION_NONE;
		}
	}

	private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int arg0) {
			// Page selection only reports enter and exit to the tracing agent.
			NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
			NBSActionInstrumentation.onPageSelectedExit();
		}
	};

	private void addPage(Bitmap bp) {
		// The list is created on the first page added, so it stays null when no bitmaps exist.
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}

		ImageView imgView = new ImageView(this);
		imgView.setBackgroundColor(Color.BLACK);
		imgView.setImageBitmap(bp);
		// 在ViewPage中添加视图
		imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		pageViews.add(imgView);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Records the key code for tracing and then returns the parent's result unchanged.
		NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		// The lifecycle overrides report to the tracing agent around the super call; onStop has no
		// end marker.
		NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
		super.onStop();
	}
}
