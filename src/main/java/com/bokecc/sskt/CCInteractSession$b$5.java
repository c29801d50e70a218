package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

/**
 * Routes the result to the session's externalOutputCallBack, read when the call completes rather
 * than when it starts.
 */
class CCInteractSession$b$5 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler this$1;

  CCInteractSession$b$5(CCInteractSession.RoomHandler this$1) {
    this.this$1 = this$1;
  }

  @Override
  public void onSuccess(Object result) {
    this.notifySuccessListener((Void)result);
  }

  public void notifySuccessListener(Void result) {
    if(this.this$1.session.externalOutputCallBack != null) {
      this.this$1.session.externalOutputCallBack.onSuccess(result);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    if(this.this$1.session.externalOutputCallBack != null) {
      this.this$1.session.externalOutputCallBack.onFailure(s);
    }

  }
}
