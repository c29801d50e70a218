/*
 * Describes one HTTP request: URL, GET or POST, string parameters and the POST body format.
 * Instances come from the nested builder and are read by OKHttpUtil to choose a GET with a query
 * string, a JSON POST or a form POST. build() refuses an empty URL. The parameter map is passed by
 * reference from builder to options and from clone() to its copy, so they all share one map.
 */
package com.bokecc.sskt.net;

import androidx.annotation.IntDef;
import android.text.TextUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

public class OKHttpOptions {

    public static final int GET = 0x00000001;

    public static final int POST = 0x00000002;

    /**
     * POST_JSON is 0 and POST_FROM is 1, the same value as GET; these two belong to the post type
     * field and are compared only with getPostType().
     */
    public static final int POST_JSON = 0x00000000;

    public static final int POST_FROM = 0x00000001;

    /**
     * Source-retained annotations let lint check that ints passed to method() and postType() come
     * from these sets.
     */
    @IntDef({GET, POST})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Method{}

    @IntDef({POST_JSON, POST_FROM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface PostType{}

    //请求地址
    private String url;

    //请求方式,默认为get
    private int method = GET;

    //请求参数
    private Map<String, String> params;

    //post请求参数格式,默认为json
    private int postType = POST_JSON;

    /**
     * Private, so instances come only from build() or clone().
     */
    private OKHttpOptions(String url){
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    @Method
    public int getMethod() {
        return method;
    }

    public Map<String, String> getParams() {
        return params;
    }

    @PostType
    public int getPostType() {
        return postType;
    }

    /**
     * Copies the fields into a new instance, but the params map is the same object, so a change
     * through either getParams() shows in both.
     */
    public OKHttpOptions clone(){
        OKHttpOptions options = new OKHttpOptions(getUrl());
        options.method = getMethod();
        options.postType = getPostType();
        options.params = getParams();
        return options;
    }

    public static class OKHttpOptionsBuilder{

        private String url;
        private int method = GET;
        /**
         * Starts at 0, which equals POST_JSON, matching the outer class default.
         */
        private int postType;
        private Map<String, String> params;

        /**
         * 设置请求地址.
         *
         * @param url 接口地址.
         * @return OKHttpOptionsBuilder.
         */
        public OKHttpOptionsBuilder url(String url){
            this.url = url;
            return this;
        }

        /**
         * 设置请求方式.
         *
         * @param method 请求方式.
         * @return OKHttpOptionsBuilder.
         */
        public OKHttpOptionsBuilder method(@Method int method){
            this.method = method;
            return this;
        }

        /**
         * 设置请求参数.
         *
         * @param key 参数key
         * @param value 参数value
         * @return OKHttpOptionsBuilder.
         */
        public OKHttpOptionsBuilder param(String key, String value){
            // The map is created lazily on the first parameter, and the null test is repeated
            // inside the lock on the builder.
            if (params == null){
                synchronized (OKHttpOptionsBuilder.this){
                    if (params == null){
                        params = new HashMap<>();
                    }
                }
            }
            // A repeated key overwrites the earlier value.
            params.put(key, value);
            return OKHttpOptionsBuilder.this;
        }

        /**
         * 参数不止一个时,可以调用该方法一次性设置.
         *
         * @param params 请求参数集合
         * @return OKHttpOptionsBuilder.
         */
        public OKHttpOptionsBuilder params(Map<String, String> params){
            // With no map yet, the caller's map is adopted as is, so later param() calls write
            // into it; otherwise entries are merged, and new values win on duplicate keys.
            if (this.params == null){
                this.params = params;
            }else {
                this.params.putAll(params);
            }
            return OKHttpOptionsBuilder.this;
        }

        /**
         * 设置post请求的请求参数传递格式,如果不设置,默认为json.
         *
         * @param postType 请求参数传递格式
         * @return OKHttpOptionsBuilder.
         */
        public OKHttpOptionsBuilder postType(@PostType int postType){
            this.postType = postType;
            return OKHttpOptionsBuilder.this;
        }

        public OKHttpOptions build(){
            // isEmpty covers both null and "", so url("") also fails here.
            if (TextUtils.isEmpty(url)){
                throw new NullPointerException("请调用url()对url进行初始化");
            }
            OKHttpOptions options = new OKHttpOptions(url);
            options.method = method;
            options.postType = postType;
            options.params = params;
            return options;
        }
    }
}
