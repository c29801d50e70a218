/*
 * Passes a RoomHandler step's outcome straight to the wrapped callback without touching session
 * state. Success forwards the Void result. Failure forwards only the message and drops the integer
 * code. When callbackWrapper is null, both outcomes are ignored.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

class CCInteractSession$b$2 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler handler;
  final CCInteractSession.AtlasCallBack callbackWrapper;

  CCInteractSession$b$2(CCInteractSession.RoomHandler handler, CCInteractSession.AtlasCallBack callbackWrapper) {
    this.handler = handler;
    this.callbackWrapper = callbackWrapper;
  }

  @Override
  public void onSuccess(Object result) {
    this.forwardSuccess((Void)result);
  }

  public void forwardSuccess(Void result) {
    if(this.callbackWrapper != null) {
      this.callbackWrapper.onSuccess(result);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    if(this.callbackWrapper != null) {
      this.callbackWrapper.onFailure(s);
    }

  }
}
