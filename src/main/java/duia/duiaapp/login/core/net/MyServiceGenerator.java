/*
 * Hands out one cached Retrofit service per interface class, all built on a single Retrofit
 * instance. That instance is rebuilt, and the cache emptied, whenever the API address reported by
 * ServerUrls changes.
 */
package duia.duiaapp.login.core.net;

import com.evdanix.tool_core.helper.ServerUrls;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Retrofit services of the login module: the app's API server (ServerUrls, by environment) over
 * the login module's OkHttp client (MyHttpUtils: registration statistics, cache, signing,
 * reply clean-up, logging).
 */
public class MyServiceGenerator {

    private static Retrofit retrofit;
    private static String retrofitBaseUrl;
    private static final Map<Class<?>, Object> services = new HashMap<>();

    /**
     * Synchronized, so two threads cannot build Retrofit twice or read the map while another
     * thread clears it.
     */
    @SuppressWarnings("unchecked")
    public static synchronized <S> S getService(Class<S> serviceClass) {
        String baseUrl = ServerUrls.getApiUrl();
        // For example, after switching environments getApiUrl returns a different address, so the
        // next call rebuilds Retrofit against it.
        if (retrofit == null || !baseUrl.equals(retrofitBaseUrl)) {
            // Retrofit tries converters in the order they were added, so String and primitive
            // bodies go to the scalars converter before Gson sees them.
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(MyHttpUtils.getOkHttp())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build();
            retrofitBaseUrl = baseUrl;
            // Services made by the old instance still point at the old address, so they are
            // dropped and created again on demand.
            services.clear();
        }
        Object service = services.get(serviceClass);
        if (service == null) {
            service = retrofit.create(serviceClass);
            services.put(serviceClass, service);
        }
        return (S) service;
    }
}
