/*
 * Fetches remote key/value parameters, stores them in the "online-config" SharedPreferences store
 * and hands them to an optional listener. fetchConfigAsync throttles requests by comparing
 * ServerTimeSync time with the stored "last_time". On a non-empty reply it replaces the whole
 * store through cacheConfigs. getConfigValue reads only from that store, so values come from the
 * last successful fetch, even after a process restart.
 */
package app.config;

import android.content.Context;

import app.network2.ApiCallback;
import app.network2.RetrofitProvider;

import com.blankj.utilcode.util.SPUtils;
import com.evdanix.onlineconfig.bean.ParamListBean;
import com.evdanix.onlineconfig.retrofit.BaseModle;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * online接口请求、解析、缓存
 *
 */
public class OnlineConfigManager {
    private OnlineConfigManager() {
    }

    private static OnlineConfigManager instance;

    /**
     * Lazily created singleton; synchronized so concurrent first calls share one instance.
     */
    public static synchronized OnlineConfigManager getInstance() {
        if (instance == null) {
            instance = new OnlineConfigManager();
        }
        return instance;
    }

    public interface OnConfigReceivedListener {
        void onDataReceived(Map<String, String> configs);
    }

    /**
     * A null listener is allowed and simply skipped.
     */
    private void notifyListener(OnConfigReceivedListener listener,
                                Map<String, String> configs) {
        if (listener != null) {
            listener.onDataReceived(configs);
        }
    }

    /**
     * Clears the store first, so keys missing from the new list disappear, then rewrites
     * "last_time" because the clear removed it. A duplicate key keeps the later value in both the
     * map and the store.
     */
    private Map<String, String> cacheConfigs(List<ParamListBean> info, Context context) {
        SPUtils.getInstance("online-config").clear();
        SPUtils.getInstance("online-config").put("last_time", ServerTimeSync.getServerTime());
        Map<String, String> configs = new HashMap<>();
        for (ParamListBean pair : info) {
            configs.put(pair.getParamKey(), pair.getParamValue());
            SPUtils.getInstance("online-config").put(pair.getParamKey(), pair.getParamValue());
        }
        return configs;
    }

    /**
     * Returns "" when the key was never stored or was dropped by the last replacement.
     */
    public String getConfigValue(Context context, String key) {
        return SPUtils.getInstance("online-config").getString(key, "");
    }

    public void fetchConfig(Context context) {
        fetchConfigAsync(context, null);
    }

    /**
     * The listener gets null when the call is throttled, an empty map when the reply is empty or
     * fails, and the parsed map otherwise.
     */
    public void fetchConfigAsync(final Context context, final OnConfigReceivedListener listener) {
        // Exceptions thrown while building or enqueuing the call are swallowed, and the listener
        // is then not notified.
        try {
            long lastTime = SPUtils.getInstance("online-config").getLong("last_time", 0L);
            // Example with the default 10000 ms window: last_time 50000 and now 55000 give 5000,
            // so no request is sent.
            if (ServerTimeSync.getServerTime() - lastTime < OnlineConfigSettings.cacheIntervalMillis) {
                notifyListener(listener, null);
                return;
            }

            // Stamping before the request makes calls inside the window skip while this one is in
            // flight.
            SPUtils.getInstance("online-config").put("last_time", ServerTimeSync.getServerTime());
            Call<BaseModle<List<ParamListBean>>> call = RetrofitProvider.getParamApi().getParamList(BuildEnvironment.INSTANCE.getVersionCode(), 1, ServerTimeSync.getServerTime());

            call.enqueue(new ApiCallback<BaseModle<List<ParamListBean>>>() {
                @Override
                public void onSuccess(Call<BaseModle<List<ParamListBean>>> call, Response<BaseModle<List<ParamListBean>>> res) {
                    // An empty or null list leaves the previously stored values untouched.
                    if (res.body().getResInfo() == null || res.body().getResInfo().size() <= 0) {
                        notifyListener(listener, new HashMap<String, String>());
                    } else {
                        Map<String, String> configs = cacheConfigs(res.body().getResInfo(), context.getApplicationContext());
                        notifyListener(listener, configs);
                        return;
                    }
                }

                @Override
                public void onError(Call<BaseModle<List<ParamListBean>>> call, Throwable throwable) {
                    notifyListener(listener, new HashMap<String, String>());
                    SPUtils.getInstance("online-config").put("last_time", 0L); //网络异常时再接口一次
                    return;
                }
            });
        } catch (Exception e) {

        }
    }
}
