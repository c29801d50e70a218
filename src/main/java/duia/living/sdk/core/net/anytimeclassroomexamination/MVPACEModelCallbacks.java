package duia.living.sdk.core.net.anytimeclassroomexamination;

/** Outcome of a question bank request: the payload, an answer with an error status, or a failed call. */
public interface MVPACEModelCallbacks<T> {
    void onSuccess(T t);

    void onException(BaseACEModel model);

    void onError(Throwable e);
}
