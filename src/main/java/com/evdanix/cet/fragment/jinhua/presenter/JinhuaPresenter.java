/*
 * Checks the connection, shows the loading state if the presenter was built with showLoading, then
 * asks EvolutionApi asynchronously for one commodity through Retrofit. Every outcome is reported
 * to the target argument: onCommodityInfoLoaded on success, otherwise onError with code 3, 2 or 1.
 * This method calls showLoading but never hideLoading, so closing the loading state is left to the
 * view's result methods.
 */
package com.evdanix.cet.fragment.jinhua.presenter;

import android.content.Context;

import com.evdanix.cet.activity.evolution.presenter.EvolutionApi;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CommodityInfo;
import com.evdanix.cet.fragment.jinhua.view.JinhuaView;
import com.evdanix.tool_core.net.ServiceGenerator;

import app.util2.NetworkUtils2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Loads the goods an evolution page promotes (EvolutionApi.getCommodityInfo). */
public class JinhuaPresenter {

    private final Context context;
    private final boolean showLoading;
    private final JinhuaView view;

    public JinhuaPresenter(Context context, boolean showLoading, JinhuaView view) {
        this.context = context;
        this.showLoading = showLoading;
        this.view = view;
    }

    public void getCommodityInfo(int comId, final JinhuaView target) {
        // With no connection, error type 3 is reported at once and no request is sent.
        if (!NetworkUtils2.isConnected(context)) {
            target.onError(null, 3);
            return;
        }
        if (showLoading) {
            target.showLoading();
        }
        ServiceGenerator.getService(EvolutionApi.class).getCommodityInfo(comId)
                .enqueue(new Callback<BaseModle<CommodityInfo>>() {
                    @Override
                    public void onResponse(Call<BaseModle<CommodityInfo>> call, Response<BaseModle<CommodityInfo>> response) {
                        BaseModle<CommodityInfo> body = response.body();
                        // Retrofit gives no body for a non-2xx HTTP answer, so that case and any
                        // state other than 0 both count as a server refusal, type 2.
                        if (body == null || body.getState() != 0) {
                            target.onError(null, 2);
                        } else {
                            target.onCommodityInfoLoaded(body);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseModle<CommodityInfo>> call, Throwable t) {
                        target.onError(t, 1);
                    }
                });
    }
}
