package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

/**
 * Handles the unpublish result; publishing is cleared before the callback so it sees the stopped
 * state.
 */
class CCInteractSession$b$4 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler handler;
  final CCInteractSession.AtlasCallBack callback;

  CCInteractSession$b$4(CCInteractSession.RoomHandler handler, CCInteractSession.AtlasCallBack callback) {
    this.handler = handler;
    this.callback = callback;
  }

  @Override
  public void onSuccess(Object result) {
    this.markReady((Void)result);
  }

  public void markReady(Void result) {
    this.handler.session.publishing = false;
    if(this.callback != null) {
      this.callback.onSuccess(result);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    // On failure, role 0 records publishState 3.
    if(this.handler.session.userRole == 0) {
      this.handler.session.publishState = 3;
    }

    if(this.callback != null) {
      this.callback.onFailure(s);
    }

  }
}
