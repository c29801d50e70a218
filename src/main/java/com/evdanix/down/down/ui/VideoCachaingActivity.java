/*
 * Shows the manager's unfinished lesson downloads and lets the user start, stop, choose and delete
 * them. refresh rebuilds the list and derives the bottom-bar state, and every action ends by
 * calling it. The adapter and the download callbacks read the same mList, isEdit and isStop
 * fields. The subclass binds the views and calls initViews during onCreate, and onResume then
 * fills the list.
 */
package com.evdanix.down.down.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evdanix.down.AppResources;
import com.evdanix.down.down.DownLoadService;
import com.evdanix.down.down.DownVideoManager;
import com.evdanix.down.down.DownloadInfo;
import com.evdanix.down.utils.NetworkUtil;
import com.evdanix.down.utils.ToastUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频缓存中: the lesson videos of DownVideoManager that are not finished yet, each with its progress;
 * a tap starts or stops one, the bottom bar starts or stops all; in edit mode rows are chosen and
 * deleted. The views are bound by VideoCachaingActivity_. DownVideoManager refreshes the list through
 * mSwipLVAdapter while the screen is shown (isShow).
 */
public class VideoCachaingActivity extends Activity {

    /**
     * Set true in onResume and false in onPause, so it is true only while the screen is in front.
     */
    public static boolean isShow = false;
    /**
     * Static, and replaced with a new adapter each time initViews runs.
     */
    public static CachingAdapter mSwipLVAdapter;

    /**
     * These fields are assigned by the subclass's setContentView and stay null before it runs.
     */
    public android.widget.ListView cachaing_menu_lv;
    public TextView cacha_action_all_choose, cacha_action_delete;
    public ImageView down_main_state_img;
    public TextView down_main_state_text;
    public ViewGroup cacha_complite_edit_rl, cachaing_empty_ll, view_back_ll, down_action_layout;
    public TextView view_back_title, subject_title, view_right;

