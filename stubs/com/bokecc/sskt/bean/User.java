// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; a user in the classroom (equal by user id).
package com.bokecc.sskt.bean;

public class User {
    private String userId;
    private String userName;
    private int userRole;
    private String userAvatar;
    private String userIp;
    private String streamId;
    private int lianmaiStatus;
    private int lianmaiStatusPre;
    private int platForm;
    private String publishTime;
    private String requestTime;
    private String socketId;
    private boolean upmai;
    private boolean downmai;
    private boolean lock;
    private UserSetting userSetting;

    public User() {}

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserRole() {
        return userRole;
    }

    public void setUserRole(int userRole) {
        this.userRole = userRole;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public int getLianmaiStatus() {
        return lianmaiStatus;
    }

    public void setLianmaiStatus(int lianmaiStatus) {
        this.lianmaiStatus = lianmaiStatus;
    }

    public int getLianmaiStatusPre() {
        return lianmaiStatusPre;
    }

    public void setLianmaiStatusPre(int lianmaiStatusPre) {
        this.lianmaiStatusPre = lianmaiStatusPre;
    }

    public int getPlatForm() {
        return platForm;
    }

    public void setPlatForm(int platForm) {
        this.platForm = platForm;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public String getRequestTime() {
        return requestTime;
    }

    public void setRequestTime(String requestTime) {
        this.requestTime = requestTime;
    }

    public String getSocketId() {
        return socketId;
    }

    public void setSocketId(String socketId) {
        this.socketId = socketId;
    }

    public boolean isUpmai() {
        return upmai;
    }

    public void setUpmai(boolean upmai) {
        this.upmai = upmai;
    }

    public boolean isDownmai() {
        return downmai;
    }

    public void setDownmai(boolean downmai) {
        this.downmai = downmai;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof User && userId != null && userId.equals(((User) o).userId);
    }

    @Override
    public int hashCode() {
        return userId == null ? 0 : userId.hashCode();
    }
}
