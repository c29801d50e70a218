/*
 * Shows one chapter's entries in a RecyclerView and routes taps on them to playback, courseware,
 * homework, point practice or the Q&A page. The fragment arguments fix the chapter, its list
 * position, the learning parameters and a chapter type. Type 1 gets a course adapter fed with
 * video watch records, and any other type gets a work adapter. Taps arrive as ChapterEvent bus
 * events, filtered by type and chapter id. Playback and AI homework only ask the presenter for
 * course extra info; the results come back through onPlayCourse and onDoHomework. The shared
 * textDownMap and videoRecordMap are replaced or mutated by bus handlers and the cache task, then
 * pushed back into the adapters.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.OneBtTitleDialog;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.CourseExtraInfoBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.event.ChapterRefreshEvent;
import com.evdanix.duia_timetable.event.EventRecordRefreshMsg;
import com.evdanix.cyleria.event.EventRefreshChapter;
import com.evdanix.cyleria.event.MiniProjectShowEvent;
import com.evdanix.cyleria.event.RefreshCourseListEvent;
import com.evdanix.cyleria.frame.TormeVelFrameHelper;
import com.evdanix.cyleria.hepler.ClassHelper;
import com.evdanix.cyleria.hepler.CourseCacheManager;
import com.evdanix.cyleria.hepler.CourseLauncher;
import com.evdanix.cyleria.hepler.ScheduleHelper;
import com.evdanix.cyleria.ui.tormevel.adapter.ChapterRecycleAdapterCourse;
import com.evdanix.cyleria.ui.tormevel.adapter.ChapterRecycleAdapterWork;
import com.evdanix.cyleria.ui.tormevel.contract.ClassContract;
import com.evdanix.cyleria.ui.tormevel.other.AIWorkSeeAnswerDialog;
import com.evdanix.cyleria.ui.tormevel.other.CacheCallback;
import com.evdanix.cyleria.ui.tormevel.other.ChapterEvent;
import com.evdanix.cyleria.ui.tormevel.other.CourseCacheTask;
import com.evdanix.cyleria.ui.tormevel.other.VideoTongjiReporter;
import com.evdanix.cyleria.ui.tormevel.other.WorkSeeAnswerDialog;
import com.evdanix.cyleria.ui.tormevel.presenter.ChapterPresenter;
import com.evdanix.cyleria.ui.textdown.utils.PdfUrlUtils;
import com.evdanix.frame.UserHelper;
import com.evdanix.qbankbase.launch.ReportLauncher;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.BaseInitializer;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.ChapterPositionHelper;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.ToastHelper2;
import com.evdanix.tool_core.utils.DateUtils;
import com.evdanix.tool_core.utils.FileUtils;
import com.evdanix.tool_core.utils.ListUtils;
import com.evdanix.tool_core.waplogin.WapLogin;
import com.evdanix.videotransfer.ClassVideoTongjiCallback;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.valmeza.qbank_transfer.QbankTransferHelper;
import com.valmeza.qbank_transfer.QbankTransferKeys;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@NBSInstrumented
public class ChapterFragment extends DFragment implements ClassContract.View {
    /**
     * Looked up in initView; initListener and the refresh handlers need it set first.
     */
    private RecyclerView recycleView;
    /**
     * Chapter this fragment shows, from the "chapter" argument; its id filters click events and
     * refresh events.
     */
    private ChapterBean chapterBean;

    /**
     * Learning context from the arguments. When its audit class id is non-zero, that id is used in
     * place of the class id for watch records and record refreshes.
     */
    private LearnParamBean learnParam;
    private ChapterPresenter presenter;
    TextDownBeanDao textDownDao;
    /**
     * 1 selects the course adapter and video records; any other value selects the work adapter.
     * Events whose type differs from this are ignored.
     */
    private int chapterType;
    /**
     * Courseware download rows keyed by course id, used by openCourseware. The cache task fills
     * it, onEvent updates states in place, and refreshRecycleView replaces it with the event's
     * map.
     */
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();
    TextDownLoadUtils downloadUtils;
    /**
     * Watch records keyed by Integer, loaded from the presenter for type 1 chapters. Work adapters
     * receive the initial empty map from setupAdapter.
     */
    Map<Integer, VideoRecordingBean> videoRecordMap = new HashMap<>();
    private ChapterRecycleAdapterCourse courseAdapter;
    private ChapterRecycleAdapterWork workAdapter;
    /**
     * Index of this chapter in the list carried by EventRefreshChapter. It is -1 when the argument
     * is absent, which makes that handler return early.
     */
    private int position;

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_chapter_layout;
    }

    /**
     * Needs non-null arguments. A missing "type" reads as 0 and so selects the work adapter. The
     * presenter is created here, before initListener calls setupAdapter, which depends on it.
     */
    @Override
    public void initDataBeforeView() {
        Bundle bundle = getArguments();
        chapterBean = (ChapterBean) bundle.getSerializable("chapter");
        position = bundle.getInt("position", -1);
        learnParam = (LearnParamBean) bundle.getSerializable("learnParamBean");
        chapterType = bundle.getInt("type");
        presenter = new ChapterPresenter(this);
    }

    @Override
    public void initView(View view, Bundle bundle) {
        recycleView = (RecyclerView) findViewById(R.id.recycle_view);
    }

    /**
     * The DAO and download utils set here are used later by onEvent and cacheCourse.
     */
    @Override
    public void initDataAfterView() {
        textDownDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        downloadUtils = TextDownLoadUtils.getInstance();
    }

    /**
     * Configures the list and builds the adapter, so the chapter's entries show as soon as
     * listeners are attached.
     */
    @Override
    public void initListener(View view, Bundle bundle) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        recycleView.setLayoutManager(layoutManager);
        recycleView.setHasFixedSize(true);
        recycleView.setNestedScrollingEnabled(true);
        setupAdapter();
        // hide the mini project entry while scrolling down, show it again otherwise
        recycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only a positive dy counts as scrolling down; dy of 0 goes to the else branch.
                // miniProjectShown makes each change of direction send one MiniProjectShowEvent,
                // not one per scroll callback.
                if (dy > 0) {
                    if ( !miniProjectShown) {
                        miniProjectShown = true;
                        EventBusHelper.unregister(new MiniProjectShowEvent(false));
                    }
                } else {
                    if (miniProjectShown) {
                        miniProjectShown = false;
                        EventBusHelper.unregister(new MiniProjectShowEvent(true));
                    }
                }
            }
        });
    }

    /**
     * Creates at most one adapter per kind, so repeated calls from refreshRecycleView keep the
     * existing adapter. Only type 1 loads watch records first. They are keyed by the audit class
     * id when it is non-zero, otherwise by the class id.
     */
    private void setupAdapter() {
        if (chapterType == 1) {
            if (null == courseAdapter) {
                videoRecordMap = presenter.getVideoRecordMap(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(),
                        learnParam.getStudentId());
                courseAdapter = new ChapterRecycleAdapterCourse(chapterBean, videoRecordMap, textDownMap, chapterType);
                recycleView.setAdapter(courseAdapter);
            }
        } else {
            if (null == workAdapter) {
                workAdapter = new ChapterRecycleAdapterWork(chapterBean, videoRecordMap, textDownMap, chapterType);
                recycleView.setAdapter(workAdapter);
            }
        }
    }


    /**
     * Only the instrumentation enter/exit hooks run; no view action is handled here.
     */
    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Tracks which MiniProjectShowEvent was last sent by the scroll listener: true after a down
     * scroll, false after an up or still scroll.
     */
    private boolean miniProjectShown = false;

    /**
     * Every chapter fragment subscribes, so each one drops events of another chapter type and then
     * those for another chapter id. Only the fragment that owns the tapped chapter acts.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(final ChapterEvent event) {
        if (null == event || event.getType() != chapterType) {
            return;
        }
        final CourseBean courseBean = event.getCourseBean();
        ChapterBean chapterBean = event.getChapterBean();

        if (this.chapterBean.getChapterId() != chapterBean.getChapterId()) {
            return;
        }

        // Click types: 0 play or replay, 1 courseware, 2 homework, 3 AI point practice, 4 Q&A.
        // Other values do nothing.
        switch (event.getClickType()) {
            case 0://播放回放
                if (null == courseBean) {
                    return;
                }
                // For play type 1, course status 1 shows the not-started toast. Otherwise it plays
                // when the network is up or the status is not 2. For example, status 2 while
                // offline gives the network toast, and status 3 while offline still plays.
                if (courseBean.getPlayType() == 1) {
                    if (courseBean.getCourseStatus() == 1) {
                        ToastHelper2.showCenterMessage("直播未开始");
                        return;
                    }
                    if (ListUtils.isNetworkAvailable() || courseBean.getCourseStatus() != 2) {
                        playCourse(courseBean, false);
                    } else {
                        ToastHelper2.showCenterMessage("网络异常，请检查您的网络");
                    }
                } else if (courseBean.getPlayType() == 2) {
                    playCourse(courseBean, false);
                } else if (courseBean.getPlayType() == 3) {
                    if (ListUtils.isNetworkAvailable()) {
                        playCourse(courseBean, false);
                    } else {
                        if (courseBean.getType() == 1 && courseBean.getDown_state() == 12) {
                            playCourse(courseBean, false);
                        } else if (courseBean.getType() == 2 && courseBean.getDown_state() == 400) {
                            playCourse(courseBean, false);
                        } else {
                            ToastHelper2.showCenterMessage("网络异常，请检查您的网络");
                        }
                    }
                }
                break;
            case 1:// 课件
                if (null == courseBean) {
                    return;
                }
                // The class availability check uses the regular class id, not the audit one,
                // before any courseware action.
                if (ClassHelper.isClassUnavailable(getActivity(), ClassHelper.getClassInfo(learnParam.getClassId()))) {
                    return;
                }
                openCourseware(courseBean);
                break;
            case 2://做题
                if (null == courseBean) {
                    return;
                }
                // AI status 0 opens ordinary homework. Status 1 goes through playCourse with the
                // AI flag and needs course status 3 or type 99. A RefreshCourseListEvent(true) is
                // handed to EventBusHelper after either branch, including when the toast is shown.
                if (courseBean.getAiStatus() == 0) {
                    openHomework(courseBean);
                } else if (courseBean.getAiStatus() == 1) {
                    if (courseBean.getCourseStatus() == 3 || courseBean.getType() == 99) {
                        playCourse(courseBean, true);
                    } else
                        ToastHelper2.showCenterMessage("课程结束后才能做作业");
                }
                EventBusHelper.unregister(new RefreshCourseListEvent(true));
                break;
            case 3://做Ai历练
                if (null == courseBean) {
                    return;
                }
                // Spaces are stripped from the joined point ids before the emptiness check. The
                // practice screen is reached by an implicit intent whose action is the package
                // name plus "qbankreciteactivity" and whose URI uses the qbank scheme host
                // resource on port 8888.
                String pointIds = ClassHelper.getPointIdsString(courseBean.getExamPoints()).toString().replaceAll(" ", "");
                if (ListUtils.isNotEmpty(pointIds)) {
                    String host = context.getResources().getString(R.string.qbank_scheme_host);
                    Intent intent = new Intent(getActivity().getPackageName() + "qbankreciteactivity",
                            Uri.parse("qbank://" + host + ":8888/qbankreciteactivity"));
                    intent.putExtra("QBANK_AI_POINT_IDS", pointIds);
                    startActivity(intent);
                } else {
                    ToastHelper2.showCenterMessage("考点信息错误");
                }
                break;
            case 4:// 去答疑
                // Opens the Q&A page with the user id cast to int and the class, chapter and
                // class-student ids passed as strings. It also hands a
                // RefreshCourseListEvent(true) to EventBusHelper afterwards.
                if (null == chapterBean || ClassHelper.isClassUnavailable(getActivity(), ClassHelper.getClassInfo(learnParam.getClassId()))) {
                    return;
                }
                WapLogin.openQaPage(context, (int) UserHelper.getUserId(), UserHelper.getUserToken(),
                        "" + learnParam.getClassId(),
                        "" + chapterBean.getChapterId(),
                        "" + learnParam.getClassStudentId());
                EventBusHelper.unregister(new RefreshCourseListEvent(true));
                break;
            default:
        }
    }

    /**
     * Only requests course extra info from the presenter. The flag tells it whether the tap came
     * from AI homework, and the actual launch happens in onPlayCourse or onDoHomework.
     */
    private void playCourse(CourseBean courseBean, boolean clickAiHomework) {
        presenter.getCourseExtraInfo(courseBean, learnParam.getClassStudentId(), learnParam.getClassTypeId(), clickAiHomework);
    }

    /**
     * Builds the intent for the landvideo player from the saved watch record. With no record,
     * progress, max progress and finish flag are all 0. The chapter position is saved before the
     * activity starts.
     */
    private void openVideoPlayer(CourseBean courseBean) {
        String lectureId = courseBean.getLectureId() + "";
        int lastVideoLength = DateUtils.toSeconds(courseBean.getVideoLength());
        String player_type = courseBean.getPlayerType() + "";
        //看到哪儿了
        VideoRecordingBean recording = ScheduleHelper.getInstance().getVideoRecord(courseBean.getClassId(), courseBean.getCourseId(), this.learnParam.getStudentId());
        int watchProgress;
        int lastMaxProgress;
        int isFinish;
        if (recording != null) {
            watchProgress = recording.getProgress();
            lastMaxProgress = recording.getMaxProgress();
            // Finished only when the max progress exactly equals the video length in seconds. For
            // example, a max of 2700 against a length of 2700 gives 1, while 2699 gives 0.
            isFinish = lastMaxProgress == lastVideoLength ? 1 : 0;
        } else {
            watchProgress = 0;
            lastMaxProgress = 0;
            isFinish = 0;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + getActivity().getPackageName() + ".duiavideo"));
        intent.putExtra("studentId", this.learnParam.getStudentId());
        intent.putExtra("userId", this.learnParam.getUserId());
        intent.putExtra("classId", courseBean.getClassId());
        intent.putExtra("courseId", courseBean.getCourseId());
        // type 2 marks an audit class and 1 a regular class, matching the audit-id preference used
        // for watch records.
        if (this.learnParam.getAuditClassId() != 0) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 1);
        }
        intent.putExtra("courseName", courseBean.getCourseName());
        intent.putExtra("chapterName", this.chapterBean.getChapterName());
        intent.putExtra("lastVideoLength", lastVideoLength);
        intent.putExtra("watchProgress", watchProgress);
        intent.putExtra("lastMaxProgress", lastMaxProgress);
        intent.putExtra("isFinish", isFinish);
        intent.putExtra("lectureId", lectureId);
        intent.putExtra("player_type", player_type);
        // For down state 400 the local file path is passed together with isCacheVideo true; other
        // states send no path.
        if (400 == courseBean.getDown_state()) {
            intent.putExtra("videoPath", courseBean.getFilePath());
            intent.putExtra("isCacheVideo", true);
        }
        // 记录章节
        ChapterPositionHelper.savePosition(courseBean.getClassId(),
                courseBean.getChapterId(),
                courseBean.getCourseId());
        startActivity(intent);
    }

    /**
     * Three outcomes depend on the download row for this course id. A matching, finished row opens
     * the file. A matching row still in progress shows the downloading toast. A stale row is
     * removed and a re-cache is offered. With no row, caching starts immediately and the open is
     * reported.
     */
    public void openCourseware(final CourseBean courseBean) {
        if (textDownMap.get(new Long(courseBean.getCourseId())) != null) {
            TextDownBean textDownBean = textDownMap.get(new Long(courseBean.getCourseId()));
            if (textDownBean.getDownUrl().equals(PdfUrlUtils.toDownUrl(courseBean.getPdfUrl()))) {
                // Only down state 1 opens the viewer, using the row's file path with source 2.
                if (textDownBean.getDownState() == 1) {
                    Intent intent = IntentHelper.createIntent(61569, null);
                    intent.putExtra("fileName", courseBean.getCourseName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", textDownMap.get(new Long(courseBean.getCourseId())).getFilepath());
                    getActivity().startActivity(intent);
                } else {
                    ToastHelper2.showMessage((CharSequence) "下载中");
                }
            } else {
                // the courseware was updated: drop the old cache and ask for a new download
                CourseCacheManager.getInstance().removeCache(textDownMap.get(new Long(courseBean.getCourseId())).getFilepath(),
                        courseBean.getClassId(), courseBean.getCourseId(), courseBean.getChapterName(), courseBean.getCourseName());
                // After the old cache is removed, caching only restarts when the user taps the
                // dialog's action button. Dismissing the dialog otherwise leaves the course
                // uncached.
                OneBtTitleDialog.getInstance(false, false, Gravity.CENTER)
                        .setActionText("知道了")
                        .setTitleText("老师更新了课件内容，需要重新缓存")
                        .setActionClickListener(new BaseInitializer.ViewInitListener() {
                            @Override
                            public void onClick(View v) {
                                NBSActionInstrumentation.onClickEventEnter(v, this);
                                cacheCourse(courseBean);
                                NBSActionInstrumentation.onClickEventExit();
                            }
                        }).show(getChildFragmentManager(), null);
            }
        } else {
            cacheCourse(courseBean);
            // The last argument is 2 when the course has no base schedule course id (0) and 1
            // otherwise.
            presenter.reportCoursewareOpen(learnParam.getBaseScheduleUuid(), courseBean.getCourseUUID(), learnParam.getClassScheduleId(), courseBean.getBaseClassScheduleCourseId() == 0 ? 2 : 1);
        }
    }

    /**
     * Saves the chapter position first, then picks a launcher from play type and course status.
     * Play type 1 with status 2 is live, play type 3 or play type 1 with status 3 is replay, and
     * play type 2 is video. Any other combination, such as play type 1 with status 1, only saves
     * the position.
     */
    @Override
    public void onPlayCourse(CourseBean courseBean, CourseExtraInfoBean courseExtra) {

        // 记录章节
        ChapterPositionHelper.savePosition(courseBean.getClassId(),
                courseBean.getChapterId(),
                courseBean.getCourseId());
        if (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 2) {//链接直播
            // The interview class check ignores case. Course type 2 in an interview class is not
            // launched in the app and shows a toast instead.
            if ("INTERVIEW_CLASS".equalsIgnoreCase(courseExtra.getClassType())) {
                if (courseBean.getType() == 2) {
                    ToastHelper2.showCenterMessage("请到官网上课");
                    return;
                }
                CourseLauncher.startInterviewLive(courseBean, courseExtra, learnParam);
            } else {
                CourseLauncher.startLive(courseBean, courseExtra, learnParam);
            }
        } else if (courseBean.getPlayType() == 3 || (courseBean.getPlayType() == 1 && courseBean.getCourseStatus() == 3)) {//回放
            CourseLauncher.startReplay(courseBean, courseExtra, learnParam);
        } else if (courseBean.getPlayType() == 2) {//视频
            // The reporting interval comes from the extra info, falling back to 120 when it is
            // zero or negative. The callback is registered before the player opens so that reports
            // from the first session are caught.
            VideoTransferHelper.setClassVideoTongjiCallback(courseExtra.getDataTransmissionDuration() <= 0 ? 120 : courseExtra.getDataTransmissionDuration(), new ClassVideoTongjiCallback() {
                @Override
                public void onTongji(int compov, int status, long total, long progress, int studyid) {
                    // Progress and total arrive as longs and are narrowed to int before reporting.
                    new VideoTongjiReporter().report(new Long(progress).intValue(), new Long(total).intValue(), courseExtra, courseBean, learnParam, status);
                }
            });
            openVideoPlayer(courseBean);
        }
    }

    /**
     * Homework status 1 opens answering, status 2 opens the report, and status 3 shows the
     * see-answer dialog. Any other status does nothing. jumpNewOrOldQbank chooses between
     * QbankTransferHelper and ReportLauncher. The ReportLauncher path uses type 14 with mode 0 to
     * answer and mode 2 for the report.
     */
    @Override
    public void onDoHomework(CourseBean courseBean, CourseExtraInfoBean courseExtraBean) {
        Map<String, Object> map = ClassHelper.buildAiParamMap(courseExtraBean, learnParam, courseBean.getCourseId());
        if (courseBean.getHomeworkStatus() == 1) {
            if (TormeVelFrameHelper.getInstance().jumpNewOrOldQbank()) {
                QbankTransferHelper.toAnswerPage(
                        QbankTransferKeys.PaperType.INSTANCE.getAiPoints(),
                        QbankTransferKeys.AnswerModel.INSTANCE.getDoAnswer(),
                        ClassHelper.getPointIdsString(courseExtraBean.getExamPoints()),
                        courseBean.getDoTestPaperId(),
                        -1L,
                        -1,
                        courseBean.getClassId(),
                        (HashMap<String, Object>) map,
                        null,
                        -1L,
                        ""
                );
            } else {
                new ReportLauncher(context, 14)
                        .setExtraMap((HashMap<String, Object>) map)
                        .setPointIds(ClassHelper.getPointIds(courseExtraBean.getExamPoints()))
                        .setMode(0)
                        .start();
            }
        } else if (courseBean.getHomeworkStatus() == 2) {
            if (TormeVelFrameHelper.getInstance().jumpNewOrOldQbank()) {
                QbankTransferHelper.toAnswerPage(
                        QbankTransferKeys.PaperType.INSTANCE.getAiPoints(),
                        QbankTransferKeys.AnswerModel.INSTANCE.getReport(),
                        ClassHelper.getPointIdsString(courseExtraBean.getExamPoints()),
                        courseBean.getDoTestPaperId(),
                        -1L,
                        -1,
                        courseBean.getClassId(),
                        (HashMap<String, Object>) map,
                        null,
                        -1L,
                        ""
                );
            } else {
                new ReportLauncher(context, 14)
                        .setExtraMap((HashMap<String, Object>) map)
                        .setPointIds(ClassHelper.getPointIds(courseExtraBean.getExamPoints()))
                        .setMode(2)
                        .start();
            }
        } else if (courseBean.getHomeworkStatus() == 3) {
            // The dialog is configured with the paper id, exam points and parameter map, then
            // sized to 0.8 and shown through the child fragment manager.
            AIWorkSeeAnswerDialog workSeeAnswerDialog = AIWorkSeeAnswerDialog
                    .getInstance();
            workSeeAnswerDialog.setActivity(getActivity())
                    .setDoTestPaperId(courseBean.getDoTestPaperId())
                    .setExamPoints(courseExtraBean.getExamPoints())
                    .setExtraMap((HashMap<String, Object>) map);
            workSeeAnswerDialog.setWidth(0.8f);
            workSeeAnswerDialog.show(getChildFragmentManager(), null);
        }
    }

    /**
     * No thread mode is set, so it runs on the posting thread. Only eventtype 0 is handled, and
     * type 2 chapters skip it.
     */
    @Subscribe
    public void onEvent(ActionEventeinfo eventeinfo) {
        if (null == eventeinfo || eventeinfo.getEventtype() != 0 || chapterType == 2) {
            return;
        }
        // mark every entry that is no longer downloading as finished
        boolean textDownBeenChanged = false;
        // Any row whose file path is no longer found in the download queue is marked state 1,
        // written back through the DAO and its file refreshed. Rows already at state 1 are
        // rewritten too and count as changed.
        for (long courseId : textDownMap.keySet()) {
            if (downloadUtils.queryDowningByFilepath(textDownMap.get(courseId).getFilepath()) == null) {
                textDownMap.get(courseId).setDownState(1);
                textDownDao.update(textDownMap.get(courseId));
                FileUtils.refreshFile(textDownMap.get(courseId).getFilepath());
                textDownBeenChanged = true;
            }
        }
        // The course adapter is updated only if at least one row was touched, and only when it
        // exists.
        if (textDownBeenChanged && null != courseAdapter) {
            courseAdapter.setTextDownMap(textDownMap);
        }
    }

    /**
     * Events for another audit class id are dropped. setupAdapter runs before the data update so
     * that the adapter used below exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecycleView(ChapterRefreshEvent event) {
        if (null == event) {
            return;
        }
        if (event.getAuditClassId() != learnParam.getAuditClassId()) {
            return;
        }
        setupAdapter();
        // A chapter id of 0 in the event applies the refresh to every chapter fragment of the
        // matching audit class. Watch records are reloaded each time, even for work chapters.
        if (this.chapterBean.getChapterId() == event.getChapterId() || event.getChapterId() == 0) {
            videoRecordMap = presenter.getVideoRecordMap(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(),
                    learnParam.getStudentId());
            textDownMap = event.getTextDownMap();
            if (chapterType == 1) {
                // Course chapters use setData and work chapters use updateData. Both receive the
                // same bean, paper, record and download maps.
                courseAdapter.setData(event.getBeanMap(), event.getPaperMap(), videoRecordMap, event.getTextDownMap());
            } else {
                workAdapter.updateData(event.getBeanMap(), event.getPaperMap(), videoRecordMap, event.getTextDownMap());
            }
        }
    }

    /**
     * Passes the fragment's current textDownMap and DAO so the task can record the new download.
     * The callback refreshes only the course adapter, so work chapters show no change from it.
     */
    private void cacheCourse(CourseBean courseBean) {
        new CourseCacheTask(context).start(
                courseBean,
                chapterBean,
                textDownDao,
                learnParam.getClassName(),
                learnParam.getClassNo(),
                learnParam.getClassImg(),
                learnParam.getClassTypeId(),
                courseBean.getClassId(),
                textDownMap,
                downloadUtils,
                new CacheCallback() {
                    @Override
                    public void onCacheStateChanged() {
                        if (null != courseAdapter) {
                            courseAdapter.setTextDownMap(textDownMap);
                        }
                    }
                });
    }

    /**
     * The homework entry is looked up by course id in the adapter for this chapter type. A missing
     * adapter, map or entry, or homework status 0, shows the not-uploaded toast and stops.
     */
    private void openHomework(CourseBean courseBean) {
        HomeWorkEntity homeWorkEntity;
        if (chapterType == 1) {
            if (null == courseAdapter || courseAdapter.getHomeWorkMap() == null || courseAdapter.getHomeWorkMap().get(courseBean.getCourseId()) == null ||
                    courseBean.getHomeworkStatus() == 0) {
                ToastHelper2.showCenterMessage("未上传作业");
                return;
            }
            homeWorkEntity = (HomeWorkEntity) courseAdapter.getHomeWorkMap().get(courseBean.getCourseId());
        } else {
            if (null == workAdapter || workAdapter.getHomeWorkEntities() == null || workAdapter.getHomeWorkEntities().get(courseBean.getCourseId()) == null ||
                    courseBean.getHomeworkStatus() == 0) {
                ToastHelper2.showCenterMessage("未上传作业");
                return;
            }
            homeWorkEntity = (HomeWorkEntity) workAdapter.getHomeWorkEntities().get(courseBean.getCourseId());
        }
        // Status 100 shows the see-answer dialog and returns before the answering or report paths
        // below.
        if (homeWorkEntity.getStatus() == 100) {
            WorkSeeAnswerDialog workSeeAnswerDialog = WorkSeeAnswerDialog.getInstance();
            workSeeAnswerDialog.setActivity(getActivity())
                    .setUserPaperId(homeWorkEntity.getUserPaperId())
                    .setPaperId(homeWorkEntity.getPaperId() + "")
                    .setClassId(courseBean.getClassId());
            workSeeAnswerDialog.setWidth(0.8f);
            workSeeAnswerDialog.show(getChildFragmentManager(), null);
            return;
        }

        //-1,未做题：
        if (homeWorkEntity.getStatus() == -1
                || !ListUtils.isNotEmpty(homeWorkEntity.getUserPaperId())) {
            // A live course (play type 1) with homework time 0 can only be answered once its
            // course status is 3.
            if (courseBean.getPlayType() == 1 &&
                    courseBean.getHomeworkTime() == 0 &&
                    courseBean.getCourseStatus() != 3) {
                ToastHelper2.showCenterMessage("该试卷课程结束后才能做题");
                return;
            }
            if (TormeVelFrameHelper.getInstance().jumpNewOrOldQbank()) {
                QbankTransferHelper.toAnswerPage(
                        QbankTransferKeys.PaperType.INSTANCE.getHomework(),
                        QbankTransferKeys.AnswerModel.INSTANCE.getDoAnswer(),
                        homeWorkEntity.getPaperId() + "",
                        homeWorkEntity.getUserPaperId(),
                        -1L,
                        -1,
                        courseBean.getClassId(),
                        null,
                        null,
                        -1L,
                        ""
                );
            } else {
                // ReportLauncher type 3 is used for ordinary homework, with mode 0 here to answer
                // and mode 2 in the report branch below.
                new ReportLauncher(context, 3)
                        .setUserPaperId(homeWorkEntity.getUserPaperId())
                        .setPaperId(homeWorkEntity.getPaperId() + "")
                        .setClassId(courseBean.getClassId())
                        .setMode(0)
                        .start();
            }
        } else {
            if (TormeVelFrameHelper.getInstance().jumpNewOrOldQbank()) {
                QbankTransferHelper.toAnswerPage(
                        QbankTransferKeys.PaperType.INSTANCE.getHomework(),
                        QbankTransferKeys.AnswerModel.INSTANCE.getReport(),
                        homeWorkEntity.getPaperId() + "",
                        homeWorkEntity.getUserPaperId(),
                        -1L,
                        -1,
                        courseBean.getClassId(),
                        null,
                        null,
                        -1L,
                        ""
                );
            } else {
                new ReportLauncher(context, 3)
                        .setUserPaperId(homeWorkEntity.getUserPaperId())
                        .setPaperId(homeWorkEntity.getPaperId() + "")
                        .setClassId(courseBean.getClassId())
                        .setMode(2)
                        .start();
            }
        }
    }

    /**
     * Matches chapters by equal, non-empty names rather than by id, and only for type 1 chapters
     * that already have a course adapter. The class id is then checked against the audit id when
     * set, else against the regular class id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRecordRefreshMsg eventRecordRefresh) {
        if (null == eventRecordRefresh || chapterType != 1 || chapterBean == null || courseAdapter == null
                || !ListUtils.isNotEmpty(eventRecordRefresh.getChapterName())
                || !ListUtils.isNotEmpty(chapterBean.getChapterName())
                || !chapterBean.getChapterName().equals(eventRecordRefresh.getChapterName())) {
            return;
        }
        if (learnParam.getAuditClassId() != 0) {
            if (eventRecordRefresh.getClassId() == learnParam.getAuditClassId()) {
                reloadRecords();
            }
        } else {
            if (eventRecordRefresh.getClassId() == learnParam.getClassId()) {
                reloadRecords();
            }
        }
    }

    /**
     * Relies on the caller having checked that courseAdapter is non-null. It uses the same
     * audit-first class id choice as setupAdapter.
     */
    private void reloadRecords() {
        videoRecordMap = presenter.getVideoRecordMap(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(),
                learnParam.getStudentId());
        courseAdapter.setVideoRecordMap(videoRecordMap);
    }

    /**
     * The event's chapter list is read at this fragment's position, so a non-empty list with fewer
     * items than that position is out of range.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRefreshChapter eventRecordRefresh) {
        if (null == eventRecordRefresh || eventRecordRefresh.getType() != chapterType || position == -1 ||
                !ListUtils.hasItems(eventRecordRefresh.getChapterBeanList())) {
            return;
        }
        // With a known chapter, a chapter whose id differs from this one is ignored. With none,
        // the entry is applied unchecked. The fragment's own chapterBean field is not replaced, so
        // later id filters still use the original chapter.
        if (chapterBean != null) {
            if (chapterBean.getChapterId() != ((ChapterBean) eventRecordRefresh.getChapterBeanList().get(position)).getChapterId()) {
                return;
            }
            if (chapterType == 1) {
                courseAdapter.setChapter((ChapterBean) eventRecordRefresh.getChapterBeanList().get(position));
            } else {
                workAdapter.setChapter((ChapterBean) eventRecordRefresh.getChapterBeanList().get(position));
            }
        } else {
            if (chapterType == 1) {
                courseAdapter.setChapter((ChapterBean) eventRecordRefresh.getChapterBeanList().get(position));
            } else {
                workAdapter.setChapter((ChapterBean) eventRecordRefresh.getChapterBeanList().get(position));
            }
        }
    }

    /**
     * Left empty because all data is loaded through the init callbacks and bus events.
     */
    @Override
    public void lazyLoad() {

    }

}
