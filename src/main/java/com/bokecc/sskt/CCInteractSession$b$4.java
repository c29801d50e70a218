package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

/**
 * Handles the unpublish result; publishing is cleared before the callback so it sees the stopped
 * state.
 */
class CCInteractSession$b$4 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler this$1;
  final CCInteractSession.AtlasCallBack val$callback;

  CCInteractSession$b$4(CCInteractSession.RoomHandler this$1, CCInteractSession.AtlasCallBack callback) {
    this.this$1 = this$1;
    this.val$callback = callback;
  }

  @Override
  public void onSuccess(Object result) {
    this.markReady((Void)result);
  }

  public void markReady(Void result) {
    this.this$1.session.publishing = false;
    if(this.val$callback != null) {
      this.val$callback.onSuccess(result);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    // On failure, role 0 records publishState 3.
    if(this.this$1.session.userRole == 0) {
      this.this$1.session.publishState = 3;
    }

    if(this.val$callback != null) {
      this.val$callback.onFailure(s);
    }

  }
}
