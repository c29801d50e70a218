/*
 * Shows the courses whose videos are already cached, lets the user select courses and delete their
 * files and database rows, and keeps a banner for unfinished downloads up to date.
 * `loadDownloadData` rebuilds `cacheItems` from the course and video DAOs and seeds
 * `selectionMap`. `CacheAdapter` renders each row from both of these. Selection state lives in
 * `selectionMap`, keyed by dic code id for dic-code courses and by course id otherwise; the click
 * handlers, the adapter and the delete popup all read and write it. The banner is driven by
 * `refreshDownloadState`, `DownloadProgressPresenter` and a self-repeating handler message started
 * in `onResume`.
 */
package com.evdanix.video.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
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
import app.util2.ImageUrlUtil;
import app.util2.ImageUtils;
import app.util2.StorageUtils;
import app.util2.ToastUtils2;

import app.data.dao.DownLoadCourseManager;
import app.data.dao.DownLoadVideoManager;
import app.data.dao.LectureNotesManager;

import app.download4.DownloadManager;

import com.evdanix.video.R;
import com.evdanix.video.base.BaseActivity;
import com.evdanix.video.bean.DownLoadCourse;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.DownloadInfoBean;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.download.NewDownloadActivity;
import com.evdanix.videotransfer.entity.ActionEventeinfo;
import com.facebook.drawee.view.SimpleDraweeView;
import com.gyf.immersionbar.ImmersionBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.tencent.mars.xlog.Log;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import config.ApiConfig;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import com.facebook.drawee.drawable.ScalingUtils;

@NBSInstrumented
public class NewCacheActivity extends BaseActivity {
    /**
     * Set to the application context in `initResources`, so layouts inflated and toasts shown
     * through it use the application, not this activity.
     */
    private Context context;
    private TextView titleText;
    private TextView backTitleText;
    private TextView rightText;
    private ImageView rightIcon;
    private LinearLayout backLayout;

    private LinearLayout editLayout;
    private TextView selectAllText;
    private ImageView selectAllIcon;
    private RelativeLayout selectAllLayout;
    private RelativeLayout deleteLayout;
    private ListView listView;
    /**
     * Mirrors whether the select-all control is in its "everything selected" state; the select-all
     * click, the row click and handler message 600 read or write it.
     */
    private boolean allSelected = false;
    private CacheAdapter adapter;

    private LinearLayout emptyLayout;
    /**
     * The banner views are public fields filled in `initView` and written by
     * `DownloadProgressPresenter`, so `initView` must run before the presenter is built.
     */
    public TextView downloadTitleText;
    public ProgressBar downloadProgress;
    public TextView loadingNumText;
    public TextView speedText;
    public RelativeLayout downloadStopLayout;
    /**
     * Besides being shown or hidden with the banner, a null check on this view gates every banner
     * update, so without it in the layout the banner logic does nothing.
     */
    private ImageView paddingLine;
    /**
     * Placeholder for course images, loaded in `initData` and released in `onDestroy`; rows bound
     * before `initData` would get a null placeholder.
     */
    private Drawable defaultDrawable;
    private DownLoadCourseManager courseDao;
    private DownLoadVideoManager videoDao;
    private List<DownLoadCourse> courseList;
    private List<CacheItem> cacheItems;
    private TextView downloadedNumText;
    /**
     * Sum of cached type-0 video counts over every course, recomputed by `loadDownloadData` and
     * shown in the cached-count label.
     */
    private int cachedTotal = 0;
    /**
     * Selection per key: a dic code id for dic-code courses, a course id otherwise.
     * `loadDownloadData` only adds keys and keeps existing values, so selections survive reloads.
     * Nothing shown removes keys, and the delete button scans every key in the map, not just those
     * of listed rows.
     */
    private HashMap<Integer, Boolean> selectionMap = new HashMap<>();

