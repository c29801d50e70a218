/*
 * Shows the downloaded-items list and switches it between normal and edit modes, select-all and
 * delete. DownloadedPresenter reloads the data on each resume and hands it back through
 * onDataLoaded, which replaces the adapter's data. OfflineFinishedEvent types drive the mode,
 * selection and delete actions. Deletion resolves each selected item's download key to entities
 * through the presenter, feeds them to DownloadedResultConsumer on an io thread, and then runs
 * DownloadedCompleteAction.
 */
package com.evdanix.banji.cet4.offlinecache.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evdanix.banji.R;
import com.evdanix.banji.cet4.offlinecache.adapter.DownloadedListAdapter;
import com.evdanix.banji.cet4.offlinecache.adapter.DownloadedListAdapter.DownloadedStatusListener;
import com.evdanix.banji.cet4.offlinecache.bean.DownloadedItem;
import com.evdanix.banji.cet4.offlinecache.bean.OfflineFinishedEvent;
import com.evdanix.banji.cet4.offlinecache.presenter.DownloadedPresenter;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.base.DFragment;
import duia.duiaapp.core.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已下载Fragment
 */
@NBSInstrumented
public class DownloadedFragment extends DFragment implements DownloadedView {

	DownloadedPresenter presenter;
	private LinearLayout emptyLayout;
	private ListView listView;

	private DownloadedListAdapter adapter;

	int userId;

	@Override
	public int getLayoutId() {
		return R.layout.fragment_offline_downloading;
	}

	@Override
	public void initData() {
		// Without a "userId" argument the value is -1.
		userId = getArguments().getInt("userId", -1);
	}

	@Override
	public void initView(View rootView, Bundle savedInstanceState) {
		listView = (ListView) findView(R.id.lv_downloading);
		emptyLayout = (LinearLayout) findView(R.id.ll_empty_layout);
	}

	@Override
	public void initViews(View rootView, Bundle savedInstanceState) {
		setEmptyVisible(false);
		// bindListeners and onDataLoaded both use this adapter, so initViews must have run before
		// either of them.
		adapter = new DownloadedListAdapter(activity);
		listView.setAdapter(adapter);
	}

	@Override
	public void initPresenter() {
		presenter = new DownloadedPresenter(this);
	}

	@Override
	public void bindListeners() {
		adapter.setStatusListener(statusListener);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume refreshes the list each time the fragment returns to the
		// foreground.
		presenter.loadData();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The reload is forced here only when the page becomes visible while already resumed;
		// before resume, the normal onResume call does the load.
		if (isVisibleToUser && isResumed()) {
			LogUtils.debug("setUserVisibleHint-------");
			onResume();
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		NBSEventTraceEngine.onClickEventExit();
	}

	@Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
	public void receiveEvent(OfflineFinishedEvent event) {
		// Type 1 leaves edit mode, 2 enters it, 3 selects all and 4 deletes the selection; any
		// other type is ignored.
		switch (event.getType()) {
		case 1:
			pauseAll();
			break;
		case 2:
			startAll();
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
	public void onDataLoaded(List<DownloadedItem> list) {
		adapter.setData(list);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 删除选中的条目
	 */
	public void deleteSelected() {
		LogUtils.debug("DUIA_", "delete --" + adapter.getSelectedItems());
		List<DownloadedItem> selected = adapter.getSelectedItems();
		final List entities = new ArrayList<>();
		for (DownloadedItem item : selected) {
			// Null items and items without a download key are skipped. One key can map to several
			// entities, and all of them are added.
			if (item != null && !TextUtils.isEmpty(item.getDownloadKey())) {
				entities.addAll(presenter.findByKey(item.getDownloadKey()));
			}
		}
		// observeOn moves the consumer and the complete action onto an io thread. With nothing
		// selected, the stream completes at once, so DownloadedCompleteAction still runs.
		io.reactivex.Observable.fromIterable(entities).observeOn(io.reactivex.schedulers.Schedulers.io()).doOnComplete(new DownloadedCompleteAction(this)).subscribe(new DownloadedResultConsumer(this));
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
	public void startAll() {
		// Selection is cleared on each mode switch so that checks from one mode do not carry into
		// the other.
		adapter.clearSelection();
		adapter.setEditMode(true);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 切换到普通模式
	 */
	public void pauseAll() {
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
	 * A field initializer runs at construction, so this listener already exists when bindListeners
	 * passes it to the adapter.
	 */
	private DownloadedStatusListener statusListener = new DownloadedStatusListenerImpl(this);

}
