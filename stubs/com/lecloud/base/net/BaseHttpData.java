// Stand-in for the LeCloud SDK (vendor-distributed, not served): just enough for the app's calls; a request's url and body.
package com.lecloud.base.net;

public class BaseHttpData {
    private String url;
    private String body;

    public BaseHttpData() {}

    public BaseHttpData(String url, String body) {
        this.url = url;
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public String getBody() {
        return body;
    }
}
