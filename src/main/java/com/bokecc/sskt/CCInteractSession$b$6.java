/*
 * Forwards a handler operation's result to the session's externalOutputCallBack, looked up at
 * delivery time. Success passes the Void result and failure passes only the message. Nothing
 * happens while that field is null.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

class CCInteractSession$b$6 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler handler;

  CCInteractSession$b$6(CCInteractSession.RoomHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onSuccess(Object result) {
    this.notifyPendingCallBack((Void)result);
  }

  public void notifyPendingCallBack(Void result) {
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
