/*
 * Turns an RxJava stream of BaseModle responses into RequestState updates delivered through the
 * abstract publish method. A single RequestState is created and published as loading in the
 * constructor, then mutated and republished: onNext sets success with resInfo when state is 0 and
 * failure otherwise, and onError maps HTTP errors and timeouts to a code and message first.
 */
package app.network2;

import com.evdanix.onlineconfig.retrofit.BaseModle;
import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

/**
 * 封装了Observer
 **/
@NBSInstrumented
public abstract class HttpObserver<T> implements Observer<BaseModle<T>> {

     RequestState<T> state;

    /**
     * publish runs here before any subclass constructor body, so subclass fields still hold their
     * default values at this first call.
     */
    public HttpObserver() {
        super();
        // 2: 加载中
        state = new RequestState<>(2, "LOADING");
        state.setData(null);
        publish(state);
    }

    /**
     * 错误响应
     */
    private int errorCode = 10000;

    /**
     * 网络错误信息
     */
    private String message = "未知的错误！";

    @Override
    public final void onNext(BaseModle<T> modle) {
        if (modle == null || modle.getState() != 0) {
            notifyState(modle.getState(), modle.getStateInfo(), modle.getStateInfo(), null);
        } else {
            // 1: 成功
            state.setState(1);
            state.onMessage("SUCCESS");
            state.setData(modle.getResInfo());
            publish(state);
        }
    }

    @Override
    public final void onError(Throwable e) {
        // Other errors keep whatever code and message the fields already hold, initially 10000 and
        // the generic text.
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            // 响应码
            errorCode = httpException.code();
            // 错误信息
            message = httpException.getMessage();
            parseErrorBody(httpException);
        } else if (e instanceof SocketTimeoutException) {
            // 接口超时
            message = "服务器响应超时";
        }
        notifyState(errorCode, message, "", null);
    }

    /**
     * 统一解析catch返回的错误的response body
     */
    private void parseErrorBody(HttpException httpException) {
        String responseBody = "";
        try {
            responseBody = httpException.response().errorBody().string();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            BaseModle baseModle = new Gson().fromJson(responseBody, BaseModle.class);
            if (baseModle != null) {
                errorCode = baseModle.getState();
                message = baseModle.getStateInfo();
            } else {
                errorCode = 500;
                message = "HttpObserver:请求失败";
            }
        } catch (Exception e) {
            errorCode = 500;
            message = "HttpObserver:Json信息异常";
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    public abstract void publish(RequestState<T> state);

    private void notifyState(int code, String message, String showMessage, T data) {
        state.setData(data);
        // 0: 失败
        state.setState(0);
        // onError passes an empty showMessage, so a timeout publishes the text 服务器响应超时---.
        state.onMessage(message + "---" + showMessage);
        state.onProgress(code);
        publish(state);
    }
}
