/*
 * Declares the Retrofit endpoints for linking an account to WeChat. It covers binding, unbinding
 * and changing the bound account, checking whether a phone number is already bound, switching the
 * account tied to cash red packets, and reading or toggling reminder and official-account
 * subscription status. Every method posts form-encoded fields and returns an RxJava Observable of
 * a BaseModel, which sends nothing until subscribed. Only /wechat/bind starts with a slash and so
 * resolves from the host root; the other paths sit below the base URL.
 */
package duia.login.net;

import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.model.CheckPhoneBindEntity;
import duia.duiaapp.login.core.model.WeChatBindResult;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * bindWeChat posts the same fields to the same path as LoginService.bindWeChat, but it takes a
 * long userId and parses the reply as WeChatBindResult instead of BindWeixinEntity. getBindStatus
 * and getRemindStatus return their status as a String, while getSubscribeStatus returns an
 * Integer.
 */
public interface WeChatBindService {
    //绑定微信
    @FormUrlEncoded
    @POST("/wechat/bind")
    Observable<BaseModel<WeChatBindResult>> bindWeChat(@Field("userId") long userId,
                                                       @Field("appType") int appType,
                                                       @Field("openId") String openId,
                                                       @Field("unionId") String unionId,
                                                       @Field("nickName") String nickName);


    //检查手机号的微信绑定
    @FormUrlEncoded
    @POST("wechat/checkPhoneBind")
    Observable<BaseModel<CheckPhoneBindEntity>> checkPhoneBind(@Field("phone") String phone,
                                                               @Field("encryption") int encryption,
                                                               @Field("unionId") String unionId);


    //解除微信绑定
    @FormUrlEncoded
    @POST("wechat/bind/cancle")
    Observable<BaseModel<String>> unbindWeChat(@Field("userId") long userId);

    //切换现金红包绑定的微信号
    @FormUrlEncoded
    @POST("wechat/changeCashBind")
    Observable<BaseModel<String>> changeCashBindInfo(@Field("phone") String phone,
                                                     @Field("encryption") int encryption,
                                                     @Field("userId") long userId,
                                                     @Field("nickName") String nickName,
                                                     @Field("openId") String openId,
                                                     @Field("unionId") String unionId);

    //查询是否已绑定微信
    @FormUrlEncoded
    @POST("wechat/bind/status")
    Observable<BaseModel<String>> getBindStatus(@Field("userId") long userId);


    //更换绑定的微信
    @FormUrlEncoded
    @POST("wechat/bind/change")
    Observable<BaseModel<String>> changeBind(@Field("userId") long userId,
                                             @Field("unionId") String unionId);


    //查询是否开启了微信提醒
    @FormUrlEncoded
    @POST("wechat/remind/status")
    Observable<BaseModel<String>> getRemindStatus(@Field("userId") long userId);

    //查询公众号关注状态
    @FormUrlEncoded
    @POST("wechat/subscribe/status")
    Observable<BaseModel<Integer>> getSubscribeStatus(@Field("userId") long userId);

    //开启关闭微信消息提醒
    @FormUrlEncoded
    @POST("wechat/remind/on_off")
    Observable<BaseModel<String>> setRemindOnOff(@Field("userId") long userId,
                                                 @Field("status") String status);

}
