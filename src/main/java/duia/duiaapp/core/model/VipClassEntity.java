/*
 * Holds one VIP class record as a single flat object: cover and class number, enrolment and
 * payment times, a set of int status codes, a qqNum string, and one scheduled session copied in
 * under schedule_ prefixes. Besides storage, its only logic is timedif, the gap between the device
 * clock and the supplied currTime. The 38-argument constructor computes that gap; the 39-argument
 * constructor and setTimedif take it ready-made. All fields are private and reached through
 * getters and setters, and no value is validated.
 */
package duia.duiaapp.core.model;

public class VipClassEntity {
    /**
     * Boxed Long; it is null after the no-arg constructor, and getId() then returns null.
     */
    private Long id;
    private String coverUrl;
    private String classNo;
    /**
     * startDate, endDate, payTime, stopTime and payTermsDate are stored as given and are never
     * compared with currTime or timedif here.
     */
    private long startDate;
    private long endDate;
    private long payTime;
    private long stopTime;
    /**
     * payTermsStatus and the int fields from classForum through tempClass are codes copied in
     * unchanged; no range or combination is checked.
     */
    private int payTermsStatus;
    private long payTermsDate;
    /**
     * classScheduleId and schedule_id are separate fields, and nothing here keeps them equal.
     */
    private int classScheduleId;
    private int classTypeId;
    private String title;
    private int classForum;
    private int guaranteeAggrement;
    private int certExam;
    private int insurance;
    private int applyStatus;
    private int myGuarantee;
    private int myInsurance;
    private int scholarship;
    private int tempClass;
    private int skuId;
    /**
     * Stored as a String, so the value is kept exactly as received and never parsed as a number
     * here.
     */
    private String qqNum;
    /**
     * currTime feeds timedif only inside the 38-argument constructor. Later setCurrTime calls
     * leave timedif unchanged, so the two can drift apart.
     */
    private long currTime;


    /**
     * The schedule_ fields flatten one schedule entry into this object. Some types differ from
     * Lesson's matching fields: schedule_videoId and schedule_authorityUserId are int here but
     * String in Lesson, so copying between the two needs a conversion.
     */
    private int schedule_id;

    private int schedule_chapterId;

    private String schedule_chapterName;

    private String schedule_courseName;

    /**
     * schedule_classDate is a long while schedule_startTime and schedule_endTime are strings, the
     * same split as in Lesson; nothing here joins them.
     */
    private long schedule_classDate;

    private String schedule_startTime;

    private String schedule_endTime;

    private String schedule_liveRoomId;

    private int schedule_videoId;

    private String schedule_pptUrl;

    private int schedule_state;

    private int schedule_authorityUserId;

    private int schedule_operatorCompany;

    private String schedule_ccRoomId;

    /**
     * Device clock minus currTime. For example, currTime 1,000,000 with System.currentTimeMillis()
     * at 1,005,000 gives 5,000, meaning the device is ahead; a device behind the supplied time
     * gives a negative value. If currTime is 0, timedif becomes the whole clock reading.
     */
    private long timedif;

