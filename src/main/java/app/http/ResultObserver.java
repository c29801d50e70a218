/*
 * RxJava observer base class that sorts each result into one of five abstract callbacks and can
 * show a toast first. onError treats messages containing "No address" or "Failed to connect to" as
 * a lost connection and every other error as a general failure. onNext checks, in order, for a
 * null item, a non-zero state and a missing ResInfo before it calls onSuccess. Subclasses still
 * have to supply onSubscribe and onComplete, which this class does not implement.
 */
package app.http;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.ReflectUtils;
import com.evdanix.cet.R;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.tencent.mars.xlog.Log;

import com.evdanix.tool_core.helper.AppContextHolder;
import io.reactivex.Observer;

/**
 * 网络请求返回的默认监听
 *
 * 网路请求正常或者解析正常会回调 {@link #onSuccess(Object)}
 * 无网络时会回调 {@link #onNetworkError()}
 * 其他请求错误会回调 {@link #onFailure(Throwable, Object)}
 *
 * 如果 state 不为 0 会回调 {@link #onStateFailed(Object)}
 *
 * 如果 ResInfo 为 null 回调 {@link #onNoResInfo()}
 *
 */
public abstract class ResultObserver<T> implements Observer<T> {

    /**
     * Used only to load strings and show toasts; the no-argument and boolean-only constructors set
     * it to the application object.
     */
    protected Context context;

    /**
     * When false, no toast is shown; the callbacks are called the same way in either case.
     */
    private boolean showToast;

    public ResultObserver(boolean showToast) {
        this(AppContextHolder.getApplication(), showToast);
    }

    public ResultObserver(Context context, boolean showToast){
        this.context = context;
        this.showToast = showToast;
    }

    public ResultObserver() {
        this(false);
    }

    public abstract void onFailure(Throwable throwable, T responseBody);

    public abstract void onSuccess(T responseBody);

    public abstract void onStateFailed(T responseBody);

    public abstract void onNetworkError();

    public abstract void onNoResInfo();

    @Override
    public void onError(Throwable e) {
        Log.e("shibai","失败了" + e.getMessage());
        String errorMsg = e.getMessage();
        // getMessage can be null, and TextUtils.isEmpty treats null as empty, so an error without
        // a message goes to onFailure.
        if (!TextUtils.isEmpty(errorMsg) && (errorMsg.contains("No address") || errorMsg.contains("Failed to connect to"))) { //无网络访问的问题
            if (showToast) {
                try {
                    // Each toast is wrapped so that a failure to show it is only logged and the
                    // callback below still runs.
                    Toast.makeText(context, context.getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                } catch (Exception toastError) {
                    toastError.printStackTrace();
                    Log.e("toastException", android.util.Log.getStackTraceString(toastError));
                }
            }
            onNetworkError();
        } else {
            onFailure(e, null);
        }
    }

    @Override
    public void onNext(T t) {

        /**
         * 处理null数据
         */
        if (t == null) {
            if (showToast) {
                try {
                    Toast.makeText(context, context.getString(R.string.mobile_wrong_server_exception), Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e("toastException", android.util.Log.getStackTraceString(e));
                }
            }
            // A null item ends here: at most a toast is shown, and none of the abstract callbacks
            // runs.
            return;
        }


        /**
         * 处理除 0
         */


        int state = -1;

        // The state comes from getState for BaseModleNoinfo types; for any other type it comes
        // from a field named exactly state, read by reflection and cast to Integer before
        // unboxing.
        if (t instanceof BaseModleNoinfo) {
            state = ((BaseModleNoinfo) t).getState();
        } else {
            //非 BaseModleNoinfo 时通过反射读取 state 字段
            state = (Integer) ReflectUtils
                    .reflect(t)
                    .field("state")
                    .get()
            ;
        }

        // Only a state of exactly 0 counts as success; any other value leads to onStateFailed, and
        // the ResInfo check below is skipped.
        if (state != 0) {
            if (showToast) {
                // Types read through reflection have no state info here, so they get the general
                // server error toast.
                String stateInfo = t instanceof BaseModleNoinfo ? ((BaseModleNoinfo) t).getStateInfo() : null;
                if (!TextUtils.isEmpty(stateInfo)) {
                    // A state info of "NO_DATA" suppresses the toast, but onStateFailed is still
                    // called for it.
                    if (!"NO_DATA".equals(stateInfo)){
                        try {
                            Toast.makeText(context, stateInfo, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("toastException", android.util.Log.getStackTraceString(e));
                        }
                    }
                } else {
                    try {
                        Toast.makeText(context, context.getString(R.string.mobile_wrong_server_exception), Toast.LENGTH_SHORT).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("toastException", android.util.Log.getStackTraceString(e));
                    }
                }
            }

            onStateFailed(t);
            return;
        }

        /**
         * 处理数据是否为空
         */
        if (t instanceof BaseModle) {
            // Only BaseModle types are checked for ResInfo; other types with state 0 go straight
            // to onSuccess.
            if (((BaseModle) t).getResInfo() == null) {
                onNoResInfo();
                return;
            }
        }

        onSuccess(t);

    }
}
