/*
 * Drives registration through three requests: sendVerifyCode, then checkVerifyCode, then one of
 * the register overloads. Each passes its Call to the view through trackCall before it is
 * enqueued, so the screen can cancel it. onRequestResult(state, step, message) reports step 1 code
 * sent, 2 code checked, 3 registered and 4 registration refused. onCodeError(step) reports a reply
 * without a body, or a failure that was not a cancellation. A new account's user is stored in
 * memory and in the login database before the view hears of it.
 */
package com.evdanix.cet.activity.login.register.presenter;

import com.evdanix.cet.activity.login.loginUser.model.AccountApi;
import com.evdanix.cet.activity.login.register.view.RegistView;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.login.data.LoginDataManager;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers a phone account on the user server: a code is sent to the phone (only while no
 * account holds it), checked, then the account is made with the nickname and password and its
 * user is signed in, as the app's login core keeps a signed-in user.
 */
public class RegistPresenter {

    /** verifyCodeType of a code that registers a phone. */
    public static final int CODE_REGISTER = 1;

    private final RegistView view;

    public RegistPresenter(RegistView view) {
        this.view = view;
    }

    private static AccountApi api() {
        return ServiceGenerator.getService(AccountApi.class);
    }

    public void sendVerifyCode(int appType, String phone, String nickname) {
        // Sends encryption 0 and sendType 1, with verifyCodeType CODE_REGISTER (1).
        Call<BaseModel<Object>> call = api().sendVerifyCode(phone, 0, 1, CODE_REGISTER);
        view.trackCall(call);
        call.enqueue(new Callback<BaseModel<Object>>() {
            @Override
            public void onResponse(Call<BaseModel<Object>> c, Response<BaseModel<Object>> r) {
                BaseModel<Object> body = r.body();
                if (body == null) {
                    view.onCodeError(1);
                } else {
                    // The message goes only with a non-zero state: state 0 gives
                    // onRequestResult(0, 1, null), while state 2 would give onRequestResult(2, 1,
                    // stateInfo).
                    view.onRequestResult(body.getState(), 1, body.getState() == 0 ? null : body.getStateInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Object>> c, Throwable t) {
                // A cancelled call, such as one the screen cancelled while closing, reports
                // nothing; any other failure reports step 1.
                if (!c.isCanceled()) {
                    view.onCodeError(1);
                }
            }
        });
    }

    public void checkVerifyCode(int appType, String phone, String code) {
        Call<BaseModel<String>> call = api().checkVerifyCode(phone, 0, code, CODE_REGISTER);
        view.trackCall(call);
        call.enqueue(new Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> c, Response<BaseModel<String>> r) {
                BaseModel<String> body = r.body();
                if (body == null) {
                    view.onCodeError(2);
                } else {
                    // Unlike step 1, stateInfo is passed for every state, including 0.
                    view.onRequestResult(body.getState(), 2, body.getStateInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> c, Throwable t) {
                if (!c.isCanceled()) {
                    view.onCodeError(2);
                }
            }
        });
    }

    /** Registers a phone account (registerType 1). */
    public Call register(String token, String phone, String password, String nickname, int platform, String version) {
        // platform becomes the loginType string, so 3 is sent as "3"; the null code is left out of
        // the form.
        return send(api().register(phone, 0, password, nickname, String.valueOf(platform), token, null, 1));
    }

    /** Registers with the token and code that a third-party sign-in handed on (registerType 2). */
    public Call register(String token, String password, String nickname, String unused, String phone, String code) {
        // loginType is null and so left out; phone, token and code come from the caller.
        return send(api().register(phone, 0, password, nickname, null, token, code, 2));
    }

    /**
     * Shared by both overloads. It returns the very Call it tracked, so the caller can cancel it
     * too.
     */
    private Call send(Call<BaseModel<UserInfoEntity>> call) {
        view.trackCall(call);
        call.enqueue(new Callback<BaseModel<UserInfoEntity>>() {
            @Override
            public void onResponse(Call<BaseModel<UserInfoEntity>> c, Response<BaseModel<UserInfoEntity>> r) {
                BaseModel<UserInfoEntity> body = r.body();
                if (body == null) {
                    view.onCodeError(3);
                } else if (body.getState() == 0 && body.getResInfo() != null) {
                    // Memory first, then the login database, both before the view hears of step 3.
                    LoginUserInfoHelper.getInstance().setUserInfo(body.getResInfo());
                    LoginDataManager.getInstance().insertUser(AppContextHolder.getContext(), body.getResInfo());
                    view.onRequestResult(0, 3, null);
                } else {
                    // A refusal reports step 4 with the server's state and message.
                    view.onRequestResult(body.getState(), 4, body.getStateInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<UserInfoEntity>> c, Throwable t) {
                if (!c.isCanceled()) {
                    // A cancelled call stays silent; any other failure reports step 3.
                    view.onCodeError(3);
                }
            }
        });
        // Returned after enqueue, so the request is already in flight when the caller gets it.
        return call;
    }
}
