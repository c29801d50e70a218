// Stand-in for the payment module's order reply (the in-house Alipay/WeChat pay module is not in the tree).
package pay.clientZfb.net;

/**
 * The pay server's reply to an order request: a BaseModel whose payload is the order.
 */
public class PayOrderModel<T> extends BaseModel<T> {
    public PayOrderModel() {
    }

    public PayOrderModel(int state, String stateInfo, T resInfo) {
        super(state, stateInfo, resInfo);
    }
}
