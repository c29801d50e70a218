package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

/**
 * Forwards an atlas result unchanged to the wrapped callback; the error code is dropped.
 */
class CCInteractSession$b$2 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler this$1;
  final CCInteractSession.AtlasCallBack val$callbackWrapper;

  CCInteractSession$b$2(CCInteractSession.RoomHandler this$1, CCInteractSession.AtlasCallBack callbackWrapper) {
    this.this$1 = this$1;
    this.val$callbackWrapper = callbackWrapper;
  }

  @Override
  public void onSuccess(Object result) {
    this.forwardSuccess((Void)result);
  }

  public void forwardSuccess(Void result) {
    if(this.val$callbackWrapper != null) {
      this.val$callbackWrapper.onSuccess(result);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    if(this.val$callbackWrapper != null) {
      this.val$callbackWrapper.onFailure(s);
    }

  }
}
