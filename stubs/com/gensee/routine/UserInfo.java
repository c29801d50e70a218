// Stand-in for the Gensee live/VOD SDK (vendor-distributed, not served): just enough for the app's calls; a user in a room.
package com.gensee.routine;

public class UserInfo {
    private long userId;
    private String name;
    private int role;

    public UserInfo() {}

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }
}
