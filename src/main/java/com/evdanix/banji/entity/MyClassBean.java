/*
 * Serializable data holder for one class entry. Its time fields are stored as long, and the other
 * flags and ids as int. Each time field has two setters, one taking int and one taking long, and
 * Java picks between them by the argument's static type. An int argument is widened, so
 * setStartDate(5) stores 5L, while values beyond the int range need the long overload. It also
 * holds one nested ScheduleCourse and a toString that prints only part of its fields.
 */
package com.evdanix.banji.entity;

import java.io.Serializable;

public class MyClassBean implements Serializable{

    private int id;
    private String classNo;
    /**
     * startDate, endDate, payTime, stopTime, payTermsDate and currTime are all long, and each has
     * both an int and a long setter further down.
     */
    private long startDate;
    private long endDate;
    private long payTime;
    private long stopTime;
    private int payTermsStatus;
    private long payTermsDate;
    private String title;
    private int classForum;
    private int guaranteeAggrement;
    private int certExam;
    private int insurance;
    private int classTypeId;
    private int classScheduleId;
    private int myGuarantee;
    private int myInsurance;
    private String qqNum;
    private String coverUrl;
    private long currTime;
    private int scholarship;
    private int tempClass;
    private int skuId;
    /**
     * ScheduleCourse is a non-static inner class; it is Serializable and is written together with
     * its enclosing bean.
     */
    private ScheduleCourse appClassScheduleCourse;

    /**
     * Read and written only through its own getter and setter; toString does not print it.
     */
    private int applyStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getClassNo() {
        return classNo;
    }

    public void setClassNo(String classNo) {
        this.classNo = classNo;
    }

    public long getStartDate() {
        return startDate;
    }

