/*
 * Handles a room rename request. On success it copies the captured roomName into the session's
 * room object and then notifies the caller; on failure only the error is forwarded.
 */
package com.bokecc.sskt;

class CCInteractSession$29 implements InteractHttpApi.RequestCallback<Void> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;
    final String roomName;

    CCInteractSession$29(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack, String roomName) {
        this.session = session;
        this.callback = atlasCallBack;
        this.roomName = roomName;
    }

    @Override
    public void onSuccess(Void data) {
        handleRoomNameSet(data);
    }

    public void handleRoomNameSet(Void data) {
        // The stored name changes only after the server accepts it, and the caller's onSuccess
        // already sees the new name.
        this.session.interactBean.getRoom().setRoomName(this.roomName);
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
