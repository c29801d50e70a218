/*
 * Fetches a list through the old question-bank service on an io thread and hands the outcome to
 * the screen's view on the main thread. The presenter holds only its view, and each request
 * subscribes a fresh observer that checks the activity and the load status before calling
 * showXqList or showNoNet.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import android.app.Activity;

import com.evdanix.qbankbase.bean.XqListVo;
import com.evdanix.qbankbase.ui.qbanklist.contract.XqContract;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/** Loads the study-progress planets (a sku, b subject, c list kind) while the screen lives. */
public class XqPresenter {
    private final XqContract.View view;

    public XqPresenter(XqContract.View view) {
        this.view = view;
    }

    public void requestXqList(final Activity activity, HashMap<String, Object> params) {
        QbankRetrofit.INSTANCE.getOldQbankService().fetchXqList(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<XqListVo>() {
                    @Override
                    public void publish(LoadState<XqListVo> state) {
                        // A finishing activity or a state with status 2 returns without touching
                        // the view, so nothing is drawn on a screen that is closing.
                        if (activity.isFinishing() || state.getStatus() == 2) {
                            return;
                        }
                        // Status 1 passes the loaded data on; any status other than 1 or 2 is
                        // shown as no network.
                        if (state.getStatus() == 1) {
                            view.showXqList(state.getData());
                        } else {
                            view.showNoNet();
                        }
                    }
                });
    }
}
