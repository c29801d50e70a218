/*
 * Adapts RxJava's Observer to responses wrapped in OldQbankBaseModle: a status of 200 hands the
 * payload to the subclass's handleData, and any other status or stream error is turned into a code
 * and message passed to handleError. An optional ProgressView is shown at construction and
 * dismissed on onNext, onComplete and onError. Codes 1001, 1002 and 1003 make handleError call the
 * view's onNetworkFailure.
 */
package app.http2;

import com.evdanix.qbank.bean.OldQbankBaseModle;
import com.google.gson.Gson;
import com.tencent.mars.xlog.Log;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.IOException;
import java.net.SocketTimeoutException;

import retrofit2.HttpException;

public abstract class ApiResponseObserver<T> implements Observer<OldQbankBaseModle<T>> {

    /**
     * Fallback error state, reported as is when onError gets neither an HttpException nor a
     * timeout; an earlier error on the same observer may already have changed it.
     */
    private int errorCode = 1002;
    private String errorMessage = "未知的错误！";
    private static Gson gson = new Gson();
    private ProgressView view;

    public ApiResponseObserver() {
    }


    /**
     * Shows the dialog at once, so v must not be null and must be ready to display when the
     * observer is created.
     */
    public ApiResponseObserver(ProgressView v) {
        view = v;
        view.showProgressDialog();
    }

    private void onHttpFailure(int errorCode, String message, String ssoUrl) {
        Log.e("QBankLog", "HttpFailure: Code:" + errorCode + "--Message:" + message);
        handleError(errorCode, message, ssoUrl);
    }


    /**
     * Starts from the HTTP code and message, then prefers the status and exception parsed from the
     * error body; an empty body parses to null under Gson and gives 1002.
     */
    private void onOtherFailure(HttpException e) {
        errorCode = e.code();
        errorMessage = e.getMessage();
        String errorBodyString = "";
        try {
            errorBodyString = e.response().errorBody().string();

        } catch (IOException readError) {
            readError.printStackTrace();
        }
        try {
            OldQbankBaseModle oldQbankBaseModle = gson.fromJson(errorBodyString, OldQbankBaseModle.class);
            if (oldQbankBaseModle != null) {
                errorCode = oldQbankBaseModle.getStatus();
                errorMessage = oldQbankBaseModle.getException();
            } else {
                errorCode = 1002;
                errorMessage = "HttpObserver:请求失败";
            }
        } catch (Exception parseError) {
            errorCode = 1002;
            errorMessage = "HttpObserver:Json信息异常";
            parseError.printStackTrace();
        }

    }

    public void handleError(int errorcode, String message, String ssoUrl) {
        switch (errorcode) {
            case 1002:
            case 1001:
            case 1003:
                if (view != null)
                    view.onNetworkFailure();
                break;
            default:
                break;
        }
    }

    public abstract void handleData(T data);


    @Override
    public final void onNext(OldQbankBaseModle<T> data) {
        if (view != null) {
            view.dismissProgressDialog();
        }
        if (data != null && (data.getStatus() == 200)) {
            handleData(data.getData());
        } else {

            onHttpFailure(data.getStatus(), data.getException(), data.getSso_url());
        }
    }

    @Override
    public final void onComplete() {
        if (view != null) {
            view.dismissProgressDialog();
        }
    }

    @Override
    public final void onError(Throwable e) {
        Log.e("QBankLog", "Error: " + e.getMessage());
        if (view != null) {
            view.dismissProgressDialog();
        }
        // A timeout becomes 1002, which reaches onNetworkFailure through handleError.
        if (e instanceof HttpException) {
            onOtherFailure((HttpException) e);

        } else if (e instanceof SocketTimeoutException) {
            errorCode = 1002;
            errorMessage = "服务器响应超时";
        }
        onHttpFailure(errorCode, errorMessage, "");
    }


    @Override
    public final void onSubscribe(Disposable d) {
    }

}