    /**
     * Created lazily by the first `refreshDownloadState` call that finds unfinished downloads;
     * until then handler messages 200 and 500 reach it as null.
     */
    DownloadProgressPresenter progressPresenter = null;
    /**
     * Not cleared between refreshes, so a download picked earlier stays selected when no info in
     * the current list is in state 1.
     */
    private DownloadInfoBean downloadingInfo = null;
    /**
     * What 200 refreshes the banner once. What 500 re-posts itself every 1000 ms for as long as
     * unfinished type-0 downloads exist and the banner view is present, refreshing the banner each
     * tick. It starts in `onResume` and stops in `onDestroy`. What 600 sets the select-all icon
     * from `allSelected`, and 700 forces the unselected icon.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 200:
                    DownloadInfoBean info = DownloadManager.getFirstUnfinishedInfo();
                    if (info != null) {
                        String percent = "" + info.getCountLength();
                        Log.e("downhandler", percent);
                    } else {
                        Log.e("downhandler", "download");
                    }

                    progressPresenter.updateProgress();
                    break;
                case 500:
                    List<DownloadInfoBean> allInofs = DownloadManager.getUnfinishedInfosByType(0);
                    if(allInofs != null && allInofs.size() > 0) {
                        if (paddingLine != null) {
                            // Re-posting before the update keeps the one-second loop going; once
                            // the unfinished list is empty no message is posted and the loop ends
                            // until the next `onResume`.
                            handler.sendEmptyMessageDelayed(500, 1000);
                            progressPresenter.updateProgress();
                        }
                    }
                    break;
                case 600:
                    if (allSelected == true) {
                        selectAllIcon.setImageResource(R.drawable.dquancuan_13x);
                    } else if (allSelected == false) {
                        selectAllIcon.setImageResource(R.drawable.dquancuan_23x);
                    }
                    break;
                case 700:
                    selectAllIcon.setImageResource(R.drawable.dquancuan_23x);
                    break;
            }
        }
    };


    /**
     * Rebuilds `cacheItems` in place, so the adapter (which reads the outer field) only needs
     * `notifyDataSetChanged` afterwards. A course becomes a row only when it has at least one
     * cached type-0 video. Dic-code courses count through the dic-code filter and sum stored video
     * sizes by dic code; every row then adds the size of its course's cache directory. For
     * example, stored sizes of 300 plus a directory of 20 give a row size of 320, which
     * `formatSize` shows as "320.00MB".
     */
    private void loadDownloadData() {
        // Clearing first means items deleted since the last load disappear; callers must not be
        // iterating `cacheItems` when this runs.
        cacheItems.clear();
        courseList = courseDao.getAll();
        cachedTotal = 0;
        if (courseList != null && courseList.size() > 0) {
            Log.e("NewCacheActivity", " getDownloadData courseList size:" + courseList.size());

            for (DownLoadCourse course : courseList) {
                double cachedSize = 0;
                int cachedCount = 0;
                // A positive dic code id selects the dic-code path; zero or a negative id falls
                // back to counting by course id alone.
                if (course.getDiccodeId() > 0) {
                    cachedCount = videoDao.countByCourseAndTypeFilter(course.getDiccodeId(), course.getCourseId(), 0);
                } else {
                    cachedCount = videoDao.countByCourseAndType(course.getCourseId(), 0);
                }

                if (cachedCount > 0) {
                    if (course.getDiccodeId() > 0) {
                        // For a dic-code course the total starts from its stored video sizes
                        // before the directory size is added.
                        cachedSize = videoDao.totalSizeByDicCodeAndType(course.getDiccodeId(), 0);
                    }

                    cachedSize += CacheDirUtils.getCacheSize(context, String.valueOf(course.getCourseId()));
                    CacheItem item = new CacheItem(course, null, false, 1, cachedCount, cachedSize);
                    cacheItems.add(item);

                    //将课程加入选中状态集合
                    if (course.getDiccodeId() > 0) {
                        if (selectionMap.get(course.getDiccodeId()) != null)
                            selectionMap.put(course.getDiccodeId(), selectionMap.get(course.getDiccodeId()));
                        else
                            selectionMap.put(course.getDiccodeId(), false);
                    }

                    if (selectionMap.get(course.getCourseId()) != null)
                        selectionMap.put(course.getCourseId(), selectionMap.get(course.getCourseId()));
                    else
                        selectionMap.put(course.getCourseId(), false);
                }

                // Courses with no cached videos add zero here, so the total equals the sum of the
                // listed rows' counts.
                cachedTotal += cachedCount;
            }

        }
    }

    /**
     * Creates fresh DAOs and a new `cacheItems` list on every call (from `initResources` and
     * `onResume`), loads the rows, then refreshes the banner. The adapter is notified only if it
     * already exists, because `initResources` can run before `initData` creates it.
     */
    private void initData3() {
        courseDao = new DownLoadCourseManager(context);
        videoDao = new DownLoadVideoManager(context);
        cacheItems = new ArrayList<>();
        loadDownloadData();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        refreshDownloadState();
    }

