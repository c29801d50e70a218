/*
 * Static HTTP helper built on one shared OkHttpClient. init() must run first to create the client
 * and a main-looper Handler; without it, requests and notifyResult reach null fields.
 * accessNetwork checks connectivity, then routes by options to a GET with a query string, a JSON
 * POST or a form POST, while uploadFile sends a multipart POST. Each request is enqueued
 * asynchronously with OKHttpUtil$1, and results reach the listener through notifyResult on the
 * main thread. Codes: 200 success, 1001 no network, 1002 request failure, 1003 unsuccessful
 * response, 1004 bad URL, 2001 cancelled (never shown to the listener).
 */
package com.bokecc.sskt.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.ConnectionSpec;
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.TlsVersion;
import okhttp3.logging.HttpLoggingInterceptor;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Describe: 网络访问处理类
 */

@NBSInstrumented
public class OKHttpUtil {

    /**
     * Log tag, also used by OKHttpUtil$1.
     */
    static final String TAG = OKHttpUtil.class.getSimpleName();

    /**
     * json类型
     */
    private final static MediaType jsonType = MediaType.parse("application/json; charset=utf-8");

    /**
     * Set by init() and null until then; enqueue needs it.
     */
    private static OkHttpClient client;

    private static Handler handler;

    private OKHttpUtil(){
        throw new UnsupportedOperationException();
    }

    /**
     * 完成初始化，必须在使用前初始化
     *
     */
    public static void init(){
        // The builder comes from the instrumentation agent's builderInit, and the read, connect
        // and write timeouts are each 10 seconds.
        OkHttpClient.Builder builder = NBSOkHttp3Instrumentation.builderInit()
                .readTimeout(10000, TimeUnit.MILLISECONDS)
                .connectTimeout(10000, TimeUnit.MILLISECONDS)
                .writeTimeout(10000, TimeUnit.MILLISECONDS);
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
        // At level NONE the logging interceptor is installed but logs nothing.
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        builder.addInterceptor(interceptor);
        // As a network interceptor it runs on each network exchange, including redirects and
        // retries, not once per call.
        builder.addNetworkInterceptor(new NoCacheInterceptor());

        // A MODERN_TLS variant widened to also allow TLS 1.1 and 1.0.
        ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec
                .MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2, TlsVersion.TLS_1_1,
                        TlsVersion.TLS_1_0)
                .build();
        // The spec list is COMPATIBLE_TLS, then the widened modern spec, then CLEARTEXT, so plain
        // http URLs are allowed as well.
        List<ConnectionSpec> specs = new ArrayList<>();
        specs.add(new ConnectionSpec.Builder(ConnectionSpec.COMPATIBLE_TLS).build());
        specs.add(cs);
        specs.add(ConnectionSpec.CLEARTEXT);
        builder.connectionSpecs(specs);
        //设置重连
        builder.retryOnConnectionFailure(true);
        client = builder.build();
        // Handler bound to the main looper; notifyResult posts every result through it.
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * 访问网络，并将结果返回到主线程上.
     *
     * @param context 用于判断网络是否可用.
     * @param options 参数设置.
     *
     * @return 请求的Call.
     */
    public static Call accessNetwork(@NonNull Context context, @NonNull OKHttpOptions options,
                                             OKHttpStatusListener l){
        Call call = null;
        // With no network, no call is made, null is returned and the listener gets code 1001.
        if (NetUtil.isNetworkAvailable(context)){
            // Any method other than POST, unknown values included, falls through to GET, and any
            // post type other than POST_JSON is sent as a form.
            if (options.getMethod() == OKHttpOptions.POST){
                if (options.getPostType() == OKHttpOptions.POST_JSON) {
                    call = postJson(options, l);
                } else {
                    call = postForm(options, l);
                }
            } else {
                call = get2(options, l);
            }
        } else {
            notifyResult(1001, null, "\u8bbe\u5907\u6ca1\u6709\u8fde\u63a5\u5230\u7f51\u7edc,\u8bf7\u68c0\u67e5!!!", l);
        }
        return call;
    }

