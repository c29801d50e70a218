/*
 * Handles a room description update. On success it stores the captured roomDesc in the session's
 * room object and then notifies the caller; failure only forwards the error.
 */
package com.bokecc.sskt;

class CCInteractSession$30 implements InteractHttpApi.RequestCallback<Void> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;
    final String roomDesc;

    CCInteractSession$30(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack, String roomDesc) {
        this.session = session;
        this.callback = atlasCallBack;
        this.roomDesc = roomDesc;
    }

    @Override
    public void onSuccess(Void data) {
        handleRoomDescSet(data);
    }

    public void handleRoomDescSet(Void data) {
        // This is written before the callback runs, so the caller sees the new description; a
        // failed request keeps the old text.
        this.session.interactBean.getRoom().setRoomDesc(this.roomDesc);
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
