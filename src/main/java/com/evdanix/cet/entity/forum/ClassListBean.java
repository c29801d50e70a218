/*
 * Holds one class record for a student (ids, order and payment terms, the class and the student's
 * own start/stop times, today's and the next live course, service and teacher data) and carries it
 * between Android components as a Parcelable. Most members are plain accessors. The String getters
 * turn null into "" and getTeacherInfo turns null into an empty list, while the fields themselves
 * keep whatever the setters stored. getStatusType derives one display status from type,
 * todayCourseStatus and the student's time window, measured against a currentTimeMillis that the
 * caller supplies, and isExpired is built on top of it. writeToParcel and the Parcel constructor
 * move fields in one fixed order that both sides must share, and equals compares the two beans'
 * toString text.
 */
package com.evdanix.cet.entity.forum;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The STATUS_TYPE_* values are the only codes getStatusType returns. isExpired tells them apart by
 * value, so they must stay distinct.
 */
public class ClassListBean implements Parcelable {

    /**
     * 班级类型：未开课
     */
    public static int STATUS_TYPE_NOT_STARTED = 3;
    /**
     * 班级类型：学习中
     */
    public static int STATUS_TYPE_LEARNING = 2;
    /**
     * 班级类型：结课
     */
    public static int STATUS_TYPE_END = 4;
    /**
     * 班级类型：过期
     */
    public static int STATUS_TYPE_OVERDUE = 5;
    /**
     * 班级类型：直播中
     */
    public static int STATUS_TYPE_LIVING = 1;
    /**
     * 是否已经删除
     */
    public static int IS_SHOW_ALREADY_DELETE = 1;

    /**
     * userId through classStudentStopTime open the parcel layout in this declaration order. They
     * are written and read in the same sequence in writeToParcel and the Parcel constructor.
     */
    private long userId;
    private int classStudentId;
    private String cs;
    private int orderId;
    private long payTime;
    private int skuId;
    private int classId;
    private String classNo;
    private long classStartTime;
    private long classStopTime;
    /**
     * This and classStudentStopTime bound the window that getStatusType compares currentTimeMillis
     * against. They need the same unit and epoch as currentTimeMillis for those comparisons to
     * mean anything.
     */
    private long classStudentStartTime;
    private long classStudentStopTime;
    /**
     * 是否是教务号分班
     */
    private int tempClass;
    /**
     * 1:开课 2结课
     */
    private int type;
    private int apCount;
    /**
     * 答疑状态 0无答疑 1开放 2关闭
     */
    private int apStatus;
    /**
     * 作业状态 0无作业 1有作业
     */
    private int hasAllCourseStatus;
    /**
     * 视频教学与直播授课
     */
    private int courseType;
    /**
     * 班型id
     */
    private int classTypeId;
    /**
     * 班级标题
     */
    private String classTypeTitle;
    /**
     * 班级封面图
     */
    private String classTypeCoverAppUrl;
    /**
     * 班级课程总数
     */
    private int scheduleTime;
    /**
     * 面授课程只有答疑与问卷
     */
    private String hasLiveInterview;
    private String certExam;
    private String classForum;
    /**
     * 班级ID
     */
    private int classScheduleId;
    /**
     * 班级模板（包含行政班，复读班包含随堂书）
     */
    private String classesRoomType;
    /**
     * 直播教室模板
     */
    private String liveRoomType;
    /**
     * 直播教室id
     */
    private String liveRoomId;
    /**
     * 休学状态
     */
    private int dropoutStatus;
    /**
     * 休学结束时间
     */
    private String dropOutEndDate;
    private int payTermsStatus;
    /**
     * 是否需要缴纳下期费用
     */
    private boolean needPayNextTerms;
    private String payTerms;
    /**
     * Stored and parcelled as a long, unlike dropOutEndDate, which is kept as a String.
     */
    private long payTermsDate;
    /**
     * 是否需要等待财务审核
     */
    private boolean needWaitFinanceAudit;
    /**
     * 直播课程状态
     */
    private int nextLiveType;
    /**
     * 今日课程状态，2代表正在直播
     */
    private int todayCourseStatus;
    /**
     * A flag kept apart from nextCourseStartTime. Nothing in this class reads it alongside that
     * time, so callers must check it themselves before trusting the time.
     */
    private boolean hasNextCourseStartTime;
    /**
     * 下次直播开始时间
     */
    private long nextCourseStartTime;
    /**
     * 下次直播结束时间
     */
    private long nextCourseEndTime;
    /**
     * 下次直播课程ID
     */
    private long nextCourseId;
    /**
     * 下次直播课程名
     */
    private String nextCourseName;
    /**
     * 今日是否有直播
     */
    private boolean hasTodayCourse;
    /**
     * 今日课程开始时间
     */
    private long todayCourseStartTime;
    /**
     * 今日课程结束时间
     */
    private long todayCourseEndTime;
    /**
     * Declared here but written and read last in the parcel, after classChat. It is also left out
     * of toString, so equals ignores it.
     */
    private int isShow;
    /**
     * 今日课程ID
     */
    private int todayCourseId;
    /**
     * 今日课程标题
     */
    private String todayCourseName;
    private boolean classroomIsBig;
    private boolean handler;
    /**
     * 智齿客服信息
     */
    private SobotBean sobot;
    /**
     * 是否显示客服二维码
     */
    private int hasService;
    /**
     * 智齿客服配置
     */
    private String sobotConfig;
    private int agreementStatus;
    private int agreementType;
    /**
     * 现有课程是否需要填写答疑/催更表
     */
    private int serviceStatus;
    /**
     * 教师
     */
    private String teachers;
    /**
     * 是否是标准班
     */
    private int isStandardClass;
    private String baseScheduleUuid;
    private List<TeacherInfoBean> teacherInfo;
    /**
     * Starts at -1 rather than 0, both for the no-arg constructor and before the parcel value
     * overwrites it. That keeps "never set" apart from a real 0.
     */
    private int process = -1;
    private int redpackNotice;
    /** 1: the class is suspended for the student (it can't be entered). */
    private int suspend;
    /** 1: the class's live room lets the student chat. */
    private int classChat;

