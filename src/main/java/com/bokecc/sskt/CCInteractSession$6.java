/*
 * Once the preceding step succeeds, stores the caller's callback on the session as publishCallBack
 * and posts a DO_PUBLISH message to roomHandler. The publish itself then runs when the handler
 * processes that message. A failure goes straight to the callback.
 */
package com.bokecc.sskt;

import android.os.Message;

import com.bokecc.sskt.base.CCAtlasCallBack;

class CCInteractSession$6 implements CCAtlasCallBack {
  final CCInteractSession session;
  final CCInteractSession.AtlasCallBack callback;

  CCInteractSession$6(CCInteractSession session, CCInteractSession.AtlasCallBack atlasCallBack) {
    this.session = session;
    this.callback = atlasCallBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.notifyCallbackQueued((Void)result);
  }

  public void notifyCallbackQueued(Void voids) {
    // Assigned before sendMessage so the field is in place when the message is handled; a later
    // call overwrites it.
    this.session.publishCallBack = this.callback;
    Message message = new Message();
    // DO_PUBLISH is handled by roomHandler, which reads publishCallBack rather than message.obj.
    message.what = CCInteractSession.RoomHandler.DO_PUBLISH;
    this.session.roomHandler.sendMessage(message);
  }

  @Override
  public void onFailure(int i, String s) {
    if(this.callback != null) {
      this.callback.onFailure(s);
    }

  }
}
