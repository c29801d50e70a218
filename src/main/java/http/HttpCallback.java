package http;

/** Outcome of an {@link HttpCall}, on the main thread: the body, or a code (HTTP status, -1 no answer) and message. */
public interface HttpCallback {
    void onSuccess(String body);

    void onFailure(int code, String message);
}
