package com.bokecc.sskt;

/**
 * Reports the login status request; a missing listener makes both outcomes silent.
 */
class CCInteractSession$39 implements InteractHttpApi.RequestCallback {
  final CCInteractSession session;
  final CCInteractSession.OnLoginStatusListener listener;

  CCInteractSession$39(CCInteractSession session, CCInteractSession.OnLoginStatusListener listener) {
    this.session = session;
    this.listener = listener;
  }

  @Override
  public void onSuccess(Object response) {
    onSuccessed((String)response);
  }

  @Override
  public void onFailed(String result) {
    if(this.listener != null) {
      this.listener.onFailed(result);
    }

  }

  public void onSuccessed(String response) {
    // Keeps the raw response on the session as the token that the join hands on; the listener
    // fires after it is stored.
    this.session.joinToken = response;
    if(this.listener != null) {
      this.listener.onSuccess();
    }

  }
}
