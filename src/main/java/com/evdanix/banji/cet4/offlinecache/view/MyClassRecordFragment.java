/*
 * Lists this class's cached records under a header bar that leads to the add-cache screen.
 * bindListeners starts loading through MyClassRecordPresenter with the class id as a String.
 * onDataLoaded puts the result into the adapter and drops the header when the list is empty.
 * MyClassRecordEvent types, the codes MyClassCacheActivity posts, switch edit mode, select every
 * item, or delete the selection on an io thread. The class id, image, name and user id come from
 * the fragment arguments and are forwarded when AddOfflineCacheActivity is opened.
 */
package com.evdanix.banji.cet4.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.adapter.MyClassRecordAdapter;
import com.evdanix.banji.cet4.offlinecache.bean.MyClassRecordEvent;
import com.evdanix.banji.cet4.offlinecache.bean.MyClassRecordItem;
import com.evdanix.banji.cet4.offlinecache.presenter.MyClassRecordPresenter;
import com.evdanix.banji.ui.addofflinecache.view.AddOfflineCacheActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.base.DFragment;
import duia.duiaapp.core.utils.LogUtils;
import duia.duiaapp.core.utils.ShapeHelper;
import duia.duiaapp.core.helper.ClickHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的班级下载Fragment
 */
@NBSInstrumented
public class MyClassRecordFragment extends DFragment implements MyClassRecordView {

	MyClassRecordPresenter presenter;
	View headerView;
	private LinearLayout emptyLayout;
	private ListView listView;

	private RelativeLayout controlLayout;
	private ImageView controlIcon;
	private TextView controlText;

	private MyClassRecordAdapter adapter;

	private String classImg;
	private String className;

	/**
	 * Without arguments, classId stays 0 and userId stays 0. With arguments but no "userId" key,
	 * userId becomes -1.
	 */
	int classId = 0;
	int userId;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_offline_downloading;
	}

	@Override
	public void initData() {

		if (getArguments() != null) {
			Bundle bundle = getArguments();
			classId = bundle.getInt("classId");
			classImg = bundle.getString("classImg");
			className = bundle.getString("className");
			userId = bundle.getInt("userId", -1);
		}
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		listView = (ListView) findView(R.id.lv_downloading);
		emptyLayout = (LinearLayout) findView(R.id.ll_empty_layout);
	}

	@Override
	public void initPresenter() {
		presenter = new MyClassRecordPresenter(this);
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {

		setEmptyVisible(false);
		// Inflated with listView as parent but not attached, then added as a header before
		// setAdapter.
		headerView = LayoutInflater.from(activity).inflate(R.layout.item_downloading_top_layout, listView, false);
		bindControlViews(headerView);
		listView.addHeaderView(headerView);
		adapter = new MyClassRecordAdapter(activity);
		listView.setAdapter(adapter);
	}

	/**
	 * 绑定头部控制布局上的控件
	 */
	private void bindControlViews(View headerView) {
		controlLayout = (RelativeLayout) headerView.findViewById(R.id.rl_download_control_layout);
		controlIcon = (ImageView) headerView.findViewById(R.id.iv_download_control);
		controlText = (TextView) headerView.findViewById(R.id.tv_download_control);
		// This header reuses the downloading layout but is relabelled as an add-more action with
		// its own icon.
		controlText.setText(ShapeHelper.getString(R.string.my_class_cache_addmore));
		controlIcon.setImageResource(R.drawable.v3_0_cache_addmore);
	}

	@Override
	public void bindListeners() {
		ClickHelper.bindClick(controlLayout, this);
		// Loading starts here, so presenter (initPresenter) and adapter (initViews) must already
		// exist. Without arguments, records for class id "0" are requested.
		presenter.loadRecords(String.valueOf(classId));
		adapter.setStatusListener(new MyClassRecordStatusListener(this));
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		if (v.getId() == R.id.rl_download_control_layout) {
			// In edit mode the header tap is ignored. Otherwise the add-cache screen opens and the
			// hosting activity finishes, so going back does not return here.
			if (!adapter.isEditMode()) {
				openAddCache(classId, userId);
				getActivity().finish();
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
	public void receiveEvent(MyClassRecordEvent event) {
		LogUtils.debug("MyClassRecordEventBean" + event.getType());
		// 1 leaves edit mode, 2 enters it, 3 selects every item through adapter.selectAll, and 4
		// deletes the selection; any other type is ignored.
		switch (event.getType()) {
		case 1:
			exitEditMode();
			break;
		case 2:
			enterEditMode();
			break;
		case 3:
			deselectAll();
			break;
		case 4:
			deleteAll();
			break;
		}
	}

	public void deleteAll() {
		// Selected items go one by one to MyClassRecordResultConsumer on an io thread, then
		// MyClassRecordCompleteAction runs once. An empty selection completes at once.
		io.reactivex.Observable.fromIterable(adapter.getSelectedItems()).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnComplete(new MyClassRecordCompleteAction(this)).subscribe(new MyClassRecordResultConsumer(this));
	}

	public void deselectAll() {
		adapter.selectAll();
		adapter.notifyDataSetChanged();
	}

	public void enterEditMode() {
		// Selection is cleared on every mode switch, so checks from one editing session never
		// carry into the next.
		adapter.clearSelection();
		adapter.setEditMode(true);
		adapter.notifyDataSetChanged();
	}

	public void exitEditMode() {
		adapter.clearSelection();
		adapter.setEditMode(false);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 切换空布局是否可见
	 */
	public void setEmptyVisible(boolean bool) {
		if (bool) {
			emptyLayout.setVisibility(View.VISIBLE);
		} else {
			emptyLayout.setVisibility(View.GONE);
		}
	}


	@Override
	public void onDataLoaded(List<MyClassRecordItem> list) {

		// A null or empty result removes the header, so the add-more bar disappears along with the
		// rows. The adapter still receives the list, even when it is null.
		if (null == list || list.isEmpty()) {
			listView.removeHeaderView(headerView);
		} else {
			if (listView.getHeaderViewsCount() == 0) {
				controlLayout.setVisibility(View.VISIBLE);
			}
		}

		adapter.setData(list);
		adapter.notifyDataSetChanged();

	}


	/**
	 * classId and userId come in as parameters, but the image and name are read from the fields
	 * set in initData.
	 */
	public void openAddCache(int classId,int userId) {
		Intent intent = new Intent(activity, AddOfflineCacheActivity.class);
		intent.putExtra("classId", classId);
		intent.putExtra("classImg", classImg);
		intent.putExtra("className", className);
		intent.putExtra("userId", userId);
		startActivity(intent);
	}
}
