/*
 * Reports download progress by wrapping each OkHttp response body so that bytes are counted as the
 * caller reads them. intercept passes the request on and swaps in a ProgressBody. The source() of
 * that body wraps the network source once in a counting ForwardingSource. Each read then calls the
 * listener with the running total, the body's declared length, and whether the end of the stream
 * was reached.
 */
package com.evdanix.textdown.download.DownLoadListener;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * Wraps each download response so that reading its body reports the bytes read so far to the
 * task's progress listener.
 */
public class DownloadInterceptor implements Interceptor {

    private final DownloadProgressListener listener;

    public DownloadInterceptor(DownloadProgressListener listener) {
        this.listener = listener;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Response response = chain.proceed(chain.request());
        return response.newBuilder().body(new ProgressBody(response.body(), listener)).build();
    }

    private static final class ProgressBody extends ResponseBody {
        private final ResponseBody body;
        private final DownloadProgressListener listener;
        private BufferedSource source;

        ProgressBody(ResponseBody body, DownloadProgressListener listener) {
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
            // The source is created once and cached, so repeated source() calls share one counter
            // instead of wrapping the stream again and restarting the total.
            if (source == null) {
                source = Okio.buffer(counting(body.source()));
            }
            return source;
        }

        private Source counting(Source source) {
            return new ForwardingSource(source) {
                long total = 0L;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // At end of stream read returns -1, which must not be added. For example,
                    // reads of 8192, 8192 and -1 report totals of 8192, 16384 and 16384, and only
                    // the last has done set to true.
                    total += read != -1 ? read : 0;
                    if (listener != null) {
                        listener.update(total, body.contentLength(), read == -1);
                    }
                    return read;
                }
            };
        }
    }
}
