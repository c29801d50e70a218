/*
 * Handles the all-allow-audio switch. On success it notifies the caller first and only then stores
 * allowAudio in interactBean; failure forwards the error and leaves the flag unchanged.
 */
package com.bokecc.sskt;

class CCInteractSession$34 implements InteractHttpApi.RequestCallback<Void> {
    final CCInteractSession session;
    final boolean allowAudio;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$34(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack, boolean allowAudio) {
        this.session = session;
        this.callback = atlasCallBack;
        this.allowAudio = allowAudio;
    }

    @Override
    public void onSuccess(Void data) {
        handleAllAllowAudioSet(data);
    }

    public void handleAllAllowAudioSet(Void data) {
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }
        // Because the caller is told first, code in its onSuccess still sees the previous flag
        // value.
        this.session.interactBean.setAllAllowAudio(this.allowAudio);
    }

    @Override
    public void onFailed(String error) {
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
    }
}
