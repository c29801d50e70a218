/*
 * Delivers a fetched DocInfo to the caller's AtlasCallBack on success, or the error message on
 * failure; the session itself keeps nothing.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.doc.DocInfo;

class CCInteractSession$35 implements InteractHttpApi.RequestCallback<DocInfo> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$35(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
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
    public void onSuccess(DocInfo data) {
        if (this.callback != null) {
            // The document info is passed on as received, and a null callback drops it.
            this.callback.onSuccess(data);
        }
    }
}
