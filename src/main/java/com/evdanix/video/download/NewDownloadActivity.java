/*
 * Shows the unfinished type-0 downloads held by DownloadManager as a list. The user can select and
 * delete them, start or stop them all, and retry failed ones. While the screen is resumed, handler
 * message 500 reloads that list every second and redraws the rows, and it stops once the list is
 * empty. ViewHolder2.refresh rebuilds each row from its DownloadInfoBean. A failed item is retried
 * in one of two ways: it restarts with a recomputed save path, or a fresh URL is requested from
 * VideoHttp, flipping between two resource types under a per-lecture retry count. The footer
 * compares the video cache size with the storage in use.
 */
package com.evdanix.video.download;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.util2.CacheDirUtils;
import app.util2.FileUtils;
import app.util2.NetworkUtils2;
import app.util2.SdCardPrefs;
import app.util2.SpUtils;
import app.util2.StorageUtils;
import app.util2.ToastUtils2;

import app.download4.DownloadManager;

import com.evdanix.video.R;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.videotransfer.entity.ActionEventeinfo;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.data.dao.DownLoadVideoManager;
import app.data.dao.VideoRepository;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.android.schedulers.AndroidSchedulers;

import video.VideoHttp;

import io.reactivex.disposables.Disposable;

import app.subscription.SubscriptionManager;

/**
 * The activity is the click listener for the bar and edit controls, and onClick tells them apart
 * by view id. Edit mode is on exactly when editLayout is visible, and the item click and the row
 * drawing both test that visibility.
 */
@NBSInstrumented
public class NewDownloadActivity extends BaseActivity {
    private View lineView;
    public LinearLayout backLayout;
    public TextView barRightTv;
    public TextView selectAllTv;
    public TextView startAllTv;
    public TextView stopAllTv;
    public ListView downloadListView;
    private TextView cacheSizeTv;//底部的字
    private TextView barTitle;
    private TextView backTitle;
    private ProgressBar footProgress;
    private Context context;
    private DownloadAdapter adapter;
    private List<DownloadInfoBean> downloadList;
    /**
     * Read from the intent extra isShowline in initLayout and applied in initView, which hides the
     * divider when it is false; by default the divider shows.
     */
    private boolean showLine = true;

