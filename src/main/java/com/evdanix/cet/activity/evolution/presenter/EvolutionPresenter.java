/*
 * Fetches an app type's evolution entries through ServiceGenerator's EvolutionApi and reports the
 * outcome to the EvolutionView. It checks connectivity first, then makes the optional progress
 * call, then sends one async request whose callback reports loaded, empty or an error code.
 */
package com.evdanix.cet.activity.evolution.presenter;

import android.content.Context;

import com.evdanix.cet.activity.evolution.view.EvolutionView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.EvolutionInfo;
import com.evdanix.tool_core.net.ServiceGenerator;

import java.util.List;

import app.util2.NetworkUtils2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the evolution entries of an app type for the page; with showLoading the page shows its
 * progress first. No network: error 3; refused by the server: error 2; failed request: error 1.
 */
public class EvolutionPresenter {

    private final EvolutionView view;
    private final boolean showLoading;

    public EvolutionPresenter(EvolutionView view, boolean showLoading, Context context) {
        this.view = view;
        this.showLoading = showLoading;
    }

    public void loadEvolutionList(int appType, Context context) {
        // Checked before anything else, so with no network the page never gets onRetry and no
        // request is sent.
        if (!NetworkUtils2.isConnected(context)) {
            view.onLoadError(null, 3);
            return;
        }
        if (showLoading) {
            view.onRetry();
        }
        ServiceGenerator.getService(EvolutionApi.class).getEvolutionList(appType)
                .enqueue(new Callback<BaseModle<List<EvolutionInfo>>>() {
                    @Override
                    public void onResponse(Call<BaseModle<List<EvolutionInfo>>> call, Response<BaseModle<List<EvolutionInfo>>> response) {
                        BaseModle<List<EvolutionInfo>> body = response.body();
                        // A null body (Retrofit gives none for an HTTP error, for example) and any
                        // nonzero state are both reported as code 2, with no throwable.
                        if (body == null || body.getState() != 0) {
                            view.onLoadError(null, 2);
                            return;
                        }
                        // A null list and an empty list are treated alike here.
                        if (body.getResInfo() == null || body.getResInfo().isEmpty()) {
                            view.onDataEmpty();
                        }
                        view.onEvolutionLoaded(body);
                    }

                    @Override
                    public void onFailure(Call<BaseModle<List<EvolutionInfo>>> call, Throwable t) {
                        // Network and parse failures arrive here with their throwable, so code 1
                        // is the only one that carries a cause.
                        view.onLoadError(t, 1);
                    }
                });
    }
}
