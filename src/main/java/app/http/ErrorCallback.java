/*
 * Retrofit callback base class that reports and logs failures, then sends each outcome to one of
 * two abstract handlers without showing anything to the user. onFailure drops errors whose message
 * mentions cancellation or a closed socket, and passes all other errors to handleError with a null
 * body. onResponse sends a null response, a null body, or a body whose state differs from
 * ResponseCode.STATE_SUCCESS to handleError. Only a body that passes all three checks reaches
 * handleSuccess.
 */
package app.http;

import android.text.TextUtils;

import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.duiba.base_core.http.ResponseCode;
import com.tencent.mars.xlog.Log;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.log.ThrowableUtils;

/**
 * <p>
 * 请求后回调结果，不显示错误提示
 */
public abstract class ErrorCallback<T> implements Callback<T>{

    /**
     * 处理成功请求的实体
     *
     * @param responseBody
     */
    public abstract void handleSuccess(T responseBody);

    /**
     * 出现错误时
     *
     * @param throwable    异常信息
     * @param responseBody
     */
    public abstract void handleError(Throwable throwable, T responseBody);

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        // Reporting and logging run before the message filter below, so cancelled and
        // socket-closed calls are still reported even though no handler runs for them.
        MobclickAgent.reportError(AppContextHolder.getContext().getApplicationContext(),throwable);
        Log.e("OkhttpException:", ThrowableUtils.getStackTrace(throwable).toString());
        if (throwable != null) {
            String errorMsg = throwable.getMessage();
            if (!TextUtils.isEmpty(errorMsg)) {
                // The cancel test is case-insensitive, so "Canceled" and "cancelled" both match;
                // the "Socket closed" test is case-sensitive.
                if (errorMsg.toLowerCase().contains("cancel")) {
                    return;
                }
                if (errorMsg.contains("Socket closed")) {
                    return;
                }
            }
        }
        handleError(throwable, null);
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            handleError(new Throwable("response is null"), null);
            return;
        }
        if (response.body() == null) {
            handleError(new Throwable("body is null"), null);
            return;
        }
        // T must be a BaseModleNoinfo subtype for this cast to succeed; the failing body is passed
        // on so the handler can read its state.
        if (((BaseModleNoinfo) response.body()).getState() != ResponseCode.STATE_SUCCESS) {
            handleError(new Throwable("stateCode is not 0"), response.body());
            return;
        }
        handleSuccess(response.body());
    }
}
