package http;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import handler.ResponseHandler;

/**
 * One request of the room's HTTP layer. Subclasses (app.api.ApiRequest, net.JsonRequest) send
 * themselves with {@link #sendRequest}: the common parameters of {@link #buildParams()} and the
 * given ones are posted as a form, the body goes through {@link #parseResponse(String)} and the
 * result through {@link #dispatchResult(Object)}, on the main thread. A request that is only a
 * description (url + params, for {@link HttpClient#newCall}) comes from {@link Builder}.
 */
public class HttpRequest {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** The handler of the request being sent (set by sendRequest). */
    protected ResponseHandler responseHandler;

    private String url;
    private Map<String, Object> params = new HashMap<>();

    public HttpRequest() {
    }

    public String getUrl() {
        return url;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    /** Headers sent with the request; none by default. */
    protected Map<String, String> getHeaders() {
        return new HashMap<>();
    }

    /** Parameters every request of this kind carries, before the request's own ones. */
    protected Map<String, String> buildParams() {
        return new HashMap<>();
    }

    /** Turns the response body into the result; the body itself by default. */
    protected Object parseResponse(String body) throws Exception {
        return body;
    }

    /** Hands the parsed result on; to the handler's success by default. */
    protected void dispatchResult(Object result) {
        if (responseHandler != null) {
            responseHandler.deliverSuccess(result);
        }
    }

    /**
     * Posts the parameters to url on a background thread. A transport or parse failure reaches the
     * handler's deliverFailure (code -1) unless its handleError takes it over.
     */
    protected void sendRequest(String url, Map<String, ?> params, ResponseHandler handler) {
        this.url = url;
        this.responseHandler = handler;
        final Map<String, Object> form = new HashMap<>(buildParams());
        if (params != null) {
            form.putAll(params);
        }
        this.params = form;
        final Map<String, String> headers = getHeaders();
        new Thread(() -> {
            Object result;
            try {
                String body = HttpClient.post(url, form, headers, HttpClient.DEFAULT_TIMEOUT, HttpClient.DEFAULT_TIMEOUT);
                result = parseResponse(body);
            } catch (Exception e) {
                String message = e.getMessage() == null ? e.toString() : e.getMessage();
                MAIN.post(() -> fail(message));
                return;
            }
            final Object parsed = result;
            MAIN.post(() -> dispatchResult(parsed));
        }, "http-request").start();
    }

    private void fail(String message) {
        if (responseHandler == null || responseHandler.handleError(-1, message, null)) {
            return;
        }
        responseHandler.deliverFailure(-1, message);
    }

    /** Builds a request description: a url (relative to the client's base url or absolute) and its parameters. */
    public static class Builder {
        private String url;
        private final Map<String, Object> params = new HashMap<>();

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder params(Map<String, Object> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public HttpRequest build() {
            if (url == null || url.isEmpty()) {
                throw new IllegalArgumentException("url is empty");
            }
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.params = new HashMap<>(params);
            return request;
        }
    }
}
