/*
 * Shows the downloads still in progress as up to six rows (class, video, mock, exchange PDF, tk,
 * teacher), each with a name, an "xM/yM" size text and a progress bar, or an empty placeholder
 * when none is active. refreshTextCache rebuilds every row except video from the in-memory task
 * map and DAO queries through DbHelp. The video row comes from a polling loop: scheduleRefresh
 * waits 600 ms, then refreshVideoCache and bindVideoCache run, and bindVideoCache calls
 * scheduleRefresh again while refreshActive is true. Both paths set the has*Downloading flags, and
 * updateCacheVisibility reads them to choose between content and the empty state and to decide
 * which dividers appear. Refreshes are started by onResume, by becoming visible, by the
 * DuiaDownManager callback and by ActionEventeinfo events, and tapping a row opens the matching
 * downloading list.
 */
package com.evdanix.duia_offline.ui.offlinecache.view;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.R;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DuiaDownData;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.textdown.DownTaskEntity;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.dao.TextDownTaskInfoDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.listener.HttpDownOnNextListener;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.base.DelayListener;
import com.evdanix.tool_core.helper.BindingClickHelper;
import com.evdanix.tool_core.view.ProgressFrameLayout;
import com.evdanix.videotransfer.VideoDownTransferHelper;
import com.evdanix.video.bean.DownloadInfoBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.helper.StringUtils2;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

/**
 * describe：正在缓存
 */
@NBSInstrumented
public class CacheingFragment extends DFragment {

    /**
     * Switches between the row content and the empty placeholder; updateCacheVisibility checks
     * isEmptyShown and isContentShown first, so the same state is not shown twice.
     */
    private ProgressFrameLayout stateLayout;
    private TextView mockName, mockSize, className, classSize, videoName, videoSize, exchangePdfName, exchangePdfSize, tkName, tkSize, teacherSize, teacherName;
    private RelativeLayout mockLayout, videoLayout, classLayout, exchangePdfLayout, tkLayout, teacherLayout;
    /**
     * Dividers cutline1 to cutline5 sit after the class, video, mock, exchange PDF and tk rows in
     * that order; updateCacheVisibility shows one only when some later row is also active.
     */
    private View cutline1, cutline2, cutline3, cutline4, cutline5, cutline6;
    private ProgressBar mockProgress, videoProgress, classProgress, exchangePdfProgress, tkProgress, teacherProgress;
    private LinearLayout contentLayout;
    /**
     * The pending delayed video refresh. scheduleRefresh disposes any earlier one before storing
     * the new one, so at most one is kept, and onStop disposes it to end polling.
     */
    private Disposable refreshDisposable;
    /**
     * Gate for scheduleRefresh. onResume and a non-null video set it to true and a null video sets
     * it to false, which ends the 600 ms polling loop.
     */
    private boolean refreshActive;
    /**
     * Per-row activity flags. bindVideoCache and refreshTextCache write them and
     * updateCacheVisibility reads all six together; each keeps its last value until its own row is
     * refreshed again.
     */
    private boolean hasVideoDownloading;
    private boolean hasClassDownloading;
    private boolean hasMockDownloading;
    private boolean hasExchangePdfDownloading;
    private boolean hasTkDownloading;
    private boolean hasTeacherDownloading;

    @Override
    public void initDataBeforeView() {

    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.offline_fragment_cacheing;
    }

