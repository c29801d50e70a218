/*
 * ResponseBody decorator that keeps the wrapped body's type and length and supplies a source that
 * reports read progress. Its constructor is package-private, so code outside this package obtains
 * one through BodyFactory.
 */
package com.bokecc.sskt.net;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.BufferedSource;
import okio.Okio;
import okio.Source;

/**
 * Describe: 带进度响应体
 */
public class ProgressResponseBody extends ResponseBody {
  
  private final ResponseBody body;
  
  private BufferedSource bufferedSource;
  
  final ProgressListener listener;
  
  ProgressResponseBody(ResponseBody body, ProgressListener listener){
    this.body = body;
    this.listener = listener;
  }
  
  @Override
  public MediaType contentType() {
    return body.contentType();
  }
  
  @Override
  public long contentLength() {
    return body.contentLength();
  }
  
  @Override
  public BufferedSource source() {
    // The counting source is created once and cached, so repeated source() calls share one byte
    // count and report start only once.
    if (bufferedSource == null){
      bufferedSource = Okio.buffer(source(body.source()));
    }
    return bufferedSource;
  }
  
  private Source source(Source source){
    return new ProgressResponseBody$1(this, source);
  }
}
