/*
 * Runs the downloads screen with two pages, CACHING for downloads still running and CACHED for
 * finished ones grouped by class and then by course. initCached groups the managers' finished
 * lists into mLivingFinish and mVideoFinish, loads each key's Classes or Course record, and
 * CompliteAdapter draws classes first and courses after them. A position below mClassesList.size()
 * is therefore a class, and any other is a course offset by that size. onResume re-reads
 * everything and reattaches the replay progress callback; the video finish listener is set in
 * onCreate and cleared in onDestroy. Deletion works on adapter positions, so it must resolve them
 * before initCached rebuilds the lists.
 */
package com.evdanix.down.down.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evdanix.down.AppResources;
import com.evdanix.down.R;
import com.evdanix.down.down.DownLivingInfo;
import com.evdanix.down.down.DownLivingManager;
import com.evdanix.down.down.DownLoadService;
import com.evdanix.down.down.DownVideoManager;
import com.evdanix.down.down.DownloadInfo;
import com.gensee.download.VodDownLoader;
import com.lanlevio.base.pojo.entity.business.classes.Classes;
import com.lanlevio.base.pojo.entity.business.video.Course;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.DbException;

import app.db.DbManagerProvider;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * My downloads. Page CACHING shows what is still downloading (class replays, course videos; a tap
 * opens their caching screen); page CACHED ("show_page" 2) lists the classes with downloaded replays
 * and then the courses with downloaded videos: a tap opens the class's or course's downloads, a swipe
 * or the edit mode deletes them.
 */
public class DownVideoFragment extends FragmentActivity {

    /**
     * Page ids compared in showPage; SHOWSTATE keeps the current page and is reapplied in
     * onResume, so coming back from a sub-screen keeps the user's page.
     */
    final int CACHING = 1;
    final int CACHED = 2;
    int SHOWSTATE;

    Context ctx;
    TextView mEditView;
    TextView mChooseView;
    /**
     * Edit mode of the CACHED page; getView reads it to show the mark icons.
     */
    boolean isEditComp;
    /**
     * Set when a replay deletion is handed to the living manager with mDeleteHandler; while it is
     * true, delete returns at once.
     */
    boolean isDeleteDoing;
    List<Classes> mClassesList = new ArrayList<Classes>();
    List<Course> mCourseList = new ArrayList<Course>();

