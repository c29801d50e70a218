/*
 * Retrofit form posts for the account endpoints, fetched through ServiceGenerator by the login,
 * phone-binding and registration presenters shown here. A Call sends nothing until it is enqueued.
 * Each presenter therefore hands the Call to its screen first and enqueues it after, so the screen
 * can cancel it, and the presenters' onFailure handlers stay silent for a cancelled call. Every
 * method posts encryption as an int beside the credential fields.
 */
package com.evdanix.cet.activity.login.loginUser.model;

import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.UserInfoEntity;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The user server's account endpoints (those of duia.login.net.LoginService) as the legacy login
 * screens send them: as Calls, which the screens keep to cancel and to refuse repeated taps.
 * Credentials go plain (encryption 0).
 */
public interface AccountApi {

    /**
     * Password sign-in. LoginPresenter fills appType, token and type from the login core and
     * treats state 0 with a non-null resInfo as signed in.
     */
    @FormUrlEncoded
    @POST("users/login")
    Call<BaseModel<UserInfoEntity>> login(@Field("loginAccount") String account,
                                          @Field("encryption") int encryption,
                                          @Field("passWord") String passWord,
                                          @Field("appType") int appType,
                                          @Field("token") String token,
                                          @Field("type") int type);

    /**
     * Sign-in by a platform's user key; LoginPresenter passes keyType 1 and reads a state of -3 as
     * a key that no account is bound to.
     */
    @FormUrlEncoded
    @POST("users/otherLogin")
    Call<BaseModel<UserInfoEntity>> otherLogin(@Field("key") String key,
                                               @Field("keyType") int keyType,
                                               @Field("appType") int appType,
                                               @Field("token") String token,
                                               @Field("type") int type);

    @FormUrlEncoded
    @POST("users/regist-v2")
    Call<BaseModel<UserInfoEntity>> register(@Field("loginAccount") String phone,
                                             @Field("encryption") int encryption,
                                             @Field("passWord") String passWord,
                                             @Field("userName") String userName,
                                             @Field("loginType") String loginType,
                                             @Field("token") String token,
                                             @Field("code") String code,
                                             @Field("registType") int registType);

    /**
     * verifyCodeType says what the code is for: the presenters pass 1 to register and 3 to bind,
     * always with sendType 1.
     */
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Call<BaseModel<Object>> sendVerifyCode(@Field("phone") String phone,
                                           @Field("encryption") int encryption,
                                           @Field("sendType") int sendType,
                                           @Field("verifyCodeType") int verifyCodeType);

    /**
     * verifyCodeType is a boxed Integer here, unlike in sendVerifyCode, so a null would drop the
     * field; RegistPresenter passes CODE_REGISTER.
     */
    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Call<BaseModel<String>> checkVerifyCode(@Field("phone") String phone,
                                            @Field("encryption") int encryption,
                                            @Field("code") String code,
                                            @Field("verifyCodeType") Integer verifyCodeType);

    /**
     * Sets newPassWord on the phone's account, with the code sent as proof; the answer carries a
     * String resInfo.
     */
    @FormUrlEncoded
    @POST("users/forgetUserPassWord")
    Call<BaseModel<String>> resetPassWord(@Field("phone") String phone,
                                          @Field("encryption") int encryption,
                                          @Field("code") String code,
                                          @Field("newPassWord") String newPassWord);

    /**
     * Binds the phone to userId; PrefectMobilePresenter reads the id from the login core and takes
     * state 0 as bound.
     */
    @FormUrlEncoded
    @POST("users/bindPhone")
    Call<BaseModel<String>> bindPhone(@Field("userId") int userId,
                                      @Field("phone") String phone,
                                      @Field("encryption") int encryption,
                                      @Field("code") String code);
}
