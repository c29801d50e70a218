/*
 * An OkHttp interceptor that merges configured headers into every request. When enabled and the
 * level is not NONE, it logs the request, the timing and the response through WebUtil. Bodies with
 * a json, xml, plain or html subtype are printed in full; other bodies go to the file printers. A
 * text response body is read into a string and replaced with a fresh body, because OkHttp bodies
 * can be consumed only once. All configuration comes from the nested Builder, which the
 * interceptor stores as its level field.
 */
package logging;

import android.text.TextUtils;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LoggingInterceptor implements Interceptor {

    private boolean enabled;
    /**
     * Keeps the Builder itself, so headers and level are read from it on each request. The enabled
     * flag, by contrast, is copied once at construction.
     */
    private Builder level;

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();

        // Configured headers are set first, then each original header name is added back with the
        // single value Headers.get returns. If both sides define X-A, both values are sent.
        if (level.getHeaders().size() > 0) {
            Headers headers = request.headers();
            Set<String> names = headers.names();
            Iterator<String> iterator = names.iterator();

            Request.Builder newBuilder = request.newBuilder();
            newBuilder.headers(level.getHeaders());

            while (iterator.hasNext()) {
                String name = iterator.next();
                newBuilder.addHeader(name, headers.get(name));
            }
            request = newBuilder.build();
        }

        // 通过设置的Enabled来读取日志状态
        if (enabled && level.getLevel() != LogLevel.NONE) {

            // A bodiless request such as a GET has no content type and so goes through the file
            // printer.
            MediaType requestContentType = request.body()==null? null : request.body().contentType();
            String requestSubtype = requestContentType != null ? requestContentType.subtype() : null;

            if (requestSubtype != null && (requestSubtype.contains("json") || requestSubtype.contains("xml") || requestSubtype.contains("plain") || requestSubtype.contains("html"))) {
                WebUtil.printJsonRequest(level, request);
            } else {
                WebUtil.printFileRequest(level, request);
            }

            // The measured time covers only chain.proceed, not the logging around it.
            long t1 = System.nanoTime();
            Response response = chain.proceed(request);
            List<String> segments = request.url().encodedPathSegments();
            long chainMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - t1);

            String headers = response.headers().toString();
            int code = response.code();
            boolean isSuccessful = response.isSuccessful();

            ResponseBody responseBody = response.body();

            MediaType contentType = responseBody.contentType();

            String subtype = contentType != null ? contentType.subtype() : null;

            if (subtype != null && (subtype.contains("json") || subtype.contains("xml") || subtype.contains("plain") || subtype.contains("html"))) {

                // string() reads the whole body and closes it. The new body is rebuilt from the
                // same content type and string so later readers still get the data.
                String bodyString = responseBody.string();
                String responseData = WebUtil.getJsonString(bodyString);
                WebUtil.printJsonResponse(level, chainMs, isSuccessful, code, headers, responseData, segments);

                ResponseBody body = ResponseBody.create(contentType, bodyString);
                return response.newBuilder().body(body).build();
            } else {
                WebUtil.printFileResponse(level, chainMs, isSuccessful, code, headers, segments);
            }

            // A non-text response is returned with its body unread.
            return response;
        }

        // With logging off, the request still carries the merged headers.
        return chain.proceed(request);
    }

    /**
     * Configuration holder: priority defaults to 4, level to BASIC, and headers to empty. Only
     * enabled has a setter here, so the tags and the logger stay unset unless assigned elsewhere.
     */
    public static class Builder {

        private int priority = 4;
        private String requestTag;
        private String responseTag;
        private boolean enabled;
        private LogLevel level = LogLevel.BASIC;
        private LogSink logger;
        private Headers.Builder headers = new Headers.Builder();

        public LoggingInterceptor build() {
            return new LoggingInterceptor(this);
        }

        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        /**
         * Builds a new Headers on each call, so intercept builds them twice per request when any
         * are configured.
         */
        Headers getHeaders() {
            return headers.build();
        }

        LogLevel getLevel() {
            return level;
        }

        LogSink getLogger() {
            return logger;
        }

        /**
         * An empty or null tag falls back to the shared default tag.
         */
        String getTag(boolean isRequest) {
            if (isRequest) {
                return TextUtils.isEmpty(requestTag) ? defaultTag : requestTag;
            } else {
                return TextUtils.isEmpty(responseTag) ? defaultTag : responseTag;
            }

        }

        int getPriority() {
            return priority;
        }

        private static String defaultTag = "LoggingI";
    }

    /**
     * Private, so instances come only from Builder.build().
     */
    private LoggingInterceptor(Builder builder) {

        this.level = builder;
        // 传递日志状态进行赋值
        this.enabled = builder.enabled;
    }

}