    private TextView mCachingTab, mCachedTab, mLivingCachingView, mVideoCachingView, mEmptyView;
    private View mCachingPage, mCachedPage, mEditBar;
    private SwipeMenuListView mCachedListView;
    private CompliteAdapter mCompliteAdapter;
    private DownLivingManager mLivingManager;
    private DownVideoManager mVideoManager;
    private BitmapUtils mBitmapUtils;
    /**
     * DownLivingCallBack posts its progress updates through mHandler.
     */
    private final Handler mHandler = new DownVideoFragmentEmptyHandler(this);
    private final Handler mDeleteHandler = new DownVideoFragmentDeleteDoneHandler(this);
    /** finished replays of each class shown, by class id */
    private final Map<Integer, List<DownLivingInfo>> mLivingFinish = new LinkedHashMap<Integer, List<DownLivingInfo>>();
    /** finished videos of each course shown, by course id */
    private final Map<Integer, List<DownloadInfo>> mVideoFinish = new LinkedHashMap<Integer, List<DownloadInfo>>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.duiaapp_activity_down_main);
        ctx = this;
        // Without the extra the CACHED page opens; a value other than 1 or 2 makes showPage hide
        // both pages.
        SHOWSTATE = getIntent().getIntExtra("show_page", CACHED);
        mLivingManager = DownLoadService.getDownlivingManager(this);
        mVideoManager = DownLoadService.getDownloadManager(this);
        mBitmapUtils = new BitmapUtils(this);
        ((TextView) findViewById(R.id.view_back_title)).setText(getString(AppResources.StringIds.app_back));
        ((TextView) findViewById(R.id.subject_title)).setText(getString(AppResources.StringIds.downmain_title));
        findViewById(R.id.view_back_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEditView = (TextView) findViewById(R.id.view_right);
        mEditView.setText(getString(AppResources.StringIds.edit));
        mEditView.setOnClickListener(new DownVideoFragmentEditClickListener(this));
        mChooseView = (TextView) findViewById(R.id.cacha_action_all_choose);
        mChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label picks the direction: all_choose marks every row, and any other label
                // clears every mark.
                if (mChooseView.getText().equals(getString(AppResources.StringIds.all_choose))) {
                    mChooseView.setText(getString(AppResources.StringIds.cancel));
                    mCompliteAdapter.chooseAll();
                } else {
                    mChooseView.setText(getString(AppResources.StringIds.all_choose));
                    cancelAllComp();
                }
            }
        });
        findViewById(R.id.cacha_action_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteChosen();
            }
        });
        mEditBar = findViewById(R.id.cacha_complite_edit_rl);
        mCachingTab = (TextView) findViewById(R.id.down_tab_caching);
        mCachedTab = (TextView) findViewById(R.id.down_tab_cached);
        mCachingPage = findViewById(R.id.down_caching_ll);
        mCachedPage = findViewById(R.id.down_cached_fl);
        mLivingCachingView = (TextView) findViewById(R.id.down_living_caching);
        mVideoCachingView = (TextView) findViewById(R.id.down_video_caching);
        mEmptyView = (TextView) findViewById(R.id.down_cached_empty);
        mCachedListView = (SwipeMenuListView) findViewById(R.id.down_cached_lv);
        mCompliteAdapter = new CompliteAdapter();
        mCachedListView.setAdapter(mCompliteAdapter);
        // The creator is replaced on every mode change: true here and in changeToComplist, false
        // in changeToCompEdit.
        mCachedListView.setMenuCreator(new DownVideoFragmentSwipeMenuCreator(this, true));
        mCachedListView.setOnMenuItemClickListener(new DownVideoFragmentMenuItemClickListener(this));
        mCachedListView.setOnItemClickListener(new DownVideoFragmentItemClickListener(this));
        mCachingTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(CACHING);
            }
        });
        mCachedTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPage(CACHED);
            }
        });
        mLivingCachingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, LivingCachaingActivity_.class));
            }
        });
        mVideoCachingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ctx, VideoCachaingActivity_.class));
            }
        });
        // Cleared in onDestroy, so the manager stops calling into this screen after it is gone.
        mVideoManager.setDownVideoFinishListener(new DownVideoFragmentFinishListener(this));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A fresh DownLivingCallBack is installed on each resume so the running replay reports to
        // this screen again; it is only installed when the info already has a callback object.
        DownLivingInfo downing = mLivingManager.getDowningInfo();
        if (downing != null && downing.getmCallBack() != null) {
            downing.getmCallBack().setmCallBack(new DownLivingCallBack(this));
        }
        // Null makes both update methods ask the managers for the download under way.
        updateLivingView(null);
        updateVideoView(null);
        initCached();
        showPage(SHOWSTATE);
    }

    @Override
    protected void onDestroy() {
        mVideoManager.setDownVideoFinishListener(null);
        super.onDestroy();
    }

    private void showPage(int page) {
        SHOWSTATE = page;
        mCachingPage.setVisibility(page == CACHING ? View.VISIBLE : View.GONE);
        mCachedPage.setVisibility(page == CACHED ? View.VISIBLE : View.GONE);
        mCachingTab.setSelected(page == CACHING);
        mCachedTab.setSelected(page == CACHED);
        mEditView.setVisibility(page == CACHED ? View.VISIBLE : View.GONE);
        // Leaving CACHED while editing ends edit mode and drops every mark, so CACHED opens in
        // list mode next time.
        if (page != CACHED && isEditComp) {
            changeToComplist();
            cancelAllComp();
        }
    }

    /** The replays still downloading: how many, and the one under way. */
    void updateLivingView(DownLivingInfo info) {
        // A count of 0 hides the row; with 3 queued and none running, the text gets 3 and an empty
        // title.
        DownLivingInfo current = info != null ? info : mLivingManager.getDowningInfo();
        int count = mLivingManager.getDowningListSize();
        mLivingCachingView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mLivingCachingView.setText(getString(R.string.down_living_caching, count,
                current == null ? "" : current.getTitle()));
    }

    /** The course videos still downloading: how many, and the one under way. */
    void updateVideoView(DownloadInfo info) {
        DownloadInfo current = info != null ? info : mVideoManager.getDowningInfo();
        int count = mVideoManager.getDownloadingList().size();
        mVideoCachingView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        mVideoCachingView.setText(getString(R.string.down_video_caching, count,
                current == null ? "" : current.getTitle()));
    }

    /** A video finished or the next began: the courses with downloaded videos are read again. */
    void notifyVideo() {
        initCached();
    }

    /** Reads the classes with downloaded replays and the courses with downloaded videos. */
    void initCached() {
        // Both maps are rebuilt from scratch, and LinkedHashMap keeps first-seen order, which
        // becomes row order: replays of classes 7, 5, 7 give keys 7 then 5, with 7 holding two
        // infos.
        mLivingFinish.clear();
        mVideoFinish.clear();
        for (DownLivingInfo info : mLivingManager.getDownFinishList()) {
            List<DownLivingInfo> infos = mLivingFinish.get(info.getClassId());
            if (infos == null) {
                infos = new ArrayList<DownLivingInfo>();
                mLivingFinish.put(info.getClassId(), infos);
            }
            infos.add(info);
        }
        for (DownloadInfo info : mVideoManager.getDownFinishList()) {
            List<DownloadInfo> infos = mVideoFinish.get(info.getCourseId());
            if (infos == null) {
                infos = new ArrayList<DownloadInfo>();
                mVideoFinish.put(info.getCourseId(), infos);
            }
            infos.add(info);
        }
        mClassesList.clear();
        mCourseList.clear();
        try {
            // An id with no database record gets no row, though its downloads stay in the map; a
            // DbException keeps only the rows found before it.
            for (Integer classId : mLivingFinish.keySet()) {
                Classes classes = DbManagerProvider.getDbUtils().findById(Classes.class, classId);
                if (classes != null) {
                    mClassesList.add(classes);
                }
            }
            for (Integer courseId : mVideoFinish.keySet()) {
                Course course = DbManagerProvider.getDbUtils().findById(Course.class, courseId);
                if (course != null) {
                    mCourseList.add(course);
                }
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        // Marks are adapter positions, which a rebuild can shift, so they are cleared on every
        // reload.
        mCompliteAdapter.chosen.clear();
        mCompliteAdapter.notifyDataSetChanged();
        // The empty view shows when no class or course row remains.
        mEmptyView.setVisibility(mCompliteAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
    }

    void changeToCompEdit() {
        isEditComp = true;
        mEditView.setText(getString(AppResources.StringIds.cancel));
        mEditBar.setVisibility(View.VISIBLE);
        mCachedListView.setMenuCreator(new DownVideoFragmentSwipeMenuCreator(this, false));
        mCompliteAdapter.notifyDataSetChanged();
    }

    void changeToComplist() {
        isEditComp = false;
        mEditView.setText(getString(AppResources.StringIds.edit));
        mEditBar.setVisibility(View.GONE);
        mCachedListView.setMenuCreator(new DownVideoFragmentSwipeMenuCreator(this, true));
        mCompliteAdapter.notifyDataSetChanged();
    }

    void cancelAllComp() {
        mCompliteAdapter.chosen.clear();
        mCompliteAdapter.notifyDataSetChanged();
    }

    /** Deletes the downloads of the row swiped. */
    void swipeDeleteItem(int position) {
        // A swipe deletes a single row, which goes through the same path as an edit-mode delete.
        Set<Integer> one = new HashSet<Integer>();
        one.add(position);
        delete(one);
    }

    private void deleteChosen() {
        // With nothing chosen, the tap does nothing and edit mode stays on.
        if (mCompliteAdapter.chosen.isEmpty()) {
            return;
        }
        delete(new HashSet<Integer>(mCompliteAdapter.chosen));
        // Edit mode ends even if delete ignored the request because a replay deletion was still
        // running.
        changeToComplist();
    }

    /** Replays are deleted on the manager's thread (isDeleteDoing until it is done), videos at once. */
    private void delete(Set<Integer> positions) {
        // While a replay deletion is in progress, the request is dropped and the marks stay until
        // the next reload.
        if (isDeleteDoing) {
            return;
        }
        List<List<DownLivingInfo>> livings = new ArrayList<List<DownLivingInfo>>();
        // With 2 classes and 3 courses, position 1 is the second class and position 3 is the
        // course at index 1; course videos are deleted at once by course id.
        for (int position : positions) {
            if (position < mClassesList.size()) {
                livings.add(mLivingFinish.get(mClassesList.get(position).getId()));
            } else {
                mVideoManager.deleteFinishListByCourseId(mCourseList.get(position - mClassesList.size()).getId());
            }
        }
        if (!livings.isEmpty()) {
            isDeleteDoing = true;
            for (List<DownLivingInfo> infos : livings) {
                // Removed from the manager's finished list before the handoff, so initCached below
                // no longer groups these replays and their rows vanish at once.
                mLivingManager.getDownFinishList().removeAll(infos);
            }
            mLivingManager.deleteFinishDownListInfos(livings, mDeleteHandler);
        }
        // Must come after every position is resolved, because it rebuilds the lists that the
        // positions index into.
        initCached();
    }

    int dp2px(int dp) {
        // Converts dp to pixels with the display density, so 60 dp at density 2.0 gives 120 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /** The downloaded classes, then the downloaded courses; in edit mode each row can be chosen. */
    class CompliteAdapter extends BaseAdapter {
        /**
         * Holds adapter positions, not ids, so its entries are valid only until the next
         * initCached.
         */
        final Set<Integer> chosen = new HashSet<Integer>();

        @Override
        public int getCount() {
            // Class rows come first and course rows follow, so the count is the sum of both lists.
            return mClassesList.size() + mCourseList.size();
        }

        @Override
        public Object getItem(int position) {
            return position < mClassesList.size() ? mClassesList.get(position) : mCourseList.get(position - mClassesList.size());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(ctx).inflate(R.layout.duiaapp_item_down_complite, parent, false);
            }
            ImageView pictureView = (ImageView) convertView.findViewById(R.id.down_complite_picture);
            TextView titleView = (TextView) convertView.findViewById(R.id.down_complite_title);
            TextView countView = (TextView) convertView.findViewById(R.id.down_complite_count);
            ImageView deleteStateView = (ImageView) convertView.findViewById(R.id.down_complite_delete_state);
            if (position < mClassesList.size()) {
                Classes classes = mClassesList.get(position);
                titleView.setText(classes.getScheduleName());
                // The map lookup cannot be null here, because mClassesList is built only from
                // mLivingFinish keys.
                countView.setText(getString(R.string.down_complite_count, mLivingFinish.get(classes.getId()).size()));
                // The tag records which image this possibly recycled view asked for; the callback
                // gets both the view and the class.
                pictureView.setTag(classes.getClassTypeImg());
                mBitmapUtils.display(pictureView, classes.getClassTypeImg(),
                        new DownVideoFragmentCompliteAdapterClassPictureLoadCallBack(this, pictureView, classes));
            } else {
                Course course = mCourseList.get(position - mClassesList.size());
                titleView.setText(course.getTitle());
                countView.setText(getString(R.string.down_complite_count, mVideoFinish.get(course.getId()).size()));
                String imageUrl = course.getCoverUrl();
                pictureView.setTag(imageUrl);
                mBitmapUtils.display(pictureView, imageUrl,
                        new DownVideoFragmentCompliteAdapterImageUrlLoadCallBack(this, pictureView, imageUrl));
            }
            deleteStateView.setVisibility(isEditComp ? View.VISIBLE : View.GONE);
            // Enabled marks the row as chosen.
            deleteStateView.setEnabled(chosen.contains(position));
            // A new listener is attached on each bind, so a recycled row's icon acts on its
            // current position.
            deleteStateView.setOnClickListener(new DownVideoFragmentCompliteAdapterDeleteStateClickListener(this, position, deleteStateView));
            return convertView;
        }

        /** Chooses or leaves the row; the choose-all label follows whether every row is chosen. */
        void updateDeleteView(int position, ImageView deleteStateView) {
            // remove returns false when the position is absent, so one call toggles; with 3 rows
            // and {0,1} chosen, tapping 2 makes the size equal the count and the label becomes
            // cancel.
            if (!chosen.remove(position)) {
                chosen.add(position);
            }
            deleteStateView.setEnabled(chosen.contains(position));
            mChooseView.setText(getString(chosen.size() == getCount()
                    ? AppResources.StringIds.cancel : AppResources.StringIds.all_choose));
        }

        void chooseAll() {
            // Marks positions 0 to count-1, and the set ignores any already chosen.
            for (int i = 0; i < getCount(); i++) {
                chosen.add(i);
            }
            notifyDataSetChanged();
        }
    }

    /** Events of the replay under way, handed to the screen's thread. */
    class DownLivingCallBack implements VodDownLoader.OnDownloadListener {
        final DownVideoFragment fragment;

        DownLivingCallBack(DownVideoFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onDLPrepare(String vodId) {
            // Every downloader event is posted to mHandler, so the screen is updated through that
            // handler rather than on the thread that reported the event.
            mHandler.post(new DownLivingCallBackUpdateLivingRunnable1(this));
        }

        @Override
        public void onDLPosition(String vodId, int percent) {
            mHandler.post(new DownLivingCallBackUpdateLivingRunnable2(this));
        }

        @Override
        public void onDLStart(String vodId) {
            mHandler.post(new DownLivingCallBackUpdateLivingRunnable3(this));
        }

        @Override
        public void onDLStop(String vodId) {
            mHandler.post(new DownLivingCallBackUpdateLivingRunnable4(this));
        }

        @Override
        public void onDLError(String vodId, int errorCode) {
            mHandler.post(new DownLivingCallBackUpdateAndInitCachedRunnable5(this));
        }

        @Override
        public void onDLFinish(String vodId, String path) {
            mHandler.post(new DownLivingCallBackUpdateAndInitCachedRunnable6(this));
        }
    }
}
