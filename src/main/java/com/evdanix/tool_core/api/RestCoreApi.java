/*
 * Declares the Retrofit endpoints for banners, sign-in activities, service and SKU details,
 * integral tasks, city and salary data, live and audio lookups, and raw file download. Every
 * method except downloadFile returns an RxJava Observable of a BaseModel wrapper, so the request
 * runs only once subscribed. downloadFile returns a Call that the caller must execute or enqueue
 * to get the raw ResponseBody. FormUrlEncoded methods send their Field parameters as a form body
 * keyed by each Field name.
 */
package com.evdanix.tool_core.api;

import com.evdanix.tool_core.entity.AddressMarkEntity;
import com.evdanix.tool_core.entity.AudioUrlInfoEntity;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.CityVersion;
import com.evdanix.tool_core.entity.ClassAction;
import com.evdanix.tool_core.entity.DakaInfoEntity;
import com.evdanix.tool_core.entity.DakaShareMsgEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.entity.PunchCardCalendar;
import com.evdanix.tool_core.entity.SelectorJobEntity;
import com.evdanix.tool_core.entity.ServiceDetailEntity;
import com.evdanix.tool_core.entity.SingleSkuInfoEntity;
import com.evdanix.tool_core.entity.TimestampEntity;
import com.evdanix.tool_core.net.BaseModel;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Retrofit builds this interface's implementation at runtime. Overloads such as getBanners share
 * one path and differ only in which form fields they send. Paths starting with a slash, as in the
 * sign-in calls, resolve from the host root rather than from the base URL's path.
 */
public interface RestCoreApi {
    //广告
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Observable<BaseModel<List<BannerEntity>>> getBanners(@Field("appType") int appType,
                                                  @Field("skuId") int skuId,
                                                  @Field("position") int position,
                                                  @Field("vip") int vip);
    //广告
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    Observable<BaseModel<List<BannerEntity>>> getBanners(@Field("appType") int appType,
                                                  @Field("skuId") int skuId,
                                                  @Field("position") int position,
                                                  @Field("cityCode") String cityCode,
                                                  @Field("vip") int vip);


    /**
     * 获取打卡活动相关的信息
     */
    @FormUrlEncoded
    @POST("activity/getSignInState")
    Observable<BaseModel<DakaInfoEntity>> getDakaInfo(@Field("userId") int userId);
    /**
     * 获取签到日历
     */
    @FormUrlEncoded
    @POST("/activity/signInCalendar")
    Observable<BaseModel<PunchCardCalendar.ResInfoBean>> getSignInCalendar(@Field("userId") long uid,
                                                                    @Field("startDate") long startDate,
                                                                    @Field("endDate") long endDate);
    /**
     * 签到打卡
     */
    @FormUrlEncoded
    @POST("/activity/signIn")
    Observable<BaseModel<String>> signIn(@Field("userId") long uid);

    /**
     * Sends skuId as a long, while getSkuInfoBySkuId sends the same field name as an int.
     */
    @FormUrlEncoded
    @POST("common/getServiceDetail")
    Observable<BaseModel<ServiceDetailEntity>> getServiceDetail(@Field("skuId") long skuId);
    /**
     * 获取分享title
     */
    @POST("activity/getShareTitle")
    Observable<BaseModel<DakaShareMsgEntity>> getDakaShareMsg();
    /**
     * 报名参加活动
     */
    @FormUrlEncoded
    @POST("activity/partakeActivity")
    Observable<BaseModel<String>> partakeActivity(@Field("activityId") int activityId);

    /**
     * 获取活动的最新地址
     */
    @FormUrlEncoded
    @POST("activity/getAddressMark")
    Observable<BaseModel<AddressMarkEntity>> getAddressMark(@Field("userId") int userId,@Field("activityId") int activityId);

    /**
     * templateId goes out as a string here but as an int in getExamQuery.
     */
    @FormUrlEncoded
    @POST("classes/templateContent")
    Observable<BaseModel<String>> templateContent(@Field("templateId") String templateId);

    @FormUrlEncoded
    @POST("liveConfig/examQuery")
    Observable<BaseModel<ArrayList<String>>> getExamQuery(@Field("templateId") int templateId);

    /**
     * With no FormUrlEncoded annotation and no fields, this POST carries no form parameters.
     */
    @POST("activity/getActivityList")
    Observable<BaseModel<List<ClassAction>>> getActivityList();

    /**
     * The Url parameter replaces the base URL for this call, so fileUrl may be a full address on
     * another host.
     */
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @FormUrlEncoded
    @POST("integral/completeTasks")
    Observable<BaseModel<Object>> completeTasks(@Field("uid") long uid,
                                         @Field("taskId") int taskId);

    /**
     * Same path as the two-field overload, with changeId added as a third form field.
     */
    @FormUrlEncoded
    @POST("integral/completeTasks")
    Observable<BaseModel<Object>> completeTasks(@Field("uid") long uid,
                                         @Field("taskId") int taskId,
                                         @Field("changeId") int changeId);


    /**
     * getCityJson and getMapJson both parse their replies as CityVersion despite calling different
     * paths.
     */
    @POST("common/city")
    Observable<BaseModel<CityVersion>> getCityJson();

    @POST("resume/getSalaryAndEdu")
    Observable<BaseModel<CityVersion>> getMapJson();

    @POST("common/getTimestamp")
    Observable<BaseModel<TimestampEntity>> getSystemTime();

    /**
     * The key timestrap is sent exactly as written; renaming it changes what the server receives.
     */
    @FormUrlEncoded
    @POST("api/sc/g-cates")
    Observable<BaseModel<List<SelectorJobEntity>>> getRecruitJobList(@Field("timestrap") long timestrap);

    @FormUrlEncoded
    @POST("live/findLiveById")
    Observable<BaseModel<OpenClassesEntity>> getLivingDateById(@Field("liveId") long liveId);

    @FormUrlEncoded
    @POST("video/getAudioUrl")
    Observable<BaseModel<AudioUrlInfoEntity>> getAudioUrl(@Field("lectureId") int lectureId,@Field("videoLine") int videoLine);
    /**
     * 获取该sku只能看的类型 点播直播
     */
    @FormUrlEncoded
    @POST("common/getSkuDetail")
    Observable<BaseModel<SingleSkuInfoEntity>> getSkuInfoBySkuId(@Field("skuId") int skuId);
}
