package com.evdanix.cet.activity.login.forgetPassword.presenter;

import com.evdanix.cet.activity.login.forgetPassword.ForgetPassContract;
import com.evdanix.cet.activity.login.loginUser.model.AccountApi;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Resets a forgotten password on the user server: a code is sent to the account's phone, checked,
 * then the new password is set with it. The user server has no e-mail codes: an e-mail account
 * can't be reset here.
 */
public class ForgetPassPresenter {

    /** verifyCodeType of a code that resets a password. */
    public static final int CODE_RESET = 2;

    private final ForgetPassContract.View2 view;
    /** The phone and code that the server last found right; the new password is set with them. */
    private String checkedPhone;
    private String checkedCode;

    public ForgetPassPresenter(ForgetPassContract.View2 view) {
        this.view = view;
    }

    private static AccountApi api() {
        return ServiceGenerator.getService(AccountApi.class);
    }

    public void sendEmailCode(String email) {
        view.onErrorResult(1);
    }

    public void resetByEmail(String code, String email, String password, String step) {
        view.onErrorResult(4);
    }

    public void sendSmsCode(int sku, String phone) {
        Call<BaseModel<Object>> call = api().sendVerifyCode(phone, 0, 1, CODE_RESET);
        view.onCallCreated(call);
        call.enqueue(new Callback<BaseModel<Object>>() {
            @Override
            public void onResponse(Call<BaseModel<Object>> c, Response<BaseModel<Object>> r) {
                BaseModel<Object> body = r.body();
                if (body == null) {
                    view.onErrorResult(1);
                } else {
                    view.onPasswordResult(body.getState(), 1, body.getState() == 0 ? null : body.getStateInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<Object>> c, Throwable t) {
                if (!c.isCanceled()) {
                    view.onErrorResult(1);
                }
            }
        });
    }

    /** Checks the code sent to the phone (mode 3). */
    public void resetByMobile(int sku, final String phone, final String code) {
        Call<BaseModel<String>> call = api().checkVerifyCode(phone, 0, code, CODE_RESET);
        view.onCallCreated(call);
        call.enqueue(new Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> c, Response<BaseModel<String>> r) {
                BaseModel<String> body = r.body();
                if (body == null) {
                    view.onErrorResult(3);
                    return;
                }
                if (body.getState() == 0) {
                    checkedPhone = phone;
                    checkedCode = code;
                }
                view.onResultCode(body.getState(), 3);
            }

            @Override
            public void onFailure(Call<BaseModel<String>> c, Throwable t) {
                if (!c.isCanceled()) {
                    view.onErrorResult(3);
                }
            }
        });
    }

    /** Sets the new password of a phone whose code was found right (mode 4). */
    public void resetByMobile(String phone, String unused, String password) {
        if (checkedCode == null || !phone.equals(checkedPhone)) {
            view.onResultCode(-5, 3);
            return;
        }
        Call<BaseModel<String>> call = api().resetPassWord(phone, 0, checkedCode, password);
        view.onCallCreated(call);
        call.enqueue(new Callback<BaseModel<String>>() {
            @Override
            public void onResponse(Call<BaseModel<String>> c, Response<BaseModel<String>> r) {
                BaseModel<String> body = r.body();
                if (body == null) {
                    view.onErrorResult(4);
                } else {
                    view.onUpdateResult(body.getState(), 4, body.getState() == 0 ? "success" : body.getStateInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<String>> c, Throwable t) {
                if (!c.isCanceled()) {
                    view.onErrorResult(4);
                }
            }
        });
    }
}
