// Stand-in for the CC (bokecc) classroom SDK (vendor-distributed, not served): just enough for the app's calls; a response body.
package com.bokecc.sskt.base.net;

public class EasyResponse {
    private final int code;
    private final String body;

    public EasyResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }

    public int code() {
        return code;
    }

    public String string() {
        return body;
    }
}