    /**
     * Takes currTime but no timedif and derives the offset from the clock. It differs from the
     * 39-argument constructor only by lacking the long timedif after currTime, so picking the
     * wrong one either recomputes or copies the offset.
     */
    public VipClassEntity(Long id, String coverUrl, String classNo, long startDate,
                          long endDate, long payTime, long stopTime, int payTermsStatus, long payTermsDate,
                          int classScheduleId, int classTypeId, String title, int classForum,
                          int guaranteeAggrement, int certExam, int insurance, int applyStatus,
                          int myGuarantee, int myInsurance, int scholarship, int tempClass,
                          int skuId, String qqNum, long currTime, int schedule_id,
                          int schedule_chapterId, String schedule_chapterName, String schedule_courseName,
                          long schedule_classDate, String schedule_startTime, String schedule_endTime,
                          String schedule_liveRoomId, int schedule_videoId, String schedule_pptUrl,
                          int schedule_state, int schedule_authorityUserId,
                          int schedule_operatorCompany, String schedule_ccRoomId) {
        this.id = id;
        this.coverUrl = coverUrl;
        this.classNo = classNo;
        this.startDate = startDate;
        this.endDate = endDate;
        this.payTime = payTime;
        this.stopTime = stopTime;
        this.payTermsStatus = payTermsStatus;
        this.payTermsDate = payTermsDate;
        this.classScheduleId = classScheduleId;
        this.classTypeId = classTypeId;
        this.title = title;
        this.classForum = classForum;
        this.guaranteeAggrement = guaranteeAggrement;
        this.certExam = certExam;
        this.insurance = insurance;
        this.applyStatus = applyStatus;
        this.myGuarantee = myGuarantee;
        this.myInsurance = myInsurance;
        this.scholarship = scholarship;
        this.tempClass = tempClass;
        this.skuId = skuId;
        this.qqNum = qqNum;
        this.currTime = currTime;
        // Must follow the currTime assignment above because it reads this.currTime; placed
        // earlier, it would see 0 and store the raw clock value. It is evaluated when the object
        // is built, so any delay between fetching currTime and constructing adds to the offset.
        this.timedif = System.currentTimeMillis() -  this.currTime;
        this.schedule_id = schedule_id;
        this.schedule_chapterId = schedule_chapterId;
        this.schedule_chapterName = schedule_chapterName;
        this.schedule_courseName = schedule_courseName;
        this.schedule_classDate = schedule_classDate;
        this.schedule_startTime = schedule_startTime;
        this.schedule_endTime = schedule_endTime;
        this.schedule_liveRoomId = schedule_liveRoomId;
        this.schedule_videoId = schedule_videoId;
        this.schedule_pptUrl = schedule_pptUrl;
        this.schedule_state = schedule_state;
        this.schedule_authorityUserId = schedule_authorityUserId;
        this.schedule_operatorCompany = schedule_operatorCompany;
        this.schedule_ccRoomId = schedule_ccRoomId;
    }

    /**
     * Leaves timedif and all numbers at 0 and id and all strings at null; setting currTime
     * afterwards does not compute timedif.
     */
    public VipClassEntity() {
    }

    /**
     * Copies timedif as given instead of reading the clock, so a saved offset comes back
     * unchanged; currTime and timedif are not checked against each other.
     */
    public VipClassEntity(Long id, String coverUrl, String classNo, long startDate, long endDate, long payTime, long stopTime, int payTermsStatus, long payTermsDate, int classScheduleId, int classTypeId, String title, int classForum, int guaranteeAggrement, int certExam, int insurance, int applyStatus, int myGuarantee, int myInsurance, int scholarship, int tempClass, int skuId, String qqNum, long currTime, long timedif, int schedule_id, int schedule_chapterId, String schedule_chapterName, String schedule_courseName, long schedule_classDate, String schedule_startTime, String schedule_endTime, String schedule_liveRoomId, int schedule_videoId, String schedule_pptUrl, int schedule_state, int schedule_authorityUserId, int schedule_operatorCompany, String schedule_ccRoomId) {
        this.id = id;
        this.coverUrl = coverUrl;
        this.classNo = classNo;
        this.startDate = startDate;
        this.endDate = endDate;
        this.payTime = payTime;
        this.stopTime = stopTime;
        this.payTermsStatus = payTermsStatus;
        this.payTermsDate = payTermsDate;
        this.classScheduleId = classScheduleId;
        this.classTypeId = classTypeId;
        this.title = title;
        this.classForum = classForum;
        this.guaranteeAggrement = guaranteeAggrement;
        this.certExam = certExam;
        this.insurance = insurance;
        this.applyStatus = applyStatus;
        this.myGuarantee = myGuarantee;
        this.myInsurance = myInsurance;
        this.scholarship = scholarship;
        this.tempClass = tempClass;
        this.skuId = skuId;
        this.qqNum = qqNum;
        this.currTime = currTime;
        this.timedif = timedif;
        this.schedule_id = schedule_id;
        this.schedule_chapterId = schedule_chapterId;
        this.schedule_chapterName = schedule_chapterName;
        this.schedule_courseName = schedule_courseName;
        this.schedule_classDate = schedule_classDate;
        this.schedule_startTime = schedule_startTime;
        this.schedule_endTime = schedule_endTime;
        this.schedule_liveRoomId = schedule_liveRoomId;
        this.schedule_videoId = schedule_videoId;
        this.schedule_pptUrl = schedule_pptUrl;
        this.schedule_state = schedule_state;
        this.schedule_authorityUserId = schedule_authorityUserId;
        this.schedule_operatorCompany = schedule_operatorCompany;
        this.schedule_ccRoomId = schedule_ccRoomId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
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

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }

