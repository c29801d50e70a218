package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCBaseBean;
import com.bokecc.sskt.exception.ApiException;
import com.bokecc.sskt.util.JsonUtil;

import org.json.JSONException;

/**
 * Handles the room login result: it parses the login data, then passes the chat URL to the
 * session, then reads the live status.
 */
class CCInteractSession$b$1 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler this$1;
  final CCInteractSession.AtlasCallBack val$callBack;

  CCInteractSession$b$1(CCInteractSession.RoomHandler this$1, CCInteractSession.AtlasCallBack callBack) {
    this.this$1 = this$1;
    this.val$callBack = callBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.parseLoginBean((CCBaseBean)result);
  }

  public void parseLoginBean(CCBaseBean bean) {
    try {
      // The order matters: interactBean must be set before getChatUrl and getLiveStatus read it.
      this.this$1.session.interactBean = JsonUtil.parseLogin(bean.getBaseJson());
      this.this$1.session.initRoom(this.this$1.session.getChatUrl());
      this.this$1.session.liveState = this.this$1.session.interactBean.getLiveStatus();
      if(this.val$callBack != null) {
        this.val$callBack.onSuccess(null);
      }
    } catch (JSONException e) {
      this.this$1.session.release2();
      if(this.val$callBack != null) {
        this.val$callBack.onFailure(e.getMessage());
      }
    } catch (ApiException e) {
      this.this$1.session.release2();
      if(this.val$callBack != null) {
        this.val$callBack.onFailure(e.getMessage());
      }
    }

  }

  @Override
  public void onFailure(int i, String s) {
    // A failed login releases the session before the caller hears of the failure.
    this.this$1.session.release2();
    if(this.val$callBack != null) {
      this.val$callBack.onFailure(s);
    }

  }
}
