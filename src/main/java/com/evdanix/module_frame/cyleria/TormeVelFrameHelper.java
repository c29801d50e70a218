package com.evdanix.module_frame.cyleria;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.evdanix.cyleria.api.ReuseTormeVelApi;
import com.evdanix.living_export.APPLivingVodAction;
import com.evdanix.living_export.APPLivingVodBean;
import com.evdanix.living_export.APPLivingVodHelper;
import com.evdanix.module_frame.offline.ClassDownedBean;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.MVPModelCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import callback.DataCallback;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

/**
 * The class module's front door. The host hands it its CustomHomeCallBack once (init); the
 * module's screens then ask it for the host's features and screens, keep the user's class lists
 * here (work = current classes, past = ended ones, classLists = both), and start the players:
 * live and recorded courses, mock exams and open classes go to the live SDK as an
 * APPLivingVodBean (APPLivingVodHelper), with the signed-in user's data filled in.
 */
public class TormeVelFrameHelper {

    private static TormeVelFrameHelper instance;
    /** The class module's screens, opened by name like the offline module's (OfflineFrameHelper). */
    private static final String COURSE_ACTIVITY = "com.evdanix.cyleria.ui_new.course.view.course.CourseActivity";
    private static final String SPECIAL_ACTIVITY = "com.evdanix.cyleria.ui_new.course.view.special.SpecialActivity";

    private CustomHomeCallBack callBack;
    private List<ClassListBean> classLists = new ArrayList<>();
    private List<ClassListBean> workLists = new ArrayList<>();
    private List<ClassListBean> pastLists = new ArrayList<>();
    private final List<Integer> classTopIds = new ArrayList<>();
    private boolean hasSepecialExit;
    private String classReportRankNotice;

    private TormeVelFrameHelper() {
    }

    public static synchronized TormeVelFrameHelper getInstance() {
        if (instance == null) {
            instance = new TormeVelFrameHelper();
        }
        return instance;
    }

    /**
     * Drops the helper with its callback and class lists (on sign-out and before a new init).
     */
    public static synchronized void destroy() {
        instance = null;
    }

    public void init(CustomHomeCallBack callBack) {
        this.callBack = callBack;
    }

    // ---- class lists ----

    public static List<ClassListBean> getClassList() {
        return getInstance().classLists;
    }

    /**
     * The classes of the list that the user has not deleted.
     */
    public static List<ClassListBean> getClassListNormal() {
        List<ClassListBean> normal = new ArrayList<>();
        for (ClassListBean bean : getInstance().classLists) {
            if (bean.getIsShow() != ClassListBean.IS_SHOW_ALREADY_DELETE) {
                normal.add(bean);
            }
        }
        return normal;
    }

    /**
     * The class with this id among the user's classes, or null.
     */
    public static ClassListBean findClassById(int classId) {
        for (ClassListBean bean : getInstance().classLists) {
            if (bean.getClassId() == classId) {
                return bean;
            }
        }
        return null;
    }

    /**
     * Loads the class list from the server (stored here by ReuseTormeVelApi) and reports to the
     * caller.
     */
    public static void getClassListByNet(MVPModelCallbacks callbacks) {
        ReuseTormeVelApi.getClassesByNetOld(callbacks);
    }

    public void setClassLists(List<ClassListBean> list) {
        classLists = list == null ? new ArrayList<ClassListBean>() : list;
    }

    /**
     * Rebuilds the whole list from the current and the past classes.
     */
    public void setClassLists() {
        List<ClassListBean> all = new ArrayList<>(workLists);
        all.addAll(pastLists);
        classLists = all;
    }

    public List<ClassListBean> getWorkLists() {
        return workLists;
    }

    public void setWorkLists(List<ClassListBean> list) {
        workLists = list == null ? new ArrayList<ClassListBean>() : list;
    }

    public List<ClassListBean> getPastLists() {
        return pastLists;
    }

    public void setPastLists(List<ClassListBean> list) {
        pastLists = list == null ? new ArrayList<ClassListBean>() : list;
    }

