/*
 * Turns a PlacementTest record into one asynchronous submitPlacement request and tells the
 * ReportView how it ended. submitReport only forwards to uploadPlacementTest, which returns as
 * soon as the call is queued, and the outcome arrives later in the Callback. On success the record
 * passed in is changed in place, so the caller's own object carries hadfinish 1 whether or not it
 * was saved.
 */
package com.evdanix.cet.activity.placement_test.presenter;

import android.content.Context;

import com.evdanix.cet.activity.placement_test.view.ReportView;
import com.evdanix.cet.http.PlacementApi;
import com.evdanix.cet4.entity.PlacementTest;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.ServiceGenerator;
import com.lidroid.xutils.exception.DbException;

import app.db.DbManagerProvider;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sends a finished placement test's result to the server (PlacementApi). When the server takes it,
 * the record is marked as sent (hadfinish 1, so the report pages do not send it again) and, with
 * saveLocal, stored; the view hears of either outcome.
 */
public class ReportPresenter {

    /**
     * Receives every outcome: each upload ends in exactly one call, onSubmitSuccess or
     * onSubmitError.
     */
    private final ReportView view;

    public ReportPresenter(ReportView view) {
        this.view = view;
    }

    /** The personal plan page's name for the upload. */
    public void submitReport(PlacementTest placementTest, Context context, boolean saveLocal) {
        uploadPlacementTest(placementTest, context, saveLocal);
    }

    public void uploadPlacementTest(final PlacementTest placementTest, Context context, final boolean saveLocal) {
        // A null word level is sent as an empty string; every other field goes out as stored.
        String wordLevel = placementTest.getWordLevel() == null ? "" : placementTest.getWordLevel();
        // The arguments are positional, so their order must follow submitPlacement's parameters;
        // the last one is the send time in milliseconds.
        ServiceGenerator.getService(PlacementApi.class).submitPlacement(placementTest.getUserId(),
                placementTest.getSkuId(), placementTest.getAppType(), placementTest.getGrade(),
                placementTest.getTestTimeYear(), placementTest.getTestTimeMonth(), placementTest.getTestTimeDays(),
                placementTest.getWordSum(), placementTest.getWordRight(), placementTest.getWordScore(), wordLevel,
                placementTest.getListenSum(), placementTest.getListenRight(), placementTest.getReadSum(),
                placementTest.getReadRight(), placementTest.getPassLevel(), System.currentTimeMillis())
                .enqueue(new Callback<BaseModel<Integer>>() {
                    @Override
                    public void onResponse(Call<BaseModel<Integer>> call, Response<BaseModel<Integer>> response) {
                        BaseModel<Integer> body = response.body();
                        // Retrofit leaves the body null for a non-2xx reply, so the error code is
                        // then the HTTP status (for example 500); otherwise it is the server's
                        // nonzero state.
                        if (body == null || body.getState() != 0) {
                            view.onSubmitError(body == null ? response.code() : body.getState());
                            return;
                        }
                        placementTest.setHadfinish(1);
                        if (saveLocal) {
                            try {
                                // A failed save is only printed, and the view still hears of
                                // success.
                                DbManagerProvider.getDbUtils().saveOrUpdate(placementTest);
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                        }
                        view.onSubmitSuccess(placementTest);
                    }

                    @Override
                    public void onFailure(Call<BaseModel<Integer>> call, Throwable t) {
                        // -1 covers a request that got no usable reply, such as no network, a
                        // timeout or an unreadable body.
                        view.onSubmitError(-1);
                    }
                });
    }
}
