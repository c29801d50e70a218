package liveapi;

import com.evdanix.openlive.bean.BaseModle;
import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Open (public) live lessons of a sku on the live server: those of one play type for the user,
 * one page by play type, and all recent ones.
 */
public interface OpenLiveService {

    @POST("live/findToday")
    @FormUrlEncoded
    Observable<BaseModle<List<OpenLive>>> getOpenLivesByType(@Field("skuId") int skuId,
                                                             @Field("playType") int playType,
                                                             @Field("userId") long userId);

    @POST("live/findByType")
    @FormUrlEncoded
    Observable<BaseModle<List<OpenLive>>> getOpenLivesPage(@Field("skuId") int skuId,
                                                           @Field("playType") int playType);

    @POST("live/findRecent")
    @FormUrlEncoded
    Observable<BaseModle<List<OpenLive>>> getOpenLivesAll(@Field("skuId") int skuId,
                                                          @Field("day") int day,
                                                          @Field("userId") long userId);
}
