package com.evdanix.cet.service;

import com.evdanix.tool_core.net.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The user's status has come: the user centre is told to show the updated user. */
class UserStatusCallback implements Callback<BaseModel<Integer>> {

    private final UpdateUserService service;

    UserStatusCallback(UpdateUserService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
        BaseModel<Integer> body = response.body();
        if (body != null && body.getState() == 0) {
            service.sendUpdateBroadcast();
        }
    }

    @Override
    public void onFailure(Call<BaseModel<Integer>> call, Throwable t) {
    }
}
