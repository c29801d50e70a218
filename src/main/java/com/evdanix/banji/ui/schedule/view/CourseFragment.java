/*
 * Shows a class's course schedule as an expandable chapter and lesson list, with an optional
 * study-progress header, and sends lesson taps to the live room or to playback. initData reads the
 * launch arguments and creates the presenter. setupViews builds the header and the adapter, and
 * loadData asks the presenter for class info, the course list, chapters and progress. Results come
 * back through the ScheduleView callbacks this fragment implements. The chapters list and the
 * videoRecordings map are shared by reference with the adapter, so they are refilled in place.
 * Refresh requests arrive from a RefreshCourseEvent subscriber and from a download-manager
 * callback that is registered in loadData and removed in onDestroyView.
 */
package com.evdanix.banji.ui.schedule.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evdanix.banji.R;
import com.evdanix.banji.entity.ChapterBean;
import com.evdanix.banji.entity.StudyProgressBean;
import com.evdanix.down.down.ui.DownLivingChooseActivity_;
import com.evdanix.banji.ui.schedule.adapter.ScheduleAdapter;
import com.evdanix.banji.ui.schedule.presenter.SchedulePresenter;
import com.evdanix.banji.ui.schedule.other.ProgressRing;
import com.evdanix.banji.ui.schedule.other.ScheduleHelper;
import com.evdanix.banji.ui.schedule.other.ScheduleItemClickEvent;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.hepler.CourseRecordHelper;
import com.evdanix.duiadown.DownCallback;
import com.evdanix.duiadown.DuiaDownManager;
import duia.living.sdk.core.helper.jump.LivingVodBean;
import duia.living.sdk.core.helper.jump.LivingVodHelper;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import duia.duiaapp.core.base.DFragment;
import duia.duiaapp.core.event.RefreshCourseEvent;
import app.util.ContextProvider;
import logging.Logger2;
import duia.duiaapp.login.core.helper.UserHelper;
import duia.duiaapp.core.model.Lesson;
import app.helper.StringUtils2;
import app.util.DateUtils;
import duia.duiaapp.core.view.TitleView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Also the ScheduleView that SchedulePresenter is built with in initData, so presenter results
 * land in the show methods below.
 */
@NBSInstrumented
public class CourseFragment extends DFragment implements ScheduleView {


    private TitleView titleView;
    private ExpandableListView scheduleList;
    /**是否显示学习进度*/
    private boolean isShowStudyProgress = false;
    /**是否是cet4*/
    private boolean isCet4 = false;
    ScheduleAdapter scheduleAdapter;
    SchedulePresenter presenter;
    /**
     * The same instance is handed to ScheduleAdapter in setupViews; showChapters clears and
     * refills it rather than replacing it, so the adapter keeps seeing current data after
     * notifyDataSetChanged.
     */
    List<ChapterBean> chapters = new ArrayList<>();

    private ProgressRing progressTeacher;
    private ProgressRing progressMine;
    private ProgressRing progressClass;

    private TextView tvTeacherPercent;
    private TextView tvMinePercent;
    private TextView tvClassPercent;

    private RelativeLayout haveDateLayout;
    private RelativeLayout noDateLayout;
    private RelativeLayout notBeginLayout;
    private TextView tvNotBeginDate;
    private TextView tvNotBeginTime;

    private int classId;
    private int userId;
    private String classPicUrl;
    /**
     * These package-private values come only from the arguments bundle and are copied into the
     * player beans and the offline-cache Intent.
     */
    int skuId;
    String skuName;
    String className;
    String userName;
    String userPwd;
    String picUrl;