    /**
     * Leaves every field at its Java default (null, 0, false), except process, which is -1. The
     * null-safe getters hide the nulls from callers.
     */
    public ClassListBean() {
    }


    /**
     * Two beans are equal when their toString output matches, so only printed fields count.
     * classCourseType, currentTimeMillis, isShow, suspend and classChat do not affect equality.
     * sobot and teacherInfo are compared through their own toString text. A null or
     * non-ClassListBean argument fails the instanceof test and yields false.
     */
    @Override
    public boolean equals(Object obj) {
        boolean flag = false;
        if (obj instanceof ClassListBean) {
            ClassListBean bean = (ClassListBean) obj;
            flag = this.toString().equals(bean.toString());
        }
        return flag;
    }

    public int getAgreementStatus() {
        return agreementStatus;
    }

    public int getAgreementType() {
        return agreementType;
    }

    public int getApCount() {
        return apCount;
    }

    public int getApStatus() {
        return apStatus;
    }

    /**
     * Like the other String getters here, this maps a null field to "" so callers can call String
     * methods without a null check. The setter still stores null as given, and toString and the
     * parcel see that raw null.
     */
    public String getBaseScheduleUuid() {
        return baseScheduleUuid == null ? "" : baseScheduleUuid;
    }

    public String getCertExam() {
        return certExam == null ? "" : certExam;
    }

    /**
     * classCourseType is declared further down. It is not written to the parcel, so a bean rebuilt
     * from a Parcel reports 0 here until setClassCourseType is called.
     */
    public int getClassCourseType() {
        return classCourseType;
    }

    public String getClassForum() {
        return classForum == null ? "" : classForum;
    }

    public int getClassId() {
        return classId;
    }