    /**
     * Runs on a background thread and reconciles each video row's download-state string with the
     * disk. A missing file turns "true" into "1"; an existing file turns "1" back into "true".
     * Rows with any other state are left alone. The UI is not refreshed from here.
     */
    private void syncDownloadState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<DownLoadVideo> videoList = videoDao.getAll();
                for (DownLoadVideo video : videoList) {
                    String videoFilePath = video.getFilePath();
                    File videoFile = new File(videoFilePath);
                    if (videoFile.exists() == false) {
                        if (video.getDownloadState().equals("true")) {
                            videoDao.updateDownloadState(video.getDuiaId(), "1");
                        }
                    }
                    if (videoFile.exists() == true) {
                        if (video.getDownloadState().equals("1")) {
                            videoDao.updateDownloadState(video.getDuiaId(), "true");
                        }
                    }
                }
            }
        }
        ).start();
    }

    /**
     * Deletes every downloaded video file of a course with its row, then the course rows, then
     * lecture notes of that course. Notes with an empty save path keep both their file and their
     * database record.
     */
    private void deleteCourseCache(int courseId) {
        List<DownLoadVideo> videoList = videoDao.getDownloadedByCourseId(courseId);
        for (DownLoadVideo video : videoList) {
            String videoFilePath = video.getFilePath();
            FileUtils.deleteFile(videoFilePath);
            Log.e("NewCacheActivity", " deleteFileAndDBbyCourseId videoFilePath:" + videoFilePath + " videoId:" + video.getId());
            videoDao.deleteByDuiaId(video.getDuiaId());
        }

        courseDao.deleteByCourseId(courseId);

        List<LectureNotes> notesList = LectureNotesManager.getInstance().getNotesByCourse(context, courseId);
        for (LectureNotes notes : notesList) {
            String lectureFilePath = notes.getSavePath();
            if (!TextUtils.isEmpty(lectureFilePath)) {
                FileUtils.deleteFile(lectureFilePath);
                Log.e("NewCacheActivity", " deleteFileAndDBbyCourseId lectureFilePath:" + lectureFilePath + " 讲义id:" + notes.getId());
                LectureNotesManager.getInstance().deleteNote(context, notes);
            }
        }
    }

    /**
     * Same sequence as `deleteCourseCache`, keyed by dic code id. The dic code id is also passed
     * to the per-course lecture-notes lookup.
     */
    private void deleteDicCache(int dicCodeId) {
        List<DownLoadVideo> videoList = videoDao.getDownloadedByDicCode(dicCodeId);
        for (DownLoadVideo video : videoList) {
            String videoFilePath = video.getFilePath();
            Log.e("NewCacheActivity", " deleteFileAndDBbyDicId videoFilePath:" + videoFilePath + " videoId:" + video.getId());
            FileUtils.deleteFile(videoFilePath);
            videoDao.deleteByDuiaId(video.getDuiaId());
        }

        courseDao.deleteByDicCodeId(dicCodeId);

        List<LectureNotes> notesList = LectureNotesManager.getInstance().getNotesByCourse(context, dicCodeId);
        for (LectureNotes notes : notesList) {
            String lectureFilePath = notes.getSavePath();
            if (!TextUtils.isEmpty(lectureFilePath)) {
                FileUtils.deleteFile(lectureFilePath);
                Log.e("NewCacheActivity", " deleteFileAndDBbyDicId lectureFilePath:" + lectureFilePath + " 讲义id:" + notes.getId());
                LectureNotesManager.getInstance().deleteNote(context, notes);
            }
        }
    }

    /**
     * Treats the size as megabytes. Zero gives "0MB". Anything above 1024 is divided by 1024 and
     * shown in GB with two decimals: 1536 gives "1.50GB". Exactly 1024 stays "1024.00MB".
     */
    private String formatSize(double size) {
        if (size == 0) {
            return "0MB";
        } else if (size > 1024) {
            DecimalFormat df = new DecimalFormat("0.00");
            double sizeGb = size / 1024;
            String fileSize = df.format(sizeGb);
            return fileSize + "GB";
        } else {
            DecimalFormat df = new DecimalFormat("0.00");
            String fileSize = df.format(size);
            return fileSize + "MB";
        }
    }

    private PopupWindow deletePopup = null;

    /**
     * Builds the full-screen confirmation popup once and reuses it. Each call toggles it: it is
     * dismissed if showing and anchored to the title layout otherwise.
     */
    private void showDeletePopup() {
        if (deletePopup == null) {
            View popView = LayoutInflater.from(context).inflate(R.layout.video_dialog_cacheactdelete, null);
            TextView confirmText = (TextView) popView.findViewById(R.id.pop_confirm_tv);
            TextView concelText = (TextView) popView.findViewById(R.id.pop_concel_tv);
            deletePopup = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // The cancel button only dismisses the popup. The deletion is wired to the confirm
            // button below.
            concelText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    deletePopup.dismiss();
                    NBSActionInstrumentation.onClickEventExit();
                }
            });

            confirmText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    deletePopup.dismiss();
                    // Each row is deleted by the key its selection lives under: the dic code id
                    // when positive, otherwise the course id. These lookups unbox the map value,
                    // so every listed row must already have a key, which `loadDownloadData`
                    // guarantees.
                    for (CacheItem item : cacheItems) {
                        if (item.getCourse() != null) {
                            if (item.getCourse().getDiccodeId() > 0) {
                                if (selectionMap.get(item.getCourse().getDiccodeId()) == true) {
                                    deleteDicCache(item.getCourse().getDiccodeId());
                                }
                            } else {
                                if (selectionMap.get(item.getCourse().getCourseId()) == true) {
                                    deleteCourseCache(item.getCourse().getCourseId());
                                }
                            }
                        } else {
                            if(selectionMap.get(-1) == true){
                                List<DownloadInfoBean> allInfos2 = DownloadManager.getUnfinishedInfosByType(0);
                                for (int i = 0; i < allInfos2.size(); i++) {
                                    try {
                                        videoDao.deleteByDuiaId(Integer.valueOf(item.getDownloadInfo().getVideoId()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                    // The reload runs only after the loop because it clears `cacheItems`; doing it
                    // inside the loop would change the list being iterated.
                    loadDownloadData();
                    adapter.notifyDataSetChanged();
                    if (downloadedNumText != null) {
                        downloadedNumText.setText("已缓存（" + cachedTotal + "）");
                    }

                    // The edit button and empty view depend on both cached rows and unfinished
                    // downloads, so a list whose rows were all deleted still hides the empty view
                    // while a download is pending.
                    if (cacheItems.size() > 0 || DownloadManager.getUnfinishedInfosByType(0).size() > 0) {
                        rightText.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        rightText.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.VISIBLE);
                    }

                    ToastUtils2.show(context, "删除完毕", Toast.LENGTH_SHORT);
                    NBSActionInstrumentation.onClickEventExit();
                }
            });
        }

        if (deletePopup.isShowing()) {
            deletePopup.dismiss();
        } else {
            deletePopup.showAtLocation((View) findViewById(R.id.rl_all), Gravity.NO_GRAVITY, 0, 0);
        }
    }

    /**
     * Shows or hides the download banner from the unfinished type-0 list. When entries exist, the
     * last one in state 1 becomes `downloadingInfo`. If none is in state 1 and nothing was chosen
     * before, the first entry is used. The first time, a presenter is built and `showState` runs;
     * later calls swap the info and post message 200. The cached-count label is updated in every
     * case.
     */
    private void refreshDownloadState() {
        List<DownloadInfoBean> allInfos = DownloadManager.getUnfinishedInfosByType(0);
        if (allInfos != null && allInfos.size() > 0) {
            DownloadInfoBean info = allInfos.get(0);
            Log.e("downhandler", "state:" + info.getStateInte() + "*****" + info.getCountLength());
        }

        if (allInfos != null && allInfos.size() > 0) {
            if (paddingLine != null) {
                downloadStopLayout.setVisibility(View.VISIBLE);
                paddingLine.setVisibility(View.VISIBLE);
                // The loop does not break, so with several infos in state 1 the last one in list
                // order wins.
                for (DownloadInfoBean infoBean : allInfos) {
                    if (infoBean.getStateInte() == 1) {
                        downloadingInfo = infoBean;
                    }
                }

                if (downloadingInfo == null) {
                    downloadingInfo = DownloadManager.getUnfinishedInfosByType(0).get(0);
                }
                if (progressPresenter == null) {
                    progressPresenter = new DownloadProgressPresenter(downloadingInfo);
                    progressPresenter.showState();
                } else {
                    if (downloadingInfo != null) {
                        progressPresenter.setDownloadInfo(downloadingInfo);
                        handler.sendEmptyMessage(200);
                    }
                }
            }
        } else {
            if (paddingLine != null) {
                downloadStopLayout.setVisibility(View.GONE);
                paddingLine.setVisibility(View.GONE);
            }
        }

        if (downloadedNumText != null) {
            downloadedNumText.setText("已缓存（" + cachedTotal + "）");
        }
    }


    /**
     * Registers for bus events only when not already registered, since a second `register` for the
     * same subscriber throws; `onDestroy` unregisters it.
     */
    @Override
    public void initListener() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        backLayout.setOnClickListener(this);
        rightText.setOnClickListener(this);

        selectAllLayout.setOnClickListener(this);
        deleteLayout.setOnClickListener(this);
        downloadStopLayout.setOnClickListener(this);
    }

    @Override
    public void initView() {
        titleText = (TextView) findViewById(R.id.bar_title);
        backTitleText = (TextView) findViewById(R.id.back_title);
        rightText = (TextView) findViewById(R.id.tv_bar_right);
        rightIcon = (ImageView) findViewById(R.id.iv_bar_right);
        backLayout = (LinearLayout) findViewById(R.id.action_bar_back);
        RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rl_all);

        editLayout = (LinearLayout) findViewById(R.id.edit_ll);
        selectAllText = (TextView) findViewById(R.id.select_all);
        TextView deleteText = (TextView) findViewById(R.id.delete);
        selectAllIcon = (ImageView) findViewById(R.id.iv_allselected);
        selectAllLayout = (RelativeLayout) findViewById(R.id.rl_select_all);
        deleteLayout = (RelativeLayout) findViewById(R.id.rl_delete);

        listView = (ListView) findViewById(R.id.lv_newcache);
        emptyLayout = (LinearLayout) findViewById(R.id.no_video_cache_ll);

        downloadTitleText = (TextView) findViewById(R.id.tv_download_title);
        downloadProgress = (ProgressBar) findViewById(R.id.download_pro);
        speedText = (TextView) findViewById(R.id.tv_download_speed);
        downloadStopLayout = (RelativeLayout) findViewById(R.id.download_stop_rl_c);
        paddingLine = (ImageView) findViewById(R.id.iv_paddingline);
        loadingNumText = (TextView) findViewById(R.id.download_loading_num);

        downloadedNumText = (TextView) findViewById(R.id.tv_title_downloaded_num);
    }

    /**
     * Delivered on the main thread, so views can be touched directly. The list reloads at once,
     * while the banner refresh waits 1500 ms on the shared handler, which `onDestroy` clears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onActionEventeinfo(ActionEventeinfo finishEventeinfo) {
        Log.e("newcache", "finish");
        loadDownloadData();
        adapter.notifyDataSetChanged();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshDownloadState();
            }
        }, 1500);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.action_bar_back) {
            finish();
        } else if (v.getId() == R.id.download_stop_rl_c) {
            Intent intent = new Intent(context, NewDownloadActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.tv_bar_right) {
            // Leaving edit mode resets the select-all label from `allSelected`. Either way the
            // adapter redraws so the per-row select icons appear or disappear.
            if (editLayout.getVisibility() == View.VISIBLE) {
                editLayout.setVisibility(View.GONE);
                if (allSelected == false) {
                    selectAllText.setText("全选");
                } else {
                    selectAllText.setText("取消");
                }

                rightText.setText("编辑");
            } else {
                editLayout.setVisibility(View.VISIBLE);
                rightText.setText("完成");
            }

            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.rl_select_all) {
            if (allSelected == false) {
                selectAllText.setText("取消");
                selectAllIcon.setImageResource(R.drawable.dquancuan_13x);
                allSelected = true;

                for (CacheItem item : cacheItems) {
                    item.setSelected(true);
                }

                // Only values of keys already in the map are replaced, which is not a structural
                // change, so the entry iterator does not throw. The select-all control therefore
                // also marks keys of courses no longer listed.
                Iterator iter = selectionMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    int key = (int) entry.getKey();
                    selectionMap.put(key, true);
                }
            } else {
                selectAllText.setText("全选");
                selectAllIcon.setImageResource(R.drawable.dquancuan_23x);
                allSelected = false;
                for (CacheItem item : cacheItems) {
                    item.setSelected(false);
                }

                Iterator iter = selectionMap.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    int key = (int) entry.getKey();
                    selectionMap.put(key, false);
                }
            }

            adapter.notifyDataSetChanged();
        } else if (v.getId() == R.id.rl_delete) {
            // Any true value in the map counts, including keys left from rows that are no longer
            // listed.
            boolean hasSelected = false;
            for (Map.Entry<Integer, Boolean> entrySet : selectionMap.entrySet()) {
                if (entrySet.getValue() == true) {
                    hasSelected = true;
                    break;
                }
            }

            if (hasSelected == true) {
                showDeletePopup();
            } else {
                ToastUtils2.show(context, "没有数据可以删除", Toast.LENGTH_SHORT);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Unregistering and clearing every pending message and runnable stops the one-second loop
        // and delayed refreshes from touching views after destruction.
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
        defaultDrawable = null;
        super.onDestroy();
    }

    /**
     * Sets the title bar, shows the banner state, then attaches the adapter.
     * `refreshDownloadState` runs before the adapter exists, so a presenter state that reloads the
     * list needs `adapter` already set.
     */
    @Override
    public void initData() {
        defaultDrawable = getResources().getDrawable(R.drawable.ssx_video);
        titleText.setText("缓存管理");
        rightText.setText("编辑");
        rightIcon.setVisibility(View.INVISIBLE);
        backTitleText.setText("   ");

        refreshDownloadState();

        adapter = new CacheAdapter(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // In edit mode a tap toggles both the row's `selected` flag and its map entry;
                // outside edit mode it opens the row's cached-video screen.
                if (editLayout.getVisibility() == View.VISIBLE) {
                    if (cacheItems.get(position).isSelected()) {
                        cacheItems.get(position).setSelected(false);
                    } else {
                        cacheItems.get(position).setSelected(true);
                    }

                    if (cacheItems.get(position).getCourse().getDiccodeId() > 0) {
                        if (selectionMap.get(cacheItems.get(position).getCourse().getDiccodeId()) == true) {
                            selectionMap.put(cacheItems.get(position).getCourse().getDiccodeId(), false);
                        } else {
                            selectionMap.put(cacheItems.get(position).getCourse().getDiccodeId(), true);
                        }
                    } else {
                        if (selectionMap.get(cacheItems.get(position).getCourse().getCourseId()) == true) {
                            selectionMap.put(cacheItems.get(position).getCourse().getCourseId(), false);
                        } else {
                            selectionMap.put(cacheItems.get(position).getCourse().getCourseId(), true);
                        }
                    }

                    // Net count: plus one for each true value and minus one for each false value
                    // across the whole map. With three keys, all true gives 3 and all false gives
                    // -3, either of which matches a three-row list. Two true and one false gives
                    // 1, which matches neither. A match only lines up with "all" or "none" when
                    // the map holds one key per row, which is not the case once dic-code courses
                    // or unlisted keys are present.
                    int totalSelectedCount = 0;
                    Iterator iter = selectionMap.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        boolean value = (boolean) entry.getValue();

                        if (value == true) {
                            totalSelectedCount = totalSelectedCount + 1;
                        } else {
                            totalSelectedCount = totalSelectedCount - 1;
                        }
                    }

                    // A positive match puts the screen into the all-selected state, and a negative
                    // match into the cleared state. Either way every item and every map value is
                    // overwritten to agree.
                    if (((totalSelectedCount > 0 && totalSelectedCount == adapter.getCount())) || (totalSelectedCount < 0 && Math.abs(totalSelectedCount) == adapter.getCount())) {
                        if (totalSelectedCount > 0) {
                            selectAllText.setText("取消");
                            selectAllIcon.setImageResource(R.drawable.dquancuan_13x);
                            allSelected = true;

                            for (CacheItem item : cacheItems) {
                                item.setSelected(true);
                            }

                            iter = selectionMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                int key = (int) entry.getKey();
                                selectionMap.put(key, true);
                            }
                        } else {
                            selectAllText.setText("全选");
                            selectAllIcon.setImageResource(R.drawable.dquancuan_23x);
                            allSelected = false;
                            for (CacheItem item : cacheItems) {
                                item.setSelected(false);
                            }

                            iter = selectionMap.entrySet().iterator();
                            while (iter.hasNext()) {
                                Map.Entry entry = (Map.Entry) iter.next();
                                int key = (int) entry.getKey();
                                selectionMap.put(key, false);
                            }
                        }
                    } else {
                        selectAllText.setText("全选");
                        selectAllIcon.setImageResource(R.drawable.dquancuan_23x);
                        allSelected = false;
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // Passes the dic code id, course id and sku id of the tapped course to the
                    // next screen under these extra names.
                    Intent intent = new Intent(context, NewHasCacheActivity.class);
                    intent.putExtra("diccodeId", cacheItems.get(position).getCourse().getDiccodeId());
                    intent.putExtra("courseId", cacheItems.get(position).getCourse().getCourseId());
                    intent.putExtra("skuId", cacheItems.get(position).getCourse().getSkuId());
                    startActivity(intent);
                }
                NBSActionInstrumentation.onItemClickExit();
            }
        });
    }

    @Override
    public void initResources() {
        // Checks the external storage path before loading, then loads the cached rows.
        context = getApplicationContext();
        StorageUtils.hasExternalPath(context);
        initData3();
    }

    @Override
    public void initLayout() {
        // Configures the status bar before inflating the layout, with dark status-bar text on a
        // white bar and the navigation bar left unmanaged.
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true, 0.2f)
                .statusBarColor(R.color.white)
                .navigationBarEnable(false)
                .init();
        setContentView(R.layout.video_activity_newcache);
    }

    /**
     * Caches a row's child views in the row's tag so recycled rows skip `findViewById`.
     */
    public class CacheViewHolder {
        public ImageView selectIcon;
        public SimpleDraweeView imageView;
        public TextView titleView;
        public TextView numberView;
        public TextView sizeView;
    }

    /**
     * Reads the activity's `cacheItems`, `selectionMap` and `editLayout` directly, so it reflects
     * any change to them after `notifyDataSetChanged`.
     */
    private class CacheAdapter extends BaseAdapter {

        private final LayoutInflater inflater;
        private final Context context;

        private CacheAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Enables or disables the select-all and delete controls as a side effect each time
            // the list asks for the count, so an empty list disables them.
            if (cacheItems.size() == 0) {
                selectAllLayout.setClickable(false);
                deleteLayout.setClickable(false);
            } else {
                selectAllLayout.setClickable(true);
                deleteLayout.setClickable(true);
            }

            return cacheItems.size();
        }

        @Override
        public Object getItem(int position) {
            return cacheItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // `ListView` requires every value from `getItemViewType` to be below this count. Rows
            // built in `loadDownloadData` use type 1, so 2 covers them.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            return cacheItems.get(position).getViewType();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            CacheViewHolder holder;
            // Views are inflated only when no recycled view is offered; otherwise the stored
            // holder is reused. The `download_stop_rl` lookup is held only in a local variable.
            if (convertView == null) {
                view = inflater.inflate(R.layout.video_item_cachelv, null);
                holder = new CacheViewHolder();

                holder.selectIcon = (ImageView) view.findViewById(R.id.iv_cahcelv_itemSelect);
                holder.titleView = (TextView) view.findViewById(R.id.tv_cachelv_title);
                holder.sizeView = (TextView) view.findViewById(R.id.tv_cachelv_size);
                holder.numberView = (TextView) view.findViewById(R.id.tv_cachelv_number);
                RelativeLayout downloadStopLayout = (RelativeLayout) view.findViewById(R.id.download_stop_rl);
                holder.imageView = (SimpleDraweeView) view.findViewById(R.id.iv_cahcelv_itemImage);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CacheViewHolder) view.getTag();
            }

            // The select icon comes from `selectionMap`, not from the item's `selected` flag, and
            // uses the same dic-code-or-course key rule as the click handler.
            if (editLayout.getVisibility() == View.VISIBLE) {

                if (cacheItems.get(position).getCourse().getDiccodeId() > 0) {
                    if (selectionMap.get(cacheItems.get(position).getCourse().getDiccodeId()) == true) {
                        holder.selectIcon.setImageResource(R.drawable.kchc_1_3x);
                    } else {
                        holder.selectIcon.setImageResource(R.drawable.kchc_2_3x);
                    }
                } else {
                    if (selectionMap.get(cacheItems.get(position).getCourse().getCourseId()) == true) {
                        holder.selectIcon.setImageResource(R.drawable.kchc_1_3x);
                    } else {
                        holder.selectIcon.setImageResource(R.drawable.kchc_2_3x);
                    }
                }
                holder.selectIcon.setVisibility(View.VISIBLE);
            } else {
                holder.selectIcon.setVisibility(View.GONE);
            }

            holder.titleView.setText(cacheItems.get(position).getCourse().getDiccodeName());
            holder.numberView.setText("已缓存" + cacheItems.get(position).getCachedCount() + "节");

            String cachedSize = formatSize(cacheItems.get(position).getCacheSize());
            holder.sizeView.setText(cachedSize);
            String picPath = "";
            // When `ApiConfig.env` is 1, a non-empty relative path gets a leading slash and a
            // fixed host prefix before formatting. In any other environment the stored path goes
            // to `ImageUrlUtil.formatUrl` unchanged.
            if (ApiConfig.env == 1) {
                picPath = cacheItems.get(position).getCourse().getPicpath();
                if (!TextUtils.isEmpty(picPath)) {
                    if (!picPath.startsWith("/")) {
                        picPath = "/" + picPath;
                    }
                    picPath = "http://tu.media.example" + picPath;
                    picPath = ImageUrlUtil.formatUrl(picPath);
                }
            } else {
                picPath = ImageUrlUtil.formatUrl(cacheItems.get(position).getCourse().getPicpath());
            }

            // An empty result shows the placeholder instead of starting an image load.
            if (!TextUtils.isEmpty(picPath)) {
                Uri uri = Uri.parse(picPath);
                ImageUtils.showImageWithCallback(context, holder.imageView, uri, holder.imageView.getWidth(), holder.imageView.getHeight(), null, defaultDrawable, false, 0, 0, 0, ScalingUtils.ScaleType.CENTER_CROP, null);
            } else {
                holder.imageView.setImageDrawable(defaultDrawable);
            }

            return view;
        }
    }

    /**
     * One list row: a course with its cached video count and size, an optional download info, a
     * view type and a selection flag. The flag is kept in step with `selectionMap` by the click
     * handlers, but only the map drives rendering and deletion.
     */
    public class CacheItem {
        private DownLoadCourse course;
        private DownloadInfoBean downloadInfo;
        private boolean selected = false;
        private int viewType;
        private int cachedCount;
        private double cacheSize;

        public CacheItem(DownLoadCourse course, DownloadInfoBean downloadInfo, boolean selected, int viewType, int cachedCount, double cacheSize) {
            this.course = course;
            this.downloadInfo = downloadInfo;
            this.selected = selected;
            this.viewType = viewType;
            this.cachedCount = cachedCount;
            this.cacheSize = cacheSize;
        }

        public DownLoadCourse getCourse() {
            return course;
        }

        public DownloadInfoBean getDownloadInfo() {
            return downloadInfo;
        }

        public int getCachedCount() {
            return cachedCount;
        }

        public double getCacheSize() {
            return cacheSize;
        }

        public int getViewType() {
            return viewType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    /**
     * Binds one download info to the banner views of the outer activity. `setDownloadInfo` swaps
     * the info without redrawing, so callers follow it with `updateProgress`, as message 200 does.
     */
    public class DownloadProgressPresenter {
        private DownloadInfoBean downloadInfo;

        public DownloadProgressPresenter(DownloadInfoBean downloadInfo) {
            this.downloadInfo = downloadInfo;
        }

        private void showFileName() {
            downloadTitleText.setText(downloadInfo.getFileName());
        }

        /**
         * Always refreshes progress first, then adjusts by state. States 0 and 1 show the speed
         * text, and states 2, 4 and any unlisted value show the file name. State 5 updates the
         * count label, reloads the cached list, refreshes the edit and empty views, and schedules
         * a banner refresh 1500 ms later.
         */
        public void showState() {
            updateProgress();
            switch (downloadInfo.getStateInte()) {
                case 0:
                    speedText.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    speedText.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    showFileName();
                    break;
                case 4:
                    showFileName();
                    break;
                case 5:
                    loadingNumText.setText("正在下载（" + DownloadManager.getDownloadInfos(0).size() + "）");
                    downloadInfo.setStateInte(5);
                    loadDownloadData();
                    adapter.notifyDataSetChanged();

                    if (cacheItems.size() > 0) {
                        rightText.setVisibility(View.VISIBLE);
                        emptyLayout.setVisibility(View.GONE);
                    } else {
                        rightText.setVisibility(View.GONE);
                        if (DownloadManager.getFirstUnfinishedInfo() != null) {
                            emptyLayout.setVisibility(View.GONE);
                        } else {
                            emptyLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            refreshDownloadState();
                        }
                    }, 1500);
                    break;
                default:
                    showFileName();
                    break;
            }
        }

        /**
         * The count label uses the unfinished-list size and picks one label for state 1 and
         * another for any other state. With a known total length, the progress bar gets the
         * integer percentage, computed in long arithmetic: 52428800 of 209715200 bytes gives 25.
         * The text shows the read size in MB with two decimals against the total in whole MB
         * formatted the same way, here "50.00M/200.00M". A total of zero or less hides the text
         * and resets the bar.
         */
        public void updateProgress() {
            downloadTitleText.setText(downloadInfo.getFileName());
            List<DownloadInfoBean> allInofs = DownloadManager.getUnfinishedInfosByType(0);
            int downloadingCount = 0;
            if (allInofs != null && allInofs.size() > 0) {
                downloadingCount = allInofs.size();
            }

            if (downloadInfo.getStateInte() == 1) {
                loadingNumText.setText("正在缓存（" + downloadingCount + "）");
            } else {
                loadingNumText.setText("已经暂停（" + downloadingCount + "）");
            }

            if (downloadInfo.getCountLength() > 0) {
                speedText.setVisibility(View.VISIBLE);
                int percent = (int) (downloadInfo.getReadLength() * 100L / downloadInfo.getCountLength());
                downloadProgress.setProgress(percent);
                double curSize = downloadInfo.getReadLength() / 1024.0 / 1024.0;
                // Integer division truncates the total, so 209715200 + 500000 bytes still shows as
                // 200 MB.
                int toalSize = (int) (downloadInfo.getCountLength() / 1024 / 1024);
                DecimalFormat df = new DecimalFormat("0.00");
                String curSizeStr = df.format(curSize);
                String totalSizeStr = df.format(toalSize);
                if (curSizeStr.equals(".00")) {
                    curSizeStr = "0";
                }
                String sizeStr = curSizeStr + "M/" + totalSizeStr + "M";
                speedText.setText(sizeStr);
            } else {
                speedText.setVisibility(View.GONE);
                downloadProgress.setProgress(0);
                showFileName();
            }
        }

        public void setDownloadInfo(DownloadInfoBean downloadInfo) {
            this.downloadInfo = downloadInfo;
        }
    }

    /**
     * Starts the one-second banner loop, reloads rows and banner, sets the edit button and empty
     * view, then checks video files against their recorded state in the background. Because this
     * runs on every resume, deletions or downloads finished elsewhere appear when the user
     * returns.
     */
    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.getClass().getName());
        super.onResume();
        // Posting before `initData3` means the first tick runs only after this method returns, by
        // which point the presenter may have been created.
        handler.sendEmptyMessage(500);
        DownloadManager.getInstance();
        initData3();
        if (cacheItems.size() > 0) {
            rightText.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {
            rightText.setVisibility(View.GONE);
            if (DownloadManager.getFirstUnfinishedInfo() != null) {
                emptyLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
            }
        }

        syncDownloadState();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // These lifecycle overrides only add instrumentation calls around the superclass
        // behaviour.
        NBSTraceEngine.startTracing(this.getClass().getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.getClass().getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.getClass().getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
