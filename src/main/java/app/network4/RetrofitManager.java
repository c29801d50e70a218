/*
 * Hands out Retrofit service proxies built on HttpClientFactory's client with Gson and RxJava 2
 * adapters, defaulting to the base URL from ServerAddress. The lookup runs under the class lock,
 * so two threads can't both build the default instance.
 */
package app.network4;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    /**
     * Read once when the class loads, so a later environment change doesn't move the default host
     * until the process restarts.
     */
    private static final String BASE_URL = ServerAddress.INSTANCE.getBaseUrl();

    private static Map<String, Retrofit> retrofitCache = new HashMap<>();

    private RetrofitManager() {
    }

    private static <T> T createService(Retrofit retrofit, Class<T> tClass) {
        return retrofit.create(tClass);
    }

    public static <T> T getService(String baseUrl, Class<T> tClass) {
        synchronized (RetrofitManager.class) {
            Retrofit retrofit = retrofitCache.get(baseUrl);
            if (retrofit == null) {
                retrofit = buildRetrofit(baseUrl);
                // Only the default base URL is cached. For any other URL this branch builds a new
                // Retrofit and OkHttpClient on every call and leaves the map unchanged.
                if (BASE_URL.equals(baseUrl)) {
                    retrofitCache.put(baseUrl, retrofit);
                }
            }
            return createService(retrofit, tClass);
        }
    }

    private static Retrofit buildRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(HttpClientFactory.createClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    public static <T> T getService(Class<T> tClass) {
        return getService(BASE_URL, tClass);
    }
}
