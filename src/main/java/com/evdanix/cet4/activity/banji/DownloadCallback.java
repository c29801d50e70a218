package com.evdanix.cet4.activity.banji;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.ClassService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The customer-service answer of the class home: the class's chat settings are kept for the butler
 * button (none kept when the server refuses or can't be reached).
 */
class DownloadCallback implements Callback<BaseModle<ClassService>> {
    private final BanjiHomeActivity activity;

    DownloadCallback(BanjiHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseModle<ClassService>> call, Response<BaseModle<ClassService>> response) {
        BaseModle<ClassService> body = response.body();
        if (body != null && body.getState() == 0) {
            activity.zhichiInfo = body.getResInfo();
        }
    }

    @Override
    public void onFailure(Call<BaseModle<ClassService>> call, Throwable t) {
    }
}
