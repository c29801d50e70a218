package com.evdanix.cyleria.hepler;

import android.app.Activity;
import android.text.TextUtils;

import com.evdanix.cyleria.entity.NoteBean;
import com.evdanix.cyleria.entity.VideoRecordingBean;
import com.evdanix.module_frame.cyleria.AudioAllBean;
import com.evdanix.module_frame.cyleria.ClassListBean;
import com.evdanix.module_frame.cyleria.CourseExtraInfoBean;
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.appcompat.app.AlertDialog;

import com.evdanix.cyleria.entity.ChapterBean;
import com.evdanix.cyleria.entity.ChapterListEntity;
import com.evdanix.cyleria.entity.CourseBean;
import com.evdanix.cyleria.entity.HomeWorkEntity;
import com.evdanix.cyleria.entity.LearnParamBean;
import com.evdanix.cyleria.entity.OtherClassBean;
import com.evdanix.cyleria.entity.WorkAndProgressEntity;
import com.evdanix.tool_core.helper.TimeHelper;

/**
 * Lesson helpers of the class module: a class's course type, a lesson's replay video and exam
 * points (both JSON in the lesson's data), the class parameters the question bank takes along,
 * and playing downloaded lessons.
 */
public class TormeVelHelper {

    /** The course type of a class of the user's class list (0 when the class is not there). */
    public static int findCourseType(int classId) {
        ClassListBean classBean = TormeVelFrameHelper.findClassById(classId);
        return classBean == null ? 0 : classBean.getCourseType();
    }

