/*
 * Turns a resource path into a full image URL by prefixing a base chosen from the app's
 * environment code, unless the path already starts with http.
 */
package com.evdanix.puwmanager;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.account.AppInfoUtils;

/**
 * 图片静态资源
 */

@NBSInstrumented
public class ResourceUrls {
    public static String toFullUrl(String url) {
        if (url.startsWith("http")) {
            return url;
        } else {
            return getBaseUrl() + url;
        }
    }


    /**
     * An unmatched environment code leaves baseUrl null, and toFullUrl then prepends the text
     * "null".
     */
    private static String getBaseUrl() {
        String baseUrl = null;
        int environment = AppInfoUtils.getEnvironment2();
        if (environment == 258546) {
            baseUrl = "http://images.example/";//生产
        } else if (environment == 127474) {
            baseUrl = "http://images.test.example/";//测试
        } else if (environment == 193010) {
            baseUrl = "http://images.rd.example/";//研发
        }

        return baseUrl;
    }

}
