package liveapi;

/**
 * Answer of a paged live-list request: the data and whether more pages follow, an error message id,
 * an empty result, and the end of the request.
 */
public interface ResponseListener<T> {

    void onSuccess(T data, boolean hasNext);

    void onError(int msgId);

    void onEmpty();

    void onComplete();
}
