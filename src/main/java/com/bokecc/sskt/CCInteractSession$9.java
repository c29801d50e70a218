/*
 * Reports the server's answer to a room-user request sent with publishType "1" or "0", where "0"
 * carries a publish error in errorMsg. On request success, type "1" reports success and type "0"
 * reports errorMsg as a failure. Any other type notifies nothing.
 */
package com.bokecc.sskt;

class CCInteractSession$9 implements InteractHttpApi.RequestCallback {
  final CCInteractSession session;
  final CCInteractSession.AtlasCallBack callback;
  final String publishType;
  final String errorMsg;

  CCInteractSession$9(CCInteractSession session, CCInteractSession.AtlasCallBack callBack, String publishType, String errorMsg) {
    this.session = session;
    this.callback = callBack;
    this.publishType = publishType;
    this.errorMsg = errorMsg;
  }

  @Override
  public void onSuccess(Object result) {
    this.notifyPublishResult((Void)result);
  }

  @Override
  public void onFailed(String result) {
    if(this.callback != null) {
      this.callback.onFailure(result);
    }

    // A rejected type "1" request with a local stream present leaves the stream published, so it
    // is unpublished here after the failure is reported.
    if("1".equals(this.publishType) && this.session.localStream != null) {
      this.session.atlasClient.unpublish(null);
    }

  }

  public void notifyPublishResult(Void mainSuccessData) {
    if("1".equals(this.publishType) && this.callback != null) {
      this.callback.onSuccess(mainSuccessData);
    }

    if("0".equals(this.publishType) && this.callback != null) {
      this.callback.onFailure(this.errorMsg);
    }

  }
}
