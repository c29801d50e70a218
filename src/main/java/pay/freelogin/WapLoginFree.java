/*
 * Carries every parameter a shop page link may take, as a flat bean of String and int fields.
 * Callers such as WapJumpUtils fill only the fields their page needs. The three-argument
 * WapJumpUtils.getWapUrl turns the whole object into JSON with Gson, so each field name becomes a
 * JSON key. Under Gson's default settings, String fields left null are left out of that JSON,
 * while int fields are always written, as 0 when never set.
 */
package pay.freelogin;

/**
 * What a shop page link needs: the page type (urlType) and the ids that page takes. NewWapLoginUrlUtil
 * builds the link from it, and serialises it to JSON for the free-login redirect.
 * xnSwitch 2 and dayNightChange 1 mean "not given": the link then leaves them out.
 */
public class WapLoginFree {
    private String actId;
    /**
     * If the caller leaves this at 0, WapJumpUtils.getWapUrl fills it with the pay module's app
     * type, which is first raised from 0 to 1; a non-zero value set by the caller is kept.
     */
    private int appType;
    /**
     * String flag; WapJumpUtils.jumpToBookOrderList sets it to "0", together with closePay.
     */
    private String bookShop;
    private String ci;
    /**
     * Optional: the goods jumps pass it through and it may stay null, which drops it from the
     * JSON.
     */
    private String channel;
    private String chapterId;
    /**
     * Gson writes this name unchanged as the key, underscore included, so renaming the field
     * changes the JSON the redirect receives.
     */
    private String class_studentId;
    private String classId;
    private String classTypeId;
    private String closePay;
    /**
     * The item id of a detail page: WapJumpUtils puts the goods id here for page 2 and the book id
     * for page 43.
     */
    private String comId;
    private String contestId;
    private String courseId;
    /**
     * Starts at 1 rather than 0, so an object the caller never touched already holds the "not
     * given" value.
     */
    private int dayNightChange = 1;
    private String deviceId;
    private int extType;
    private String flashSaleId;
    private String getType;
    private String getTypeValue;
    private String groupId;
    private String halfScreen;
    private String lectureId;
    private String mockName;
    private String nid;
    private String orderId;
    /**
     * Overwritten with 2 by WapJumpUtils.getWapUrl before each free-login link, whatever the
     * caller set.
     */
    private int os;
    private String page;
    private String paperId;
    /**
     * The pay order number that page 66 opens.
     */
    private String payNum;
    private String periodId;
    /**
     * Together with groupId, this is the pair WapJumpUtils.jumpToAssemble passes for page 61.
     */
    private String promotionId;
    private String rpid;
    private String scheduleId;
    private int series;
    private String share;
    private String sku;
    /**
     * Held as text: WapJumpUtils.jumpToGoodsList writes its int argument here with String.valueOf,
     * e.g. 5 becomes "5".
     */
    private String skuId;
    private String tabType;
    private String tid;
    private String topicId;
    private String type;
    private String uid;
    /**
     * The page code. The three-argument WapJumpUtils.getWapUrl sets it from its own argument,
     * while the two-argument path passes the code beside the object instead.
     */
    private String urlType;
    private String userId;
    private String userPaperId;
    private String ut;
    private String version;
    private String xn_key;
    /**
     * Like extType and series, an int with no initializer, so it is sent as 0 unless set.
     */
    private int xnNum;
    /**
     * Starts at 2 for the same reason as dayNightChange: a fresh object already holds the "not
     * given" value.
     */
    private int xnSwitch = 2;

    public String getActId() {
        return actId;
    }

    public void setActId(String actId) {
        this.actId = actId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        // Setting 0 here means WapJumpUtils.getWapUrl will substitute the pay module's app type.
        this.appType = appType;
    }

    public String getBookShop() {
        return bookShop;
    }

    public void setBookShop(String bookShop) {
        this.bookShop = bookShop;
    }