    private LinearLayout editLayout;//选择线性布局
    private RelativeLayout deleteLayout;
    private RelativeLayout selectAllLayout;
    private ImageView allSelectedImage;//全选图片
    private ImageView barRightImage;
    /**
     * Select-all flag, flipped by the select-all control and recomputed on item clicks in edit
     * mode; leaving edit mode restores the select-all label from it.
     */
    private boolean allSelected;//是否全选
    private ImageView bottomLineImage;
    private DownLoadVideoManager downloadHelper;
    /**
     * Whether StorageUtils reports an external path, captured once in initResources. It decides
     * whether onResume prepares the SD-card video directory and whether updateCacheSize reads the
     * app data dir's storage summary.
     */
    public boolean sdcardAvailable = false;//是否存在设备
    private RelativeLayout rootLayout;
    private PopupWindow deletePopup = null;
    /**
     * Net selection tally rebuilt on each item click in edit mode: +1 for each selected item and
     * -1 for each unselected one. With 3 items, 3 means all are selected, -3 none, and 1 means two
     * of the three.
     */
    private int selectedCount = 0;
    /**
     * Resource type from getVideoLineRoad, read once in initResources. switchNodeAndRequest sends
     * either this value or the other type (2 when this is 1, otherwise 1).
     */
    private int dataState = 0;
    /**
     * Passed unchanged as the node type of every URL request; nothing here sets it to anything but
     * 1.
     */
    private int nodeType = 1;
    private RemoveSDcardReceiver sdcardReceiver;//SD卡卸载监听
    /**
     * Per-lecture count of URL re-requests. switchNodeAndRequest sets it to 0, the request
     * callbacks stop re-requesting once it is above 1, and a successful lookup removes the entry.
     */
    private HashMap<Long, Integer> retryCounts = new HashMap<>();//重连总次数
    /**
     * Time of the last accepted start_all call, for its 1-second guard.
     */
    private long lastStartAllTime = 0;
    /**
     * Time of the last accepted start-all button click, for the 2-second guard in onClick, which
     * runs before start_all's own guard.
     */
    private long lastStartClickTime = 0;
    /**
     * Created with the activity on the main thread. Message 0 only redraws the list. Message 500
     * reloads the unfinished list into the adapter and reschedules itself after 1000 ms only while
     * that list is non-empty, so polling ends when nothing is left. onResume and a finished row
     * start it again.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 500:
                    List<DownloadInfoBean> unfinishedInfos = DownloadManager.getUnfinishedInfosByType(0);
                    if (unfinishedInfos != null && unfinishedInfos.size() > 0) {
                        handler.sendEmptyMessageDelayed(500, 1000);
                        if (adapter != null) {
                            // Replaces the activity's downloadList, which the item click and the
                            // select-all loops act on.
                            adapter.setData(unfinishedInfos);
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    //初始化监听
    @Override
    public void initListener() {
        // Every control routes to onClick, which tells them apart by view id; start_all is reached
        // through that dispatch.
        backLayout.setOnClickListener(this);
        barRightTv.setOnClickListener(this);
        startAllTv.setOnClickListener(this);
        stopAllTv.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
    }

    //绑定布局
    @Override
    public void initView() {
        barTitle = (TextView) findViewById(R.id.bar_title);
        backTitle = (TextView) findViewById(R.id.back_title);
        barRightTv = (TextView) findViewById(R.id.tv_bar_right);
        barRightImage = (ImageView) findViewById(R.id.iv_bar_right);
        cacheSizeTv = (TextView) findViewById(R.id.cache_size_text);
        footProgress = (ProgressBar) findViewById(R.id.foot_progress);
        editLayout = (LinearLayout) findViewById(R.id.edit_ll);
        downloadListView = (ListView) findViewById(R.id.lv_download);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        selectAllTv = (TextView) findViewById(R.id.select_all_tv);

        TextView removelayout = (TextView) findViewById(R.id.download_remove_tv);

        startAllTv = (TextView) findViewById(R.id.start_all);
        stopAllTv = (TextView) findViewById(R.id.stop_all);
        selectAllLayout = (RelativeLayout) findViewById(R.id.rl_select_all);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);
        allSelectedImage = (ImageView) findViewById(R.id.iv_allselected);

        bottomLineImage = (ImageView) findViewById(R.id.iv_line_bottom);
        rootLayout = (RelativeLayout) findViewById(R.id.rl_all);
        lineView = findViewById(R.id.v_line);
        // showLine is only filled in by initLayout, so the divider is hidden here only if
        // initLayout ran before this method.
        if (!showLine) {
            lineView.setVisibility(View.GONE);
        }
    }
    //业务数据
    @Override
    public void initData() {
        barTitle.setText(getString(R.string.newdownloadtitle));
        barRightImage.setVisibility(View.INVISIBLE);
        backTitle.setText(getString(R.string.newdownloadback));
        barRightTv.setVisibility(View.VISIBLE);
        barRightTv.setText(getString(R.string.newdownloadrigthbar));
        // The adapter reads its rows straight from DownloadManager, while downloadList, loaded
        // next, is the copy that item clicks and select-all act on.
        adapter = new DownloadAdapter(context);
        //得到各种缓存信息
        DownloadManager.getInstance();
        downloadList = DownloadManager.getUnfinishedInfosByType(0);
        downloadListView.setAdapter(adapter);
        downloadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // Reset so the loop below rebuilds the tally from scratch on every click.
                selectedCount = 0;
                DownloadInfoBean downloadInfoBean = downloadList.get(position);
                // VISIBLE is 0, so this branch is edit mode, where a click toggles the item's
                // selection instead of acting on the download.
                if (0 == editLayout.getVisibility()) {//完成
                    //判断选中状态
                    if (downloadInfoBean.getSelected() == 1) {
                        //修改成未选中状态
                        downloadInfoBean.setSelected(0);
                    } else {
                        //修改成选中状态
                        downloadInfoBean.setSelected(1);
                    }

                    for (DownloadInfoBean infoBean : downloadList) {
                        if (infoBean.getSelected() == 1) {
                            selectedCount++;
                        } else {
                            selectedCount--;
                        }
                    }

                    // Every item is selected: the select-all control switches to its cancel label
                    // and icon, and all items stay marked selected.
                    if (selectedCount > 0 && selectedCount == adapter.getCount()) {
                        allSelected = true;
                        if (allSelected) {
                            selectAllTv.setText("取消");
                            allSelectedImage.setImageResource(R.drawable.dquancuan_13x);
                            for (DownloadInfoBean infoBean : downloadList) {
                                infoBean.setSelected(1);
                            }
                        } else {
                            selectAllTv.setText("全选");
                            allSelectedImage.setImageResource(R.drawable.dquancuan_23x);
                            for (DownloadInfoBean infoBean : downloadList) {
                                infoBean.setSelected(0);
                            }
                        }
                    } else if (selectedCount < 0 && Math.abs(selectedCount) == adapter.getCount()) {
                        allSelected = false;
                        if (selectedCount > 0) {
                            selectAllTv.setText("取消");
                            allSelectedImage.setImageResource(R.drawable.dquancuan_13x);
                            for (DownloadInfoBean infoBean : downloadList) {
                                infoBean.setSelected(1);
                            }
                        } else {
                            selectAllTv.setText("全选");
                            allSelectedImage.setImageResource(R.drawable.dquancuan_23x);
                            for (DownloadInfoBean infoBean : downloadList) {
                                infoBean.setSelected(0);
                            }
                        }
                    } else {
                        allSelected = false;
                        selectAllTv.setText("全选");
                        allSelectedImage.setImageResource(R.drawable.dquancuan_23x);
                    }
                    adapter.notifyDataSetChanged();
                } else {//编辑
                    // Outside edit mode, the click acts on the download by its state. States 0, 1
                    // and 2 go to DownloadManager.dispatchState, 4 (failed) is retried, and any
                    // other state is ignored.
                    switch (downloadInfoBean.getStateInte()) {
                        case 0:
                        case 1:
                        case 2:
                            DownloadManager.getInstance().dispatchState(downloadInfoBean);
                            adapter.notifyDataSetChanged();
                            break;
                        case 4:
                            // A failed item is retried only with a network connection and with
                            // either Wi-Fi or the is_start_234cache preference set; start_all
                            // applies the same two checks.
                            if (!VideoUtils.isNetworkConnected(context)) {
                                ToastUtils2.show(context, getResources().getString(R.string.ssx_no_net), 0);
                                break;
                            }
                            if (SpUtils.getBoolean(context, "is_start_234cache", false) || NetworkUtils2.isWifiConnected(context)) {
                                Log.e("DownloadManager", " new download activity :" + downloadInfoBean.isSwitchNode());
                                restartDownload(downloadInfoBean);
                                ((TextView) view.findViewById(R.id.tv_download_speed)).setVisibility(View.VISIBLE);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils2.show(context, getResources().getString(R.string.connect_break), 0);
                                adapter.notifyDataSetChanged();
                                // This early return skips the exit call at the end of the method,
                                // so the instrumentation exit is made here as well.
                                NBSActionInstrumentation.onItemClickExit();
                                return;
                            }
                            break;
                    }
                }
                NBSActionInstrumentation.onItemClickExit();
            }

        });
        // Fills the footer once at start-up; ViewHolder2.refresh recomputes it again for every
        // drawn row.
        updateCacheSize();
    }

    @Override
    public void initResources() {
        // The guard keeps a repeated call from registering the activity with EventBus twice, which
        // EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        sdcardAvailable = StorageUtils.hasExternalPath(context);
        downloadHelper = new DownLoadVideoManager(context);
        //注册卸载广播
        sdcardReceiver = new RemoveSDcardReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_MEDIA_EJECT);
        // Media broadcasts carry a file: URI, so without this data scheme the filter would not
        // match the eject intent.
        filter.addDataScheme("file");
        registerReceiver(sdcardReceiver, filter);

        dataState = DownloadManager.getInstance().getVideoLineRoad(getBaseContext());
    }
    //绑定布局
    @Override
    public void initLayout() {
        //修改沉浸式状态栏
        ImmersionBar
                .with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarEnable(false)
                .init();

        setContentView(R.layout.video_activity_download);
        // The application context is kept for the adapter, toasts, preferences and storage
        // lookups, so none of them hold a reference to the activity.
        context = getApplicationContext();
        if (null != getIntent()) {
            showLine = getIntent().getBooleanExtra("isShowline", true);
        }
    }
    //停止全部下载
    public void stopAllDownloads() {
        // Hands every current unfinished type-0 item to DownloadManager.deleteInfoList. The rows
        // then redraw from whatever DownloadManager still reports.
        DownloadManager.getInstance().deleteInfoList(DownloadManager.getUnfinishedInfosByType(0));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Starts the one-second poll; onPause removes message 500, so the poll does not run while
        // the screen is hidden.
        handler.sendEmptyMessage(500);

        DownloadManager.getInstance();
        // The directory lookups run only when external storage is writable, and their returned
        // paths are discarded. The SD-card lookup runs only when sdcardAvailable is true.
        if (StorageUtils.isExternalStorageWritable()) {
            CacheDirUtils.getInternalVideoDir(context, null);
            if (sdcardAvailable) {
                CacheDirUtils.getVideoDir(context, null, true);
            }
        }
        MobclickAgent.onPageStart("DownloadActivity");
        MobclickAgent.onResume(this);
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("DownloadActivity");
        MobclickAgent.onPause(this);
        handler.removeMessages(500);
    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered, so a failure is only logged
        // and teardown goes on.
        try {
            if (null != sdcardReceiver) {
                unregisterReceiver(sdcardReceiver);
            }
        } catch (Exception e) {
            Log.e("NewDownloadActivity", "onDestroy " + e.getMessage(), e);
        }
        // Drops every pending poll and redraw message so none of them reaches the adapter after
        // the activity is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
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

    /**
     * Starts every unfinished type-0 item. Failed ones (state 4) go through restartDownload to get
     * a new path or URL, and the rest go through startDownload. A call is dropped if it comes
     * within 1000 ms of the last accepted one, if there is no network, or if there is no Wi-Fi
     * while is_start_234cache is false.
     */
    public void start_all(View v) {
        if (System.currentTimeMillis() - lastStartAllTime < 1000) {
            return;
        }
        // The timestamp is stored before the network checks, so a refused attempt still blocks
        // another one for a second.
        lastStartAllTime = System.currentTimeMillis();
        Log.e("startall", "startall");
        if (!VideoUtils.isNetworkConnected(this)) {
            ToastUtils2.show(this, getResources().getString(R.string.ssx_no_net), 0);
            return;
        }
        if (!SpUtils.getBoolean(context, "is_start_234cache", false) && !NetworkUtils2.isWifiConnected(context)) {
            ToastUtils2.show(this, getResources().getString(R.string.connect_break), 0);
            return;
        }

        List<DownloadInfoBean> lists = DownloadManager.getUnfinishedInfosByType(0);
        if (null != lists && lists.size() > 0) {
            for (DownloadInfoBean downloadInfoBean : lists) {
                if (downloadInfoBean.getStateInte() == 4) {
                    restartDownload(downloadInfoBean);
                } else {
                    DownloadManager.getInstance().startDownload(downloadInfoBean);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Dispatches by view id. Every path must reach onClickEventExit, which is why the throttled
     * start-all path calls it before returning.
     */
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.action_bar_back) {
            finish();
        } else if (v.getId() == R.id.tv_bar_right) {
            // The right bar text toggles edit mode by showing or hiding editLayout and the bottom
            // line. The list redraws because rows show their selection icon only in edit mode.
            if (editLayout.getVisibility() == View.VISIBLE) {
                if (!allSelected) {
                    selectAllTv.setText("全选");
                } else {
                    selectAllTv.setText("取消");
                }
                barRightTv.setText("编辑");
                editLayout.setVisibility(View.GONE);
                bottomLineImage.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            } else {
                barRightTv.setText("完成");
                editLayout.setVisibility(View.VISIBLE);
                bottomLineImage.setVisibility(View.VISIBLE);
                adapter.notifyDataSetChanged();
            }
        } else if (v.getId() == R.id.rl_select_all) {//全选
            //全选
            allSelected = !allSelected;
            // allSelected has just been flipped, and its new value is written to every item in
            // downloadList along with the matching label and icon.
            if (allSelected) {
                selectAllTv.setText("取消");
                allSelectedImage.setImageResource(R.drawable.dquancuan_13x);
                for (DownloadInfoBean infoBean : downloadList) {
                    infoBean.setSelected(1);
                }
            } else {
                selectAllTv.setText("全选");
                allSelectedImage.setImageResource(R.drawable.dquancuan_23x);
                for (DownloadInfoBean infoBean : downloadList) {
                    infoBean.setSelected(0);
                }
            }

            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.rl_delete) {//删除
            //第一步：弹出自定义对话框
            //第二步：选择删除，执行删除动作
            boolean hasSelected = false;
            // Checks the live list from DownloadManager rather than downloadList, and opens the
            // confirm popup only if at least one item is selected.
            for (DownloadInfoBean downloadInfoBean : DownloadManager.getUnfinishedInfosByType(0)) {
                if (downloadInfoBean.getSelected() == 1) {
                    hasSelected = true;
                }
            }
            if (hasSelected) {
                showDeleteDialog();
            } else {
                Toast.makeText(context, "没有数据可以删除", Toast.LENGTH_SHORT).show();
            }
        } else if (v.getId() == R.id.start_all) {
            long currentTime = System.currentTimeMillis();
            // A click within 2 seconds of the last accepted one only shows a toast. An accepted
            // click must then also pass start_all's own 1-second guard.
            if (currentTime - lastStartClickTime < 2 * 1000) {
                ToastUtils2.show(getBaseContext(), "别着急，别点那么快...", 0);
                NBSActionInstrumentation.onClickEventExit();
                return;
            } else {
                lastStartClickTime = currentTime;
                start_all(v);
            }
        } else if (v.getId() == R.id.stop_all) {
            stopAllDownloads();
            adapter.notifyDataSetChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    //接收EventBus事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEventeinfo(ActionEventeinfo info) {
        // Runs on the main thread whenever an ActionEventeinfo is posted and redraws the list; the
        // adapter is null until initData has run.
        Log.e("newcache", "finish");
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

            }
        }, 1500);
    }

