/*
 * Passes a Void HTTP request's outcome through to the caller's AtlasCallBack: success data to
 * onSuccess, and the error message to onFailure.
 */
package com.bokecc.sskt;

class CCInteractSession$26 implements InteractHttpApi.RequestCallback<Void> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$26(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
        this.session = session;
        this.callback = atlasCallBack;
    }

    @Override
    public void onSuccess(Void data) {
        // No callback means the result is simply ignored.
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }
    }

    @Override
    public void onFailed(String error) {
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }
}
