/*
 * Holds one HTTP call's url, method code, body type and parameter map, which OkHttpHelper.send
 * reads to choose GET, form POST or JSON POST. The constructor is private, so instances come only
 * from Builder.build() or clone().
 */
package com.bokecc.sskt.base.common.network.OkhttpNet;

import android.text.TextUtils;

import java.util.Map;

public class HttpRequest {

    /** 请求方式，2 为 POST，其余为 GET */
    private int method = 1;

    /**
     * 请求体的类型
     * 0:json，1:form
     */
    private int bodyType = 0;

    /** 请求的参数 */
    private Map<String, Object> params;

    private String url;

    private HttpRequest(String url) {
        this.url = url;
    }

    /**
     * Copies the fields but not the map: both requests share the same params object, so changing
     * one request's parameters shows in the other.
     */
    @Override
    public HttpRequest clone() {
        HttpRequest request = new HttpRequest(this.url);
        request.method = this.method;
        request.bodyType = this.bodyType;
        request.params = this.params;
        return request;
    }

    public int getMethod() {
        return method;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public int getBodyType() {
        return bodyType;
    }

    public String getUrl() {
        return url;
    }

    public static class Builder {
        private String url;
        /**
         * Defaults to 0, not 1 as in HttpRequest, so a request built without setMethod has 0,
         * which send treats as GET because only 2 means POST.
         */
        private int method;
        /**
         * The builder has no setter for this, so build() always copies its default 0, meaning a
         * JSON body.
         */
        private int bodyType;
        private Map<String, Object> params;

        /**
         * A null or empty url throws NullPointerException before any request object is made.
         */
        public HttpRequest build() {
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("请调用url()对url进行初始化");
            }
            HttpRequest request = new HttpRequest(url);
            request.method = this.method;
            request.bodyType = this.bodyType;
            request.params = this.params;
            return request;
        }

        public Builder setMethod(int method) {
            this.method = method;
            return this;
        }

        /**
         * The first call keeps the caller's map itself; later calls putAll into that same map, so
         * the caller's first map is modified.
         */
        public Builder addParams(Map<String, Object> params) {
            if (this.params == null) {
                this.params = params;
                return this;
            }
            this.params.putAll(params);
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

    }
}