    /**
     * Both argument checks throw on the caller's thread before connectivity is tested. Each params
     * entry becomes a text form part, and the file is then appended as part "file" typed
     * image/jpeg.
     */
    private static void uploadFile(Context context, String url, File file, Map<String, String> params,
                                             final OKHttpStatusListener l, ProgressListener listener){
        if (TextUtils.isEmpty(url)){
            throw new NullPointerException("url is null");
        }
        if (file == null){
            throw new NullPointerException("file is null");
        }
        if (NetUtil.isNetworkAvailable(context)){
            MultipartBody.Builder builder = new MultipartBody.Builder().
                    setType(MultipartBody.FORM);
            if (params != null){
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    builder.addFormDataPart(entry.getKey(), entry.getValue());
                }
            }
            builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file));

            RequestBody requestBody;
            // Progress wrapping is optional; with a null listener the multipart body is sent as
            // built.
            if (listener == null){
                requestBody = builder.build();
            } else {
                requestBody = BodyFactory.getBodyWithProgress(builder.build(), listener);
            }

            // Unlike the other request paths, the URL is not passed through toHttps, and no Call
            // is handed back to the caller.
            Request request = new Request.Builder()
                    .url(url)
                    .post(requestBody)
                    .build();
            enqueue(request, l);
        } else {
            notifyResult(1001, null, "\u8bbe\u5907\u6ca1\u6709\u8fde\u63a5\u5230\u7f51\u7edc,\u8bf7\u68c0\u67e5!!!", l);
        }
    }

    /**
     * Public upload entry points; they differ only in whether upload progress is reported.
     */
    public static void updateFileWithProgress(Context context, String url, File file, Map<String, String> params,
                                    final OKHttpStatusListener l, ProgressListener listener){
        uploadFile(context, url, file, params, l, listener);
    }

    public static void updateFile(Context context, String url, File file, Map<String, String> params,
                                              final OKHttpStatusListener l){
        uploadFile(context, url, file, params, l, null);
    }

    private static String toHttps(String url){
        return !url.startsWith("https://") && url.startsWith("http:") ? "https" + url.substring(url.indexOf(":")) : url;
    }

    private static Call postForm(OKHttpOptions options, final OKHttpStatusListener l){
        if (TextUtils.isEmpty(options.getUrl())) {
            notifyResult(1004, null, "url == null", l);
        }
        FormBody.Builder builder = new FormBody.Builder();
        // Each entry becomes a URL-encoded form field; a null or empty map sends an empty form.
        if (options.getParams() != null && options.getParams().size() >= 1){
            for (Map.Entry<String, String> entry : options.getParams().entrySet()){
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody body = builder.build();
        Request request = new Request.Builder()
                .post(body)
                .url(toHttps(options.getUrl()))
                .build();
        return enqueue(request, l);
    }

    private static Call postJson(OKHttpOptions options, final OKHttpStatusListener l){
        if (TextUtils.isEmpty(options.getUrl())) {
            notifyResult(1004, null, "url == null", l);
        }
        //json对象
        JSONObject jsonObject = new JSONObject();
        // Values are stored as JSON strings, and an entry whose put throws JSONException is
        // printed and skipped.
        if (options.getParams() != null && options.getParams().size() >= 1){
            for (Map.Entry<String, String> entry : options.getParams().entrySet()){
                try {
                    jsonObject.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        // jsonObject is always a JSONObject, so the body text comes from the instrumentation
        // agent's toString.
        RequestBody requestBody = RequestBody.create(jsonType,
                !(jsonObject instanceof JSONObject) ? jsonObject.toString()
                        : NBSJSONObjectInstrumentation.toString((JSONObject) jsonObject));
        Request request = new Request.Builder()
                .post(requestBody)
                .url(toHttps(options.getUrl()))
                .build();
        return enqueue(request, l);
    }

    private static Call get2(OKHttpOptions options, final OKHttpStatusListener l){
        if (TextUtils.isEmpty(options.getUrl())) {
            notifyResult(1004, null, "url == null", l);
        }
        // Parameters are carried in the query string that appendParams builds.
        String url = toHttps(options.getUrl());
        if (options.getParams() != null && options.getParams().size() >= 1){
            url = appendParams(url, options.getParams());
        }
        Call call = null;
        // A malformed URL makes the request builder throw; that is caught, reported as 1004 with
        // the exception message, and null is returned.
        try {
             call = enqueue(new Request.Builder().get().url(url).cacheControl(new CacheControl.Builder().noCache().build()).build(), l);
        } catch (IllegalArgumentException | NullPointerException e){
            notifyResult(1004, null, e.getMessage(), l);
        }

        return call;
    }

    private static Call enqueue(final Request request, final OKHttpStatusListener l){
        // Calls are created through the instrumentation agent; client has the static type
        // OkHttpClient, so that branch is taken whenever init() has set it.
        Call call = client instanceof OkHttpClient ? NBSOkHttp3Instrumentation.newCall((OkHttpClient) client, request) : client.newCall(request);
        // Asynchronous: this returns at once, and OKHttpUtil$1 gets the result on an OkHttp thread
        // and re-posts it to the main thread.
        call.enqueue(new OKHttpUtil$1(l));
        return call;
    }

    private static String appendParams(String url, Map<String, String> params){
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()){
            builder.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        builder.delete(builder.length() - 1, builder.length());
        return url + "?" + builder.toString();
    }

    /**
     * Package-private so OKHttpUtil$1 can call it. Because the result is posted, even the 1001
     * from accessNetwork reaches the listener only after accessNetwork has returned.
     */
    static void notifyResult(final int code, final String body, final String message, final OKHttpStatusListener l){
        handler.post(new OKHttpUtil$2(l, code, body, message));
    }

    private static final class NoCacheInterceptor implements Interceptor{
        @Override
        public Response intercept(@NonNull Chain chain) throws IOException {
            return chain.proceed(chain.request()).newBuilder()
                    .header("Cache-Control", new CacheControl.Builder().noCache().build().toString())
                    .removeHeader("Pragma")
                    .build();
        }
    }
}