    /**
     * Handed to the adapter together with chapters; showRecordings replaces its contents in place
     * for the same reason.
     */
    private Map<Integer,VideoRecordingBean> videoRecordings = new HashMap<>();
    /**
     * Set on the first showChapters call so ScheduleHelper.locateLesson runs once, even when later
     * refreshes deliver chapters again.
     */
    private boolean hasLoadedChapters = false;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_banji_course;
    }

    @Override
    public void initData() {
        // Without arguments every field keeps its declared default, so skuId stays 0 rather than 4
        // and skuName stays null; the defaults given to the getX calls apply only when a bundle
        // exists.
        if (getArguments() != null){
            Bundle bundle = getArguments();
            isShowStudyProgress = bundle.getBoolean("isShowStudyProgress");
            isCet4 = bundle.getBoolean("isCet4");
            classId = bundle.getInt("classId",0);
            classPicUrl = bundle.getString("classsPicUrl","");
            userId = bundle.getInt("userId",0);


            // skuId falls back to 4 only when the key is missing, so an explicit 0 from
            // ScheduleActivity stays 0. getString(key, default) returns the default both for a
            // missing key and for a null value, so a null skuName becomes the default name.
            skuId = bundle.getInt("skuId", 4);
            skuName = bundle.getString("skuName","英语四级");
            className = bundle.getString("className","");
            userName = bundle.getString("userName","");
            picUrl = bundle.getString("picUrl","");
            userPwd = bundle.getString("userPWD","");
        }
        // loadData and both @Subscribe handlers call presenter, so it has to be created before any
        // of them run.
        presenter = new SchedulePresenter(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        titleView = (TitleView) findView(R.id.title_view);
        scheduleList = (ExpandableListView) findView(R.id.elv_schedule);
    }

    @Override
    public void setupViews(View view, Bundle savedInstanceState) {
        titleView.setBgColor(R.color.white)
                .setLeftImageView(R.drawable.v3_0_title_back_img_black, 10, 17, new View.OnClickListener() {//左1
                    @Override
                    public void onClick(View v) {
                            getActivity().finish();
                    }
                })
                .setMiddleTextView(getString(R.string.schedule_title), 18, R.color.cl_333333)
                .setRightImageView(R.drawable.v3_0_schedule_download, 19, 19, new View.OnClickListener() {//右1
                    @Override
                    public void onClick(View v) {

                                       startOfflineCache();

                    }
                });

        //添加一个头部
        View headerView = LayoutInflater.from(ContextProvider.getContext()).inflate(R.layout.view_schedule_headview, scheduleList, false);
        scheduleList.addHeaderView(headerView);
        // The progress views are looked up only when progress is shown. Otherwise their fields
        // stay null, and only the isShowStudyProgress checks in loadData and showChapters keep
        // showStudyProgress and showLessonDate from reaching them.
        if(isShowStudyProgress){
            initProgressViews(headerView);
        }

        // The adapter receives the live list and map, not copies, so nothing else needs to be
        // passed to it later.
        scheduleAdapter = new ScheduleAdapter(chapters, videoRecordings);
        scheduleList.setAdapter(scheduleAdapter);
        scheduleList.expandGroup(0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCoursList(RefreshCourseEvent event){
        if (event != null){
            presenter.refreshCourseList(classId,userId);
        }
    }

    @Override
    public void loadData() {

        presenter.loadClassInfo(classId);
        presenter.refreshCourseList(classId, userId);
        // cet4 chapters are requested with the userId argument, while other chapters and the study
        // progress use the logged-in id from UserHelper, so the two can differ.
        if (isCet4) {
            presenter.loadCet4Chapters(classId,userId);
        } else {
            presenter.loadChapters(classId, UserHelper.getInstance().getUserId());
        }
        if(isShowStudyProgress){
            /*获取学习报告*/
            presenter.loadStudyProgress(UserHelper.getInstance().getUserId(),classId);
        }

        // The callback is keyed by this class's name, and onDestroyView removes it under the same
        // key, so the two keys have to stay identical.
        DuiaDownManager.getInstance().init(context,new String[0]);//开启一个下载服务
        DuiaDownManager.getInstance().addCallback(CourseFragment.class.getName(), new DownCallback() { // 注冊
            // Fragment的名字最为key
            public void callback() {
                presenter.refreshCourseList(classId,userId);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
    }
    /**
     * 初始化学习报告
     * @param layout
     */
    private void initProgressViews(View layout){
        progressTeacher = (ProgressRing) layout.findViewById(R.id.progress_teacher);
        progressMine = (ProgressRing) layout.findViewById(R.id.progress_mine);
        progressClass = (ProgressRing) layout.findViewById(R.id.progress_class);
        tvTeacherPercent = (TextView) layout.findViewById(R.id.tv_teacher_percent);
        tvMinePercent = (TextView) layout.findViewById(R.id.tv_mine_percent);
        tvClassPercent = (TextView) layout.findViewById(R.id.tv_class_percent);
        TextView tvExam = (TextView) layout.findViewById(R.id.tv_exam);


        haveDateLayout = (RelativeLayout) layout.findViewById(R.id.rl_have_date_layout);
        noDateLayout = (RelativeLayout) layout.findViewById(R.id.rl_no_date_layout);
        tvExam.setBackground(StringUtils2.createShapeDrawable(5, 0, R.color.cl_47c88a, R.color.cl_47c88a));
        tvNotBeginDate = (TextView) layout.findViewById(R.id.tv_notbegin_date);
        tvNotBeginTime = (TextView) layout.findViewById(R.id.tv_notbegin_time);
        notBeginLayout = (RelativeLayout) layout.findViewById(R.id.rl_notbegin_layout);
        notBeginLayout.setBackground(StringUtils2.createShapeDrawable(5, 1, R.color.cl_47c88a, R.color.cl_ffffff));

    }

    @Override
    public void onReady() {
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onDestroyView() {
        // The callback is unregistered before super so a later download event cannot refresh a
        // fragment whose views are gone.
        DuiaDownManager.getInstance().removeCallback(CourseFragment.class.getName());//注销
        super.onDestroyView();
    }

    /**
     * Priority 1 lets this subscriber receive the event before lower-priority subscribers. A buy
     * tap needs a chapter, and every other tap needs a lesson. For the right-side area, state 1
     * opens the live room and states 2 or 3 open playback, while state 0 or any other value does
     * nothing.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(ScheduleItemClickEvent event) {
        int viewId = event.getViewId();
        if (viewId == R.id.rl_need_buy) {
            if (event.getChapter() != null) {
                onBuyClick();
            }
        } else {
            Lesson lesson = event.getLesson();
            if (lesson != null) {
                if (viewId == R.id.tv_course_textbook) {
                    onTextbookClick();
                } else if (viewId == R.id.ll_right&&lesson.getState()!=0) {
                    if (lesson.getState() == 1) {
                        // 直播间
                            jumpToLiving(lesson);
                    } else if (lesson.getState() == 2 || lesson.getState() == 3) {
                        // 直播结束和回放视频
                        jumpToPlayback(lesson);
                    }
                }
            }
        }
    }

    @Override
    public void showStudyProgress(StudyProgressBean report) {
        // A null report, or a teacher progress of 0 or less, shows the no-data layout even if the
        // personal or class averages are positive. Each label is the raw value plus a percent
        // sign, so 45 becomes "45%".
        if (report != null && report.getTeacherProgress() > 0) {
            haveDateLayout.setVisibility(View.VISIBLE);
            progressTeacher.setProgress(report.getTeacherProgress());
            tvTeacherPercent.setText(report.getTeacherProgress()+"%");

            progressMine.setProgress(report.getMyAvgProgress());
            tvMinePercent.setText(report.getMyAvgProgress()+"%");

            progressClass.setProgress(report.getClassAvgProgress());
            tvClassPercent.setText(report.getClassAvgProgress()+"%");
        } else {
            noDateLayout.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 进入直播间SDK
     *
     * @param lession
     */
    public void jumpToLiving(Lesson lession) {
        LivingVodBean mLivingVodBean=new LivingVodBean();
        mLivingVodBean.isLogin=true;//是否登录
        mLivingVodBean.setAction(2);
        mLivingVodBean.classID=classId;//班级ID
        if (mLivingVodBean.isLogin){
            mLivingVodBean.picUrl = picUrl;//用户头像地址
            mLivingVodBean.username=userName;//用户名字
            mLivingVodBean.userID=userId;
            mLivingVodBean.studentId=userId;//班级学号
            
        }
        if (1 == lession.getType()) {
            mLivingVodBean.setAction(64);
            mLivingVodBean.liveId=lession.getCcRoomId();//房间号
        } else {
            mLivingVodBean.setAction(32);
            mLivingVodBean.liveId=lession.getLiveRoomId();
        }
        mLivingVodBean.startTime=lession.getStartTime();//开始时间
        mLivingVodBean.endTime=lession.getEndTime();//结束时间
        mLivingVodBean.title=lession.getCourseName();//课程名称
        mLivingVodBean.skuID=skuId;
        mLivingVodBean.skuName=skuName;
        if (mLivingVodBean.isLogin) {
            mLivingVodBean.setAction(512);
            mLivingVodBean.className=className; //班级名称
            mLivingVodBean.chapterName=lession.getChapterName();//章节名
            mLivingVodBean.courseName=lession.courseName;//课程名称
            mLivingVodBean.courseId=lession.getId();//课程id
        }
        if (mLivingVodBean.containAction(512)) {
            mLivingVodBean.setAction(1024);
        } else {
            mLivingVodBean.setAction(2048);
        }
        // The lookup uses studentId when the package name contains the shown text and userID
        // otherwise. Both were set to userId above, so the same id is passed either way; courseId
        // is turned into a string and parsed back to an int.
        VideoRecordingBean videoRecordingBean=CourseRecordHelper.getInstance().getRecordById(mLivingVodBean.classID, Integer.parseInt(""+mLivingVodBean.courseId),getActivity().getPackageName().contains("duiaapp") ? mLivingVodBean.studentId:mLivingVodBean.userID);
        //缓存进度的实体
        if(videoRecordingBean!=null){
            mLivingVodBean.lastProgress=videoRecordingBean.getProgress();//上次播放到得进度
            mLivingVodBean.lastMaxProgress=videoRecordingBean.getProgress();//之前缓存的最大的进度
            mLivingVodBean.lastVideoLength=videoRecordingBean.getVideoLength();//视频播放的总时长
        }
        LivingVodHelper.jumpLivingSDK(getActivity(), mLivingVodBean);
    }
    /**
     * 跳转至回放视频
     *
     * @param lession a lesson recordVideoBean
     */
    public void jumpToPlayback(Lesson lession) {
        // A null lesson opens nothing. Apart from that, the bean is filled the same way as in
        // jumpToLiving, except for the download checks and the playback entry point used at the
        // end.
        if (lession == null) {
            return;
        }
        LivingVodBean livingVodBean = new LivingVodBean();
        livingVodBean.isLogin = true;// 是否登录
        livingVodBean.classID = classId;
        livingVodBean.startTime = lession.getStartTime();// 开始时间
        livingVodBean.endTime = lession.getEndTime();// 课程结束时间
        livingVodBean.courseId=lession.getId();

        if (1 == lession.getType()) {
            // For type 1 lessons, a down_status of 12 sets action 256 and passes the lesson's file
            // path; any other status sets actions 64 and 16 and passes no path.
            if (lession.getDown_status() == 12) { // 已下载，播放本地文件
                livingVodBean.setAction(256);
            } else {
                livingVodBean.setAction(64, 16);
            }
            livingVodBean.vodPlayUrl = lession.getCcRoomId(); // 播放id
            livingVodBean.vodccLiveId = lession.getVideoId(); // 回放id
            if (lession.getDown_status() == 12) {
                livingVodBean.filePath = lession.getFilePath(); // 录制回放文件路径
            }
            livingVodBean.play_pass = lession.getPlayPass(); // 回放密码
        } else {
            // For other types the status checked is 400. The path gets record.xml appended unless
            // it already contains that name, so a directory path d becomes d + separator +
            // "record.xml".
            if (lession.getDown_status() == 400) { // 已下载，播放本地文件
                livingVodBean.setAction(128);
            } else {
                livingVodBean.setAction(32, 16);
            }
            livingVodBean.vodPlayUrl = lession.getVideoId(); // 播放id
            livingVodBean.vodPostChatID = lession.getLiveRoomId(); // 聊天记录id
            if (lession.getDown_status() == 400) {
                if (lession.getFilePath().contains("record.xml")) {
                    livingVodBean.filePath = lession.getFilePath();
                } else { // 是父目录时
                    livingVodBean.filePath = lession.getFilePath() + File.separator + "record.xml";
                }
            }
        }
        livingVodBean.title = lession.getCourseName();// 课程名称
        livingVodBean.skuID = skuId;
        if (livingVodBean.isLogin) {
            livingVodBean.picUrl = picUrl;// 用户头像
            livingVodBean.username = userName;// 用户名
            livingVodBean.userID = userId;
            livingVodBean.studentId = userId;// 班级学号
            livingVodBean.setAction(512);
            livingVodBean.className = className;// 班级名
            livingVodBean.courseName = lession.getCourseName();// 课程名
            livingVodBean.chapterName = lession.getChapterName();// 章节名
        }
        if (livingVodBean.containAction(512)) {
            livingVodBean.setAction(1024);
        } else {
            livingVodBean.setAction(2048);
        }
        // Resume fields are filled only when a record exists; otherwise they keep whatever
        // LivingVodBean starts with.
        VideoRecordingBean recordingBean = CourseRecordHelper.getInstance().getRecordById(livingVodBean.classID, Integer.parseInt(""+livingVodBean.courseId),getActivity().getPackageName().contains("duiaapp") ? livingVodBean.studentId:livingVodBean.userID);
        if(recordingBean!=null){
            livingVodBean.lastProgress=recordingBean.getProgress();
            livingVodBean.lastMaxProgress=recordingBean.getProgress();
            livingVodBean.lastVideoLength=recordingBean.getVideoLength();
        }
        LivingVodHelper.jumpLivingHuiFang(getActivity(), livingVodBean);
    }

    public void onBuyClick() {
        // Only logs a message; no purchase screen is opened from here.
        Logger2.showMessage("toBuyLesson");
    }

    @Override
    public void showChapters(List<ChapterBean> result) {
        // The list is cleared before the check, so a null or empty result empties it. Only the
        // first lesson of the first chapter, cast to Lesson, feeds the not-begun date labels.
        chapters.clear();
        if(StringUtils2.isNotEmpty(result)){
            chapters.addAll(result);
            if (!isCet4 && isShowStudyProgress){
                // 非cet4课表
                showLessonDate((Lesson) result.get(0).getChildList().get(0));
            }
            scheduleAdapter.notifyDataSetChanged();

                    // Group 0 is toggled twice so it ends in the state it had before, while its
                    // rows are rebuilt from the new data.
                    if (scheduleList.isGroupExpanded(0)) {
                        scheduleList.collapseGroup(0);
                        scheduleList.expandGroup(0);
                    } else {
                        scheduleList.expandGroup(0);
                        scheduleList.collapseGroup(0);
                    }
        }

        //通知lesson的位置 -- 第一次加载后
        if (!hasLoadedChapters){
            // The flag is set even when the first result is empty, so locateLesson then runs
            // against an empty list and is not repeated later.
            hasLoadedChapters = true;
            ScheduleHelper.locateLesson(chapters, scheduleList, scheduleAdapter);
        }

    }

    @Override
    public void showRecordings(Map<Integer, VideoRecordingBean> recordings) {
        // A null or empty map is ignored, which leaves earlier recordings in place; otherwise the
        // map is refilled in place so the adapter's reference stays valid.
        if (recordings != null && recordings.size() > 0){
            videoRecordings.clear();
            videoRecordings.putAll(recordings);
            scheduleAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 教材
     */
    public void onTextbookClick() {
    }
    /**显示课程时间以及课程时间段*/
    private void showLessonDate(Lesson lesson) {
        // Needs initProgressViews to have run; the non-cet4 path of showChapters calls this when study progress is shown.
        tvNotBeginDate.setText(DateUtils.formatDate(lesson.getClassDate(),"yyyy-MM-dd"));
        // Start and end are joined with a dash as given, so values 19:00 and 20:30 show as
        // "19:00-20:30".
        tvNotBeginTime.setText(lesson.getStartTime()+"-"+lesson.getEndTime());
    }

    /**
     * 启动离线缓存
     */
    final void startOfflineCache(){
        // Reached from the title bar's right icon; it passes classPicUrl under the key classImg
        // and the other values under their own names.
        Intent intent = new Intent(context,DownLivingChooseActivity_.class);
        intent.putExtra("classId",classId);
        intent.putExtra("isCet4",isCet4);
        intent.putExtra("classImg",classPicUrl);
        intent.putExtra("className",className);
        intent.putExtra("userId", userId);
        startActivity(intent);
    }

}
