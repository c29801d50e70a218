/*
 * AtlasCallBack whose success notifies the session's kickOutListener, if one is set; the success
 * value is unused and failure does nothing.
 */
package com.bokecc.sskt;

class CCInteractSession$22 implements CCInteractSession.AtlasCallBack<Void> {
    final CCInteractSession session;

    CCInteractSession$22(CCInteractSession session) {
        this.session = session;
    }

    @Override
    public void onSuccess(Void data) {
        handleKickOut(data);
    }

    public void handleKickOut(Void data) {
        if (this.session.kickOutListener != null) {
            this.session.kickOutListener.onKickOut();
        }
    }

    @Override
    public void onFailure(String error) {
    }
}
