/*
 * Shows one chapter of a class as a RecyclerView list and turns taps on its rows into playback,
 * courseware downloads, homework, recitation or upgrade pages. A chapterType of 1 uses
 * CourseAdapterNew; any other value uses WorkAdapterNew. onAttach reads the chapter, its list
 * position, the learn parameters and the type from the arguments, and initView builds the adapter
 * through setupAdapter. From then on the fragment reacts to EventBus events: item clicks, download
 * state changes, record refreshes and playback polling. Play requests go through the presenter,
 * and the ChapterView callbacks (playCourse, openQbankPaper, playMengkeVideo) pick a player by the
 * course's play type. textDownMap and recordMap are both keyed by course id and are shared with
 * the adapter, the courseware dialog and the download helper.
 */
package com.evdanix.cyleria.ui.tormevel.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.cyleria.R;
import com.evdanix.cyleria.dialog.CoursewareDownloadDialog;
import com.evdanix.cyleria.dialog.OneBtTitleDialog;
import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.CoursewareDownloadEntity;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.MengKeLiveInfo;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.event.ChapterRefreshEvent;
import com.evdanix.duia_timetable.event.EventRecordRefreshMsg;
import com.evdanix.cyleria.event.EventRefreshChapter;
import com.evdanix.cyleria.event.MiniProjectShowEvent;
import com.evdanix.cyleria.event.RefreshCourseListEvent;
import com.evdanix.cyleria.event.ShareSaleLockEvent;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.hepler.CourseRecordHelper;
import com.evdanix.cyleria.hepler.CourseWareRecordHelper;
import com.evdanix.cyleria.hepler.LivingVodHelperProxy;
import com.evdanix.cyleria.hepler.UrlHostHelper;
import com.evdanix.cyleria.ui.tormevel.adapter.CourseAdapterNew;
import com.evdanix.cyleria.ui.tormevel.adapter.WorkAdapterNew;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.cyleria.AliPollingEvent;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.qbank_transfer.QbankCodes;
import com.evdanix.qbank_transfer.QbankPaperType;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.textdown.TextDownBean;
import com.evdanix.textdown.dao.TextDownBeanDao;
import com.evdanix.textdown.download.courseware.ActionEventeinfo;
import com.evdanix.textdown.download.courseware.TextDownTaskInfo;
import com.evdanix.textdown.utils.DbHelp;
import com.evdanix.textdown.utils.TextDownLoadUtils;
import com.evdanix.tool_core.base.ClickListener;
import com.evdanix.tool_core.base.DFragment;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.SchemeHelper;
import com.evdanix.tool_core.helper.ShareCommonStore;
import com.evdanix.tool_core.helper.StatisticsHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import coreutils.DateUtils;
import app.util2.FileUtils;
import app.helper.StringUtils2;

import app.download.CourseChapterInfo;
import download.CoursePlayReporter;
import app.download.TextDownHelper;
import app.download.TextDownListener;

import callback.TongjiCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import view.ChapterView;

import prefs.SharedPrefHelper;

import presenter.ChapterPresenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 课程、作业
 */
@NBSInstrumented
public class ChapterFragmentNew extends DFragment implements ChapterView {
    /**
     * Created in initDataBeforeView. setupAdapter calls it to load records, so it must exist
     * before initView runs.
     */
    private ChapterPresenter presenter;
    private ChapterBean chapterBean;
    private LearnParamBean learnParam;
    /**
     * Defaults to -1 when the argument is missing. The EventRefreshChapter handler skips its work
     * in that case, while refreshRecycleView indexes the list with it directly.
     */
    private int chapterPosition;//当前chapterBean 在数据源中的位置信息
    /**
     * setupAdapter treats only 1 as a course chapter and every other value as exercises. onEvent
     * skips its work only for 2.
     */
    private int chapterType;//1 课程，2 练习
    private RecyclerView recycle_view;

    private CourseAdapterNew courseAdapter;
    private WorkAdapterNew workAdapter;
    private CoursewareDownloadDialog coursewareDialog;
    TextDownBeanDao textDownBeanDao;
    TextDownLoadUtils textDownLoadUtils;
    /**
     * Keyed by course id. refreshRecycleView replaces the whole map with the event's map, so any
     * adapter or dialog that still holds the old reference must be given the new one.
     */
    private Map<Long, TextDownBean> textDownMap = new HashMap<>();

    ConstraintLayout cyleria_chapter_guide_cl;
    /**
     * Keyed by course id. playCourse uses it to look up the record for an audio course.
     */
    Map<Integer, VideoRecordingBean> recordMap = new HashMap<>();
    /**
     * Created lazily by the polling handler, and replaced by a fresh instance each time a
     * landscape video is launched from playCourse.
     */
    CoursePlayReporter coursePlayReporter;
    SharedPrefHelper openBookSpHelper;//记录章节引导是否已展示，只展示一次

    /**
     * Makes sure only the first visible hint puts the adapter in state 1 and starts the animation.
     * Later visible hints use state 2.
     */
    boolean isFirstVisibleHint = true;//是否为第一次可见
    boolean userVisible = false; //是否可见
    /**
     * Set only by playMengkeVideo, and only when it is given a non-null value. The polling handler
     * falls back to an empty bean while this is null.
     */
    CourseExtraInfoBean extraInfo;//梦课扩展信息
    /**
     * Records which MiniProjectShowEvent was posted last, so each change of scroll direction posts
     * at most one event.
     */
    private boolean miniProjectHidden = false;

    @Override
    public void initListener() {

    }

    @Override
    public void onClick(View view) {

    }

