/*
 * Collects the details of a failed play or download: where it failed, the HTTP status, error code
 * and message, the requested API and the raw response. It turns them into a JSON report body.
 * Setters return this so they can be chained after any constructor. Constructors that take
 * BaseHttpData copy its URL and body into api and response. event is not part of the report body
 * and appears only in toString.
 */
package com.lecloud.entity.event;

import android.text.TextUtils;

import com.lecloud.base.net.BaseHttpData;
import com.lecloud.volley.VolleyError;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 调用 {@link #setEvent(int)} 保证event有值
 */
@NBSInstrumented
public class PlayError {

    /**
     * 播放/下载 失败错误发生位置 eg: 播放错误停留在onData2... 或 下载错误停留在download
     */
    private int event;

    /**
     * HTTP请求状态码: 200, 500, 601(请求失败，无网络)...
     */
    private String httpCode;

    /**
     * 错误代码
     */
    private String errorCode;

    /**
     * 错误信息: json返回的错误信息
     */
    private String errorMs;

    /**
     * 请求的接口地址
     */
    private String api;

    /**
     * http返回数据
     */
    private String response;

    public PlayError(int event){
        this.event = event;
    }

    public PlayError(BaseHttpData baseHttpData, int event, String errorMs) {
        this.event = event;
        this.errorMs = errorMs;
        this.api = baseHttpData.getUrl();
        this.response = baseHttpData.getBody();
    }
    public PlayError(int event, String errorMs){
        this.event = event;
        this.errorMs = errorMs;
    }

    /**
     * Leaves event at 0, so callers set it afterwards with setEvent, as the class note asks.
     */
    public PlayError(BaseHttpData baseHttpData) {
        this.api = baseHttpData.getUrl();
        this.response = baseHttpData.getBody();
    }

    /**
     * Works like the BaseHttpData constructor but takes the URL and body directly, and event stays
     * 0.
     */
    public PlayError(String api, String response){
        this.api = api;
        this.response = response;
    }


    public int getEvent() {
        return event;
    }

    public PlayError setEvent(int event) {
        this.event = event;
        return this;
    }

    public String getHttpCode() {
        return httpCode;
    }

    /**
     * Takes no status string directly; the value is derived from the VolleyError by
     * DispatcherEvent.getHttpStatusCode.
     */
    public PlayError setHttpCode(VolleyError error) {
        this.httpCode = DispatcherEvent.getHttpStatusCode(error);
        return this;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public PlayError setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getErrorMs() {
        return errorMs;
    }

    public PlayError setErrorMs(String errorMs) {
        this.errorMs = errorMs;
        return this;
    }

    public String getApi() {
        return api;
    }

    public PlayError setApi(String api) {
        this.api = api;
        return this;
    }

    public String getResponse() {
        return response;
    }

    public PlayError setResponse(String response) {
        this.response = response;
        return this;
    }

    /**
     * Adds a field only when TextUtils.isEmpty is false, so both null and "" are left out. For
     * example, httpCode "500" plus an api gives {"httpCode":"500","api":...} with no errorCode
     * key. An error built only from an event gives "{}".
     */
    public String getReportBody(){
        JSONObject json = new JSONObject();
        try {
            if (!TextUtils.isEmpty(httpCode)){
                json.put("httpCode",httpCode);
            }
            if (!TextUtils.isEmpty(errorCode)){
                json.put("errorCode",errorCode);
            }
            if (!TextUtils.isEmpty(errorMs)){
                json.put("errorMs", errorMs);
            }
            if (!TextUtils.isEmpty(api)){
                json.put("api", api);
            }
            if (!TextUtils.isEmpty(response)){
                json.put("response", response);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // json is always a JSONObject here, so it is serialized through
        // NBSJSONObjectInstrumentation.toString.
        return !(json instanceof JSONObject) ? json.toString() : NBSJSONObjectInstrumentation.toString((JSONObject) json);
    }


    @Override
    public String toString() {
        return "PlayError{" +
                "event=" + event +
                ", httpCode='" + httpCode + '\'' +
                ", errorCode='" + errorCode + '\'' +
                ", errorMs='" + errorMs + '\'' +
                ", api='" + api + '\'' +
                ", response='" + response + '\'' +
                '}';
    }
}
