/*
 * Describes one HTTP call as a URL, a cache mode, a retry count and a parameter map, and instances
 * come only from the nested Builder or from copy(). Both paths create the instance through the
 * private constructor and then copy the remaining fields over.
 */
package com.bokecc.ccdocview.http;

import android.text.TextUtils;

import java.util.Map;

public class HttpRequest {
    private String url;
    private int cacheMode = 1;
    private int retryCount = 0;
    private Map<String, Object> params;

    /**
     * Delegates to copy() instead of Object.clone, so it works without Cloneable and never throws.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }

    public HttpRequest copy() {
        HttpRequest mRequest = new HttpRequest(this.url);
        mRequest.cacheMode = this.cacheMode;
        mRequest.retryCount = this.retryCount;
        // The params map is shared by reference, so a change made through one request shows in its
        // copy.
        mRequest.params = this.params;
        return mRequest;
    }

    private HttpRequest(String url) {
        this.url = url;
    }

    public static class Builder {

        private String url;
        private int cacheMode;
        private int retryCount;
        private Map<String, Object> params;

        /**
         * The first call keeps the caller's map itself, and later calls putAll into that same map,
         * so the caller's first map is modified.
         */
        public Builder addParams(Map<String, Object> params) {
            if (this.params == null) {
                this.params = params;
            } else {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder setCacheMode(int cacheMode) {
            this.cacheMode = cacheMode;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * cacheMode comes from the builder, so it is 0 unless setCacheMode was called, not the
         * field's initial 1. TextUtils.isEmpty is true for both null and "", so either one throws.
         */
        public HttpRequest build() {
            if (TextUtils.isEmpty(url)) {
                throw new NullPointerException("请调用url()对url进行初始化");
            }
            HttpRequest mRequest = new HttpRequest(url);
            mRequest.cacheMode = cacheMode;
            mRequest.retryCount = retryCount;
            mRequest.params = params;
            return mRequest;
        }
    }

}
