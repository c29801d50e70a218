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

import io.reactivex.l_2;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface RestCoreApi {
    //广告
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    l_2<BaseModel<List<BannerEntity>>> getBanners(@Field("appType") int appType,
                                                  @Field("skuId") int skuId,
                                                  @Field("position") int position,
                                                  @Field("vip") int vip);
    //广告
    @FormUrlEncoded
    @POST("appBanner/findBannerList")
    l_2<BaseModel<List<BannerEntity>>> getBanners(@Field("appType") int appType,
                                                  @Field("skuId") int skuId,
                                                  @Field("position") int position,
                                                  @Field("cityCode") String cityCode,
                                                  @Field("vip") int vip);


    /**
     * 获取打卡活动相关的信息
     */
    @FormUrlEncoded
    @POST("activity/getSignInState")
    l_2<BaseModel<DakaInfoEntity>> getDakaInfo(@Field("userId") int userId);
    /**
     * 获取签到日历
     */
    @FormUrlEncoded
    @POST("/activity/signInCalendar")
    l_2<BaseModel<PunchCardCalendar.ResInfoBean>> getSignInCalendar(@Field("userId") long uid,
                                                                    @Field("startDate") long startDate,
                                                                    @Field("endDate") long endDate);
    /**
     * 签到打卡
     */
    @FormUrlEncoded
    @POST("/activity/signIn")
    l_2<BaseModel<String>> signIn(@Field("userId") long uid);

    /**
     * Sends skuId as a long here, while getSkuInfoBySkuId sends it as an int.
     */
    @FormUrlEncoded
    @POST("common/getServiceDetail")
    l_2<BaseModel<ServiceDetailEntity>> getServiceDetail(@Field("skuId") long skuId);
    /**
     * 获取分享title
     */
    @POST("activity/getShareTitle")
    l_2<BaseModel<DakaShareMsgEntity>> getDakaShareMsg();
    /**
     * 报名参加活动
     */
    @FormUrlEncoded
    @POST("activity/partakeActivity")
    l_2<BaseModel<String>> partakeActivity(@Field("activityId") int activityId);

    /**
     * 获取活动的最新地址
     */
    @FormUrlEncoded
    @POST("activity/getAddressMark")
    l_2<BaseModel<AddressMarkEntity>> getAddressMark(@Field("userId") int userId,@Field("activityId") int activityId);

    /**
     * templateId is sent as a String here, while getExamQuery sends it as an int.
     */
    @FormUrlEncoded
    @POST("classes/templateContent")
    l_2<BaseModel<String>> templateContent(@Field("templateId") String templateId);

    @FormUrlEncoded
    @POST("liveConfig/examQuery")
    l_2<BaseModel<ArrayList<String>>> getExamQuery(@Field("templateId") int templateId);

    @POST("activity/getActivityList")
    l_2<BaseModel<List<ClassAction>>> getActivityList();

    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

    @FormUrlEncoded
    @POST("integral/completeTasks")
    l_2<BaseModel<Object>> completeTasks(@Field("uid") long uid,
                                         @Field("taskId") int taskId);

    /**
     * Same endpoint as the two-argument overload, but it also sends changeId.
     */
    @FormUrlEncoded
    @POST("integral/completeTasks")
    l_2<BaseModel<Object>> completeTasks(@Field("uid") long uid,
                                         @Field("taskId") int taskId,
                                         @Field("changeId") int changeId);


    /**
     * Path and return type differ from getMapJson, but both parse into CityVersion.
     */
    @POST("common/city")
    l_2<BaseModel<CityVersion>> getCityJson();

    @POST("resume/getSalaryAndEdu")
    l_2<BaseModel<CityVersion>> getMapJson();

    @POST("common/getTimestamp")
    l_2<BaseModel<TimestampEntity>> getSystemTime();

    /**
     * The field name "timestrap" is part of the request, so it must stay spelled as the server
     * expects.
     */
    @FormUrlEncoded
    @POST("api/sc/g-cates")
    l_2<BaseModel<List<SelectorJobEntity>>> getRecruitJobList(@Field("timestrap") long timestrap);

    @FormUrlEncoded
    @POST("live/findLiveById")
    l_2<BaseModel<OpenClassesEntity>> getLivingDateById(@Field("liveId") long liveId);

    @FormUrlEncoded
    @POST("video/getAudioUrl")
    l_2<BaseModel<AudioUrlInfoEntity>> getAudioUrl(@Field("lectureId") int lectureId,@Field("videoLine") int videoLine);
    /**
     * 获取该sku只能看的类型 点播直播
     */
    @FormUrlEncoded
    @POST("common/getSkuDetail")
    l_2<BaseModel<SingleSkuInfoEntity>> getSkuInfoBySkuId(@Field("skuId") int skuId);
}
