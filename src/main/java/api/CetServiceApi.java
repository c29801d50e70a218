/*
 * Declares the Retrofit endpoints the app uses for VIP state, commodities, shares, live schedules,
 * payments and account updates. Retrofit builds the implementation, so each method becomes one
 * POST to a path relative to the configured base URL. Methods returning Observable go through an
 * RxJava call adapter, while Call methods let the caller choose execute or enqueue. In this file
 * the unqualified BaseModle is the cet.entity type, and the fully qualified duiba BaseModle is a
 * separate wrapper; Retrofit passes each full generic type to its converter.
 */
package api;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.BaseModleNoinfo;
import com.evdanix.cet.entity.CetGoodsEntity;
import com.evdanix.cet.entity.CetVipBuyRecord;
import com.evdanix.cet.entity.CetVipGoodsEntity;
import com.evdanix.cet.entity.CetVipState;
import com.evdanix.cet.entity.ClassService;
import com.evdanix.cet.entity.CommandShareInfo;
import com.evdanix.cet.entity.RegisterConpousEntity;
import com.evdanix.cet.entity.ServerSystemTime;
import com.evdanix.cet.entity.forum.ClassListTmpBean;
import com.evdanix.openlive.bean.OpenLive;

import java.util.List;

import io.reactivex.Observable;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface CetServiceApi {
    /*english*/
    @FormUrlEncoded
    @POST("english/getVipService")
    Observable<com.evdanix.duiba.base_core.http.BaseModle<CetVipState>> getVipService(@Field("userId") int userId, @Field("skuId") int skuId);

    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path
     * segment of the base URL. getCommonShareListForType posts to the same path but parses the
     * reply into the duiba BaseModle.
     */
    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    Observable<BaseModle<CommandShareInfo>> getCommonShareList(@Field("appType") int appType,@Field("shareTypeId") int shareTypeId);

    /**
     * Same path and fields as getCommodityList. The Call form lets a caller run it synchronously
     * with execute, which on Android has to happen off the main thread.
     */
    @FormUrlEncoded
    @POST("commodity/commodityListForEnglish")
    Call<BaseModle<List<CetGoodsEntity>>> getCommodityListCall(@Field("skuId") int skuId, @Field("userId") int userId);

    @FormUrlEncoded
    @POST("commodity/commodityListForEnglish")
    Observable<BaseModle<List<CetGoodsEntity>>> getCommodityList(@Field("skuId") int skuId,@Field("userId") int userId);

    @FormUrlEncoded
    @POST("order/discount/info")
    Call<BaseModle<List<RegisterConpousEntity>>> getDiscountInfo(@Field("userId") int userId);

    @FormUrlEncoded
    @POST("common/getServiceDetail")
    Observable<com.evdanix.duiba.base_core.http.BaseModle<ClassService>> getClassServiceDetail(@Field("skuId") int skuId);

    @FormUrlEncoded
    @POST("order/delivery/status")
    Call<BaseModle<Integer>> getDeliveryStatus(@Field("userId") int userId);


    /*直播*/
    @FormUrlEncoded
    @POST("live/findRecent")
    Observable<BaseModle<List<OpenLive>>> getRecentLiveList(@Field("skuId") int skuId, @Field("day") int day,@Field("userId") long loginUserId);

    /**
     * userId is a long here while most methods in this interface send int ids; form encoding
     * writes both as decimal text.
     */
    @FormUrlEncoded
    @POST("live/findToday")
    Observable<BaseModle<List<OpenLive>>> getTodayLives(@Field("skuId") int skuId, @Field("playType") int playType,@Field("userId") long userId);


    /**
     * comId is sent as a long here, but subscribeCommodity sends comId as an int.
     */
    @FormUrlEncoded
    @POST("order/getPayRecord")
    Observable<com.evdanix.duiba.base_core.http.BaseModle<List<CetVipBuyRecord>>> getPayRecords(@Field("comId") long comId);

    @FormUrlEncoded
    @POST("commodity/getVipCommodity")
    Observable<com.evdanix.duiba.base_core.http.BaseModle<List<CetVipGoodsEntity>>> getVipCommodities(@Field("skuId") int skuId);

    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    Observable<com.evdanix.duiba.base_core.http.BaseModle<CommandShareInfo>> getCommonShareListForType(@Field("appType") int appType,@Field("shareTypeId") int shareTypeId);

    @FormUrlEncoded
    @POST("classes/class/list")
    Observable<BaseModle<ClassListTmpBean>> getClassList(@Field("userId") int userId);

    @POST("common/getTimestamp")
    Call<BaseModle<ServerSystemTime>> getServerTimestamp();

    /**
     * 更新用户名
     * @param userId 用户id
     * @param oldName 旧用户名
     * @param newName 新用户名
     */
    @FormUrlEncoded
    @POST("users/updateUserName")
    Call<BaseModleNoinfo> updateUserName(@Field("userId") int userId,@Field("oldUserName") String oldName,@Field("newUserName") String newName);

    @FormUrlEncoded
    @POST("commodity/commoditySubscribe")
    Call<BaseModle<String>> subscribeCommodity(@Field("comId") int comId, @Field("userId") int userId);
}
