/*
 * Forwarding source that reports download progress while a response body is read. The first read
 * triggers onProgressStart, each chunk triggers onProgressChanged, and onProgressFinish comes when
 * the source returns -1 at end of stream.
 */
package com.bokecc.sskt.net;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

class ProgressResponseBody$1 extends ForwardingSource{

    long totalRead = 0;

    boolean firstRead = true;

    final ProgressResponseBody responseBody;

    ProgressResponseBody$1(ProgressResponseBody body, Source source){
        super(source);
        responseBody = body;
    }

    @Override
    public long read(@NonNull Buffer sink, long byteCount) throws IOException {
        long read = super.read(sink, byteCount);
        if (totalRead == 0 && firstRead){
            responseBody.listener.onProgressStart(responseBody.contentLength() < 0 ? -1 : responseBody.contentLength());
            firstRead = false;
        }
        if (read == -1){
            responseBody.listener.onProgressFinish();
        } else {
            // With an unknown length, the listener gets each chunk size rather than a running
            // total. Reads of 8192 then 500 report 8192 and 500, while a known length of 8692
            // reports 8192 and then 8692.
            if (responseBody.contentLength() < 0){
                responseBody.listener.onProgressChanged(read, -1);
            } else {
                totalRead += read;
                responseBody.listener.onProgressChanged(totalRead, responseBody.contentLength());
            }
        }
        return read;
    }
}
