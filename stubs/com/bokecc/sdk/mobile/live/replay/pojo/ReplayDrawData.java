// Stand-in for the CC (bokecc) live/replay SDK (vendor-distributed, not served): just enough for the app's calls; one stroke of replay drawing, read from its JSON.
package com.bokecc.sdk.mobile.live.replay.pojo;

import org.json.JSONException;
import org.json.JSONObject;

public class ReplayDrawData {
    public int time;
    private String id;
    private String data;
    private int pageNum;
    private String drawData;

    public ReplayDrawData(JSONObject json) throws JSONException {
        time = json.optInt("time");
        id = json.optString("docId", json.optString("id"));
        data = json.optString("data");
        pageNum = json.optInt("pageNum");
        drawData = json.optString("drawData", data);
    }

    public int getTime() {
        return time;
    }

    public String getId() {
        return id;
    }

    public String getData() {
        return data;
    }

    public int getPageNum() {
        return pageNum;
    }

    public String getDrawData() {
        return drawData;
    }
}
