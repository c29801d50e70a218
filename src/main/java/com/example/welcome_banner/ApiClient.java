/*
 * Builds two Retrofit service proxies that post form-encoded requests, and caches them in static
 * fields. getPageNumApi uses the base URL from ApiHosts.getApiBaseUrl and returns plain Calls.
 * getBannerApi uses ApiHosts.getKetangBaseUrl and adds an RxJava 2 call adapter so its Observable
 * methods work. Both share the same OkHttp setup: a signing RequestInspector from
 * createRequestInspector, then a RequestLogInspector. Each getter builds its client on first use
 * and returns the cached proxy afterwards.
 */
package com.example.welcome_banner;

import android.content.Context;

import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import banner.AdBanner;
import app.welcome.banner.ApiHosts;
import app.welcome.banner.ValueBox;

/**
 * Retrofit clients for the welcome banner APIs.
 */
@NBSInstrumented
public class ApiClient {
    public static BannerApi bannerApi;
    /**
     * Set by getPageNumApi, which checks it together with pageNumApi.
     */
    public static Retrofit bannerRetrofit;

    public static PageNumApi pageNumApi;
    /**
     * Set by getBannerApi, which checks it together with bannerApi.
     */
    public static Retrofit pageNumRetrofit;

    //广告弹出 - 手机端
    public interface PageNumApi {
        /**
         * @param pageId 广告页id
         * @param type   类型 1:广告弹出 2:点击事件
         */
        @FormUrlEncoded
        @POST("appMsg/addPageNum")
        Call<ValueBox> addPageNum(@Field("startPageId") int pageId,
                                  @Field("type") int type);

    }


    public static PageNumApi getPageNumApi(Context context) {
        // The client is rebuilt whenever either field is null, so a build that failed earlier is
        // tried again on the next call.
        if (bannerRetrofit == null || pageNumApi == null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();

                // Request customization: add request headers
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                        .addInterceptor(createRequestInspector())
                        .addInterceptor(new RequestLogInspector());
                OkHttpClient client = null;
                if(httpClient instanceof OkHttpClient.Builder){
                    client = NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder)httpClient);
                }else{
                    client = httpClient.build();
                }
                // No call adapter is added here, so PageNumApi methods must return Retrofit Call
                // types.
                bannerRetrofit = new Retrofit.Builder()
                        .baseUrl(ApiHosts.getApiBaseUrl(context))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .build();

                pageNumApi = bannerRetrofit.create(PageNumApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return pageNumApi;
    }


    public interface BannerApi {

        /**
         * The skuId, position and vip form fields are filled from the courseId, pageType and
         * clientId parameters, in that order.
         */
        @FormUrlEncoded
        @POST("appBanner/findBannerList")
        Observable<ValueBox<List<AdBanner>>> findBannerList(@Field("skuId") int courseId
                , @Field("position") int pageType, @Field("vip") int clientId);


        @FormUrlEncoded
        @POST("appBanner/clickRecord")
        Observable<ValueBox<String>> clickRecord(@Field("id") long id);


        /**
         * @param id   广告id
         * @param type 类型
         */
        @FormUrlEncoded
        @POST("common/setClickCount")
        Call<ValueBox> setClickCount(@Field("id") int id,
                                     @Field("type") int type);


    }


    public static BannerApi getBannerApi(Context context) {
        // Same retry-on-null rule as getPageNumApi, but it builds a separate client.
        if (pageNumRetrofit == null || bannerApi == null) {
            try {
                Gson gson = new GsonBuilder()
                        .create();

                // Request customization: add request headers
                OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
                        .addInterceptor(createRequestInspector())
                        .addInterceptor(new RequestLogInspector());
                OkHttpClient client = null;
                if(httpClient instanceof OkHttpClient.Builder){
                    client = NBSOkHttp3Instrumentation.builderInit((OkHttpClient.Builder)httpClient);
                }else{
                    client = httpClient.build();
                }
                // The RxJava 2 adapter is needed because BannerApi declares Observable return
                // types; without it, calls to those methods would fail.
                pageNumRetrofit = new Retrofit.Builder()
                        .baseUrl(ApiHosts.getKetangBaseUrl(context))
                        .client(client)
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory( RxJava2CallAdapterFactory.create() )
                        .build();

                bannerApi = pageNumRetrofit.create(BannerApi.class);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return bannerApi;
    }

    public static RequestInspector createRequestInspector() {
        // Builds the key-to-name table that RequestInspector receives along with the signing
        // secret; each client gets its own new inspector.
        HashMap<String, String> header = new HashMap<>();
        header.put("KEY_TOKEN", "signtoken");
        header.put("KEY_SIGN", "signature");
        header.put("KEY_PLATFORM", "platform");
        header.put("KEY_APP_VERSION", "appVersion");

        return new RequestInspector(header, "YOUR_SIGN_SECRET");
    }

}
