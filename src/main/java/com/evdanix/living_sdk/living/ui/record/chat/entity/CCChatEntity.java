package com.evdanix.living_sdk.living.ui.record.chat.entity;

/**
 * One chat message of a CC replay as the old SDK keeps it: who sent it (id, name, avatar), to whom
 * (private messages), the text and the time (seconds into the replay, as a string).
 */
public class CCChatEntity {
    private String userId;
    private String userName;
    private String userAvatar;
    private String receivedUserName;
    private boolean isPrivate;
    private boolean isPublisher;
    private String msg;
    private String time;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public String getUserAvatar() { return userAvatar; }
    public void setUserAvatar(String userAvatar) { this.userAvatar = userAvatar; }
    public String getReceivedUserName() { return receivedUserName; }
    public void setReceivedUserName(String receivedUserName) { this.receivedUserName = receivedUserName; }
    public boolean isPrivate() { return isPrivate; }
    public void setPrivate(boolean isPrivate) { this.isPrivate = isPrivate; }
    public boolean isPublisher() { return isPublisher; }
    public void setPublisher(boolean isPublisher) { this.isPublisher = isPublisher; }
    public String getMsg() { return msg; }
    public void setMsg(String msg) { this.msg = msg; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
}