    /**
     * Pairs with setStartDate(long); calling it with an int literal or int variable picks this
     * overload, which widens without changing the value.
     */
    public void setStartDate(int startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(int endDate) {
        this.endDate = endDate;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(int payTime) {
        this.payTime = payTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(int stopTime) {
        this.stopTime = stopTime;
    }

    public int getPayTermsStatus() {
        return payTermsStatus;
    }

    public void setPayTermsStatus(int payTermsStatus) {
        this.payTermsStatus = payTermsStatus;
    }

    public long getPayTermsDate() {
        return payTermsDate;
    }

    public void setPayTermsDate(int payTermsDate) {
        this.payTermsDate = payTermsDate;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getClassForum() {
        return classForum;
    }

    public void setClassForum(int classForum) {
        this.classForum = classForum;
    }

    public int getGuaranteeAggrement() {
        return guaranteeAggrement;
    }

    public void setGuaranteeAggrement(int guaranteeAggrement) {
        this.guaranteeAggrement = guaranteeAggrement;
    }

    public int getCertExam() {
        return certExam;
    }

    public void setCertExam(int certExam) {
        this.certExam = certExam;
    }

    public int getInsurance() {
        return insurance;
    }

    public void setInsurance(int insurance) {
        this.insurance = insurance;
    }

    public String getQqNum() {
        return qqNum;
    }

    public void setQqNum(String qqNum) {
        this.qqNum = qqNum;
    }

    public long getCurrTime() {
        return currTime;
    }

    /**
     * The int overload of setCurrTime; a long argument resolves to setCurrTime(long) instead.
     */
    public void setCurrTime(int currTime) {
        this.currTime = currTime;
    }

    /**
     * Returns the stored nested object itself, so changes made through it show in this bean; null
     * until setAppClassScheduleCourse is called.
     */
    public ScheduleCourse getAppClassScheduleCourse() {
        return appClassScheduleCourse;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public void setStopTime(long stopTime) {
        this.stopTime = stopTime;
    }

    public void setPayTermsDate(long payTermsDate) {
        this.payTermsDate = payTermsDate;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public int getMyGuarantee() {
        return myGuarantee;
    }

    public void setMyGuarantee(int myGuarantee) {
        this.myGuarantee = myGuarantee;
    }

    public int getMyInsurance() {
        return myInsurance;
    }

    public void setMyInsurance(int myInsurance) {
        this.myInsurance = myInsurance;
    }

    public int getScholarship() {
        return scholarship;
    }

    public void setScholarship(int scholarship) {
        this.scholarship = scholarship;
    }

    public int getTempClass() {
        return tempClass;
    }

    public void setTempClass(int tempClass) {
        this.tempClass = tempClass;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    /**
     * Keeps the reference it is given; the value must be built from an enclosing MyClassBean
     * instance, since ScheduleCourse is an inner class.
     */
    public void setAppClassScheduleCourse(ScheduleCourse appClassScheduleCourse) {
        this.appClassScheduleCourse = appClassScheduleCourse;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    /**
     * Prints id, classNo, the time fields, payTermsStatus, title, classForum, guaranteeAggrement,
     * certExam, insurance, qqNum, currTime and the nested course. Strings appear in single quotes,
     * so a null title prints as 'null', and a null nested course prints as null.
     */
    @Override
    public String toString() {
        // The nested course is printed with its own toString, so the output holds a
        // ScheduleCourse{...} block inside this one.
        return "MyClassBean{" +
                "id=" + id +
                ", classNo='" + classNo + '\'' +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", payTime=" + payTime +
                ", stopTime=" + stopTime +
                ", payTermsStatus=" + payTermsStatus +
                ", payTermsDate=" + payTermsDate +
                ", title='" + title + '\'' +
                ", classForum=" + classForum +
                ", guaranteeAggrement=" + guaranteeAggrement +
                ", certExam=" + certExam +
                ", insurance=" + insurance +
                ", qqNum='" + qqNum + '\'' +
                ", currTime=" + currTime +
                ", appClassScheduleCourse=" + appClassScheduleCourse +
                '}';
    }

    /**
     * Being non-static, an instance can only be created from an existing bean, for example
     * bean.new ScheduleCourse(), and it keeps a reference to that bean.
     */
    public class ScheduleCourse implements Serializable {

        private int classId;
        private int chapterId;
        private String chapterName;
        private String courseName;
        /**
         * Stored as long with both int and long setters, unlike startTime and endTime, which are
         * strings.
         */
        private long classDate;
        private String startTime;
        private String endTime;
        /**
         * A string, unlike videoId; toString prints it without the quotes the other string fields
         * get.
         */
        private String liveRoomId;
        private int videoId;
        private String pptUrl;
        private int state;
        private int authorityUserId;
        private int operatorCompany;
        private String ccRoomId;

        public int getClassId() {
            return classId;
        }

        public void setClassId(int classId) {
            this.classId = classId;
        }

        public int getChapterId() {
            return chapterId;
        }

        public void setChapterId(int chapterId) {
            this.chapterId = chapterId;
        }

        public String getChapterName() {
            return chapterName;
        }

        public void setChapterName(String chapterName) {
            this.chapterName = chapterName;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public long getClassDate() {
            return classDate;
        }

        /**
         * The int overload of setClassDate; a long argument resolves to setClassDate(long).
         */
        public void setClassDate(int classDate) {
            this.classDate = classDate;
        }

        public void setClassDate(long classDate) {
            this.classDate = classDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getLiveRoomId() {
            return liveRoomId;
        }

        public void setLiveRoomId(String liveRoomId) {
            this.liveRoomId = liveRoomId;
        }

        public int getVideoId() {
            return videoId;
        }

        public void setVideoId(int videoId) {
            this.videoId = videoId;
        }

        public String getPptUrl() {
            return pptUrl;
        }

        public void setPptUrl(String pptUrl) {
            this.pptUrl = pptUrl;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public int getAuthorityUserId() {
            return authorityUserId;
        }

        public void setAuthorityUserId(int authorityUserId) {
            this.authorityUserId = authorityUserId;
        }

        public int getOperatorCompany() {
            return operatorCompany;
        }

        public void setOperatorCompany(int operatorCompany) {
            this.operatorCompany = operatorCompany;
        }

        public String getCcRoomId() {
            return ccRoomId;
        }

        public void setCcRoomId(String ccRoomId) {
            this.ccRoomId = ccRoomId;
        }

        /**
         * Lists all fourteen fields in declaration order; string fields other than liveRoomId are
         * quoted, so a null pptUrl prints as pptUrl='null'.
         */
        @Override
        public String toString() {
            return "ScheduleCourse{" +
                    "classId=" + classId +
                    ", chapterId=" + chapterId +
                    ", chapterName='" + chapterName + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", classDate=" + classDate +
                    ", startTime='" + startTime + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", liveRoomId=" + liveRoomId +
                    ", videoId=" + videoId +
                    ", pptUrl='" + pptUrl + '\'' +
                    ", state=" + state +
                    ", authorityUserId=" + authorityUserId +
                    ", operatorCompany=" + operatorCompany +
                    ", ccRoomId='" + ccRoomId + '\'' +
                    '}';
        }
    }
}
