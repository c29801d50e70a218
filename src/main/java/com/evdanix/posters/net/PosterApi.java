/*
 * Retrofit interface whose methods each send one form-encoded POST and return an RxJava Observable
 * of the parsed reply; the request runs when the Observable is subscribed. Each @Field becomes one
 * form pair, ints as decimal text, and a null String field such as sysMsgId, displayArea or sig is
 * left out of the form. Paths are relative, so each resolves against the base URL of the Retrofit
 * instance that creates the service.
 */
package com.evdanix.posters.net;

import com.evdanix.posters.model.BaseModel;
import com.evdanix.posters.model.KeTangBaseModel;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.model.ShareContentBean;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Endpoints of the ad server (posters: start-up page, notices, ad positions and their statistics)
 * and of the classroom server (share texts), as PosterHelper builds them.
 */
public interface PosterApi {

    /** Poster of the start-up page. */
    @FormUrlEncoded
    @POST("app/ad/getStartupPage")
    Observable<BaseModel<PosterBean>> getPosterStartupPage(@Field("appType") int appType,
                                                           @Field("sysMsgId") String sysMsgId,
                                                           @Field("skuId") int skuId,
                                                           @Field("subId") int subId,
                                                           @Field("vip") int vip);

    /** Notices of a display area, a page at a time. */
    @FormUrlEncoded
    @POST("app/ad/getNotice")
    Observable<BaseModel<List<PosterBean>>> getPosterNotice(@Field("appType") int appType,
                                                            @Field("displayArea") String displayArea,
                                                            @Field("position") int position,
                                                            @Field("skuId") int skuId,
                                                            @Field("count") int count,
                                                            @Field("platform") int platform,
                                                            @Field("vip") int vip);

    /** Posters of an ad position. */
    @FormUrlEncoded
    @POST("app/ad/getByPosition")
    Observable<BaseModel<List<PosterBean>>> getPosterByPosition(@Field("appType") int appType,
                                                                @Field("displayArea") String displayArea,
                                                                @Field("position") int position,
                                                                @Field("skuId") int skuId,
                                                                @Field("platform") int platform,
                                                                @Field("vip") int vip);

    /**
     * Records an action on a notice poster: posterId names the poster, actionType the action and
     * userId the user, all as ints; sig is sent as given and dropped from the form when null. The
     * reply payload is read as a String.
     */
    @FormUrlEncoded
    @POST("app/ad/noticeStatistics")
    Observable<BaseModel<String>> posterNoticeStatistics(@Field("appType") int appType,
                                                         @Field("platform") int platform,
                                                         @Field("posterId") int posterId,
                                                         @Field("skuId") int skuId,
                                                         @Field("actionType") int actionType,
                                                         @Field("userId") int userId,
                                                         @Field("sig") String sig);

    /**
     * Takes the same seven fields in the same order as posterNoticeStatistics and differs only in
     * path, so the same arguments go to the ad-position statistics path; calling the wrong one of
     * the two still compiles.
     */
    @FormUrlEncoded
    @POST("app/ad/adPositionStatistics")
    Observable<BaseModel<String>> posterAdPositionStatistics(@Field("appType") int appType,
                                                             @Field("platform") int platform,
                                                             @Field("posterId") int posterId,
                                                             @Field("skuId") int skuId,
                                                             @Field("actionType") int actionType,
                                                             @Field("userId") int userId,
                                                             @Field("sig") String sig);

    /**
     * Records an action on the start-up page; unlike the two calls above, skuId comes before
     * splashId, and since both are int a swapped argument still compiles, so callers must keep
     * this order.
     */
    @FormUrlEncoded
    @POST("app/ad/startupPageStatistics")
    Observable<BaseModel<String>> startupPageStatistics(@Field("appType") int appType,
                                                        @Field("platform") int platform,
                                                        @Field("skuId") int skuId,
                                                        @Field("splashId") int splashId,
                                                        @Field("actionType") int actionType,
                                                        @Field("userId") int userId,
                                                        @Field("sig") String sig);

    /** Share text of a kind of page (classroom server). */
    @FormUrlEncoded
    @POST("share/getShareContent")
    Observable<KeTangBaseModel<ShareContentBean>> getShareContent(@Field("appType") int appType,
                                                                  @Field("type") int type);
}
