/*
 * Shows one class's schedule as an expandable list of chapters and lessons, with an optional
 * progress header, and sends lesson taps to the right player or textbook viewer. initData resolves
 * the class record and decides whether the header is shown, afterInitView attaches a header to the
 * list found in initView, and loadData builds the adapter and asks SchedulePresenter for data. The
 * presenter answers through the ScheduleView callbacks, which refill the shared chapterList,
 * textDownMap and videoRecordMap in place and redraw the adapter. EventBus subscribers handle row
 * clicks, courseware download changes and record refreshes, and the jump methods pack class,
 * lesson and user data into launch beans.
 */
package com.evdanix.duia_timetable.activity.schedule.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.duia_offline.OfflineClass;
import com.evdanix.duia_offline.OfflineManager;
import com.evdanix.duia_timetable.R;
import com.evdanix.duia_timetable.activity.schedule.adapter.ScheduleAdapter;
import com.evdanix.duia_timetable.activity.schedule.other.ItemClickEvent;
import com.evdanix.duia_timetable.activity.schedule.other.ProgressRing;
import com.evdanix.duia_timetable.activity.schedule.other.ScheduleHelper;
import com.evdanix.duia_timetable.activity.schedule.other.ScheduleRecordEvent;
import com.evdanix.duia_timetable.activity.schedule.other.TextbookOpener;
import com.evdanix.duia_timetable.activity.schedule.presenter.SchedulePresenter;
import com.evdanix.duia_timetable.entity.ChapterBean;
import com.evdanix.duia_timetable.entity.StudyProgressBean;
import com.evdanix.duia_timetable.entity.TempMNVodBean;
import com.evdanix.duia_timetable.event.EventRecordRefreshMsg;
import com.evdanix.duia_timetable.helper.CourseRecordUploader;
import com.evdanix.duia_timetable.helper.LessonHelper;
import com.evdanix.duia_timetable.model.Lesson;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.duia_timetable.upgrade.ClassUpgrader;
import com.evdanix.duiadown.DuiaDownManager;
import com.evdanix.library.util.NetworkUtils;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.CoursewareDownloadEvent;
import com.evdanix.textdown.manager.TextDownDbHelper;
import com.evdanix.textdown.manager.TextDownManager;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.BackButtonClickConsumer;
import com.evdanix.tool_core.helper.ContextProvider;
import com.evdanix.tool_core.helper.ExitDialogListener;
import com.evdanix.tool_core.helper.Grade2ClickConsumer;
import com.evdanix.tool_core.helper.PromptHelper;
import com.evdanix.tool_core.helper.ServerTimeHelper;
import com.evdanix.tool_core.helper.ViewHelper;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.TimeUtils;
import com.evdanix.tool_core.utils.ToolUtils;
import com.evdanix.tool_core.view.PromptView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;

import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Most state hinges on offlineClass: when initData cannot resolve it, the activity is finished and
 * presenter stays null, and the null checks on presenter in loadData, onResume, onDetach and
 * refreshRecord(ScheduleRecordEvent) guard that case.
 */
public class CourseFragment extends DFragment implements ScheduleView {

    private String className;
    private String courseName;
    private int studentId;
    private int classId;
    private int skuId;
    private int classType;
    /**
     * Class record read by the header and every launch method; resolved once in initData and, for
     * a sit-in, rewritten to carry this fragment's classId and the sit-in flag.
     */
    OfflineClass offlineClass;
    private String classNo;
    private ExpandableListView expandableListView;
    private ScheduleAdapter scheduleAdapter;
    private SchedulePresenter presenter;
    TextDownBeanDao textDownDao;
    TextDownManager textDownManager;
    private ProgressRing teacherProgressRing;
    private ProgressRing mineProgressRing;
    private ProgressRing classProgressRing;
    private TextView teacherPercentText;
    private TextView minePercentText;
    private TextView classPercentText;
    private TextView examButton;
    private RelativeLayout haveDateLayout;
    private RelativeLayout noDateLayout;
    private TextView notBeginDateText;
    private TextView notBeginTimeText;
    private RelativeLayout notBeginLayout;
    private TextView recentRecordText;

    /**
     * True only for a class that is not a sit-in, whose courseMode is not 1 and whose type is not
     * 3. The header views below are looked up only when it is true, and each call site that writes
     * them or asks the presenter for study progress checks it first, so they stay null otherwise.
     */
    private boolean showProgressHeader = false;
    private SimpleDraweeView downShowView;
    /**
     * Read from the isSitInOnLesson argument; a sit-in loads its own schedule, marks lessons with
     * buy 1, and launches players with the sit-in flags.
     */
    boolean isSitIn = false;
    private TextView playTypeText;
    private TextView livingPlayTypeText;
    private TextView videoPlayTypeText;
    private PromptView promptView;
    /**
     * The list and the two maps are handed to the adapter once in loadData; afterwards the
     * fragment only clears and refills them, never reassigns them, and then calls
     * notifyDataSetChanged.
     */
    private List<ChapterBean> chapterList = new ArrayList<>();
    /**
     * Viewing records keyed by an Integer id, refilled by showVideoRecords only when the presenter
     * returns a non-empty map.
     */
    private Map<Integer, VideoRecordingBean> videoRecordMap = new HashMap<>();
    /**
     * Textbook download entries keyed by lesson id, as openTextbook looks them up with
     * lesson.getId().
     */
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();
    /**
     * Copied from the class record; a value of 1 turns the progress header off.
     */
    private int courseMode = 0;

