package com.bokecc.sskt;

/**
 * Reports the outcome of a publish report request, where publishType "1" means success and "0"
 * means a failed publish.
 */
class CCInteractSession$9 implements InteractHttpApi.RequestCallback {
  final CCInteractSession this$0;
  final CCInteractSession.AtlasCallBack val$callBack;
  final String val$publishType;
  final String val$errorMsg;

  CCInteractSession$9(CCInteractSession this$0, CCInteractSession.AtlasCallBack callBack, String publishType, String errorMsg) {
    this.this$0 = this$0;
    this.val$callBack = callBack;
    this.val$publishType = publishType;
    this.val$errorMsg = errorMsg;
  }

  @Override
  public void onSuccess(Object result) {
    this.notifyPublishResult((Void)result);
  }

  @Override
  public void onFailed(String result) {
    if(this.val$callBack != null) {
      this.val$callBack.onFailure(result);
    }

    // When reporting a successful publish fails, the live local stream is unpublished so local and
    // server state stay consistent.
    if("1".equals(this.val$publishType) && this.this$0.localStream != null) {
      this.this$0.atlasClient.unpublish(null);
    }

  }

  /**
   * Any other publishType value notifies nobody.
   */
  public void notifyPublishResult(Void mainSuccessData) {
    if("1".equals(this.val$publishType) && this.val$callBack != null) {
      this.val$callBack.onSuccess(mainSuccessData);
    }

    // Even when the request succeeds, type "0" reports the error message stored when the request
    // was created.
    if("0".equals(this.val$publishType) && this.val$callBack != null) {
      this.val$callBack.onFailure(this.val$errorMsg);
    }

  }
}
