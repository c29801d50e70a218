package callback;

/** Told when a piece of background work has finished, with its result (may be null). */
public interface Callback {
    void onSuccess(Object result);
}
