package app.clockin.api

import com.evdanix.clockin.entity.AcquiredAward
import com.evdanix.clockin.entity.BaseAward
import com.evdanix.clockin.entity.ClockDialogInfo
import com.evdanix.clockin.entity.ClockInLog
import com.evdanix.clockin.entity.ClockShare
import com.evdanix.cet.http.bean.ketang.ClockTimestamp
import com.evdanix.clockin.entity.ConvertedAward
import com.evdanix.clockin.entity.TargetAward
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * 签到
 */
interface ClockInApi {

    /** 获取后端时间戳 */
    @POST("common/getTimestamp")
    fun fetchTimestamp(): Observable<BaseModle<ClockTimestamp>>

    /** 签到分享 */
    @FormUrlEncoded
    @POST("sentence-config/by-type")
    fun fetchClockShare(
        @Field("type") type: Int,
        @Field("skuId") skuId: Int
    ): Observable<BaseModle<ClockShare>>

    /** 日签到详情 */
    @FormUrlEncoded
    @POST("learn-app/punch-card/log")
    fun fetchClockInLog(
            @Field("skuId") skuId: Int,
            @Field("userId") userId: Int,
            @Field("month") month: String
    ): Observable<BaseModle<ClockInLog>>

    /** 签到目标奖品列表 */
    @FormUrlEncoded
    @POST("learn-app/gift/list")
    fun fetchTargetAwards(
        @Field("skuId") skuId: Int, @Field("userId") userId: Long
    ): Observable<BaseModle<List<TargetAward>>>

    /** 奖品兑换 */
    @FormUrlEncoded
    @POST("learn-app/ra/gift/convert")
    fun convertGift(
        @Field("_v") requestParamRSA: String,
        @Field("_t") time: Long
    ): Observable<BaseModleNoinfo>

    /** 奖品兑换（与 convertGift 为同一接口） */
    @FormUrlEncoded
    @POST("learn-app/ra/gift/convert")
    fun convertGiftAgain(
        @Field("_v") requestParamRSA: String,
        @Field("_t") time: Long
    ): Observable<BaseModleNoinfo>

    /** 荣誉不凡使用规则 */
    @FormUrlEncoded
    @POST("learn-app/gift/rules")
    fun fetchGiftRules(@Field("skuId") skuId: Int): Observable<BaseModle<String>>

    /** 获得荣誉 */
    @FormUrlEncoded
    @POST("learn-app/gift/award")
    fun fetchAcquiredAwards(
        @Field("skuId") skuId: Int,
        @Field("userId") userId: Long
    ): Observable<BaseModle<List<AcquiredAward>>>

    /** 已兑换的奖品 */
    @FormUrlEncoded
    @POST("learn-app/gift/converted")
    fun fetchConvertedAward(
        @Field("userId") userId: Long,
        @Field("giftId") giftId: Long
    ): Observable<BaseModle<ConvertedAward>>

    /** 签到弹窗 */
    @FormUrlEncoded
    @POST("learn-app/punch-card/pop")
    fun fetchClockDialog(
        @Field("skuId") skuId: Int,
        @Field("userId") userId: Int,
        @Field("last") last: Int, //前一天是否成功
        @Field("backGift") backGift: Int //有无礼包
    ): Observable<BaseModle<ClockDialogInfo>>

    /** 进行签到打卡 */
    @FormUrlEncoded
    @POST("learn-app/punch-card/save")
    fun saveClockIn(
        @Field("skuId") skuId: Int,
        @Field("userId") userId: Long
    ): Observable<BaseModle<BaseAward>>
}
