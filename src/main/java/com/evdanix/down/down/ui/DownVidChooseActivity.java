/*
 * Lists the lectures of one course, read from a local database, under sticky chapter headers, and
 * lets the user queue a lecture for download. onCreate reads courseId and skuId from the intent,
 * gets the download manager and preferences, and shows a loading dialog. Each onResume reloads
 * chapters, lectures and download records and builds a new adapter, so the rows reflect the
 * current state. The adapter treats the per-chapter lecture lists as one run of positions. A click
 * on a lecture with no download record goes through netShowToDown, which checks the network type,
 * a stored NET_ALLOW flag and the static NetAllowState to decide whether to start the download,
 * ask first, or do nothing.
 */
package com.evdanix.down.down.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlevio.base.pojo.entity.business.video.CourseChapter;
import com.lanlevio.base.pojo.entity.business.video.Lecture;
import app.db.DbManagerProvider;
import com.evdanix.statistics.core.StatisticsReporter;
import com.evdanix.down.AppResources.LayoutIds;
import com.evdanix.down.AppResources.StringIds;
import com.evdanix.down.AppResources.StyleIds;
import com.evdanix.down.AppResources.ViewIds;
import com.evdanix.down.config.ConfigManager;
import com.evdanix.down.down.DownLoadService;
import com.evdanix.down.down.DownVideoManager;
import com.evdanix.down.down.DownloadInfo;
import com.evdanix.down.down.dialog.Allow234GTipDialog;
import com.evdanix.down.down.dialog.Net234GTipDialog;
import com.evdanix.down.down.dialog.OnOperatorListener;
import com.evdanix.down.down.dialog.SavePathChooseDialog;
import com.evdanix.down.utils.FileUtils;
import com.evdanix.down.utils.NetAllowState;
import com.evdanix.down.utils.NetworkUtil;
import com.evdanix.down.utils.ToastUtils;
import com.evdanix.down.utils.ViewFinder;
import com.evdanix.down.view.LoadingDialog;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@EActivity
public class DownVidChooseActivity extends FragmentActivity {
    /**
     * Set to the activity itself in onCreate; the adapter and the dialogs use it for inflating
     * views and showing toasts.
     */
    Context ctx;
    @ViewById
    public TextView subject_title, view_back_title, downchoose_sdcard;
    @ViewById
    public ViewGroup view_back_ll, rl_sort, rl_conversation;
    @ViewById
    public StickyListHeadersListView downchoose_lv;
    private MyChapterAdapter mAdapter;
    private LoadingDialog progressDialog;
    /**
     * Chapter rows for courseId, ordered by chapterOrder; getHeaderView indexes this list with the
     * header id it computes from lecturesList.
     */
    private List<CourseChapter> chapters;
    /**
     * One lecture list per chapter, in the order chapters were read; adapter positions run through
     * these lists back to back.
     */
    private List<List<Lecture>> lecturesList = new ArrayList<>();
    /**
     * Download records keyed by lecture id; a lecture with a record gets a click that only shows a
     * toast, and its row is highlighted when its videoUrl equals the record's download URL.
     */
    Map<Integer, DownloadInfo> downInfoMap = new HashMap<>();
    private DownVideoManager mDownManager;
    private int courseId, skuId;
    private SharedPreferences sharedPreferences;
    private SharedPreferences.Editor editor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.duiaapp_activity_downchoose);
        ctx = this;
        progressDialog = new LoadingDialog(ctx, StyleIds.ActionSheetDialogStylee);
        // A missing extra gives courseId 0. skuId defaults to 1 and is used only in the statistics
        // report.
        courseId = getIntent().getIntExtra("courseId", 0);
        skuId = getIntent().getIntExtra("skuId", 1);
        mDownManager = DownLoadService.getDownloadManager(ctx);
        // Mode 4 is Context.MODE_MULTI_PROCESS; netShowToDown opens the same "cet-setting" file
        // again to read NET_ALLOW.
        sharedPreferences = getSharedPreferences("cet-setting", 4);
        editor = sharedPreferences.edit();
        // initData dismisses the dialog once the chapters are read, found or not.
        progressDialog.show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the foreground. Loading comes before initView so the new adapter
        // reads fresh lists and a fresh download map.
        initData();
        initView();
    }

    private void initTileView() {
        rl_sort.setVisibility(View.GONE);
        view_back_ll.setVisibility(View.VISIBLE);
        subject_title.setText(getString(StringIds.downchoose_title));
        view_back_title.setText(getString(StringIds.app_back));
        rl_conversation.setVisibility(View.GONE);
    }

    private void initView() {
        initTileView();
        mAdapter = new MyChapterAdapter();
        downchoose_lv.setAdapter(mAdapter);
        initRoomView();
    }

    private void initData() {
        // Reset first so that if the query throws, chapters is an empty list rather than the
        // previous course's data.
        chapters = new ArrayList<>();
        if (lecturesList != null) {
            lecturesList.clear();
        }

        try {
            chapters = DbManagerProvider.getDbUtils().findAll(
                    Selector.from(CourseChapter.class).where("courseId", "=", courseId)
                            .orderBy("chapterOrder"));
            if (chapters != null) {
                for (int i = 0; i < chapters.size(); i++) {
                    // Lectures of chapter i are filtered by chapter id and by videoUrl compared
                    // with null and the empty string; a null result adds no entry to lecturesList.
                    List<Lecture> lectures = DbManagerProvider.getDbUtils().findAll(
                            Selector.from(Lecture.class)
                                    .where("chapterId", "=", chapters.get(i).getId())
                                    .and("videoUrl", "!=", null)
                                    .and("videoUrl", "!=", ""));
                    if (lectures != null) {
                        lecturesList.add(lectures);
                    }
                }
            }

            // Skipped when a DbException is thrown earlier, in which case the previous map stays
            // in use.
            downInfoMap = mDownManager.getDownTotalMap();
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Dismissed whether or not the queries succeeded, which ends the loading dialog shown in
        // onCreate.
        progressDialog.dismiss();

        // chapters can be null here if findAll returned null, hence the guarded size.
        LogUtils.e("chapters---size---->>" + (chapters == null ? 0 : chapters.size()));
        LogUtils.e("lectures---size----->>" + lecturesList.size());

    }

    /**
     * Copy of the "saveInSDCard" preference, re-read each time initRoomView runs.
     */
    private boolean saveInSDCard = false;

    /**
     * Shows the free space of the chosen storage. SD card space is shown only when the preference
     * is set and a card exists. With the preference set but no card, phone space is shown instead.
     * The suffix is my_change_path when a card exists, since there is another location to switch
     * to, and my_downed when there is none.
     */
    final void initRoomView() {
        saveInSDCard = sharedPreferences.getBoolean("saveInSDCard", false);
        if (saveInSDCard) {
            if (FileUtils.isSdCardExist) {
                downchoose_sdcard.setText("SD卡存储：" + FileUtils.getFreeSpace(FileUtils.sdCardPath) + "," + getResources().getString(StringIds.my_change_path));
            } else {
                downchoose_sdcard.setText("手机存储：" + FileUtils.getFreeSpace(FileUtils.phonePath) + "," + getResources().getString(StringIds.my_downed));
            }
        } else {
            if (FileUtils.isSdCardExist) {
                downchoose_sdcard.setText("手机存储：" + FileUtils.getFreeSpace(FileUtils.phonePath) + "," + getResources().getString(StringIds.my_change_path));
            } else {
                downchoose_sdcard.setText("手机存储：" + FileUtils.getFreeSpace(FileUtils.phonePath) + "," + getResources().getString(StringIds.my_downed));
            }
        }
    }

    @Click
    public void view_back_ll(View view) {
        finish();
    }

    @Click
    public void downchoose_sdcard_rl(View view) {
        // With a card, the user picks a location in a dialog; without one, DownVideoFragment is
        // started with show_page 2.
        if (FileUtils.isSdCardExist) {
            dialogSavePath();
        } else {
            //手机无存储卡就进去设置下载目录
            Intent intent = new Intent(ctx, DownVideoFragment.class);
            intent.putExtra("show_page", 2);
            startActivity(intent);
        }
    }

    private void dialogSavePath() {
        SavePathChooseDialog savePathChooseDialog = new SavePathChooseDialog(ctx, 0);
        // After a location is picked, the storage line is recomputed from the updated preference.
        savePathChooseDialog.setOnPositionClickListener(new SavePathChooseDialog.OnPositionClickListener() {
            @Override
            public void onClick() {
                initRoomView();
            }
        });
        savePathChooseDialog.show();
    }

    /**
     * Lists the course's lectures grouped under sticky chapter headers.
     */
    class MyChapterAdapter extends BaseAdapter implements
            StickyListHeadersAdapter {
        @Override
        public View getHeaderView(int position, View convertView,
                                  ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(
                        LayoutIds.duiaapp_item_chapter_down, parent, false);
            }
            TextView chapter_tittle = (TextView) ViewFinder.find(convertView,
                    ViewIds.frag_chapter_title);
            TextView chapter_order = (TextView) ViewFinder.find(convertView,
                    ViewIds.frag_chapter_order);

            // For example, with list sizes [3, 2, 4], position 4 maps to header 1, so the row
            // shows chapters.get(1) with order text "2".
            int chapterPos = (int) getHeaderId(position);
            CourseChapter chapter = chapters.get(chapterPos);
            if (chapter != null) {
                chapter_tittle.setText(chapter.getChapterName());
                chapter_order.setText(String.valueOf(chapterPos + 1));
            }
            return convertView;
        }

        @Override
        public long getHeaderId(int position) {
            int sum = 0;
            for (int i = 0; i < lecturesList.size(); i++) {
                if (position < (lecturesList.get(i).size() + sum)) {
                    return i;
                } else {
                    sum += lecturesList.get(i).size();
                }
            }
            return position;
        }

        @Override
        public int getCount() {
            int count = 0;
            if (lecturesList != null) {
                for (int i = 0; i < lecturesList.size(); i++) {
                    count += lecturesList.get(i).size();
                }
            }
            return count;
        }

        @Override
        public Object getItem(int position) {
            int chapterPos = (int) getHeaderId(position);
            List<Lecture> lectures = lecturesList.get(chapterPos);
            if (lectures != null) {
                int lectureOffset = 0;
                for (int i = 0; i < chapterPos; i++) {
                    lectureOffset += lecturesList.get(i).size();
                }
                return lectures.get(position - lectureOffset);
            }
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(
                        LayoutIds.duiaapp_item_lecture_content, parent, false);
            }
            final TextView lective_title = (TextView) ViewFinder.find(convertView,
                    ViewIds.frag_lecture_title);
            final TextView lective_order = (TextView) ViewFinder.find(convertView,
                    ViewIds.frag_lecture_j);
            final ImageView lective_playImg = (ImageView) ViewFinder.find(convertView,
                    ViewIds.frag_lecture_play_img);
            final ImageView lective_deleteImg = (ImageView) ViewFinder.find(convertView,
                    ViewIds.frag_lecture_delelte);
            // Rows are recycled, so each one is first reset to grey with play disabled; without
            // this, a reused row would keep the green state of an earlier lecture.
            initView(lective_order, lective_title, lective_playImg, lective_deleteImg);
            final Lecture lecture = (Lecture) getItem(position);
            // The number shown is the position across the whole list, so numbering continues from
            // one chapter into the next instead of restarting per chapter.
            lective_order.setText(String.valueOf(position + 1));
            lective_title.setText(lecture.getLectureName());
            // Final so the click listener below sees the record as it was when the row was bound.
            final DownloadInfo downloadInfo;
            if (downInfoMap.containsKey(lecture.getId())) {
                downloadInfo = downInfoMap.get(lecture.getId());
                if (downloadInfo != null) {
                    if (lecture.getVideoUrl() != null && lecture.getVideoUrl().equals(
                            downloadInfo.getDownloadUrl())) {
                        updateColorView(lective_order, lective_title, lective_playImg);
                    }
                }
            } else {
                downloadInfo = null;
            }
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                @Instrumented
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    VdsAgent.onClick(this, v);
                    if (lecture.getVideoUrl() != null && !lecture.getVideoUrl().equals("")) {
                        if (downloadInfo != null) {
                            // State 3 gets the signal_downed toast; any other state gets
                            // signal_downing.
                            if (downloadInfo.getState() == 3) {
                                ToastUtils.show(DownVidChooseActivity.this, getString(StringIds.signal_downed), Toast.LENGTH_SHORT);
                            } else {
                                ToastUtils.show(DownVidChooseActivity.this, getString(StringIds.signal_downing), Toast.LENGTH_SHORT);
                            }
                        } else {
                            // Once the download has been requested, the map is fetched again and
                            // the list redrawn so the new record is shown. When a dialog is opened
                            // instead, this runs before the user answers.
                            netShowToDown(lecture, lective_order, lective_title, lective_playImg);
                            downInfoMap = DownLoadService.getDownloadManager(DownVidChooseActivity.this).getDownTotalMap();
                            notifyDataSetChanged();
                        }
                    } else {
                        ToastUtils.show(ctx, "老师未上传该课程", Toast.LENGTH_SHORT);
                    }
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
            return convertView;
        }

        final void downStart(Lecture lecture, TextView lective_order, TextView lective_title, ImageView lective_playImg) {
            // addDownload returning false leaves the row grey and shows tip_cannot_down.
            if (mDownManager.addDownload(lecture)) {
                updateColorView(lective_order, lective_title, lective_playImg);
                ToastUtils.show(DownVidChooseActivity.this, getString(StringIds.signal_downstart), Toast.LENGTH_SHORT);
            } else {
                ToastUtils.show(ctx, getString(StringIds.tip_cannot_down), Toast.LENGTH_SHORT);
            }
        }

        private void initView(TextView lective_order, TextView lective_title,
                              final ImageView lective_playImg, final ImageView lective_deleteImg) {
            lective_playImg.setEnabled(false);
            lective_order.setTextColor(Color.GRAY);
            lective_title.setTextColor(Color.GRAY);
            lective_deleteImg.setVisibility(View.GONE);
        }

        /**
         * Enables the play image and turns the order and title text green; the delete image stays
         * hidden as initView left it.
         */
        private void updateColorView(final TextView lective_order, final TextView lective_title, final ImageView lective_playImg) {
            lective_playImg.setEnabled(true);
            lective_order.setTextColor(0xff3fb47b);
            lective_title.setTextColor(0xff3fb47b);
        }

        final void netShowToDown(final Lecture lecture, final TextView lective_order, final TextView lective_title, final ImageView lective_playImg) {
            // The click is reported only when an account is present; the report is sent before the
            // network checks, so it is made even when no download follows.
            if (ConfigManager.getInstance().getDownAccount() != null) {
                StatisticsReporter.reportDownClick(ConfigManager.getInstance().getDownAccount().getToken(),
                        lecture.getId() + "",
                        lecture.getLectureName(),
                        skuId,
                        0);
            }
            if (NetworkUtil.isNetworkAvailable() == false) {
                ToastUtils.show(DownVidChooseActivity.this, getResources().getString(StringIds.net_connection_error), Toast.LENGTH_SHORT);
            } else {
                // Type 0 is the mobile-data case. When NET_ALLOW is false, Allow234GTipDialog is
                // used; otherwise Net234GTipDialog is used. Either dialog appears only while
                // NetAllowState is undecided. Once decided, the download starts only if it was
                // allowed, and a refusal makes later clicks here do nothing. NetAllowState is
                // static, so one answer covers every later click.
                if (NetworkUtil.getNetworkType() == 0) {//当是2,3,4G时候
                    LogUtils.e("downchooseactivity---net---data-----");
                    SharedPreferences preferences = getSharedPreferences("cet-setting", 4);
                    boolean isDownPauesd = preferences.getBoolean("NET_ALLOW", false);
                    if (!isDownPauesd) {
                        if (!NetAllowState.decided) {
                            init234NetDialog(lecture, preferences, lective_order, lective_title, lective_playImg);
                        } else if (NetAllowState.allowed) {
                            downStart(lecture, lective_order, lective_title, lective_playImg);
                        }
                    } else {
                        if (!NetAllowState.decided) {
                            initNetWIFIDialog(lecture, lective_order, lective_title, lective_playImg);
                        } else if (NetAllowState.allowed) {
                            downStart(lecture, lective_order, lective_title, lective_playImg);
                        }
                    }
                }
                // Type 1 starts the download at once; any type other than 0 or 1 does nothing.
                if (NetworkUtil.getNetworkType() == 1) {//当是wifi情况下自动下载
                    LogUtils.e("wifi---down-----");
                    downStart(lecture, lective_order, lective_title, lective_playImg);
                }
            }
        }

        private void init234NetDialog(final Lecture lecture, final SharedPreferences preferences, final TextView lective_order, final TextView lective_title, final ImageView lective_playImg) {
            Allow234GTipDialog allow234gTipDialog = new Allow234GTipDialog(ctx);
            allow234gTipDialog.setOnOperatorListener(new OnOperatorListener() {
                @Override
                public void onPositiveListener() {
                    // Accepting stores NET_ALLOW=true before starting, so later mobile-data clicks
                    // go through the other branch; the static flags are set after downStart.
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putBoolean("NET_ALLOW", true);
                    editor.commit();
                    downStart(lecture, lective_order, lective_title, lective_playImg);
                    NetAllowState.allowed = true;
                    NetAllowState.decided = true;
                }

                @Override
                public void onNagetiveListener() {
                    // Refusing marks the choice as decided without allowing it, so later
                    // mobile-data clicks do nothing while this flag stays set.
                    NetAllowState.decided = true;
                }
            });
            allow234gTipDialog.show();
        }


        private void initNetWIFIDialog(final Lecture lecture, final TextView lective_order, final TextView lective_title, final ImageView lective_playImg) {
            Net234GTipDialog net234GTipDialog = new Net234GTipDialog(ctx);
            net234GTipDialog.setOnOperatorListener(new OnOperatorListener() {
                @Override
                public void onPositiveListener() {
                    // Unlike the other dialog, accepting here starts the download and sets the
                    // static flags but leaves the stored NET_ALLOW preference untouched.
                    downStart(lecture, lective_order, lective_title, lective_playImg);
                    NetAllowState.allowed = true;
                    NetAllowState.decided = true;
                }

                @Override
                public void onNagetiveListener() {
                    NetAllowState.decided = true;
                }
            });
            net234GTipDialog.show();
        }

    }

}