    public long getEndDate() {
        return endDate;
    }

    public void setEndDate(long endDate) {
        this.endDate = endDate;
    }

    public long getPayTime() {
        return payTime;
    }

    public void setPayTime(long payTime) {
        this.payTime = payTime;
    }

    public long getStopTime() {
        return stopTime;
    }

    public void setStopTime(long stopTime) {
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

    public void setPayTermsDate(long payTermsDate) {
        this.payTermsDate = payTermsDate;
    }

    public int getClassScheduleId() {
        return classScheduleId;
    }

    public void setClassScheduleId(int classScheduleId) {
        this.classScheduleId = classScheduleId;
    }

    public int getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(int classTypeId) {
        this.classTypeId = classTypeId;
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
     * Updates currTime only; call setTimedif too if the offset must follow the new value.
     */
    public void setCurrTime(long currTime) {
        this.currTime = currTime;
    }

    /**
     * The offset is fixed once set and does not move as the clock advances. To estimate the
     * supplied clock later, subtract it from System.currentTimeMillis(): with timedif 5,000 and a
     * clock reading of 2,000,000, that gives 1,995,000.
     */
    public long getTimedif() {
        return timedif;
    }

    /**
     * Overwrites the offset directly; nothing recomputes it from currTime.
     */
    public void setTimedif(long timedif) {
        this.timedif = timedif;
    }

    public int getSchedule_id() {
        return schedule_id;
    }

    public void setSchedule_id(int schedule_id) {
        this.schedule_id = schedule_id;
    }

    public int getSchedule_chapterId() {
        return schedule_chapterId;
    }

    public void setSchedule_chapterId(int schedule_chapterId) {
        this.schedule_chapterId = schedule_chapterId;
    }

    public String getSchedule_chapterName() {
        return schedule_chapterName;
    }

    public void setSchedule_chapterName(String schedule_chapterName) {
        this.schedule_chapterName = schedule_chapterName;
    }

    public String getSchedule_courseName() {
        return schedule_courseName;
    }

    public void setSchedule_courseName(String schedule_courseName) {
        this.schedule_courseName = schedule_courseName;
    }

    public long getSchedule_classDate() {
        return schedule_classDate;
    }

    public void setSchedule_classDate(long schedule_classDate) {
        this.schedule_classDate = schedule_classDate;
    }

    public String getSchedule_startTime() {
        return schedule_startTime;
    }

    public void setSchedule_startTime(String schedule_startTime) {
        this.schedule_startTime = schedule_startTime;
    }

    public String getSchedule_endTime() {
        return schedule_endTime;
    }

    public void setSchedule_endTime(String schedule_endTime) {
        this.schedule_endTime = schedule_endTime;
    }

    public String getSchedule_liveRoomId() {
        return schedule_liveRoomId;
    }

    public void setSchedule_liveRoomId(String schedule_liveRoomId) {
        this.schedule_liveRoomId = schedule_liveRoomId;
    }

    public int getSchedule_videoId() {
        return schedule_videoId;
    }

    public void setSchedule_videoId(int schedule_videoId) {
        this.schedule_videoId = schedule_videoId;
    }

    public String getSchedule_pptUrl() {
        return schedule_pptUrl;
    }

    public void setSchedule_pptUrl(String schedule_pptUrl) {
        this.schedule_pptUrl = schedule_pptUrl;
    }

    public int getSchedule_state() {
        return schedule_state;
    }

    public void setSchedule_state(int schedule_state) {
        this.schedule_state = schedule_state;
    }

    public int getSchedule_authorityUserId() {
        return schedule_authorityUserId;
    }

    public void setSchedule_authorityUserId(int schedule_authorityUserId) {
        this.schedule_authorityUserId = schedule_authorityUserId;
    }

    public int getSchedule_operatorCompany() {
        return schedule_operatorCompany;
    }

    public void setSchedule_operatorCompany(int schedule_operatorCompany) {
        this.schedule_operatorCompany = schedule_operatorCompany;
    }

    /**
     * schedule_ccRoomId and schedule_liveRoomId are strings while schedule_id and schedule_videoId
     * are ints; the setters store each value without conversion.
     */
    public String getSchedule_ccRoomId() {
        return schedule_ccRoomId;
    }

    public void setSchedule_ccRoomId(String schedule_ccRoomId) {
        this.schedule_ccRoomId = schedule_ccRoomId;
    }
}
