package com.bokecc.sskt;

/**
 * Reports the login status request; a missing listener makes both outcomes silent.
 */
class CCInteractSession$39 implements InteractHttpApi.RequestCallback {
  final CCInteractSession this$0;
  final CCInteractSession.OnLoginStatusListener val$listener;

  CCInteractSession$39(CCInteractSession this$0, CCInteractSession.OnLoginStatusListener listener) {
    this.this$0 = this$0;
    this.val$listener = listener;
  }

  @Override
  public void onResponse(Object response) {
    onSuccessed((String)response);
  }

  @Override
  public void onFailed(String result) {
    if(this.val$listener != null) {
      this.val$listener.onFailed(result);
    }

  }

  public void onSuccessed(String response) {
    // Stores the raw response on the session before applying it, so applyLoginStatus reads the new
    // value; the listener fires only after both steps.
    this.this$0.loginStatus = response;
    this.this$0.applyLoginStatus();
    if(this.val$listener != null) {
      this.val$listener.onSuccess();
    }

  }
}
