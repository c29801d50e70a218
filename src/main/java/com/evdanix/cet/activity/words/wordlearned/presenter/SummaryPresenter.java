package com.evdanix.cet.activity.words.wordlearned.presenter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.evdanix.cet.activity.words.wordlearned.view.LevelSummaryView;
import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.Rankinfo;
import com.evdanix.cet.net.ApiClient;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends the learner's words score (sku, user, school, scores) to the words hero board and hands
 * the learner's place on it to the summary page.
 */
public class SummaryPresenter {
    private final LevelSummaryView view;
    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());

    public SummaryPresenter(LevelSummaryView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /** Uploads the score (params carry "scores") and shows the place it gives. */
    public void uploadScores(Map<String, String> params) {
        load(params);
    }

    /** Asks the place again without a new score. */
    public void loadRank(Map<String, String> params) {
        load(params);
    }

    private void load(Map<String, String> params) {
        view.onLoadStart();
        ApiClient.getInstance().getWordsRank(params).enqueue(new Callback<BaseModle<Rankinfo>>() {
            @Override
            public void onResponse(Call<BaseModle<Rankinfo>> call, Response<BaseModle<Rankinfo>> response) {
                BaseModle<Rankinfo> body = response.body();
                main.post(() -> {
                    if (body == null || body.getState() != 0) {
                        view.onLoadError();
                        view.showDistanceHint();
                    } else if (body.getResInfo() == null) {
                        view.onLoadEmpty();
                        view.showDistanceHint();
                    } else {
                        view.onLoadSuccess();
                        view.showRank(body.getResInfo());
                    }
                });
            }

            @Override
            public void onFailure(Call<BaseModle<Rankinfo>> call, Throwable t) {
                main.post(() -> {
                    view.onLoadError();
                    view.showDistanceHint();
                });
            }
        });
    }
}
