/*
 * Shows one class's finished downloads in a sticky-header list, grouped by chapter, and lets the
 * user play a lesson or select lessons and delete them. onCreate reads the skuId and classId
 * extras, and initView builds the adapter and header row and loads the class record used for the
 * title. Each onResume fetches the download manager and rebuilds the index-aligned classChapters
 * and infoList lists, which the chapter adapter and its nested MyLectureAdapter read. Edit mode
 * and selection live in isEdit, count, isSelectAll and each item's toBeDelete flag, and every
 * selection change goes through operatorList, which then reloads the data.
 */
package com.evdanix.down.down.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evdanix.video.bean.BaseModle;
import com.lanlevio.base.pojo.entity.business.classes.ClassChapter;
import com.lanlevio.base.pojo.entity.business.classes.Classes;
import com.lanlevio.base.pojo.entity.business.classes.Lesson;
import com.lanlevio.base.pojo.entity.business.video.CourseSKU;
import app.db.DbManagerProvider;
import com.lanlevio.base.pojo.entity.server.ApiCallBack;
import com.evdanix.down.AppResources;
import com.evdanix.down.config.ConfigManager;
import com.evdanix.down.api.ClassChapterLoader;
import com.evdanix.down.api.ResultListener;
import com.evdanix.down.down.DownLivingInfo;
import com.evdanix.down.down.DownLivingManager;
import com.evdanix.down.down.DownLoadService;
import com.evdanix.down.utils.FileUtils;
import com.evdanix.down.utils.NetworkUtil;
import com.evdanix.down.utils.RecordPlayer;
import com.evdanix.down.utils.ToastUtils;
import com.evdanix.down.utils.ViewFinder;
import com.evdanix.down.view.ScrollViewChildListView;
import com.evdanix.living_sdk.living.cache.HistoryRecord;
import com.evdanix.living_sdk.living.util.RecordHistoryUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileNotFoundException;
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
public class DownLivingDetailActivity extends Activity {
    /**
     * Holds this activity; used as the Context for toasts, analytics, the player and history
     * lookups.
     */
    Context ctx;
    @ViewById
    public StickyListHeadersListView downchoose_lv;
    @ViewById
    public ViewGroup cacha_complite_edit_rl;
    @ViewById
    public TextView cacha_action_all_choose;
    @ViewById
    public TextView cacha_action_delete;
    @ViewById
    public ViewGroup view_back_ll;
    @ViewById
    public TextView view_back_title;
    @ViewById
    public TextView subject_title;
    @ViewById
    public ViewGroup rl_conversation;
    @ViewById
    public TextView view_right;
    @ViewById
    public ViewGroup rl_sort;

    /**
     * Fetched in onResume; initDetailData calls into it, so the data can only be loaded after the
     * first onResume.
     */
    private DownLivingManager downLivingManager;
    private CachaDetailAdapter mDetailAdapter;
    /**
     * Read from the "down_skuId" extra, defaulting to 0; used only to look up skuName for the
     * analytics parameters.
     */
    private int skuId;

    /**
     * Action codes passed to operatorList: select all, clear all, delete selected, and recount on
     * entering edit mode.
     */
    private final int DELETEACTION = 2;
    private final int CHOOSEACTION = 0;
    private final int CANCLEACTION = 1;
    private final int EDIT = 3;
    /**
     * Read from the "classId" extra; 0 makes initDetailData load nothing and makes a tap on the
     * header row do nothing.
     */
    int classId;
    /**
     * Read by MyLectureAdapter to decide whether rows show a selection mark and whether a tap
     * toggles selection or starts playback.
     */
    boolean isEdit;


    public boolean isEdit() {
        return isEdit;
    }

