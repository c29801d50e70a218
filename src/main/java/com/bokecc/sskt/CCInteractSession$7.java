package com.bokecc.sskt;

/**
 * Adapts an HTTP request result to an atlas callback; failures pass the server message through.
 */
class CCInteractSession$7 implements InteractHttpApi.RequestCallback {
  final CCInteractSession this$0;
  final CCInteractSession.AtlasCallBack val$atlasCallBack;

  CCInteractSession$7(CCInteractSession this$0, CCInteractSession.AtlasCallBack atlasCallBack) {
    this.this$0 = this$0;
    this.val$atlasCallBack = atlasCallBack;
  }

  @Override
  public void onSuccess(Object first) {
    this.resetStatusAndNotify((Void)first);
  }

  @Override
  public void onFailed(String message) {
    if(this.val$atlasCallBack != null) {
      this.val$atlasCallBack.onFailure(message);
    }

  }

  /**
   * Clears liveState to 0 before notifying, so the callback already sees the reset state.
   */
  public void resetStatusAndNotify(Void resetStatusAndNotify) {
    this.this$0.liveState = 0;
    if(this.val$atlasCallBack != null) {
      this.val$atlasCallBack.onSuccess(resetStatusAndNotify);
    }

  }
}
