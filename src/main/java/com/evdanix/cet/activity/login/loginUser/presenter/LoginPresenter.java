package com.evdanix.cet.activity.login.loginUser.presenter;

import android.content.Context;

import com.evdanix.cet.activity.login.loginUser.model.AccountApi;
import com.evdanix.cet.activity.login.loginUser.view.LoginView;
import com.evdanix.tool_core.helper.AppContextHolder;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.login.data.LoginDataManager;
import duia.duiaapp.login.core.constant.LoginConstants;
import duia.duiaapp.login.core.helper.LoginConfigHelper;
import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.helper.UpdateUserState;
import duia.duiaapp.login.core.model.UserInfoEntity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import session.LoginStateManager;

/**
 * Signs in on the user server (password or third-party key), keeps the signed-in user where the
 * app's login core keeps it (memory and the login database), refreshes the user's student and VIP
 * state and ends the login flow as the login core does.
 */
public class LoginPresenter {

    /** The server's answer to a third-party key that no account is bound to. */
    static final int STATE_NO_ACCOUNT = -3;

    private final LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    private static AccountApi api() {
        return ServiceGenerator.getService(AccountApi.class);
    }

    public void login(String account, String password) {
        Call<BaseModel<UserInfoEntity>> call = api().login(account, 0, password, LoginConstants.getAPPTYPE(),
                LoginConfigHelper.initAndGetUniqueId(), LoginConstants.LOGINTYPE);
        view.onRequestFailed(call);
        call.enqueue(new Callback<BaseModel<UserInfoEntity>>() {
            @Override
            public void onResponse(Call<BaseModel<UserInfoEntity>> c, Response<BaseModel<UserInfoEntity>> r) {
                BaseModel<UserInfoEntity> body = r.body();
                if (body != null && body.getState() == 0 && body.getResInfo() != null) {
                    keepUser(body.getResInfo());
                    view.handleStatus(1);
                } else {
                    view.handleLoginResult(1, body == null ? null : body.getStateInfo());
                }
            }

            @Override
            public void onFailure(Call<BaseModel<UserInfoEntity>> c, Throwable t) {
                if (!c.isCanceled()) {
                    view.handleStatus(4);
                }
            }
        });
    }

    /** Signs in with a platform's user key ("Wechat_…", "QQ_…", "SINA_…"). */
    public void thirdLogin(Context context, String key) {
        Call<BaseModel<UserInfoEntity>> call = api().otherLogin(key, 1, LoginConstants.getAPPTYPE(),
                LoginConfigHelper.initAndGetUniqueId(), LoginConstants.LOGINTYPE);
        view.onRequestFailed(call);
        call.enqueue(new Callback<BaseModel<UserInfoEntity>>() {
            @Override
            public void onResponse(Call<BaseModel<UserInfoEntity>> c, Response<BaseModel<UserInfoEntity>> r) {
                BaseModel<UserInfoEntity> body = r.body();
                if (body != null && body.getState() == 0 && body.getResInfo() != null) {
                    keepUser(body.getResInfo());
                    view.handleStatus(1);
                } else if (body != null && body.getState() == STATE_NO_ACCOUNT) {
                    view.handleStatus(5);
                } else {
                    view.handleLoginResult(4, null);
                }
            }

            @Override
            public void onFailure(Call<BaseModel<UserInfoEntity>> c, Throwable t) {
                if (!c.isCanceled()) {
                    view.handleLoginResult(4, null);
                }
            }
        });
    }

    /** After sign-in: the user held must be the one just signed in, else the refresh is asked for again. */
    public void checkUser(int userId) {
        if (userId <= 0 || userId != LoginUserInfoHelper.getInstance().getUserId()) {
            view.handleStatus(2);
        } else {
            refresh();
        }
    }

    /** Refreshes the signed-in user's student and VIP state, then ends the login flow. */
    public void refresh() {
        if (!LoginUserInfoHelper.getInstance().isLogin()) {
            view.handleLoginResult(1, null);
            return;
        }
        UpdateUserState.getUpdateUserState(new UpdateUserState.UpdateUserFinish() {
            @Override
            public void updateFinish() {
                LoginStateManager.getInstance().finishLoginFlow(null);
                view.handleLoginResult(3, null);
            }
        });
    }

    private static void keepUser(UserInfoEntity user) {
        LoginUserInfoHelper.getInstance().setUserInfo(user);
        LoginDataManager.getInstance().insertUser(AppContextHolder.getContext(), user);
    }
}