    /**
     * Binds every row, text, bar and divider view once. All later methods use these fields without
     * null checks, so they must run after this.
     */
    @Override
    public void findView(View view, Bundle bundle) {
        stateLayout = (ProgressFrameLayout) FBIF(R.id.state_layout);
        videoName = (TextView) FBIF(R.id.tv_video_cache_name);
        videoSize = (TextView) FBIF(R.id.tv_video_cache_size);
        videoProgress = (ProgressBar) FBIF(R.id.pb_video_cache_progress);
        videoLayout = (RelativeLayout) FBIF(R.id.rl_video_layout);
        cutline1 = (View) FBIF(R.id.view_cutline1);
        cutline2 = (View) FBIF(R.id.view_cutline2);
        cutline3 = (View) FBIF(R.id.view_cutline3);
        cutline4 = (View) FBIF(R.id.view_cutline4);
        cutline5 = (View) FBIF(R.id.view_cutline5);
        cutline6 = (View) FBIF(R.id.view_cutline6);
        classSize = (TextView) FBIF(R.id.tv_class_cache_size);
        className = (TextView) FBIF(R.id.tv_class_cache_name);
        classLayout = (RelativeLayout) FBIF(R.id.rl_class_layout);
        classProgress = (ProgressBar) FBIF(R.id.pb_class_cache_progress);
        contentLayout = (LinearLayout) FBIF(R.id.ll_content);
        mockLayout = (RelativeLayout) FBIF(R.id.rl_mock_layout);
        mockName = (TextView) FBIF(R.id.tv_mock_cache_name);
        mockSize = (TextView) FBIF(R.id.tv_mock_cache_size);
        mockProgress = (ProgressBar) FBIF(R.id.pb_mock_cache_progress);
        teacherLayout = (RelativeLayout) FBIF(R.id.rl_teacher_layout);
        teacherName = (TextView) FBIF(R.id.tv_teacher_cache_name);
        teacherSize = (TextView) FBIF(R.id.tv_teacher_cache_size);
        teacherProgress = (ProgressBar) FBIF(R.id.pb_teacher_cache_progress);
        exchangePdfLayout = (RelativeLayout) FBIF(R.id.rl_exchange_pdf_layout);
        exchangePdfName = (TextView) FBIF(R.id.tv_exchange_pdf_cache_name);
        exchangePdfSize = (TextView) FBIF(R.id.tv_exchange_pdf_cache_size);
        exchangePdfProgress = (ProgressBar) FBIF(R.id.pb_exchange_pdf_cache_progress);
        tkLayout = (RelativeLayout) FBIF(R.id.rl_tk_layout);
        tkName = (TextView) FBIF(R.id.tv_tk_cache_name);
        tkSize = (TextView) FBIF(R.id.tv_tk_cache_size);
        tkProgress = (ProgressBar) FBIF(R.id.pb_tk_cache_progress);


    }

    @Override
    public void initView(View view, Bundle bundle) {
        // All six rows start hidden, so a row appears only after a refresh finds an active
        // download for it.
        classLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        mockLayout.setVisibility(View.GONE);
        exchangePdfLayout.setVisibility(View.GONE);
        tkLayout.setVisibility(View.GONE);
        teacherLayout.setVisibility(View.GONE);
    }