    @Override
    public int getLayoutId() {
        return R.layout.kb_fragment_banji_course;
    }

    @Override
    public void initData() {
        // Missing arguments fall back to 0 and false, so a bundle without classId leads to the
        // activity being finished further down.
        classId = getArguments().getInt("classId", 0);
        isSitIn = getArguments().getBoolean("isSitInOnLesson", false);
        // A sit-in class borrows the main class's offline record, then takes this class's id and
        // the sit-in flag. It becomes the current class and is saved as JSON under the sit-in id,
        // so it can be restored later by classId. If the main class is not found, these steps are
        // skipped and the fallbacks below apply.
        if (isSitIn) {
            int mainClassId = getArguments().getInt("main_classId", 0);
            offlineClass = OfflineManager.getInstance().getProvider().getOfflineClass(mainClassId);
            if (offlineClass != null) {
                offlineClass.setClassId(classId);
                offlineClass.setSitIn(true);
                OfflineManager.getInstance().setCurrentClass(offlineClass);
                PromptHelper.saveClassJson(new Gson().toJson(offlineClass), offlineClass.getClassId());
            }
        } else {
            offlineClass = OfflineManager.getInstance().getProvider().getOfflineClass(classId);
        }
        // Lookup order: the provider by id (the main class id for a sit-in), then the manager's
        // current class, then the JSON saved by PromptHelper under this classId; the first
        // non-null result wins.
        if (offlineClass == null) {
            offlineClass = OfflineManager.getInstance().getCurrentClass();
        }
        //从保存的 JSON 中恢复班级信息
        if (offlineClass == null && ToolUtils.isNotEmpty(PromptHelper.readClassJson(classId))) {
            offlineClass = new Gson().fromJson(PromptHelper.readClassJson(classId), OfflineClass.class);
            // A record restored from JSON becomes the current class, as the sit-in path does.
            OfflineManager.getInstance().setCurrentClass(offlineClass);
        }

        if (offlineClass == null) {
            BackButtonClickConsumer.showToast("数据异常");
            getActivity().finish();
        } else {
            // These copies are what the textbook opener, upgrade and launch code read later, so
            // they reflect the record as it was at initData time.
            classType = offlineClass.getClassTypeId();
            className = offlineClass.getClassName();
            courseName = offlineClass.getCourseName();
            classNo = offlineClass.getClassNo();
            skuId = offlineClass.getSkuId();
            courseMode = offlineClass.getCourseMode();
            // studentId stays 0 when the provider or its user info is missing, and that 0 is then
            // passed to the presenter and the players.
            if (OfflineManager.getInstance().getProvider() != null && OfflineManager.getInstance().getProvider().getUserInfo() != null) {
                studentId = OfflineManager.getInstance().getProvider().getUserInfo().getStudentId();
            }
            // finish() does not return from this method, so for classId 0 the header flag and
            // presenter are still set below.
            if (classId <= 0) {
                getActivity().finish();
            }
            if (isSitIn || courseMode == 1 || offlineClass.getType() == 3)
                //试听、courseMode 为 1 或类型为 3 时不显示进度头部
                showProgressHeader = false;
            else
                showProgressHeader = true;
            presenter = new SchedulePresenter(this);
        }
    }

    @Override
    public void initView(View view, Bundle bundle) {
        // afterInitView and loadData both use this list, so it must be found here before they run.
        expandableListView = (ExpandableListView) FBIF(R.id.elv_schedule);

        initLoadingLayout(R.id.loading_layout);

    }

    @Override
    public void afterInitView(View view, Bundle bundle) {
        // Classes of type 3, and the no-class case, skip the fragment's own header and use one
        // from the activity if it implements HeaderProvider; other classes always get the inflated
        // header, but its views are wired only when showProgressHeader is true.
        if (offlineClass != null && offlineClass.getType() != 3) {
            // Inflating with the list as parent and attachToRoot false gives the header the list's
            // layout params without attaching it, so addHeaderView adds it only once.
            View headView = LayoutInflater.from(getActivity()).inflate(R.layout.kb_view_schedule_headview, expandableListView, false);
            expandableListView.addHeaderView(headView);
            if (showProgressHeader) {
                initHeadView(headView);
            }
        } else {//使用 Activity 提供的头部
            if (getActivity() instanceof HeaderProvider) {
                HeaderProvider headerProvider = (HeaderProvider) getActivity();
                View view1 = headerProvider.getHeaderView();
                if (view1 != null) {
                    expandableListView.addHeaderView(view1);
                    headerProvider.bindHeaderView(view1);
                }
            }
        }
    }

    @Override
    public void loadData() {
        // The textbook DAO and manager are fetched here, so the download event handler and
        // openTextbook rely on loadData having run first.
        textDownDao = TextDownDbHelper.getInstance().getDaoSession().getTextDownBeanDao();
        textDownManager = TextDownManager.getInstance();
        // The adapter is set before the presenter check, so the list has an adapter even when no
        // class was resolved.
        scheduleAdapter = new ScheduleAdapter(chapterList, textDownMap,videoRecordMap, isSitIn);
        expandableListView.setAdapter(scheduleAdapter);
        if (presenter == null)
            return;
        // A sit-in requests only its own schedule; a regular class requests both the schedule and
        // the video state.
        if (isSitIn)
            presenter.loadSitInSchedule(classId);
        else {
            presenter.loadSchedule(classId);
            presenter.loadVideoState(classId, studentId);
        }
        if (showProgressHeader)
            presenter.loadStudyProgress(studentId, classId);
    }

