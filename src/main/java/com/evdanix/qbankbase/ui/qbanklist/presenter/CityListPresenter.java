/*
 * Fetches the cities for the real-paper list's city filter. The request runs on the io scheduler
 * and comes back on the main thread, and its single outcome goes to the view.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import android.app.Activity;

import com.evdanix.qbankbase.bean.CityList;
import com.evdanix.qbankbase.ui.qbanklist.contract.CityListContract;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/** Loads the cities that have papers of a type (a sku, b subject, c paper type) for the real-paper list's filter. */
public class CityListPresenter {
    private final CityListContract.CityListView view;

    public CityListPresenter(CityListContract.CityListView view) {
        this.view = view;
    }

    public void loadCities(final Activity activity, HashMap<String, Object> params) {
        QbankRetrofit.INSTANCE.getOldQbankService().fetchPaperCities(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<CityList.City>>() {
                    @Override
                    public void publish(LoadState<List<CityList.City>> state) {
                        // A finishing activity gets no callback. A status-2 state is skipped, so
                        // only the final result is shown.
                        if (activity.isFinishing() || state.getStatus() == 2) {
                            return;
                        }
                        // Status 1 passes the city list through unchanged. Any other status still
                        // left here is handed on as null.
                        view.showCityList(state.getStatus() == 1 ? state.getData() : null);
                    }
                });
    }
}
