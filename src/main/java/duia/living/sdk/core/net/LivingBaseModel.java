package duia.living.sdk.core.net;

import java.io.Serializable;

/** Reply of the red packet server: state 0 is success, stateInfo the message, resInfo the payload. */
public class LivingBaseModel<T> implements Serializable {

    private int state;
    private String stateInfo;
    private T resInfo;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
    public String getStateInfo() { return stateInfo; }
    public void setStateInfo(String stateInfo) { this.stateInfo = stateInfo; }
    public T getResInfo() { return resInfo; }
    public void setResInfo(T resInfo) { this.resInfo = resInfo; }

    @Override
    public String toString() {
        return "LivingBaseModel{state=" + state + ", stateInfo='" + stateInfo + "', resInfo=" + resInfo + '}';
    }
}
