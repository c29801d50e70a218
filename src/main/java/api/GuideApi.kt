/*
 * Declares three GET calls whose paths start with a slash, so Retrofit resolves them from the host
 * root; two of them send a request parameter and a time value as query strings.
 */
package api

import com.evdanix.cet.http.bean.BaseModelGuide
import retrofit2.http.GET
import retrofit2.http.Query

interface GuideApi {

    @GET("/guideUserWx/v2/sign")
    suspend fun sign(@Query("_v191217") requestParamRSA: String, @Query("_t") currentTime: Long): BaseModelGuide<Boolean>?

    @GET("/customer/getStatusByMobile")
    suspend fun getStatusByMobile(@Query("_v191217") requestParamRSA: String, @Query("_t") currentTime: Long): BaseModelGuide<Boolean>?

    @GET("/guideJumpCrm/getOriginalId")
    suspend fun getOriginalId(): BaseModelGuide<String>?
}
