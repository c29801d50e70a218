/*
 * Forwarding sink that counts bytes as a request body is written and reports to the owning body's
 * listener. The first write triggers onProgressStart, and each write then triggers
 * onProgressChanged, or onProgressFinish once the count reaches a known positive length.
 */
package com.bokecc.sskt.net;

import androidx.annotation.NonNull;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSink;
import okio.Sink;

class ProgressRequestBody$1 extends ForwardingSink{

    long bytesWritten = 0;

    boolean firstWrite = true;

    final ProgressRequestBody requestBody;

    ProgressRequestBody$1(ProgressRequestBody requestBody, Sink sink){
        super(sink);
        this.requestBody = requestBody;
    }

    @Override
    public void write(@NonNull Buffer source, long byteCount) throws IOException {
        // Bytes are forwarded before they are counted, so a failed write reports nothing.
        super.write(source, byteCount);
        bytesWritten += byteCount;
        //回调
        if (firstWrite){
            requestBody.listener.onProgressStart(requestBody.contentLength() >= 0 ? requestBody.contentLength() : -1);
            firstWrite = false;
        }
        // Example: length 100 written as 60 then 40 gives start(100), changed(60, 100), then
        // finish; with an unknown length of -1, finish is never called here.
        if (requestBody.contentLength() > 0 && bytesWritten == requestBody.contentLength()){
            requestBody.listener.onProgressFinish();
        } else {
            //如果contentLength小于0，表示未知长度，可以对已经写入的byte进行累加，也可以直接将当前已经完成写
            //入的byte数传入，进行界面显示。如果大于0，直接将当前写入byte数和总长度传入。由接收者进行处理。
            if (requestBody.contentLength() < 0){
                requestBody.listener.onProgressChanged(bytesWritten, -1);
            } else {
                requestBody.listener.onProgressChanged(bytesWritten, requestBody.contentLength());
            }
        }
    }
}
