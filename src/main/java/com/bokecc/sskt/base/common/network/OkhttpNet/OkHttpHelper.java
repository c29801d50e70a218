/*
 * Sends an HttpRequest asynchronously through one shared OkHttpClient and delivers the outcome to
 * a ResponseCallback on the main thread. send checks connectivity, then routes to sendGet,
 * sendForm or sendJson, each of which builds an OkHttp Request and hands it to enqueue. Every
 * result, including early errors, passes through notifyResult as a code: 200 success, 1001 no
 * network, 1002 transport failure, 1003 non-2xx response, 1004 bad url, 2001 cancelled.
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import util.NetworkUtils;
import netutil.ResponseCallback;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import logging.Logger2;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class OkHttpHelper {
    private static final String TAG = "b";
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    /** handler用于从子线程转到UI线程 */
    private static Handler handler = new Handler(Looper.getMainLooper());
    /** okhttp请求客户端 */
    private static OkHttpClient client = new OkHttpClient();

    /**
     * 发送网络请求
     *
     * @param context 上下文
     * @param request  请求结构体
     * @param netCallback  请求回调
     */
    public static Call send(Context context, HttpRequest request, ResponseCallback netCallback) {
        // With no network the callback still receives code 1001, posted, while the caller gets
        // null instead of a Call.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyResult(1001, null, "设备没有连接到网络,请检查!!!", netCallback);
            return null;
        }
        // Method 2 with bodyType 0 is a JSON POST, method 2 with any other bodyType is a form
        // POST, and every other method is a GET.
        if (request.getMethod() == 2) {
            if (request.getBodyType() == 0) {
                return sendJson(request, netCallback);
            } else {
                return sendForm(request, netCallback);
            }
        } else {
            return sendGet(request, netCallback);
        }
    }

    /**
     * Returns the Call at once so callers can cancel it; the callbacks below run on OkHttp worker
     * threads and hand off to notifyResult.
     */
    private static Call enqueue(Request request, final ResponseCallback callback) {
        Call call = null;
        call = client.newCall(request);
        //异步发送http请求
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException ex) {
                // Cancellation maps to 2001, which notifyResult drops, so a cancelled request
                // reports nothing to the callback.
                if (call.isCanceled()) {
                    notifyResult(2001, null, null, callback);
                } else {
                    Logger2.log(TAG, call.request().toString() + " - " + ex.toString());
                    notifyResult(1002, null, "请求失败,请重试", callback);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (call.isCanceled()) {
                    notifyResult(2001, null, null, callback);
                } else if (response.isSuccessful()) {
                    // The body is read into a string here on the worker thread, before the
                    // hand-off to the main thread.
                    notifyResult(200, response.body().string(), null, callback);
                } else {
                    Logger2.log(TAG, "[ " + response.message() + " ]");
                    notifyResult(1003, null, "响应失败", callback);
                }
            }
        });

        return call;
    }

    /**
     * 发送get请求
     */
    private static Call sendGet(HttpRequest httpRequest, final ResponseCallback callback) {
        String urlWithoutParams;
        if (TextUtils.isEmpty(httpRequest.getUrl())) {
            notifyResult(1004, null, "url == null", callback);
            return null;
        }
        // The scheme is rewritten before the query is appended, so the query string is never
        // touched by toHttps.
        urlWithoutParams = toHttps(httpRequest.getUrl());
        if (httpRequest.getParams() != null && httpRequest.getParams().size() >= 1) {
            Map<String, Object> params = httpRequest.getParams();
            urlWithoutParams = appendQuery(urlWithoutParams, params);
        }
        try {
            // noCache asks for a response validated with the server rather than a stored copy.
            Request request = new Request.Builder()
                    .get()
                    .url(urlWithoutParams)
                    .cacheControl(new CacheControl.Builder().noCache().build())
                    .build();
            return enqueue(request, callback);
        } catch (IllegalArgumentException | NullPointerException e) {
            notifyResult(1004, null, e.getMessage(), callback);
        }
        return null;
    }

    /**
     * 拼接URL后带的get参数
     *
     * @param url url
     * @param params 参数
     * @return url
     */
    private static String appendQuery(String url, Map<String, Object> params) {
        // Example: {a=1, b=x} builds "a=1&b=x&", the trailing "&" is cut, and the result is url +
        // "?a=1&b=x", with keys and values written in their string form as they are and in map
        // iteration order. Callers pass at least one entry; an empty map would make delete start
        // at -1.
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        StringBuilder paramSb = sb.delete(sb.length() - 1, sb.length());
        return url + "?" + paramSb.toString();
    }

    /**
     * 设置https
     *
     * @param url url
     * @return url
     */
    private static String toHttps(String url) {
        if (!url.startsWith("https://") && url.startsWith("http:")) {
            url = "https" + url.substring(url.indexOf(":"));
        }
        return url;
    }

    /**
     * 以表单的方式发送post请求
     *
     * @param httpRequest HttpRequest
     * @param callback 返回处理的回调
     */
    private static Call sendForm(HttpRequest httpRequest, final ResponseCallback callback) {
        if (TextUtils.isEmpty(httpRequest.getUrl())) {
            notifyResult(1004, null, "url == null", callback);
            return null;
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (httpRequest.getParams() != null && httpRequest.getParams().size() >= 1) {
            for (Map.Entry<String, Object> entry : httpRequest.getParams().entrySet()) {
                // Each value is sent via String.valueOf, so a null value becomes the text "null".
                builder.add(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        FormBody body = builder.build();
        Request request = new Request.Builder().post(body).url(toHttps(httpRequest.getUrl())).build();

        return enqueue(request, callback);

    }


    /**
     * 以json的格式发送post请求
     *
     * @param httpRequest HttpRequest
     * @param callback    网络数据监听
     */
    private static Call sendJson(HttpRequest httpRequest, final ResponseCallback callback) {
        if (TextUtils.isEmpty(httpRequest.getUrl())) {
            notifyResult(1004, null, "url == null", callback);
            return null;
        }
        JSONObject json = new JSONObject();
        if (httpRequest.getParams() != null && httpRequest.getParams().size() >= 1) {
            for (Map.Entry<String, Object> entry : httpRequest.getParams().entrySet()) {
                // A JSONException on one entry is printed and that entry left out; the remaining
                // entries still go into the body.
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The object is turned into its JSON text and sent with the utf-8 JSON media type.
        String jsonBody = NBSJSONObjectInstrumentation.toString(json);
        RequestBody body = RequestBody.create(JSON_MEDIA_TYPE, jsonBody);
        Request request = new Request.Builder().post(body).url(toHttps(httpRequest.getUrl())).build();

        return enqueue(request, callback);
    }

    /**
     * 通过回调的形式传出数据,或产生响应处理
     *
     * @param actionCode 协议或异常码
     * @param data 响应数据
     * @param message 异常信息
     * @param callback 接收回调请求监听
     */
    private static void notifyResult(final int actionCode, final String data, final String message,
                              final ResponseCallback callback) {
        // Posting to the main looper makes every callback run on the UI thread, even for results
        // decided on the calling thread before any request was made.
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The null check happens when the posted task runs, so a request without a
                // listener still executes and its result is dropped.
                if (callback == null) { return; }
                if (actionCode == 200) {
                    callback.onSuccess(data);
                } else if (actionCode != 2001) {
                    callback.onFailure(actionCode, message);
                }
            }
        });
    }

}
