/*
 * Shows the downloaded videos of one course, optionally narrowed to one category, as a swipeable
 * list with optional chapter header rows, and lets the user play, delete or batch-select them.
 * prepareData reads the course and category ids from the hosting activity's intent, stores them in
 * the user video info and opens the data access objects. initView binds the views and the swipe
 * menu, and initData builds the rows through loadItems and attaches the adapter and list
 * listeners. The items list is the shared state: loadItems rebuilds it from the download store,
 * the adapter renders it, and the click and delete paths read and flip each row's selection. Edit
 * mode is known only from the visibility of the edit bar, which the item click handler, the
 * adapter and the delete flow all check.
 */
package com.evdanix.video.cache;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.config.OnlineConfigManager;
import app.data.dao.DownLoadCourseManager;
import app.data.dao.DownLoadVideoManager;
import app.data.dao.LectureNotesManager;
import app.data.dao.UserVideoInfoManager;
import app.data.dao.VideoRepository;
import app.util2.CacheDirUtils;
import app.util2.FileUtils;
import app.util2.SdCardPrefs;
import app.util2.SpUtils;
import app.util2.StorageUtils;
import app.util2.ToastUtils2;
import app.util2.VideoManager;

import tools.TimeFormatUtils;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.evdanix.video.R;
import com.evdanix.video.VideoPlayActivity;
import com.evdanix.video.base.BaseFragment;
import com.evdanix.video.bean.Course;
import com.evdanix.video.bean.DownLoadVideo;
import com.evdanix.video.bean.Lecture;
import com.evdanix.video.bean.LectureNotes;
import com.evdanix.video.bean.UserVideoInfo;
import com.evdanix.video.utils.VideoUtils;
import com.evdanix.video.view.DownloadPopup;
import com.tencent.mars.xlog.Log;

import config.ApiConfig;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The fragment itself is the click listener for the add, select-all and delete views registered in
 * initListener, and onClick tells them apart by view id.
 */
public class NewHasCacheFragment extends BaseFragment  {
    /**
     * Downloaded videos in the order the store returns them. Its size equals the number of video
     * rows in items, and the selection logic relies on that when it compares counts.
     */
    private List<DownLoadVideo> downloadVideos;
    /**
     * Rows shown by the adapter: one video row (type 0) per downloaded video, plus chapter header
     * rows (type 1) when chapter names are shown. Header rows also carry a video, which is used
     * only for its chapter id and name.
     */
    private List<ItemWrapper> items;
    private SwipeMenuListView listView;
    private CacheAdapter adapter;
    private RelativeLayout allLayout;
    private ProgressBar footProgress;
    private TextView cacheSizeText;
    private RelativeLayout addVideoLayout;
    private LinearLayout editLayout;
    private TextView selectAllView;
    private TextView deleteView;

    private DownloadPopup menuPopup;
    /**
     * Mirrors the select-all label: true while it reads 取消 and every row is marked selected.
     */
    private boolean allSelected = false;
    private Context context;

    /**
     * Told when a delete empties the list, so the host can leave edit mode; it is checked for null
     * before use.
     */
    private CacheCountListener editListener;
    private UserVideoInfo userVideoInfo;
    /**
     * Category id taken from the intent, or -1 when absent. A value above 0 makes loadItems query
     * by category and course; otherwise it queries by course alone.
     */
    public int diccodeId;
    public int courseId;
    public DownLoadVideoManager downloadDao;

    public VideoRepository lectureDao;

    /**
     * Set in prepareData. It decides whether the storage-path chooser may open and whether
     * refreshCacheInfo reads the app data directory's summary instead of the external storage
     * totals.
     */
    public boolean sdCardAvailable = false;

   public int playMode;
    /**
     * 0 when the online config value datares is empty or "0", otherwise 1. It is handed to the
     * popup when onResume resumes a download.
     */
    private int playProgressFlag = 0;

    @Override
    public int getLayoutId() {
        return R.layout.video_fragment_newhascache;
    }