    /**
     * Called only when showProgressHeader is true; leaves the have-date layout visible until
     * showStudyProgress decides otherwise.
     */
    private void initHeadView(View headView) {
        teacherProgressRing = (ProgressRing) headView.findViewById(R.id.progress_teacher);
        mineProgressRing = (ProgressRing) headView.findViewById(R.id.progress_mine);
        classProgressRing = (ProgressRing) headView.findViewById(R.id.progress_class);

        teacherPercentText = (TextView) headView.findViewById(R.id.tv_teacher_percent);
        minePercentText = (TextView) headView.findViewById(R.id.tv_mine_percent);
        classPercentText = (TextView) headView.findViewById(R.id.tv_class_percent);

        examButton = (TextView) headView.findViewById(R.id.tv_exam);
        haveDateLayout = (RelativeLayout) headView.findViewById(R.id.rl_have_date_layout);
        noDateLayout = (RelativeLayout) headView.findViewById(R.id.rl_no_date_layout);
        examButton.setBackground(
                ToolUtils.createShape(5, 0, R.color.cl_47c88a, R.color.cl_47c88a));

        notBeginDateText = (TextView) headView.findViewById(R.id.tv_notbegin_date);
        notBeginTimeText = (TextView) headView.findViewById(R.id.tv_notbegin_time);
        notBeginLayout = (RelativeLayout) headView.findViewById(R.id.rl_notbegin_layout);
        notBeginLayout.setBackground(
                ToolUtils.createShape(5, 1, R.color.cl_47c88a, R.color.cl_ffffff));
        downShowView = (SimpleDraweeView) headView.findViewById(R.id.sdv_downShow);
        ExitDialogListener.setImage(downShowView, R.drawable.kb_v3_0_schedule_showdown);
        recentRecordText = (TextView) headView.findViewById(R.id.tv_top_record);

        haveDateLayout.setVisibility(View.VISIBLE);
        playTypeText = (TextView) headView.findViewById(R.id.tv_paly_type);
        livingPlayTypeText = (TextView) headView.findViewById(R.id.tv_paly_type_living);
        videoPlayTypeText = (TextView) headView.findViewById(R.id.tv_paly_type_video);
        promptView = (PromptView) headView.findViewById(R.id.view_prompt);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(ItemClickEvent event) {
        // Runs on the main thread with priority 1, so among subscribers on the same delivery
        // thread it receives ItemClickEvent before lower-priority ones.
        int viewId = event.getViewId();
        //购买点击
        if (viewId == R.id.rl_need_buy) {
            ChapterBean bean = event.getChapter();
            if (bean != null) {
                // The activity is finished right after, whatever upgradeClassType did, including
                // when it only showed a toast for no network or pay type 1.
                upgradeClassType("" + bean.getChapterId());
                getActivity().finish();
            }
        } else {
            Lesson lesson = event.getLesson();
            if (lesson != null) {
                if (viewId == R.id.ll_course_textbook) {//点击教材
                    openTextbook(lesson);
                } else if (viewId == R.id.ll_right || viewId == R.id.rl_content_layout) {//播放视频
                    // Routing: type 99 goes to the local video player; otherwise state 1 goes to
                    // the live room and state 2 to playback, and any other state does nothing.
                    // Among state-1 lessons, only a small-class lesson whose class type is
                    // INTERVIEW_CLASS goes to jumpToMnVod.
                    if (lesson.getType() == 99) {
                        openVideoPlayer(lesson);
                    } else if (lesson.getState() == 1) {//直播
                        if (LessonHelper.isSmallClass(lesson)) {
                            if ("INTERVIEW_CLASS".equals(lesson.getClassType()))
                                jumpToMnVod(isSitIn, lesson);
                            else
                                jumpToLivingVod(lesson);
                        } else {
                            jumpToLivingVod(lesson);
                        }
                    } else if (lesson.getState() == 2) {
                        jumpToLivingPlayback(lesson);
                    }
                }
            }
        }
    }

    @Subscribe
    public void onEvent(CoursewareDownloadEvent event) {
        if (event != null && event.getType() == 0) {
            // The flag starts false for each event and is set by any entry that changed, so the
            // adapter is redrawn at most once per event.
            boolean isUpdateSperilog = false;
            // Every cached textbook entry whose file path the download manager no longer knows is
            // marked with status 1 and saved. The adapter is redrawn only if at least one entry
            // changed.
            for (long i : textDownMap.keySet()) {
                if (textDownManager.find(textDownMap.get(i).getFilePath()) == null) {//不存在
                    textDownMap.get(i).setStatus(1);
                    textDownDao.update(textDownMap.get(i));
                    isUpdateSperilog = true;
                }
            }
            if (isUpdateSperilog)
                scheduleAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showStudyProgress(StudyProgressBean studyProgressBean) {
        // Each call starts from the have-date layout, so a result with data undoes an earlier
        // no-date view.
        haveDateLayout.setVisibility(View.VISIBLE);
        noDateLayout.setVisibility(View.GONE);
        // Example with a null result: a class that started before the server time shows all three
        // rings at 0%, while one that starts later hides the rings and shows the no-date layout.
        if (studyProgressBean != null) {
            teacherProgressRing.setProgress(studyProgressBean.getTeacherProgress());
            teacherPercentText.setText(studyProgressBean.getTeacherProgress() + "%");
            mineProgressRing.setProgress(studyProgressBean.getMyAvgProgress());
            minePercentText.setText(studyProgressBean.getMyAvgProgress() + "%");
            classProgressRing.setProgress(studyProgressBean.getClassAvgProgress());
            classPercentText.setText(studyProgressBean.getClassAvgProgress() + "%");
        } else {
            //开课时间早于当前时间
            if (offlineClass.getStartDate() < ServerTimeHelper.getServerTime()) {
                teacherProgressRing.setProgress(0);
                teacherPercentText.setText("0%");
                mineProgressRing.setProgress(0);
                minePercentText.setText("0%");
                classProgressRing.setProgress(0);
                classPercentText.setText("0%");
            } else {
                haveDateLayout.setVisibility(View.GONE);
                noDateLayout.setVisibility(View.VISIBLE);
            }
        }

    }

    private void openVideoPlayer(Lesson lesson) {
        int lastProgress = 0;
        int lastMaxProgress = 0;
        boolean isFinish = false;
        String lectureId = lesson.getLectureId();
        int lastVideoLength = TimeUtils.toSeconds(lesson.getVideo_videoLength());
        String player_type = lesson.getVideo_player_type();
        //获取上次播放记录
        VideoRecordingBean recordingBean = CourseRecordUploader.getInstance().getRecord(lesson.getClassId(),
                lesson.getId(), studentId);
        if (recordingBean != null) {
            lastProgress = recordingBean.getProgress();
            lastMaxProgress = recordingBean.getMaxProgress();
            // Finished means the furthest point reached equals the full length: with a length of
            // 1800 seconds, a max progress of 1800 gives isFinish 1 and 1799 gives 0; with no
            // record both progress values and isFinish stay 0.
            if (lastMaxProgress == lastVideoLength) {
                isFinish = true;//已经播放完毕
            }
        }
        // The player is reached through an implicit intent on a landvideo URI built from this
        // app's package name, carrying the last record so it can resume.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("landvideo://" + getActivity().getPackageName() + ".duiavideo"));
        intent.putExtra("studentId", studentId);
        intent.putExtra("userId", OfflineManager.getInstance().getProvider().getUserId());
        intent.putExtra("classId", lesson.getClassId());
        intent.putExtra("courseId", lesson.getId().intValue());
        if (isSitIn) {
            intent.putExtra("type", 2);//2:试听
        } else {
            intent.putExtra("type", 1);//1:普通
        }
        intent.putExtra("courseName", lesson.getCourseName());
        intent.putExtra("chapterName", lesson.getChapterName());
        intent.putExtra("lastVideoLength", lastVideoLength);
        intent.putExtra("watchProgress", lastProgress);
        intent.putExtra("lastMaxProgress", lastMaxProgress);
        intent.putExtra("isFinish", isFinish ? 1 : 0);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("player_type", player_type);

        //已下载时播放本地文件
        if (400 == lesson.getDown_state()) {
            intent.putExtra("videoPath", lesson.getFilePath());
            intent.putExtra("isCacheVideo", true);
        }
        // The click is recorded just before the player starts, as the other launch methods also
        // do.
        PromptHelper.recordClick(lesson.getClassId(), lesson.getId().intValue());
        startActivity(intent);
    }

    private void jumpToMnVod(boolean isSitIn, Lesson lesson) {
        // With no provider nothing happens at all, not even the click record or tracking.
        if (OfflineManager.getInstance().getProvider() != null) {
            Bundle bundle = new Bundle();
            TempMNVodBean tempMNVodBean = new TempMNVodBean();
            tempMNVodBean.isLogin = true;
            tempMNVodBean.setAction(2);
            tempMNVodBean.classID = lesson.getClassId();
            tempMNVodBean.courseId = lesson.getId();
            tempMNVodBean.startTime = lesson.getStartTime();
            tempMNVodBean.endTime = lesson.getEndTime();
            if (isSitIn) {//是否是试听课
                tempMNVodBean.setAction(1024, 8, 8);
            } else {
                tempMNVodBean.setAction(1024);
            }
            tempMNVodBean.liveId = lesson.getCcRoomId();
            tempMNVodBean.play_pass = lesson.getPlayPass();

            tempMNVodBean.userPassWord = OfflineManager.getInstance().getProvider().getUserInfo().getPassword();
            tempMNVodBean.picUrl = OfflineManager.getInstance().getProvider().getUserInfo().getPicUrl();
            // Display name is the real name unless ToolUtils.toNonNull turns it into an empty
            // string, in which case the username is used.
            tempMNVodBean.username = !ToolUtils.toNonNull(OfflineManager.getInstance().getProvider().getUserInfo().getRealName()).equals("") ? OfflineManager.getInstance().getProvider().getUserInfo().getRealName() : OfflineManager.getInstance().getProvider().getUserInfo().getUsername();

            tempMNVodBean.realname = OfflineManager.getInstance().getProvider().getUserInfo().getRealName();
            tempMNVodBean.userID = OfflineManager.getInstance().getProvider().getUserId();
            tempMNVodBean.studentId = studentId;
            tempMNVodBean.title = lesson.getCourseName();
            tempMNVodBean.id = lesson.getId().intValue();
            tempMNVodBean.skuName = offlineClass.getSkuName();
            tempMNVodBean.skuID = skuId;
            // Flag 512 is set unconditionally here, whereas jumpToLivingVod sets it only for an
            // unlocked class or a download switch of "0".
            tempMNVodBean.setAction(512);
            tempMNVodBean.className = className;
            tempMNVodBean.chapterName = lesson.getChapterName();
            tempMNVodBean.courseName = lesson.getCourseName();
            tempMNVodBean.classScheduleId = offlineClass.getClassScheduleId();
            tempMNVodBean.classTypeId = offlineClass.getClassTypeId();
            tempMNVodBean.classNo = offlineClass.getClassNo();
            bundle.putSerializable("TEMP_mnbean", tempMNVodBean);
            // The provider performs the jump with the bean stored under the TEMP_mnbean key.
            OfflineManager.getInstance().getProvider().jumpToMnVod(bundle);
            PromptHelper.recordClick(lesson.getClassId(), lesson.getId().intValue());
            Grade2ClickConsumer.trackLive("班级课表-小班课", "1");
        }
    }

    //进入视频课堂
    public void jumpToLivingVod(Lesson lesson) {
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = true;
        // The bean is built up as combinable flags: the code later tests them with containAction
        // and removes one with clearAction, so the order of setAction calls below matters.
        livingVodBean.setAction(2, 1024);
        livingVodBean.classID = lesson.getClassId();
        livingVodBean.courseId = lesson.getId();
        livingVodBean.id = lesson.getId().intValue();
        livingVodBean.startTime = lesson.getStartTime();
        livingVodBean.endTime = lesson.getEndTime();
        livingVodBean.teacherName = lesson.getTeacherName();
        livingVodBean.liveRoomSignature = lesson.getLiveRoomSignature();
        if (isSitIn) {//是否是试听课
            livingVodBean.setAction(8);
            // For a sit-in, flag 4096 is added only when the lesson's classroom type is
            // INTERVIEW_CLASS; this reads getClassroomType, not the getClassType used in
            // onItemClick.
            if ("INTERVIEW_CLASS".equals(lesson.getClassroomType()))
                livingVodBean.setAction(4096);
        }
        // Room choice: type 1 sets flag 64 and uses the CC room id and play password; any other
        // type sets 32 and uses the live room id.
        if (1 == lesson.getType()) {//cc直播
            livingVodBean.setAction(64);
            livingVodBean.liveId = lesson.getCcRoomId();
            livingVodBean.play_pass = lesson.getPlayPass();
        } else {
            livingVodBean.setAction(32);
            livingVodBean.liveId = lesson.getLiveRoomId();
        }
        livingVodBean.id = lesson.getId().intValue();
        livingVodBean.picUrl = OfflineManager.getInstance().getProvider().getUserInfo().getPicUrl();
        livingVodBean.username = ToolUtils.isNotEmpty(OfflineManager.getInstance().getProvider().getUserInfo().getRealName())
                ? OfflineManager.getInstance().getProvider().getUserInfo().getRealName() : OfflineManager.getInstance().getProvider().getUserInfo().getUsername();
        livingVodBean.userID = OfflineManager.getInstance().getProvider().getUserId();
        livingVodBean.studentId = studentId;

        livingVodBean.userPassWord = OfflineManager.getInstance().getProvider().getUserInfo().getPassword();
        livingVodBean.title = lesson.getCourseName();
        livingVodBean.skuName = offlineClass.getSkuName();
        //进入视频课堂进行判定 是否已经升级班型
        if (livingVodBean.isLogin && offlineClass.isUnlocked()) {
            livingVodBean.setAction(512);
        }
        //如果没有改权限表示课程没有解锁，提示弹框
        if (!livingVodBean.containAction(512)) {
            livingVodBean.setAction(2048);
        }
        livingVodBean.skuID = skuId;
        livingVodBean.className = className;
        livingVodBean.chapterName = lesson.getChapterName();
        livingVodBean.courseName = lesson.getCourseName();
        //课程表
        livingVodBean.classScheduleId = offlineClass.getClassScheduleId();
        //班型ID
        livingVodBean.classTypeId = offlineClass.getClassTypeId();
        //商品码
        livingVodBean.classNo = offlineClass.getClassNo();
        // Switch "1" sets 16384 and, for a locked class, 2048 again; switch "0" sets 512 even if
        // 2048 was already set above. Example: a locked class with switch "0" ends with both 512
        // and 2048, unless offline mode then clears 2048.
        if (ToolUtils.isNotEmpty(offlineClass.getDownloadSwitch()) && "1".equals(offlineClass.getDownloadSwitch())) {
            if (!offlineClass.isUnlocked()) {
                livingVodBean.setAction(2048);
            }
            livingVodBean.setAction(16384);
        } else if (ToolUtils.isNotEmpty(offlineClass.getDownloadSwitch()) && "0".equals(offlineClass.getDownloadSwitch())) {
            livingVodBean.setAction(512);
        }

        // In offline mode 2048 is removed after every step that could set it, so it never reaches
        // the SDK.
        if (OfflineManager.getInstance().isOfflineMode()) {
            livingVodBean.clearAction(2048);
        }
        //记录点击
        PromptHelper.recordClick(lesson.getClassId(), lesson.getId().intValue());
        LivingVodHelper.jumpLivingSDK(getActivity(), livingVodBean);
        Grade2ClickConsumer.trackLive("班级课表", "1");
    }

    //进入回放
    public void jumpToLivingPlayback(Lesson lesson) {
        if (lesson != null) {
            LivingVodBean livingVodBean = new LivingVodBean();
            livingVodBean.isLogin = true;
            livingVodBean.skuName = offlineClass.getSkuName();
            //进入视频课堂进行判定 是否已经升级班型
            if (offlineClass.isUnlocked()) {
                livingVodBean.setAction(512);
            }
            //如果没有改权限表示课程没有解锁，提示弹框
            if (!livingVodBean.containAction(512)) {
                livingVodBean.setAction(2048);
            }
            livingVodBean.classID = lesson.getClassId();
            livingVodBean.startTime = lesson.getStartTime();
            livingVodBean.endTime = lesson.getEndTime();
            livingVodBean.teacherName = lesson.getTeacherName();
            livingVodBean.liveRoomSignature = lesson.getLiveRoomSignature();
            // 1024 is set for every playback, after the unlock flags.
            livingVodBean.setAction(1024);

            // Type 1 with down_state 12 plays the local file under flag 256, otherwise flags 64
            // and 16 are set; other types use down_state 400 with flag 128 for a local file,
            // otherwise flags 32 and 16.
            if (1 == lesson.getType()) {//cc
                if (lesson.getDown_state() == 12) {
                    livingVodBean.setAction(256);
                } else {
                    livingVodBean.setAction(64, 16);
                }
                livingVodBean.vodPlayUrl = lesson.getCcRoomId();
                livingVodBean.vodccLiveId = lesson.getVideoId();
                livingVodBean.vodccRecordId = lesson.getCcPlaybackId();

                if (lesson.getDown_state() == 12)
                    livingVodBean.filePath = lesson.getFilePath();

                livingVodBean.play_pass = lesson.getPlayPass();
            } else {
                if (lesson.getDown_state() == 400) {//离线状态
                    livingVodBean.setAction(128);
                } else {
                    livingVodBean.setAction(32, 16);
                }
                livingVodBean.vodPlayUrl = lesson.getVideoId();
                livingVodBean.vodPostChatID = lesson.getLiveRoomId();
                if (lesson.getDown_state() == 400) {//离线状态
                    //文件路径需要拼接record
                    if (lesson.getFilePath().contains("record.xml")) {
                        livingVodBean.filePath = lesson.getFilePath();
                    } else {
                        // Example: a path "lessons/7" becomes "lessons/7" plus the separator and
                        // "record.xml"; a path that already contains record.xml is passed through
                        // unchanged.
                        livingVodBean.filePath = lesson.getFilePath() + File.separator + "record.xml";
                    }
                }
            }
            livingVodBean.picUrl = OfflineManager.getInstance().getProvider().getUserInfo().getPicUrl();
            livingVodBean.username = ToolUtils.isNotEmpty(OfflineManager.getInstance().getProvider().getUserInfo().getRealName())
                    ? OfflineManager.getInstance().getProvider().getUserInfo().getRealName() : OfflineManager.getInstance().getProvider().getUserInfo().getUsername();
            livingVodBean.userID = OfflineManager.getInstance().getProvider().getUserId();
            livingVodBean.studentId = studentId;
            livingVodBean.userPassWord = OfflineManager.getInstance().getProvider().getUserInfo().getPassword();
            livingVodBean.title = lesson.getCourseName();
            livingVodBean.courseId = lesson.getId();
            livingVodBean.id = lesson.getId().intValue();
            //商品码
            livingVodBean.skuID = skuId;
            //试听班
            if (isSitIn)
                livingVodBean.setAction(8);
            livingVodBean.className = offlineClass.getClassName();
            // The download-switch flags apply only to online playback; a local file, marked by 256
            // or 128, skips them, so its unlock flags come only from the check above.
            if (!livingVodBean.containAction(256) && !livingVodBean.containAction(128)) {
                if (ToolUtils.isNotEmpty(offlineClass.getDownloadSwitch()) && "1".equals(offlineClass.getDownloadSwitch())) {
                    if (!offlineClass.isUnlocked()) {
                        livingVodBean.setAction(2048);
                    }
                    livingVodBean.setAction(16384);
                } else if (ToolUtils.isNotEmpty(offlineClass.getDownloadSwitch()) && "0".equals(offlineClass.getDownloadSwitch())) {
                    livingVodBean.setAction(512);
                }
            }
            //离线模式不需要需要判断
            if (OfflineManager.getInstance().isOfflineMode()) {
                livingVodBean.clearAction(2048);
            }

            //课程表
            livingVodBean.classScheduleId = offlineClass.getClassScheduleId();
            //班型ID
            livingVodBean.classTypeId = offlineClass.getClassTypeId();
            //商品码
            livingVodBean.classNo = offlineClass.getClassNo();
            //视频上一次最后播放记录
            VideoRecordingBean bean = CourseRecordUploader.getInstance().getRecord(livingVodBean.classID, livingVodBean.courseId, livingVodBean.studentId);
            if (bean != null) {
                livingVodBean.lastProgress = bean.getProgress();
                livingVodBean.lastMaxProgress = bean.getMaxProgress();
                livingVodBean.lastVideoLength = bean.getVideoLength();
            }
            livingVodBean.chapterName = lesson.getChapterName();
            livingVodBean.courseName = lesson.getCourseName();
            PromptHelper.recordClick(lesson.getClassId(), lesson.getId().intValue());
            LivingVodHelper.jumpLivingHuiFang(getActivity(), livingVodBean);
            Grade2ClickConsumer.trackReplay("班级课表", "2");
        }

    }

    //打开教材
    public void openTextbook(Lesson lesson) {
        // An entry with download state 1 opens through the opentext URI with source 2, any other
        // state only shows a downloading toast, and a missing entry hands the lesson to
        // TextbookOpener together with the map, the manager and the adapter.
        if (textDownMap.get(lesson.getId()) != null) {
            if (textDownMap.get(lesson.getId()).getDownloadState() == 1) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("opentext://" + context.getPackageName()));
                intent.putExtra("fileName", lesson.getCourseName());
                intent.putExtra("source", 2);
                intent.putExtra("filePath", textDownMap.get(lesson.getId()).getFilePath());
                getActivity().startActivity(intent);
            } else {
                BackButtonClickConsumer.showCenterToast("下载中");
            }
        } else {
            new TextbookOpener(context).open(lesson, textDownDao, className, classNo, courseName, classType, lesson.getClassId(), textDownMap,
                    textDownManager, scheduleAdapter);
        }
        // The click is recorded in all three cases, including the downloading toast.
        PromptHelper.recordClick(lesson.getClassId(), lesson.getId().intValue());
    }

    @Override
    public void showChapters(List<ChapterBean> list, Map<Long, TextDownBean> map) {
        // The list is cleared before the empty check, so a null or empty result leaves the adapter
        // with no chapters; the state view then gets 40 when offline and 30 otherwise.
        chapterList.clear();
        if (ToolUtils.isNotEmptyList(list)) {
            showState(20);
            // For a sit-in, each chapter and each of its lessons gets buy 1 before entering
            // chapterList; refreshChapters marks only the lessons.
            if (isSitIn) {
                for (ChapterBean chapterBean : list) {
                    chapterBean.setBuy(1);//试听课
                    for (Lesson lesson : chapterBean.getChildList()) {
                        lesson.setBuy(1);
                    }
                }
            }

            chapterList.addAll(list);

            // Only the first lesson of the first chapter feeds the header's not-started date and
            // time.
            if (showProgressHeader && list.get(0) != null && ToolUtils.isNotEmptyList(list.get(0).getChildList())) {
                showLessonTime(list.get(0).getChildList().get(0));
            }

            // Collapsing and re-expanding group 0, or the reverse, leaves it in the state it
            // started in after two changes to the list's expansion.
            if (expandableListView.isGroupExpanded(0)) {
                expandableListView.collapseGroup(0);
                expandableListView.expandGroup(0);
            } else {
                expandableListView.expandGroup(0);
                expandableListView.collapseGroup(0);
            }
            textDownMap.clear();
            textDownMap.putAll(map);
            // Here the result of collectLessons is not used; onResume passes it to
            // refreshDownState.
            presenter.collectLessons(chapterList);
            scheduleAdapter.notifyDataSetChanged();

            // Record loading and the jump to the current chapter happen once per fragment
            // instance, on the first non-empty schedule; later calls only redraw.
            if (!scheduleLoaded) {
                presenter.loadVideoRecords(classId, studentId);
                scheduleLoaded = true;
                ScheduleHelper.expandCurrent(chapterList, expandableListView, scheduleAdapter);
            }
        } else {
            if (!NetworkUtils.isConnected(getActivity()))
                showState(40);
            else
                showState(30);
        }
    }

    /**
     * Set true by the first non-empty showChapters or refreshChapters and never reset.
     */
    private boolean scheduleLoaded = false;

    @Override
    public void refreshChapters(List<ChapterBean> list, Map<Long, TextDownBean> map) {
        // Differs from showChapters in that chapters are not marked for a sit-in, collectLessons
        // is not called, and an empty result changes the state view only when offline.
        chapterList.clear();
        if (ToolUtils.isNotEmptyList(list)) {
            showState(20);
            if (isSitIn) {
                for (ChapterBean chapterBean : list) {
                    for (Lesson lesson : chapterBean.getChildList()) {
                        lesson.setBuy(1);
                    }
                }
            }
            chapterList.addAll(list);

            if (showProgressHeader && list.get(0) != null && ToolUtils.isNotEmptyList(list.get(0).getChildList())) {
                showLessonTime(list.get(0).getChildList().get(0));

            }

            if (expandableListView.isGroupExpanded(0)) {
                expandableListView.collapseGroup(0);
                expandableListView.expandGroup(0);
            } else {
                expandableListView.expandGroup(0);
                expandableListView.collapseGroup(0);
            }

            textDownMap.clear();
            textDownMap.putAll(map);
            scheduleAdapter.notifyDataSetChanged();

            if (ToolUtils.isNotEmptyList(list) && !scheduleLoaded) {
                presenter.loadVideoRecords(classId, studentId);
                scheduleLoaded = true;
                ScheduleHelper.expandCurrent(chapterList, expandableListView, scheduleAdapter);
            }
        } else {
            if (!NetworkUtils.isConnected(ContextProvider.getContext()))
                showState(40);
        }
    }

    //班型升级
    public void upgradeClassType(String chapterId) {
        // Checks run in order: no network, then pay type 1, and only then the upgrade call, with
        // classId and studentId sent as strings.
        if (!NetworkUtils.isConnected(ContextProvider.getContext())) {
            BackButtonClickConsumer.showCenterToast("网络连接异常");
        } else if (offlineClass.getPayType() == 1) {
            BackButtonClickConsumer.showCenterToast("您的课程为分期付款，补齐全款才可以升级班型!");
        } else {
            ClassUpgrader.upgrade(getActivity(), OfflineManager.getInstance().getProvider().getUserId(),
                    OfflineManager.getInstance().getProvider().getUserInfo().getPassword(), classId + "", chapterId, studentId + "");
        }
    }

    @Override
    public void showVideoRecords(Map<Integer, VideoRecordingBean> map) {
        // A null or empty map keeps the previous records, but the recent-lesson line is still
        // refreshed from the records CourseRecordUploader holds.
        if (map != null && map.size() > 0) {
            videoRecordMap.clear();
            videoRecordMap.putAll(map);
            scheduleAdapter.notifyDataSetChanged();
            if (expandableListView.isGroupExpanded(0)) {
                expandableListView.collapseGroup(0);
                expandableListView.expandGroup(0);
            } else {
                expandableListView.expandGroup(0);
                expandableListView.collapseGroup(0);
            }
        }
        if (showProgressHeader)
            showRecentLesson(CourseRecordUploader.getInstance().getRecords(classId, studentId));
    }

    private void showLessonTime(Lesson lesson) {
        // The date is the class start date, not the lesson's; lessons of type 99 leave the time
        // blank.
        notBeginDateText.setText(TimeUtils.format(offlineClass.getStartDate(), "yyyy-MM-dd"));
        if (lesson.getType() != 99) {
            notBeginTimeText.setText(lesson.getStartTime() + "-" + lesson.getEndTime());
        } else {
            notBeginTimeText.setText("");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // presenter is null when initData found no class.
        if (presenter != null) presenter.detach();
    }

    @Override
    public void onDestroyView() {
        // Drops the DuiaDownManager listener keyed by this class's name before the view is torn
        // down.
        DuiaDownManager.getInstance().removeListener(CourseFragment.class.getName());
        super.onDestroyView();
    }

    //查找最近学习
    private void showRecentLesson(List<VideoRecordingBean> beans) {
        if (ToolUtils.isNotEmptyList(chapterList)) {
            // With a recent lesson the button reads continue and resumes that lesson; otherwise it
            // reads start and opens the lesson from findFirstLesson. Nothing changes while
            // chapterList is empty.
            Lesson lesson = ScheduleHelper.findRecentLesson(chapterList, beans);
            if (lesson != null) {
                recentRecordText.setText("最近学到：" + lesson.getCourseName());
                examButton.setText("继续学习");
                ViewHelper.setOnClick(examButton, new ContinueLearnClickListener(this, lesson));
            } else {
                recentRecordText.setText("");
                examButton.setText("开始学习");
                lesson = ScheduleHelper.findFirstLesson(chapterList);
                ViewHelper.setOnClick(examButton, new StartLearnClickListener(this, lesson));
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume refreshes download states for all collected lessons and rebuilds textDownMap
        // from the presenter before redrawing; it relies on loadData having created
        // scheduleAdapter.
        if (presenter != null) {
            textDownMap.clear();
            presenter.refreshDownState(presenter.collectLessons(chapterList));
            textDownMap.putAll(presenter.getTextDownMap(chapterList));
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRecordRefreshMsg msg) {
        if (msg != null) {
            //刷新播放比例
            presenter.loadVideoRecords(classId, studentId);
            if (showProgressHeader)
                presenter.loadStudyProgress(studentId, classId);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(ScheduleRecordEvent event) {
        if (event != null) {
            if (presenter != null) {
                //刷新视频状态
                presenter.loadVideoState(classId, studentId);
            }
        }
    }

    @Override
    public void showPlayTypes(boolean haveLiving, boolean haveVideo) {
        // Cases: with both living and video all four views show; living only hides the video label
        // and the prompt; video only hides the living label; neither hides all four.
        if (showProgressHeader) {
            if (haveLiving) {
                playTypeText.setVisibility(View.VISIBLE);
                livingPlayTypeText.setVisibility(View.VISIBLE);
                if (haveVideo) {
                    videoPlayTypeText.setVisibility(View.VISIBLE);
                    promptView.setVisibility(View.VISIBLE);
                } else {
                    videoPlayTypeText.setVisibility(View.GONE);
                    promptView.setVisibility(View.GONE);
                }
            } else {
                livingPlayTypeText.setVisibility(View.GONE);
                if (haveVideo) {
                    playTypeText.setVisibility(View.VISIBLE);
                    videoPlayTypeText.setVisibility(View.VISIBLE);
                    promptView.setVisibility(View.VISIBLE);
                } else {
                    playTypeText.setVisibility(View.GONE);
                    videoPlayTypeText.setVisibility(View.GONE);
                    promptView.setVisibility(View.GONE);
                }
            }
        }
    }

}
