/*
 * Replays fetched drawing history. On success, and only while the room is live, it passes the
 * pageChange array to drawHistory and then the draw array to postDrawContent.
 */
package com.bokecc.sskt;

import org.json.JSONException;
import org.json.JSONObject;

class CCInteractSession$31 implements InteractHttpApi.RequestCallback<JSONObject> {
    final CCInteractSession session;

    CCInteractSession$31(CCInteractSession session) {
        this.session = session;
    }

    @Override
    public void onFailed(String error) {
    }

    @Override
    public void onSuccess(JSONObject data) {
        if (this.session.isRoomLive()) {
            try {
                // If pageChange is missing, getJSONArray throws and the draw step is skipped too.
                this.session.drawHistory(data.getJSONArray("pageChange"));
                this.session.postDrawContent(data.getJSONArray("draw"));
            } catch (JSONException e) {
            }
        }
    }
}
