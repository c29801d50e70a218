/*
 * Declares the HTTP endpoints used for online configuration: server time, version check, parameter
 * list, app-internal info and its counter update, plus a streamed file download. Retrofit turns
 * each method into a request; the Observable methods need the RxJava2 call adapter that
 * RetrofitProvider registers, while getParamList returns a plain Call suited to ApiCallback.
 * Relative paths resolve against whichever base URL built the instance.
 */
package app.network2;

import com.evdanix.onlineconfig.bean.OnlineInternalBean;
import com.evdanix.onlineconfig.bean.ParamListBean;
import com.evdanix.onlineconfig.bean.Timestamp;
import com.evdanix.onlineconfig.bean.VersionBean;
import com.evdanix.onlineconfig.retrofit.BaseModle;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface OnlineConfigApi {

    /**
     * 获取服务器时间
     */
    @POST("duiaApp/getTimestamp")
    Observable<Timestamp> getTimestamp();

    /**
     * 获取app升级信息
     *
     * @param appType, appType
     * @param platform platform
     * @return observableBaseModle<VersionBean>
     */
    @GET("appBack/getVersion")
    Observable<BaseModle<VersionBean>> getVersion(@Query("appType") int appType,
                                                  @Query("platform") int platform);


    /**
     * 获取在线参数配置
     *
     * @param appType  , appType
     * @param platform , platform
     * @return call<ParamListBean>
     */
    @GET("appBack/getParamList")
    Call<BaseModle<List<ParamListBean>>> getParamList(@Query("appType") int appType,
                                                      @Query("platform") int platform,
                                                      @Query("time") long time);


    /**
     * 获取app内部配置信息
     *
     * @param appType  , appType
     * @param platform platform
     * @return observableBaseModle<OnlineInternalBean>
     */
    @GET("appInternal/getAppInternalInfo")
    Observable<BaseModle<OnlineInternalBean>> getAppInternalInfo(@Query("appType") int appType,
                                                                 @Query("platform") int platform);

    /**
     * The signtoken, platform and appVersion query names match the parameter names
     * RetrofitProvider hands to the signing interceptor, so renaming them here can change what
     * that interceptor sees.
     */
    @GET("appInternal/updateAppInternalNum")
    Observable<BaseModle<Integer>> updateAppInternalNum(@Query("id") Integer id, @Query("platform") int platform,
                                                        @Query("signtoken") String signtoken,
                                                        @Query("appVersion") String appVersion);



    /**
     * 下载文件
     *
     * @param range 断点续传的范围
     * @param url   下载链接
     * @return ResponseBody
     */
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(
            @Header("RANGE") String range,
            @Url String url);
}
