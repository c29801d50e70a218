package duia.living.sdk.core.net;

/**
 * Reply of the live SDK's servers: the app's reply form (state 0 is success, stateInfo the
 * message, resInfo the payload).
 */
public class BaseModel<T> extends com.evdanix.tool_core.net.BaseModel<T> {

    public BaseModel() {
    }

    public BaseModel(int state, String stateInfo, T resInfo) {
        super(state, stateInfo, resInfo);
    }
}
