/*
 * Shows finished offline caches and lets the user open or delete them. Each resume asks
 * CacheDownPresenter to refresh, and the presenter answers through onCacheDownLoaded, which
 * switches between the empty state and the list, posts a ToggleState event saying whether anything
 * is cached, and hands the rows to the adapter. A tap opens a screen chosen by the row's cache
 * type. Edit mode, the select toggle and deletion are driven by FinishDownloadEventBean events
 * rather than by views in this fragment. A finished-task ActionEventeinfo makes the presenter drop
 * that task from the last loaded list.
 */
package com.evdanix.duia_offline.ui.cet4.offlinecache.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import app.offline2.CacheDownCallback;

import com.evdanix.duia_offline.R;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.CacheDownBean;
import com.evdanix.duia_offline.ui.cet4.offlinecache.other.FinishDownloadEventBean;
import com.evdanix.duia_offline.ui.offlinecache.view.TkSkuPdfActivity;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.videotransfer.VideoDownTransferHelper;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.offline.CacheDownPresenter;
import app.offline.adapter.OfflineCacheAdapter;
import app.offline3.ToggleState;

public class DownloadedFragment extends DFragment implements CacheDownCallback {

    private ListView listView;
    private ProgressFrameLayout stateLayout;
    private OfflineCacheAdapter adapter;
    private CacheDownPresenter presenter;
    /**
     * Last list delivered by the presenter; null until the first onCacheDownLoaded call, and
     * handed back to the presenter when a text task finishes.
     */
    private List<CacheDownBean> items;
    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_offline_finishdownload;
    }

    @Override
    public void findView(View view, Bundle savedInstanceState) {
        listView = FBIF(R.id.lv_download);
        stateLayout = FBIF(R.id.state_layout);
    }

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        adapter = new OfflineCacheAdapter(activity);
        listView.setAdapter(adapter);
    }

    @Override
    public void initDataAfterView() {
        // onResume dereferences presenter, so it must be set before the fragment first resumes.
        presenter = new CacheDownPresenter(this);
    }

    @Override
    public void initListener() {
        adapter.setItemClickListener(itemClickListener);
    }

    private OfflineCacheAdapter.OfflineItemClickListener itemClickListener = new OfflineCacheAdapter.OfflineItemClickListener() {
        // Cache type picks the destination: 1, 3 and 6 open MyClassCacheActivity with class id,
        // type and image, plus the flag isMockCWare for 3 or isTeacherPdf for 6; 4 opens it with
        // only isExchangePdf and the id; 2 passes the id, parsed as an int, to the video transfer
        // helper; 5 opens TkSkuPdfActivity by SKU name and id. Any other type does nothing.
        @Override
        public void onItemClick(View view, CacheDownBean info) {

            // 传入classId，打开对应的缓存课件页面
            if (info.getCacheType() == 1) {

                Intent intent = new Intent(getActivity(), MyClassCacheActivity.class);
                intent.putExtra("classId", info.getItemID());
                intent.putExtra("classType", info.getClassType());
                intent.putExtra("classImg", info.getItemImg());
                startActivity(intent);

            } else if (info.getCacheType() == 2) {
                // 跳转到视频已缓存页面
                VideoDownTransferHelper.getInstance().goToHasCacheActivity(Integer.parseInt(info.getItemID()),info.getCourseId(),info.getSkuId());
            } else if (info.getCacheType() == 3) {
                // 模考课件，传入classId打开对应的缓存课件页面
                Intent intent = new Intent(getActivity(), MyClassCacheActivity.class);
                intent.putExtra("isMockCWare", true);
                intent.putExtra("classId", info.getItemID());
                intent.putExtra("classType", info.getClassType());
                intent.putExtra("classImg", info.getItemImg());
                startActivity(intent);
            } else if (info.getCacheType() == 4) {

                Intent intent = new Intent(getActivity(), MyClassCacheActivity.class);
                intent.putExtra("isExchangePdf", true);
                intent.putExtra("classId", info.getItemID());
                startActivity(intent);
            } else if (info.getCacheType() == 5) {
                Intent intent = new Intent(getActivity(), TkSkuPdfActivity.class);
                intent.putExtra("skuName",info.getSkuName());
                intent.putExtra("skuId",info.getSkuId());
                startActivity(intent);
            } else if (info.getCacheType() == 6) {
                Intent intent = new Intent(getActivity(), MyClassCacheActivity.class);
                intent.putExtra("isTeacherPdf", true);
                intent.putExtra("classId", info.getItemID());
                intent.putExtra("classType", info.getClassType());
                intent.putExtra("classImg", info.getItemImg());
                startActivity(intent);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // 页面显示时刷新缓存列表
        presenter.refreshCacheList();
    }

    /**
     * When a pager makes this page visible while it is already resumed, onResume is run again so
     * switching to this tab refreshes the list without a lifecycle change.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            onResume();
        }
    }

    /**
     * Runs for every presenter load; the adapter receives the list as given, including null or
     * empty.
     */
    @Override
    public void onCacheDownLoaded(List<CacheDownBean> items) {
        if (items == null || items.isEmpty()) {
            // Posting through the view queue sends ToggleState(false) on the main thread after
            // this callback returns rather than during it; the non-empty branch does the same with
            // true.
            stateLayout.post(new Runnable() {
                @Override
                public void run() {
                    EventBusHelper.post(new ToggleState(false));
                }
            });
            stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存",null, null);
        } else {
            stateLayout.post(new Runnable() {
                @Override
                public void run() {
                    EventBusHelper.post(new ToggleState(true));
                }
            });
            stateLayout.showContent();
        }
        // Kept so onEvent can pass the current rows to presenter.removeTextTask.
        this.items = items;
        adapter.setItems(items);
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEvent(ActionEventeinfo event) {
        // Only event type 0 carrying finish info triggers removal; items may still be null if no
        // load has completed yet.
        if (event != null && event.getEventtype() == 0 && event.getCurrentfinishInfo() != null) {
            presenter.removeTextTask(event.getCurrentfinishInfo(), items);
        }
    }

    @Override
    public void onClick(View v) {
    }


    /**
     * 显示编辑后的item布局
     */
    public void selectAll() {

        // Checks are cleared before entering edit mode, so each edit session starts with nothing
        // checked.
        adapter.unselectAll();
        adapter.setEditMode(true);
        adapter.notifyDataSetChanged();
    }

    public void deselectAll() {

        // Checks are cleared again on leaving edit mode so no hidden selection survives into a
        // later session.
        adapter.unselectAll();
        adapter.setEditMode(false);
        adapter.notifyDataSetChanged();
    }

    public void deleteSelected() {
        // With nothing checked the user gets a prompt and the presenter is not called.
        List<CacheDownBean> serializables = adapter.getCheckedItems();
        if (serializables == null || serializables.isEmpty())
            ToastUtils2.showCenterSequence("请选择需要删除的内容！");
        else {
            presenter.deleteCacheItems(serializables);
        }
    }


    public void clearSelection() {
        // Flips the checked state of all rows through the adapter, used by the select toggle event
        // (state 3).
        adapter.toggleAllChecked();
        adapter.notifyDataSetChanged();
    }

    /**
     * Runs on the main thread with priority 100, ahead of lower-priority subscribers in the same
     * thread mode: 1 leaves edit mode, 2 enters it, 3 toggles all checks, 4 deletes checked rows;
     * other states are ignored.
     */
    @Subscribe(priority = 100, threadMode = ThreadMode.MAIN)
    public void receiveEvent(FinishDownloadEventBean bean) {
        switch (bean.getState()) {
            case 1:

                deselectAll();
                break;
            case 2:
                selectAll();
                break;
            case 3:// 切换选择
                clearSelection();
                break;
            case 4:// 删除
                deleteSelected();
                break;

        }
    }
}
