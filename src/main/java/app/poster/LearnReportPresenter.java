/*
 * Loads one tab of a class learning report and opens tapped records. loadRecords picks the source
 * by tab index; each loader filters or pages its records and passes them to show, which gives
 * empty lists the empty view and others the repository's time labels and the list. Only the
 * question-bank tab keeps state across calls, the records loaded so far and the next page, so
 * load-more pages add to them. The lesson and AI-homework openers first fetch the course's extra
 * info; the other openers jump straight to the answer page or the video module.
 */
package app.poster;

import android.content.Intent;
import android.net.Uri;

import com.evdanix.cyleria.entity.ClassLearnHWorkBean;
import com.evdanix.cyleria.entity.ClassLearnTkuBean;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.cyleria.hepler.CourseRecordHelper;
import com.evdanix.cyleria.hepler.TormeVelHelper;
import com.evdanix.cyleria.api.ReuseTormeVelApi;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.qbank_transfer.QbankCodes;
import com.evdanix.qbank_transfer.QbankPaperType;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.helper.ToastUtils2;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.UploadBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ai.model.ClassLearnRepository;
import app.account.UserInfoUtils;
import app.util4.DateUtils;
import app.view.LearnReportView;

/**
 * One record tab of the class learning report (LearnReportFragment): loads the tab's records
 * (0 the class's lessons watched, 1 its homework, 2 the videos watched, 3 the question-bank papers,
 * paged) and opens the record that is tapped.
 */
public class LearnReportPresenter {

    /** Question-bank records per page (the only tab that loads more). */
    private static final int PAGE_SIZE = 20;

    private final LearnReportView view;
    private final ClassLearnRepository repository = new ClassLearnRepository();
    /** The question-bank records loaded so far and the next page to ask for. */
    private final List<Object> tkuRecords = new ArrayList<>();
    /**
     * One past the last page loaded; it stays 1 until a question-bank load succeeds, and a
     * first-page load always sets it to 2.
     */
    private int tkuPage = 1;

    public LearnReportPresenter(LearnReportView view) {
        this.view = view;
    }

    /**
     * Loads the records of tab index for the class; isLoadMore asks for the next page (question
     * bank only), otherwise the first.
     */
    public void loadRecords(int index, final ClassListBean classBean, final boolean isLoadMore) {
        // Tabs 0 to 2 ignore isLoadMore and always show their whole list as page 1 with noMore
        // set.
        switch (index) {
            case 0:
                loadCourseRecords(classBean.getClassId());
                break;
            case 1:
                loadHomework(classBean);
                break;
            case 2:
                // The watched videos come back from the repository directly, not through a
                // callback, so this tab has no network error path here.
                show(new ArrayList<Object>(repository.getVideoWatchList(classBean.getClassId())), 1, true, false);
                break;
            case 3:
                loadTkuRecords(classBean, isLoadMore);
                break;
            default:
                view.emptyView();
        }
    }

    private void loadCourseRecords(final int classId) {
        CourseRecordHelper.getInstance().getCourseRecordRefresh(new MVPModelCallbacks<List<VideoRecordingBean>>() {
            @Override
            public void onSuccess(List<VideoRecordingBean> records) {
                List<Object> list = new ArrayList<>();
                if (records != null) {
                    for (VideoRecordingBean record : records) {
                        // Only records whose class id matches this report's class are kept; a null
                        // list leaves nothing, which show turns into the empty view.
                        if (record.getClassId() == classId) {
                            list.add(record);
                        }
                    }
                }
                show(list, 1, true, false);
            }

            // Both a failed request and a server exception end in the network error view.
            @Override
            public void onError(Throwable e) {
                view.showNetError();
            }

            @Override
            public void onException(BaseModel baseModel) {
                view.showNetError();
            }
        });
    }