    Context ctx;
    DownVideoManager mManager;
    /**
     * A copy of the manager's list, swapped for a new one on each refresh. Positions in the click
     * handler and the adapter index into it.
     */
    List<DownloadInfo> mList = new ArrayList<>();
    boolean isEdit;
    /**
     * Derived in refresh: it is true when no item is running or waiting, including when the list
     * is empty.
     */
    boolean isStop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
        mManager = DownLoadService.getDownloadManager(ctx);
        // ctx and mManager are set before this line, because the subclass's setContentView binds
        // the views and calls initViews.
        setContentView(AppResources.LayoutIds.duiaapp_activity_cachaing);
    }

    /** After the views are bound. */
    void initViews() {
        view_back_title.setText(getString(AppResources.StringIds.downmain_title));
        view_right.setText(getString(AppResources.StringIds.edit));
        cacha_complite_edit_rl.setVisibility(View.GONE);
        mSwipLVAdapter = new CachingAdapter();
        cachaing_menu_lv.setAdapter(mSwipLVAdapter);
        // In edit mode a tap only flips the row's delete mark. Outside edit mode it starts or
        // stops that row.
        cachaing_menu_lv.setOnItemClickListener((parent, view, position, id) -> {
            if (isEdit) {
                DownloadInfo info = mList.get(position);
                info.setToBeDelete(!info.isToBeDelete());
                mSwipLVAdapter.notifyDataSetChanged();
                return;
            }
            toggle(mList.get(position));
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShow = true;
        // Runs on every resume, so changes made while the screen was away show up.
        refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        isShow = false;
    }

    void refresh() {
        // This is a shallow copy, so the DownloadInfo objects are shared with the manager and
        // their state and progress stay live. For example, one DOWN_WAIT item plus one paused item
        // gives running true, so isStop is false and the bar offers all_stop.
        mList = new ArrayList<>(mManager.getDownloadingList());
        boolean running = false;
        for (DownloadInfo info : mList) {
            running |= info.getState() == DownVideoManager.DOWN_START || info.getState() == DownVideoManager.DOWN_WAIT;
        }
        isStop = !running;
        // An empty list shows only the empty view and hides both the list and the action bar.
        cachaing_empty_ll.setVisibility(mList.isEmpty() ? View.VISIBLE : View.GONE);
        cachaing_menu_lv.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        down_action_layout.setVisibility(mList.isEmpty() ? View.GONE : View.VISIBLE);
        down_main_state_img.setImageResource(isStop ? AppResources.DrawableIds.duiaapp_hcstart : AppResources.DrawableIds.duia_hcstop_new);
        down_main_state_text.setText(getString(isStop ? AppResources.StringIds.all_start : AppResources.StringIds.all_stop));
        mSwipLVAdapter.notifyDataSetChanged();
    }

    private boolean canDownload() {
        if (!NetworkUtil.isNetworkAvailable()) {
            ToastUtils.show(ctx, getString(AppResources.StringIds.net_connection_error), 0);
            return false;
        }
        // Without wifi, mobile data is allowed only when "NET_ALLOW" in "cet-setting" is true, and
        // it defaults to false.
        if (!NetworkUtil.isWifi() && !getSharedPreferences("cet-setting", MODE_MULTI_PROCESS).getBoolean("NET_ALLOW", false)) {
            ToastUtils.show(ctx, getString(AppResources.StringIds.tip_234G), 0);
            return false;
        }
        return true;
    }

    private void toggle(DownloadInfo info) {
        // A running or waiting item is stopped. Any other state, including failed, is started
        // again, but only if canDownload agrees.
        if (info.getState() == DownVideoManager.DOWN_START || info.getState() == DownVideoManager.DOWN_WAIT) {
            mManager.stopDownload(info, 0);
        } else if (canDownload()) {
            mManager.startDownload(info.getId(), new DownManagerCallBack());
        }
        // refresh runs even when the start was refused, so the bar is always recomputed.
        refresh();
    }

    public void down_action_layout() {
        // isStop comes from the last refresh. A single network check covers starting every item in
        // mList.
        if (isStop) {
            if (canDownload()) {
                for (DownloadInfo info : mList) {
                    mManager.startDownload(info.getId(), new DownManagerCallBack());
                }
            }
        } else {
            mManager.stopAllDownload();
        }
        refresh();
    }

    public void cacha_action_all_choose() {
        // Starts true, so it stays true for an empty list. Example: with three items and two
        // marked, all is false, so all three get marked and the label becomes cancel.
        boolean all = true;
        for (DownloadInfo info : mList) {
            all &= info.isToBeDelete();
        }
        for (DownloadInfo info : mList) {
            info.setToBeDelete(!all);
        }
        cacha_action_all_choose.setText(getString(all ? AppResources.StringIds.all_choose : AppResources.StringIds.cancel));
        mSwipLVAdapter.notifyDataSetChanged();
    }

    public void cacha_action_delete() {
        List<DownloadInfo> chosen = new ArrayList<>();
        for (DownloadInfo info : mList) {
            if (info.isToBeDelete()) {
                chosen.add(info);
            }
        }
        // With nothing marked, the user gets a toast and the manager is not called.
        if (chosen.isEmpty()) {
            ToastUtils.show(ctx, "你还没有选择要删除的内容", 0);
            return;
        }
        mManager.deleteDownLoadingList(chosen);
        refresh();
    }

    public void view_right() {
        isEdit = !isEdit;
        // Leaving edit mode clears every mark, so the next edit starts with nothing chosen.
        if (!isEdit) {
            for (DownloadInfo info : mList) {
                info.setToBeDelete(false);
            }
        }
        view_right.setText(getString(isEdit ? AppResources.StringIds.cancel : AppResources.StringIds.edit));
        cacha_complite_edit_rl.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        mSwipLVAdapter.notifyDataSetChanged();
    }

    public void view_back_ll() {
        onBackPressed();
    }

    public class CachingAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public DownloadInfo getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is the DownloadInfo id, not the position.
            return getItem(position).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused. Only a new row is inflated, but every field is set again
            // for each position.
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(AppResources.LayoutIds.duiaapp_item_downing, parent, false);
            }
            DownloadInfo info = getItem(position);
            ((TextView) convertView.findViewById(AppResources.ViewIds.downing_title)).setText(info.getTitle());
            ((ProgressBar) convertView.findViewById(AppResources.ViewIds.downing_progress)).setProgress(info.getProgress());
            ((TextView) convertView.findViewById(AppResources.ViewIds.downing_state)).setText(stateText(info));
            CheckBox check = convertView.findViewById(AppResources.ViewIds.downing_check);
            // The checkbox is shown only in edit mode. Its checked state always follows the item's
            // mark.
            check.setVisibility(isEdit ? View.VISIBLE : View.GONE);
            check.setChecked(info.isToBeDelete());
            return convertView;
        }

        private String stateText(DownloadInfo info) {
            switch (info.getState()) {
                case DownVideoManager.DOWN_START:
                    return info.getProgress() + "%";
                case DownVideoManager.DOWN_WAIT:
                    return "等待中";
                case DownVideoManager.DOWN_ERROR:
                    return "下载失败";
                // Paused, and any state not listed above, shows as paused.
                default:
                    return "已暂停";
            }
        }
    }

    /** The running download's progress and end, shown as they come. */
    public class DownManagerCallBack extends RequestCallBack<File> {

        @Override
        public void onLoading(long total, long current, boolean isUploading) {
            // Progress only needs a redraw, since the rows read progress from the shared
            // DownloadInfo objects. runOnUiThread keeps view work on the main thread.
            runOnUiThread(() -> mSwipLVAdapter.notifyDataSetChanged());
        }

        @Override
        public void onCancelled() {
            // Cancel, success and failure change an item's state or whether it is listed, so they
            // run a full refresh.
            runOnUiThread(VideoCachaingActivity.this::refresh);
        }

        @Override
        public void onSuccess(ResponseInfo<File> responseInfo) {
            runOnUiThread(VideoCachaingActivity.this::refresh);
        }

        @Override
        public void onFailure(HttpException error, String msg) {
            runOnUiThread(VideoCachaingActivity.this::refresh);
        }
    }
}
