package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import netutil.NetworkUtils;
import netutil.ResponseCallback;

import g2.a0_2;
import g2.b0_2;
import g2.c_2;
import g2.d_2;
import g2.e_2;
import g2.q_2;
import g2.v_2;
import g2.w_2;
import g2.z_2;

import logging.LogUtil;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helper that routes an HttpRequest to GET, form POST or JSON POST and reports results
 * through the handler.
 */
@NBSInstrumented
public class OkHttpHelper {
    /**
     * handler and client are static and never assigned here; they must be set before send is
     * called, or notifyResult and enqueue fail with a null reference.
     */
    private static final String TAG = "b";
    private static final v_2 JSON_MEDIA_TYPE = v_2.c("application/json; charset=utf-8");
    /** handler用于从子线程转到UI线程 */
    private static Handler handler;
    /** okhttp请求客户端 */
    private static w_2 client;

    /**
     * 发送网络请求
     *
     * @param context 上下文
     * @param request  请求结构体
     * @param netCallback  请求回调
     */
    public static d_2 send(Context context, HttpRequest request, ResponseCallback netCallback) {
        // Offline is reported as 1001 without creating a call, so the caller receives null.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            notifyResult(1001, null, "设备没有连接到网络,请检查!!!", netCallback);
            return null;
        }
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
     * Result codes: 200 success with body, 1002 transport failure, 1003 non-success response, 2001
     * cancelled (never delivered to the callback).
     */
    private static d_2 enqueue(z_2 request, final ResponseCallback callback) {
        d_2 call = null;
        call = client.b(request);
        //异步发送http请求
        call.c(new e_2() {
            @Override
            public void a(d_2 call, IOException ex) {
                // A cancelled call ends here too; it is mapped to 2001 so the caller is not shown
                // an error.
                if (call.isCanceled()) {
                    notifyResult(2001, null, null, callback);
                } else {
                    LogUtil.print(TAG, call.request().toString() + " - " + ex.toString());
                    notifyResult(1002, null, "请求失败,请重试", callback);
                }
            }

            @Override
            public void b(d_2 call, b0_2 response) throws IOException {
                if (call.isCanceled()) {
                    notifyResult(2001, null, null, callback);
                } else if (response.l()) {
                    notifyResult(200, response.a().l(), null, callback);
                } else {
                    LogUtil.print(TAG, "[ " + response.p() + " ]");
                    notifyResult(1003, null, "响应失败", callback);
                }
            }
        });

        return call;
    }

    /**
     * 发送get请求
     */
    private static d_2 sendGet(HttpRequest httpRequest, final ResponseCallback callback) {
        String urlWithoutParams;
        // The empty-url check only reports 1004 and does not return, so execution continues and
        // toHttps can throw on a null url.
        if (TextUtils.isEmpty(httpRequest.getUrl())) {
            notifyResult(1004, null, "url == null", callback);
        }
        urlWithoutParams = toHttps(httpRequest.getUrl());
        // Values are appended without URL encoding, so keys or values containing & or = alter the
        // query.
        if (httpRequest.getParams() != null && httpRequest.getParams().size() >= 1) {
            Map<String, Object> params = httpRequest.getParams();
            urlWithoutParams = appendQuery(urlWithoutParams, params);
        }
        try {
            z_2 request = new z_2.a_2()
                    .d()
                    .k(urlWithoutParams)
                    .c(new c_2.a_2().c().a())
                    .b();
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
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            sb.append(entry.getKey()).append("=").append(entry.getValue()).append("&");
        }
        // Drops the trailing '&'; params is never empty here because the caller checks size >= 1.
        // Example: {a=1,b=2} gives "?a=1&b=2".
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
    private static d_2 sendForm(HttpRequest httpRequest, final ResponseCallback callback) {
        if (TextUtils.isEmpty(httpRequest.getUrl())) {
            notifyResult(1004, null, "url == null", callback);
        }
        q_2.a_2 builder = new q_2.a_2();
        if (httpRequest.getParams() != null && httpRequest.getParams().size() >= 1) {
            for (Map.Entry<String, Object> entry : httpRequest.getParams().entrySet()) {
                // Every value is turned into text with String.valueOf, so null becomes "null".
                builder.a(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        q_2 body = builder.b();
        z_2 request = new z_2.a_2().h(body).k(toHttps(httpRequest.getUrl())).b();

        return enqueue(request, callback);

    }


    /**
     * 以json的格式发送post请求
     *
     * @param httpRequest HttpRequest
     * @param callback    网络数据监听
     */
    private static d_2 sendJson(HttpRequest httpRequest, final ResponseCallback callback) {
        if (TextUtils.isEmpty(httpRequest.getUrl())) {
            notifyResult(1004, null, "url == null", callback);
        }
        JSONObject json = new JSONObject();
        if (httpRequest.getParams() != null && httpRequest.getParams().size() >= 1) {
            // Entries that JSONObject rejects are skipped after printing the stack trace; the rest
            // are still sent.
            for (Map.Entry<String, Object> entry : httpRequest.getParams().entrySet()) {
                try {
                    json.put(entry.getKey(), entry.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String jsonBody = NBSJSONObjectInstrumentation.toString(json);
        a0_2 body = a0_2.c(JSON_MEDIA_TYPE, jsonBody);
        z_2 request = new z_2.a_2().h(body).k(toHttps(httpRequest.getUrl())).b();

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
        // Every outcome is posted to the handler's thread so callbacks never run on the network
        // thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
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