    /**
     * Binds one list row to a DownloadInfoBean. DownloadAdapter.getView creates a holder for each
     * inflated row, sets its views before the first refresh, stores it as the row's tag, and
     * rebinds it when the row is recycled.
     */
    public class ViewHolder2 {

        public ImageView thumbImage;
        public TextView titleTv;
        public TextView stateTv;
        public ProgressBar progressBar;
        public TextView speedTv;
        public TextView pauseTv;
        private DownloadInfoBean bean;

        public ViewHolder2(DownloadInfoBean downloadInfoBean) {
            bean = downloadInfoBean;
        }

        /**
         * Shows the paused look with sizes in megabytes to two decimals. The read size keeps its
         * fraction, but the total is truncated to whole megabytes first: 5,242,880 of 157,810,688
         * bytes reads 5.00M/150.00M.
         */
        private void setPausedState() {
            double reallen;
            double allen;
            String currentProgressStr;
            String alllenStr;
            reallen = ((double) ((bean.getReadLength())) / (1024 * 1024));
            pauseTv.setBackgroundResource(R.drawable.video_down_pause);
            allen = ((double) ((bean.getCountLength())) / (1024 * 1024));
            int totalSize = (int) allen;
            DecimalFormat currentProgressWithRTFormat = new DecimalFormat("0.00");
            currentProgressStr = currentProgressWithRTFormat.format(reallen);
            alllenStr = currentProgressWithRTFormat.format(totalSize);
            if (currentProgressStr.equals(".00")) {
                currentProgressStr = "0";
            }
            if (currentProgressStr.equals(".00")) {
                currentProgressStr = "0";
            }
            speedTv.setText(currentProgressStr + "M/" + alllenStr + "M");
            // refresh grays the row only when this exact text is showing, so the two must change
            // together.
            stateTv.setText("已经暂停");
            titleTv.setText(bean.getFileName());
        }

