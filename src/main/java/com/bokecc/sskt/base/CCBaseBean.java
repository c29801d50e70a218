/*
 * Mutable holder for a session's token, user, room and session ids, a live status captured at
 * join, a raw JSON string and an exit flag; it does no validation or parsing.
 */
package com.bokecc.sskt.base;

public class CCBaseBean {
    private String token;
    private String userid;
    private String roomid;
    private String sessionid;
    /**
     * Stays 0 until set, since int fields default to zero; the same holds for showExit.
     */
    private int liveStatusAtJoin;
    /**
     * Stored and returned as-is; nothing here parses it.
     */
    private String baseJson;
    private int showExit;

    public String getUserid() {
        return userid;
    }
    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRoomid() {
        return roomid;
    }
    public void setRoomid(String roomid) {
        this.roomid = roomid;
    }

    public String getSessionid() {
        return sessionid;
    }
    public void setSessionid(String sessionid) {
        this.sessionid = sessionid;
    }

    public String getToken() {
        return token;
    }
    public void setToken(String token) {
        this.token = token;
    }

    public int getLiveStatusAtJoin() {
        return liveStatusAtJoin;
    }
    public void setLiveStatusAtJoin(int liveStatusAtJoin) {
        this.liveStatusAtJoin = liveStatusAtJoin;
    }

    public String getBaseJson() {
        return baseJson;
    }
    public void setBaseJson(String baseJson) {
        this.baseJson = baseJson;
    }

    public int getShowExit() {
        return showExit;
    }
    public void setShowExit(int showExit) {
        this.showExit = showExit;
    }
}
