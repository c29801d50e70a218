/*
 * OkHttp interceptor that replaces each response body with a wrapper that reports download
 * progress to a listener while the body is read. intercept lets the request proceed unchanged and
 * swaps only the body. The wrapper passes length and type through and counts bytes in a forwarding
 * source. Progress is reported once per read call, on whichever thread reads the body, not when
 * the response arrives.
 */
package app.http;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressInterceptor implements Interceptor {

    private ProgressListener listener;


    public ProgressInterceptor(ProgressListener listener) {
        this.listener = listener;
    }




    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
    }

    private static class ProgressResponseBody extends ResponseBody {

        private final ResponseBody body;
        private final ProgressListener listener;
        private BufferedSource source;

        public ProgressResponseBody(ResponseBody body, ProgressListener listener) {
            this.body = body;
            this.listener = listener;
        }

        @Override
        public long contentLength() {
            return body.contentLength();
        }

        @Override
        public MediaType contentType() {
            return body.contentType();
        }

        @Override
        public BufferedSource source() {
            // The buffered source is created once and cached, so repeated source() calls share one
            // byte counter instead of restarting at zero.
            if (source == null) {
                source = Okio.buffer(source(body.source()));
            }
            return source;
        }

        private Source source(Source source) {
            return new ForwardingSource(source) {
                long bytesRead = 0;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long read = super.read(sink, byteCount);
                    // A result of -1 marks end of stream and adds nothing. Example: reads of 8192,
                    // 8192 and 1000 bytes, then -1, give updates of 8192, 16384, 17384, and
                    // finally 17384 with done set to true.
                    bytesRead += read != -1 ? read : 0;
                    if (listener != null) {
                        // contentLength comes straight from the wrapped body, so it is -1 when the
                        // length is unknown; a listener that computes a percentage must allow for
                        // that.
                        listener.update(bytesRead, body.contentLength(),read == -1);
                    }
                    return read;
                }
            };
        }
    }


    public interface ProgressListener {
        void update(long bytesRead, long contentLength, boolean done);
    }
}
