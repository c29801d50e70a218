// Stand-in for xUtils 2 (com.lidroid.xutils, not served on Maven Central): the result of an HttpUtils
// request (for a download, the file written).
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {
    public final T result;
    public final int statusCode;
    public final long contentLength;
    public final String contentType;

    public ResponseInfo(T result, int statusCode, long contentLength, String contentType) {
        this.result = result;
        this.statusCode = statusCode;
        this.contentLength = contentLength;
        this.contentType = contentType;
    }
}
