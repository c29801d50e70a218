/*
 * Declares Retrofit endpoints for live courses, subscriber counts and share text. Every method is
 * a form-encoded POST whose parameters become form fields. Each returns an RxJava Observable of
 * BaseModel wrapping the payload. Most course lists come in pairs on the same path, one plain and
 * one ending in ForUser that adds a userId field.
 */
package app.live.api;

import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.entity.ShareContentEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LiveCourseApi {
    /**
     * userId is a long here but an int in the ForUser methods, so callers pass different id types
     * per endpoint.
     */
    @FormUrlEncoded
    @POST("live/getSubscribeNum")
    Observable<BaseModel<String>> getSubscribeNum(@Field("liveCourseId") long liveCourseId, @Field("type") int type, @Field("userId") long userId);

    /**
     * Shares the live/getRecentLiveCourse path with getRecentLiveCourse; the only difference is
     * the extra userId form field.
     */
    @FormUrlEncoded
    @POST("live/getRecentLiveCourse")
    Observable<BaseModel<List<OpenClassesEntity>>> getRecentLiveCourseForUser(@Field("skuId") int skuId, @Field("day") int day, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModel<List<OpenClassesEntity>>> findTodayForUser(@Field("skuId") int skuId, @Field("playType") int playType, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("live/getTodayLiveCourse")
    Observable<BaseModel<List<OpenClassesEntity>>> getTodayLiveCourse(@Field("skuId") int skuId, @Field("playType") int playType);

    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModel<List<OpenClassesEntity>>> findRecent(@Field("skuId") int skuId, @Field("day") int day);

    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModel<List<OpenClassesEntity>>> findToday(@Field("skuId") int skuId, @Field("playType") int playType);

    @FormUrlEncoded
    @POST("live/getTodayLiveCourse")
    Observable<BaseModel<List<OpenClassesEntity>>> getTodayLiveCourseForUser(@Field("skuId") int skuId, @Field("playType") int playType, @Field("userId") int userId);

    /**
     * Sends appType with shareTypeId and returns a single ShareContentEntity rather than a list.
     */
    @FormUrlEncoded
    @POST("appShare/findCommonShareList")
    Observable<BaseModel<ShareContentEntity>> getShareContent(@Field("appType") int appType, @Field("shareTypeId") int shareTypeId);

    @FormUrlEncoded
    @POST("live/getRecentLiveCourse")
    Observable<BaseModel<List<OpenClassesEntity>>> getRecentLiveCourse(@Field("skuId") int skuId, @Field("day") int day);

    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModel<List<OpenClassesEntity>>> findRecentForUser(@Field("skuId") int skuId, @Field("day") int day, @Field("userId") int userId);
}
