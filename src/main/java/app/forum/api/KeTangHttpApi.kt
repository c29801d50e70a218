/*
 * Declares form-encoded POST endpoints for fetching common share content, reading and updating a
 * user's phone-confirmation flag, and sending and checking phone verification codes. All paths
 * begin with a slash, so Retrofit resolves them against the host of the base URL and drops any
 * path the base URL carries. checkVerifyCode returns a wrapper with no typed payload, while the
 * other methods return typed wrappers.
 */
package app.forum.api

import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.BaseModleNoinfo
import com.evdanix.duiba.luntan.sendtopic.entity.getUserInfo
import com.evdanix.duiba.luntan.sendtopic.entity.getVerifyCode
import io.reactivex.Observable
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import share2.ShareInfo2

/**
 * TalkServices.keTangHttpApiLazy creates this on first use with HttpUrlUtils.getKeTang() as the
 * base URL; sendVerifyCode and checkVerifyCode both take the same verifyCodeType field.
 */
interface KeTangHttpApi {

    /********************************************************************************************
     * 内容分享
     *
     */
    @FormUrlEncoded
    @POST("/appShare/findCommonShareList")
    fun findCommonShareList(@Field("appType") apptype: Int, @Field("shareTypeId") sharetype: Int): Observable<BaseModle<ShareInfo2>>

    /**
     * 获取用户手机是否验证
     */
    @FormUrlEncoded
    @POST("/users/getUserInfo")
    fun fetchUserInfo(@Field("userId") userId: Int): Observable<BaseModle<getUserInfo>>

    /**
     * @param userId        用户id
     * @param mobileConfirm 是否确认手机号
     */
    @FormUrlEncoded
    @POST("/users/updateUserInfo")
    fun updateUserInfo(@Field("userId") userId: Int, @Field("mobileConfirm") mobileConfirm: Int): Observable<BaseModle<String>>

    /****************************************************************
     * 以下为跟手机有关的请求
     */

    /***
     *
     * @param phone             手机号
     * @param code              验证码
     * @param verifyCodeType    验证码类型
     */
    @FormUrlEncoded
    @POST("/phone/checkVerifyCode")
    fun checkVerifyCode(@Field("phone") phone: String, @Field("code") code: String, @Field("verifyCodeType") verifyCodeType: Int): Observable<BaseModleNoinfo>

    /***
     * @param phone             手机号
     * @param type              发送类型
     * @param verifyCodeType    验证码类型
     */
    @FormUrlEncoded
    @POST("/phone/sendVerifyCode")
    fun sendVerifyCode(@Field("phone") phone: String, @Field("sendType") type: Int, @Field("verifyCodeType") verifyCodeType: Int): Observable<BaseModle<getVerifyCode>>


}
