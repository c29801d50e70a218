/*
 * Handles a talker bitrate change request. On success it stores the captured bitrate in
 * interactBean and then notifies the caller; on failure only the error is forwarded.
 */
package com.bokecc.sskt;

class CCInteractSession$24 implements InteractHttpApi.RequestCallback<Void> {
    final CCInteractSession session;
    final int bitrate;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$24(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack, int i) {
        this.session = session;
        this.callback = atlasCallBack;
        this.bitrate = i;
    }

    @Override
    public void onSuccess(Void data) {
        handleTalkerBitrateSet(data);
    }

    public void handleTalkerBitrateSet(Void data) {
        // The local value changes only after the server accepts it, so a failed request leaves the
        // old bitrate in place.
        this.session.interactBean.setTalkerBitrate(this.bitrate);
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
