package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;

/**
 * Relays the result of an atlas call to the caller's callback, dropping the numeric error code on
 * failure.
 */
class CCInteractSession$4 implements CCAtlasCallBack {
  final CCInteractSession this$0;
  final CCInteractSession.AtlasCallBack val$callBack;

  CCInteractSession$4(CCInteractSession this$0, CCInteractSession.AtlasCallBack callBack) {
    this.this$0 = this$0;
    this.val$callBack = callBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.handleSuccess((Void)result);
  }

  public void handleSuccess(Void voids) {
    if(this.val$callBack != null) {
      this.val$callBack.onSuccess(voids);
    }

  }

  @Override
  public void onFailure(int i, String s) {
    if(this.val$callBack != null) {
      this.val$callBack.onFailure(s);
    }

  }
}
