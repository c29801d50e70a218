/*
 * Handles the reply to a check on the signed-in user and moves the service's update chain on to
 * loadUserInfo. A failed call, a missing body or a reply without a positive result ends the chain
 * with nothing done.
 */
package com.evdanix.cet.service;

import com.evdanix.tool_core.net.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The account of the signed-in mobile number still exists: its user info is loaded next. */
class CheckUserCallback implements Callback<BaseModel<Integer>> {

    private final UpdateUserService service;

    CheckUserCallback(UpdateUserService service) {
        this.service = service;
    }

    @Override
    public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
        BaseModel<Integer> body = response.body();
        // State 0 is the success case. The result must also be present and above zero, so a result
        // of 0 stops here.
        if (body != null && body.getState() == 0 && body.getResInfo() != null && body.getResInfo() > 0) {
            service.loadUserInfo();
        }
    }

    /**
     * Network errors are dropped, and the chain goes no further.
     */
    @Override
    public void onFailure(Call<BaseModel<Integer>> call, Throwable t) {
    }
}
