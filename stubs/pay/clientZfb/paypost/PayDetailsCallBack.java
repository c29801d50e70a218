// Stand-in for the payment module's order-details callback (the in-house pay module is not in the tree).
package pay.clientZfb.paypost;

import pay.clientZfb.net.BaseModel;

/**
 * Hears the answer to an order-details request: pay by Alipay (success/failure), pay by WeChat, or an error.
 */
public interface PayDetailsCallBack {
    void successCallZfbPay(PayListEntity body);

    void faileCallZfbPay(PayListEntity body);

    void callwxPay(String wxparams);

    void postException(BaseModel baseModel);

    void postErro(Throwable t);
}
