/*
 * Hands a fetched RoomDocs result to the caller's AtlasCallBack on success, or the failure text on
 * error, without storing it in the session.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.doc.RoomDocs;

class CCInteractSession$36 implements InteractHttpApi.RequestCallback<RoomDocs> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$36(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
        this.session = session;
        this.callback = atlasCallBack;
    }

    @Override
    public void onFailed(String error) {
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    @Override
    public void onSuccess(RoomDocs data) {
        if (this.callback != null) {
            // The result goes straight to the caller, and with no callback it is lost.
            this.callback.onSuccess(data);
        }
    }
}
