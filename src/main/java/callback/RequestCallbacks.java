package callback;

/**
 * Outcome of a list/data request: the data (with the request type and whether no more follows),
 * no network, or an empty answer.
 */
public interface RequestCallbacks {
    void successCallBack(Object data, int type, boolean noMore);

    void noNetCallBack(int type, boolean refresh);

    void noDataCallBack(int type, boolean refresh);
}
