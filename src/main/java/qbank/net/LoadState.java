package qbank.net;

/**
 * Where a question-bank request stands: status 2 started, 1 succeeded (data holds the reply's payload),
 * 0 failed (error holds the cause, or null when the server answered with a failure state).
 */
public class LoadState<T> {
    private final int status;
    private final T data;
    private final Throwable error;
    private final int code;

    public LoadState(int status, T data, Throwable error) {
        this(status, data, error, 0);
    }

    /** code: the server's state code of a failed reply (0 when the request itself failed) */
    public LoadState(int status, T data, Throwable error, int code) {
        this.status = status;
        this.data = data;
        this.error = error;
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }
}
