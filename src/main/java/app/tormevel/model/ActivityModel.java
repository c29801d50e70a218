/*
 * Supplies the activity list and activity joining over the network, plus a cached copy of the
 * list. Both network calls get the service from ServiceGenerator, apply RxSchedulers.compose(),
 * and subscribe a BaseObserver. That observer's error and exception hooks let the base class
 * handle the failure first, then pass it to the caller's callbacks. The cache path rebuilds the
 * key for the list endpoint, parses the stored JSON with Gson and reports the list synchronously.
 */
package app.tormevel.model;

import android.util.Log;

import com.evdanix.cyleria.api.TormeVelApi;
import com.evdanix.tool_core.helper.NetCacheHelper;
import com.evdanix.tool_core.helper.ServerUrls;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.HashMap;
import java.util.List;

import q6.ActivityDataSource;

import r6.ClassAction;

@NBSInstrumented
public class ActivityModel implements ActivityDataSource {
    @Override
    public void fetchActivityList(final MVPModelCallbacks<List<ClassAction>> callback) {
        ServiceGenerator.getService(TormeVelApi.class).getActivityList().compose(RxSchedulers.compose()).subscribe(new BaseObserver<List<ClassAction>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onException(model);
            }

            @Override
            protected void onSuccess(List<ClassAction> list) {
                // A null list triggers no callback at all, so the caller receives neither success
                // nor error.
                if (list != null) {
                    callback.onSuccess(list);
                }
            }
        });
    }

    @Override
    public void partakeActivity2(final int activityId, final MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(TormeVelApi.class).partakeActivity(activityId).compose(RxSchedulers.compose()).subscribe(new BaseObserver<String>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onError(e);
            }

            @Override
            protected void onException(BaseModel model) {
                super.onException(model);
                callback.onException(model);
            }

            @Override
            protected void onSuccess(String result) {
                callback.onSuccess(result);
            }
        });
    }

    @Override
    public void loadActivityListFromCache(MVPModelCallbacks<List<ClassAction>> callbacks) {
        // The key combines the ketang API base URL, the activity/getActivityList path and an empty
        // parameter map; the lookup only finds data stored under exactly this key.
        String cacheKey = NetCacheHelper.newKey2(ServerUrls.getKetangApiUrl() + "activity/getActivityList", new HashMap<>());
        try {
            // Gson needs the TypeToken to keep the generic BaseModel<List<ClassAction>> type; a
            // malformed entry, or one that parses to null, ends in the catch block.
            List resInfo = (List) ((BaseModel) NBSGsonInstrumentation.fromJson(new Gson(), NetCacheHelper.getCachedString(cacheKey), new TypeToken<BaseModel<List<ClassAction>>>() {
            }.getType())).getResInfo();
            // An empty or null payload is reported as onError(null), the same as a parse failure,
            // so callers must accept a null throwable.
            if (resInfo != null && resInfo.size() > 0) {
                callbacks.onSuccess(resInfo);
            } else {
                callbacks.onError(null);
            }
        } catch (Exception e) {
            Log.e("LG", "getCourseVideoByCache缓存解析失败===" + e.getMessage());
            callbacks.onError(null);
        }
    }
}
