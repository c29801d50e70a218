/*
 * Forwards an HTTP result to the caller's AtlasCallBack. On failure it also asks the server to
 * roll back this session's user in the room.
 */
package com.bokecc.sskt;

class CCInteractSession$14 implements InteractHttpApi.RequestCallback<Void> {
    final CCInteractSession session;
    final CCInteractSession.AtlasCallBack callback;

    CCInteractSession$14(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
        this.session = session;
        this.callback = atlasCallBack;
    }

    @Override
    public void onSuccess(Void data) {
        if (this.callback != null) {
            this.callback.onSuccess(data);
        }
    }

    @Override
    public void onFailed(String error) {
        if (this.callback != null) {
            this.callback.onFailure(error);
        }
        // This runs after the caller is notified, and it passes a null callback, so the rollback's
        // own result is not observed.
        InteractHttpApi.rollbackUser(this.session.mContext, this.session.roomId, this.session.interactBean.getUserId(), null);
    }
}
