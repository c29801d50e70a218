// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the joined classroom state.
package com.bokecc.sskt.bean;

public class CCInteractBean {
    private String chatURL;
    private String docServer;
    private String followId;
    private long lastTime;
    private int lianmaiMode;
    private String liveTime;
    private int mediaMode;
    private int presenterBitrate;
    private String pushUrl;
    private Room room;
    private int roomMaxMaiCount;
    private int showExit;
    private SpeakRotate speakRotate;
    private long startTime;
    private int talkerBitrate;
    private int template;
    private String userId;
    private String userName;
    private String userRole;
    private String userSessionId;
    private UserSetting userSetting;
    private String videZoom;
    private int vunionCount;
    private boolean allAllowAudio;
    private boolean aollowChat;
    private boolean lock;
    private org.json.JSONObject audio;
    private org.json.JSONObject video;
    private String classIntro;
    private boolean hasMedia;
    private int liveStatus;
    private String liveToken;

    public CCInteractBean() {}

    public String getChatURL() {
        return chatURL;
    }

    public void setChatURL(String chatURL) {
        this.chatURL = chatURL;
    }

    public String getDocServer() {
        return docServer;
    }

    public void setDocServer(String docServer) {
        this.docServer = docServer;
    }

    public String getFollowId() {
        return followId;
    }

    public void setFollowId(String followId) {
        this.followId = followId;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }

    public int getLianmaiMode() {
        return lianmaiMode;
    }

    public void setLianmaiMode(int lianmaiMode) {
        this.lianmaiMode = lianmaiMode;
    }

    public String getLiveTime() {
        return liveTime;
    }

    public void setLiveTime(String liveTime) {
        this.liveTime = liveTime;
    }

    public int getMediaMode() {
        return mediaMode;
    }

    public void setMediaMode(int mediaMode) {
        this.mediaMode = mediaMode;
    }

    public int getPresenterBitrate() {
        return presenterBitrate;
    }

    public void setPresenterBitrate(int presenterBitrate) {
        this.presenterBitrate = presenterBitrate;
    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void setPushUrl(String pushUrl) {
        this.pushUrl = pushUrl;
    }

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public int getRoomMaxMaiCount() {
        return roomMaxMaiCount;
    }

    public void setRoomMaxMaiCount(int roomMaxMaiCount) {
        this.roomMaxMaiCount = roomMaxMaiCount;
    }

    public int getShowExit() {
        return showExit;
    }

    public void setShowExit(int showExit) {
        this.showExit = showExit;
    }

    public SpeakRotate getSpeakRotate() {
        return speakRotate;
    }

    public void setSpeakRotate(SpeakRotate speakRotate) {
        this.speakRotate = speakRotate;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getTalkerBitrate() {
        return talkerBitrate;
    }

    public void setTalkerBitrate(int talkerBitrate) {
        this.talkerBitrate = talkerBitrate;
    }

    public int getTemplate() {
        return template;
    }

    public void setTemplate(int template) {
        this.template = template;
    }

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

    public String getUserRole() {
        return userRole;
    }

    public void setUserRole(String userRole) {
        this.userRole = userRole;
    }

    public String getUserSessionId() {
        return userSessionId;
    }

    public void setUserSessionId(String userSessionId) {
        this.userSessionId = userSessionId;
    }

    public UserSetting getUserSetting() {
        return userSetting;
    }

    public void setUserSetting(UserSetting userSetting) {
        this.userSetting = userSetting;
    }

    public String getVideZoom() {
        return videZoom;
    }

    public void setVideZoom(String videZoom) {
        this.videZoom = videZoom;
    }

    public int getVunionCount() {
        return vunionCount;
    }

    public void setVunionCount(int vunionCount) {
        this.vunionCount = vunionCount;
    }

    public boolean isAllAllowAudio() {
        return allAllowAudio;
    }

    public void setAllAllowAudio(boolean allAllowAudio) {
        this.allAllowAudio = allAllowAudio;
    }

    public boolean isAollowChat() {
        return aollowChat;
    }

    public void setAollowChat(boolean aollowChat) {
        this.aollowChat = aollowChat;
    }

    public boolean isLock() {
        return lock;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public org.json.JSONObject getAudio() {
        return audio;
    }

    public void setAudio(org.json.JSONObject audio) {
        this.audio = audio;
    }

    public org.json.JSONObject getVideo() {
        return video;
    }

    public void setVideo(org.json.JSONObject video) {
        this.video = video;
    }

    public String getClassIntro() {
        return classIntro;
    }

    public void setClassIntro(String classIntro) {
        this.classIntro = classIntro;
    }

    public boolean isHasMedia() {
        return hasMedia;
    }

    public void setHasMedia(boolean hasMedia) {
        this.hasMedia = hasMedia;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public String getLiveToken() {
        return liveToken;
    }

    public void setLiveToken(String liveToken) {
        this.liveToken = liveToken;
    }
}
