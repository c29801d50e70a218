/*
 * Handles a presenter bitrate change request. On success it writes the captured bitrate into
 * interactBean and then notifies the caller; on failure it only forwards the error.
 */
package com.bokecc.sskt;

class CCInteractSession$25 implements InteractHttpApi.RequestCallback<Void> {
    final CCInteractSession session;
    final int bitrate;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$25(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack, int i) {
        this.session = session;
        this.callback = atlasCallBack;
        this.bitrate = i;
    }

    @Override
    public void onSuccess(Void data) {
        handlePresenterBitrateSet(data);
    }

    public void handlePresenterBitrateSet(Void data) {
        // Updated before the caller is told, so the caller's onSuccess already sees the new
        // presenter bitrate; failure leaves it unchanged.
        this.session.interactBean.setPresenterBitrate(this.bitrate);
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
