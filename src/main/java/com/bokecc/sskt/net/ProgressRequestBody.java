/*
 * RequestBody decorator that keeps the wrapped body's type and length but writes it through a
 * counting sink, so its listener sees upload progress.
 */
package com.bokecc.sskt.net;

import androidx.annotation.NonNull;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.Okio;
import okio.Sink;

/**
 * Describe: 带进度请求体
 */
public class ProgressRequestBody extends RequestBody{
  
  private final RequestBody body;
  
  private BufferedSink bufferedSink;
  
  final ProgressListener listener;
  
  public ProgressRequestBody(RequestBody body, ProgressListener listener){
    this.body = body;
    this.listener = listener;
  }
  
  @Override
  public MediaType contentType() {
    return body.contentType();
  }
  
  @Override
  public long contentLength() {
    // An IOException from the wrapped body becomes -1, which the counting sink treats as an
    // unknown length.
    try {
      return body.contentLength();
    } catch (IOException e) {
      return -1;
    }
  }
  
  @Override
  public void writeTo(@NonNull final BufferedSink sink) throws IOException {
    // A new counting sink for each writeTo call, so a retried write starts again from zero and
    // reports start again. The flush pushes the buffered tail through the counter before
    // returning.
    bufferedSink = Okio.buffer(sink(sink));
    body.writeTo(bufferedSink);
    bufferedSink.flush();
  }
  
  private Sink sink(Sink sink){
    return new ProgressRequestBody$1(this, sink);
  }
}
