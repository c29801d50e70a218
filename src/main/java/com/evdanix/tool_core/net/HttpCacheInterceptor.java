/*
 * Reads the outgoing request body as text, forwards the request, and on a 2xx response whose body
 * text contains "state":0 stores that text in a cache on an IO thread. The cache key comes from
 * NetCacheHelper.buildCacheKey with the full URL and the URL-decoded request body. The response
 * body is read from a copy of its buffer, so the response handed back still has its whole body
 * unread.
 */
package com.evdanix.tool_core.net;

import com.evdanix.tool_core.helper.NetCacheHelper;
import logging.Logger2;

import io.reactivex.functions.Action;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class HttpCacheInterceptor implements Interceptor{
    private static final Charset UTF8 = Charset.forName("UTF-8");

    @Override
    public Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final String url = request.url().toString();
        final RequestBody body = request.body();
        Buffer requestBuffer = new Buffer();
        if (body != null) {
            body.writeTo(requestBuffer);
        }
        Charset charset = UTF8;
        MediaType contentType = body != null ? body.contentType() : null;
        // With no body the buffer is empty, so urlParams is "" rather than null; the charset comes
        // from the body's content type, else UTF-8.
        final String urlParams = requestBuffer.readString(contentType != null ? contentType.charset(UTF8) : charset);
        final Response response = chain.proceed(request);
        if (response.isSuccessful()) {
            ResponseBody responseBody = response.body();
            BufferedSource source = responseBody.source();
            // Buffers the entire response body, so the clone taken below holds all of it.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Charset responseCharset = UTF8;
            MediaType contentType1 = responseBody.contentType();
            if (contentType1 != null) {
                responseCharset = contentType1.charset(UTF8);
            }

            // Reading the clone consumes only the copy and leaves the original buffer intact for
            // the caller.
            final String responseString = buffer.clone().readString(responseCharset);
            // only responses with state 0 are cached, keyed by url and decoded request params
            if (responseString != null && responseString.contains("\"state\":0")) {
                // Observable.empty() completes at once, and observeOn moves that completion, and
                // with it the cache write, onto the IO scheduler, so intercept returns without
                // waiting for the write.
                Observable.empty()
                        .observeOn(Schedulers.io())
                        .doOnComplete(new Action() {
                            @Override
                            public void run() throws Exception {
                                // For example, a body of name%3Da%26b is keyed as name=a&b.
                                String urlParame = urlParams == null ? null : URLDecoder.decode(urlParams, "UTF-8");
                                final String key = NetCacheHelper.buildCacheKey(url, urlParame);
                                Logger2.debug("DUIA_", "HttpCacheInterceptor key:" + key);
                                NetCacheHelper.putCache(key, responseString);
                            }
                        })
                        .subscribe();
            }
        }
        return response;
    }
}
