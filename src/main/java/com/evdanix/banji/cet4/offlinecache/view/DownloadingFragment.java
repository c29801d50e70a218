/*
 * Shows in-progress downloads under a header bar that starts or pauses every task through the
 * DownloadManager singleton. initPresenter registers a DownloadingTaskCallback under this class's
 * name, and onDestroy removes it with the same key. Loaded lists arrive through onDataLoaded,
 * which posts a DownloadingDataRunnable to the main looper, so the presenter may call it from any
 * thread. OfflineCachingEvent types switch edit mode, select all or delete. While edit mode is on,
 * the header bar only shows a toast.
 */
package com.evdanix.banji.cet4.offlinecache.view;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.adapter.DownloadingListAdapter;
import com.evdanix.banji.cet4.offlinecache.adapter.DownloadingListAdapter.DownloadingStatusListener;
import com.evdanix.banji.cet4.offlinecache.bean.DownloadingItem;
import com.evdanix.banji.cet4.offlinecache.bean.OfflineCachingEvent;
import com.evdanix.banji.cet4.offlinecache.presenter.DownloadingPresenter;
import com.evdanix.downtool.duia.DownloadSettings;
import com.evdanix.downtool.duia.NetworkUtils;
import com.evdanix.duiadown.DownloadManager;
import com.evdanix.duiadown.NetworkChecker;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.base.DFragment;
import duia.duiaapp.core.utils.ShapeHelper;
import duia.duiaapp.core.helper.ClickHelper;
import duia.duiaapp.core.helper.ContextHelper;
import duia.duiaapp.core.helper.ToastHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 下载中Fragment
 */
@NBSInstrumented
public class DownloadingFragment extends DFragment implements DownloadingView {