    private void openCourse(CourseBean courseBean, boolean isJoinHomework) {
        // isJoinHomework is true only on the homework path of onItemClick (index 2 with aiStatus
        // 1).
        presenter.openCourse(courseBean, learnParam.getClassStudentId(), learnParam.getClassTypeId(), isJoinHomework);
    }

    /**
     * Requires courseAdapter to be non-null. The EventRecordRefreshMsg handler checks this before
     * calling. Records are loaded for the audit class when its id is non-zero, otherwise for the
     * normal class; for example, audit id 0 and class id 512 load the records of class 512.
     */
    private void reloadRecords() {
        recordMap = presenter.loadRecordMap(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(), learnParam.getStudentId());
        courseAdapter.updateRecordingMap(recordMap);
    }


    /**
     * Builds the adapter for the current chapterType only when none exists yet, so repeated calls
     * from refreshRecycleView keep the current adapter. Switching type drops the other kind of
     * adapter to null.
     */
    private void setupAdapter() {
        if (chapterType == 1) {
            workAdapter = null;
            if (courseAdapter == null) {
                recordMap = presenter.loadRecordMap(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(), learnParam.getStudentId());
                courseAdapter = new CourseAdapterNew(chapterBean, recordMap, textDownMap, chapterType);
                courseAdapter.setHasStableIds(true);
                // The play state and the guide listener are attached only when the fragment is
                // already visible at creation. Otherwise setUserVisibleHint applies state 1 later,
                // but no listener is attached.
                if (userVisible) {
                    courseAdapter.setState(1);
                    courseAdapter.setListener(new CourseAdapterNew.PlayableListener() {
                        @Override
                        public void onPlayableChanged(boolean hasPlayState) {
                            if (hasPlayState) {
                                // The guide stays hidden once the touch handler in initView has
                                // stored isShowChapterGuide as true, so it appears at most once
                                // per install of that preference.
                                if (!openBookSpHelper.getBoolean("isShowChapterGuide", false)) {
                                    cyleria_chapter_guide_cl.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    });
                }
                recycle_view.setAdapter(courseAdapter);
            }
        } else {
            courseAdapter = null;
            if (workAdapter == null) {
                workAdapter = new WorkAdapterNew(chapterBean, chapterType);
                workAdapter.setHasStableIds(true);
                if (userVisible) {
                    workAdapter.enableAnimation();
                }
                recycle_view.setAdapter(workAdapter);
            }
        }

    }

    /**
     * 打开当前章节的课后作业
     */
    private void openHomeworkAnswer(CourseBean courseBean) {
        // Both branches follow the same route and differ only in which adapter must be non-null. A
        // paper is needed, and homeworkStatus must not be 0.
        if (chapterType == 1) {
            //课后作业
            if (courseAdapter != null && StringUtils2.isNotEmpty(courseBean.getTestPaperId()) && courseBean.getHomeworkStatus() != 0) {
                // Stays -1 when the status text is null or not a number, so a missing status leads
                // to the start path unless the live-course rule below applies.
                int homeworkStatus = -1;
                try {
                    homeworkStatus = Integer.parseInt(courseBean.getDoTestPaperStatus());
                } catch (Exception e) {
                }
                int courseType = TormeVelHelper.findCourseType(learnParam.getClassId());
                // Example: a status of "100" opens the review page. "50" with a done-paper id
                // opens the resume page. "" becomes -1 and opens a new paper. Only the review call
                // maps a courseType of -1 to 0.
                if (homeworkStatus == 100) {
                    TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.codeValues.getCode1(), QbankPaperType.Companion.review(), courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1l, -1, courseBean.getClassId(), null, null, -1l, "", courseType == -1 ? 0 : courseType);
                } else if (homeworkStatus != -1 && StringUtils2.isNotEmpty(courseBean.getDoTestPaperId())) {
                    TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.codeValues.getCode1(), QbankPaperType.Companion.resume(), courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1l, -1, courseBean.getClassId(), null, null, -1l, "", courseType);
                } else {
                    // A live course (play type 1) with no homework time can only be answered after
                    // it reaches course status 3.
                    if (courseBean.getPlayType() == 1 && courseBean.getHomeworkTime() == 0 && courseBean.getCourseStatus() != 3) {
                        ToastUtils2.showCenter("该试卷课程结束后才能做题");
                    } else {
                        TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.codeValues.getCode1(), QbankPaperType.Companion.start(), courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1l, -1, courseBean.getClassId(), null, null, -1l, "", courseType);
                    }
                }
            } else {
                ToastUtils2.showCenter("未上传作业");
            }
        } else {
            //习题
            if (workAdapter != null && StringUtils2.isNotEmpty(courseBean.getTestPaperId()) && courseBean.getHomeworkStatus() != 0) {
                int homeworkStatus = -1;
                try {
                    homeworkStatus = Integer.parseInt(courseBean.getDoTestPaperStatus());
                } catch (Exception e) {
                }
                int courseType = TormeVelHelper.findCourseType(learnParam.getClassId());
                // Same status routing as the course branch above: 100 leads to review, any other
                // parsed status with a done-paper id leads to resume, and everything else leads to
                // start.
                if (homeworkStatus == 100) {
                    TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.codeValues.getCode1(), QbankPaperType.Companion.review(), courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1l, -1, courseBean.getClassId(), null, null, -1l, "", courseType == -1 ? 0 : courseType);
                } else if (homeworkStatus != -1 && StringUtils2.isNotEmpty(courseBean.getDoTestPaperId())) {
                    TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.codeValues.getCode1(), QbankPaperType.Companion.resume(), courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1l, -1, courseBean.getClassId(), null, null, -1l, "", courseType);
                } else {
                    if (courseBean.getPlayType() == 1 && courseBean.getHomeworkTime() == 0 && courseBean.getCourseStatus() != 3) {
                        ToastUtils2.showCenter("该试卷课程结束后才能做题");
                    } else {
                        TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.codeValues.getCode1(), QbankPaperType.Companion.start(), courseBean.getTestPaperId(), courseBean.getDoTestPaperId(), -1l, -1, courseBean.getClassId(), null, null, -1l, "", courseType);
                    }
                }
            } else {
                ToastUtils2.showCenter("未上传作业");
            }
        }

    }

    /**
     * 下载当前课程的课件
     */
    private void downloadCourseware(CourseBean courseBean) {
        // A new helper is made for each call. It gets the shared textDownMap and DAO, and on
        // success the course adapter is given textDownMap again so the row can redraw its download
        // state.
        TextDownHelper downHelper = new TextDownHelper(activity);
        downHelper.downloadChapterSafely(
                courseBean,
                chapterBean,
                textDownBeanDao,
                learnParam.getClassName(),
                learnParam.getClassNo(),
                learnParam.getClassImg(),
                learnParam.getClassTypeId(),
                courseBean.getClassId(),
                textDownMap,
                textDownLoadUtils,
                new TextDownListener() {
                    @Override
                    public void onSuccess(TextDownTaskInfo textDownTaskInfo) {
                        if (courseAdapter != null) {
                            courseAdapter.updateDownloadMap(textDownMap);
                        }
                    }
                }
        );
    }

    /**
     * 打开横屏视频
     */
    private void launchLandVideo(CourseBean mCurrentCourse) {
        // Builds the landscape player intent from the course and its stored playback record.
        // Resume progress and the finished flag come from CourseRecordHelper.
        int lectureId = mCurrentCourse.getLectureId();

        String lectureType = "";
        String courseVideoId = lectureId + "";

        int videoLength = DateUtils.parseVideoLength(mCurrentCourse.getVideoLength());

        String playerType = mCurrentCourse.getPlayerType() + "";

        int watchProgress = 0;
        int lastMaxProgress = 0;
        boolean isFinish = false;

        VideoRecordingBean videoRecordBean = CourseRecordHelper.getInstance().getRecordById(mCurrentCourse.getClassId(), mCurrentCourse.getCourseId(), learnParam.getStudentId());
        if (videoRecordBean != null) {

            watchProgress = videoRecordBean.getProgress();
            lastMaxProgress = videoRecordBean.getMaxProgress();

            // Exact equality with the parsed length. For example, a length of 600 with max
            // progress 600 gives isFinish 1, and 599 gives 0.
            if (lastMaxProgress == videoLength) {
                // 到结尾,播放结束
                isFinish = true;
            }

        }

        String authority = getActivity().getPackageName() + ".duiavideo";
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("landvideo://" + authority));
        intent.putExtra("studentId", learnParam.getStudentId());
        intent.putExtra("userId", learnParam.getUserId());
        intent.putExtra("classId", mCurrentCourse.getClassId());

        intent.putExtra("courseId", mCurrentCourse.getCourseId());

        // type 2 marks an audit-class session and 1 a normal class. This is the same audit-id test
        // used throughout the fragment.
        if (learnParam.getAuditClassId() != 0) {
            intent.putExtra("type", 2);
        } else {
            intent.putExtra("type", 1);
        }
        intent.putExtra("courseName", mCurrentCourse.getCourseName());
        intent.putExtra("chapterName", chapterBean.getChapterName());
        intent.putExtra("lastVideoLength", videoLength);
        intent.putExtra("watchProgress", watchProgress);
        intent.putExtra("lastMaxProgress", lastMaxProgress);
        intent.putExtra("isFinish", isFinish ? 1 : 0);

        intent.putExtra("lectureId", courseVideoId);
        intent.putExtra("player_type", playerType);

        // A down state of 400 means a local copy exists, so the player gets its path and the cache
        // flag.
        if (400 == mCurrentCourse.getDown_state()) {
            intent.putExtra("videoPath", mCurrentCourse.getFilePath());
            intent.putExtra("isCacheVideo", true);
        }

        // For play type 6 the lectureId extra is put again with the course video id. This replaces
        // the lecture id added above, because extras with the same key overwrite each other.
        if (mCurrentCourse.getPlayType() == 6) {
            courseVideoId = mCurrentCourse.getCourseVideoId();
            intent.putExtra("lectureId", courseVideoId);
            lectureType = "6";
        }
        intent.putExtra("lectureType", lectureType);

        // The last-watched course is stored before the player starts, which matches what
        // playCourse does on entry.
        ShareCommonStore.setBanJiLastWatchIdAndCourseId(mCurrentCourse.getClassId(), mCurrentCourse.getChapterId(), mCurrentCourse.getCourseId());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MengkePollingEvent(AliPollingEvent event) {
        if (event == null) {
            return;
        }
        if (chapterBean.getChapterId() != event.getChapterId()) {
            return;
        }
        if (coursePlayReporter == null) {
            coursePlayReporter = new CoursePlayReporter();
        }
        CourseBean courseBean = new CourseBean();
        courseBean.setClassId(event.getClassId());
        courseBean.setCourseId(event.getCourseId());
        courseBean.setLectureId(event.getLectureId());
        if (extraInfo != null) {
            // The same call with 97 as the type is made in both branches. Only the extra info
            // differs: the stored bean, or a new empty one.
            coursePlayReporter.reportPlayProgress(event.getPosition(), event.getDuration(), extraInfo, courseBean, learnParam, 97, event.isBack());
        } else {
            coursePlayReporter.reportPlayProgress(event.getPosition(), event.getDuration(), new CourseExtraInfoBean(), courseBean, learnParam, 97, event.isBack());
        }
    }

    /**
     * Looks up the saved courseware by course id and compares its stored URL with the encoded PDF
     * URL of the course. A match with down state 1 opens the local file, and a match in any other
     * state shows a "downloading" toast. A different URL deletes the old record and asks the user
     * to download again. A course with no entry starts a download and reports the click.
     */
    public void handleDownloadedCourseware(CourseBean courseBean) {
        if (textDownMap.get(Long.valueOf(courseBean.getCourseId())) != null) {
            TextDownBean textDownBean = textDownMap.get(new Long(courseBean.getCourseId()));
            String pdf_url = textDownBean.getDownUrl();
            String request_url = app.helper.StringUtils2.encodeUrl(courseBean.getPdfUrl());
            if (pdf_url.equals(request_url)) {
                if (textDownBean.getDownState() == 1) {
                    // The scheme code is passed unchanged to SchemeHelper. The extras name the
                    // file, its local path, and source 2 with download type 0.
                    final Intent intent = SchemeHelper.buildSchemeIntent(61569, null);
                    intent.putExtra("fileName", courseBean.getCourseName());
                    intent.putExtra("source", 2);
                    intent.putExtra("filePath", textDownMap.get(Long.valueOf(courseBean.getCourseId())).getFilepath());
                    intent.putExtra("downType", 0);
                    getActivity().startActivity(intent);
                } else {
                    ToastUtils2.showCenterSequence("下载中");
                }

            } else {
                // The old file record is removed before the dialog appears, so the re-download
                // from the dialog action starts from an empty record.
                CourseWareRecordHelper.delRecord(textDownMap.get(Long.valueOf(courseBean.getCourseId())).getFilepath(), courseBean.getClassId(), courseBean.getCourseId(), courseBean.getChapterName(), courseBean.getCourseName());
                OneBtTitleDialog.createOneBtTitleDialog(false, false, Gravity.CENTER).setAction("知道了").setTitleText("老师更新了课件内容，需要重新缓存").setActionListener(new ClickListener() {
                    @Override
                    public void onClick(View v) {
                        downloadCourseware(courseBean);
                    }
                }).show(getChildFragmentManager(), null);

            }

        } else {

            downloadCourseware(courseBean);

            // The last argument is 1 when the course has a base class schedule course id and 2
            // when that id is 0.
            ChapterPresenter.reportCourseClick(
                    learnParam.getBaseScheduleUuid(),
                    courseBean.getCourseUUID(),
                    learnParam.getClassScheduleId(),
                    courseBean.getBaseClassScheduleCourseId() != 0 ? 1 : 2
            );

        }

    }

    @Override
    public void playCourse(CourseBean mCurrentCourse, CourseExtraInfoBean extraInfo) {
        // The last-watched course is stored for every play type, before any branch can return
        // early.
        ShareCommonStore.setBanJiLastWatchIdAndCourseId(mCurrentCourse.getClassId(), mCurrentCourse.getChapterId(), mCurrentCourse.getCourseId());
        // Routing: live (play type 1, status 2), replay (play type 3, or 1 with status 3),
        // landscape video (2 or 6), audio (7) and dream video (5). Any other combination does
        // nothing.
        if (mCurrentCourse.getPlayType() == 1 && mCurrentCourse.getCourseStatus() == 2) {
            //直播中的课程
            if ("INTERVIEW_CLASS".equalsIgnoreCase(extraInfo.getClassType())) {
                if (mCurrentCourse.getType() == 2) {
                    ToastUtils2.showCenter("请到官网上课");
                } else {
                    LivingVodHelperProxy.toMNChapterLiving(mCurrentCourse.getClassId(), mCurrentCourse.getCourseId(), extraInfo);
                }

            } else {
                if (learnParam == null) {
                    return;
                }
                // Chat, class type id and the push switch come from the cached class list. When
                // the class is not found, chat is off, the type id is null and the switch is 0.
                ClassListBean listBean = TormeVelFrameHelper.findClassById(learnParam.getClassId());
                boolean isClassChat = false;
                String classTypeId;
                int groupPushSwitchValue = 0;
                if (listBean != null) {
                    isClassChat = listBean.getClassChat() == 1;
                    classTypeId = listBean.getClassTypeId() + "";
                    groupPushSwitchValue = listBean.getRedpackNotice();
                } else {
                    classTypeId = null;
                }
                TormeVelFrameHelper.playCourseLiving(learnParam.getAuditClassId() != 0, learnParam.getAuditClassId(), learnParam.getClassId(),
                        mCurrentCourse.getCourseId(), learnParam.getClassName(),
                        mCurrentCourse.getChapterName(), mCurrentCourse.getCourseName(),
                        mCurrentCourse.getCourseStartTime(), mCurrentCourse.getCourseEndTime(), classTypeId, isClassChat, groupPushSwitchValue, mCurrentCourse.getType(), extraInfo, learnParam.getSkuId());
            }
        } else if (mCurrentCourse.getPlayType() == 3 || (mCurrentCourse.getPlayType() == 1 && mCurrentCourse.getCourseStatus() == 3)) {
            //回放中的课程
            if (mCurrentCourse.getPlayType() == 1 && mCurrentCourse.getCourseStatus() == 3 && TormeVelHelper.getVideoBean(extraInfo.getExtra()) != null
                    && TormeVelHelper.getVideoBean(extraInfo.getExtra()).getStatus() == 0) {
                ToastUtils2.showCenter("本节课不支持回放");
            } else {
                if (extraInfo == null) {
                    return;
                }
                if (learnParam == null) {
                    return;
                }
                ClassListBean listBean = TormeVelFrameHelper.findClassById(learnParam.getClassId());
                String filePath = "";
                boolean isDownCache = false;
                // Course type 1 counts as cached at down state 12 and uses the stored path as it
                // is. Other types count as cached at 400 and need a record.xml path. For example,
                // "/a/b" becomes "/a/b/record.xml", while a path that already contains record.xml
                // is kept.
                if (mCurrentCourse.getType() == 1) {
                    isDownCache = mCurrentCourse.getDown_state() == 12;
                    if (isDownCache) {
                        filePath = mCurrentCourse.getFilePath();
                    }

                } else {
                    isDownCache = 400 == mCurrentCourse.getDown_state();
                    if (isDownCache) {
                        if (mCurrentCourse.getFilePath().contains("record.xml")) {
                            filePath = mCurrentCourse.getFilePath();
                        } else {
                            filePath = mCurrentCourse.getFilePath() + File.separator + "record.xml";
                        }

                    }
                }
                // Online replays take the room id and chat flag from the class list. Cached
                // replays use the course's group id and always enable chat.
                String roomId = null;
                boolean isChat = true;
                if (!isDownCache) {
                    if (listBean != null) {
                        roomId = listBean.getClassTypeId() + "";
                        isChat = listBean.getClassChat() == 1;
                    }
                } else {
                    roomId = mCurrentCourse.getGroupId();
                    isChat = true;
                }

                CourseRecordHelper.getInstance().setClassStudentId(learnParam.getClassStudentId());
                CourseRecordHelper.getInstance().setClassTypeId(learnParam.getClassTypeId());
                String chapterCourseNameNext = "";//下一节课名称
                // Only course type 1 looks up the name of the next course to play. Other types
                // pass an empty string.
                if (mCurrentCourse.getType() == 1) {
                    chapterCourseNameNext = CourseRecordHelper.getInstance().getNextPlayName(mCurrentCourse.getCourseId());
                }
                TormeVelFrameHelper.playCourseRecord(learnParam.getAuditClassId() != 0, learnParam.getAuditClassId(), learnParam.getClassId(),
                        mCurrentCourse.getCourseId(), learnParam.getClassName(),
                        mCurrentCourse.getChapterName(), mCurrentCourse.getCourseName(),
                        mCurrentCourse.getCourseStartTime(), mCurrentCourse.getCourseEndTime(), roomId, isChat, mCurrentCourse.getType(), isDownCache, filePath, extraInfo, learnParam.getSkuId(), chapterCourseNameNext);
                StatisticsHelper.reportEvent("班级课表", "2");
                // When the class is not in the class list, a null class type id and chat off are
                // passed, as in the live branch above.
                CourseRecordHelper.getInstance().setPlayTheNextListener(learnParam.getAuditClassId() != 0, learnParam.getAuditClassId(), learnParam.getClassId(),
                        learnParam.getClassName(), listBean != null ? listBean.getClassTypeId() + "" : null, listBean != null && listBean.getClassChat() == 1, learnParam.getSkuId());
            }
        } else if (mCurrentCourse.getPlayType() == 2 || mCurrentCourse.getPlayType() == 6) {
            //横屏视频播放
            int dataTransmissionDuration = extraInfo.getDataTransmissionDuration() <= 0 ? 2 * 60 : extraInfo.getDataTransmissionDuration();
            // Each launch gets a new reporter, and the callback below reports through it,
            // narrowing the long position and play time to int.
            coursePlayReporter = new CoursePlayReporter();
            VideoTransferHelper.getInstance().setClassVideoTongjiCallback(dataTransmissionDuration, new TongjiCallback() {
                @Override
                public void onTongjiV1Listener(int action, int itype, long playTime, long position, int duration, boolean isBack) {
                    coursePlayReporter.reportPlayProgress(new Long(position).intValue(), new Long(playTime).intValue(), extraInfo, mCurrentCourse, learnParam, itype, isBack);
                }
            });
            launchLandVideo(mCurrentCourse);

        } else if (mCurrentCourse.getPlayType() == 7) {
            // Hands the audio page the stored record for this course, which may be null if none
            // has been saved.
            TormeVelHelper.setClassAudioList(extraInfo, recordMap.get(mCurrentCourse.getCourseId()));
            TormeVelFrameHelper.getInstance().jumpAudioPage(activity);
        } else if (mCurrentCourse.getPlayType() == 5) {
            //梦课视频
            presenter.openDreamVideo(extraInfo, mCurrentCourse);
        }
    }


    @Override
    public void initDataAfterView() {
        // These three objects serve the download paths. onEvent and the courseware dialog flow use
        // them after the view is built.
        textDownBeanDao = DbHelp.getInstance().getDaoSession().getTextDownBeanDao();
        textDownLoadUtils = TextDownLoadUtils.getInstance();
        coursewareDialog = CoursewareDownloadDialog.newInstance();
    }

    @Override
    public void initDataBeforeView() {
        // The presenter receives this fragment as its ChapterView, which is how its results come
        // back to playCourse, openQbankPaper and playMengkeVideo.
        presenter = new ChapterPresenter(this);
    }

    @Override
    public void initView(View view, Bundle savedInstanceState) {
        LinearLayoutManager llm = new LinearLayoutManager(activity);
        llm.setSmoothScrollbarEnabled(true);
        llm.setAutoMeasureEnabled(true);
        openBookSpHelper = new SharedPrefHelper(activity, "spname_openbook");
        recycle_view.setLayoutManager(llm);
        recycle_view.setHasFixedSize(true);
        recycle_view.setNestedScrollingEnabled(true);
        setupAdapter();
        recycle_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling down hides the mini project once. Any dy of zero or less while it is
                // hidden shows it again, so each change posts a single event.
                if (dy > 0) {
                    // 向下滚动
                    if (!miniProjectHidden) {
                        miniProjectHidden = true;
                        EventBusHelper.post(new MiniProjectShowEvent(false));
                    }
                } else if (miniProjectHidden) {
                    // 向上滚动
                    miniProjectHidden = false;
                    EventBusHelper.post(new MiniProjectShowEvent(true));
                }
            }
        });
        // Any touch hides the guide and stores the flag. Returning false leaves the touch
        // unconsumed, so it still reaches the views below.
        cyleria_chapter_guide_cl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                cyleria_chapter_guide_cl.setVisibility(View.GONE);
                openBookSpHelper.putBoolean("isShowChapterGuide", true);
                return false;
            }
        });
    }


    @Override
    public void findView(View view, Bundle savedInstanceState) {
        recycle_view = (RecyclerView) FBIF(R.id.recycle_view);
        cyleria_chapter_guide_cl = (ConstraintLayout) FBIF(R.id.cyleria_chapter_guide_cl);
    }

    @Override
    public int getCreateViewLayoutId() {
        return R.layout.ai_fragment_chapter_layout;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle bundle = getArguments();
        chapterBean = (ChapterBean) bundle.getSerializable("chapter");
        chapterPosition = bundle.getInt("position", -1);
        learnParam = (LearnParamBean) bundle.getSerializable("learnParamBean");
        chapterType = bundle.getInt("type");
    }


    @Subscribe
    public void onEvent(ActionEventeinfo info) {
        if (info == null) {
            return;
        }
        if (info.getEventtype() != 0) {
            return;
        }
        if (chapterType == 2) {
            return;
        }
        boolean isDownState = false;
        // The keys of textDownMap are course ids, not file paths. Every entry whose file has no
        // running download task is marked with down state 1 and saved through the DAO, so one
        // event can touch many courses at once.
        for (Long filePath : textDownMap.keySet()) {
            if (textDownLoadUtils.queryDowningByFilepath(textDownMap.get(filePath).getFilepath()) == null) {
                textDownMap.get(filePath).setDownState(1);
                textDownBeanDao.update(textDownMap.get(filePath));
                isDownState = true;
            }
        }
        // While the courseware dialog is showing, only the dialog's list is refreshed. The course
        // adapter is refreshed only when the dialog is not added.
        if (isDownState) {
            if (courseAdapter != null) {
                if (coursewareDialog.isAdded()) {
                    if (coursewareDialog.getAdapter() != null) {
                        coursewareDialog.getAdapter().updateTextDownMap(textDownMap);
                    }
                } else {
                    courseAdapter.updateDownloadMap(textDownMap);
                }

            }
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onItemClick(final CourseChapterInfo courseChapterInfo) {
        if (courseChapterInfo == null || courseChapterInfo.getCount() != chapterType) {
            return;
        }
        final CourseBean courseBean = courseChapterInfo.getCourse();
        // This local shadows the field. The check below compares the event's chapter with the
        // field, and the download listener further down uses this local.
        final ChapterBean chapterBean = courseChapterInfo.getChapter();
        if (this.chapterBean.getChapterId() != chapterBean.getChapterId()) {
            return;
        }
        // A course unlock value of "1" only posts the lock event and stops, whatever row index was
        // tapped.
        if (courseBean != null && StringUtils2.isNotEmpty(courseBean.getCourseUnlock())) {
            if ("1".equals(courseBean.getCourseUnlock())) {
                EventBusHelper.post(new ShareSaleLockEvent());
                return;
            }
        }
        // Index 0 plays the course, 1 handles courseware, 2 handles homework, 3 opens recitation
        // and 4 opens the class upgrade page. Any other index does nothing.
        int courseIndex = courseChapterInfo.getIndex();
        if (courseIndex == 0) {
            if (courseBean != null) {
                if (courseBean.getPlayType() == 1) {
                    if (courseBean.getCourseStatus() == 1) {
                        ToastUtils2.showCenter("直播未开始");
                    } else if (!StringUtils2.isNetworkAvailable() && courseBean.getCourseStatus() == 2) {
                        ToastUtils2.showCenter("网络异常，请检查您的网络");
                    } else {
                        openCourse(courseBean, false);
                    }
                } else if (courseBean.getPlayType() == 2 || courseBean.getPlayType() == 6) {
                    openCourse(courseBean, false);
                } else if (courseBean.getPlayType() == 3) {
                    if (StringUtils2.isNetworkAvailable()) {
                        openCourse(courseBean, false);
                    } else {
                        //视频离线观看
                        if (courseBean.getType() == 1 && courseBean.getDown_state() == 12) {
                            openCourse(courseBean, false);
                        } else if (courseBean.getType() == 2 && courseBean.getDown_state() == 400) {
                            openCourse(courseBean, false);
                        } else {
                            ToastUtils2.showCenter("网络异常，请检查您的网络");
                        }
                    }

                } else if (courseBean.getPlayType() == 5) {// 梦课
                    if (StringUtils2.isNetworkAvailable()) {
                        if (StringUtils2.isNotEmpty(courseBean.getCourseVideoId())) {
                            openCourse(courseBean, false);
                        } else {
                            ToastUtils2.showCenter("梦课视频id为空");
                        }
                    } else {
                        ToastUtils2.showCenter("网络异常，请检查您的网络");
                    }
                } else if (courseBean.getPlayType() == 7) {
                    openCourse(courseBean, false);
                }
            }
        } else if (courseIndex == 1) {
            if (courseBean != null) {
                ClassListBean classListBean = TormeVelFrameHelper.findClassById(learnParam.getClassId());
                // When the helper shows its pay terms dialog and returns true, the courseware step
                // is skipped. Index 4 uses the same check.
                if (TormeVelHelper.showPayTermsStatusDialog(getActivity(), classListBean)) {
                    return;
                }
                // Courses with several courseware files use the dialog, which downloads each entry
                // by its own id. Otherwise the single PDF follows handleDownloadedCourseware.
                if (courseBean.getHasBigClassData()) {
                    coursewareDialog.bindCourse(courseBean, textDownMap, new CoursewareDownloadDialog.OnDownloadClickListener() {
                        @Override
                        public void onDownloadClick(CourseBean courseBean, CoursewareDownloadEntity entity) {
                            TextDownHelper downHelper = new TextDownHelper(activity);
                            downHelper.downloadChapterById(
                                    entity.getId(),
                                    entity.getFilename(),
                                    entity.getUrl(),
                                    chapterBean,
                                    textDownBeanDao,
                                    learnParam.getClassName(),
                                    learnParam.getClassNo(),
                                    learnParam.getClassImg(),
                                    learnParam.getClassTypeId(),
                                    courseBean.getClassId(),
                                    textDownMap,
                                    textDownLoadUtils,
                                    new TextDownListener() {
                                        @Override
                                        public void onSuccess(TextDownTaskInfo textDownTaskInfo) {
                                            // The dialog may have been closed before the download
                                            // finishes, so its list is updated only while it is
                                            // still added and has an adapter.
                                            if (coursewareDialog != null
                                                    && coursewareDialog.isAdded()
                                                    && coursewareDialog.getAdapter() != null
                                                    ) {
                                                coursewareDialog.getAdapter().updateTextDownMap(textDownMap);
                                            }
                                        }
                                    }
                            );
                        }
                    }).show(getChildFragmentManager(), "");

                } else {
                    handleDownloadedCourseware(courseBean);
                }

            }
        } else if (courseIndex == 2) {
            if (courseBean != null) {
                // aiStatus 0 opens the paper in the question bank. aiStatus 1 goes through the
                // presenter with isJoinHomework set. The refresh event below is posted in both
                // cases.
                if (courseBean.getAiStatus() == 0) {
                    openHomeworkAnswer(courseBean);
                } else if (courseBean.getAiStatus() == 1) {
                    // Allowed when the course has finished (status 3), is type 99, or is a replay.
                    // Otherwise a toast is shown.
                    if (courseBean.getCourseStatus() == 3
                            || courseBean.getType() == 99
                            || courseBean.getPlayType() == 3//视频回放
                    ) {
                        openCourse(courseBean, true);
                    } else {
                        ToastUtils2.showCenter("课程结束后才能做作业");
                    }
                }
                EventBusHelper.post(new RefreshCourseListEvent(true));
            }

        } else if (courseIndex == 3) {
            if (courseBean != null) {
                String examPointIds = TormeVelHelper.getExamPointIds(courseBean.getExamPoints());
                // All spaces are stripped before the emptiness check, so "12, 34" becomes "12,34".
                // A value made only of spaces is treated as missing.
                examPointIds = examPointIds.replaceAll(" ", "");
                if (StringUtils2.isNotEmpty(examPointIds)) {
                    QbankTransferHelper.goReciteActivity(this, examPointIds);
                } else {
                    ToastUtils2.showCenter("考点信息错误");
                }

            }

        } else if (courseIndex == 4) {
            ClassListBean classListBean = TormeVelFrameHelper.findClassById(learnParam.getClassId());
            if (TormeVelHelper.showPayTermsStatusDialog(getActivity(), classListBean)) {
                return;
            }
            // 跳升班activity
            UrlHostHelper.jumpToUpgradeClass(activity, String.valueOf(learnParam.getClassId()),
                    String.valueOf(chapterBean.getChapterId()), String.valueOf(learnParam.getClassStudentId()));
            EventBusHelper.post(new RefreshCourseListEvent(true));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRecordRefreshMsg msg) {
        if (msg == null || chapterType != 1 || chapterBean == null || courseAdapter == null) {
            return;
        }
        if (StringUtils2.isNotEmpty(msg.getChapterName()) && StringUtils2.isNotEmpty(chapterBean.getChapterName())) {
            if (chapterBean.getChapterName().equals(msg.getChapterName())) {
                if (learnParam.getAuditClassId() != 0) {
                    if (msg.getClassId() == learnParam.getAuditClassId()) {
                        reloadRecords();
                    }
                } else {
                    if (msg.getClassId() == learnParam.getClassId()) {
                        reloadRecords();
                    }
                }

            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecycleView(ChapterRefreshEvent event) {
        if (event == null) {
            return;
        }
        if (event.getAuditClassId() != learnParam.getAuditClassId()) {
            return;
        }
        setupAdapter();

        if (StringUtils2.isNotEmptyList(event.getListData())) {
            List<ChapterBean> chapterBeans;
            // Course chapters take the event list as it is, while exercise chapters convert it
            // through the presenter first. The entry at chapterPosition then replaces the stored
            // chapter.
            if (chapterType == 1) {
                chapterBeans = StringUtils2.nonNullList(event.getListData());
            } else {
                chapterBeans = StringUtils2.nonNullList(presenter.convertChapterList(event.getListData()));
            }
            if (chapterBeans.get(chapterPosition) != null) {
                chapterBean = chapterBeans.get(chapterPosition);
            }
        }

        // A chapter id of 0 in the event refreshes every chapter fragment. Otherwise only the
        // matching chapter reloads its records and takes the event's download map.
        if (chapterBean.getChapterId() == event.getChapterId() || event.getChapterId() == 0) {
            recordMap = presenter.loadRecordMap(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId(), learnParam.getStudentId());
            textDownMap = event.getTextDownMap();

            if (chapterType == 1) {
                courseAdapter.updateData(recordMap, event.getTextDownMap(), chapterBean);
            } else {
                workAdapter.setChapter(chapterBean);
            }


        }
    }


    /**
     * 當前碎片對用戶是否可見
     *
     * @param isVisibleToUser 是否可見
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        userVisible = isVisibleToUser;
        if (isVisibleToUser && isFirstVisibleHint) {
            if (courseAdapter != null) {
                courseAdapter.setState(1);
            }
            if (workAdapter != null) {
                workAdapter.enableAnimation();
            }
            isFirstVisibleHint = false;
        } else if (isVisibleToUser) {
            if (courseAdapter != null) {
                courseAdapter.setState(2);
            }
        }
    }

    @Override
    public void openQbankPaper(CourseBean mCurrentCourse, CourseExtraInfoBean extraInfo) {
        Map<String, Object> qbankMap = TormeVelHelper.getQBankParamsMap(extraInfo, TormeVelFrameHelper.findClassById(learnParam.getClassId()), mCurrentCourse.getCourseId());
        int courseType = TormeVelHelper.findCourseType(learnParam.getAuditClassId() != 0 ? learnParam.getAuditClassId() : learnParam.getClassId());
        if (mCurrentCourse.getHomeworkStatus() == 1) {
            TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.codeValues.getCode18(), QbankPaperType.Companion.start(), TormeVelHelper.getExamPointIds(extraInfo.getExamPoints()), mCurrentCourse.getDoTestPaperId(), -1l, -1, mCurrentCourse.getClassId(), (HashMap<String, Object>) qbankMap, null, -1l, "", courseType);
        } else if (mCurrentCourse.getHomeworkStatus() == 2) {
            TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.codeValues.getCode18(), QbankPaperType.Companion.resume(), TormeVelHelper.getExamPointIds(extraInfo.getExamPoints()), mCurrentCourse.getDoTestPaperId(), -1l, -1, mCurrentCourse.getClassId(), (HashMap<String, Object>) qbankMap, null, -1l, "", courseType);
        } else if (mCurrentCourse.getHomeworkStatus() == 3) {
            TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.codeValues.getCode18(), QbankPaperType.Companion.review(), TormeVelHelper.getExamPointIds(extraInfo.getExamPoints()), mCurrentCourse.getDoTestPaperId(), -1l, -1, mCurrentCourse.getClassId(), (HashMap<String, Object>) qbankMap, null, -1l, "", courseType);
        }
    }

    @Override
    public void playMengkeVideo(CourseExtraInfoBean extraInfo, MengKeLiveInfo mengKeLiveInfo, CourseBean mCurrentCourse) {
        // Keeps a non-null extraInfo for the polling reports. The player class is loaded by name,
        // so if it is absent the stack trace is printed and nothing opens.
        try {
            if (extraInfo != null) {
                this.extraInfo = extraInfo;
            }
            Class clazz = Class.forName("com.aliyun.vodplayerview.activity.DuiaAliyunPalyerActivity");
            Intent intent = new Intent(activity, clazz);
            intent.putExtra("vid", mengKeLiveInfo.getVid());
            intent.putExtra("playAuth", mengKeLiveInfo.getPlayauth());
            intent.putExtra("classId", mCurrentCourse.getClassId());
            intent.putExtra("courseId", mCurrentCourse.getCourseId());
            intent.putExtra("lectureId", mCurrentCourse.getLectureId());
            intent.putExtra("chapterId", mCurrentCourse.getChapterId());
            activity.startActivity(intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshRecord(EventRefreshChapter bean) {
        //小节变化的时候，只需要刷新相应位置的底部数据条
        if (bean == null || bean.getType() != chapterType) {
            return;
        }
        if (chapterPosition == -1 || !StringUtils2.isNotEmptyList(bean.getChapterBeanList())) {
            return;
        }

        if (chapterBean != null) {
            if (chapterBean.getChapterId() == ((ChapterBean) bean.getChapterBeanList().get(chapterPosition)).getChapterId()) {
                if (chapterType == 1) {
                    courseAdapter.setChapter((ChapterBean) bean.getChapterBeanList().get(chapterPosition));
                } else {
                    workAdapter.setChapter((ChapterBean) bean.getChapterBeanList().get(chapterPosition));
                }
            }

        } else {
            if (chapterType == 1) {
                courseAdapter.setChapter((ChapterBean) bean.getChapterBeanList().get(chapterPosition));
            } else {
                workAdapter.setChapter((ChapterBean) bean.getChapterBeanList().get(chapterPosition));
            }

        }


    }
}
