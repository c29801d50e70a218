/*
 * Keeps the stored login token usable. checkLoginToken sends the current token and device id,
 * encrypted by SM2Util, to /app/check. When the server answers with state 205, it hands its
 * callback to refreshLoginToken, which sends the stored mobile, password, app type and device id
 * to /app/lg and saves any returned token. Both paths can instead clear the user info and announce
 * a logout, through a local broadcast and a LogoutEvent. fetchUserSid separately asks the regular
 * service for a sid and forwards it to an MVP callback.
 */
package duia.login.net;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evdanix.signature.encrypt.SM2Util;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.helper.EventBusHelper;
import com.evdanix.tool_core.helper.TimeHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.BaseObserver;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.tencent.mars.xlog.Log;

import duia.duiaapp.login.core.constant.Constants;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import app.account.AppInfoUtils;
import com.evdanix.tool_core.utils.ListUtils;

import event.LogoutEvent;

/**
 * All members are static and hold no state; the token, credentials and user record are read from
 * and written to the LoginUserInfoHelper singleton.
 */
public class LoginTokenHelper {

    /**
     * 检查LoginToken 是否 过期
     */

    public static void checkLoginToken(LoginUserInfoHelper.SuccessLoginTokenCallback callback) {
        // The JSON text with ticket and deviceId is passed to SM2Util.encrypt along with the
        // constant hex string, and the result is posted as the _v191217 field. refreshLoginToken
        // uses the same constant, so the two must change together.
        String cipherText = SM2Util.encrypt("04af853f3325728727b2886b9ea4c23954668158b8234c3721cc99a24bce7cc19f201ee1ce2cf48c9c44e81afeccda7533dd29d5714548ec521f0d90057e28f988",
                "{\"ticket\":\"" + LoginUserInfoHelper.getInstance().getLoginToken() + "\",\"deviceId\":\"" + AppInfoUtils.getDeviceId2() + "\"}");
        Log.e("登录", "check logintoken");

        // getQRService supplies the LoginService used here, and _t carries
        // TimeHelper.currentTime() alongside the cipher text.
        ServiceGenerator.getQRService(LoginService.class)
                .checkApp(cipherText, TimeHelper.currentTime())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A null callback is accepted everywhere; transport or parsing failures
                        // report -1.
                        if (callback != null) {
                            callback.faileLoginTokenCallback(-1);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        // State 205 does not end the flow: the same callback moves to
                        // refreshLoginToken, which alone will answer it. Any other state, or a
                        // null model, reports -1.
                        if (model != null && model.getState() == 205) {
                            Log.e("登录", "check logintoken 失败 205>>>去获取logintoken 走lg接口");
                            refreshLoginToken(callback);
                        } else {
                            if (callback != null) {
                                callback.faileLoginTokenCallback(-1);
                            }
                        }
                    }

                    @Override
                    protected void onSuccess(String result) {
                        Log.e("登录", "check logintoken onSuccess");
                        // If ListUtils.isNotEmpty(result) is false, the user is logged out locally
                        // and the callback receives neither okLoginTokenCallback nor
                        // faileLoginTokenCallback. Only a non-empty result reaches
                        // okLoginTokenCallback.
                        if (!ListUtils.isNotEmpty(result)) {
                            // The user info is reset before the broadcast and the event go out, so
                            // listeners already see the cleared state.
                            LoginUserInfoHelper.getInstance().resetUserInfo();
                            Intent logoutIntent = new Intent();
                            logoutIntent.setAction("duia.login.outside.logout.success");
                            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(logoutIntent);
                            EventBusHelper.post(new LogoutEvent());
                        } else {
                            if (callback != null) {
                                callback.okLoginTokenCallback();
                            }
                        }
                    }
                });
    }

    /**
     * 刷新登录，直接调用lg接口，去获取logintoken
     *
     * @param callback
     */
    public static void refreshLoginToken(LoginUserInfoHelper.SuccessLoginTokenCallback callback) {
        // The credentials read from LoginUserInfoHelper go into the JSON keys u and p, together
        // with terminal set to Constants.APPTYPE and the device id. They are encrypted with the
        // same constant as in checkLoginToken.
        String cipherText = SM2Util.encrypt("04af853f3325728727b2886b9ea4c23954668158b8234c3721cc99a24bce7cc19f201ee1ce2cf48c9c44e81afeccda7533dd29d5714548ec521f0d90057e28f988",
                "{\"u\":\"" + LoginUserInfoHelper.getInstance().getUserMobile() + "\"," +
                        "\"p\":\"" + LoginUserInfoHelper.getInstance().getUserPassWord() + "\"," +
                        "\"terminal\":\"" + Constants.APPTYPE + "\"," +
                        "\"deviceId\":\"" + AppInfoUtils.getDeviceId2() + "\"}");

        ServiceGenerator.getQRService(LoginService.class)
                .loginApp(cipherText, TimeHelper.currentTime())
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.faileLoginTokenCallback(-1);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (model != null) {
                            // States 204 and 205 from /app/lg log the user out just as an empty
                            // check result does, again without calling back. Other states pass the
                            // state number itself to faileLoginTokenCallback, whereas a null model
                            // gives -1.
                            if (model.getState() == 205 || model.getState() == 204) {
                                Log.e("登录", "check logintoken onException 当前是lg接口返回204或者205");
                                //清除用户信息，登出
                                LoginUserInfoHelper.getInstance().resetUserInfo();
                                Intent logoutIntent = new Intent();
                                logoutIntent.setAction("duia.login.outside.logout.success");
                                LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(logoutIntent);
                                EventBusHelper.post(new LogoutEvent());
                            } else {
                                if (callback != null) {
                                    callback.faileLoginTokenCallback(model.getState());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.faileLoginTokenCallback(-1);
                            }
                        }

                    }

                    @Override
                    protected void onSuccess(String loginToken) {
                        Log.e("登录", "check logintoken onSuccess 当前是lg接口返回成功");
                        // An empty token is not stored, but the callback still receives
                        // okLoginTokenCallback. A non-empty token is first set in memory and then
                        // persisted by updateDB.
                        if (ListUtils.isNotEmpty(loginToken)) {
                            LoginUserInfoHelper.getInstance().updateLoginToken(loginToken);
                            LoginUserInfoHelper.getInstance().updateDB();
                        }
                        if (callback != null) {
                            callback.okLoginTokenCallback();
                        }
                    }
                });
    }


    /**
     * Uses getService, not getQRService, and turns userId into text by concatenation; for example,
     * 42 becomes "42".
     */
    public static void fetchUserSid(long userId, MVPModelCallbacks<String> callback) {
        ServiceGenerator.getService(LoginService.class).getUserSid("" + userId)
                .compose(RxSchedulers.compose())
                .subscribe(new BaseObserver<String>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (callback != null) {
                            callback.onError(e);
                        }
                    }

                    @Override
                    protected void onException(BaseModel model) {
                        super.onException(model);
                        if (callback != null) {
                            callback.onException(model);
                        }
                    }

                    @Override
                    protected void onSuccess(String sid) {
                        // A sid equal to "-99" is dropped, and the callback then receives no call
                        // at all. Errors and exceptions are forwarded unchanged.
                        if (callback != null && !"-99".equals(sid)) {
                            callback.onSuccess(sid);
                        }
                    }
                });
    }
}
