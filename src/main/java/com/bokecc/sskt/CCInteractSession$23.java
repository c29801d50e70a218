/*
 * Forwards an HTTP request's failure message to the caller's AtlasCallBack, and reports success
 * with no payload.
 */
package com.bokecc.sskt;

class CCInteractSession$23 implements InteractHttpApi.RequestCallback<Void> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$23(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
        this.session = session;
        this.callback = atlasCallBack;
    }

    @Override
    public void onSuccess(Void data) {
        if (this.callback != null) {
            // Passes null on success instead of the data argument; a null callback suppresses both
            // paths.
            this.callback.onSuccess(null);
        }
    }

    @Override
    public void onFailed(String error) {
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }
}