	DownloadingListAdapter adapter;
	View headerView;
	ListView listView;
	RelativeLayout controlLayout;
	DownloadingPresenter presenter;
	private ImageView controlIcon;
	private TextView controlText;
	/**
	 * Stays 0 when the fragment has no arguments.
	 */
	private int classId = 0;
	private LinearLayout emptyLayout;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_offline_downloading;
	}

	@Override
	public void initData() {
		if(getArguments()!=null) {
			classId = getArguments().getInt("classId");
		}
		presenter = new DownloadingPresenter(this);
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		listView = (ListView) findView(R.id.lv_downloading);
		emptyLayout = (LinearLayout) findView(R.id.ll_empty_layout);
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		setEmptyVisible(false);
		// The header is inflated with listView as parent but not attached, so it gets ListView
		// layout params. It is added as a header before setAdapter, which older ListView versions
		// require.
		headerView = LayoutInflater.from(ContextHelper.getContext()).inflate(R.layout.item_downloading_top_layout, listView, false);
		bindControlViews(headerView);
		adapter = new DownloadingListAdapter(activity);
		listView.addHeaderView(headerView);
		listView.setAdapter(adapter);
		// The start/pause bar inside the header starts out hidden.
		controlLayout.setVisibility(View.GONE);
	}

	@Override
	public void initPresenter() {
		if (classId > 0) {

		}
		// The key is the class name, and onDestroy unregisters with the same string; the two must
		// stay equal or the callback is never removed.
		DownloadManager.getInstance().registerCallback(DownloadingFragment.class.getName(), new DownloadingTaskCallback(this));

	}

	/**
	 * 绑定头部控制布局上的控件
	 */
	private void bindControlViews(View headerView) {
		controlLayout = (RelativeLayout) headerView.findViewById(R.id.rl_download_control_layout);
		controlIcon = (ImageView) headerView.findViewById(R.id.iv_download_control);
		controlText = (TextView) headerView.findViewById(R.id.tv_download_control);
	}

	@Override
	public void bindListeners() {
		// controlLayout and adapter are created in initViews, so that method must run before this
		// one.
		ClickHelper.bindClick(controlLayout, this);
		adapter.setStatusListener(statusListener);
	}

	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		if (view.getId() == R.id.rl_download_control_layout) {
			if (!adapter.isEditMode()) {
				// The label doubles as state. If it reads the start-all string, the tap starts
				// downloads; otherwise it pauses them. Example: after pauseDownload calls
				// updateControlButton(true), the label reads start-all, so the next tap calls
				// startDownload.
				if (ShapeHelper.getString(R.string.offline_cache_start_all).equals(controlText.getText().toString())) {
					startDownload();
				} else {
					pauseDownload();
				}
			} else {
				ToastHelper.showToast(ShapeHelper.getString(R.string.offline_cache_change_all));
			}
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
	public void receiveEvent(OfflineCachingEvent event) {
		// Type 1 leaves edit mode, 2 enters it, 3 selects all and 4 deletes; any other type is
		// ignored.
		switch (event.getType()) {
		case 1:
			setDownloadingState();
			break;
		case 2:
			setPausedState();
			break;
		case 3:
			refreshList();
			break;
		case 4:
			deleteSelected();
			break;
		}
	}


	@Override
	public void onDataLoaded(List<DownloadingItem> list) {
		// The list is handled later on the main thread, not before this method returns.
		Handler mainHandler = new Handler(Looper.getMainLooper());
		mainHandler.post(new DownloadingDataRunnable(this, list));
	}

	/**
	 * 开始下载
	 */
	public void startDownload() {

		// With no connection, only the toast appears; neither the label nor the downloads change.
		if (!NetworkChecker.getInstance().isNetworkAvailable()) {
			ToastHelper.showToast("当前为网络异常");
		} else {
			updateControlButton(false);
			// Example: on mobile data with ALLOW_2G_3G = 1 and ALLOW_4G = 0, nothing starts and
			// only the toast shows; both settings must be 1. On WIFI, downloads start, and any
			// other network type starts nothing.
			NetworkUtils.NetworkType netWorkType = NetworkUtils.getNetworkType(DownloadSettings.NETWORK_SETTING);
			if (netWorkType == NetworkUtils.NetworkType.MOBILE) {
				if (DownloadSettings.ALLOW_2G_3G == 1 && DownloadSettings.ALLOW_4G == 1) {
					DownloadManager.getInstance().start();
				} else {
					ToastHelper.showToast("已无wifi网络，已暂停下载，如想继续下载请到设置内开启允许2G/3G/4G");
				}
			} else if (netWorkType == NetworkUtils.NetworkType.WIFI) {
				DownloadManager.getInstance().start();
			}
		}
	}

	/**
	 * 暂停下载
	 */
	public void pauseDownload() {
		// The label switches to start-all, so the next header tap resumes downloads.
		updateControlButton(true);
		DownloadManager.getInstance().pause();
	}

	// true 显示“全部开始”，false 显示“全部暂停”
	final void updateControlButton(boolean started) {
		if (started) {
			controlText.setText(ShapeHelper.getString(R.string.offline_cache_start_all));
			controlIcon.setImageResource(R.drawable.v3_0_cache_playing);
		} else {
			controlText.setText(ShapeHelper.getString(R.string.offline_cache_pause_all));
			controlIcon.setImageResource(R.drawable.v3_0_cache_pause);
		}
	}

	/**
	 * 删除选中的条目
	 */
	public void deleteSelected() {
		// Each item from getDownloadingItems goes to DownloadingResultConsumer on an io thread,
		// then DownloadingCompleteAction runs once. An empty list goes straight to completion.
		io.reactivex.Observable.fromIterable(adapter.getDownloadingItems()).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnComplete(new DownloadingCompleteAction(this)).subscribe(new DownloadingResultConsumer(this));
	}

	/**
	 * 全选
	 */
	public void refreshList() {
		adapter.selectAll();
		adapter.notifyDataSetChanged();
	}

	/**
	 * 切换到编辑模式
	 */
	public void setPausedState() {
		adapter.clearSelection();
		adapter.setEditMode(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 切换到普通模式
	 */
	public void setDownloadingState() {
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

	/**
	 * Initialized at construction, before bindListeners hands it to the adapter.
	 */
	private DownloadingStatusListener statusListener = new DownloadingStatusListenerImpl(this);

	@Override
	public void onDestroy() {
		// Unregistering before super.onDestroy stops the manager from calling into this fragment
		// while it is torn down.
		DownloadManager.getInstance().unregisterCallback(DownloadingFragment.class.getName());
		super.onDestroy();
	}
}
