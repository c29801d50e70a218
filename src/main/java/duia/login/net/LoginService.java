/*
 * Declares the Retrofit endpoints the login module calls for registration, password, SMS-code,
 * WeChat, one-key and face login, verification codes, profile edits, logout, token checks and
 * face-based account removal. Each method returns an RxJava Observable of a BaseModel wrapping the
 * payload, and no request is sent until it is subscribed. Callers get an implementation from
 * ServiceGenerator, as LoginTokenHelper does. Most methods post form-encoded fields, while the
 * multipart ones carry their text arguments in the URL query and send images, plus delta, as
 * parts. Paths that begin with a slash resolve from the host root rather than below the base URL's
 * path.
 */
package duia.login.net;

import com.evdanix.tool_core.entity.UpdateAgreeEntity;
import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.BindWeixinEntity;
import duia.duiaapp.login.core.model.DelUserModeEntity;
import duia.duiaapp.login.core.model.FaceEntity;
import duia.duiaapp.login.core.model.OnekeyLoginCloseState;
import duia.duiaapp.login.core.model.OnekeyUserInfoEntity;
import duia.duiaapp.login.core.model.StudentIEntity;
import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.core.model.UserVipEntity;

import app.vcode.ObtainVcodeBackBean;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface LoginService {

    //注册
    @FormUrlEncoded
    @POST("users/regist-v2")
    Observable<BaseModel<UserInfoEntity>> registerUserV2Form(@Field("loginAccount") String phone,
                                                             @Field("encryption") int encryption,
                                                             @Field("passWord") String passWord,
                                                             @Field("userName") String userName,
                                                             @Field("loginType") String loginType,
                                                             @Field("token") String token,
                                                             @Field("code") String code,
                                                             @Field("registType") int registType);

    //注册
    @Multipart
    @POST("users/regist-v2")
    Observable<BaseModel<UserInfoEntity>> registerUserV2Multipart(@Query("loginAccount") String phone,
                                                                  @Query("encryption") int encryption,
                                                                  @Query("passWord") String passWord,
                                                                  @Query("userName") String userName,
                                                                  @Query("loginType") String loginType,
                                                                  @Query("token") String token,
                                                                  @Query("code") String code,
                                                                  @Query("registType") int registType,
                                                                  @Query("key") String ossKey,
                                                                  @Query("keyType") int keyType,
                                                                  @Part("inputStream\"; filename=\"image.png") RequestBody file,
                                                                  @Query("openId") String openId,
                                                                  @Query("unionId") String unionId,
                                                                  @Query("appType") int appType,
                                                                  @Query("platform") int platform);

    //登录
    @FormUrlEncoded
    @POST("users/login")
    Observable<BaseModel<UserInfoEntity>> login(@Field("loginAccount") String phone,
                                                @Field("encryption") int encryption,
                                                @Field("passWord") String passWord,
                                                @Field("appType") int appType,
                                                @Field("token") String token,
                                                @Field("type") int type);


    /**
     * 手机号登录
     *
     * @param phone
     * @param encryption
     * @param code
     * @param appType
     * @param token
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("users/msgLogin")
    Observable<BaseModel<UserInfoEntity>> msgLogin(@Field("phone") String phone,
                                                   @Field("encryption") int encryption,
                                                   @Field("code") String code,
                                                   @Field("appType") int appType,
                                                   @Field("token") String token,
                                                   @Field("type") int type);


    //短信验证码校验
    @FormUrlEncoded
    @POST("/login/msgCheck")
    Observable<BaseModel<UserInfoEntity>> msgCheck(@Field("phone") String phone,
                                                   @Field("encryption") int encryption,
                                                   @Field("code") String code,
                                                   @Field("unionId") String unionId,
                                                   @Field("openId") String openId,
                                                   @Field("nickName") String nickName,
                                                   @Field("pic") String pic,
                                                   @Field("signtoken") String signtoken,
                                                   @Field("type") String type,
                                                   @Field("face") boolean face);


    /**
     * Third-party login identified by key and keyType. otherLoginWithFace posts the same five
     * fields to users/face/otherLogin, except that the token value goes out as signtoken instead
     * of token. The same renaming holds for login against loginWithFace and msgLogin against
     * msgLoginWithFace. In wechatLogin the Java parameter called token is also sent as signtoken.
     * Boolean fields such as face are written into the form as the text true or false.
     */
    @FormUrlEncoded
    @POST("users/otherLogin")
    Observable<BaseModel<UserInfoEntity>> otherLogin(@Field("key") String key,
                                                     @Field("keyType") int keyType,
                                                     @Field("appType") int appType,
                                                     @Field("token") String token,
                                                     @Field("type") int type);

    /**
     * 需要重置密码
     *
     * @param phone
     * @param encryption
     * @param code
     * @param newPassWord
     * @return
     */
    @FormUrlEncoded
    @POST("users/forgetUserPassWord")
    Observable<BaseModel<String>> resetPassWord(@Field("phone") String phone,
                                                @Field("encryption") int encryption,
                                                @Field("code") String code,
                                                @Field("newPassWord") String newPassWord);

    //验证登录令牌
    @FormUrlEncoded
    @POST("users/verifyLogin")
    Observable<BaseModel<OnekeyUserInfoEntity>> verifyLogin(@Field("loginToken") String loginToken,
                                                            @Field("verifyType") int verifyType,
                                                            @Field("type") int type,
                                                            @Field("loginType") String loginType,
                                                            @Field("signtoken") String signtoken,
                                                            @Field("platform") int platform);

    /**
     * 判断取消登录的验证状态
     *
     * @param appType
     * @return
     */
    @FormUrlEncoded
    @POST("appBack/getVerifyLoginCloseState")
    Observable<BaseModel<OnekeyLoginCloseState>> getVerifyLoginCloseState(@Field("appType") int appType,
                                                                          @Field("platform") int platform);

    //根据手机号获取验证码
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<ObtainVcodeBackBean>> sendVerifyCode(@Field("phone") String phone,
                                                              @Field("encryption") int encryption,
                                                              @Field("sendType") int sendType,
                                                              @Field("verifyCodeType") int verifyCodeType);

    //根据手机号获取验证码
    @FormUrlEncoded
    @POST("phone/sendVerifyCode")
    Observable<BaseModel<ObtainVcodeBackBean>> sendVerifyCodeAlt(@Field("phone") String phone,
                                                                 @Field("encryption") int encryption,
                                                                 @Field("sendType") int sendType,
                                                                 @Field("verifyCodeType") int verifyCodeType);

    //核对验证码
    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> checkVerifyCode(@Field("phone") String phone,
                                                  @Field("code") String code,
                                                  @Field("verifyCodeType") Integer verifyCodeType);

    //核对验证码
    @FormUrlEncoded
    @POST("phone/checkVerifyCode")
    Observable<BaseModel<String>> checkVerifyCodeAlt(@Field("phone") String phone,
                                                     @Field("encryption") int encryption,
                                                     @Field("code") String code,
                                                     @Field("verifyCodeType") Integer verifyCodeType);

    //更改用户密码
    @FormUrlEncoded
    @POST("/users/updateUserPassWord")
    Observable<BaseModel<String>> updateUserPassWord(@Field("userId") int userId,
                                                     @Field("oldPassWord") String oldPassWord,
                                                     @Field("newPassWord") String newPassWord);

    //更改用户名称
    @FormUrlEncoded
    @POST("users/updateUserName")
    Observable<BaseModel<List<String>>> updateUserName(@Field("userId") int userId,
                                                       @Field("oldUserName") String oldUserName,
                                                       @Field("newUserName") String newUserName);

    //检查昵称
    @FormUrlEncoded
    @POST("users/checkUserName")
    Observable<BaseModel<List<String>>> checkUserName(@Field("userName") String userName);


    //绑定微信
    @FormUrlEncoded
    @POST("/wechat/bind")
    Observable<BaseModel<BindWeixinEntity>> bindWeChat(@Field("userId") int userId,
                                                       @Field("appType") int appType,
                                                       @Field("openId") String openId,
                                                       @Field("unionId") String unionId,
                                                       @Field("nickName") String nickName);

    //绑定手机号
    @FormUrlEncoded
    @POST("users/bindPhone")
    Observable<BaseModel<String>> bindPhone(@Field("userId") int userId,
                                            @Field("phone") String phone,
                                            @Field("encryption") int encryption,
                                            @Field("code") String code);


    //切换登录
    @FormUrlEncoded
    @POST("users/changeLogin")
    Observable<BaseModel<UserInfoEntity>> changeLogin(@Field("phone") String phone,
                                                      @Field("encryption") int encryption,
                                                      @Field("code") String code,
                                                      @Field("appType") int appType,
                                                      @Field("token") String token);

    //上传头像
    @Multipart
    @POST("/users/uploadHeadPic")
    Observable<BaseModel<String>> uploadHeadPic(@Query("userId") int userId,
                                                @Part("inputStream\"; filename=\"image.png") RequestBody file);

    //班级——拿到最新班级数据
    @FormUrlEncoded
    @POST("/classes/getStudent")
    Observable<BaseModel<StudentIEntity>> getStudent(@Field("userId") long userId);

    //获取用户VIP信息
    @FormUrlEncoded
    @POST("users/getUserVip")
    Observable<BaseModel<UserVipEntity>> getUserVip(@Field("userId") int userId,
                                                    @Field("studentId") int studentId);

    /**
     * 退出
     *
     * @param userId     用户userId
     * @param loginToken 登录token
     * @param appType    appType
     * @return
     */
    @FormUrlEncoded
    @POST("users/loginOut")
    Observable<BaseModel<String>> logout(@Field("userId") int userId,
                                         @Field("loginToken") String loginToken,
                                         @Field("appType") int appType);

    /**
     * 检查Token的有效性
     *
     * @param token        加密后的loginToken信息
     * @param milliseconds 时间戳
     * @return
     */
    @FormUrlEncoded
    @POST("/app/check")
    Observable<BaseModel<String>> checkApp(@Field("_v191217") String token,
                                           @Field("_t") long milliseconds);

    /**
     * 用户登录
     *
     * @param token        | 登录信息的加密值
     * @param milliseconds 时间戳
     * @return
     */
    @FormUrlEncoded
    @POST("/app/lg")
    Observable<BaseModel<String>> loginApp(@Field("_v191217") String token,
                                           @Field("_t") long milliseconds);

    /**
     * 获取sid加密
     *
     * @param userId 用户ID
     * @return
     */
    @FormUrlEncoded
    @POST("users/sid")
    Observable<BaseModel<String>> getUserSid(@Field("userId") String userId);

    @POST("common/findAppUpdateAgreePop")
    Observable<BaseModel<UpdateAgreeEntity>> getAppUpdateAgreePop();


    /**
     * 微信登录
     *
     * @param openId
     * @param unionId
     * @param appType
     * @param token
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("login/wechatLogin")
    Observable<BaseModel<UserInfoEntity>> wechatLogin(@Field("openId") String openId,
                                                      @Field("unionId") String unionId,
                                                      @Field("appType") int appType,
                                                      @Field("signtoken") String token,
                                                      @Field("type") int type,
                                                      @Field("face") boolean face);


    /**
     * 上传人脸注册
     */
    @Multipart
    @POST("/users/face/registerFace")
    Observable<BaseModel<String>> registerFaces(@Query("userId") Long userId,
                                                @Query("signtoken") String token,
                                                @Part("inputStream\"; filename=\"image.jpg") RequestBody file
    );

    /**
     * 获取人脸检测 本地人脸检测
     */
    @FormUrlEncoded
    @POST("/users/face/checkFaceAuth")
    Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFaceAuth(@Field("userId") String userId,
                                                                    @Field("signtoken") String signtoken,
                                                                    @Field("status") String status,
                                                                    @Field("checkType") String checkType,
                                                                    @Field("delta") String delta

    );
    /**
     * 获取人脸检测 本地人脸检测 form-data
     */
    @Multipart
    @POST("/users/face/checkFaceAuth")
    Observable<BaseModel<FaceEntity.checkFaceEntity>> checkFaceAuthMultipart(@Query("userId") String userId,
                                                                             @Query("signtoken") String signtoken,
                                                                             @Query("status") String status,
                                                                             @Query("checkType") String checkType,
                                                                             @Query("signature") String signature,
                                                                             @Part("delta") RequestBody delta,
                                                                             @Part("image_best\"; filename=\"image.jpg") RequestBody image_best,
                                                                             @Part("image_env\"; filename=\"image.jpg") RequestBody image_env,
                                                                             @Part("image_action1\"; filename=\"image.jpg") RequestBody image_action1
    );


    /**
     * 判断人脸删除模式
     */
    @FormUrlEncoded
    @POST("/users/face/judgeDelUserMode")
    Observable<BaseModel<DelUserModeEntity>> judgeDelUserMode(@Field("userId") long userId);

    /**
     * 用户人脸注销
     */
    @FormUrlEncoded
    @POST("/users/face/deleteUser")
    Observable<BaseModel<DelUserModeEntity>> deleteUser(@Field("userId") long userId,
                                                        @Field("phone") String phone,
                                                        @Field("encryption") int encryption,
                                                        @Field("code") String code,
                                                        @Field("logoutMode") int logoutMode);


    /**
     * 查询是否处于注销检查中
     */
    @FormUrlEncoded
    @POST("/users/face/isLogoutChecking")
    Observable<BaseModel<Boolean>> isLogoutChecking(@Field("userId") long userId);


    /**
     * 注销前获取人脸检测
     */
    @Multipart
    @POST("users/face/delUserCheckFaceAuth")
    Observable<BaseModel<FaceEntity.checkFaceLogoutEntity>> delUserCheckFaceAuth(@Query("userId") String userId,
                                                                                 @Query("signtoken") String signtoken,
                                                                                 @Query("status") String status,
                                                                                 @Query("signature") String signature,
                                                                                 @Part("delta") RequestBody delta,
                                                                                 @Part("image_best\"; filename=\"image.jpg") RequestBody image_best,
                                                                                 @Part("image_env\"; filename=\"image.jpg") RequestBody image_env,
                                                                                 @Part("image_action1\"; filename=\"image.jpg") RequestBody image_action1
    );


    /**
     * 短信登录
     *
     * @param phone
     * @param encryption
     * @param code
     * @param appType
     * @param signtoken
     * @param type
     * @return
     */
    @FormUrlEncoded
    @POST("users/face/msgLogin")
    Observable<BaseModel<UserInfoEntity>> msgLoginWithFace(@Field("phone") String phone,
                                                           @Field("encryption") int encryption,
                                                           @Field("code") String code,
                                                           @Field("appType") int appType,
                                                           @Field("signtoken") String signtoken,
                                                           @Field("type") int type);


    /**
     * 人脸第三方登陆
     */
    @FormUrlEncoded
    @POST("users/face/otherLogin")
    Observable<BaseModel<UserInfoEntity>> otherLoginWithFace(@Field("key") String key,
                                                             @Field("keyType") int keyType,
                                                             @Field("appType") int appType,
                                                             @Field("signtoken") String signtoken,
                                                             @Field("type") int type);

    /**
     * 人脸登陆
     */
    @FormUrlEncoded
    @POST("users/face/login")
    Observable<BaseModel<UserInfoEntity>> loginWithFace(@Field("loginAccount") String loginAccount,
                                                        @Field("encryption") int encryption,
                                                        @Field("passWord") String passWord,
                                                        @Field("appType") int appType,
                                                        @Field("signtoken") String token,
                                                        @Field("type") int type);

    /**
     * userId is a boxed Long, so a null value drops the field from the form instead of failing, as
     * it also does for the userId query in registerFaces. The reply is parsed as
     * FaceEntity.checkNumEntity.
     */
    @FormUrlEncoded
    @POST("users/face/getFaceAuthNumber")
    Observable<BaseModel<FaceEntity.checkNumEntity>> getFaceAuthNumber(@Field("userId") Long userId);


    /**
     * Posts the user id, token, password and app type to users/singleKeepStatus. The path lies
     * outside users/face, yet the reply is parsed as FaceEntity.faceCheckSingleEntity, so changes
     * to that nested type affect this call too.
     */
    @FormUrlEncoded
    @POST("users/singleKeepStatus")
    Observable<BaseModel<FaceEntity.faceCheckSingleEntity>> getSingleKeepStatus(@Field("userId") long userId,
                                                                                @Field("token") String token,
                                                                                @Field("passWord") String password,
                                                                                @Field("appType") int appType);

}
