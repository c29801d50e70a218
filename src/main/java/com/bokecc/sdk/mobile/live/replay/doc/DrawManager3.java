/*
 * Keeps whiteboard draw commands for replay and pushes the ones due by a playback time into a
 * DocWebView in batches. Until setDrawRequestFinish is called, showDocDraw fetches a snapshot over
 * HTTP for one document, record and page, and caches it under those three keys. After that call it
 * plays from the full list that addDrawData builds and keeps sorted by time. Both paths go through
 * loadDraws, which sends each entry between a start moment and the requested time, at most 1000
 * per cacheHistoryDraws call. One shared instance holds all this state until release drops it.
 */
package com.bokecc.sdk.mobile.live.replay.doc;

import android.text.TextUtils;
import android.util.Log;

import com.bokecc.sdk.mobile.live.DWHttpRequest;
import com.bokecc.sdk.mobile.live.logging.ELog;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayDrawData;
import com.bokecc.sdk.mobile.live.util.HttpUtil;
import com.bokecc.sdk.mobile.live.widget.DocWebView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 回放白板绘制管理类3，用来管理回放白板的绘制指令.
 * 对白板绘制指令进行合并成多个数据包进行发送到前端绘制
 */
@NBSInstrumented
public class DrawManager3 {
    private static DrawManager3 instance;
    /**
     * Selects the source for showDocDraw: false means the per-page snapshot, true means the
     * accumulated drawDatas.
     */
    private boolean downloadFinished;
    /**
     * Only "userid" is read from this map, when the snapshot request is built.
     */
    private Map<String, String> params = new HashMap<>();
    /**
     * Time of the previous showDocDraw call; a later call with a smaller time is treated as a
     * backward seek.
     */
    private long lastShowTime;
    /**
     * Start of the next incremental load in full-data mode; reset to 0 on a backward seek so
     * everything up to the new time is sent again.
     */
    private long lastLoadTime = 0;
    private String docId;
    private String recordId;
    private int page;
    /**
     * Kept sorted ascending by time, because loadDraws stops at the first entry later than the
     * target time.
     */
    private List<ReplayDrawData> drawDatas = new LinkedList<>();
    /**
     * Snapshot cached for the docId, recordId and page held in the three fields above; it is
     * reused only while all three match and it is non-empty.
     */
    private List<ReplayDrawData> snapData;
    /**
     * Batch buffer shared across loadDraws calls; it is emptied after each flush, so it holds
     * nothing between calls.
     */
    private JSONArray drawDataList = new JSONArray();//先进性批量缓存数据，然后批量绘制

    private DrawManager3() {
    }

    /**
     * Lazily creates the single shared instance; after release has set it to null, the next call
     * builds a fresh one with default fields.
     */
    public static DrawManager3 get() {
        if (instance == null) {
            synchronized (DrawManager3.class) {
                if (instance == null) {
                    instance = new DrawManager3();
                }
            }
        }
        return instance;
    }

