/*
 * Copies the request body into a buffer to log it, forwards the request, then reads the whole
 * response body, logs it and rebuilds the response around that text.
 */
package com.evdanix.signature;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each signed request (method, URL, body) and its reply (code, body), leaving both intact.
 */
public class RequestLogInspector implements Interceptor {

    private static final String TAG = "RequestLogInspector";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String body = "";
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            // Writing into a separate buffer leaves the request object itself unchanged, so the
            // same request is passed on.
            request.body().writeTo(buffer);
            body = buffer.readUtf8();
        }
        Log.d(TAG, request.method() + " " + request.url() + (body.isEmpty() ? "" : "\n" + body));
        Response response = chain.proceed(request);
        ResponseBody responseBody = response.body();
        if (responseBody == null) {
            Log.d(TAG, response.code() + " " + request.url());
            return response;
        }
        MediaType contentType = responseBody.contentType();
        // string() reads the body to its end and closes it, so the response has to be rebuilt
        // before anyone else can read it.
        String text = responseBody.string();
        Log.d(TAG, response.code() + " " + request.url() + "\n" + text);
        // The new body is encoded with the charset of the original content type, or UTF-8 when
        // that type names none.
        return response.newBuilder().body(ResponseBody.create(contentType, text)).build();
    }
}
