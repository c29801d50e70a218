// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; the live room.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
    private String id;
    private String name;
    private String desc;

    public RoomInfo() {}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
