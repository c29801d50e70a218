/*
 * Declares Retrofit calls for home-screen data: a banner, book-or-zone initial data, a click
 * record and a recommended topic list. Each sends a form-encoded POST built from its @Field keys
 * and returns an RxJava Observable of BaseModle that sends nothing until it is subscribed to.
 */
package app.forum.api

import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.melvavik_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.melvavik_core.bean.TextbookAreaInfo
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneral
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * The path with a leading "/" resolves from the host root under Retrofit's rules, while the others
 * resolve relative to the base URL. Kotlin fills in defaults such as platform = 1 and
 * SkuHelper.GROUP_ID before Retrofit sees the call, so those fields are still sent when the caller
 * omits them.
 */
interface HomeApi {
    //获取banner
    @FormUrlEncoded
    @POST("appBanner/getAppBanner")
    fun getAppBanner(@Field("skuId") bazuId: Long,
                     @Field("appType") appType: Int,
                     @Field("position") position: Int, @Field("platform") platform: Int = 1): Observable<BaseModle<HottestAdvertiseInfo>>

    //获取书本或者专区
    @FormUrlEncoded
    @POST("/api/individualStudy/initBookOrPrefectureData")
    fun initBookOrPrefecture(@Field("userId") userId: Long,
                             @Field("skuId") skuId: Int,
                             @Field("appType") appType: Int): Observable<BaseModle<TextbookAreaInfo>>


    //点击记录
    @FormUrlEncoded
    @POST("topic/pushClickRecord")
    fun pushClickRecord(@Field("groupId") groupId: Int = SkuHelper.GROUP_ID): Observable<BaseModle<String>>

    //推荐列表
    @FormUrlEncoded
    @POST("topic/push")
    fun pushTopic(@Field("skuId") skuId: Int,
                  @Field("groupId") groupId: Int
    ): Observable<BaseModle<TopicGeneral>>

}
