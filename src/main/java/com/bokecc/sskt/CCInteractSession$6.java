package com.bokecc.sskt;

import android.os.Message;

import com.bokecc.sskt.base.CCAtlasCallBack;

/**
 * On success the publish is handed to the room handler instead of finishing here.
 */
class CCInteractSession$6 implements CCAtlasCallBack {
  final CCInteractSession this$0;
  final CCInteractSession.AtlasCallBack val$atlasCallBack;

  CCInteractSession$6(CCInteractSession this$0, CCInteractSession.AtlasCallBack atlasCallBack) {
    this.this$0 = this$0;
    this.val$atlasCallBack = atlasCallBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.notifyCallbackQueued((Void)result);
  }

  public void notifyCallbackQueued(Void voids) {
    // Saved on the session so the handler can report the final publish result later.
    this.this$0.publishCallBack = this.val$atlasCallBack;
    Message message = new Message();
    // Message 4097 is handled by roomHandler, which reads publishCallBack rather than message.obj.
    message.what = 4097;
    this.this$0.roomHandler.sendMessage(message);
  }

  @Override
  public void onFailure(int i, String s) {
    if(this.val$atlasCallBack != null) {
      this.val$atlasCallBack.onFailure(s);
    }

  }
}
