/*
 * Middle step of the service's update chain. A successful user-info reply is written to the local
 * login store, and then the service is asked to load the user's status. A failed call, a non-zero
 * state or a missing info ends the chain with nothing stored.
 */
package com.evdanix.cet.service;

import com.evdanix.tool_core.net.BaseModel;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Stores the user info the server sent as the signed-in user's, then asks the user's status. */
class UserInfoCallback implements Callback<BaseModel<UserInfoEntity>> {

    private final UpdateUserService service;

    UserInfoCallback(UpdateUserService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<BaseModel<UserInfoEntity>> call, Response<BaseModel<UserInfoEntity>> response) {
        BaseModel<UserInfoEntity> body = response.body();
        if (body != null && body.getState() == 0 && body.getResInfo() != null) {
            // The server's entity is stored as it came, as the signed-in user's record.
            LoginUserInfoHelper.getInstance().insertDBUserInfo(body.getResInfo());
            // The status request goes out only after the insert call returns, so the broadcast it
            // leads to follows the store.
            service.loadUserStatus();
        }
    }

    /**
     * Network errors are dropped: nothing is stored and the status is not asked.
     */
    @Override
    public void onFailure(Call<BaseModel<UserInfoEntity>> call, Throwable t) {
    }
}
