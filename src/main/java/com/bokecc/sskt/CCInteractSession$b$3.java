package com.bokecc.sskt;

import android.util.Log;

import com.bokecc.sskt.base.CCAtlasCallBack;

/**
 * Handles the publish result, updating the session's stream state flags.
 */
class CCInteractSession$b$3 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler handler;

  CCInteractSession$b$3(CCInteractSession.RoomHandler handler) {
    this.handler = handler;
  }

  @Override
  public void onSuccess(Object result) {
    this.markConnected((Void)result);
  }

  public void markConnected(Void result) {
    // Only role 0 tracks publishState; 1 marks it as publishing.
    if(this.handler.session.userRole == 0) {
      this.handler.session.publishState = 1;
    }

    this.handler.session.publishing = true;
    // Marks the publish start time, used to measure how long the stream has run.
    this.handler.session.liveStartMark = System.currentTimeMillis();
  }

  @Override
  public void onFailure(int i, String s) {
    Log.e(CCInteractSession.TAG, "onFailure: [ " + i + "-" + s + " ]");
    // For role 1 with login data present, the failure is reported to the server through
    // postRoomUserRequest with key "0", which in turn notifies publishCallBack.
    if(this.handler.session.userRole == 1 && this.handler.session.interactBean != null) {
      this.handler.session.postRoomUserRequest("0", "", this.handler.session.publishCallBack, s);
    } else if(this.handler.session.publishCallBack != null) {
      this.handler.session.publishCallBack.onFailure(s);
    }

  }
}
