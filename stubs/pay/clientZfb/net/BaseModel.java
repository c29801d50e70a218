// Stand-in for the payment module's server reply (the in-house Alipay/WeChat pay module is not in the tree): state, message, payload.
package pay.clientZfb.net;

/**
 * A reply of the pay server: state 0 is success; stateInfo tells why otherwise; resInfo is the payload.
 */
public class BaseModel<T> {
    private int state;
    private String stateInfo;
    private T resInfo;

    public BaseModel() {
    }

    public BaseModel(int state, String stateInfo, T resInfo) {
        this.state = state;
        this.stateInfo = stateInfo;
        this.resInfo = resInfo;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getStateInfo() {
        return stateInfo;
    }

    public void setStateInfo(String stateInfo) {
        this.stateInfo = stateInfo;
    }

    public T getResInfo() {
        return resInfo;
    }

    public void setResInfo(T resInfo) {
        this.resInfo = resInfo;
    }
}
