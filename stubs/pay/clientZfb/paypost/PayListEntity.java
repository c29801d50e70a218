// Stand-in for the payment module's order details (the in-house pay module is not in the tree): what the pay screens read.
package pay.clientZfb.paypost;

/**
 * Details of an order to pay: its pay number (sent to get the Alipay signature), the goods' name and the price.
 */
public class PayListEntity {
    private String payNum;
    private String programName;
    private String price;

    public String getPayNum() {
        return payNum;
    }

    public void setPayNum(String payNum) {
        this.payNum = payNum;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }
}
