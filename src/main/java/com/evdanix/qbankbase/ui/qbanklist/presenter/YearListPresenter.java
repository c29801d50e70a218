/*
 * Fetches the paper years through the old question-bank service on an io thread and delivers them
 * to the view on the main thread. Only the view is held, and each loadYears call makes its own
 * subscription and observer.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import android.app.Activity;

import com.evdanix.qbankbase.bean.ListYearVo;
import com.evdanix.qbankbase.ui.qbanklist.contract.YearListContract;

import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/** Loads the years that have papers of a type (a sku, b subject, c paper type) for the real-paper list's filter. */
public class YearListPresenter {
    private final YearListContract.YearListView view;

    public YearListPresenter(YearListContract.YearListView view) {
        this.view = view;
    }

    public void loadYears(final Activity activity, HashMap<String, Object> params) {
        QbankRetrofit.INSTANCE.getOldQbankService().fetchPaperYears(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<List<ListYearVo.Year>>() {
                    @Override
                    public void publish(LoadState<List<ListYearVo.Year>> state) {
                        // Nothing reaches the view while the activity is finishing or the state's
                        // status is 2.
                        if (activity.isFinishing() || state.getStatus() == 2) {
                            return;
                        }
                        // Status 1 gives the fetched list and any other status gives null, so
                        // showYearList must treat null as the failure case.
                        view.showYearList(state.getStatus() == 1 ? state.getData() : null);
                    }
                });
    }
}
