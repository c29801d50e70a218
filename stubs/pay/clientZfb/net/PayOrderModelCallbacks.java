// Stand-in for the payment module's order-request callbacks (the in-house pay module is not in the tree).
package pay.clientZfb.net;

import io.reactivex.disposables.Disposable;

/**
 * Hears an order request: the order made, a failed request, or a server reply that is no success.
 */
public interface PayOrderModelCallbacks<T> {
    void onSuccess(T t);

    void onError(Throwable error);

    void onException(PayOrderModel<?> model);

    void onSubscribe(Disposable disposable);
}
