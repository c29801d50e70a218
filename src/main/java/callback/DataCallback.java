/*
 * Every outcome carries the page number and whether the request was a refresh; only success also
 * carries the typed result.
 */
package callback;

/**
 * 暴露数据请求成功，无数据、没网的回调
 */
public interface DataCallback<T> {

    void successCallBack(T result, int page, boolean isRefresh);

    void noDataCallBack(int page, boolean isRefresh);

    void noNetCallBack(int page, boolean isRefresh);
}
