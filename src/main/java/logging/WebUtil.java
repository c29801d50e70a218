/*
 * The four print methods share one path: build a head with requestHead or responseHead, add a body
 * part only at the BODY level, then pass the text to log. Request bodies are read here. A JSON
 * body is written into a buffer and indented; a file body is shown only as its byte count.
 * Response headers and bodies come in as strings the caller has already read, together with the
 * URL path segments and the elapsed milliseconds. The class keeps no state, so its methods can be
 * called in any order.
 */
package logging;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;
import okio.Buffer;

/**
 * Writes LoggingInterceptor's lines: to the builder's sink when it has one, else to the platform
 * log, with the builder's priority and request/response tags. The level decides how much: BASIC the
 * request line and the status, HEADERS also the headers, BODY also text bodies.
 */
final class WebUtil {
    /**
     * Spaces per nesting level in the indented JSON passed to toString.
     */
    private static final int JSON_INDENT = 2;

    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private WebUtil() {
    }

    /**
     * At the BODY level the whole request body is read through bodyToString and indented by
     * getJsonString. A null body leaves just the head.
     */
    static void printJsonRequest(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder text = requestHead(builder, request);
        if (builder.getLevel() == LogLevel.BODY && request.body() != null) {
            text.append('\n').append(getJsonString(bodyToString(request.body())));
        }
        log(builder, true, text.toString());
    }

    /**
     * Only the size is shown. It is -1 when OkHttp reports an unknown length or when contentLength
     * throws.
     */
    static void printFileRequest(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder text = requestHead(builder, request);
        if (builder.getLevel() == LogLevel.BODY && request.body() != null) {
            text.append("\n(binary body, ").append(contentLength(request.body())).append(" bytes)");
        }
        log(builder, true, text.toString());
    }

    /** A JSON object or array indented for reading; any other text as it is. */
    static String getJsonString(String body) {
        // An empty string means a caller appends nothing visible after the newline.
        if (body == null) {
            return "";
        }
        // The trimmed copy is used only to detect and parse JSON. For example, "  {\"a\":1}"
        // becomes "{\n  \"a\": 1\n}", while text that is not JSON is returned untrimmed.
        String trimmed = body.trim();
        try {
            if (trimmed.startsWith("{")) {
                return new JSONObject(trimmed).toString(JSON_INDENT);
            }
            if (trimmed.startsWith("[")) {
                return new JSONArray(trimmed).toString(JSON_INDENT);
            }
        } catch (Exception e) {
            // not JSON after all: shown as it came
        }
        // Reached for text that starts with neither brace, or when the parser throws.
        return body;
    }

    static void printJsonResponse(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful, int code,
                                  String headers, String body, List<String> segments) {
        StringBuilder text = responseHead(builder, chainMs, isSuccessful, code, headers, segments);
        if (builder.getLevel() == LogLevel.BODY) {
            text.append('\n').append(body);
        }
        log(builder, false, text.toString());
    }

    static void printFileResponse(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful, int code,
                                  String headers, List<String> segments) {
        StringBuilder text = responseHead(builder, chainMs, isSuccessful, code, headers, segments);
        if (builder.getLevel() == LogLevel.BODY) {
            text.append("\n(binary body omitted)");
        }
        log(builder, false, text.toString());
    }

    /**
     * Starts with a request line such as "--> GET <url>". Headers.toString puts one "name: value"
     * per line, and trim drops the trailing newline.
     */
    private static StringBuilder requestHead(LoggingInterceptor.Builder builder, Request request) {
        StringBuilder text = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (builder.getLevel() == LogLevel.HEADERS || builder.getLevel() == LogLevel.BODY) {
            text.append('\n').append(request.headers().toString().trim());
        }
        return text;
    }

    private static StringBuilder responseHead(LoggingInterceptor.Builder builder, long chainMs, boolean isSuccessful,
                                              int code, String headers, List<String> segments) {
        // For example, code 200, success, segments [api, user] and 35 ms give "<-- 200 OK
        // /api/user (35 ms)". Null segments give "<-- 404 FAILED / (12 ms)".
        StringBuilder text = new StringBuilder("<-- ").append(code).append(isSuccessful ? " OK " : " FAILED ")
                .append('/').append(segments == null ? "" : String.join("/", segments))
                .append(" (").append(chainMs).append(" ms)");
        if (builder.getLevel() == LogLevel.HEADERS || builder.getLevel() == LogLevel.BODY) {
            text.append('\n').append(headers == null ? "" : headers.trim());
        }
        return text;
    }

    /**
     * The body is written into an okio Buffer and decoded as UTF-8. An IOException becomes a
     * placeholder line, so logging still goes on.
     */
    private static String bodyToString(RequestBody body) {
        try {
            Buffer buffer = new Buffer();
            body.writeTo(buffer);
            return buffer.readUtf8();
        } catch (IOException e) {
            return "(body not readable: " + e.getMessage() + ")";
        }
    }

    private static long contentLength(RequestBody body) {
        try {
            return body.contentLength();
        } catch (IOException e) {
            return -1;
        }
    }

    /**
     * The sink is looked up on each call, so a logger set on the builder later takes effect. The
     * tag differs for requests and responses.
     */
    private static void log(LoggingInterceptor.Builder builder, boolean isRequest, String message) {
        LogSink sink = builder.getLogger();
        if (sink != null) {
            sink.log(builder.getPriority(), builder.getTag(isRequest), message);
        } else {
            Log.println(builder.getPriority(), builder.getTag(isRequest), message);
        }
    }
}
