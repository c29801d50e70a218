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
  public void onSuccess(Object response) {
    onSuccessed((String)response);
  }

  @Override
  public void onFailed(String result) {
    if(this.val$listener != null) {
      this.val$listener.onFailed(result);
    }

  }

  public void onSuccessed(String response) {
    // Keeps the raw response on the session as the token that the join hands on; the listener
    // fires after it is stored.
    this.this$0.joinToken = response;
    if(this.val$listener != null) {
      this.val$listener.onSuccess();
    }

  }
}