    @Override
    public void initData() {
        // Relies on the context, daos and user info set in prepareData and on the views bound in
        // initView. The rows are loaded before the adapter is attached, so the first getCount
        // already sees them.
        items = new ArrayList<>();
        if (diccodeId > 0) {//分分类
            loadItems();
            // popup菜单
            menuPopup = new DownloadPopup(getActivity(),clickListener,"NewHasCache" ,allLayout,playMode,courseId,diccodeId);
            adapter = new CacheAdapter(context);
            listView.setAdapter(adapter);
        } else {//不分分类
            loadItems();
            // popup菜单
            menuPopup = new DownloadPopup(getActivity(),clickListener,"NewHasCache" ,allLayout,playMode,courseId,diccodeId);
            adapter = new CacheAdapter(context);
            listView.setAdapter(adapter);
        }
        // Swipe actions: index 0 is the single delete item built in initView. Header rows are
        // skipped, so only video rows can be deleted by swiping. Rebuilding the rows afterwards
        // drops the header of any chapter that no longer has videos.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (items.get(position).getViewType() == 0) {
                    switch (index) {
                        case 0:
                            long duiaId = items.get(position).getVideo().getDuiaId();
                            Log.e("NewHasCacheActivity", "onMenuitemClick " + "position : " + position + " index:" + index + " duiaId:" + duiaId + "path："+downloadDao.getFilePath2(items.get(position).getVideo().getDuiaId()) );

                            deleteDownload(items.get(position).getVideo().getDuiaId(), diccodeId);
                            loadItems();
                            adapter.notifyDataSetChanged();
                            break;
                    }
                }

