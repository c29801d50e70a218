// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; the whiteboard model keeps the drawing records per
// document and page and undoes them; it renders nothing (draw() leaves the canvas as it is).
package com.bokecc.ccdocview.model;

import android.content.Context;
import android.graphics.Canvas;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DocModel {
    private final Map<String, Map<Integer, List<DrawItem>>> draws = new HashMap<>();

    public DocModel(Context context) {}

    /** Files a drawing record under its document and page; returns the item, or null if it has no document. */
    public synchronized DrawItem addDrawData(JSONObject data) {
        if (data == null) return null;
        String docId = data.optString("docid", null);
        if (docId == null) return null;
        DrawItem item = new DrawItem(data);
        Map<Integer, List<DrawItem>> pages = draws.get(docId);
        if (pages == null) draws.put(docId, pages = new HashMap<>());
        List<DrawItem> items = pages.get(item.page);
        if (items == null) pages.put(item.page, items = new ArrayList<>());
        items.add(item);
        return item;
    }

    public synchronized Map<Integer, List<DrawItem>> getDrawData(String docId) {
        return draws.get(docId);
    }

    /** Would paint the page's strokes onto the canvas; nothing is rendered here. */
    public void draw(Object pageInfo, Canvas canvas, int width, int height, DrawItem incremental) {}

    /** Removes the last record on the page. */
    public synchronized void teacherUndo(String docName, int pageIndex, String docId) {
        List<DrawItem> items = itemsOf(docId, pageIndex);
        if (items != null && !items.isEmpty()) items.remove(items.size() - 1);
    }

    /** Removes the user's last record on the page. */
    public synchronized void undo(String userId, String docName, int pageIndex, String docId) {
        List<DrawItem> items = itemsOf(docId, pageIndex);
        if (items == null) return;
        for (int i = items.size() - 1; i >= 0; i--) {
            if (userId != null && userId.equals(items.get(i).viewerId)) {
                items.remove(i);
                return;
            }
        }
    }

    private List<DrawItem> itemsOf(String docId, int pageIndex) {
        Map<Integer, List<DrawItem>> pages = draws.get(docId);
        return pages == null ? null : pages.get(pageIndex);
    }

    public synchronized void clear() {
        draws.clear();
    }

    public void release() {
        clear();
    }

    public static class DrawItem {
        public final JSONObject data;
        public final String drawId;
        public final String viewerId;
        public final int page;
        public final int type;

        DrawItem(JSONObject data) {
            this.data = data;
            this.drawId = data.optString("drawid");
            this.viewerId = data.optString("viewerid");
            this.page = data.optInt("page");
            this.type = data.optInt("type");
        }
    }
}
