// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; who is in the room.
package com.bokecc.sskt.bean;

public class RoomContext {
    private String roomId;
    private int userCount;
    private java.util.ArrayList<User> onLineUsers;
    private Room room;

    public RoomContext() {}

    public Room getRoom() {
        return room;
    }

    public void setRoom(Room room) {
        this.room = room;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getUserCount() {
        return userCount;
    }

    public void setUserCount(int userCount) {
        this.userCount = userCount;
    }

    public java.util.ArrayList<User> getOnLineUsers() {
        return onLineUsers;
    }

    public void setOnLineUsers(java.util.ArrayList<User> onLineUsers) {
        this.onLineUsers = onLineUsers;
    }
}
