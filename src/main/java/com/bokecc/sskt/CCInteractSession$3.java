/*
 * Adapts a CCAtlasCallBack to the caller's AtlasCallBack. Success data passes through unchanged,
 * while on failure the numeric error id is dropped and only the description reaches onFailure.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

class CCInteractSession$3 implements CCAtlasCallBack<Void> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$3(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
        this.session = session;
        this.callback = atlasCallBack;
    }

    @Override
    public void onSuccess(Void data) {
        handleSuccess(data);
    }

    public void handleSuccess(Void data) {
        // If the caller supplied no callback, the outcome is discarded.
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }
    }

    @Override
    public void onFailure(int errorId, String failDesc) {
        if (this.callback != null) {
            this.callback.onFailure(failDesc);
        }
    }
}
