/*
 * Holds a set of ids, flags and strings as one plain mutable object. Every field is public, so
 * values can be read or written directly or through the getters and setters, which store and
 * return them as given without checks. Several booleans have both a getX and an isX accessor
 * reading the same field. Two fields are boxed Booleans that start as true and can also hold null.
 */
package com.evdanix.video.bean;

public class UserVideoInfo {
    public long id;
    public int userId;
    public int skuId;
    public int dicCodeId;
    public int courseId;
    public boolean vipUser;
    public boolean showChapterName;
    public String broadCastAction;
    public boolean allowAutoCache;//是否允许自动下载
    public boolean loginOfDownload; //是否登录
    public boolean isAllowDownload; //是否允许下载
    public boolean allow234GCache; //2、3、4G网络下是否允许缓存
    public int isVipCourse;//是否是VIP课程
    public int cachePosition;
    public int isToListActivity; //是否跳转到章节列表
    public boolean deleteXiaoNeng;
    public boolean deleteBaoban;
    public boolean deleteShare;
    public boolean checkvip;
    public String password;
    public int rskuId;//题库id 默认为0
    public int webViewType;//H5 notesType
    /**
     * Boxed, so it can hold null as well as true or false; unboxing a null into a boolean throws
     * NullPointerException.
     */
    public Boolean isAdVipState=true; //编辑模式是否广告显示
    public Boolean isAdVideoBook=true;//视频页面是否显示

    /**
     * Leaves numbers at 0, the primitive booleans false and Strings null, while the two Boolean
     * fields keep their true initializers.
     */
    public UserVideoInfo(){}
    /**
     * Field initializers run before this body, so passing null for isAdVipState or isAdVideoBook
     * replaces the true default with null.
     */
    public UserVideoInfo(long id, int userId, int skuId, int dicCodeId, int courseId, boolean vipUser, boolean showChapterName, String broadCastAction, boolean allowAutoCache, boolean loginOfDownload, boolean isAllowDownload, boolean allow234GCache, int isVipCourse, int cachePosition, int isToListActivity, boolean deleteXiaoNeng, boolean deleteBaoban, boolean deleteShare, boolean checkvip, String password, int rskuId, int webViewType, Boolean isAdVipState, Boolean isAdVideoBook) {
        this.id = id;
        this.userId = userId;
        this.skuId = skuId;
        this.dicCodeId = dicCodeId;
        this.courseId = courseId;
        this.vipUser = vipUser;
        this.showChapterName = showChapterName;
        this.broadCastAction = broadCastAction;
        this.allowAutoCache = allowAutoCache;
        this.loginOfDownload = loginOfDownload;
        this.isAllowDownload = isAllowDownload;
        this.allow234GCache = allow234GCache;
        this.isVipCourse = isVipCourse;
        this.cachePosition = cachePosition;
        this.isToListActivity = isToListActivity;
        this.deleteXiaoNeng = deleteXiaoNeng;
        this.deleteBaoban = deleteBaoban;
        this.deleteShare = deleteShare;
        this.checkvip = checkvip;
        this.password = password;
        this.rskuId = rskuId;
        this.webViewType = webViewType;
        this.isAdVipState = isAdVipState;
        this.isAdVideoBook = isAdVideoBook;
    }
    /**
     * getX accessors; for booleans the matching isX form further down returns the same field, so
     * the two never disagree.
     */
    public boolean getAllow234GCache() {
        return this.allow234GCache;
    }
    public boolean getAllowAutoCache() {
        return this.allowAutoCache;
    }
    public String getBroadCastAction() {
        return this.broadCastAction;
    }
    public int getCachePosition() {
        return this.cachePosition;
    }
    public boolean getCheckvip() {
        return this.checkvip;
    }
    public int getCourseId() {
        return this.courseId;
    }
    public boolean getDeleteBaoban() {
        return this.deleteBaoban;
    }
    public boolean getDeleteShare() {
        return this.deleteShare;
    }
    public boolean getDeleteXiaoNeng() {
        return this.deleteXiaoNeng;
    }
    public int getDicCodeId() {
        return this.dicCodeId;
    }
    public long getId() {
        return this.id;
    }

    /**
     * Can return null when null was set or passed to the full constructor, so a null check is
     * needed before using it in a condition.
     */
    public Boolean getIsAdVideoBook() {
        return isAdVideoBook;
    }

    public Boolean getIsAdVipState() {
        return isAdVipState;
    }

