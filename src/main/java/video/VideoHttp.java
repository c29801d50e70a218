/*
 * Builds and caches Retrofit clients for several backend hosts, all exposing the same VideoApi
 * interface, and picks the payment notify address by environment. Each getter works out its base
 * URL, builds an OkHttp client with a RequestInspector and the logging interceptor on first use,
 * and keeps the service in a static field that later calls return. Four getters also overwrite the
 * shared static retrofit field, and three of them rebuild when either that field or their own
 * service is null. A build that throws leaves the service field as it was, so a failure on the
 * first call returns null.
 */
package video;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import app.util2.SpUtils;

import app.account.AppInfoUtils;

import com.evdanix.signature.RequestInspector;
import com.evdanix.signature.RequestLogInspector;
import com.evdanix.video.bean.BaseModle;
import com.evdanix.video.bean.BookCommodityBean;
import com.evdanix.video.bean.ConsultBean;
import com.evdanix.video.bean.NavigatEntity;
import com.evdanix.video.bean.NormalShareInfo;
import com.evdanix.video.bean.ShareInfo;
import com.evdanix.video.bean.UploadBean;
import com.evdanix.video.bean.Video;
import com.evdanix.video.bean.VideoUrlBean;
import com.evdanix.videotransfer.entity.DuiaSmallVideoBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;

import config.ApiConfig;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

@NBSInstrumented
public class VideoHttp {

    /**
     * Created on first use by getSignInspector; only the ketang client uses it.
     */
    public static RequestInspector signInspector;
    /**
     * The tu, duia, ketang and video getters all overwrite this field when they build. The last
     * three also test it in their rebuild condition, so building one service can satisfy the
     * retrofit half of another service's check.
     */
    public static Retrofit retrofit;
    /**
     * Each cached service stays null until its getter first builds it, and nothing here resets it.
     */
    public static VideoApi duiaService;
    public static VideoApi apiService;
    public static VideoApi ketangService;
    public static VideoApi videoService;
    public static VideoApi ruhangService;
    public static VideoApi tuService;

    /**
     * Picks the pay host from ApiConfig.apiEnvironment and appends the shared notify path. The
     * values 1 and 2 each have their own host; any other value, such as 0 or a negative number,
     * falls to the default host.
     */
    public static String getPayNotifyUrl() {
        int type = ApiConfig.apiEnvironment;
        String target = "";
        String pirate_pay_url = "alipayApp/appNotify";
        switch (type) {
            case 1:
                target = "http://pay.platform.example/"+pirate_pay_url;
                break;
            case 2:
                target = "http://pay.rd.platform.example/"+pirate_pay_url;
                break;
            default:
                target = "http://pay.test.platform.example/"+pirate_pay_url;
                break;
        }

        return target;
    }


