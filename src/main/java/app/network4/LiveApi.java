/*
 * Retrofit declarations of the live-course endpoints, each a form-encoded POST. The wire names
 * come from the @Field values, not from the Java parameter names: for example, findRecent sends
 * live_type as day and group_product_id as skuId. Three of them return RxJava Observables of
 * BaseModle-wrapped OpenLive lists, which a ResultObserver can subscribe to.
 */
package app.network4;

import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.openlive.bean.OpenLive;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveApi {

    @POST("live/findLivePlayBack")
    @FormUrlEncoded
    Observable<BaseModle<List<OpenLive>>> findLivePlayBack(@Field("skuId") int categoryId,
                                                           @Field("page") int pageNum);

    /**
     * Returns a plain Call instead of an Observable, so no RxJava adapter or scheduler applies;
     * the caller runs it with execute or enqueue on a thread of its choice.
     */
    @POST("live/getSubscribeNum")
    @FormUrlEncoded
    Call<BaseModle<Integer>> getSubscribeNum(@Field("liveCourseId") int live_course_id,
                                             @Field("type") int group_product_id,
                                             @Field("userId") long useId);

    @POST("live/findToday")
    @FormUrlEncoded
    Observable<BaseModle<List<OpenLive>>> findToday(@Field("skuId") int sku_id,
                                                    @Field("playType") int live_type,
                                                    @Field("userId") long userId);

    @POST("live/findRecent")
    @FormUrlEncoded
    Observable<BaseModle<List<OpenLive>>> findRecent(@Field("skuId") int group_product_id,
                                                     @Field("day") int live_type,
                                                     @Field("userId") long userId);
}
