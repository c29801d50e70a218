package com.evdanix.cet4.activity.banji;

import com.evdanix.cet.entity.BaseModle;
import com.lanlevio.base.pojo.entity.business.classes.Classes;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The class-list answer of the class home: the progress dialog closes; the user's classes (none when the
 * server refuses) go to the screen. A request that fails leaves the screen as it is.
 */
class DownloadProgressInterceptor implements Callback<BaseModle<List<Classes>>> {
    private final BanjiHomeActivity activity;

    DownloadProgressInterceptor(BanjiHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseModle<List<Classes>>> call, Response<BaseModle<List<Classes>>> response) {
        activity.dismissProgressDialog();
        BaseModle<List<Classes>> body = response.body();
        activity.applyClassList(body != null && body.getState() == 0 ? body.getResInfo() : null);
    }

    @Override
    public void onFailure(Call<BaseModle<List<Classes>>> call, Throwable t) {
        activity.dismissProgressDialog();
    }
}