    /**
     * Ids of the classes pinned to the top of the list, in pinning order.
     */
    public List<Integer> getClassTopIds() {
        return classTopIds;
    }

    public List<ClassListBean> handleCustomClassList(List<ClassListBean> list) {
        return callBack != null ? callBack.handleCustomClassList(list) : list;
    }

    public boolean isHasSepecialExit() {
        return hasSepecialExit;
    }

    public void setHasSepecialExit(boolean hasSepecialExit) {
        this.hasSepecialExit = hasSepecialExit;
    }

    public boolean isAdapterFirstItemBgWrite() {
        return false;
    }

    /**
     * Whether the module's question-bank pages open in the new question bank (true in this app,
     * which has it) rather than the older report pages.
     */
    public boolean jumpNewOrOldQbank() {
        return true;
    }

    // ---- what the host supplies ----

    public Typeface getFontStyle(String fontName, String fontType) {
        return callBack != null ? callBack.getFontStyle(fontName, fontType) : null;
    }

    public String getSkuNameById(long skuId) {
        return callBack != null ? callBack.getSkuNameById(skuId) : "";
    }

    /** The ad position of the course home's banner. */
    public int getCourseHomeAdPosition() {
        return callBack != null ? callBack.getCourseHomeAdPosition() : 0;
    }

    public int getClassListAdPosition() {
        return callBack != null ? callBack.getCourseHomeAdPosition() : 0;
    }

    public String getWxOpenID() {
        return callBack != null ? callBack.getWxOpenID() : "";
    }

    public long getMenuIdBySkuId(long skuId) {
        return callBack != null ? callBack.getMenuIdBySkuId(skuId) : 0;
    }

    public boolean isSkuHasTK(long skuId) {
        return callBack != null && callBack.isSkuHasTK(skuId);
    }

    public boolean isSkuHasSP(long skuId) {
        return callBack != null && callBack.isSkuHasSP(skuId);
    }

    public boolean isSkuHasJF(long skuId) {
        return callBack != null && callBack.isSkuHasJF(skuId);
    }

    public boolean isShow518WXGZH() {
        return callBack != null && callBack.isShow518WXGZH();
    }

    public boolean isShowLearnReport() {
        return callBack != null && callBack.isShowLearnReport();
    }

    public boolean isShowClassVideo() {
        return callBack != null && callBack.isShowClassVideo();
    }

    public boolean isShowClassQBank() {
        return callBack != null && callBack.isShowClassQBank();
    }

    public boolean isShowExportQBank() {
        return callBack != null && callBack.isShowExportQBank();
    }

    public boolean isShowClassCheck() {
        return callBack != null && callBack.isShowClassCheck();
    }

    public boolean isShowAgreement() {
        return callBack != null && callBack.isShowAgreement();
    }

    public void getStduentIdByNet(DataCallback dataCallback) {
        if (callBack != null) {
            callBack.getStduentIdByNet(dataCallback);
        }
    }

    public void jumpWxGZHBindAction() {
        if (callBack != null) {
            callBack.jumpWxGZHBindAction();
        }
    }

    public void jumpWxRemindAction() {
        if (callBack != null) {
            callBack.jumpWxRemindAction();
        }
    }

    public void jumpIntegralHomeAction() {
        if (callBack != null) {
            callBack.jumpIntegralHomeAction();
        }
    }

    public void jumpToQbankHome(long skuId) {
        if (callBack != null) {
            callBack.jumpToQbankHome(skuId);
        }
    }

    public void jumpAudioPage(Context context) {
        if (callBack != null) {
            callBack.jumpAudioPage(context);
        }
    }

    public void setAudioData(AudioAllBean data) {
        if (callBack != null) {
            callBack.setAudioData(data);
        }
    }

    public void initAudioPlayer() {
        if (callBack != null) {
            callBack.initAudioPlayer();
        }
    }

    public void registerBuglyForAudioFlutter(Object o) {
        if (callBack != null) {
            callBack.registerBuglyForAudioFlutter(o);
        }
    }

    public void resetTkSkuInfo(long skuId) {
        if (callBack != null) {
            callBack.resetTkSkuInfo((int) skuId);
        }
    }

