/*
 * Runs after a prior step. On its success, posts DO_STOP_PUBLISH to roomHandler, so stopping the
 * publish and reporting its outcome happen in the handler. On failure, the error goes directly to
 * the callback.
 */
package com.bokecc.sskt;

import android.os.Message;

class CCInteractSession$8 implements CCInteractSession.AtlasCallBack {
  final CCInteractSession session;
  final CCInteractSession.AtlasCallBack callback;

  CCInteractSession$8(CCInteractSession session, CCInteractSession.AtlasCallBack callBack) {
    this.session = session;
    this.callback = callBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.sendCallbackMessage((Void)result);
  }

  public void sendCallbackMessage(Void result) {
    // A null callback is still posted; the handler then finds null in obj.
    Message message = new Message();
    message.what = CCInteractSession.RoomHandler.DO_STOP_PUBLISH;
    // Unlike DO_PUBLISH, DO_STOP_PUBLISH carries the callback in obj for the handler to invoke.
    message.obj = this.callback;
    this.session.roomHandler.sendMessage(message);
  }

  @Override
  public void onFailure(String error) {
    if(this.callback != null) {
      this.callback.onFailure(error);
    }

  }
}
