/*
 * Adapts a CCAtlasCallBack result to a session AtlasCallBack. Success passes the Void result
 * through unchanged. Failure drops the integer code and forwards only the message. With a null
 * callback, both outcomes are ignored.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

class CCInteractSession$4 implements CCAtlasCallBack {
  final CCInteractSession session;
  final CCInteractSession.AtlasCallBack callback;

  CCInteractSession$4(CCInteractSession session, CCInteractSession.AtlasCallBack callBack) {
    this.session = session;
    this.callback = callBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.handleSuccess((Void)result);
  }

  public void handleSuccess(Void voids) {
    if(this.callback != null) {
      this.callback.onSuccess(voids);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    if(this.callback != null) {
      this.callback.onFailure(s);
    }

  }
}
