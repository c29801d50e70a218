/*
 * An OkHttp interceptor that replaces part of each outgoing request with the output of
 * SignatureUtils before passing it on. It picks the signed part by method and body: for query
 * signing the text after "?" is signed and the URL's query becomes the signature; for body signing
 * the body bytes are read as UTF-8 and a new body holding the signature is sent.
 */
package com.evdanix.signature;

import java.io.IOException;
import java.util.HashMap;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class RequestInspector
        implements Interceptor {
    private HashMap<String, String> keyMap = null;
    private String signKey = null;

    public RequestInspector() {
    }

    /**
     * Both values must be non-null for the keyed getSignature overload; if either is null the
     * single-argument overload is used.
     */
    public RequestInspector(HashMap<String, String> keyMap, String signKey) {
        this.keyMap = keyMap;
        this.signKey = signKey;
    }

    @Override
    public Response intercept(Interceptor.Chain chain)
            throws IOException {
        String content = "";
        Request request = null;
        Request oldRequest = chain.request();
        RequestBody requestBody = oldRequest.body();
        String method = oldRequest.method().toUpperCase();
        String jsonTemp = "";
        if ((requestBody != null) && (requestBody.contentType() != null)) {
            // For "application/json; charset=utf-8" the subtype upper-cases to "JSON", which
            // selects query signing.
            jsonTemp = requestBody.contentType().subtype().toUpperCase();
        }
        // GET, bodyless, JSON and multipart requests have their query signed and keep the original
        // body. All other requests have their body signed instead.
        if ((method.contains("GET")) || (requestBody == null) || (jsonTemp.contains("JSON")) || ((requestBody instanceof MultipartBody))) {
            HttpUrl httpUrl = oldRequest.url();
            String url = httpUrl.toString();
            String[] parts = url.split("\\?");
            if (parts != null) {
                if (parts.length == 2) {
                    content = parts[1];
                } else if (parts.length != 1) {
                    content = null;
                }
                String sign;
                if ((this.keyMap != null) && (this.signKey != null)) {
                    sign = SignatureUtils.getSignature(content, this.keyMap, this.signKey);
                } else {
                    sign = SignatureUtils.getSignature(content);
                }
                // Only the part before the first "?" survives, followed by the signature as the
                // whole query.
                url = parts[0] + "?" + sign;
                request = oldRequest.newBuilder().method(oldRequest.method(), requestBody).url(url).build();
            }
        } else {
            oldRequest.headers();

            Buffer requestBuffer = new Buffer();
            // Requests without a body take the query branch, so a body is always present here.
            oldRequest.body().writeTo(requestBuffer);
            content = requestBuffer.readUtf8();
            String sign;
            if ((this.keyMap != null) && (this.signKey != null)) {
                sign = SignatureUtils.getSignature(content, this.keyMap, this.signKey);
            } else {
                sign = SignatureUtils.getSignature(content);
            }
            RequestBody newBody;
            if ((content != null) && (!content.equals(""))) {
                // A non-empty body keeps its original content type; an empty one is sent as a
                // UTF-8 form-encoded body.
                newBody = RequestBody.create(requestBody.contentType(), sign);
            } else {
                MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
                newBody = RequestBody.create(mediaType, sign);
            }
            request = oldRequest.newBuilder().method(oldRequest.method(), newBody).build();
        }
        Response response = chain.proceed(request);

        return response;
    }
}
