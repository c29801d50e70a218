package com.bokecc.sskt;

import android.util.Log;

import com.bokecc.sskt.base.CCAtlasCallBack;

/**
 * Handles the publish result, updating the session's stream state flags.
 */
class CCInteractSession$b$3 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler this$1;

  CCInteractSession$b$3(CCInteractSession.RoomHandler this$1) {
    this.this$1 = this$1;
  }

  @Override
  public void onSuccess(Object result) {
    this.markConnected((Void)result);
  }

  public void markConnected(Void result) {
    // Only role 0 tracks publishState; 1 marks it as publishing.
    if(this.this$1.session.userRole == 0) {
      this.this$1.session.publishState = 1;
    }

    this.this$1.session.publishing = true;
    // Marks the publish start time, used to measure how long the stream has run.
    this.this$1.session.liveStartMark = System.currentTimeMillis();
  }

  @Override
  public void onFailure(int i, String s) {
    Log.e(CCInteractSession.TAG, "onFailure: [ " + i + "-" + s + " ]");
    // For role 1 with login data present, the failure is reported to the server through
    // postRoomUserRequest with key "0", which in turn notifies publishCallBack.
    if(this.this$1.session.userRole == 1 && this.this$1.session.interactBean != null) {
      this.this$1.session.postRoomUserRequest("0", "", this.this$1.session.publishCallBack, s);
    } else if(this.this$1.session.publishCallBack != null) {
      this.this$1.session.publishCallBack.onFailure(s);
    }

  }
}
