/*
 * Relays a String result to the caller's AtlasCallBack. Success is routed through onSuccessed,
 * which does the null check and hands the string on unchanged, while failure forwards the error.
 */
package com.bokecc.sskt;

class CCInteractSession$38 implements InteractHttpApi.RequestCallback<String> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$38(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
        this.session = session;
        this.callback = atlasCallBack;
    }

    @Override
    public void onSuccess(String data) {
        onSuccessed(data);
    }

    @Override
    public void onFailed(String error) {
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }

    public void onSuccessed(String data) {
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }
    }
}
