/*
 * Holds a base url and timeouts, set through Builder, and does the blocking form POST that
 * HttpCall and HttpRequest run on their own threads. resolve joins a relative url to the base url.
 * post encodes the params, writes them, and reads the answer as UTF-8. A non-2xx status becomes a
 * StatusException that carries the status.
 */
package http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Client of the room's HTTP layer: a base url that relative request urls resolve against, and timeouts. */
public class HttpClient {

    static final long DEFAULT_TIMEOUT = 10_000L;

    private final String baseUrl;
    final long readTimeout;
    final long writeTimeout;
    final long connectTimeout;

    private HttpClient(Builder b) {
        this.baseUrl = b.baseUrl;
        this.readTimeout = b.readTimeout;
        this.writeTimeout = b.writeTimeout;
        this.connectTimeout = b.connectTimeout;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** A call for the request, named by key (the endpoint). */
    public HttpCall newCall(String key, HttpRequest request) {
        return new HttpCall(this, key, request);
    }

    String resolve(String url) {
        if (url.startsWith("http://") || url.startsWith("https://") || baseUrl == null) {
            return url;
        }
        if (baseUrl.endsWith("/") && url.startsWith("/")) {
            return baseUrl + url.substring(1);
        }
        if (!baseUrl.endsWith("/") && !url.startsWith("/")) {
            return baseUrl + "/" + url;
        }
        return baseUrl + url;
    }

    /** A non-2xx answer. */
    static final class StatusException extends IOException {
        final int status;

        StatusException(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    /** Posts params as a form to url and returns the body of a 2xx answer. */
    static String post(String url, Map<String, ?> params, Map<String, String> headers, long connectTimeout,
                       long readTimeout) throws IOException {
        // Keys and values are URL-encoded as UTF-8, null values become empty, and pairs are joined
        // in the map's iteration order. For example, a=1 and b=null give "a=1&b=".
        StringBuilder form = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, ?> e : params.entrySet()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                form.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : String.valueOf(e.getValue()), "UTF-8"));
            }
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            // The timeouts are milliseconds, narrowed to int for HttpURLConnection.
            conn.setConnectTimeout((int) connectTimeout);
            conn.setReadTimeout((int) readTimeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=utf-8");
            if (headers != null) {
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
            }
            try (OutputStream os = conn.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            int status = conn.getResponseCode();
            // The error stream may be null for some failures; read then gives "".
            InputStream in = status >= 200 && status < 300 ? conn.getInputStream() : conn.getErrorStream();
            String body = read(in);
            if (status < 200 || status >= 300) {
                // The message is the server's body, or "HTTP 503" and the like when the body is
                // empty.
                throw new StatusException(status, body.isEmpty() ? "HTTP " + status : body);
            }
            return body;
        } finally {
            // Runs on success and on every exception, so each call's connection is released.
            conn.disconnect();
        }
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        // Closes the stream even when a read fails.
        try (InputStream is = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // The loop ends when read returns -1 at end of stream.
            while ((n = is.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
    }

    public static class Builder {
        private String baseUrl;
        /**
         * Each timeout is 10 seconds unless the builder sets it.
         */
        private long readTimeout = DEFAULT_TIMEOUT;
        private long writeTimeout = DEFAULT_TIMEOUT;
        private long connectTimeout = DEFAULT_TIMEOUT;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder readTimeout(long ms) {
            this.readTimeout = ms;
            return this;
        }

        public Builder writeTimeout(long ms) {
            this.writeTimeout = ms;
            return this;
        }

        public Builder connectTimeout(long ms) {
            this.connectTimeout = ms;
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