    public String getCi() {
        return ci;
    }

    public void setCi(String ci) {
        this.ci = ci;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChapterId() {
        return chapterId;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public String getClass_studentId() {
        return class_studentId;
    }

    public void setClass_studentId(String class_studentId) {
        this.class_studentId = class_studentId;
    }

    public String getClassId() {
        return classId;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public String getClassTypeId() {
        return classTypeId;
    }

    public void setClassTypeId(String classTypeId) {
        this.classTypeId = classTypeId;
    }

    public String getClosePay() {
        return closePay;
    }

    public void setClosePay(String closePay) {
        this.closePay = closePay;
    }

    public String getComId() {
        return comId;
    }

    public void setComId(String comId) {
        // Detail pages fill only this id, but nothing stops comId and skuId from both being set on
        // one object.
        this.comId = comId;
    }

    public String getContestId() {
        return contestId;
    }

    public void setContestId(String contestId) {
        this.contestId = contestId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getDayNightChange() {
        return dayNightChange;
    }

    public void setDayNightChange(int dayNightChange) {
        this.dayNightChange = dayNightChange;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public int getExtType() {
        return extType;
    }

    public void setExtType(int extType) {
        this.extType = extType;
    }

    public String getFlashSaleId() {
        return flashSaleId;
    }

    public void setFlashSaleId(String flashSaleId) {
        this.flashSaleId = flashSaleId;
    }

    public String getGetType() {
        return getType;
    }

    public void setGetType(String getType) {
        this.getType = getType;
    }

    public String getGetTypeValue() {
        return getTypeValue;
    }

    public void setGetTypeValue(String getTypeValue) {
        this.getTypeValue = getTypeValue;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        // Set together with promotionId by jumpToAssemble; either value may be null.
        this.groupId = groupId;
    }

    public String getHalfScreen() {
        return halfScreen;
    }

    public void setHalfScreen(String halfScreen) {
        this.halfScreen = halfScreen;
    }

    public String getLectureId() {
        return lectureId;
    }

    public void setLectureId(String lectureId) {
        this.lectureId = lectureId;
    }

    public String getMockName() {
        return mockName;
    }

    public void setMockName(String mockName) {
        this.mockName = mockName;
    }

    public String getNid() {
        return nid;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getOs() {
        return os;
    }

    public void setOs(int os) {
        this.os = os;
    }

    public String getPage() {
        return page;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public String getPaperId() {
        return paperId;
    }

    public void setPaperId(String paperId) {
        this.paperId = paperId;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getPeriodId() {
        return periodId;
    }

    public void setPeriodId(String periodId) {
        this.periodId = periodId;
    }

    public String getPromotionId() {
        return promotionId;
    }

    public void setPromotionId(String promotionId) {
        this.promotionId = promotionId;
    }

    public String getRpid() {
        return rpid;
    }

    public void setRpid(String rpid) {
        this.rpid = rpid;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public int getSeries() {
        return series;
    }

    public void setSeries(int series) {
        this.series = series;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getTabType() {
        return tabType;
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        // No check is made on the code; an unknown value reaches the link as it is.
        this.urlType = urlType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserPaperId() {
        return userPaperId;
    }

    public void setUserPaperId(String userPaperId) {
        this.userPaperId = userPaperId;
    }

    public String getUt() {
        return ut;
    }

    public void setUt(String ut) {
        this.ut = ut;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getXn_key() {
        return xn_key;
    }

    public void setXn_key(String xn_key) {
        this.xn_key = xn_key;
    }

    public int getXnNum() {
        return xnNum;
    }

    public void setXnNum(int xnNum) {
        this.xnNum = xnNum;
    }

    public int getXnSwitch() {
        return xnSwitch;
    }

    public void setXnSwitch(int xnSwitch) {
        // Setting 2 again restores the "not given" state.
        this.xnSwitch = xnSwitch;
    }
}
