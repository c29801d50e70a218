/*
 * Lazily created, cached service proxies for three APIs. Two of them come from
 * HttpServer.Companion.createBaseService, given a base URL and the normal read time. The guide
 * service builds its own OkHttp client and Retrofit. Each factory builds only while its private
 * field is null, so the first call fixes the base URL and settings for the rest of the process.
 */
package app.http;

import com.evdanix.cet.entity.guide.GuideWxInfo2;
import com.evdanix.cet.http.bean.BaseModelGuide;
import com.evdanix.cet.http.url.HttpUrl;
import com.evdanix.duiba.base_core.http.HttpServer;
import com.evdanix.signature.RequestLogInspector;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Query;

import api.LearnApi;
import api.RecentBuyApi;
import io.reactivex.Observable;

@NBSInstrumented
public class ServiceFactory {
    private static LearnApi baseService;
    private static RecentBuyApi skuService;
    private static GuideApi guideApi;

    public static LearnApi baseService() {
        // The base URL is read from HttpUrl on the first call only; a later change of environment
        // does not reach the cached proxy.
        if (baseService == null) {
            baseService = HttpServer.Companion.createBaseService(
                    HttpUrl.getENGLISH_URL_ENV(),
                    LearnApi.class,
                    HttpServer.Companion.getReadTimeNormal()
            );
        }
        return baseService;
    }

    public static RecentBuyApi skuService() {
        if (skuService == null) {
            skuService = HttpServer.Companion.createBaseService(
                    UrlBuilder.skuBaseUrl(),
                    RecentBuyApi.class,
                    HttpServer.Companion.getReadTimeNormal()
            );
        }
        return skuService;
    }

    public static GuideApi guideService() {
        if (guideApi == null) {
            String url = UrlBuilder.guideBaseUrl();
            Gson gson = new GsonBuilder().create();
            // Always adds RequestLogInspector, without the online config switch used in
            // RetrofitClients, and keeps OkHttp's default timeouts.
            OkHttpClient.Builder builder = new OkHttpClient
                    .Builder()
                    .addNetworkInterceptor(new StethoInterceptor())
                    .addInterceptor(new RequestLogInspector());
            OkHttpClient client = !(builder instanceof OkHttpClient.Builder)?builder.build(): NBSOkHttp3Instrumentation.builderInit(builder);
            // guideBaseUrl has no path, and the @GET path below starts with "/", so requests
            // resolve against the host root.
            guideApi = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build().create(GuideApi.class);
        }
        return guideApi;
    }

    public interface GuideApi {
        /**
         * The return type is an Observable, which needs the RxJava2 adapter registered above; both
         * query names are sent exactly as written.
         */
        @GET("/guideJump/getByAppAndSku")
        Observable<BaseModelGuide<List<GuideWxInfo2>>> getByAppAndSku(
                @Query("_v191217") String _v191217,
                @Query("_t") long version
        );
    }


}
