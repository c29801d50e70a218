/*
 * Carries a request's payload and state code; HttpObserver keeps one instance, updating and
 * republishing it. The constructor's message argument and the onProgress and onMessage hooks store
 * nothing here.
 */
package app.network2;

/**
 * 网络请求返回
 * 主要包括网络成功、失败等
 */
public class RequestState<T> {
    private T data;
    private int state;//0 失败 1:表示成功 2:加载中

    public RequestState(int state, String message) {
        this.state = state;
    }

    public void onProgress(int progress){

    }

    public void onMessage(String message){

    }
    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
