/*
 * Handles the login response inside RoomHandler. The bean's JSON is parsed into interactBean, the
 * room is initialised with the session's chat URL, and liveState is copied from the parsed live
 * status before success is reported. A JSONException, an ApiException or a failed request each run
 * release2 on the session before the failure message reaches the callback.
 */
package com.bokecc.sskt;

import com.bokecc.sskt.base.CCAtlasCallBack;
import com.bokecc.sskt.base.CCBaseBean;
import com.bokecc.sskt.exception.ApiException;
import com.bokecc.sskt.util.JsonUtil;

import org.json.JSONException;

class CCInteractSession$b$1 implements CCAtlasCallBack {
  final CCInteractSession.RoomHandler handler;
  final CCInteractSession.AtlasCallBack callback;

  CCInteractSession$b$1(CCInteractSession.RoomHandler handler, CCInteractSession.AtlasCallBack callBack) {
    this.handler = handler;
    this.callback = callBack;
  }

  @Override
  public void onSuccess(Object result) {
    this.parseLoginBean((CCBaseBean)result);
  }

  public void parseLoginBean(CCBaseBean bean) {
    try {
      this.handler.session.interactBean = JsonUtil.parseLogin(bean.getBaseJson());
      this.handler.session.initRoom(this.handler.session.getChatUrl());
      this.handler.session.liveState = this.handler.session.interactBean.getLiveStatus();
      if(this.callback != null) {
        this.callback.onSuccess(null);
      }
    } catch (JSONException e) {
      this.handler.session.release2();
      if(this.callback != null) {
        this.callback.onFailure(e.getMessage());
      }
    } catch (ApiException e) {
      this.handler.session.release2();
      if(this.callback != null) {
        this.callback.onFailure(e.getMessage());
      }
    }

  }

  /**
   * The integer code is neither logged nor passed on; only the message reaches the callback.
   */
  @Override
  public void onFailure(int i, String s) {
    this.handler.session.release2();
    if(this.callback != null) {
      this.callback.onFailure(s);
    }

  }
}