                // Returning false leaves the library's default handling in place, which closes the
                // opened menu.
                return false;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In edit mode, a tap on a video row toggles its selection; taps on header rows
                // are ignored.
                if ((editLayout.getVisibility() == View.VISIBLE) && items.get(position).getViewType() == 0) {
                    if (items.get(position).isSelected()) {
                        items.get(position).setSelected(false);
                    } else {
                        items.get(position).setSelected(true);
                    }
                    // Net count over video rows: +1 for each selected row and -1 for each
                    // unselected one. With n video rows it equals n only when all are selected and
                    // -n only when none are. For example, 3 rows with 2 selected give 1, which
                    // falls to the else branch.
                    int i = 0;
                    for (ItemWrapper itemWrapper : items) {
                        if (itemWrapper.getViewType() == 0) {
                            if (itemWrapper.isSelected()) {
                                i++;
                            } else {
                                i--;
                            }
                        }
                    }
                    // When all or none are selected, the label and flag are synced and every row,
                    // headers included, is set to match. A later select-all toggle then starts
                    // from a uniform state.
                    if ((i > 0 && i == downloadVideos.size()) || (i < 0 && Math.abs(i) == downloadVideos.size())) {
                        if (i > 0) {
                            selectAllView.setText("取消");
                            allSelected = true;
                            for (ItemWrapper itemWrapper : items) {
                                itemWrapper.setSelected(true);
                            }
                        } else {
                            selectAllView.setText("全选");
                            allSelected = false;
                            for (ItemWrapper itemWrapper : items) {
                                itemWrapper.setSelected(false);
                            }
                        }
                    } else {
                        selectAllView.setText("全选");
                        allSelected = false;
                    }
                    adapter.notifyDataSetChanged();
                } else if (editLayout.getVisibility() == View.GONE && items.get(position).getViewType() == 0) {
                    Log.e("NewVideoPager", "跳转播放  Lsuu：" + items.get(position).getVideo().getUu() + " lsvu:" + items.get(position).getVideo().getVu() + " uvi.sku:" + userVideoInfo.getSkuId());
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("lsuu", items.get(position).getVideo().getUu());
                    intent.putExtra("lsvu", items.get(position).getVideo().getVu());
                    intent.putExtra("id", items.get(position).getVideo().getDuiaId());
                    intent.putExtra("chapterId", items.get(position).getVideo().getChapterId());
                    if (userVideoInfo.isShowChapterName()) {
                        // Chapter text uses the same format as the header row, and is added only
                        // when chapter names are shown.
                        intent.putExtra("chapterRank", "第" + items.get(position).getVideo().getMyChapterId() + "章:" + items.get(position).getVideo().getChapterName());
                    }
                    intent.putExtra("videoName", items.get(position).getVideo().getTitle());
                    intent.putExtra("diccodeName", items.get(position).getVideo().getDiccodeName());
                    // Position within downloadVideos rather than within items, so header rows do
                    // not shift it; it is 0 when the id is not found.
                    intent.putExtra("play_progress", indexOfDuiaId(items.get(position).getVideo().getDuiaId()));
                    intent.putExtra("fromapp", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void prepareData() {
        context = getActivity();
        sdCardAvailable = StorageUtils.hasExternalPath(context);


        String share = "Share_Interval";
        String intervalBT = OnlineConfigManager.getInstance().getConfigValue(context, share);
        long interval = 0L;
        if (intervalBT != null && (!"".equals(intervalBT))) {
            if (ApiConfig.testModeFlag == 1) {
                interval = Long.parseLong(intervalBT);
            } else {
                interval = Long.parseLong(intervalBT);
            }
        }
        String datares = "";
        // Maps datares to playProgressFlag: an empty value or "0" gives 0, and any other value,
        // such as "1", gives 1.
        datares = OnlineConfigManager.getInstance().getConfigValue(context, "datares");
        if (datares.isEmpty()) {
            playProgressFlag = 0;
        } else {
            if (datares.equals("0")) {
                playProgressFlag = 0;
            } else {
                playProgressFlag = 1;
            }
        }

        new DownLoadCourseManager(context);
        // Both ids default to -1 when the intent lacks them, and a diccodeId of -1 sends loadItems
        // down the course-only query.
        diccodeId = getActivity().getIntent().getIntExtra("diccodeId", -1);
        courseId = getActivity().getIntent().getIntExtra("courseId", -1);

        // A missing stored user info is replaced by a new one, so later calls such as
        // isShowChapterName have an object; the current course and category ids are then persisted
        // with it.
        userVideoInfo = UserVideoInfoManager.getInstance().getUserVideoInfo(context);
        if (userVideoInfo == null) {
            userVideoInfo = new UserVideoInfo();
        }
        userVideoInfo.setCourseId(courseId);
        userVideoInfo.setDicCodeId(diccodeId);
        UserVideoInfoManager.getInstance().saveUserVideoInfo(context, userVideoInfo);

        // The daos must exist before the course lookup below and before initData calls loadItems.
        initDaos();

        Course course = lectureDao.getCourse(context, diccodeId, courseId);
        if (course != null) {
            String title = course.getTitle();
        }
    }

    /**装饰类（便于区分出普通条目和章节条目）*/
    public class ItemWrapper {
        /**
         * Video this row represents; for a header row it is the video that opened that chapter
         * group.
         */
        private DownLoadVideo video;
        /**是否被选中*/
        private boolean selected = false;
        /**0：普通条目；1：章节条目*/
        private int viewType = 0;

        public DownLoadVideo getVideo() {
            return video;
        }

        public int getViewType() {
            return viewType;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setVideo(DownLoadVideo video) {
            this.video = video;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }

    }

    /**装配Item条目集合*/
    private void loadItems() {
        // Rebuilds items from the download store and creates new wrappers, so every selection is
        // cleared. Callers then call notifyDataSetChanged, as the swipe and delete paths do.
        items.clear();
        /**如果该课程 分分类*/
        if (diccodeId > 0) {
            downloadVideos = downloadDao.getDownloadedSorted(diccodeId,courseId);
        }else{
            //不分分类
            downloadVideos = downloadDao.getDownloadedByCourseSorted(courseId);
        }

        /**更新下载视频的studyNum 和 videoLength*/
        for (int i = 0; i < downloadVideos.size(); i++) {
            // Each downloaded video is refreshed from its lecture record: the stored download row
            // is updated, and studyNum and videoLength are copied onto the in-memory object that
            // getView reads. Videos without a lecture keep their stored values.
            VideoRepository dao = VideoRepository.getInstance(context);
            Lecture lecture = dao.getLecture(context, downloadVideos.get(i).getDuiaId());
            if (lecture != null) {
                downloadDao.updateLecture(downloadVideos.get(i).getDuiaId(), lecture);
                downloadVideos.get(i).setStudyNum(lecture.studyNum);
                downloadVideos.get(i).setVideoLength(lecture.videoLength);
            }
        }

        /**判断是否显示章节名字*/
        if (!userVideoInfo.isShowChapterName()) {
            items.clear();
            for (int i = 0; i < downloadVideos.size(); i++) {
                ItemWrapper itemWrapper = new ItemWrapper();
                itemWrapper.setVideo(downloadVideos.get(i));
                itemWrapper.setViewType(0);
                items.add(itemWrapper);
            }
        } else {
            /**装配Item（需要区分章节条目和普通条目）*/
            int preChapId = 0;
            // A header row is added before the first video and whenever the chapter id differs
            // from the previous video's. For example, chapter ids 1,1,2 yield header1, v, v,
            // header2, v. Grouping follows list order, so a chapter that reappears later gets
            // another header.
            for (int i = 0; i < downloadVideos.size(); i++) {
                // For i == 0 the header is added and preChapId is set, so the equality check below
                // matches and only the video row follows.
                if (i == 0) {
                    /**初始化章节条目*/
                    ItemWrapper itemWrapper = new ItemWrapper();
                    itemWrapper.setVideo(downloadVideos.get(0));
                    itemWrapper.setViewType(1);
                    items.add(itemWrapper);
                    preChapId = downloadVideos.get(0).getMyChapterId();
                }
                if (preChapId == downloadVideos.get(i).getMyChapterId()) {
                    /**如果当前视频和上一个视频的chapterId 相同话，只加入普通条目*/
                    ItemWrapper itemWrapper = new ItemWrapper();
                    itemWrapper.setVideo(downloadVideos.get(i));
                    itemWrapper.setViewType(0);
                    items.add(itemWrapper);
                } else {
                    /**如果当前视频和上一个视频不同，则加入章节条目 和 普通条目*/
                    /**章节条目*/
                    ItemWrapper itemWrapper1 = new ItemWrapper();
                    itemWrapper1.setVideo(downloadVideos.get(i));
                    itemWrapper1.setViewType(1);
                    items.add(itemWrapper1);
                    preChapId = downloadVideos.get(i).getMyChapterId();
                    /**普通条目*/
                    ItemWrapper itemWrapper2 = new ItemWrapper();
                    itemWrapper2.setVideo(downloadVideos.get(i));
                    itemWrapper2.setViewType(0);
                    items.add(itemWrapper2);
                }
            }
        }
    }

    /**删除下载任务*/
    private void deleteDownload(final long duiaId, int dicCodeId) {
        // The file path is looked up before the store record is deleted, because the lookup reads
        // that record.
        FileUtils.deleteFile(downloadDao.getFilePath2(duiaId));
        downloadDao.deleteVideo(duiaId, dicCodeId);
        LectureNotes lectureNotes = LectureNotesManager.getInstance().getNoteById(context, duiaId);
        // The lecture-notes file and record are removed only when a note exists and its save path
        // is non-empty.
        if (lectureNotes != null) {
            String filePath = lectureNotes.getSavePath();
            if (!TextUtils.isEmpty(filePath)) {
                Log.e("NewHasCacheActivity", "deleteFileAndDBbyId  filePath：" + filePath);
                FileUtils.deleteFile(filePath);
                LectureNotesManager.getInstance().deleteNote(context, lectureNotes);
            }
        }
    }

    /**
     * Two row layouts. getViewTypeCount returns 2 and getItemViewType returns the row's viewType,
     * so the list recycles a view only into a row of the same type and the holder cast from the
     * tag matches.
     */
    private class CacheAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public CacheAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        @Override
        public int getCount() {
            // Side effect: select-all and delete become unclickable while the list is empty, and
            // this is reapplied each time the list asks for the count.
            if (items.size() == 0) {
                selectAllView.setClickable(false);
                deleteView.setClickable(false);
            } else {
                selectAllView.setClickable(true);
                deleteView.setClickable(true);
            }
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getItemViewType(int position) {
            return items.get(position).getViewType();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            VideoHolder videoHolder = null;
            TitleHolder titleHolder = null;
            View view = convertView;
            // A new view is inflated with its holder stored in the tag; a recycled view reuses the
            // holder from its tag.
            if (view == null) {
                int type = getItemViewType(position);
                switch (type) {
                    case 0:
                        videoHolder = new VideoHolder();
                        view = inflater.inflate(R.layout.video_item_newhascachevideo, null);
                        videoHolder.coverView = (ImageView) view.findViewById(R.id.iv_newhascacheitem_video);
                        videoHolder.titleView = (TextView) view.findViewById(R.id.tv_newhascacheitem_video);
                        videoHolder.durationView = (TextView) view.findViewById(R.id.tv_videolist_timelength);
                        videoHolder.studyNumView = (TextView) view.findViewById(R.id.tv_videolist_pernum);
                        videoHolder.pointView = (ImageView) view.findViewById(R.id.iv_videolist_point);

                        view.setTag(videoHolder);
                        break;
                    case 1:
                        titleHolder = new TitleHolder();
                        view = inflater.inflate(R.layout.video_item_newhascache_title, null);
                        titleHolder.titleView = (TextView) view.findViewById(R.id.tv_newhascacheitem_title);
                        view.setTag(titleHolder);
                        break;
                }
            } else {
                int type = getItemViewType(position);
                switch (type) {
                    case 0:
                        videoHolder = (VideoHolder) view.getTag();
                        break;
                    case 1:
                        titleHolder = (TitleHolder) view.getTag();
                        break;
                }
            }
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    videoHolder.titleView.setText(items.get(position).getVideo().getTitle());

                    // Duration: nothing is set for an empty value or the literal "null". A value
                    // containing ':' or '.' is shown as given; otherwise it is read as whole
                    // seconds and converted to milliseconds, so "125" becomes 125000 for
                    // formatTime. A non-numeric value without those characters makes parseLong
                    // throw NumberFormatException.
                    if (TextUtils.isEmpty(items.get(position).getVideo().getVideoLength()) || items.get(position).getVideo().getVideoLength().equals("null")) {
                        //不赋值
                    } else {
                        if (items.get(position).getVideo().getVideoLength().contains(":") || items.get(position).getVideo().getVideoLength().contains(".")) {
                            videoHolder.durationView.setText(items.get(position).getVideo().getVideoLength() + "时长");
                        } else {
                            videoHolder.durationView.setText(TimeFormatUtils.formatTime(Long.parseLong(items.get(position).getVideo().getVideoLength()) * 1000) + "时长");
                        }
                    }

                    // A study count of 0 hides both the count and its separator dot.
                    if (items.get(position).getVideo().studyNum == 0) {
                        videoHolder.studyNumView.setVisibility(View.GONE);
                        videoHolder.pointView.setVisibility(View.GONE);
                    } else {
                        videoHolder.studyNumView.setVisibility(View.VISIBLE);
                        videoHolder.pointView.setVisibility(View.VISIBLE);
                        videoHolder.studyNumView.setText(items.get(position).getVideo().studyNum + "人学习");
                    }
                    // In edit mode the cover image serves as the selection mark, with one drawable
                    // for selected and another for unselected; outside edit mode it is hidden.
                    if (editLayout.getVisibility() == View.VISIBLE) {
                        if (items.get(position).isSelected()) {
                            videoHolder.coverView.setImageResource(R.drawable.kchc_1_3x);
                        } else {
                            videoHolder.coverView.setImageResource(R.drawable.kchc_2_3x);
                        }
                        videoHolder.coverView.setVisibility(View.VISIBLE);
                    } else {
                        videoHolder.coverView.setVisibility(View.GONE);
                    }
                    break;
                case 1:
                    // Header label built from the chapter number and name, in the same format the
                    // player receives.
                    titleHolder.titleView.setText("第" + items.get(position).getVideo().getMyChapterId() + "章:" + items.get(position).getVideo().getChapterName());
                    break;
            }
            return view;
        }
    }

    private class VideoHolder {
        private ImageView coverView;
        private TextView titleView;
        private TextView durationView;
        private TextView studyNumView;
        private ImageView pointView;
    }

    private class TitleHolder {
        private TextView titleView;
    }

    /**
     * Treats the size as megabytes. Above 1024 it is shown in GB with two decimals, so 2048 gives
     * 2.00GB, while 1024 itself gives 1024.00MB and 512.5 gives 512.50MB. Exactly 0 gives 0MB.
     */
    private String formatSize(double totalSize) {
        if (totalSize == 0) return "0MB";
        if (totalSize > 1024) {/**大于1G*/
            return new DecimalFormat("0.00").format(totalSize / 1024) + "GB";
        } else {
            return new DecimalFormat("0.00").format(totalSize) + "MB";
        }
    }

    private void initDaos() {
        // The download dao is created per fragment, while the lecture repository comes from its
        // shared instance.
        downloadDao = new DownLoadVideoManager(context);
        lectureDao = VideoRepository.getInstance(context);

    }

    /**
     * Linear scan returning the first index whose id matches, or 0 when none matches or the list
     * is empty.
     */
    private int indexOfDuiaId(long duiaId) {
        int playPosition = 0;
        for (int i = 0; i < downloadVideos.size(); i++) {
            if (downloadVideos.get(i).getDuiaId() == duiaId) {
                playPosition = i;
                break;
            }
        }
        return playPosition;
    }

    @Override
    public void initListener() {
        // The three views share this fragment's onClick, which dispatches on their ids.
        addVideoLayout.setOnClickListener(this);
        selectAllView.setOnClickListener(this);
        deleteView.setOnClickListener(this);
    }

    @Override
    public void initView(View v, Bundle savedInstanceState) {
        // Binds the views the rest of the fragment uses. It must run before initData, which
        // attaches the adapter to listView and anchors the popup on allLayout.
        editLayout = (LinearLayout) v.findViewById(R.id.edit_ll);
        selectAllView = (TextView) v.findViewById(R.id.select_all);
        deleteView = (TextView) v.findViewById(R.id.delete);
        RelativeLayout titleView = (RelativeLayout) v.findViewById(R.id.linetop);
        listView = (SwipeMenuListView) v.findViewById(R.id.lv_newcache);
        cacheSizeText = (TextView) v.findViewById(R.id.cache_size_text);
        footProgress = (ProgressBar) v.findViewById(R.id.foot_progress);
        addVideoLayout = (RelativeLayout) v.findViewById(R.id.rl_addnewvideo);
        allLayout = (RelativeLayout) v.findViewById(R.id.rl_all);
        // Each row gets a single red delete item, 70dp wide, revealed by swiping left; it is menu
        // index 0, the index initData handles.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xff, 0x3a,
                        0x3a)));
                // set item width
                deleteItem.setWidth(VideoUtils.dip2px(context, 70));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(15);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
        listView.setMenuCreator(creator);
    }

    {
        // Handler created when the fragment is constructed, bound to the constructing thread's
        // looper. For message code 2184 it shows a fixed toast.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2184://微信未安装
                        ToastUtils2.show(getActivity(),"目前您的微信版本过低或未安装微信，需要安装微信才能使用",0);
                        break;
                }
            }

        };
    }
    /**点击进入选择sd卡或手机内存的对话框*/
    public PopupWindow pathPopup = null;
    /**
     * Full-screen chooser between phone storage and SD card. The current choice is highlighted by
     * swapping two text colors, and showing the chooser records that it has been shown. Either
     * option saves the choice and dismisses.
     */
    public void showPathDialog() {
        View dailogView = LayoutInflater.from(context).inflate(R.layout.video_dialog_choose_path, null);
        TextView playDialogHost = (TextView) dailogView.findViewById(R.id.tv_space_phone1);
        TextView playDialogGuest = (TextView) dailogView.findViewById(R.id.tv_space_sd1);
        boolean chooseSdCard = SdCardPrefs.isChooseSdCard(context);
        if (chooseSdCard) {
            playDialogHost.setTextColor(getResources().getColor(R.color.download_video_ing_numtv_color));
            playDialogGuest.setTextColor(getResources().getColor(R.color.video_bottom));
        } else {
            playDialogHost.setTextColor(getResources().getColor(R.color.video_bottom));
            playDialogGuest.setTextColor(getResources().getColor(R.color.download_video_ing_numtv_color));
        }
        pathPopup = new PopupWindow(dailogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        pathPopup.setFocusable(true);
        pathPopup.setOutsideTouchable(true);
        pathPopup.showAtLocation(allLayout, Gravity.NO_GRAVITY, 0, 0);
        SdCardPrefs.setHasShownChoose(context, true);

        playDialogHost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdCardPrefs.setChooseSdCard(context, false);
                pathPopup.dismiss();
            }
        });
        playDialogGuest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SdCardPrefs.setChooseSdCard(context, true);
                pathPopup.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Select-all toggles every row, headers included, and flips the label between 全选 and 取消.
        if (view.getId() == R.id.select_all) {//
            if (!allSelected) {
                selectAllView.setText("取消");
                allSelected = true;
                for (ItemWrapper itemWrapper : items) {
                    itemWrapper.setSelected(true);
                }
            } else {
                selectAllView.setText("全选");
                allSelected = false;
                for (ItemWrapper itemWrapper : items) {
                    itemWrapper.setSelected(false);
                }
            }
            // Redraws only once an adapter is attached.
            if (listView.getAdapter() != null) {
                adapter.notifyDataSetChanged();
            }
        } else if (view.getId() == R.id.delete) {
            if (listView.getAdapter() != null) {
                // Delete proceeds only when at least one video row is selected; selected header
                // rows alone do not count.
                boolean canDelete = false;
                for (ItemWrapper itemWrapper : items) {
                    if (itemWrapper.isSelected() && (itemWrapper.getViewType() == 0)) {
                        canDelete = true;
                        break;
                    }
                }
                if (canDelete) {
                    showDeleteDialog();
                } else {
                    ToastUtils2.show(context, "没有数据可以删除", 0);
                }

            }
        } else if (view.getId() == R.id.rl_addnewvideo) {//
            // Adding videos needs a network connection and a passed download check for this course
            // and category before the download popup is toggled.
            if (!VideoUtils.isNetworkAvailable(context)) {
                ToastUtils2.show(context, getResources().getString(R.string.ssx_no_net), 0);
                return;
            }
            if (VideoManager.getInstance().checkCanDownload(getContext(),diccodeId,courseId)) {
                togglePopup();
            }
        }
    }



    private PopupWindow deletePopup = null;
    /**
     * Full-screen confirmation shown over allLayout; cancel only dismisses it.
     */
    private void showDeleteDialog() {
        View dailogView = LayoutInflater.from(context).inflate(R.layout.video_dialog_cacheactdelete, null);
        TextView confirmBtn = (TextView) dailogView.findViewById(R.id.pop_confirm_tv);
        TextView cancelBtn = (TextView) dailogView.findViewById(R.id.pop_concel_tv);
        deletePopup = new PopupWindow(dailogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        deletePopup.showAtLocation(allLayout, Gravity.NO_GRAVITY, 0, 0);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletePopup.dismiss();
            }
        });
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm deletes every selected video row, then rebuilds the rows from the store.
                deletePopup.dismiss();
                for (ItemWrapper itemWrapper : items) {
                    if (itemWrapper.isSelected() && (itemWrapper.getViewType() == 0)) {
                        deleteDownload(itemWrapper.getVideo().getDuiaId(), diccodeId);
                    }
                }
                loadItems();
                adapter.notifyDataSetChanged();
                // When nothing remains, the listener is told editing ended and the edit bar is
                // hidden.
                if (items.size() == 0) {
                    if (editListener != null) {
                        editListener.onEditStateChanged(false);
                    }
                    editLayout.setVisibility(View.GONE);
                }
                ToastUtils2.show(context, "删除完毕", 0);
            }
        });
    }

    /**刷新底部缓存空间情况*/
    private void refreshCacheInfo() {
        // Footer text and progress bar. It uses the external storage totals, or, when an SD card
        // is available and chosen, the app data directory summary split on '-' into left and then
        // total. A non-empty summary without '-' would fail on index 1.
        if(StorageUtils.isExternalStorageWritable()) {
            String total = StorageUtils.getExternalTotalSize(context);
            String left = StorageUtils.getExternalAvailableSize(context);
            boolean chooseSdCard = SdCardPrefs.isChooseSdCard(context);
            if (sdCardAvailable && chooseSdCard) {//选择sd
                String temp = StorageUtils.getStorageSummary(StorageUtils.getAppDataDir(context));
                if (!TextUtils.isEmpty(temp)) {
                    left = temp.split("-")[0];
                    total = temp.split("-")[1];
                }
            }
            // The cache size is passed to formatSize, which treats it as megabytes, so storeSize
            // ends in GB or MB.
            double store = CacheDirUtils.getCacheSize(context);
            Log.e("NewHasCacheActivity", "reloadFootPro 已缓存size："+store);
            String storeSize = formatSize(store);
            if (storeSize.equals("0.0Byte(s)")) {
                cacheSizeText.setText("已缓存" + "0MB" + ",剩下" + left + "可用");
            } else {
                cacheSizeText.setText("已缓存" + storeSize + ",剩下" + left + "可用");
            }
            // The bar counts hundredths of the unit, and when the units differ the max is scaled
            // by 1024. For example, total "32G" and stored "512.00MB" give max 3200*1024 = 3276800
            // and progress 51200, which is 512/32768 of the bar. A total with neither G nor M
            // leaves the bar untouched.
            if (total.contains("G")) {
                if (storeSize.contains("G")) {
                    footProgress.setMax((int) (Double.parseDouble(total.split("G")[0]) * 100));
                    footProgress.setProgress((int) (Double.parseDouble(storeSize.split("G")[0]) * 100));
                } else if (storeSize.contains("M")) {
                    footProgress.setMax((int) (Double.parseDouble(total.split("G")[0]) * 100) * 1024);
                    footProgress.setProgress((int) (Double.parseDouble(storeSize.split("M")[0]) * 100));
                } else if (storeSize.contains("K")) {
                    footProgress.setMax((int) (Double.parseDouble(total.split("G")[0]) * 100) * 1024 * 1024);
                    footProgress.setProgress((int) (Double.parseDouble(storeSize.split("K")[0]) * 100));
                }
            } else if (total.contains("M")) {
                if (storeSize.contains("M")) {
                    footProgress.setMax((int) (Double.parseDouble(total.split("M")[0]) * 100));
                    footProgress.setProgress((int) (Double.parseDouble(storeSize.split("M")[0]) * 100));
                } else if (storeSize.contains("K")) {
                    footProgress.setMax((int) (Double.parseDouble(total.split("M")[0]) * 100) * 1024);
                    footProgress.setProgress((int) (Double.parseDouble(storeSize.split("K")[0]) * 100));
                }
            }
        }else{
            // Without writable external storage, only the text is cleared; the bar keeps its last
            // values.
            cacheSizeText.setText("");
        }

    }

    /**
     * Shows the popup at the bottom centre or dismisses it if already showing. In both cases the
     * popup's downloadedPositions list is emptied when present.
     */
    private void togglePopup() {
        if (menuPopup == null) return;

        if (menuPopup.isShowing()) {
            menuPopup.dismiss();
        } else {
            menuPopup.showAtLocation(allLayout,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        if (menuPopup.downloadedPositions!=null){
            menuPopup.downloadedPositions.clear();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Refreshes the footer on every resume and reloads the popup's user info. When the popup
        // is still open, isgoonvideo is true and is_start_234cache is false, it asks the popup to
        // download its selectedPosition using playProgressFlag.
        super.onResume();

        refreshCacheInfo();
        if (menuPopup != null) {
            menuPopup.reloadUserInfo();
        }
        if (menuPopup != null && menuPopup.isShowing()) {
            if (menuPopup != null && menuPopup.isShowing() && SpUtils.getBooleanSp(context, "isgoonvideo", false) && !SpUtils.getBooleanSp(context, "is_start_234cache", false)) {
                menuPopup.downloadVideo(menuPopup.selectedPosition,playProgressFlag);
            }
        }
    }

    /**
     * Implemented by the host to learn about edit-mode changes; this fragment calls it only with
     * false, after a delete empties the list.
     */
    public interface CacheCountListener {
        void onEditStateChanged(boolean isEditing);
    }

    /**
     * Handles the popup's buttons: close toggles the popup, and the path button opens the storage
     * chooser only when an SD card was detected in prepareData, otherwise it shows a toast.
     */
    private View.OnClickListener clickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.pop_close_fl) {
                togglePopup();
            } else if (v.getId() == R.id.pop_down_choosepath_tv) {
                if (sdCardAvailable) {
                    showPathDialog();
                } else {
                    ToastUtils2.show(context, "您的手机缺少外置SD卡,无法选择!", 0);
                }
            }
        }
    };
}
