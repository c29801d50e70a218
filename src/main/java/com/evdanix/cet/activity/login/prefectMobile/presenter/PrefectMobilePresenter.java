/*
 * Binds a phone in two requests. sendCode asks for a CODE_BIND code, then bindMobile posts the
 * phone and code under the user id held by LoginUserInfoHelper. Each Call is passed to the view
 * through onRequestFailed before it is enqueued, so the screen can cancel it. A reply without a
 * body, or a failure that was not a cancellation, reports handleCodeResult(1). Other replies pass
 * the server state on, through handleBindResult for the code step and handleMobileResult for the
 * bind step.
 */
package com.evdanix.cet.activity.login.prefectMobile.presenter;

import com.evdanix.cet.activity.login.loginUser.model.AccountApi;
import com.evdanix.cet.activity.login.prefectMobile.view.PrefectMobileView;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Binds a phone to the signed-in user on the user server: a code is sent to the phone (only
 * while no other account holds it), then the phone is bound with it and the user kept by the
 * login core gets the phone.
 */
public class PrefectMobilePresenter {

    /** verifyCodeType of a code that binds a phone. */
    public static final int CODE_BIND = 3;

    private final PrefectMobileView view;

    public PrefectMobilePresenter(PrefectMobileView view) {
        this.view = view;
    }

    private static AccountApi api() {
        return ServiceGenerator.getService(AccountApi.class);
    }

    public void sendCode(String phone) {
        // Sends encryption 0 and sendType 1, with verifyCodeType 3.
        Call<BaseModel<Object>> call = api().sendVerifyCode(phone, 0, 1, CODE_BIND);
        view.onRequestFailed(call);
        call.enqueue(new Callback<BaseModel<Object>>() {
            @Override
            public void onResponse(Call<BaseModel<Object>> c, Response<BaseModel<Object>> r) {
                BaseModel<Object> body = r.body();
                if (body == null) {
                    view.handleCodeResult(1);
                } else {
                    // The server state is the result: state 0 gives handleBindResult(0, 1, null),
                    // and any other state, say 2, also passes the server's message.
                    view.handleBindResult(body.getState(), 1, body.getState() == 0 ? null : body.getStateInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Object>> c, Throwable t) {
                if (!c.isCanceled()) {
                    view.handleCodeResult(1);
                }
            }
        });
    }

    public void bindMobile(int mobileType, final String phone, String code) {
        // The user id is read when the request is built, not when the answer comes.
        Call<BaseModel<String>> call = api().bindPhone(LoginUserInfoHelper.getInstance().getUserId(), phone, 0, code);
        view.onRequestFailed(call);
        call.enqueue(new Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> c, Response<BaseModel<String>> r) {
                BaseModel<String> body = r.body();
                if (body == null) {
                    view.handleCodeResult(1);
                    return;
                }
                // The held user is updated only on state 0 while a user is still signed in; phone
                // is final so that this callback can read it.
                if (body.getState() == 0 && LoginUserInfoHelper.getInstance().isLogin()) {
                    UserInfoEntity user = LoginUserInfoHelper.getInstance().getUserInfo();
                    // The held entity is changed and then set back through setUserInfo, so the
                    // login core holds the new mobile.
                    user.setMobile(phone);
                    LoginUserInfoHelper.getInstance().setUserInfo(user);
                }
                // Every reply with a body reaches the view with its state, 0 or not, after any
                // local update.
                view.handleMobileResult(body.getState(), 2);
            }

            @Override
            public void onFailure(Call<BaseModel<String>> c, Throwable t) {
                if (!c.isCanceled()) {
                    // A cancelled call stays silent; any other failure reports result 1.
                    view.handleCodeResult(1);
                }
            }
        });
    }
}
