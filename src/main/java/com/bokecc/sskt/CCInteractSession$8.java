package com.bokecc.sskt;

import android.os.Message;

/**
 * Defers success to the room handler thread; failure is reported straight away.
 */
class CCInteractSession$8 implements CCInteractSession.AtlasCallBack {
  final CCInteractSession this$0;
  final CCInteractSession.AtlasCallBack val$callBack;

  CCInteractSession$8(CCInteractSession this$0, CCInteractSession.AtlasCallBack callBack) {
    this.this$0 = this$0;
    this.val$callBack = callBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.sendCallbackMessage((Void)result);
  }

  public void sendCallbackMessage(Void result) {
    Message message = new Message();
    message.what = 4098;
    // Unlike message 4097, message 4098 carries the callback in obj for the handler to invoke.
    message.obj = this.val$callBack;
    this.this$0.roomHandler.sendMessage(message);
  }

  @Override
  public void onFailure(String error) {
    if(this.val$callBack != null) {
      this.val$callBack.onFailure(error);
    }

  }
}