    /** The lesson's recorded video from its "extra" JSON; null when there is none or it can't be read. */
    public static NoteBean getVideoBean(String extra) {
        if (TextUtils.isEmpty(extra)) {
            return null;
        }
        try {
            return new Gson().fromJson(extra, NoteBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * The ids of a lesson's exam points, comma-separated, from its JSON list (items are ids or
     * objects with an "id"); "" when there are none.
     */
    public static String getExamPointIds(String examPoints) {
        StringBuilder ids = new StringBuilder();
        if (TextUtils.isEmpty(examPoints)) {
            return "";
        }
        try {
            JsonElement parsed = JsonParser.parseString(examPoints);
            if (!parsed.isJsonArray()) {
                return "";
            }
            JsonArray points = parsed.getAsJsonArray();
            for (JsonElement point : points) {
                String id = null;
                if (point.isJsonPrimitive()) {
                    id = point.getAsString();
                } else if (point.isJsonObject()) {
                    JsonObject object = point.getAsJsonObject();
                    if (object.has("id")) {
                        id = object.get("id").getAsString();
                    }
                }
                if (!TextUtils.isEmpty(id)) {
                    if (ids.length() > 0) {
                        ids.append(',');
                    }
                    ids.append(id);
                }
            }
        } catch (RuntimeException e) {
            return "";
        }
        return ids.toString();
    }

    /** The class of a lesson as the question bank's answer page takes it along ("classInfo"). */
    public static HashMap<String, Object> getQBankParamsMap(CourseExtraInfoBean extraInfo, ClassListBean classBean, long courseId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("classId", classBean.getClassId());
        map.put("classStudentId", classBean.getClassStudentId());
        map.put("classTypeId", classBean.getClassTypeId());
        map.put("classNo", classBean.getClassNo());
        map.put("skuId", classBean.getSkuId());
        map.put("courseId", courseId);
        if (extraInfo != null) {
            map.put("chapterId", extraInfo.getScheduleChapterId());
            map.put("chapterName", extraInfo.getScheduleChapterName());
            map.put("courseName", extraInfo.getScheduleLectureName());
            // the lesson's exam points, which the AI homework report's 继续练习 practises again
            java.util.ArrayList<Long> points = new java.util.ArrayList<>();
            for (String id : getExamPointIds(extraInfo.getExamPoints()).split(",")) {
                if (!id.trim().isEmpty()) {
                    points.add(Long.parseLong(id.trim()));
                }
            }
            map.put("pointOfAI", points);
        }
        return map;
    }

    /**
     * Hands the audio lesson to the host's audio player before the audio page opens. This app's
     * AudioAllBean carries no members (its host keeps no audio data), so the lesson itself is not
     * passed on.
     */
    public static void setClassAudioList(CourseExtraInfoBean extraInfo, VideoRecordingBean record) {
        TormeVelFrameHelper.getInstance().setAudioData(new AudioAllBean());
    }

    /** The audio lesson of a class, with the user's record of it, for the audio page. */
    public static void setClassAudioList(CourseExtraInfoBean extraInfo, int classId, long courseId) {
        setClassAudioList(extraInfo, CourseRecordHelper.getInstance().getRecordById(classId, (int) courseId,
                (int) app.account.UserInfoUtils.getStudentId2()));
    }

    /**
     * Opens a lesson's video in the landscape player (the landvideo scheme of this app's video
     * module), streamed by its lecture id, from where the user's record left it.
     */
    public static void toCourseVideo(Activity activity, CourseExtraInfoBean extraInfo, int classId, long courseId) {
        VideoRecordingBean record = CourseRecordHelper.getInstance().getRecordById(classId, (int) courseId,
                (int) app.account.UserInfoUtils.getStudentId2());
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                android.net.Uri.parse("landvideo://" + activity.getPackageName() + ".duiavideo"));
        intent.putExtra("studentId", (int) app.account.UserInfoUtils.getStudentId2());
        intent.putExtra("userId", (int) app.account.UserInfoUtils.getUserId2());
        intent.putExtra("classId", classId);
        intent.putExtra("courseId", (int) courseId);
        intent.putExtra("type", 1);
        intent.putExtra("courseName", extraInfo.getScheduleLectureName());
        intent.putExtra("chapterName", extraInfo.getScheduleChapterName());
        intent.putExtra("watchProgress", record == null ? 0 : record.getProgress());
        intent.putExtra("lastMaxProgress", record == null ? 0 : record.getMaxProgress());
        intent.putExtra("lectureId", extraInfo.getCourseLectureId());
        intent.putExtra("player_type", extraInfo.getPlayerType() + "");
        activity.startActivity(intent);
    }

    /** Plays a downloaded audio lesson. */
    public static void playAudioCache(int classId, long courseId, String customJson, long skuId, String className,
                                      long chapterId, String chapterName, int chapterOrder, String videoLength,
                                      String fileName) {
        ClassDownedBean downed = new ClassDownedBean();
        downed.setClassID(String.valueOf(classId));
        downed.setCourseId((int) courseId);
        downed.setCustomJson(customJson);
        downed.setSkuId(skuId);
        downed.setClassName(className);
        downed.setChapterId((int) chapterId);
        downed.setChapterName(chapterName);
        downed.setChapterOrder(chapterOrder);
        downed.setVideo_length(videoLength);
        downed.setFileName(fileName);
        downed.setFilePath(fileName);
        TormeVelFrameHelper.playAudioCache(downed);
    }

    /** Plays a downloaded video lesson from its file (player type 1 = CC). */
    public static void playVideoOffline(Activity activity, String filePath, String downUrl, String videoLength,
                                        int classId, long courseId, boolean isAudit, String courseName,
                                        String chapterName, String playerType) {
        ClassListBean classBean = TormeVelFrameHelper.findClassById(classId);
        int type = "1".equals(playerType) ? 1 : 2;
        TormeVelFrameHelper.playCourseRecord(isAudit, classId, classId, (int) courseId,
                classBean != null ? classBean.getClassNo() : null, chapterName, courseName, null, null,
                classBean != null ? String.valueOf(classBean.getClassTypeId()) : null, false, type, true,
                filePath, null, classBean != null ? classBean.getSkuId() : 0, null);
    }

    /** The chapters of a chapter-list reply (null when the reply has none). */
    public static List<ChapterBean> handleChapterData(ChapterListEntity entity, int classType) {
        if (entity == null || entity.getChapterList() == null || entity.getChapterList().isEmpty()) {
            return null;
        }
        return entity.getChapterList();
    }

    /**
     * Carries the local download state of each lesson (state, file, group) from the list shown
     * before over to the same lesson (course id) of a newly loaded list.
     */
    public static void handleChapterData(List<ChapterBean> chapters, List<ChapterBean> oldChapters) {
        if (chapters == null || oldChapters == null || oldChapters.isEmpty()) {
            return;
        }
        HashMap<Integer, CourseBean> old = new HashMap<>();
        for (ChapterBean chapter : oldChapters) {
            if (chapter.getCourseList() == null) {
                continue;
            }
            for (CourseBean course : chapter.getCourseList()) {
                old.put(course.getCourseId(), course);
            }
        }
        for (ChapterBean chapter : chapters) {
            if (chapter.getCourseList() == null) {
                continue;
            }
            for (CourseBean course : chapter.getCourseList()) {
                CourseBean before = old.get(course.getCourseId());
                if (before != null && before.getDown_state() != 0 && course.getDown_state() == 0) {
                    course.setDown_state(before.getDown_state());
                    course.setFilePath(before.getFilePath());
                    course.setFileName(before.getFileName());
                    course.setGroupId(before.getGroupId());
                }
            }
        }
    }

    /**
     * Puts the class's homework results (by test paper id) and watch progress (by lesson id, in
     * percent of the video) onto its lessons; answers the same chapters.
     */
    public static List<ChapterBean> handleChapterData(List<ChapterBean> chapters, WorkAndProgressEntity work) {
        if (chapters == null || work == null) {
            return chapters;
        }
        HashMap<String, HomeWorkEntity> works = new HashMap<>();
        if (work.getClassHomeWorkList() != null) {
            for (HomeWorkEntity entity : work.getClassHomeWorkList()) {
                works.put(String.valueOf(entity.getPaperId()), entity);
            }
        }
        HashMap<Long, VideoRecordingBean> records = new HashMap<>();
        if (work.getStudyProgressList() != null) {
            for (VideoRecordingBean record : work.getStudyProgressList()) {
                records.put(record.getClassScheduleCourseId(), record);
            }
        }
        for (ChapterBean chapter : chapters) {
            if (chapter.getCourseList() == null) {
                continue;
            }
            for (CourseBean course : chapter.getCourseList()) {
                HomeWorkEntity homeWork = works.get(course.getTestPaperId());
                if (homeWork != null) {
                    course.setHomeworkStatus(homeWork.getStatus());
                    course.setDoTestPaperId(homeWork.getUserPaperId());
                    course.setAccuracy(String.valueOf(homeWork.getAccuracy()));
                }
                VideoRecordingBean record = records.get((long) course.getCourseId());
                if (record != null && record.getVideoLength() > 0) {
                    int percent = (int) Math.min(100, record.getProgress() * 100L / record.getVideoLength());
                    course.setWatchProgress(String.valueOf(percent));
                }
            }
        }
        return chapters;
    }

    /** Keeps the class's download interval (99999 hides the download entrance). */
    public static void handleDownloadInterval(ClassListBean classBean, int downloadInterval) {
        if (classBean == null) {
            return;
        }
        classBean.setDownloadInterval(downloadInterval);
        ClassListBean listed = TormeVelFrameHelper.findClassById(classBean.getClassId());
        if (listed != null && listed != classBean) {
            listed.setDownloadInterval(downloadInterval);
        }
    }

    /**
     * A class paid by terms whose next term is due may not be studied on: tells so in a dialog and
     * answers true; otherwise answers false.
     */
    public static boolean showPayTermsStatusDialog(Activity activity, ClassListBean classBean) {
        if (activity == null || classBean == null || classBean.getPayTermsStatus() != 1 || !classBean.isNeedPayNextTerms()) {
            return false;
        }
        String tip = classBean.getPayTermsDate() < TimeHelper.currentTime()
                ? "本班级分期已过期，请补款后继续学习" : "本班级已过最后支付时间，不能继续学习";
        new AlertDialog.Builder(activity).setMessage(tip).setPositiveButton("知道了", null).show();
        return true;
    }

    /**
     * Opens the class's add-to-cache screen (its chapters' videos and PDFs, download type 1), for a
     * class of the user's list or, with otherClass, another class; with neither bean the class is
     * looked up in the class list by id. The cache screen is opened by name. The last argument
     * is not read by the cache screen.
     */
    public static void jumpAddOfflineCacheActivity(android.content.Context context, int classId, ClassListBean classBean,
                                                   OtherClassBean otherClass, boolean fromPastClass) {
        if (classBean == null) {
            classBean = TormeVelFrameHelper.findClassById(classId);
        }
        LearnParamBean learnParam = new LearnParamBean();
        learnParam.setClassId(classId);
        if (classBean != null) {
            learnParam.setClassNo(classBean.getClassNo());
            learnParam.setClassName(classBean.getClassTypeTitle());
            learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
            learnParam.setClassTypeId(classBean.getClassTypeId());
            learnParam.setClassScheduleId(classBean.getClassScheduleId());
            learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
            learnParam.setClassStudentId(classBean.getClassStudentId());
            learnParam.setSkuId(classBean.getSkuId());
            learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
        }
        if (otherClass != null) {
            learnParam.setClassId(otherClass.getClassId());
            learnParam.setClassNo(otherClass.getClassNo());
            learnParam.setClassScheduleId(otherClass.getClassScheduleId());
            learnParam.setBaseScheduleUuid(otherClass.getBaseScheduleUuid());
        }
        android.content.Intent intent = new android.content.Intent();
        intent.setClassName(context, "com.evdanix.cyleria.ui.addofflinecache.view.VideoAndPdfCacheActivity");
        intent.putExtra("downType", 1);
        intent.putExtra("learnParamBean", learnParam);
        if (!(context instanceof Activity)) {
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * The learn parameters of a class of the user's list (as the class pages build them); with
     * otherClass, of that other (audit) class seen from the user's class.
     */
    public static LearnParamBean getLearnParamBean(ClassListBean classBean, OtherClassBean otherClass) {
        LearnParamBean learnParam = new LearnParamBean();
        learnParam.setUserId((int) app.account.UserInfoUtils.getUserId2());
        learnParam.setStudentId((int) app.account.UserInfoUtils.getStudentId2());
        if (classBean != null) {
            learnParam.setClassId(classBean.getClassId());
            learnParam.setSkuId(classBean.getSkuId());
            learnParam.setClassNo(classBean.getClassNo());
            learnParam.setClassName(classBean.getClassTypeTitle());
            learnParam.setClassImg(classBean.getClassTypeCoverAppUrl());
            learnParam.setClassTypeCoverWebUrl(classBean.getClassTypeCoverWebUrl());
            learnParam.setClassTypeId(classBean.getClassTypeId());
            learnParam.setClassScheduleId(classBean.getClassScheduleId());
            learnParam.setBaseScheduleUuid(classBean.getBaseScheduleUuid());
            learnParam.setClassStudentId(classBean.getClassStudentId());
            learnParam.setPayTermsStatus(classBean.getPayTermsStatus());
            learnParam.setDownloadInterval(classBean.getDownloadInterval());
        }
        if (otherClass != null) {
            learnParam.setAuditClassId(otherClass.getClassId());
            learnParam.setClassNo(otherClass.getClassNo());
            learnParam.setClassScheduleId(otherClass.getClassScheduleId());
            learnParam.setBaseScheduleUuid(otherClass.getBaseScheduleUuid());
        }
        return learnParam;
    }

    /**
     * Counts a tap on a famous-teacher talk (type "3" the live talk, "4" its replay) in the app's
     * event log.
     */
    public static void DraleLorTongJi(String talkId, String type) {
        com.evdanix.tool_core.helper.StatisticsHelper.onEvent("teacher_dialogue_" + type, talkId);
    }
}
