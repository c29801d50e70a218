/*
 * Wraps one request of an HttpClient so that it can be sent once and cancelled. enqueue marks the
 * call executed, then a new thread resolves the request url against the client's base url and
 * posts the params as a form with the client's connect and read timeouts. The body or the error
 * reaches the callback through a main-thread handler. cancel only sets a flag, checked before and
 * after the hop to the main thread, so a call cancelled mid-flight still sends its request but
 * reports nothing.
 */
package http;

import android.os.Handler;
import android.os.Looper;

/** One call of an {@link HttpClient}: sent by {@link #enqueue}; a cancelled call reports nothing. */
public class HttpCall {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final HttpClient client;
    private final String key;
    private final HttpRequest request;
    private volatile boolean canceled;
    private volatile boolean executed;

    HttpCall(HttpClient client, String key, HttpRequest request) {
        this.client = client;
        this.key = key;
        this.request = request;
    }

    public String getKey() {
        return key;
    }

    public HttpRequest getRequest() {
        return request;
    }

    public boolean isCanceled() {
        return canceled;
    }

    public boolean isExecuted() {
        return executed;
    }

    public void cancel() {
        canceled = true;
    }

    /** Posts the request on a background thread; the callback (may be null) hears the outcome on the main thread. */
    public void enqueue(final HttpCallback callback) {
        if (executed) {
            throw new IllegalStateException("already executed: " + key);
        }
        executed = true;
        new Thread(() -> {
            String body = null;
            // Stays -1 when no HTTP status came back (timeout, unreachable host, bad url), which
            // HttpCallback reads as no answer.
            int code = -1;
            String message = null;
            try {
                body = HttpClient.post(client.resolve(request.getUrl()), request.getParams(), null,
                        client.connectTimeout, client.readTimeout);
            } catch (HttpClient.StatusException e) {
                code = e.status;
                message = e.getMessage();
            } catch (Exception e) {
                message = e.getMessage() == null ? e.toString() : e.getMessage();
            }
            if (canceled || callback == null) {
                return;
            }
            // A null body always means failure, because post returns a body only for a 2xx answer.
            final String ok = body;
            final int c = code;
            final String m = message;
            MAIN.post(() -> {
                if (canceled) {
                    return;
                }
                if (ok != null) {
                    callback.onSuccess(ok);
                } else {
                    callback.onFailure(c, m);
                }
            });
        }, "http-call").start();
    }
}