    /**
     * Reads the same field as isAllowDownload(); the public field and that method share a name,
     * which Java keeps apart.
     */
    public boolean getIsAllowDownload() {
        return this.isAllowDownload;
    }
    public int getIsToListActivity() {
        return this.isToListActivity;
    }
    public int getIsVipCourse() {
        return this.isVipCourse;
    }
    public boolean getLoginOfDownload() {
        return this.loginOfDownload;
    }
    public String getPassword() {
        return this.password;
    }
    public int getRskuId() {
        return this.rskuId;
    }
    public boolean getShowChapterName() {
        return this.showChapterName;
    }
    public int getSkuId() {
        return this.skuId;
    }
    public int getUserId() {
        return this.userId;
    }
    public boolean getVipUser() {
        return this.vipUser;
    }
    public int getWebViewType() {
        return this.webViewType;
    }
    /**
     * isX forms read the same fields as the getX forms above, so a change through either setter or
     * a direct write shows in both.
     */
    public boolean isAllow234GCache() {
        return allow234GCache;
    }
    public boolean isAllowAutoCache() {
        return allowAutoCache;
    }
    public boolean isAllowDownload() {
        return isAllowDownload;
    }
    public boolean isCheckvip() {
        return checkvip;
    }
    public boolean isDeleteBaoban() {
        return deleteBaoban;
    }
    public boolean isDeleteShare() {
        return deleteShare;
    }
    public boolean isDeleteXiaoNeng() {
        return deleteXiaoNeng;
    }
    public boolean isLoginOfDownload() {
        return loginOfDownload;
    }
    public boolean isShowChapterName() {
        return showChapterName;
    }
    /**
     * Despite the is prefix this returns the int field, the same value as getIsVipCourse, so
     * callers compare it to a number.
     */
    public int isVipCourse() {
        return isVipCourse;
    }
    public boolean isVipUser() {
        return vipUser;
    }
    /**
     * Setters assign without validation; since every field is public, direct writes bypass them
     * too.
     */
    public void setAllow234GCache(boolean allow234GCache) {
        this.allow234GCache = allow234GCache;
    }
    public void setAllowAutoCache(boolean allowAutoCache) {
        this.allowAutoCache = allowAutoCache;
    }
    public void setBroadCastAction(String broadCastAction) {
        this.broadCastAction = broadCastAction;
    }
    public void setCachePosition(int cachePosition) {
        this.cachePosition = cachePosition;
    }
    public void setCheckvip(boolean checkvip) {
        this.checkvip = checkvip;
    }
    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }
    public void setDeleteBaoban(boolean deleteBaoban) {
        this.deleteBaoban = deleteBaoban;
    }
    public void setDeleteShare(boolean deleteShare) {
        this.deleteShare = deleteShare;
    }
    public void setDeleteXiaoNeng(boolean deleteXiaoNeng) {
        this.deleteXiaoNeng = deleteXiaoNeng;
    }
    public void setDicCodeId(int dicCodeId) {
        this.dicCodeId = dicCodeId;
    }
    public void setId(long id) {
        this.id = id;
    }

    /**
     * Accepts null, which then reaches callers of getIsAdVideoBook and overrides the true default.
     */
    public void setIsAdVideoBook(Boolean isAdVideoBook) {
        this.isAdVideoBook = isAdVideoBook;
    }

    /**
     * Same as setIsAdVideoBook: null is stored as given and later returned by getIsAdVipState.
     */
    public void setIsAdVipState(Boolean isAdVipState) {
        this.isAdVipState = isAdVipState;
    }

    public void setIsAllowDownload(boolean isAllowDownload) {
        this.isAllowDownload = isAllowDownload;
    }
    public void setIsToListActivity(int isToListActivity) {
        this.isToListActivity = isToListActivity;
    }
    public void setIsVipCourse(int isVipCourse) {
        this.isVipCourse = isVipCourse;
    }
    public void setLoginOfDownload(boolean loginOfDownload) {
        this.loginOfDownload = loginOfDownload;
    }
    public void setPassword(String password) {
        this.password = password;
    }
    public void setRskuId(int rskuId) {
        this.rskuId = rskuId;
    }
    public void setShowChapterName(boolean showChapterName) {
        this.showChapterName = showChapterName;
    }
    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }
    public void setUserId(int userId) {
        this.userId = userId;
    }
    /**
     * Writes the one field read by both getVipUser and isVipUser.
     */
    public void setVipUser(boolean vipUser) {
        this.vipUser = vipUser;
    }
    public void setWebViewType(int webViewType) {
        this.webViewType = webViewType;
    }
}
