/*
 * Handles an HTTP request result. On success, the session's liveState is reset and the callback is
 * notified with the Void result. On failure, the server message is forwarded unchanged.
 */
package com.bokecc.sskt;

class CCInteractSession$7 implements InteractHttpApi.RequestCallback {
  final CCInteractSession session;
  final CCInteractSession.AtlasCallBack callback;

  CCInteractSession$7(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
    this.session = session;
    this.callback = atlasCallBack;
  }

  @Override
  public void onSuccess(Object first) {
    this.resetStatusAndNotify((Void)first);
  }

  @Override
  public void onFailed(String message) {
    if(this.callback != null) {
      this.callback.onFailure(message);
    }

  }

  /**
   * Clears liveState to 0 before notifying, so the callback already sees the reset state.
   */
  public void resetStatusAndNotify(Void resetStatusAndNotify) {
    this.session.liveState = 0;
    if(this.callback != null) {
      this.callback.onSuccess(resetStatusAndNotify);
    }

  }
}
