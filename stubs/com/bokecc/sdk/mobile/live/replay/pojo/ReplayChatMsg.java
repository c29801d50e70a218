// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; a chat message in a replay (ordered by time).
package com.bokecc.sdk.mobile.live.replay.pojo;

/**
 * Holds one replay chat message. Ordering compares time alone, so in a TreeSet a second message
 * with the same time counts as equal and is not added.
 */
public class ReplayChatMsg implements Comparable<ReplayChatMsg> {
    private String userId;
    private String userName;
    private String userRole;
    private String avatar;
    private String content;
    private int time;
    private String groupId;
    private String userCustomMark;

    public ReplayChatMsg() {}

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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getUserCustomMark() {
        return userCustomMark;
    }

    public void setUserCustomMark(String userCustomMark) {
        this.userCustomMark = userCustomMark;
    }

    @Override
    public int compareTo(ReplayChatMsg other) {
        return Integer.compare(time, other.time);
    }
}
