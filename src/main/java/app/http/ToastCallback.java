/*
 * Retrofit callback base class that shows a short toast for each kind of failure before it calls
 * handleError. It calls handleSuccess only for a body whose state equals
 * ResponseCode.STATE_SUCCESS. Failures are reported and logged first, and cancelled calls and
 * closed sockets then stop without a toast or a handler. Every toast is wrapped in try/catch, so a
 * toast that cannot be shown is only logged and the handler still runs.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.evdanix.cet.R;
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
 * 请求后显示错误信息
 */
public abstract class ToastCallback<T> implements Callback<T> {

    /**
     * Used for the analytics error report, for loading strings and as the context of every toast.
     */
    private Context mContext;

    public ToastCallback(Context context) {
        mContext = context;
    }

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
        StringBuffer sb = ThrowableUtils.getStackTrace(throwable);
        MobclickAgent.reportError(mContext,throwable);
        Log.e("OkhttpException:", sb.toString());
        if (throwable != null) {
            String errorMsg = throwable.getMessage();
            if (!TextUtils.isEmpty(errorMsg)) {
                if (errorMsg.toLowerCase().contains("cancel")) {
                    return;
                }
                if (errorMsg.contains("Socket closed")) {
                    return;
                }
            }
        }
        try {
            // Every failure that gets past the filter above is shown with the no-network message,
            // whatever its actual cause.
            Toast.makeText(mContext, mContext.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("toastException", android.util.Log.getStackTraceString(e));
        }
        handleError(throwable, null);
    }


    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response == null) {
            // A null response calls handleError without a toast, unlike a null body below.
            handleError(new Throwable("response is null"), null);
            return;
        }
        if (response.body() == null) {
            try {
                Toast.makeText(mContext, mContext.getString(R.string.substitute_data_empty), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("toastException", android.util.Log.getStackTraceString(e));
            }
            handleError(new Throwable("body is null"), null);
            return;
        }
        // T must be a BaseModleNoinfo subtype; the toast text is the state info sent by the
        // server, not a local string.
        if (((BaseModleNoinfo) response.body()).getState() != ResponseCode.STATE_SUCCESS) {
            try {
                Toast.makeText(mContext, ((BaseModleNoinfo) response.body()).getStateInfo(), Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("toastException", android.util.Log.getStackTraceString(e));
            }
            handleError(new Throwable("stateCode is not 0"), response.body());
            return;
        }
        handleSuccess(response.body());
    }
}