    /**
     * Parses each object before touching the shared list, so a failure on any element drops the
     * whole batch. The total and page arguments are not used.
     */
    public void addDrawData(JSONArray drawArray, int total, int page) {
        Log.e("DrawManager3", "addDrawData drawArray = " + drawArray.length());
        try {
            List<ReplayDrawData> drawDatas = new ArrayList<>();
            for (int i = 0; i < drawArray.length(); i++) {
                JSONObject draw = drawArray.getJSONObject(i);
                ReplayDrawData replayDrawData = new ReplayDrawData(draw);
                drawDatas.add(replayDrawData);
            }
            // release sets drawDatas to null, so a batch arriving after release starts a new list
            // here.
            if (this.drawDatas == null)
                this.drawDatas = new LinkedList<>();
            this.drawDatas.addAll(drawDatas);
            // Re-sorts the merged list so batches can arrive in any order. For example, times 30,
            // 10, 20 end up as 10, 20, 30.
            Collections.sort(this.drawDatas, new Comparator<ReplayDrawData>() {
                @Override
                public int compare(ReplayDrawData lhs, ReplayDrawData rhs) {
                    return lhs.time - rhs.time;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 释放方法 关闭页面等回收资源
     */
    public void release() {
        instance = null;
        downloadFinished = false;
        lastLoadTime = 0;
        snapData = null;
        page = 0;
        docId = null;
        recordId = null;
        if (drawDatas != null)
            drawDatas.clear();
        drawDatas = null;
        if (params != null)
            params.clear();
    }

    /**
     * Switches showDocDraw to the full drawDatas list and drops the snapshot and its keys, which
     * are no longer consulted.
     */
    public void setDrawRequestFinish() {
        downloadFinished = true;
        docId = null;
        recordId = null;
        page = 0;
        snapData = null;
    }


    /**
     * Copies the entries into the existing map, so later changes to the caller's map have no
     * effect here.
     */
    public void setParams(Map<String, String> params) {
        this.params.clear();
        this.params.putAll(params);
    }

    /**
     * 展示绘制时间段的数据
     *
     * @param time
     */
    public void showDocDraw(DocWebView docWebView, String docId, String recordId, long time, int page, int type) {
        if (docWebView == null)
            return;
        ELog.e("DrawManager3", "showDocDraw time = " + time + " isDownLoad = " + downloadFinished);
        boolean needRefresh = false;
        // A time earlier than the last one shown means the user seeked back. The web view is
        // cleared and the incremental start is reset so that all strokes up to the new time are
        // redrawn.
        if (lastShowTime > time) {
            docWebView.clearDrawInfo2();
            lastLoadTime = 0;
            needRefresh = true;
        }
        if (downloadFinished) {
            try {
                // Sends only the window from lastLoadTime to time. For example, after a call at 10
                // s, a call at 15 s sends entries timed 10–15 s. Both ends are inclusive, so an
                // entry at exactly 10 s is sent again.
                loadDraws(docWebView, drawDatas, time, lastLoadTime, needRefresh);
                lastLoadTime = time;
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Snapshot mode always replays from time 0, because the web view is expected to show
            // the whole page state as of time.
            if (!TextUtils.isEmpty(this.docId) && this.docId.equals(docId)
                    && !TextUtils.isEmpty(this.recordId) && this.recordId.equals(recordId)
                    && this.page == page && snapData != null && snapData.size() > 0) {
                loadDraws(docWebView, snapData, time, 0, needRefresh);
            } else {
                this.docId = docId;
                this.recordId = recordId;
                this.page = page;
                // requestSnapShot returns an empty list rather than null on failure. The null
                // check therefore passes, but loadDraws then sends nothing. The empty cache fails
                // the size check above, so the next call requests again.
                this.snapData = requestSnapShot(docId, page, recordId);
                if (snapData != null) {
                    Log.e("DrawManager3", "请求接口 snapData = " + snapData.size());
                    loadDraws(docWebView, snapData, time, 0, needRefresh);
                }
            }
        }
        lastShowTime = time;
    }

    /**
     * 加载白板绘制数据
     *
     * @param time        当前绘制时间
     * @param lastShowMoment   上次绘制时间
     * @param isDrawBackShow 是否是回退绘制
     */
    private void loadDraws(DocWebView docWebView, List<ReplayDrawData> drawDatas, long time, long lastShowMoment, boolean isDrawBackShow) {
        if (drawDatas == null)
            return;
        Log.e("DrawManager3", "loadJs time = " + time + "   start = " + lastShowMoment);
        Iterator<ReplayDrawData> drawDataIterator = drawDatas.iterator();
        ReplayDrawData drawData;
        if (drawDataList == null)
            drawDataList = new JSONArray();
        while (drawDataIterator.hasNext()) {
            drawData = drawDataIterator.next();
            long dataTime = drawData.getTime();
            // Entries before the window start are skipped; this walks from the head of the list,
            // so the cost grows with the number of earlier entries.
            if (lastShowMoment > dataTime) {
                continue;
            }
            // The list is sorted, so once one entry is past the target time, all the rest are too.
            if (dataTime > time) {
                break;
            }
            try {
                JSONObject dataJson = new JSONObject();
                dataJson.put("id", drawData.getId());
                dataJson.put("time", drawData.getTime());
                dataJson.put("data", drawData.getData());
                dataJson.put("pageNum", drawData.getPageNum());
                dataJson.put("drawData", drawData.getDrawData());
                drawDataList.put(dataJson);
                // Caps each push to the web view at 1000 entries. For example, 2500 due entries go
                // out as 1000, 1000 and 500.
                if (drawDataList.length() >= 1000) {
                    // drawDataList is a non-null JSONArray here, so the instrumentation toString
                    // branch is the one taken.
                    docWebView.cacheHistoryDraws(!(drawDataList instanceof JSONArray) ? drawDataList.toString() : NBSJSONArrayInstrumentation.toString(drawDataList));
                    drawDataList = new JSONArray();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //将剩下的缓存全部合成
        if (drawDataList.length() > 0) {
            docWebView.cacheHistoryDraws(!(drawDataList instanceof JSONArray) ? drawDataList.toString() : NBSJSONArrayInstrumentation.toString(drawDataList));
            drawDataList = new JSONArray();
        }
        Log.e("DrawManager3", "loadJs drawDatas = " + drawDataList.length());
    }


    /**
     * Builds the snapshot URL from userid, docid, currentpage and recordid, and returns the parsed
     * draws. A null response or a parse error yields an empty list, never null.
     */
    private List<ReplayDrawData> requestSnapShot(String docId, int currentPage, String recordId) {
        Log.e("DrawManager3", "requestSnapShot docId = " + docId + " currentPage = " + currentPage
                + "  recordId = " + recordId);
        List<ReplayDrawData> replayDrawDatas = new ArrayList<>();
        Map<String, String> params = new HashMap<>();
        params.put("userid", this.params.get("userid"));
        params.put("docid", docId);
        params.put("currentpage", String.valueOf(currentPage));
        params.put("recordid", recordId);
        String url = "https://view.replay.example/api/view/replay/v2/draw/snapshot?" + HttpUtil.createQueryString(params);
        ELog.i("Drawmanager3", "[-->start<--] request data:" + url);
        String result = DWHttpRequest.retrieve(url, 3000);
        if (result == null) {
            ELog.e("Drawmanager3", "[-->end<--] request snap draw data failed:" + url);
        } else {
            ELog.e("Drawmanager3", "[-->end<--] request snap draw finished:");
            try {
                replayDrawDatas = parseSnapData(result);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return replayDrawDatas;
    }

    /**
     * Walks success, then datas.meta.draw. A false success flag or any missing level returns an
     * empty list. A missing "success" key throws, and requestSnapShot catches it.
     */
    private List<ReplayDrawData> parseSnapData(String result) throws JSONException {
        List<ReplayDrawData> drawList = new ArrayList<>();
        JSONObject rootJsonObject = new JSONObject(result);
        boolean isSuccess = rootJsonObject.getBoolean("success");

        if (!isSuccess) {
            ELog.e("DrawManager3", "parse replay snap data failed . success = false");
            return drawList;
        }

        JSONObject dataObj = null;
        if (rootJsonObject.has("datas")) {
            dataObj = rootJsonObject.getJSONObject("datas");
        }
        if (dataObj == null) {
            ELog.e("DrawManager3", "pars snapshotInfo has failed: datas == null? true");
            return drawList;
        } else {
            JSONObject meta = null;

            if (dataObj.has("meta")) {
                meta = dataObj.getJSONObject("meta");
            }

            if (meta == null) {
                ELog.e("DrawManager3", "pars snapshotInfo has failed: meta == null? true");
                return drawList;
            } else {
                JSONArray drawArray = null;
                if (meta.has("draw")) {
                    drawArray = meta.getJSONArray("draw");
                }
                if (drawArray == null) {
                    ELog.e("DrawManager3", "pars snapshotInfo has failed: draws == null? true");
                } else {
                    for (int i = 0; i < drawArray.length(); i++) {
                        JSONObject drawJson = drawArray.getJSONObject(i);
                        ReplayDrawData draw = new ReplayDrawData(drawJson);
                        drawList.add(draw);
                    }
                    // Sorted by time for the same reason as drawDatas: loadDraws breaks at the
                    // first entry past the target time.
                    Collections.sort(drawList, new Comparator<ReplayDrawData>() {
                        @Override
                        public int compare(ReplayDrawData data1, ReplayDrawData data2) {
                            return data1.time - data2.time;
                        }
                    });
                }
                return drawList;
            }
        }
    }
}
