/*
 * Builds one Retrofit Service lazily on the first getService call and reuses it afterwards. The
 * base URL is chosen from the environment name at that moment, so a later change of environment
 * does not rebuild the service. Replies are converted to String by the scalars converter and
 * wrapped as RxJava 2 Observables.
 */
package com.evdanix.qbankbase.net;

import com.evdanix.qbank.api.QbankConfig;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Url;

/** Plain requests of the old question bank to its host (the reply as text). */
public final class ApiClient {

    public interface Service {
        @GET
        Observable<String> request(@Url String path);
    }

    private static Service service;

    private ApiClient() {
    }

    /**
     * synchronized so that two threads making the first call at once cannot build two services.
     */
    public static synchronized Service getService() {
        if (service == null) {
            String baseUrl;
            // Any name other than test or rdtest selects the default URL. A null name throws here,
            // because a switch on a String dereferences it.
            switch (QbankConfig.INSTANCE.getEnvironmentName()) {
                case "test":
                    baseUrl = "http://ntiku.test.example/";
                    break;
                case "rdtest":
                    baseUrl = "http://ntiku.rd.example/";
                    break;
                default:
                    baseUrl = "https://ntiku.api.example/";
                    break;
            }
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(new OkHttpClient())
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
                    .create(Service.class);
        }
        return service;
    }
}
