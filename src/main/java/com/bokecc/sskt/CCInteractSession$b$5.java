/*
 * Routes an operation's outcome to the session's externalOutputCallBack. That field is read when
 * the result arrives, not when this object is built, so whatever callback is set at that moment is
 * notified. Failures lose their integer code.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

class CCInteractSession$b$5 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler handler;

  CCInteractSession$b$5(CCInteractSession.RoomHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onSuccess(Object result) {
    this.notifySuccessListener((Void)result);
  }

  public void notifySuccessListener(Void result) {
    if(this.handler.session.externalOutputCallBack != null) {
      this.handler.session.externalOutputCallBack.onSuccess(result);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    if(this.handler.session.externalOutputCallBack != null) {
      this.handler.session.externalOutputCallBack.onFailure(s);
    }

  }
}
