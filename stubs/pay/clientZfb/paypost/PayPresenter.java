// Stand-in for the payment module's pay client (the in-house Alipay/WeChat pay module is not in the tree): no payment
// can be made here: order details answer with an error, no Alipay signature or WeChat pay package is ever given.
package pay.clientZfb.paypost;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import pay.webview.IPayWebView;

/**
 * The pay screens' client of the pay server. There is no pay service: every order-details request reports
 * an error (postErro), so the screens stay unpaid; signature and WeChat requests are dropped; shares of a
 * purchase are only logged.
 */
public class PayPresenter {
    private static final String TAG = "PayPresenter";

    private final Context context;
    private final IPayWebView view;

    public PayPresenter(Context context) {
        this(context, null);
    }

    public PayPresenter(Activity activity, IPayWebView view) {
        this((Context) activity, view);
    }

    private PayPresenter(Context context, IPayWebView view) {
        this.context = context;
        this.view = view;
    }

    private static Throwable unavailable(String orderId) {
        return new IllegalStateException("payment service not available (order " + orderId + ")");
    }

    public void findPayDetails(String orderId, String voucherNo, boolean isBookPay, PayDetailsCallBack callBack) {
        if (callBack != null) {
            callBack.postErro(unavailable(orderId));
        }
    }

    public void findBookPayDetails(String orderId, PayDetailsCallBack callBack) {
        findPayDetails(orderId, null, true, callBack);
    }

    /** A book (VIP) order for the given time span: no pay service, so the request fails. */
    public void createBookOrder(int time, pay.clientZfb.net.PayOrderModelCallbacks<OrderDetailEntity> callbacks) {
        if (callbacks != null) {
            callbacks.onError(unavailable("book " + time));
        }
    }

    public void getZFBPayInfo(String payNum, ZfbSignInfoCallBack callBack) {
        Log.w(TAG, "no Alipay signature for " + payNum + ": payment service not available");
    }

    public void getZFBHbPayInfo(String payNum, String hbFqNum, ZfbSignInfoCallBack callBack) {
        Log.w(TAG, "no Alipay instalment signature for " + payNum + ": payment service not available");
    }

    public void wxWapPayPackage(String wxparams, boolean isBookPay) {
        Log.w(TAG, "no WeChat pay: payment service not available");
    }

    public void wxBookWapPayPackage(String orderId) {
        Log.w(TAG, "no WeChat pay for book order " + orderId + ": payment service not available");
    }

    public void sharePurchase(int type, String title, String des, String img, String shareComId) {
        Log.i(TAG, "share of purchase " + shareComId + " (" + title + ") not available");
    }

    public void shareCommodityInfo(String json) {
        Log.i(TAG, "share of goods not available: " + json);
    }
}
