/*
 * Static factory that wraps an OkHttp request or response body in a progress-reporting decorator,
 * after rejecting a null body or listener; it cannot be instantiated.
 */
package com.bokecc.sskt.net;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 创建带进度的请求和响应体。
 */
public class BodyFactory {
  
  private BodyFactory() {
    throw new UnsupportedOperationException();
  }
  
  /**
   * Shared check for both overloads: either argument being null throws a NullPointerException with
   * no message.
   */
  private static void checkNotNull(Object body, ProgressListener listener){
    if (body == null || listener == null) {
      throw new NullPointerException();
    }
  }
  
  public static RequestBody getBodyWithProgress(RequestBody body, ProgressListener listener){
    checkNotNull(body, listener);
    return new ProgressRequestBody(body, listener);
  }
  
  public static ResponseBody getBodyWithProgress(ResponseBody body, ProgressListener listener) {
    checkNotNull(body, listener);
    return new ProgressResponseBody(body, listener);
  }
  
}
