package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

/**
 * Routes the result to the pending callback as it stands when the call completes; if it is null,
 * the result is ignored.
 */
class CCInteractSession$b$6 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler this$1;

  CCInteractSession$b$6(CCInteractSession.RoomHandler this$1) {
    this.this$1 = this$1;
  }

  @Override
  public void onSuccess(Object result) {
    this.notifyPendingCallBack((Void)result);
  }

  public void notifyPendingCallBack(Void result) {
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
