// Stand-in for the payment module's order entity (the in-house pay module is not in the tree).
package pay.clientZfb.paypost;

/**
 * An order made on the pay server: its id and the pay number that the pay page opens.
 */
public class OrderDetailEntity {
    private String orderId;
    private String payNum;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }
}
