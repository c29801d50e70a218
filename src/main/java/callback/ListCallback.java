package callback;

import liveapi.ResponseListener;

/**
 * Answer of a list request for a screen: the list and whether more pages follow, an error message
 * id, an empty result, and the end of the request (onFinish, which the request's onComplete calls).
 */
public interface ListCallback<T> extends ResponseListener<T> {

    void onFinish();

    @Override
    default void onComplete() {
        onFinish();
    }
}