    private void loadHomework(ClassListBean classBean) {
        // fetchHomeWork hands its arguments on in homeWorkRecord's order: (scheduleSerialNum, skuId,
        // userId, classStudentId, classId, studentId, scheduleId).
        repository.fetchHomeWork(UserInfoUtils.getUserId2(), UserInfoUtils.getStudentId2(), classBean.getSkuId(),
                classBean.getBaseScheduleUuid(), classBean.getClassStudentId(), classBean.getClassId(),
                classBean.getClassScheduleId(), new MVPModelCallbacks<List<ClassLearnHWorkBean>>() {
                    @Override
                    public void onSuccess(List<ClassLearnHWorkBean> works) {
                        // A null list becomes an empty one, so show gives the empty view instead
                        // of failing on null.
                        show(works == null ? new ArrayList<Object>() : new ArrayList<Object>(works), 1, true, false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showNetError();
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        view.showNetError();
                    }
                });
    }

    private void loadTkuRecords(ClassListBean classBean, final boolean isLoadMore) {
        // A first load always asks for page 1; load more asks for the stored next page, which is
        // still 1 if no load has succeeded yet, and then page 1 is appended without clearing.
        final int page = isLoadMore ? tkuPage : 1;
        // fetchTkuRecords hands its arguments on in recordOfDoing's order: (skuId, userId, limit,
        // pageIndex).
        repository.fetchTkuRecords(classBean.getSkuId(), UserInfoUtils.getUserId2(), PAGE_SIZE, page,
                new MVPModelCallbacks<List<ClassLearnTkuBean>>() {
                    @Override
                    public void onSuccess(List<ClassLearnTkuBean> records) {
                        List<Object> pageList = new ArrayList<>();
                        if (records != null) {
                            for (ClassLearnTkuBean record : records) {
                                // Null entries are dropped before they reach the list or the
                                // labels.
                                if (record != null) pageList.add(record);
                            }
                        }
                        // A first-page load replaces the earlier records; load more appends to
                        // them.
                        if (!isLoadMore) {
                            tkuRecords.clear();
                        }
                        tkuRecords.addAll(pageList);
                        // Advanced only on success, so a failed load more asks for the same page
                        // the next time.
                        tkuPage = page + 1;
                        // A page shorter than PAGE_SIZE ends paging: pages of 20, 20 and 7 records
                        // give noMore false, false and true, leaving tkuPage at 4.
                        boolean noMore = pageList.size() < PAGE_SIZE;
                        if (isLoadMore) {
                            // On load more the labels are rebuilt from every record loaded so far
                            // while only the new page goes to the list; bypassing show keeps an
                            // empty later page from replacing the list with the empty view.
                            view.showTipMap(repository.buildTimeLabels(tkuRecords));
                            view.showRecordList(pageList, page, noMore, true);
                        } else {
                            // A copy is passed, so the list the view gets does not change when
                            // later pages are appended.
                            show(new ArrayList<>(tkuRecords), page, noMore, false);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showNetError();
                    }

                    @Override
                    public void onException(BaseModel baseModel) {
                        view.showNetError();
                    }
                });
    }

    private void show(List<Object> list, int page, boolean noMore, boolean isLoadMore) {
        // An empty list gets neither labels nor a list.
        if (list.isEmpty()) {
            view.emptyView();
            return;
        }
        view.showTipMap(repository.buildTimeLabels(list));
        view.showRecordList(list, page, noMore, isLoadMore);
    }

    /**
     * A watched lesson: its extra info decides the player (audio page, video player, replay once
     * the lesson has ended, else the live room).
     */
    public void openVideoRecord(final VideoRecordingBean record, int classStudentId, int classTypeId) {
        // Any failure only shows a toast; no player opens.
        ReuseTormeVelApi.getCourseExtraInfo(record.getClassScheduleCourseId(), classStudentId, classTypeId, new MVPModelCallbacks<CourseExtraInfoBean>() {
            @Override
            public void onSuccess(CourseExtraInfoBean info) {
                playCourse(record, info);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils2.showCenterSequence("获取数据失败");
            }

            @Override
            public void onException(BaseModel baseModel) {
                // Server state -2 has its own message; every other exception, or a null model,
                // gets the general one.
                if (baseModel != null && baseModel.getState() == -2) {
                    ToastUtils2.showCenterSequence("该内容所在班级已过服务期");
                } else {
                    ToastUtils2.showCenterSequence("获取数据失败");
                }
            }
        });
    }

    private void playCourse(VideoRecordingBean record, CourseExtraInfoBean info) {
        // A null info stops with a toast before any player is chosen.
        if (info == null) {
            ToastUtils2.showToast("数据异常");
            return;
        }
        // When the class is not among the loaded ones, an empty ClassListBean is used, so its
        // class type, chat flag and sku read as that bean's defaults.
        ClassListBean classBean = TormeVelFrameHelper.findClassById(record.getClassId());
        if (classBean == null) {
            classBean = new ClassListBean();
        }
        // The record must carry a course id, since intValue is called on it.
        int courseId = record.getClassScheduleCourseId().intValue();
        // Type 95 takes the audio branch and 99 and 96 the player branch; every other type is
        // decided by the lesson's end time.
        if (info.getType() == 95) {
            TormeVelHelper.setClassAudioList(info, record);
            TormeVelFrameHelper.getInstance().jumpAudioPage(AppContextHolder.getContext());
        } else if (info.getType() == 99 || info.getType() == 96) {
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setData(Uri.parse("landvideo://" + AppContextHolder.getContext().getPackageName() + ".duiavideo"));
            // Type 96 sends the video id as lectureId and adds lectureType 6; type 99 sends the
            // course lecture id as text.
            intent.putExtra("lectureId", info.getType() == 96 ? info.getVideoId() : "" + info.getCourseLectureId());
            if (info.getType() == 96) intent.putExtra("lectureType", "6");
            intent.putExtra("studentId", (int) UserInfoUtils.getStudentId2());
            intent.putExtra("userId", (int) UserInfoUtils.getUserId2());
            intent.putExtra("classId", record.getClassId());
            intent.putExtra("courseId", courseId);
            intent.putExtra("type", record.getType());
            intent.putExtra("courseName", record.getCourseName());
            intent.putExtra("chapterName", record.getChapterName());
            intent.putExtra("lastVideoLength", record.getVideoLength());
            intent.putExtra("watchProgress", record.getProgress());
            intent.putExtra("lastMaxProgress", record.getMaxProgress());
            // Example: length 600 with max progress 596 leaves 4, at most 5, so 1; max progress
            // 594 leaves 6, so 0.
            intent.putExtra("isFinish", record.getVideoLength() - record.getMaxProgress() <= 5 ? 1 : 0);
            intent.putExtra("player_type", "" + info.getPlayerType());
            // The application context starts the activity, and starting one outside an activity
            // needs the new-task flag.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppContextHolder.getContext().startActivity(intent);
        } else if (DateUtils.parseDate(info.getClassDate() + " " + info.getEndTime(), "yyyy-MM-dd HH:mm") < TimeHelper.getCurrentTime()) {
            // The class date and end time are parsed as yyyy-MM-dd HH:mm; a moment before the
            // current time means the lesson has ended and it plays as a replay.
            TormeVelFrameHelper.playCourseRecord(record.getType() == 2, record.getClassId(), record.getClassId(), courseId,
                    record.getTitle(), record.getChapterName(), record.getCourseName(), null, null,
                    String.valueOf(classBean.getClassTypeId()), classBean.getClassChat() == 1, info.getType(), false, null,
                    info, classBean.getSkuId(), null);
        } else {
            // A lesson not yet ended opens in the live room, with the class's red-packet notice
            // passed along.
            TormeVelFrameHelper.playCourseLiving(record.getType() == 2, record.getClassId(), record.getClassId(), courseId,
                    record.getTitle(), record.getChapterName(), record.getCourseName(), null, null,
                    String.valueOf(classBean.getClassTypeId()), classBean.getClassChat() == 1, classBean.getRedpackNotice(),
                    info.getType(), info, classBean.getSkuId());
        }
    }

    /** An AI homework: the lesson's exam points make the paper (exam-point answer page). */
    public void openAiHomework(final ClassLearnHWorkBean work, int classStudentId, int classTypeId, final ClassListBean classBean) {
        ReuseTormeVelApi.getCourseExtraInfo(work.getCourseId(), classStudentId, classTypeId, new MVPModelCallbacks<CourseExtraInfoBean>() {
            @Override
            public void onSuccess(CourseExtraInfoBean info) {
                if (info == null) {
                    ToastUtils2.showToast("数据异常");
                    return;
                }
                HashMap<String, Object> map = TormeVelHelper.getQBankParamsMap(info, classBean, work.getCourseId());
                // The question bank's sku is reset to this class's before the answer page opens.
                TormeVelFrameHelper.getInstance().resetTkSkuInfo(classBean.getSkuId());
                // The paper is built from the lesson's exam-point ids, with the homework's user
                // paper id and its status mapped by state.
                TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.Companion.getExamPointPaperType(), state(work.getStatus()),
                        TormeVelHelper.getExamPointIds(info.getExamPoints()), work.getUserPaperId(), -1, -1,
                        classBean.getClassId(), map, null, -1, "", TormeVelHelper.findCourseType(classBean.getClassId()));
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils2.showCenterSequence("获取数据失败");
            }

            @Override
            public void onException(BaseModel baseModel) {
                // Unlike openVideoRecord, every exception here gets the same general message.
                ToastUtils2.showCenterSequence("获取数据失败");
            }
        });
    }

    /** A lesson's homework paper (test paper of the class course). */
    public void openHomework(ClassLearnHWorkBean work, int classId, int skuId) {
        // Opens at once without fetching extra info; the paper id and user paper id come from the
        // homework, and the sku is passed as text.
        TormeVelFrameHelper.getInstance().toAnswerPage(QbankCodes.Companion.testPaper(), state(work.getStatus()),
                work.getPaperId(), work.getUserPaperId(), -1L, -1, classId, null, "" + skuId, -1L, "",
                TormeVelHelper.findCourseType(classId));
    }

    /** A watched video: plays it in the video module. */
    public void openUploadRecord(UploadBean record, int skuId) {
        VideoTransferHelper.getInstance().gotoVideoPlay(true, true, 0, record.getCourseId(),
                (int) record.getLectureId(), skuId, 2);
    }

    /** A question-bank paper: reopened on the answer page in its state (review when done). */
    public void openQuestionBankRecord(ClassLearnTkuBean record, int classId) {
        // The user paper id fills both paper-id places, and the record's sku is turned into its
        // menu id, passed as text.
        TormeVelFrameHelper.getInstance().toAnswerPage(record.getPaperType(), record.getDoStatus(),
                record.getDoUserPaperId(), record.getDoUserPaperId(), record.getMockId(), 1, classId, null,
                "" + TormeVelFrameHelper.getInstance().getMenuIdBySkuId(record.getSkuId()), record.getReportTime(), "",
                TormeVelHelper.findCourseType(classId));
    }

    /** 100 = done (review), any other status = go on answering. */
    private static int state(int status) {
        // Used by both homework openers; question-bank records pass their own do-status instead.
        return status == 100 ? QbankPaperType.Companion.review() : QbankPaperType.Companion.resume();
    }
}