    /**
     * NONE level logs no request or response under the tag "Qbank_Http" for any client built here,
     * so tokens and passwords stay out of the system log.
     */
    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.i("Qbank_Http", message);
            }
        });
        interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        return interceptor;
    }

    /**
     * Reads the base URL from SharedPreferences on every call, but the URL only matters when the
     * service is first built, so a later change to api_config_url has no effect while apiService
     * is cached. This client always signs with the four header names and the fixed key, and it
     * leaves the shared retrofit field alone.
     */
    public static VideoApi getApiService(Context context) {
        String url = SpUtils.getString(context, "api_config_url", "https://api.platform.example/");
        if (apiService == null) {
            try {
                HashMap<String, String> headerNameMap = new HashMap<>();
                // Maps four inspector keys to header names; getDuiaService and getSignInspector
                // build the same map.
                headerNameMap.put("KEY_TOKEN", "signtoken");
                headerNameMap.put("KEY_SIGN", "signature");
                headerNameMap.put("KEY_PLATFORM", "platform");
                headerNameMap.put("KEY_APP_VERSION", "appVersion");

                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
                //设置参数签名
                okClientBuilder.addInterceptor(new RequestInspector(headerNameMap, "YOUR_SIGN_KEY"));
                // OkHttp runs application interceptors in the order they were added, so the
                // logging interceptor sees the request after the inspector has handled it.
                okClientBuilder.addInterceptor(createLoggingInterceptor());
                // The client comes from NBSOkHttp3Instrumentation.builderInit applied to the
                // builder, not from build(). Gson converts bodies, and the RxJava2 adapter lets
                // methods return Observable or Flowable.
                apiService = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(NBSOkHttp3Instrumentation.builderInit(okClientBuilder))
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(VideoApi.class);
            } catch (Exception e) {

            }
        }
        return apiService;
    }

    /**
     * Uses a RequestInspector with no arguments. A build that throws is logged under the tag
     * HttpServer with its stack trace, and tuService keeps its previous value.
     */
    public static VideoApi getTuService(Context context) {
        String url = SpUtils.getString(context, "api_tu_url", "http://tu.platform.example");
        if (tuService == null || tuService == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
                //设置参数签名
                okClientBuilder.addInterceptor(new RequestInspector());
                okClientBuilder.addInterceptor(createLoggingInterceptor());
                // Assigning the shared retrofit field here means a later getDuiaService,
                // getKetangService or getVideoService call passes the retrofit null test and
                // depends only on its own service check.
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(NBSOkHttp3Instrumentation.builderInit(okClientBuilder))
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                tuService = retrofit.create(VideoApi.class);
            } catch (Exception e) {
                Log.e("HttpServer","erro msg:"+e.toString());
                e.printStackTrace();
            }
        }
        return tuService;
    }

    /**
     * Chooses the signing setup from SharedPreferences at build time. An empty or missing signkey
     * gives a RequestInspector with no arguments; otherwise the inspector gets the four header
     * names and the stored key. Example: if signkey is absent on the first call, the no-argument
     * inspector is used, and storing a key later has no effect on the cached service.
     */
    public static VideoApi getDuiaService(Context context) {
        String url = SpUtils.getString(context, "api_duia_url", "https://api.platform.example/");
        if (retrofit == null || duiaService == null) {
            try {
                // Starts with the plain inspector so that the branch below only has to replace it.
                RequestInspector inspector = new RequestInspector();
                if (!TextUtils.isEmpty(SpUtils.getString(context, "signkey", ""))){
                    HashMap<String, String> headerNameMap = new HashMap<>();
                    headerNameMap.put("KEY_TOKEN", "signtoken");
                    headerNameMap.put("KEY_SIGN", "signature");
                    headerNameMap.put("KEY_PLATFORM", "platform");
                    headerNameMap.put("KEY_APP_VERSION", "appVersion");
                    String sign_key = SpUtils.getString(context,"signkey","");
                    inspector = new RequestInspector(headerNameMap, sign_key);
                }
                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
                //设置参数签名
                okClientBuilder.addInterceptor(inspector);
                okClientBuilder.addInterceptor(createLoggingInterceptor());
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(NBSOkHttp3Instrumentation.builderInit(okClientBuilder))
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                duiaService = retrofit.create(VideoApi.class);
            } catch (Exception e) {

            }
        }
        return duiaService;
    }

    /**
     * Adds two inspectors, a RequestLogInspector and then a plain RequestInspector, before the
     * logging interceptor. Like getApiService, it stores the service directly and leaves the
     * shared retrofit field alone.
     */
    public static VideoApi getRuhangService(Context context) {
        String url = SpUtils.getString(context, "api_ruhang_url", "https://api.platform.example/");

        if (ruhangService == null || ruhangService == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
                //设置参数签名
                okClientBuilder.addInterceptor(new RequestLogInspector());//打印参数日志
                okClientBuilder.addInterceptor(new RequestInspector());
                okClientBuilder.addInterceptor(createLoggingInterceptor());
                ruhangService = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(NBSOkHttp3Instrumentation.builderInit(okClientBuilder))
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build().create(VideoApi.class);
            } catch (Exception e) {

            }
        }
        return ruhangService;
    }

    /**
     * Takes its host from AppInfoUtils.getEnvironment2() rather than from SharedPreferences: two
     * specific codes select their own hosts, and any other code keeps the default. The URL is
     * worked out on every call, but once ketangService is cached it keeps the host it was built
     * with.
     */
    public static VideoApi getKetangService(Context context) {
        String url = "https://ketang.api.platform.example/";
        int environment = AppInfoUtils.getEnvironment2();
        switch (environment) {
            case 127474:
                url = "http://ketang.api.test.platform.example/";
                break;
            case 193010:
                url = "http://ketang.api.rd.platform.example/";
                break;
        }
        if (retrofit == null || ketangService == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
                //设置参数签名
                okClientBuilder.addInterceptor(getSignInspector());
                okClientBuilder.addInterceptor(createLoggingInterceptor());
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(NBSOkHttp3Instrumentation.builderInit(okClientBuilder))
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                ketangService = retrofit.create(VideoApi.class);
            } catch (Exception e) {

            }
        }
        return ketangService;
    }

    /**
     * Creates the signing inspector once, with the four header names and the fixed key, and
     * returns that same instance on every later call.
     */
    public static RequestInspector getSignInspector() {
        /**
         * 给URL添加签名
         */
        if (signInspector == null) {
            HashMap<String, String> headerNameMap = new HashMap<>();
            headerNameMap.put("KEY_TOKEN", "signtoken");
            headerNameMap.put("KEY_SIGN", "signature");
            headerNameMap.put("KEY_PLATFORM", "platform");
            headerNameMap.put("KEY_APP_VERSION", "appVersion");
            signInspector = new RequestInspector(headerNameMap, "YOUR_SIGN_KEY");
        }
        return signInspector;
    }

    /**
     * The default base URL is the same as the ketang default host, but the value comes from
     * api_duia_video_url, and the client uses a RequestInspector with no arguments.
     */
    public static VideoApi getVideoService(Context context) {
        String url = SpUtils.getString(context, "api_duia_video_url", "https://ketang.api.platform.example/");
        if (retrofit == null || videoService == null) {
            try {
                Gson gson = new GsonBuilder().create();
                OkHttpClient.Builder okClientBuilder = new OkHttpClient.Builder();
                //设置参数签名
                okClientBuilder.addInterceptor(new RequestInspector());
                okClientBuilder.addInterceptor(createLoggingInterceptor());
                retrofit = new Retrofit.Builder()
                        .baseUrl(url)
                        .client(NBSOkHttp3Instrumentation.builderInit(okClientBuilder))
                        .addConverterFactory(GsonConverterFactory.create(gson))
                        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                        .build();
                videoService = retrofit.create(VideoApi.class);
            } catch (Exception e) {

            }
        }
        return videoService;
    }

    public interface VideoApi {
        /**
         * 获取课程列表
         */
        @FormUrlEncoded
        @POST("getCourseLectures")
        Observable<BaseModle<Video>> getCourseLectures(@Field("courseId") int courseId);

        /**
         * 开始播放
         */
        @FormUrlEncoded
        @POST("course/play")
        Observable<BaseModle<Video>> playCourse(@Field("courseId") int courseId);

        /**
         * Sends the user id as a long; the other methods here send userId as an int.
         */
        @FormUrlEncoded
        @POST("area/startUpArea")
        Observable<BaseModle<String>> startUpArea(@Field("userId") long useId, @Field("areaId") int areaId);
        /**
         * 课节列表状态查询
         */
        @FormUrlEncoded
        @POST("app/down/video/history")
        Observable<BaseModle<List<UploadBean>>> downloadVideoHistory(
                @Field("courseIds") String courseId,
                @Field("userId") int userId,
                @Field("synchronousTime") long synchronousTime,
                @Field("type") int type);

        /**
         * Sends the userTakings string as one form field, together with the channel, step,
         * appVersion and platform fields.
         */
        @FormUrlEncoded
        @POST("uploadVideoHistory")
        Observable<BaseModle<Object>> uploadVideoHistory(
                @Field("userId") int userId,
                @Field("userTakings") String userTakings,
                @Field("channel")String channel,
                @Field("step")int step,
                @Field("appVersion")String version,
                @Field("platform")int platform);

        /**
         * Posts only userId and userTakings, to a different path from uploadVideoHistory.
         */
        @FormUrlEncoded
        @POST("app/upload/video/history")
        Observable<BaseModle<Object>> uploadVideoTakingHistory(
                @Field("userId") int userId,
                @Field("userTakings") String userTakings);



        /**
         * 课程配置
         */
        @FormUrlEncoded
        @POST("getCourseConfigs")
        Observable<BaseModle<List<NavigatEntity>>> getCourseConfigs(
                @Field("appType") int appType,
                @Field("skuId") int skuId);

        @FormUrlEncoded
        @POST("downloadTakingHistory")
        Observable<BaseModle<List<UploadBean>>> downloadTakingHistory(
                @Field("userId") int userId,
                @Field("synchronousTime") long synchronousTime,
                @Field("appType") int appType);




        /**
         * Returns the raw BaseModle type, so the converter is given no payload type.
         */
        @FormUrlEncoded
        @POST("commitZixun")
        Observable<BaseModle> commitConsult(
                @Field("courseId") int courseId);



        @FormUrlEncoded
        @POST("getZixunCount")
        Observable<BaseModle<ConsultBean>> getZixunCount(
                @Field("courseId") int courseId);


        /**
         * Sends thirteen form fields; Retrofit leaves out of the body any String argument passed
         * as null.
         */
        @FormUrlEncoded
        @POST("video/collectFeedBack")
        Observable<BaseModle> collectFeedBack(
                @Field("appType") int appType,
                @Field("skuId") int skuId,
                @Field("courseId") int courseId,
                @Field("userId") int userId,
                @Field("classify") int classify,
                @Field("type") int type,
                @Field("content") String content,
                @Field("platform") int platform,
                @Field("version") String version,
                @Field("modelNo") String model,
                @Field("system") String system,
                @Field("mobile") String mobile,
                @Field("encryption") int encryption
        );

        /**
         * Sends lectureId as a long and returns a list of VideoUrlBean entries.
         */
        @FormUrlEncoded
        @POST("video/getVideoUrl")
        Observable<BaseModle<List<VideoUrlBean>>> getVideoUrl(
                @Field("courseId") int courseId,
                @Field("lectureId") long lectureId,
                @Field("videoLine") int videoLine,
                @Field("videoType") int videoType,
                @Field("videofrom") int videofrom
        );

        /**
         * findCommonShareList and findForceShareList send the same two fields, but decode into
         * different types, NormalShareInfo and ShareInfo.
         */
        @FormUrlEncoded
        @POST("appShare/findCommonShareList")
        Observable<BaseModle<NormalShareInfo>> findCommonShareList(
                @Field("appType") int appType,
                @Field("shareTypeId") int shareTypeId);


        @FormUrlEncoded
        @POST("appShare/findForceShareList")
        Observable<BaseModle<ShareInfo>> findForceShareList(
                @Field("appType") int appType,
                @Field("shareTypeId") int shareTypeId);

        /**
         * 下载小视频视频地址
         *
         * @param videoLine 视频线路
         */
        @FormUrlEncoded
        @POST("smaliVideo/getVideIdUrl")
        Observable<BaseModle<List<DuiaSmallVideoBean>>>
        getVideoIdUrl(
                @Field("videoLine") int videoLine,
                @Field("videoType") int videoType,
                @Field("videoId") String videoIds
        );

        @FormUrlEncoded
        @POST("commodity/getBookCommodityList")
        Observable<BaseModle<BookCommodityBean>> getBookCommodityList(@Field("skuId") int skuId);

        @Streaming
        @GET
        Flowable<ResponseBody> downloadStreaming(@Url String url);
    }

}
