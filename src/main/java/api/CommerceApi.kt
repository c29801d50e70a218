/*
 * Declares suspend Retrofit calls that fetch a server timestamp and a commodity list, each wrapped
 * in BaseModel.
 */
package api

import com.evdanix.cet.http.bean.BaseModel
import com.evdanix.cet.http.bean.ketang.ClockTimestamp
import com.evdanix.cet.http.bean.ketang.Goods
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CommerceApi {

    @POST("common/getTimestamp")
    suspend fun getTimestamp(): BaseModel<ClockTimestamp>


    /**
     * This call is form-encoded, so skuId and userId travel in the POST body rather than in the
     * URL.
     */
    @POST("commodity/commodityListForEnglish")
    @FormUrlEncoded
    suspend fun getCommodityList(@Field("skuId") skuId: Int, @Field("userId") userId: Long): BaseModel<List<Goods>>

}