    @Override
    public void initDataAfterView() {
        // Registered under this class's name. onDestroy removes it with the same key, so the two
        // keys must stay identical or the callback outlives the fragment.
        DuiaDownManager.getInstance().addCallback(CacheingFragment.class.getName(), new DownCallback() {
            @Override
            public void callback() {
                // Posts to the main looper so the view updates run on the UI thread whichever
                // thread fires the callback.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Rows are refreshed before updateCacheVisibility because it reads the
                        // flags that refreshTextCache has just set.
                        refreshTextCache();
                        updateCacheVisibility();
                    }
                });
            }
        });
    }

    @Override
    public void initListener() {
        // Every row routes its taps to onClick, which tells them apart by view id.
        BindingClickHelper.bindClick(videoLayout, this);
        BindingClickHelper.bindClick(classLayout, this);
        BindingClickHelper.bindClick(mockLayout, this);
        BindingClickHelper.bindClick(exchangePdfLayout, this);
        BindingClickHelper.bindClick(tkLayout, this);
        BindingClickHelper.bindClick(teacherLayout, this);

    }

    //更新视频缓存的UI
    @SuppressLint("SetTextI18n")
    private void bindVideoCache(DownloadInfoBean bean) {
        // A null bean means no video is downloading: the row and cutline2 are hidden and polling
        // stops. A non-null bean shows the row and keeps polling.
        if (bean != null) {
            hasVideoDownloading = true;
            videoLayout.setVisibility(View.VISIBLE);
            if (StringUtils2.hasContent(bean.getFileName())) {
                videoName.setText(bean.getFileName());
            }
            // With readLength 0 the size text is cleared and the progress bar keeps its previous
            // value.
            if (bean.getReadLength() != 0) {
                // Read length is shown with two decimals, but the total is truncated to whole
                // megabytes first. Example: read 5,242,880 bytes gives "5.00" and total 11,219,763
                // bytes (about 10.7 MB) becomes 10 and then "10.00", so the text is
                // "5.00M/10.00M".
                double countSize = bean.getReadLength() / 1024.0 / 1024.0;
                int size = (int) (bean.getCountLength() / 1024.0 / 1024.0);
                DecimalFormat df = new DecimalFormat("0.00");
                String slSize = df.format(countSize);
                String scSize = df.format(size);
                slSize = slSize.equals(".00") ? "0" : slSize;
                String s = slSize + "M/" + scSize + "M";
                videoSize.setText(s);
            } else {
                videoSize.setText("");
            }
            if (bean.getReadLength() != 0) {
                // Read times 100 divided by the total, truncated to an int. The numbers above give
                // 46.
                double scl = bean.getReadLength() * 100 / bean.getCountLength();
                videoProgress.setProgress((int) scl);
            }
            // Keeps refreshActive true so the scheduleRefresh call below re-arms the loop while a
            // video is active.
            refreshActive = true;
        } else {
            hasVideoDownloading = false;
            videoLayout.setVisibility(View.GONE);
            cutline2.setVisibility(View.GONE);
            refreshActive = false;
        }
        // Called in both branches. It returns at once when refreshActive is false, so a null bean
        // ends polling here.
        scheduleRefresh();
    }

    //更新课件缓存的UI
    private void refreshTextCache() {
        // Fills the class row first from DuiaDownData's task map and falls back to a database
        // query. It then fills the mock, exchange PDF, tk and teacher rows from their own queries,
        // setting each has*Downloading flag and hiding a row and its divider when nothing is
        // found.
        DownTaskEntity waitTask = null;
        DownTaskEntity downingTask = null;
        DownTaskEntity stopTask = null;
        DownTaskEntity errorTask = null;
        // Keeps the last task seen for each status except 200, where the loop stops at the first
        // match. Tasks with any other status are ignored.
        for (DownTaskEntity downTaskEntity : DuiaDownData.getDownTasks().values()) {
            if (downTaskEntity.getStatus() == 100) {
                waitTask = downTaskEntity;
            } else if (downTaskEntity.getStatus() == 300) {
                downingTask = downTaskEntity;
            } else if (downTaskEntity.getStatus() == 500 || downTaskEntity.getStatus() == 13) {
                stopTask = downTaskEntity;
            } else if (downTaskEntity.getStatus() == 200) {
                errorTask = downTaskEntity;
                break;
            }
        }
        // pick the task to show by status priority: 200, then 100, then 300, then 500/13
        if (errorTask != null) {
            waitTask = errorTask;
        }
        if (waitTask != null) {
            downingTask = waitTask;
        }
        if (downingTask != null) {
            stopTask = downingTask;
        }
        // Shared by the fallback class query and the mock, exchange PDF and teacher queries.
        TextDownBeanDao downBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        if (stopTask != null) {
            hasClassDownloading = true;
            classLayout.setVisibility(View.VISIBLE);
            className.setText(stopTask.getCourseName());
            // A positive end is required before dividing; when end is 0 the size text and bar keep
            // their old values. Example: start 1,572,864 and end 3,145,728 give "1.5M/3.0M" and
            // progress 50.
            if (stopTask.getEnd() > 0) {
                DecimalFormat df = new DecimalFormat("#0.0");
                double doneMb = (double) stopTask.getStart() / 1024 / 1024;
                double totalMb = (double) stopTask.getEnd() / 1024 / 1024;
                String sl = df.format(doneMb);
                String sc = df.format(totalMb);
                String s = sl + "M/" + sc + "M";
                classSize.setText(s);
                int progress = (int) (((double) stopTask.getStart() / stopTask.getEnd()) * 100);
                classProgress.setProgress(progress);
            }
        } else {
            // No task in the map: takes the first stored bean with DownState not 1 and DownType 0
            // or 1.
            List<Integer> downTypes = new ArrayList<>();
            downTypes.add(0);
            downTypes.add(1);
            List<TextDownBean> text = downBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.notEq(1), TextDownBeanDao.Properties.DownType.in(downTypes)).list();
            if (text != null && !text.isEmpty() && text.get(0) != null) {
                hasClassDownloading = true;
                classLayout.setVisibility(View.VISIBLE);
                TextDownBean bean = text.get(0);
                // The live task is found by the bean's file path. If none is found the row is
                // still made visible, but its texts and bar keep whatever they held before.
                TextDownTaskInfo taskInfo = TextDownLoadUtils.getInstance().queryDowningByFilepath(bean.getFilepath());
                if (taskInfo != null) {
                    int progress = 0;
                    if (taskInfo.getCountLength() > 0) {
                        progress = (int) (((double) taskInfo.getReadLength() / taskInfo.getCountLength()) * 100);
                    }
                    DecimalFormat df = new DecimalFormat("#0.0");
                    double doneMb = (double) taskInfo.getReadLength() / 1024 / 1024;
                    double totalMb = (double) taskInfo.getCountLength() / 1024 / 1024;
                    String sl = df.format(doneMb);
                    String sc = df.format(totalMb);
                    String s = sl + "M/" + sc + "M";
                    classSize.setText(s);
                    classProgress.setProgress(progress);
                    className.setText(taskInfo.getCourseName());
                    // Only updateProgress does work. It ignores its parameters and recomputes from
                    // taskInfo's own read and count lengths, using the same formula as the lines
                    // just above.
                    taskInfo.setListener(new HttpDownOnNextListener() {
                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                        }

                        @Override
                        public void onPuase() {
                            super.onPuase();
                        }

                        @Override
                        public void updateProgress(long readLength, long countLength) {
                            int progress = 0;
                            if (taskInfo.getCountLength() > 0) {
                                progress = (int) (((double) taskInfo.getReadLength() / taskInfo.getCountLength()) * 100);
                            }
                            DecimalFormat df = new DecimalFormat("#0.0");
                            double doneMb = (double) taskInfo.getReadLength() / 1024 / 1024;
                            double totalMb = (double) taskInfo.getCountLength() / 1024 / 1024;
                            String sl = df.format(doneMb);
                            String sc = df.format(totalMb);
                            String s = sl + "M/" + sc + "M";
                            classSize.setText(s);
                            classProgress.setProgress(progress);
                            className.setText(taskInfo.getCourseName());
                        }
                    });

                }
            } else {
                // An empty or null result hides the class row together with its divider cutline1.
                hasClassDownloading = false;
                classLayout.setVisibility(View.GONE);
                cutline1.setVisibility(View.GONE);
            }
        }

        // Mock row: same lookup as the class fallback, but for DownType 2 only.
        List<TextDownBean> mockBeans = downBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.notEq(1), TextDownBeanDao.Properties.DownType.eq(2)).list();
        if (StringUtils2.isNotEmpty(mockBeans)) {
            hasMockDownloading = true;
            mockLayout.setVisibility(View.VISIBLE);
            TextDownBean mockBean = mockBeans.get(0);
            TextDownTaskInfo mockTaskInfo = TextDownLoadUtils.getInstance().queryDowningByFilepath(mockBean.getFilepath());
            if (mockTaskInfo != null) {
                int progress = 0;
                // A count of 0 leaves progress at 0 instead of dividing, while the size text still
                // shows "0.0M" as the total.
                if (mockTaskInfo.getCountLength() > 0) {
                    progress = (int) (((double) mockTaskInfo.getReadLength() / mockTaskInfo.getCountLength()) * 100);
                }
                DecimalFormat df = new DecimalFormat("#0.0");
                double doneMb = (double) mockTaskInfo.getReadLength() / 1024 / 1024;
                double totalMb = (double) mockTaskInfo.getCountLength() / 1024 / 1024;
                String sl = df.format(doneMb);
                String sc = df.format(totalMb);
                String s = sl + "M/" + sc + "M";
                mockSize.setText(s);
                mockProgress.setProgress(progress);
                mockName.setText(mockTaskInfo.getCourseName());
                // Same listener pattern as the class row: each update rereads mockTaskInfo and
                // rewrites the mock row's size, bar and name.
                mockTaskInfo.setListener(new HttpDownOnNextListener() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onPuase() {
                        super.onPuase();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        int progress = 0;
                        if (mockTaskInfo.getCountLength() > 0) {
                            progress = (int) (((double) mockTaskInfo.getReadLength() / mockTaskInfo.getCountLength()) * 100);
                        }
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double doneMb = (double) mockTaskInfo.getReadLength() / 1024 / 1024;
                        double totalMb = (double) mockTaskInfo.getCountLength() / 1024 / 1024;
                        String sl = df.format(doneMb);
                        String sc = df.format(totalMb);
                        String s = sl + "M/" + sc + "M";
                        mockSize.setText(s);
                        mockProgress.setProgress(progress);
                        mockName.setText(mockTaskInfo.getCourseName());
                    }
                });
            }
        } else {
            hasMockDownloading = false;
            mockLayout.setVisibility(View.GONE);
            // An empty result hides the mock row and cutline3.
            cutline3.setVisibility(View.GONE);
        }

        // Exchange PDF row: beans with DownState not 1 and DownType 3, then the same file-path
        // lookup as the mock row.
        List<TextDownBean> exchangeBeans = downBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.notEq(1), TextDownBeanDao.Properties.DownType.eq(3)).list();
        if (StringUtils2.isNotEmpty(exchangeBeans)) {
            hasExchangePdfDownloading = true;
            exchangePdfLayout.setVisibility(View.VISIBLE);
            TextDownBean exchangeBean = exchangeBeans.get(0);
            TextDownTaskInfo exchangeTaskInfo = TextDownLoadUtils.getInstance().queryDowningByFilepath(exchangeBean.getFilepath());
            if (exchangeTaskInfo != null) {
                int progress = 0;
                if (exchangeTaskInfo.getCountLength() > 0) {
                    progress = (int) (((double) exchangeTaskInfo.getReadLength() / exchangeTaskInfo.getCountLength()) * 100);
                }
                DecimalFormat df = new DecimalFormat("#0.0");
                double doneMb = (double) exchangeTaskInfo.getReadLength() / 1024 / 1024;
                double totalMb = (double) exchangeTaskInfo.getCountLength() / 1024 / 1024;
                String sl = df.format(doneMb);
                String sc = df.format(totalMb);
                String s = sl + "M/" + sc + "M";
                exchangePdfSize.setText(s);
                exchangePdfProgress.setProgress(progress);
                exchangePdfName.setText(exchangeTaskInfo.getCourseName());
                // Same listener pattern: each update rereads exchangeTaskInfo and rewrites the
                // exchange PDF row's texts and bar.
                exchangeTaskInfo.setListener(new HttpDownOnNextListener() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onPuase() {
                        super.onPuase();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        int progress = 0;
                        if (exchangeTaskInfo.getCountLength() > 0) {
                            progress = (int) (((double) exchangeTaskInfo.getReadLength() / exchangeTaskInfo.getCountLength()) * 100);
                        }
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double doneMb = (double) exchangeTaskInfo.getReadLength() / 1024 / 1024;
                        double totalMb = (double) exchangeTaskInfo.getCountLength() / 1024 / 1024;
                        String sl = df.format(doneMb);
                        String sc = df.format(totalMb);
                        String s = sl + "M/" + sc + "M";
                        exchangePdfSize.setText(s);
                        exchangePdfProgress.setProgress(progress);
                        exchangePdfName.setText(exchangeTaskInfo.getCourseName());
                    }
                });
            }
        } else {
            hasExchangePdfDownloading = false;
            exchangePdfLayout.setVisibility(View.GONE);
            // An empty result hides the exchange PDF row and cutline4.
            cutline4.setVisibility(View.GONE);
        }

        // The tk row reads the task-info table directly, taking rows with DownType 4 and no
        // DownState filter. The first row is used as-is, with no file-path lookup.
        List<TextDownTaskInfo> tkTaskInfo = DbHelp.getInstance().getDaoSession().getTextDownTaskInfoDao().queryBuilder().where(TextDownTaskInfoDao.Properties.DownType.eq(4)).list();
        if (StringUtils2.isNotEmpty(tkTaskInfo)) {
            hasTkDownloading = true;
            tkLayout.setVisibility(View.VISIBLE);
            TextDownTaskInfo tkInfo = tkTaskInfo.get(0);
            if (tkInfo != null) {
                int progress = 0;
                if (tkInfo.getCountLength() > 0) {
                    progress = (int) (((double) tkInfo.getReadLength() / tkInfo.getCountLength()) * 100);
                }
                DecimalFormat df = new DecimalFormat("#0.0");
                double doneMb = (double) tkInfo.getReadLength() / 1024 / 1024;
                double totalMb = (double) tkInfo.getCountLength() / 1024 / 1024;
                String sl = df.format(doneMb);
                String sc = df.format(totalMb);
                String s = sl + "M/" + sc + "M";
                tkSize.setText(s);
                tkProgress.setProgress(progress);
                // Concatenating with "" turns a null sku name into the text "null".
                tkName.setText(tkInfo.getSkuName() + "");
                // Same listener pattern: each update rereads tkInfo and rewrites the tk row's
                // size, bar and name.
                tkInfo.setListener(new HttpDownOnNextListener() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onPuase() {
                        super.onPuase();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        int progress = 0;
                        if (tkInfo.getCountLength() > 0) {
                            progress = (int) (((double) tkInfo.getReadLength() / tkInfo.getCountLength()) * 100);
                        }
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double doneMb = (double) tkInfo.getReadLength() / 1024 / 1024;
                        double totalMb = (double) tkInfo.getCountLength() / 1024 / 1024;
                        String sl = df.format(doneMb);
                        String sc = df.format(totalMb);
                        String s = sl + "M/" + sc + "M";
                        tkSize.setText(s);
                        tkProgress.setProgress(progress);
                        tkName.setText(tkInfo.getSkuName() + "");
                    }
                });
            }
        } else {
            hasTkDownloading = false;
            tkLayout.setVisibility(View.GONE);
            // An empty result hides the tk row and cutline5.
            cutline5.setVisibility(View.GONE);
        }

        // Teacher row: beans with DownState not 1 and DownType 6, resolved through the same
        // file-path lookup.
        List<TextDownBean> teacherTaskInfos = downBeanDao.queryBuilder().where(TextDownBeanDao.Properties.DownState.notEq(1), TextDownBeanDao.Properties.DownType.eq(6)).list();
        if (StringUtils2.isNotEmpty(teacherTaskInfos)) {
            hasTeacherDownloading = true;
            teacherLayout.setVisibility(View.VISIBLE);
            TextDownBean teacherTaskInfo = teacherTaskInfos.get(0);
            TextDownTaskInfo teacherInfo = TextDownLoadUtils.getInstance().queryDowningByFilepath(teacherTaskInfo.getFilepath());
            if (teacherInfo != null) {
                int progress = 0;
                if (teacherInfo.getCountLength() > 0) {
                    progress = (int) (((double) teacherInfo.getReadLength() / teacherInfo.getCountLength()) * 100);
                }
                DecimalFormat df = new DecimalFormat("#0.0");
                double doneMb = (double) teacherInfo.getReadLength() / 1024 / 1024;
                double totalMb = (double) teacherInfo.getCountLength() / 1024 / 1024;
                String sl = df.format(doneMb);
                String sc = df.format(totalMb);
                String s = sl + "M/" + sc + "M";
                teacherSize.setText(s);
                teacherProgress.setProgress(progress);
                teacherName.setText(teacherInfo.getCourseName());
                // Same listener pattern: each update rereads teacherInfo and rewrites the teacher
                // row's texts and bar.
                teacherInfo.setListener(new HttpDownOnNextListener() {
                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onPuase() {
                        super.onPuase();
                    }

                    @Override
                    public void updateProgress(long readLength, long countLength) {
                        int progress = 0;
                        if (teacherInfo.getCountLength() > 0) {
                            progress = (int) (((double) teacherInfo.getReadLength() / teacherInfo.getCountLength()) * 100);
                        }
                        DecimalFormat df = new DecimalFormat("#0.0");
                        double doneMb = (double) teacherInfo.getReadLength() / 1024 / 1024;
                        double totalMb = (double) teacherInfo.getCountLength() / 1024 / 1024;
                        String sl = df.format(doneMb);
                        String sc = df.format(totalMb);
                        String s = sl + "M/" + sc + "M";
                        teacherSize.setText(s);
                        teacherProgress.setProgress(progress);
                        teacherName.setText(teacherInfo.getCourseName());
                    }
                });
            }
        } else {
            hasTeacherDownloading = false;
            // No divider is hidden here because the teacher row is last in the divider order used
            // by updateCacheVisibility.
            teacherLayout.setVisibility(View.GONE);
        }
    }

    private void updateCacheVisibility() {
        // With all six flags false the row list is hidden and the empty placeholder with the
        // "暂无缓存" text is shown.
        if (!hasClassDownloading && !hasVideoDownloading && !hasMockDownloading && !hasExchangePdfDownloading && !hasTkDownloading && !hasTeacherDownloading) {
            contentLayout.setVisibility(View.GONE);
            if (!stateLayout.isEmptyShown())
                stateLayout.showEmpty(R.drawable.offline_cache_empty_download, "暂无缓存", null, null);
        } else {
            // The content is shown before any row is checked, because isShown() below is true only
            // when the row and all its ancestors are visible.
            contentLayout.setVisibility(View.VISIBLE);
            if (!stateLayout.isContentShown())
                stateLayout.showContent();

            // A row counts only if its flag is set and it is actually on screen, so a row hidden
            // by the last refresh gets no divider. Example: with class and mock active and video
            // not, cutline1 is shown because mock follows, while cutline3 is shown only if the
            // exchange PDF, tk or teacher row is active too.
            if (hasClassDownloading && classLayout.isShown()) {
                classLayout.setVisibility(View.VISIBLE);
                if (hasVideoDownloading || hasMockDownloading || hasExchangePdfDownloading || hasTkDownloading || hasTeacherDownloading)
                    cutline1.setVisibility(View.VISIBLE);
            }
            if (hasVideoDownloading && videoLayout.isShown()) {
                videoLayout.setVisibility(View.VISIBLE);
                if (hasMockDownloading || hasExchangePdfDownloading || hasTkDownloading || hasTeacherDownloading)
                    cutline2.setVisibility(View.VISIBLE);
            }
            if (hasMockDownloading && mockLayout.isShown()) {
                mockLayout.setVisibility(View.VISIBLE);
                if (hasExchangePdfDownloading || hasTkDownloading || hasTeacherDownloading)
                    cutline3.setVisibility(View.VISIBLE);
            }
            if (hasExchangePdfDownloading && exchangePdfLayout.isShown()) {
                exchangePdfLayout.setVisibility(View.VISIBLE);
                if (hasTkDownloading || hasTeacherDownloading)
                    cutline4.setVisibility(View.VISIBLE);
            }
            if (hasTkDownloading && tkLayout.isShown()) {
                tkLayout.setVisibility(View.VISIBLE);
                if (hasTeacherDownloading)
                    cutline5.setVisibility(View.VISIBLE);
            }
            if (hasTeacherDownloading && teacherLayout.isShown()) {
                teacherLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The enter and exit calls bracket the whole click, so every branch must fall through to
        // the exit call.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.rl_video_layout) {
            // The video row opens the video download screen through the transfer helper rather
            // than the shared downloading activity.
            VideoDownTransferHelper.getInstance().goToDownloadActivity();

        } else if (id == R.id.rl_class_layout) {
            // Each downloading-list branch calls updateDowninginfos before starting
            // MyClassCacheDownloadingActivity.
            TextDownLoadUtils.updateDowninginfos();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            startActivity(intent);

        } else if (id == R.id.rl_mock_layout) {
            TextDownLoadUtils.updateDowninginfos();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            // The boolean extras tell the shared activity which list to show. The class row sends
            // none, so absence of all of them means class course-ware.
            intent.putExtra("isMockCWare", true);
            startActivity(intent);

        } else if (id == R.id.rl_exchange_pdf_layout) {
            TextDownLoadUtils.updateDowninginfos();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isExchangePdf", true);
            startActivity(intent);

        } else if (id == R.id.rl_tk_layout) {
            TextDownLoadUtils.updateDowninginfos();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isTkPdf", true);
            startActivity(intent);

        } else if (id == R.id.rl_teacher_layout) {
            TextDownLoadUtils.updateDowninginfos();
            Intent intent = new Intent(getActivity(), MyClassCacheDownloadingActivity.class);
            intent.putExtra("isTeacherPdf", true);
            startActivity(intent);
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    /**
     * EventBus delivers these events on the main thread, so the rows can be rebuilt directly, in
     * the same order as the DownCallback path.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ActionEventeinfo eventinfo) {
        refreshTextCache();
        updateCacheVisibility();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Set again here so the loop restarts after onStop even if the last video bind had turned
        // polling off.
        refreshActive = true;
        // Posting defers the refresh until the messages already queued on the UI thread have run.
        stateLayout.post(new Runnable() {
            @Override
            public void run() {
                scheduleRefresh();
                refreshTextCache();
                updateCacheVisibility();
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before findView, so a null stateLayout means the views are not ready
        // and nothing is refreshed.
        if (isVisibleToUser && stateLayout != null) {
            stateLayout.post(new Runnable() {
                @Override
                public void run() {
                    scheduleRefresh();
                    refreshTextCache();
                    updateCacheVisibility();
                }
            });
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disposing the pending delay ends the video poll. refreshActive is left unchanged, so the
        // poll stops only because nothing is pending and onResume restarts it.
        if (refreshDisposable != null) {
            refreshDisposable.dispose();
            refreshDisposable = null;
        }
    }

    private void scheduleRefresh() {
        // Returns without scheduling when polling is off, so bindVideoCache(null) ends the loop.
        if (!refreshActive) {
            return;
        }
        // Asks BindingClickHelper for a 600 ms delayed action. The first callback hands over the
        // Disposable and the second does the work when the delay fires.
        BindingClickHelper.bindDelayedAction(TimeUnit.MILLISECONDS, 600L, new BindingClickHelper.DisposableCallback() {
            @Override
            public void getDisposable(Disposable disposable) {
                // Disposes any earlier pending action first, so only the newest delay can fire.
                if (refreshDisposable != null) {
                    refreshDisposable.dispose();
                    refreshDisposable = null;
                }
                refreshDisposable = disposable;
            }
        }, new DelayListener() {
            @Override
            public void onDelay(Long aLong) {
                // The video row is refreshed before updateCacheVisibility reads
                // hasVideoDownloading. refreshVideoCache ends in bindVideoCache, which schedules
                // the next round.
                refreshVideoCache();
                updateCacheVisibility();
            }
        });
    }

    private void refreshVideoCache() {
        // Among the videos returned for argument 0, picks the first with state 1, otherwise the
        // first in the list. An empty or null list leaves null, which hides the row and stops
        // polling.
        List<DownloadInfoBean> downloadingVideos = VideoDownTransferHelper.getInstance().getDownloadingVideoList(0);
        DownloadInfoBean currentVideo = null;
        if (StringUtils2.isNotEmpty(downloadingVideos)) {
            for (DownloadInfoBean info : downloadingVideos) {
                if (info.getStateInte() == 1) {
                    currentVideo = info;
                    break;
                }
            }
            if (currentVideo == null) {
                currentVideo = downloadingVideos.get(0);
            }
        }
        bindVideoCache(currentVideo);
    }

    @Override
    public void onDestroy() {
        // Removed with the same key used in initDataAfterView, before super.onDestroy, so the
        // manager stops calling back into this fragment.
        DuiaDownManager.getInstance().removeCallback(CacheingFragment.class.getName());
        super.onDestroy();
    }
}