    public void setIsEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    /**
     * Tracks whether every item is selected, kept in step with the all-choose button reading
     * cancel.
     */
    boolean isSelectAll;
    private List<ClassChapter> classChapters = new ArrayList<ClassChapter>();//保存查询到的下载好的章节
    /**
     * Maps a download's vod id to its Lesson row, giving each list row its course order and name.
     */
    private Map<String, Lesson> lessonMap = new HashMap<String, Lesson>();
    /**
     * Entry i holds the finished downloads of classChapters entry i; both lists are built together
     * and must stay the same length.
     */
    private List<List<DownLivingInfo>> infoList = new ArrayList<List<DownLivingInfo>>(); //提供存储每一章节下的已下载的课
    private String functionString;
    /**
     * Loaded in initView by primary key classId; stays null when no row exists or the query fails,
     * which leaves the title unset and skips the analytics event.
     */
    Classes classes = null;
    String skuName;
    /**
     * Handles result type 1: with state 0 it takes the first "resInfo" element as a list of
     * Classes and opens the chooser screen on a match, otherwise it shows a no-permission toast.
     */
    private Handler serverHandler = new ResultListener() {

        @Override
        public void onSuccess(int type, Bundle datas) {
            super.onSuccess(type, datas);
            // Only state 0 is processed; any other state falls through to the break without a
            // message.
            int state = datas.getInt("state");
            switch (type) {

                case 1:
                    if (state == 0) {

                        ArrayList<?> resInfo = datas.getParcelableArrayList("resInfo");
                        if (resInfo != null && resInfo.get(0) != null) {
                            List<Classes> lists = new ArrayList<Classes>();
                            lists = (List<Classes>) resInfo.get(0);
                            boolean isContain = false;
                            if (lists != null) {
                                for (Classes location : lists) {
                                    // A class matches when its id equals classId or equals the
                                    // loaded class's type id, e.g. classId 7 matches an entry with
                                    // id 7.
                                    if (location.getId() == classId || location.getId() == classes.getClassTypeId()) {
                                        startActivity(new Intent(DownLivingDetailActivity.this, DownLivingChooseActivity_.class).putExtra(DownLivingChooseActivity_.CLASSID, classId));
                                        isContain = true;
                                        break;
                                    }
                                }
                                if (isContain) {
                                    return;
                                }

                                // Reached when the list was scanned and nothing matched.
                                ToastUtils.show(DownLivingDetailActivity.this, "您尚未开通权限", 0);
                            } else {

                                ToastUtils.show(DownLivingDetailActivity.this, "您尚未开通权限", 0);
                            }
                        } else {
                            ToastUtils.show(DownLivingDetailActivity.this, "您尚未开通权限", 0);
                        }

                    }

                    break;


            }
        }

        @Override
        public void onException(int type, String error) {
            super.onException(type, error);
        }

        @Override
        public void onFail(String error) {
            super.onFail(error);
            // Shows the error text passed in by the result listener.
            ToastUtils.show(DownLivingDetailActivity.this, error, 0);
        }

    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.duiaapp_activity_down_detail);
        ctx = this;
        skuId = getIntent().getIntExtra("down_skuId", 0);
        classId = getIntent().getIntExtra("classId", 0);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means downloads finished or removed elsewhere appear when the
        // user returns to this screen.
        try {
            downLivingManager = DownLoadService.getDownlivingManager(getApplicationContext());
            initDetailData(classId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Redraws the list from the lists just rebuilt.
        mDetailAdapter.notifyDataSetChanged();
        // skuName is read later by the header row's analytics parameters.
        skuName = NetworkUtil.getSkuName(skuId);
    }

    /**
     * Sets up the title bar with back, the class name and an edit button; view_right's text is
     * then what view_right() checks to pick the mode.
     */
    private void initTilteView(String name) {
        view_back_ll.setVisibility(View.VISIBLE);

        rl_sort.setVisibility(View.GONE);
        view_back_title.setText(getString(AppResources.StringIds.app_back));
        subject_title.setText(name);
        rl_conversation.setVisibility(View.GONE);
        view_right.setText(getResources().getString(AppResources.StringIds.edit));
        view_right.setVisibility(View.VISIBLE);

    }

    /**
     * Inflates a single tappable row and adds it to the list; initView calls this before
     * setAdapter.
     */
    private void addHeadView() {
        View headView = LayoutInflater.from(this).inflate(AppResources.LayoutIds.duiaapp_view_headvier_detail_cacha, null);
        headView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is sent only when the class record was loaded; with skuName "A" and
                // class number "12" the sku parameter becomes "A + 12".
                if (classes != null) {
                    Map<String,String> eventParams = new HashMap<String,String>();
                    eventParams.put("video_down_class_name", classes.getScheduleName());
                    eventParams.put("video_down_class_sku",skuName + " + " +  classes.getClassNo());
                    eventParams.put("video_down_class_sku+name",skuName + " + " + classes.getScheduleName());
                    MobclickAgent.onEvent(ctx,"video_down_class",eventParams);
                }
                jumpChooseOrNot();
            }
        });
        downchoose_lv.addHeaderView(headView);

    }


    /**
     * Does nothing when classId is 0; with no logged-in account it starts the login action, and
     * otherwise it loads the user's classes and opens the chooser screen for this class only if
     * one of them matches.
     */
    final void jumpChooseOrNot() {
        if (classId != 0) {
            if (ConfigManager.getInstance().getDownAccount() != null) {

                ClassChapterLoader loader = new ClassChapterLoader();
                loader.load(ConfigManager.getInstance().getDownAccount().getUserId(), -1, new ApiCallBack<BaseModle<List<Classes>>>(ctx) {
                    // Exceptions and failures are ignored here, so the user sees no message in
                    // those cases.
                    @Override
                    public void onException() {

                    }

                    @Override
                    public void onSuccess(BaseModle<List<Classes>> classesModle) {
                        if (classesModle != null) {
                            List<Classes> classes = classesModle.getResInfo();

                            if (classes != null) {
                                for (Classes location : classes) {
                                    // Matches on getClassesId against classId or the loaded
                                    // class's type id, checking first that the loaded class is not
                                    // null.
                                    if (location.getClassesId() == classId || (DownLivingDetailActivity.this.classes != null && location.getClassesId() == DownLivingDetailActivity.this.classes.getClassTypeId())) {
                                        startActivity(new Intent(DownLivingDetailActivity.this, DownLivingChooseActivity_.class).putExtra(DownLivingChooseActivity_.CLASSID, classId));
                                        return;
                                    }
                                }
                                ToastUtils.show(DownLivingDetailActivity.this, "您尚未开通权限", 0);
                            } else {
                                ToastUtils.show(DownLivingDetailActivity.this, "您尚未开通权限", 0);
                            }

                        } else {
                            ToastUtils.show(DownLivingDetailActivity.this, "您尚未开通权限", 0);
                        }
                    }

                    @Override
                    public void onFailure() {

                    }
                });

            } else {
                // Implicit intent resolved by its action string.
                startActivity(new Intent("com.app.login"));
            }
        }
    }

    /**
     * Hides the edit bar, creates the adapter, adds the header row before setAdapter and loads the
     * class record by classId; a DbException leaves classes null and the title unset.
     */
    private void initView() {
        cacha_complite_edit_rl.setVisibility(View.GONE);
        mDetailAdapter = new CachaDetailAdapter(this);
        addHeadView();
        downchoose_lv.setAdapter(mDetailAdapter);
        try {
            classes = DbManagerProvider.getDbUtils().findById(Classes.class, classId);

        } catch (DbException e) {
            e.printStackTrace();
        }
        if (classes != null) {
            initTilteView(classes.getScheduleName());
        }

    }


    /**
     * Clears both lists, queries every chapter of the class and asks the manager for each
     * chapter's finished downloads. A chapter with at least one download is appended to
     * classChapters and its list to infoList, so both keep the same indices. For example, with
     * chapters 1, 2 and 3 where only chapter 2 has nothing finished, both lists end up with two
     * entries, for chapters 1 and 3.
     */
    private void initDetailData(int classId) throws FileNotFoundException {
        LogUtils.e("classdetail---classId--->>" + classId);
        classChapters.clear();
        infoList.clear();
        if (classId != 0) {
            try {
                List<ClassChapter> classchapters = DbManagerProvider.getDbUtils().findAll(Selector.from(ClassChapter.class).where("classId", "=", classId));
                LogUtils.e("classchapters----list--size--->>" + classchapters.toString());

                List<ClassChapter> deleteList = new ArrayList<ClassChapter>();

                for (ClassChapter classChapter : classchapters) {
                    List<DownLivingInfo> downedInfo = downLivingManager.getFinishListByChapterId(classChapter.getId(), classId);

                    if (downedInfo != null && downedInfo.size() != 0) {
                        classChapters.add(classChapter);
                        for (int num = 0; num < downedInfo.size(); num++) {
                            DownLivingInfo info = downedInfo.get(num);
                            // Finds the Lesson whose class, chapter and video fields match the
                            // download's class id, chapter id and vod id.
                            Lesson downedLesson = DbManagerProvider.getDbUtils().findFirst(Selector.from(Lesson.class).where("classId", "=", info.getClassId()).and("chapterId", "=", info.getChapterId()).and("video", "=", info.getVodId()));
                            if (downedLesson != null) {
                                    lessonMap.put(info.getVodId(), downedLesson);
                            }
                        }

                        LogUtils.e("livingdetail----search--lesson--by--chapterId---.size----->>" + lessonMap.size());
                        infoList.add(downedInfo);
                    } else {
                        deleteList.add(classChapter);
                    }
                }
                LogUtils.e("deleteList----size--->>" + deleteList.size());

                classChapters.removeAll(deleteList);

                LogUtils.e("classchapters--size--->>" + classChapters.size());
                // Redraws the list after both lists have been rebuilt.
                mDetailAdapter.notifyDataSetChanged();
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }


    @Click
    public void view_back_ll() {
        onBackPressed();
    }

    @Click
    public void view_right() {
        // The current button text is the mode flag: "edit" enters edit mode, and any other text,
        // which updateToEditView sets to cancel, leaves it.
        if (view_right.getText().equals(getResources().getString(AppResources.StringIds.edit))) {
            updateToEditView();
        } else {
            updateToNotEdit();
        }
    }


    @Click
    public void cacha_action_all_choose() {
        // The label decides the action: while it reads all-choose a tap selects everything and
        // relabels it cancel, and otherwise it clears everything.
        if (cacha_action_all_choose.getText().equals(getResources().getString(AppResources.StringIds.all_choose))) {
            cacha_action_all_choose.setText(getResources().getString(AppResources.StringIds.cancel));
            operatorList(CHOOSEACTION);
        } else {
            cacha_action_all_choose.setText(getResources().getString(AppResources.StringIds.all_choose));
            operatorList(CANCLEACTION);
        }
    }

    @Click
    public void cacha_action_delete() {
        // count is the number of selected items; with none selected a toast asks the user to
        // choose something first.
        if (count == 0) {
            ToastUtils.show(ctx, "你还没有选择要删除的内容", 0);
        } else {
            operatorList(DELETEACTION);
        }
    }

    /**
     * Shows the bottom edit bar and runs EDIT so that count and isSelectAll reflect flags that are
     * already set.
     */
    private void updateToEditView() {
        isEdit = true;
        view_right.setText(getResources().getString(AppResources.StringIds.cancel));
        cacha_complite_edit_rl.setVisibility(View.VISIBLE);
        operatorList(EDIT);
        mDetailAdapter.notifyDataSetChanged();

    }

    /**
     * Hides the edit bar and clears every selection flag through CANCLEACTION.
     */
    private void updateToNotEdit() {
        isEdit = false;
        view_right.setText(getResources().getString(AppResources.StringIds.edit));
        cacha_complite_edit_rl.setVisibility(View.GONE);
        operatorList(CANCLEACTION);
        mDetailAdapter.notifyDataSetChanged();
    }

    int count;

    /**
     * Sums the sizes of all chapter lists; with chapters of 3 and 2 items it returns 5, the upper
     * bound for count.
     */
    private int getDownedTotal() {
        int total = 0;
        for (List<DownLivingInfo> downedInfo : infoList) {
            if (downedInfo != null) {
                total += downedInfo.size();
            }
        }
        return total;
    }

    /**
     * Applies the action to the items in infoList and then always rebuilds the lists through
     * initDetailData.
     */
    public void operatorList(int action) {

        switch (action) {
            case CHOOSEACTION:
                // count becomes the total item count, e.g. 3 + 2 = 5 for two chapters.
                count = 0;
                for (List<DownLivingInfo> downedInfo : infoList) {
                    if (downedInfo != null) {
                        for (DownLivingInfo info : downedInfo) {
                            info.setToBeDelete(true);
                        }
                        isSelectAll = true;
                        count += downedInfo.size();
                    }

                }
                break;

            case CANCLEACTION:
                for (List<DownLivingInfo> downedInfo : infoList) {
                    if (downedInfo != null) {
                        for (DownLivingInfo info : downedInfo) {
                            info.setToBeDelete(false);
                        }
                        isSelectAll = false;
                        count = 0;
                    }
                }
                break;

            case DELETEACTION:

                // Walks by index because items and chapters are removed during the loop.
                for (int i = 0; i < infoList.size(); i++) {
                    List<DownLivingInfo> downFinish = infoList.get(i);

                    if (downFinish != null) {

                        for (int j = 0; j < downFinish.size(); j++) {

                            if (downFinish.get(j).isToBeDelete()) {

                                // The item is deleted from storage and history before it leaves
                                // the list, while its data is still at hand.
                                deleteItem(downFinish.get(j));

                                downFinish.remove(j);

                                // Stepping back keeps the loop from skipping the item that moved
                                // into slot j; flags [T, T, F] remove index 0 twice and then keep
                                // F.
                                j--;
                            }
                        }

                        // An emptied chapter is removed at the same index from both lists so they
                        // stay aligned, and i steps back for the same reason as j.
                        if (downFinish.size() == 0) {
                            //del classchapter by the sameposition
                            classChapters.remove(i);

                            infoList.remove(i);

                            i--;
                        }
                    }
                }

                break;

            case EDIT:

                // Adds up flagged items across chapters and sets isSelectAll once the running
                // count reaches the current chapter's size; with chapters [2, 3] and both items of
                // the first flagged, count 2 >= 2 sets it.
                for (List<DownLivingInfo> downLivingInfoList : infoList) {
                    if (downLivingInfoList != null) {
                        for (DownLivingInfo info : downLivingInfoList) {
                            if (info.isToBeDelete()) {
                                count++;
                            }
                        }
                        if (count >= downLivingInfoList.size()) {
                            isSelectAll = true;
                        }
                    }
                }

                break;
            default:
                break;
        }

        // Reloads the data after every action; a FileNotFoundException is only printed.
        try {
            initDetailData(classId);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the app function string of the first CourseSKU whose dicCode equals tag, or null
     * when none exists or the query fails.
     */
    private String getSKUFunctionString(String tag) {
        try {
            CourseSKU course = (CourseSKU) DbManagerProvider.getDbUtils().findFirst(Selector.from(CourseSKU.class).where("dicCode", "=", tag));
            if (course != null) {

                return course.getAppFunctionSp();
            }

        } catch (DbException e) {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Gives one list row per chapter with a sticky header showing the chapter's name and order;
     * each row holds a nested list bound to that chapter's entry in infoList.
     */
    public class CachaDetailAdapter extends BaseAdapter implements StickyListHeadersAdapter {
        /**
         * 上下文
         **/
        private Context mContext;
        /**
         * Once a header for a chapter with order 0 has been drawn, this stays true and every later
         * header adds 1, so order 0 shows as "1" and order 1 as "2".
         */
        private boolean addOne = false;
        /**
         * 视图装载器
         **/
        private LayoutInflater mInflater;

        /**
         * 构造器
         *
         * @param context 上下文
         */
        public CachaDetailAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }


        @Override
        public View getHeaderView(int i, View view, ViewGroup viewGroup) {

            if (view == null) {
                view = mInflater.inflate(AppResources.LayoutIds.duiaapp_item_chapter_down, viewGroup, false);
            }
            TextView chapterTitle = (TextView) ViewFinder.find(view, AppResources.ViewIds.frag_chapter_title);
            TextView chapterOrder = (TextView) ViewFinder.find(view, AppResources.ViewIds.frag_chapter_order);
            ClassChapter classChapter = classChapters.get(i);
            chapterTitle.setText(classChapter.getChapterName());
            //小章自适应
            if (classChapter.getChapterOrder() == 0) {
                addOne = true;
            }
            chapterOrder.setText((classChapter.getChapterOrder() + (addOne ? 1 : 0)) + "");
            return view;
        }


        @Override
        public long getHeaderId(int i) {
            // Using the position as the header id gives every chapter its own header.
            return i;
        }

        @Override
        public int getCount() {
            // The row count comes from classChapters while getView reads infoList, so the two
            // lists must be the same length.
            return classChapters.size();
        }

        @Override
        public Object getItem(int i) {
            return classChapters.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = mInflater.inflate(AppResources.LayoutIds.view_swipemenulistview, viewGroup, false);
            }

            ScrollViewChildListView lecture_lv = (ScrollViewChildListView) ViewFinder.find(view, AppResources.ViewIds.chapter_lv);

            List<DownLivingInfo> info = infoList.get(i);
            // A fresh child adapter on every bind makes the rows reflect the current flags and the
            // edit mode.
            MyLectureAdapter lectureAdapter = new MyLectureAdapter(mContext, info);
            lecture_lv.setAdapter(lectureAdapter);
            return view;
        }
    }


    /**
     * Lists the downloads of one chapter; the rows read and change the activity's shared isEdit,
     * count, isSelectAll and lessonMap.
     */
    class MyLectureAdapter extends BaseAdapter {
        private Context mContext;
        List<DownLivingInfo> infoList;

        public MyLectureAdapter(Context context, List<DownLivingInfo> info) {
            mContext = context;
            this.infoList = info;
        }

        @Override
        public int getCount() {
            return infoList.size();
        }

        @Override
        public Object getItem(int i) {
            return infoList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {
                view = LayoutInflater.from(ctx).inflate(AppResources.LayoutIds.duiaapp_item_lecture_content, null);

            }
            final TextView lecturTitle = (TextView) ViewFinder.find(view, AppResources.ViewIds.frag_lecture_title);
            final TextView lecturOrder = (TextView) ViewFinder.find(view, AppResources.ViewIds.frag_lecture_j);
            final ImageView lecture_play_rl = (ImageView) ViewFinder.find(view, AppResources.ViewIds.frag_lecture_play_img);
            final ImageView delete = (ImageView) ViewFinder.find(view, AppResources.ViewIds.frag_lecture_delelte);
            final ImageView editView = (ImageView) ViewFinder.find(view, AppResources.ViewIds.edit_view);
            // Every visual state is reset first because a recycled row may still show a different
            // item's state.
            lecture_play_rl.setEnabled(false);
            lecturOrder.setTextColor(Color.GRAY);
            lecturTitle.setTextColor(Color.GRAY);
            delete.setVisibility(View.GONE);
            editView.setVisibility(View.GONE);
            editView.setEnabled(false);
            final DownLivingInfo item = (DownLivingInfo) getItem(i);
            final Lesson lesson = lessonMap.get(item.getVodId());
            HistoryRecord historyRecord = null;
            try {
                // Looks up the playback history by the file path; a lesson watched to the end,
                // where progress equals duration, gets highlighted.
                historyRecord = RecordHistoryUtils.getHistoryRecord(mContext, item.getPlayUrl());
            } catch (DbException e) {
                e.printStackTrace();
            }
            if (historyRecord != null) {
                if (historyRecord.getProgress() == historyRecord.getDuration()) {
                    updateColorView(lecture_play_rl, lecturOrder, lecturTitle);
                }
            }
            // Order and name come from the Lesson found through the vod id in initDetailData.
            if (lesson != null) {
                lecturOrder.setText(String.valueOf(lesson.getCourseOrder()));
                lecturTitle.setText(lesson.getCourseName());
            }
            // In edit mode the mark is shown, and its enabled state shows whether the item is
            // selected.
            if (isEdit) {
                editView.setVisibility(View.VISIBLE);
                if (item.isToBeDelete()) {
                    editView.setEnabled(true);
                } else {
                    editView.setEnabled(false);
                }
            } else {
                editView.setVisibility(View.GONE);

            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In edit mode a tap toggles the item's flag and updates count and the
                    // all-choose label; outside edit mode it plays the lesson.
                    if (isEdit) {
                        if (item.isToBeDelete()) {
                            editView.setEnabled(false);
                            item.setToBeDelete(false);
                            // count is kept between 0 and the total number of downloaded items.
                            // The all-choose label switches back to "all choose" as soon as one item
                            // is deselected.
                            count--;
                            if (count < 0) {
                                count = 0;
                            }
                            if (isSelectAll) {
                                isSelectAll = false;
                                cacha_action_all_choose.setText(getResources().getString(AppResources.StringIds.all_choose));
                            }
                        } else {
                            editView.setEnabled(true);
                            item.setToBeDelete(true);
                            count++;
                            // Selecting every item in all chapters switches the all-choose label
                            // to "cancel" and marks the selection as complete.
                            int total = getDownedTotal();
                            // count is capped at the total; with 5 items in all, selecting the
                            // fifth gives count 5, and the label turns to cancel.
                            if (count > total) {
                                count = total;
                            }

                            if (count >= total && !isSelectAll) {
                                isSelectAll = true;
                                cacha_action_all_choose.setText(getResources().getString(AppResources.StringIds.cancel));
                            }
                        }
                    } else {
                        startRecordPlayActivity(item);
                    }
                }
            });
            return view;
        }

        /**
         * Enables the play icon and tints the order and title text in a fixed colour to mark a
         * fully watched lesson.
         */
        public void updateColorView(ImageView lecture_play_rl, TextView lecturOrder, TextView lecturTitle) {
            lecture_play_rl.setEnabled(true);
            lecturOrder.setTextColor(0xff3fb47b);
            lecturTitle.setTextColor(0xff3fb47b);
        }
    }

    /**
     * Plays the stored path if the file exists. Otherwise it swaps FileUtils.FINISH_FLAG with
     * UNFINISH_FLAG (or the reverse), then tries the swapped path with "_finish" removed, and
     * plays the first of these that exists. When none exists it shows a toast asking the user to
     * check the SD card.
     */
    public void startRecordPlayActivity(DownLivingInfo info) {
        //首先判断文件是否存在
        File file = new File(info.getPlayUrl());
        if (file == null || !file.exists()) {
            String playUrl = info.getPlayUrl();
            String playUrlOther;
            if (playUrl.contains(FileUtils.FINISH_FLAG)) {
                playUrlOther = playUrl.replace(FileUtils.FINISH_FLAG, FileUtils.UNFINISH_FLAG);
            } else {
                playUrlOther = playUrl.replace(FileUtils.UNFINISH_FLAG, FileUtils.FINISH_FLAG);
            }
            File swappedFile = new File(playUrlOther);
            if (swappedFile == null || !swappedFile.exists()) {
                // Last attempt: the swapped path with the literal "_finish" removed.
                playUrlOther = playUrlOther.replace("_finish", "");
                File strippedFile = new File(playUrlOther);
                if (strippedFile == null || !strippedFile.exists()) {
                    ToastUtils.show(ctx, "课程未找到，请检查SD卡", 0);
                } else {
                    // Saves the path that was found on the item so the player opens that file.
                    info.setPlayUrl(playUrlOther);
                    RecordPlayer.play(ctx, info);
                }
            } else {
                info.setPlayUrl(playUrlOther);
                RecordPlayer.play(ctx, info);
            }
        } else {
            RecordPlayer.play(ctx, info);
        }

    }

    /**
     * Removes the finished download through the manager instance, then deletes the watch history
     * stored under the same play path.
     */
    private void deleteItem(DownLivingInfo info) {
        if (info != null) {
            DownLivingManager.getInstanceManager(this).deleteFinishDownload(info);
        }
        try {
            RecordHistoryUtils.deleteHistoryRecord(ctx, info.getPlayUrl());
        } catch (DbException e) {
            e.printStackTrace();
        }
    }


}
