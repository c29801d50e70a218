/*
 * Delivers a fetched PicToken to the caller's AtlasCallBack on success, or the error string on
 * failure; nothing is stored in the session.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.bean.PicToken;

class CCInteractSession$20 implements InteractHttpApi.RequestCallback<PicToken> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$20(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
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
    public void onSuccess(PicToken data) {
        // The token is passed on as received, and a null callback discards it.
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }
    }
}