    public String getClassNo() {
        return classNo == null ? "" : classNo;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public long getClassStartTime() {
        return classStartTime;
    }

    public long getClassStopTime() {
        return classStopTime;
    }

    public int getClassStudentId() {
        return classStudentId;
    }

    public long getClassStudentStartTime() {
        return classStudentStartTime;
    }

    public long getClassStudentStopTime() {
        return classStudentStopTime;
    }

    public String getClassTypeCoverAppUrl() {
        return classTypeCoverAppUrl == null ? "" : classTypeCoverAppUrl;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public String getClassTypeTitle() {
        return classTypeTitle == null ? "" : classTypeTitle;
    }

    public String getClassesRoomType() {
        return classesRoomType == null ? "" : classesRoomType;
    }

    public int getCourseType() {
        return courseType;
    }

    public String getCs() {
        return cs == null ? "" : cs;
    }

    /**
     * Returns only the value last passed to setCurrentTimeMillis, not the system clock. This is 0
     * until that setter runs.
     */
    public long getCurrentTimeMillis() {
        return currentTimeMillis;
    }

    public String getDropOutEndDate() {
        return dropOutEndDate == null ? "" : dropOutEndDate;
    }

    public int getDropoutStatus() {
        return dropoutStatus;
    }

    /**
     * 班级状态
     * 0:没有课程列表配置直接点击进入群聊、1：开课、2：结课
     */
    private int classCourseType;

    /**
     * The reference "now" for getStatusType, supplied from outside rather than read from the
     * clock. Like classCourseType, it is neither parcelled nor printed by toString. A bean rebuilt
     * from a Parcel therefore starts at 0, and equals never compares it.
     */
    private long currentTimeMillis;

    /**
     * 作业状态 0无作业 1有作业
     *
     * @return
     */
    public int getHasAllCourseStatus() {
        return hasAllCourseStatus;
    }

    public String getHasLiveInterview() {
        return hasLiveInterview == null ? "" : hasLiveInterview;
    }

    public int getHasService() {
        return hasService;
    }

    public int getIsShow() {
        return isShow;
    }

    public int getIsStandardClass() {
        return isStandardClass;
    }

    public String getLiveRoomId() {
        return liveRoomId == null ? "" : liveRoomId;
    }

    public String getLiveRoomType() {
        return liveRoomType == null ? "" : liveRoomType;
    }

    public long getNextCourseEndTime() {
        return nextCourseEndTime;
    }

    public long getNextCourseId() {
        return nextCourseId;
    }

    public String getNextCourseName() {
        return nextCourseName == null ? "" : nextCourseName;
    }

    public long getNextCourseStartTime() {
        return nextCourseStartTime;
    }

    public int getNextLiveType() {
        return nextLiveType;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getPayTerms() {
        return payTerms == null ? "" : payTerms;
    }

    public long getPayTermsDate() {
        return payTermsDate;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public long getPayTime() {
        return payTime;
    }

    /**
     * Returns -1 when nothing has set it, whether by setter or by parcel.
     */
    public int getProcess() {
        return process;
    }

    public int getRedpackNotice() {
        return redpackNotice;
    }

    public int getSuspend() {
        return suspend;
    }

    public int getClassChat() {
        return classChat;
    }

    public int getScheduleTime() {
        return scheduleTime;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public int getSkuId() {
        return skuId;
    }

    /**
     * Unlike the String getters, this has no fallback and returns null when no value has been set
     * or parcelled.
     */
    public SobotBean getSobot() {
        return sobot;
    }

    public String getSobotConfig() {
        return sobotConfig == null ? "" : sobotConfig;
    }

    /**
     * 课程状态
     * ClassListBean.STATUS_TYPE_END  //结课
     * ClassListBean.STATUS_TYPE_LIVING //直播中
     * ClassListBean.STATUS_TYPE_LEARNING;  //学习中
     * ClassListBean.STATUS_TYPE_NOT_STARTED; //未开课
     * ClassListBean.STATUS_TYPE_OVERDUE; //已过期
     *
     * @return
     */
    public int getStatusType() {
        // The checks run in priority order, and reordering them changes results. Type codes 2 and
        // 6 win over everything, then a live course today, and only then the student's time
        // window. For example, type 2 with todayCourseStatus 2 reports END, not LIVING.
        if (getType() == 2) {  //2、结课
            return ClassListBean.STATUS_TYPE_END;
        } else if (getType() == 6) {  //6、过期
            return ClassListBean.STATUS_TYPE_OVERDUE;
        } else if (getTodayCourseStatus() == 2) {  //2代表正在直播
            return ClassListBean.STATUS_TYPE_LIVING;
        } else if (getCurrentTimeMillis() < getClassStudentStartTime()) {  //未开课
            return ClassListBean.STATUS_TYPE_NOT_STARTED;
        } else if (getClassStudentStartTime() < getCurrentTimeMillis() && getClassStudentStopTime() > getCurrentTimeMillis()) {  //在有效期时间内
            return ClassListBean.STATUS_TYPE_LEARNING;
        } else {
            // Reached for every case the branches above did not match: a passed window, an empty
            // or reversed window, and the exact start or stop instant.
            return ClassListBean.STATUS_TYPE_OVERDUE; //已过期
        }
    }

    /**
     * 老师数组
     *
     * @return
     */
    public List<TeacherInfoBean> getTeacherInfo() {
        // A null field yields a new empty ArrayList on every call, so anything a caller adds to it
        // is not kept in the bean. A non-null field is returned as the stored list itself, so
        // changes to it change this bean.
        return teacherInfo == null ? new ArrayList<>() : teacherInfo;
    }

    public String getTeachers() {
        return teachers == null ? "" : teachers;
    }

    public int getTempClass() {
        return tempClass;
    }

    public long getTodayCourseEndTime() {
        return todayCourseEndTime;
    }

    public int getTodayCourseId() {
        return todayCourseId;
    }

    public String getTodayCourseName() {
        return todayCourseName == null ? "" : todayCourseName;
    }

    public long getTodayCourseStartTime() {
        return todayCourseStartTime;
    }

    public int getTodayCourseStatus() {
        return todayCourseStatus;
    }

    public int getType() {
        return type;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isClassroomIsBig() {
        return classroomIsBig;
    }

    /**
     * 是否过期
     * ClassListBean.STATUS_TYPE_OVERDUE：过期
     *
     * @return
     */
    public boolean isExpired() {
        // getStatusType is recomputed for each comparison, up to four times. With the constants at
        // their declared values (1 to 5, all distinct), this is true exactly when the status is
        // STATUS_TYPE_OVERDUE. That covers type 6, a passed or empty window, and the boundary
        // instants described in getStatusType.
        if (getStatusType() != STATUS_TYPE_END && getStatusType() != STATUS_TYPE_LEARNING
                && getStatusType() != STATUS_TYPE_NOT_STARTED && getStatusType() != STATUS_TYPE_LIVING) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isHandler() {
        return handler;
    }

    public boolean isHasNextCourseStartTime() {
        return hasNextCourseStartTime;
    }

    public boolean isHasTodayCourse() {
        return hasTodayCourse;
    }

    public boolean isNeedPayNextTerms() {
        return needPayNextTerms;
    }

    public boolean isNeedWaitFinanceAudit() {
        return needWaitFinanceAudit;
    }

    public void setAgreementStatus(int agreementStatus) {
        this.agreementStatus = agreementStatus;
    }

    public void setAgreementType(int agreementType) {
        this.agreementType = agreementType;
    }

    public void setApCount(int apCount) {
        this.apCount = apCount;
    }

    public void setApStatus(int apStatus) {
        this.apStatus = apStatus;
    }

    public void setBaseScheduleUuid(String baseScheduleUuid) {
        this.baseScheduleUuid = baseScheduleUuid;
    }

    public void setCertExam(String certExam) {
        this.certExam = certExam;
    }

    public void setClassCourseType(int classCourseType) {
        this.classCourseType = classCourseType;
    }

    public void setClassForum(String classForum) {
        this.classForum = classForum;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public void setClassStartTime(long classStartTime) {
        this.classStartTime = classStartTime;
    }

    public void setClassStopTime(long classStopTime) {
        this.classStopTime = classStopTime;
    }

    public void setClassStudentId(int classStudentId) {
        this.classStudentId = classStudentId;
    }

    public void setClassStudentStartTime(long classStudentStartTime) {
        this.classStudentStartTime = classStudentStartTime;
    }

    public void setClassStudentStopTime(long classStudentStopTime) {
        this.classStudentStopTime = classStudentStopTime;
    }

    public void setClassTypeCoverAppUrl(String classTypeCoverAppUrl) {
        this.classTypeCoverAppUrl = classTypeCoverAppUrl;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public void setClassTypeTitle(String classTypeTitle) {
        this.classTypeTitle = classTypeTitle;
    }

    public void setClassesRoomType(String classesRoomType) {
        this.classesRoomType = classesRoomType;
    }

    public void setClassroomIsBig(boolean classroomIsBig) {
        this.classroomIsBig = classroomIsBig;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public void setCs(String cs) {
        this.cs = cs;
    }

    /**
     * getStatusType depends on this value. Callers that want a fresh status must set it before
     * asking, and again after rebuilding the bean from a Parcel, where it comes back as 0.
     */
    public void setCurrentTimeMillis(long currentTimeMillis) {
        this.currentTimeMillis = currentTimeMillis;
    }

    public void setDropOutEndDate(String dropOutEndDate) {
        this.dropOutEndDate = dropOutEndDate;
    }

    public void setDropoutStatus(int dropoutStatus) {
        this.dropoutStatus = dropoutStatus;
    }

    public void setHandler(boolean handler) {
        this.handler = handler;
    }

    public void setHasAllCourseStatus(int hasAllCourseStatus) {
        this.hasAllCourseStatus = hasAllCourseStatus;
    }

    public void setHasLiveInterview(String hasLiveInterview) {
        this.hasLiveInterview = hasLiveInterview;
    }

    public void setHasNextCourseStartTime(boolean hasNextCourseStartTime) {
        this.hasNextCourseStartTime = hasNextCourseStartTime;
    }

    public void setHasService(int hasService) {
        this.hasService = hasService;
    }

    public void setHasTodayCourse(boolean hasTodayCourse) {
        this.hasTodayCourse = hasTodayCourse;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setIsStandardClass(int isStandardClass) {
        this.isStandardClass = isStandardClass;
    }

    public void setLiveRoomId(String liveRoomId) {
        this.liveRoomId = liveRoomId;
    }

    public void setLiveRoomType(String liveRoomType) {
        this.liveRoomType = liveRoomType;
    }

    public void setNeedPayNextTerms(boolean needPayNextTerms) {
        this.needPayNextTerms = needPayNextTerms;
    }

    public void setNeedWaitFinanceAudit(boolean needWaitFinanceAudit) {
        this.needWaitFinanceAudit = needWaitFinanceAudit;
    }

    public void setNextCourseEndTime(long nextCourseEndTime) {
        this.nextCourseEndTime = nextCourseEndTime;
    }

    public void setNextCourseId(long nextCourseId) {
        this.nextCourseId = nextCourseId;
    }

    public void setNextCourseName(String nextCourseName) {
        this.nextCourseName = nextCourseName;
    }

    public void setNextCourseStartTime(long nextCourseStartTime) {
        this.nextCourseStartTime = nextCourseStartTime;
    }

    public void setNextLiveType(int nextLiveType) {
        this.nextLiveType = nextLiveType;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setPayTerms(String payTerms) {
        this.payTerms = payTerms;
    }

    public void setPayTermsDate(long payTermsDate) {
        this.payTermsDate = payTermsDate;
    }

    public void setPayTermsStatus(int payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setProcess(int ap) {
        this.process = ap;
    }

    public void setRedpackNotice(int redpackNotice) {
        this.redpackNotice = redpackNotice;
    }

    public void setScheduleTime(int scheduleTime) {
        this.scheduleTime = scheduleTime;
    }

    public void setServiceStatus(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSobot(SobotBean sobot) {
        this.sobot = sobot;
    }

    public void setSobotConfig(String sobotConfig) {
        this.sobotConfig = sobotConfig;
    }

    /**
     * Stores the given reference as-is, and null is allowed. getTeacherInfo substitutes an empty
     * list for null, and the parcel encodes the null.
     */
    public void setTeacherInfo(List<TeacherInfoBean> teacherInfo) {
        this.teacherInfo = teacherInfo;
    }

    public void setTeachers(String teachers) {
        this.teachers = teachers;
    }

    public void setTempClass(int tempClass) {
        this.tempClass = tempClass;
    }

    public void setTodayCourseEndTime(long todayCourseEndTime) {
        this.todayCourseEndTime = todayCourseEndTime;
    }

    public void setTodayCourseId(int todayCourseId) {
        this.todayCourseId = todayCourseId;
    }

    public void setTodayCourseName(String todayCourseName) {
        this.todayCourseName = todayCourseName;
    }

    public void setTodayCourseStartTime(long todayCourseStartTime) {
        this.todayCourseStartTime = todayCourseStartTime;
    }

    public void setTodayCourseStatus(int todayCourseStatus) {
        this.todayCourseStatus = todayCourseStatus;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The Parcelable contract requires this public static CREATOR to rebuild instances.
     * createFromParcel delegates to the protected Parcel constructor, which must read fields in
     * exactly the order writeToParcel wrote them.
     */
    public static final Creator<ClassListBean> CREATOR = new Creator<ClassListBean>() {
        @Override
        public ClassListBean createFromParcel(Parcel in) {
            return new ClassListBean(in);
        }

        @Override
        public ClassListBean[] newArray(int size) {
            // Only allocates the array. Its slots stay null until the framework fills them.
            return new ClassListBean[size];
        }
    };

    @Override
    public String toString() {
        // equals relies on this text, so adding a field here, or removing one, changes which
        // fields decide equality. isShow, suspend, classChat, classCourseType and
        // currentTimeMillis are not printed.
        return "ClassListBean{" +
                "userId=" + userId +
                ", classStudentId=" + classStudentId +
                ", cs='" + cs + '\'' +
                ", orderId=" + orderId +
                ", payTime=" + payTime +
                ", skuId=" + skuId +
                ", classId=" + classId +
                ", classNo='" + classNo + '\'' +
                ", classStartTime=" + classStartTime +
                ", classStopTime=" + classStopTime +
                ", classStudentStartTime=" + classStudentStartTime +
                ", classStudentStopTime=" + classStudentStopTime +
                ", tempClass=" + tempClass +
                ", type=" + type +
                ", apCount=" + apCount +
                ", apStatus=" + apStatus +
                ", hasAllCourseStatus=" + hasAllCourseStatus +
                ", courseType=" + courseType +
                ", classTypeId=" + classTypeId +
                ", classTypeTitle='" + classTypeTitle + '\'' +
                ", classTypeCoverAppUrl='" + classTypeCoverAppUrl + '\'' +
                ", scheduleTime=" + scheduleTime +
                ", hasLiveInterview='" + hasLiveInterview + '\'' +
                ", certExam='" + certExam + '\'' +
                ", classForum='" + classForum + '\'' +
                ", classScheduleId=" + classScheduleId +
                ", classesRoomType='" + classesRoomType + '\'' +
                ", liveRoomType='" + liveRoomType + '\'' +
                ", liveRoomId='" + liveRoomId + '\'' +
                ", dropoutStatus=" + dropoutStatus +
                ", dropOutEndDate='" + dropOutEndDate + '\'' +
                ", payTermsStatus=" + payTermsStatus +
                ", needPayNextTerms=" + needPayNextTerms +
                ", payTerms='" + payTerms + '\'' +
                ", payTermsDate=" + payTermsDate +
                ", needWaitFinanceAudit=" + needWaitFinanceAudit +
                ", nextLiveType=" + nextLiveType +
                ", todayCourseStatus=" + todayCourseStatus +
                ", hasNextCourseStartTime=" + hasNextCourseStartTime +
                ", nextCourseStartTime=" + nextCourseStartTime +
                ", nextCourseEndTime=" + nextCourseEndTime +
                ", nextCourseId=" + nextCourseId +
                ", nextCourseName='" + nextCourseName + '\'' +
                ", hasTodayCourse=" + hasTodayCourse +
                ", todayCourseStartTime=" + todayCourseStartTime +
                ", todayCourseEndTime=" + todayCourseEndTime +
                ", todayCourseId=" + todayCourseId +
                ", todayCourseName='" + todayCourseName + '\'' +
                ", classroomIsBig=" + classroomIsBig +
                ", handler=" + handler +
                ", sobot=" + sobot +
                ", hasService=" + hasService +
                ", sobotConfig='" + sobotConfig + '\'' +
                ", agreementStatus=" + agreementStatus +
                ", agreementType=" + agreementType +
                ", serviceStatus=" + serviceStatus +
                ", teachers='" + teachers + '\'' +
                ", isStandardClass=" + isStandardClass +
                ", baseScheduleUuid='" + baseScheduleUuid + '\'' +
                ", teacherInfo=" + teacherInfo +
                ", in.readInt();=" + process +
                ", in.readInt();=" + redpackNotice +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field of this bean is written as a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format. Every field added, removed or moved must change
        // in the same position in the Parcel constructor. Otherwise every later read takes bytes
        // meant for a different field, and the types may not even line up.
        dest.writeLong(this.userId);
        dest.writeInt(this.classStudentId);
        dest.writeString(this.cs);
        dest.writeInt(this.orderId);
        dest.writeLong(this.payTime);
        dest.writeInt(this.skuId);
        dest.writeInt(this.classId);
        dest.writeString(this.classNo);
        dest.writeLong(this.classStartTime);
        dest.writeLong(this.classStopTime);
        dest.writeLong(this.classStudentStartTime);
        dest.writeLong(this.classStudentStopTime);
        dest.writeInt(this.tempClass);
        dest.writeInt(this.type);
        dest.writeInt(this.apCount);
        dest.writeInt(this.apStatus);
        dest.writeInt(this.hasAllCourseStatus);
        dest.writeInt(this.courseType);
        dest.writeInt(this.classTypeId);
        dest.writeString(this.classTypeTitle);
        dest.writeString(this.classTypeCoverAppUrl);
        dest.writeInt(this.scheduleTime);
        dest.writeString(this.hasLiveInterview);
        dest.writeString(this.certExam);
        dest.writeString(this.classForum);
        dest.writeInt(this.classScheduleId);
        dest.writeString(this.classesRoomType);
        dest.writeString(this.liveRoomType);
        dest.writeString(this.liveRoomId);
        dest.writeInt(this.dropoutStatus);
        dest.writeString(this.dropOutEndDate);
        dest.writeInt(this.payTermsStatus);
        // Booleans travel as one byte, 1 for true and 0 for false. The constructor turns them back
        // with != 0, so any non-zero byte reads as true.
        dest.writeByte(this.needPayNextTerms ? (byte) 1 : (byte) 0);
        dest.writeString(this.payTerms);
        dest.writeLong(this.payTermsDate);
        dest.writeByte(this.needWaitFinanceAudit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.nextLiveType);
        dest.writeInt(this.todayCourseStatus);
        dest.writeByte(this.hasNextCourseStartTime ? (byte) 1 : (byte) 0);
        dest.writeLong(this.nextCourseStartTime);
        dest.writeLong(this.nextCourseEndTime);
        dest.writeLong(this.nextCourseId);
        dest.writeString(this.nextCourseName);
        dest.writeByte(this.hasTodayCourse ? (byte) 1 : (byte) 0);
        dest.writeLong(this.todayCourseStartTime);
        dest.writeLong(this.todayCourseEndTime);
        dest.writeInt(this.todayCourseId);
        dest.writeString(this.todayCourseName);
        dest.writeByte(this.classroomIsBig ? (byte) 1 : (byte) 0);
        dest.writeByte(this.handler ? (byte) 1 : (byte) 0);
        // Writes the nested bean with its own class name, so the reader needs a class loader that
        // can find SobotBean. A null value is written as a null marker and reads back as null.
        dest.writeParcelable(this.sobot, flags);
        dest.writeInt(this.hasService);
        dest.writeString(this.sobotConfig);
        dest.writeInt(this.agreementStatus);
        dest.writeInt(this.agreementType);
        dest.writeInt(this.serviceStatus);
        dest.writeString(this.teachers);
        dest.writeInt(this.isStandardClass);
        dest.writeString(this.baseScheduleUuid);
        // writeTypedList stores each element through its own writeToParcel after a count. A null
        // list is written with a count of -1, which createTypedArrayList on the reading side turns
        // back into null.
        dest.writeTypedList(this.teacherInfo);
        // process, redpackNotice, suspend, classChat and isShow close the layout in this order.
        // The constructor reads the same five ints in the same order.
        dest.writeInt(this.process);
        dest.writeInt(this.redpackNotice);
        dest.writeInt(this.suspend);
        dest.writeInt(this.classChat);
        dest.writeInt(this.isShow);
    }

    /**
     * Mirrors writeToParcel field by field. classCourseType and currentTimeMillis are not read, so
     * they keep their defaults of 0, and process takes the parcelled value in place of its -1
     * initializer.
     */
    protected ClassListBean(Parcel in) {
        this.userId = in.readLong();
        this.classStudentId = in.readInt();
        this.cs = in.readString();
        this.orderId = in.readInt();
        this.payTime = in.readLong();
        this.skuId = in.readInt();
        this.classId = in.readInt();
        this.classNo = in.readString();
        this.classStartTime = in.readLong();
        this.classStopTime = in.readLong();
        this.classStudentStartTime = in.readLong();
        this.classStudentStopTime = in.readLong();
        this.tempClass = in.readInt();
        this.type = in.readInt();
        this.apCount = in.readInt();
        this.apStatus = in.readInt();
        this.hasAllCourseStatus = in.readInt();
        this.courseType = in.readInt();
        this.classTypeId = in.readInt();
        this.classTypeTitle = in.readString();
        this.classTypeCoverAppUrl = in.readString();
        this.scheduleTime = in.readInt();
        this.hasLiveInterview = in.readString();
        this.certExam = in.readString();
        this.classForum = in.readString();
        this.classScheduleId = in.readInt();
        this.classesRoomType = in.readString();
        this.liveRoomType = in.readString();
        this.liveRoomId = in.readString();
        this.dropoutStatus = in.readInt();
        this.dropOutEndDate = in.readString();
        this.payTermsStatus = in.readInt();
        // Booleans were written as single bytes, so each is read back with readByte and compared
        // to 0.
        this.needPayNextTerms = in.readByte() != 0;
        this.payTerms = in.readString();
        this.payTermsDate = in.readLong();
        this.needWaitFinanceAudit = in.readByte() != 0;
        this.nextLiveType = in.readInt();
        this.todayCourseStatus = in.readInt();
        this.hasNextCourseStartTime = in.readByte() != 0;
        this.nextCourseStartTime = in.readLong();
        this.nextCourseEndTime = in.readLong();
        this.nextCourseId = in.readLong();
        this.nextCourseName = in.readString();
        this.hasTodayCourse = in.readByte() != 0;
        this.todayCourseStartTime = in.readLong();
        this.todayCourseEndTime = in.readLong();
        this.todayCourseId = in.readInt();
        this.todayCourseName = in.readString();
        this.classroomIsBig = in.readByte() != 0;
        this.handler = in.readByte() != 0;
        // Uses SobotBean's class loader to resolve the class name written by writeParcelable. The
        // default loader may not find app classes when the parcel crosses a process.
        this.sobot = in.readParcelable(SobotBean.class.getClassLoader());
        this.hasService = in.readInt();
        this.sobotConfig = in.readString();
        this.agreementStatus = in.readInt();
        this.agreementType = in.readInt();
        this.serviceStatus = in.readInt();
        this.teachers = in.readString();
        this.isStandardClass = in.readInt();
        this.baseScheduleUuid = in.readString();
        // Rebuilds the teacher list through TeacherInfoBean.CREATOR, which must read exactly what
        // each element's writeToParcel wrote. A -1 count yields null, which getTeacherInfo then
        // hides behind an empty list.
        this.teacherInfo = in.createTypedArrayList(TeacherInfoBean.CREATOR);
        this.process = in.readInt();
        this.redpackNotice = in.readInt();
        this.suspend = in.readInt();
        this.classChat = in.readInt();
        // isShow is read last, matching its last position in writeToParcel, although it is
        // declared much earlier in the class.
        this.isShow = in.readInt();
    }

}