    public void resetTkSubjectData(long skuId, String subjectName, long range) {
        if (callBack != null) {
            callBack.resetTkSubjectData((int) skuId, subjectName, (int) range);
        }
    }

    public void syncSkuInfo(long skuId) {
        if (callBack != null) {
            callBack.syncSkuInfo(skuId);
        }
    }

    public void updateUserName(String userName) {
        if (callBack != null) {
            callBack.updateUserName(userName);
        }
    }

    public void updateUseByRollCardInfo(RollCardInfoEntity info) {
        if (callBack != null) {
            callBack.updateUseByRollCardInfo(info);
        }
    }

    public void setClassReportRankNotice(String text) {
        classReportRankNotice = text;
        if (callBack != null) {
            callBack.setClassReportRankNotice(text);
        }
    }

    /**
     * Hands the last rank-notice text to the host again (after the notice switch changed).
     */
    public void setClassReportRankNotice() {
        setClassReportRankNotice(classReportRankNotice);
    }

    /**
     * Opens the question bank's answer page; the arguments go to the host as the page's map
     * (source, state, id, userPaperId, examId, mockType, classId, classInfo, classifyId,
     * examGameEndTime, paperName, workClass).
     */
    public void toAnswerPage(int source, int state, Object id, Object userPaperId, long examId, int mockType,
                             int classId, HashMap<String, Object> classInfo, String classifyId,
                             long examGameEndTime, String paperName, int workClass) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("source", source);
        map.put("state", state);
        map.put("id", id);
        map.put("userPaperId", userPaperId);
        map.put("examId", examId);
        map.put("mockType", mockType);
        map.put("classId", classId);
        map.put("classInfo", classInfo);
        map.put("classifyId", classifyId);
        map.put("examGameEndTime", examGameEndTime);
        map.put("paperName", paperName);
        map.put("workClass", workClass);
        if (callBack != null) {
            callBack.toAnswerPage(map);
        }
    }

    // ---- screens ----

    /**
     * Opens a class: special classes (courseType 1) in their own screen, the others in the
     * course screen; both read the class from the "classBean" extra.
     */
    public static void jumpTormeVelActivity(Activity activity, ClassListBean classBean) {
        Intent intent = new Intent();
        intent.setClassName(activity, classBean.getCourseType() == 1 ? SPECIAL_ACTIVITY : COURSE_ACTIVITY);
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("classBean", classBean);
        activity.startActivity(intent);
    }

    /**
     * Opens an ended class from the past-class list, from the application context.
     */
    public static void jumpSysCourseHomeActivity(ClassListBean classBean) {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent();
        intent.setClassName(context, classBean.getCourseType() == 1 ? SPECIAL_ACTIVITY : COURSE_ACTIVITY);
        intent.putExtra("classId", classBean.getClassId());
        intent.putExtra("classBean", classBean);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // ---- players ----

    /**
     * A bean for the live SDK with the signed-in user's data.
     */
    private static APPLivingVodBean newVodBean(int skuId) {
        APPLivingVodBean bean = new APPLivingVodBean();
        LoginUserInfoHelper user = LoginUserInfoHelper.getInstance();
        bean.isLogin = user.isLogin();
        if (bean.isLogin) {
            bean.userID = user.getUserId();
            bean.studentId = user.getStudentId();
            bean.username = user.getUserInfo().getUsername();
            bean.realname = bean.username;
            bean.picUrl = user.getUserInfo().getPicUrl();
            bean.userPassWord = user.getUserInfo().getPassword();
            if (user.isVipSku(skuId)) {
                bean.setAction(APPLivingVodAction.ACTION_VIP);
            }
        }
        bean.skuID = skuId;
        bean.skuName = getInstance().getSkuNameById(skuId);
        return bean;
    }

    private static void fillCourse(APPLivingVodBean bean, boolean isAudit, int classId, int courseId, String className,
                                   String chapterName, String courseName, String startTime, String endTime,
                                   String classTypeId, boolean isChat, CourseExtraInfoBean extraInfo) {
        bean.setAction(APPLivingVodAction.ACTION_LIVING_CLASS);
        if (isAudit) {
            bean.setAction(APPLivingVodAction.ACTION_OTHERCLASS);
            if (isChat) {
                bean.setAction(APPLivingVodAction.ACTION_OTHERCLASS_CANTALKING);
            }
        }
        bean.classID = classId;
        bean.id = courseId;
        bean.courseId = courseId;
        bean.className = className;
        bean.title = courseName;
        bean.chapterName = chapterName;
        bean.courseName = courseName;
        bean.startTime = startTime;
        bean.endTime = endTime;
        if (!TextUtils.isEmpty(classTypeId) && TextUtils.isDigitsOnly(classTypeId)) {
            bean.classTypeId = Integer.parseInt(classTypeId);
        }
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.getTeacherName())) {
            bean.teacherName = extraInfo.getTeacherName();
        }
    }

    /**
     * Starts a class's live course. Type 1 courses are on the CC platform (room id), the others
     * on the other live platform.
     */
    public static void playCourseLiving(boolean isAudit, int auditClassId, int classId, int courseId, String className,
                                        String chapterName, String courseName, String startTime, String endTime,
                                        String classTypeId, boolean isChat, int redpackNotice, int type,
                                        CourseExtraInfoBean extraInfo, int skuId) {
        APPLivingVodBean bean = newVodBean(skuId);
        fillCourse(bean, isAudit, classId, courseId, className, chapterName, courseName, startTime, endTime, classTypeId, isChat, extraInfo);
        bean.setAction(type == 1 ? APPLivingVodAction.ACTION_TYPE_CC_ONLINE : APPLivingVodAction.ACTION_TYPE_CAST_ONLINE);
        bean.liveId = extraInfo != null ? extraInfo.getLiveRoomId() : null;
        bean.showRedpacket = redpackNotice == 1 ? 1 : 0;
        APPLivingVodHelper.jumpLivingSDK(bean);
    }

    /**
     * Plays a class course's recording, online or (isDownCache) from the downloaded file.
     */
    public static void playCourseRecord(boolean isAudit, int auditClassId, int classId, int courseId, String className,
                                        String chapterName, String courseName, String startTime, String endTime,
                                        String classTypeId, boolean isChat, int type, boolean isDownCache,
                                        String filePath, CourseExtraInfoBean extraInfo, int skuId, String nextCourseName) {
        APPLivingVodBean bean = newVodBean(skuId);
        fillCourse(bean, isAudit, classId, courseId, className, chapterName, courseName, startTime, endTime, classTypeId, isChat, extraInfo);
        bean.setAction(APPLivingVodAction.ACTION_VOD_ONLINE);
        if (isDownCache) {
            bean.setAction(type == 1 ? APPLivingVodAction.ACTION_TYPE_CC_OFFLINE : APPLivingVodAction.ACTION_TYPE_CAST_OFFLINE);
            bean.filePath = filePath;
        } else {
            bean.setAction(type == 1 ? APPLivingVodAction.ACTION_TYPE_CC_ONLINE : APPLivingVodAction.ACTION_TYPE_CAST_ONLINE);
        }
        if (extraInfo != null) {
            bean.vodccLiveId = extraInfo.getLiveRoomId();
            bean.vodccRecordId = extraInfo.getVideoId();
            bean.vodPlayUrl = type == 1 ? extraInfo.getLiveRoomId() : extraInfo.getVideoId();
        }
        VideoRecordingBean record = getVideoRecordById(classId, skuId, courseId);
        if (record != null) {
            bean.lastProgress = record.getProgress();
            bean.lastMaxProgress = record.getMaxProgress();
            bean.lastVideoLength = record.getVideoLength();
        }
        APPLivingVodHelper.jumpLivingHuiFang(bean);
    }

    /**
     * Starts a live mock exam (from the mock module).
     */
    public static void playMockLiving(String orderSn, String className, int orderId, long skuId, int mockType,
                                      String openTime, String openDate, String openTimeDate, String userNo, int classId,
                                      String questionUrl, String questionName, int classType, boolean isAudit,
                                      int uncloseTime, int userType) {
        APPLivingVodBean bean = newVodBean((int) skuId);
        bean.setAction(APPLivingVodAction.ACTION_LIVING_CLASS, APPLivingVodAction.ACTION_MOCK,
                APPLivingVodAction.ACTION_WMOCK, APPLivingVodAction.ACTION_WMOCK_LIVING);
        bean.classID = classId;
        bean.id = orderId;
        bean.courseId = orderId;
        bean.className = className;
        bean.title = className;
        bean.liveId = userNo;
        bean.startTime = openTime;
        bean.classNo = orderSn;
        bean.paperId = questionUrl;
        APPLivingVodHelper.jumpLivingSDK(bean);
    }

    /**
     * Plays the recording of a mock exam (from the mock module).
     */
    public static void playMockRecord(String orderSn, String className, int orderId, long skuId, int mockType,
                                      String openTime, String openDate, String openTimeDate, String userNo,
                                      String questionUrl, String questionName, int classType, String questionAnswerUrl,
                                      String questionAnswerName, boolean isDownCache, int openMockId, boolean isAudit,
                                      String filePath) {
        APPLivingVodBean bean = newVodBean((int) skuId);
        bean.setAction(APPLivingVodAction.ACTION_VOD_ONLINE, APPLivingVodAction.ACTION_MOCK,
                APPLivingVodAction.ACTION_WMOCK, APPLivingVodAction.ACTION_WMOCK_RECORD);
        bean.id = orderId;
        bean.courseId = orderId;
        bean.className = className;
        bean.title = className;
        bean.vodPlayUrl = userNo;
        bean.startTime = openTime;
        bean.classNo = orderSn;
        bean.paperId = questionUrl;
        if (isDownCache) {
            bean.filePath = filePath;
        }
        APPLivingVodHelper.jumpLivingHuiFang(bean);
    }

    /**
     * Starts a famous-teacher talk of the class that is live now: type 1 in its CC room, 2 in its
     * Gensee room; talkType is the live SDK's talk kind. The talks are no class lessons, so with
     * notInLearnRecord they stay out of the learning record.
     */
    public static void playMockLiving(String startTime, String endTime, int classId, int id, int type, String ccRoomId,
                                      String playPass, String genseeId, String name, String authorityUserId,
                                      String teacherName, String liveRoomSignature, int talkType, boolean notInLearnRecord,
                                      int redpackNotice, int skuId) {
        APPLivingVodBean bean = newVodBean(skuId);
        bean.setAction(APPLivingVodAction.ACTION_LIVING_CLASS);
        bean.setAction(type == 1 ? APPLivingVodAction.ACTION_TYPE_CC_ONLINE : APPLivingVodAction.ACTION_TYPE_CAST_ONLINE);
        if (notInLearnRecord) {
            bean.setAction(APPLivingVodAction.ACTION_NOTSHOWINLEARNRECORD);
        }
        fillTalk(bean, startTime, endTime, classId, id, name, authorityUserId, teacherName, liveRoomSignature, talkType);
        bean.liveId = type == 1 ? ccRoomId : genseeId;
        bean.showRedpacket = redpackNotice == 1 ? 1 : 0;
        APPLivingVodHelper.jumpLivingSDK(bean);
    }

    /**
     * Plays the recording of a famous-teacher talk: type 1 the CC recording (room, record id),
     * 2 the Gensee one; with isDownCache the downloaded file at filePath.
     */
    public static void playMockRecord(String startTime, String endTime, int classId, int id, int type, String ccRoomId,
                                      String videoId, String ccLiveId, String playPass, String genseeId, String name,
                                      String authorityUserId, String teacherName, String liveRoomSignature,
                                      boolean notInLearnRecord, int skuId, boolean isDownCache, String filePath) {
        APPLivingVodBean bean = newVodBean(skuId);
        bean.setAction(APPLivingVodAction.ACTION_VOD_ONLINE);
        if (isDownCache) {
            bean.setAction(type == 1 ? APPLivingVodAction.ACTION_TYPE_CC_OFFLINE : APPLivingVodAction.ACTION_TYPE_CAST_OFFLINE);
            bean.filePath = filePath;
        } else {
            bean.setAction(type == 1 ? APPLivingVodAction.ACTION_TYPE_CC_ONLINE : APPLivingVodAction.ACTION_TYPE_CAST_ONLINE);
        }
        if (notInLearnRecord) {
            bean.setAction(APPLivingVodAction.ACTION_NOTSHOWINLEARNRECORD);
        }
        fillTalk(bean, startTime, endTime, classId, id, name, authorityUserId, teacherName, liveRoomSignature, 1);
        bean.vodccLiveId = ccLiveId;
        bean.vodccRecordId = videoId;
        bean.vodPlayUrl = type == 1 ? ccRoomId : genseeId;
        APPLivingVodHelper.jumpLivingHuiFang(bean);
    }

    private static void fillTalk(APPLivingVodBean bean, String startTime, String endTime, int classId, int id, String name,
                                 String authorityUserId, String teacherName, String liveRoomSignature, int talkType) {
        bean.classID = classId;
        bean.id = id;
        bean.courseId = id;
        bean.title = name;
        bean.courseName = name;
        bean.startTime = startTime;
        bean.endTime = endTime;
        bean.teacherId = authorityUserId;
        bean.teacherName = teacherName;
        bean.liveRoomSignature = liveRoomSignature;
        bean.talkType = talkType;
    }

    /**
     * Starts an open class that is live now.
     */
    public static void playOciLiving(OpenClassesEntity entity) {
        APPLivingVodBean bean = newVodBean((int) entity.getSkuId());
        bean.setAction(APPLivingVodAction.ACTION_LIVING_OPENFREE);
        fillOpenClass(bean, entity);
        bean.showRedpacket = entity.getRedpackNotice() == 1 ? 1 : 0;
        APPLivingVodHelper.jumpLivingSDK(bean);
    }

    /**
     * Plays the recording of an ended open class.
     */
    public static void playOciRecord(OpenClassesEntity entity) {
        APPLivingVodBean bean = newVodBean((int) entity.getSkuId());
        bean.setAction(APPLivingVodAction.ACTION_VOD_OPENFREE);
        fillOpenClass(bean, entity);
        APPLivingVodHelper.jumpLivingHuiFang(bean);
    }

    private static void fillOpenClass(APPLivingVodBean bean, OpenClassesEntity entity) {
        bean.classID = entity.getId();
        bean.id = entity.getId();
        bean.courseId = entity.getId();
        bean.title = entity.getTitle();
        bean.startTime = entity.getStartTime();
        bean.endTime = entity.getEndTime();
        bean.teacherId = String.valueOf(entity.getAuthorityUserId());
    }

    /**
     * Plays a downloaded audio lesson from its file.
     */
    public static void playAudioCache(ClassDownedBean downed) {
        APPLivingVodBean bean = newVodBean((int) downed.getSkuId());
        bean.setAction(APPLivingVodAction.ACTION_VOD_ONLINE, APPLivingVodAction.ACTION_TYPE_CAST_OFFLINE);
        bean.classID = !TextUtils.isEmpty(downed.getClassID()) && TextUtils.isDigitsOnly(downed.getClassID()) ? Integer.parseInt(downed.getClassID()) : 0;
        bean.courseId = downed.getCourseId();
        bean.id = downed.getCourseId();
        bean.className = downed.getClassName();
        bean.chapterName = downed.getChapterName();
        bean.courseName = downed.getCourseName();
        bean.title = downed.getCourseName();
        bean.filePath = downed.getFilePath();
        APPLivingVodHelper.jumpLivingHuiFang(bean);
    }

    /**
     * The module keeps no watch records of its own in this app (the app's course-record receiver
     * stores them), so there is none to give and players start at the beginning.
     */
    public static VideoRecordingBean getVideoRecordById(int classId, long skuId, int courseId) {
        return null;
    }

    /**
     * Nothing to upload: the module holds no watch records of its own (see getVideoRecordById).
     */
    public static void syncCourseRecord() {
    }
}
