/*
 * Wraps an OkHttp response body so that reading it reports progress. Content type and length come
 * straight from the wrapped body. source() lazily wraps the body's source in a counting
 * ForwardingSource once and caches the buffered result, so all reads share one running total.
 */
package app.progress;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;
    private ProgressListener progressListener;
    private BufferedSource bufferedSource;

    public ProgressResponseBody(ResponseBody responseBody, ProgressListener listener) {
        this.responseBody = responseBody;
        this.progressListener = listener;
    }

    @Override public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override public long contentLength() {
        return responseBody.contentLength();
    }

    @Override public BufferedSource source() {
        // A later call must return this same cached source; otherwise the counter would restart
        // and the underlying source would be wrapped a second time.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            long totalBytesRead = 0L;

            @Override public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // read() returns the number of bytes read, or -1 if this source is exhausted.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                if (progressListener != null) {
                    // Called on every read, including the final one that returns -1 with done
                    // true. For example, a 1000-byte body read as 600 then 400 reports
                    // (600,1000,false), then (1000,1000,false), then (1000,1000,true);
                    // contentLength is -1 when the length is unknown.
                    progressListener.update(totalBytesRead,  responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