        /**
         * Redraws the row from bean in three steps: the selection icon (edit mode only), the
         * progress and size text, then the state label and colors. Each call also recomputes the
         * footer, so every drawn row reruns updateCacheSize.
         */
        public void refresh() {
            updateCacheSize();

            if (0 == editLayout.getVisibility()) {//完成
                if (null != bean && bean.getSelected() == 1) {
                    thumbImage.setImageResource(R.drawable.kchc_1_3x);
                } else {
                    thumbImage.setImageResource(R.drawable.kchc_2_3x);//没有选择
                }
                thumbImage.setVisibility(View.VISIBLE);
            } else {
                thumbImage.setVisibility(View.GONE);
            }

            if (null != bean) {
                if (!TextUtils.isEmpty(bean.getFileName())) {
                    titleTv.setText(bean.getFileName());
                }
                int currentProgress;
                // With a known total, progress is 100 × read / total in long arithmetic, but a
                // failed item (state 4) shows 0%. For example, 31,457,280 read of 125,829,120
                // gives 25%.
                if (bean.getCountLength() > 0) {
                    speedTv.setVisibility(View.VISIBLE);
                    currentProgress = (int) (100
                            * ((bean.getStateInte() != 4)
                            ? bean.getReadLength() : 0)
                            / bean.getCountLength());
                    progressBar.setProgress(currentProgress);
                    pauseTv.setText(currentProgress + "%");
                    double reallen = ((double) ((bean.getReadLength())) / (1024 * 1024));
                    // The total is divided as a whole number, so 150.5 MB shows as 150.00M, while
                    // the read size keeps its fraction.
                    int totalSize = (int) ((bean.getCountLength()) / (1024 * 1024));
                    DecimalFormat currentProgressWithRTFormat = new DecimalFormat("0.00");
                    String currentProgressStr = currentProgressWithRTFormat.format(reallen);
                    String totallen = currentProgressWithRTFormat.format(totalSize);
                    if (currentProgressStr.equals(".00")) {
                        currentProgressStr = "0";
                    }
                    String speedStr = currentProgressStr + "M/" + totallen + "M";
                    speedTv.setText(speedStr);
                } else {
                    // Without a total size, the row shows 0% and the paused text; the state switch
                    // below may still replace the state label.
                    pauseTv.setText("0%");
                    progressBar.setProgress(0);
                    setPausedState();
                }

                // Runs after the progress block, so the state label set here wins. States 2 and 3
                // and any unknown state fall back to the paused look.
                switch (bean.getStateInte()) {
                    case 0:
                        stateTv.setText("等待下载");
                        pauseTv.setBackgroundResource(R.drawable.zhahc_3x);
                        break;
                    case 1:
                        stateTv.setText("正在下载");
                        speedTv.setVisibility(View.VISIBLE);
                        pauseTv.setBackgroundResource(R.drawable.zhahc_3x);
                        break;
                    case 2:
                    case 3:
                        setPausedState();
                        break;
                    case 4:
                        try {
                            pauseTv.setText("");
                            pauseTv.setBackgroundResource(R.drawable.zhahc3_3x);
                            stateTv.setText("下载失败点击重试");
                            titleTv.setText(bean.getFileName());
                        } catch (Exception e) {

                        }
                        break;
                    case 5:
                        stateTv.setText("下载成功");
                        bean.setStateInte(5);
                        // A finished row restarts the one-second poll, so the list is reloaded
                        // from DownloadManager even if polling had stopped.
                        handler.sendEmptyMessage(500);
                        break;
                    default:
                        setPausedState();
                        break;
                }
            }

            // Colors follow the label text, not the state number, so any state that ends up
            // showing the paused text gets the gray bar.
            if (stateTv.getText().toString().trim().equals("已经暂停")) {
                stateTv.setTextColor(getResources().getColor(R.color.video_downloading_stop_tv_color));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_pro_gray_1));
            } else {
                stateTv.setTextColor(getResources().getColor(R.color.explain_text));
                progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.video_pro_gray));
            }
        }

        public void bind(DownloadInfoBean downloadInfoBean) {
            // Points a recycled holder at the row's current bean before redrawing; otherwise the
            // holder would keep the bean it was created with.
            bean = downloadInfoBean;
            refresh();
        }
    }

    /**
     * Takes its count and its rows from DownloadManager on every call, not from downloadList;
     * setData only replaces the outer downloadList.
     */
    private class DownloadAdapter extends BaseAdapter {
        private final Context context;
        private final LayoutInflater inflater;

        public void setData(List<DownloadInfoBean> list) {
            downloadList = list;
        }

        private DownloadAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // When there are no unfinished items, each count query also makes the select-all and
            // delete controls unclickable and resets the select-all icon.
            if (DownloadManager.getUnfinishedInfosByType(0).size() == 0) {
                selectAllLayout.setClickable(false);
                deleteLayout.setClickable(false);
                allSelectedImage.setImageResource(R.drawable.dquancuan_23x);
            }
            return DownloadManager.getUnfinishedInfosByType(0).size();
        }

        @Override
        public Object getItem(int position) {
            return downloadList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // The bean is fetched by position from DownloadManager on each call, so a drawn row
            // reflects the list as it is at that moment.
            DownloadInfoBean downloadInfoBean = DownloadManager.getUnfinishedInfosByType(0).get(position);

            // A new row builds a holder with its bean and stores it as the tag; a recycled row
            // takes that tag back and rebinds it.
            if (null == convertView) {
                convertView = inflater.inflate(R.layout.video_item_videodown, null);
                final ViewHolder2 holder = new ViewHolder2(downloadInfoBean);
                holder.thumbImage = (ImageView) convertView.findViewById(R.id.down_rb_itemSelect);
                holder.titleTv = (TextView) convertView.findViewById(R.id.tv_download_title);
                holder.stateTv = (TextView) convertView.findViewById(R.id.download_state);
                holder.progressBar = (ProgressBar) convertView.findViewById(R.id.download_pro);
                holder.speedTv = (TextView) convertView.findViewById(R.id.tv_download_speed);
                final RelativeLayout stopDl = (RelativeLayout) convertView.findViewById(R.id.download_stop_rl);
                holder.pauseTv = (TextView) convertView.findViewById(R.id.down_tv_pr);
                convertView.setTag(holder);
                holder.refresh();
            } else {
                final ViewHolder2 holder = (ViewHolder2) convertView.getTag();
                holder.bind(downloadInfoBean);
            }
            return convertView;
        }
    }
    //点击重试下载
    private void restartDownload(DownloadInfoBean downloadInfoBean) {
        // Retries a failed item. When isSwitchNode is 2, the stored URL is reused: the flag is
        // reset to 0, the save path is recomputed for the current storage and written through
        // DownLoadVideoManager if needed, and the download restarts. For any other value, a new
        // URL is requested through switchNodeAndRequest.
        if (downloadInfoBean.isSwitchNode() == 2) {
            downloadInfoBean.setSwitchNode(0);
            // getVideoId is parsed as an int, so a non-numeric id throws NumberFormatException. An
            // unknown lecture ends the retry with only the flag reset.
            Lecture lecture = VideoRepository.getInstance(getBaseContext())
                .getLecture(context, Integer.parseInt(downloadInfoBean.getVideoId()));
            if (lecture == null) {
                return;
            }
            // Without an external path, the internal directory is used, and only when the SD card
            // preference is chosen; otherwise the save path stays as it was.
            if (!StorageUtils.hasExternalPath(context)) {
                if (SdCardPrefs.isChooseSdCard(context)) {
                    String savePath = CacheDirUtils.getInternalVideoDir(context, lecture) + "/" + lecture.getId() + ".mp4";
                    downloadInfoBean.setFileSavePath(savePath);
                    downloadHelper.updateFilePath(lecture.getId(), savePath, false);
                }
            } else {
                String savePath = CacheDirUtils.getVideoDir(context, lecture, true) + "/" + lecture.getId() + ".mp4";
                //將下載路徑更新到數據庫
                File path = new File(downloadInfoBean.getFileSavePath());
                // The path is rewritten only if it differs from the computed one or the file is
                // missing, so an existing file at the same path is kept.
                if (!downloadInfoBean.getFileSavePath().equals(savePath) || !path.exists()) {
                    downloadInfoBean.setFileSavePath(savePath);
                    downloadHelper.updateFilePath(lecture.getId(), savePath, true);
                }
            }
            // switchNodeAndRequest sets this same preference to true, so its value shows which of
            // the two retry routes ran last.
            SpUtils.putBoolean(context, "isShowFeedBack", false);
            DownloadManager.getInstance().startDownload(downloadInfoBean);
        } else {
            Log.e("NewDownloadAcctivity", "点击下载视频失败重新连接节点：");
            switchNodeAndRequest(downloadInfoBean);
        }
    }

    /**
     * Stores a freshly fetched URL. The file at the save path is deleted, so the download starts
     * again from zero. The resource type that produced the URL, received as error, becomes the
     * current node, a node event is logged to analytics, and the bean is saved through
     * saveAndRecord.
     */
    private void applyDownloadUrl(String url, DownloadInfoBean downloadInfoBean, final int error) {
        File file = new File(downloadInfoBean.getFileSavePath());
        if (file.isFile() && file.exists()) {
            file.length();
        }
        FileUtils.deleteFile(downloadInfoBean.getFileSavePath());

        retryCounts.remove(downloadInfoBean.getVideoId());

        downloadInfoBean.setDownloadUrl(url);
        downloadInfoBean.setCurrentNode(error);
        Map<String, String> map = new HashMap<>();
        map.put("videoId", String.valueOf(downloadInfoBean.getVideoId()));
        map.put("skuId", String.valueOf(downloadInfoBean.getSkuId()));
        // The event's res label takes one value for node 1 and the other value for every other
        // node.
        map.put("res", downloadInfoBean.getCurrentNode() == 1 ? "cc" : "letv");
        MobclickAgent.onEvent(context, "video_down_node", map);
        try {
            // A save failure is only logged; the list still redraws through message 0.
            DownloadManager.getInstance().saveAndRecord(downloadInfoBean);
        } catch (Exception e) {
            Log.e("NewDownloadActivity", " getLeDownloadUrl:" + e.toString());
        }
        handler.sendEmptyMessage(0);
    }
    //下载节点 重试 切换
    private void switchNodeAndRequest(DownloadInfoBean downloadInfoBean) {
        Lecture lecture = VideoRepository.getInstance(getBaseContext())
                .getLecture(context, Integer.parseInt(downloadInfoBean.getVideoId()));
        if (lecture != null) {
            if (null == retryCounts) {
                retryCounts = new HashMap<>();
            }
            // Resets this lecture's re-request count, so the callbacks in requestVideoUrl may
            // again retry with the other type.
            retryCounts.put(lecture.id, 0);
            SpUtils.putBoolean(context, "isShowFeedBack", true);
        } else {
            return;
        }
        if (downloadInfoBean.isSwitchNode() == 0) {
            downloadInfoBean.setSwitchNode(1);
            Log.e("NewDownloadActivity", "downloadVideoNode:" + downloadInfoBean.getCurrentNode() + " datares:" + dataState + " isSwitchNode:" + downloadInfoBean.isSwitchNode());
            requestVideoUrl(downloadInfoBean, lecture.getCourseId(), lecture.getId(), dataState == 1 ? 2 : 1, nodeType);
        } else {
            downloadInfoBean.setSwitchNode(0);
            Log.e("NewDownloadActivity", "downloadVideoNode:" + downloadInfoBean.getCurrentNode() + " datares:" + dataState + " isSwitchNode:" + downloadInfoBean.isSwitchNode());
            requestVideoUrl(downloadInfoBean, lecture.getCourseId(), lecture.getId(), dataState, nodeType);
        }
    }
    //请求download 路径
    private void requestVideoUrl(final DownloadInfoBean downloadInfoBean, final int clssId, final long lectureId, int resType, final int nodeType) {
        Observable<BaseModle<List<VideoUrlBean>>> observable = VideoHttp.getVideoService(getBaseContext())
                .getVideoUrl(clssId, lectureId, resType, nodeType, 2);
        Observer<BaseModle<List<VideoUrlBean>>> observer = new Observer<BaseModle<List<VideoUrlBean>>>() {
            @Override
            public void onSubscribe(@NonNull Disposable d) {
                // Every such request registers its disposable under the same fixed key.
                SubscriptionManager.getInstance().addSubscription("newdownloadVideoUrl", d);
            }

            @Override
            public void onNext(BaseModle<List<VideoUrlBean>> listBaseModle) {
                // Only state 0 is handled; a reply with any other state ends the retry with
                // nothing changed.
                if (0 == listBaseModle.getState()) {
                    // An empty or missing list re-requests with the other type while the count
                    // allows it. From 0, the count goes to 1 and then to 2; once it is 2, the next
                    // empty reply stops, so at most two re-requests follow.
                    if (listBaseModle.getResInfo() == null || !(listBaseModle.getResInfo().size() > 0)) {
                        int retry = 0;
                        if (retryCounts.get(lectureId) != null) {
                            retry = retryCounts.get(lectureId);
                        }
                        if (retry > 1) {
                            return;
                        }
                        retryCounts.put(lectureId, retry + 1);
                        requestVideoUrl(downloadInfoBean, clssId, lectureId,
                                resType == 1 ? 2 : 1, nodeType);
                        return;
                    }
                    //2.1 增加比较器，按照清晰度升序排序，按照清晰度来获取url
                    Comparator comparator = new Comparator() {
                        // Orders VideoUrlBean entries by definition, lowest first; equal
                        // definitions compare as 0.
                        public int compare(Object arg0, Object arg1) {
                            VideoUrlBean videoUrlBean0 = (VideoUrlBean) arg0;
                            VideoUrlBean videoUrlBean1 = (VideoUrlBean) arg1;
                            if (videoUrlBean0.getVideoDefinition() < videoUrlBean1.getVideoDefinition()) {
                                return -1;
                            } else if (videoUrlBean0.getVideoDefinition() == videoUrlBean1.getVideoDefinition()) {
                                return 0;
                            } else if (videoUrlBean0.getVideoDefinition() > videoUrlBean1.getVideoDefinition()) {
                                return 1;
                            }
                            return 0;
                        }
                    };
                    //2.2 调用排序功能
                    Collections.sort(listBaseModle.getResInfo(), comparator);
                    // Takes the second entry when it exists with a non-empty URL, otherwise the
                    // first. Definitions 3, 1, 2 sort to 1, 2, 3, and the entry with definition 2
                    // is used.
                    int index = (listBaseModle.getResInfo().size() > 1
                            && listBaseModle.getResInfo().get(1) != null && !TextUtils.isEmpty(listBaseModle.getResInfo().get(1).getVideoUrl()))
                            ? 1 : 0;
                    String videoUrlStr = listBaseModle.getResInfo().get(index).getVideoUrl();
                    retryCounts.remove(lectureId);
                    // resType is passed on as the node that produced this URL.
                    applyDownloadUrl(videoUrlStr, downloadInfoBean, resType);

                }
            }

            @Override
            public void onError(Throwable t) {
                // An error re-requests with the other type once per reset. From a missing entry or
                // 0, the count ends at 2 after one re-request, and the next error finds it above 1
                // and stops.
                Log.e("newvideopath", t.toString());
                if (retryCounts.get(lectureId) != null) {
                    Integer retryCount = retryCounts.get(lectureId);
                    if (retryCount > 1) {
                        return;
                    }
                    retryCounts.put(lectureId, retryCount + 1);
                } else {
                    retryCounts.put(lectureId, 1);
                }
                int retry = retryCounts.get(lectureId);
                retryCounts.put(lectureId, retry + 1);
                requestVideoUrl(downloadInfoBean, clssId, lectureId, resType == 1 ? 2 : 1, nodeType);
            }

            @Override
            public void onComplete() {

            }
        };
        observable.subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .compose(this.bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);

    }

    /**
     * Shows the delete confirmation as a full-screen popup over rootLayout, and builds the two
     * button handlers for it.
     */
    private void showDeleteDialog() {
        View contentView = LayoutInflater.from(context).inflate(R.layout.video_dialog_cacheactdelete, null);
        TextView confirmTv = (TextView) contentView.findViewById(R.id.pop_confirm_tv);
        TextView cancelTv = (TextView) contentView.findViewById(R.id.pop_concel_tv);
        //第二步：设置宽高

        deletePopup = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deletePopup.showAtLocation(rootLayout, Gravity.NO_GRAVITY, 0, 0);
        // The view with id pop_concel_tv only dismisses the popup.
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deletePopup.dismiss();
                NBSActionInstrumentation.onClickEventExit();
            }
        });
        // Deletion is performed by the view with id pop_confirm_tv.
        confirmTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                deletePopup.dismiss();
                try {
                    List<DownloadInfoBean> lists = DownloadManager.getUnfinishedInfosByType(0);
                    List<DownloadInfoBean> downloadInfoBeanList=new ArrayList<>();
                    // Each selected item is removed by its numeric video id. An item whose removal
                    // throws is skipped and left out of the list passed on below.
                    for (DownloadInfoBean downloadInfoBean : lists) {
                        if (downloadInfoBean.getSelected()==1) {
                            try {
                                downloadHelper.deleteByDuiaId(Integer.valueOf(downloadInfoBean.getVideoId()));
                                downloadInfoBeanList.add(downloadInfoBean);
                            } catch (Exception e) {

                            }
                        }
                    }
                    // The removed items go to saveInfoList and, when a listener is set, are
                    // reported through onDeleted after conversion by the app.download2
                    // DownloadManager.
                    DownloadManager.getInstance().saveInfoList(downloadInfoBeanList);
                    if(DownloadManager.getInstance().listener != null){
                        DownloadManager.getInstance().listener.onDeleted(app.download2.DownloadManager.getInstance().convertDownloadInfoList(downloadInfoBeanList));
                    }
                } catch (Exception e) {
                    Log.e("NewDownloadActivity", "delete video error:" + e.toString());
                }
                // Reloads both downloadList and the rows from DownloadManager after the removal.
                adapter.setData(DownloadManager.getUnfinishedInfosByType(0));
                adapter.notifyDataSetChanged();

                // Uses getUnfinishedInfos without a type, so the edit controls are hidden only
                // when no unfinished item of any type remains.
                if (DownloadManager.getUnfinishedInfos().size() == 0) {
                    barRightTv.setVisibility(View.GONE);
                    editLayout.setVisibility(View.GONE);//全选，删除隐藏
                }
                Toast.makeText(context, "删除完毕", Toast.LENGTH_SHORT).show();

                NBSActionInstrumentation.onClickEventExit();
            }
        });
    }

    //計算可用內存空間
    private void updateCacheSize() {
        // Writes the footer text and progress bar. Free and total space come from external
        // storage, or, when an SD card exists and is chosen, from the app data dir's summary split
        // as left-total. A cache of 0.0Byte(s) reads as 0MB.
        String currentTotalSpace = StorageUtils.getExternalTotalSize(context);
        String currentLeftSpace = StorageUtils.getExternalAvailableSize(context);
        boolean chooseSdcard = SdCardPrefs.isChooseSdCard(context);
        if (sdcardAvailable && chooseSdcard) {//存在SDcard 并且选中它
            String storageSummary = StorageUtils.getStorageSummary(StorageUtils.getAppDataDir(context));
            if (!TextUtils.isEmpty(storageSummary)) {
                currentLeftSpace = storageSummary.split("-")[0];
                currentTotalSpace = storageSummary.split("-")[1];
            }
        }
        String cacheStr = StorageUtils.formatSize(CacheDirUtils.getCacheSize(context));
        if (cacheStr.equals("0.0Byte(s)")) {
            cacheSizeTv.setText("已缓存0MB,剩下" + currentLeftSpace + "可用");
        } else {
            cacheSizeTv.setText("已缓存" + cacheStr + ",剩下" + currentLeftSpace + "可用");
        }
        // Both values are scaled to hundredths, and each unit step from the total down to the
        // cache multiplies the max by 1024. A 64.00G total and a 512.5M cache give max 6400 × 1024
        // = 6,553,600 and progress 51,250, about 0.78%. Unit pairs not listed, such as a
        // byte-sized cache, leave the bar as it was.
        if (currentTotalSpace.contains("G")) {
            if (cacheStr.contains("G")) {
                footProgress.setMax((int) (Double.parseDouble(currentTotalSpace.split("G")[0]) * 100));
                footProgress.setProgress((int) (Double.parseDouble(cacheStr.split("G")[0]) * 100));
            } else if (cacheStr.contains("M")) {
                footProgress.setMax((int) (Double.parseDouble(currentTotalSpace.split("G")[0]) * 100) * 1024);
                footProgress.setProgress((int) (Double.parseDouble(cacheStr.split("M")[0]) * 100));
            } else if (cacheStr.contains("K")) {
                footProgress.setMax((int) (Double.parseDouble(currentTotalSpace.split("G")[0]) * 100) * 1024 * 1024);
                footProgress.setProgress((int) (Double.parseDouble(cacheStr.split("K")[0]) * 100));
            }
        } else if (currentTotalSpace.contains("M")) {
            // The same scaling with megabytes as the total's unit: a 500M total and a 256K cache
            // give max 51,200,000 and progress 25,600.
            if (cacheStr.contains("M")) {
                footProgress.setMax((int) (Double.parseDouble(currentTotalSpace.split("M")[0]) * 100));
                footProgress.setProgress((int) (Double.parseDouble(cacheStr.split("M")[0]) * 100));
            } else if (cacheStr.contains("K")) {
                footProgress.setMax((int) (Double.parseDouble(currentTotalSpace.split("M")[0]) * 100) * 1024);
                footProgress.setProgress((int) (Double.parseDouble(cacheStr.split("K")[0]) * 100));
            }
        }
    }
}
