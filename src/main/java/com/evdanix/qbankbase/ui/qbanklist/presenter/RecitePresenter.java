/*
 * Fetches the recite home for a set of exam points. The request runs on the io scheduler, its one
 * outcome is read on the main thread, and it goes to the view unless the activity is finishing.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import android.app.Activity;

import com.evdanix.qbankbase.bean.AiExampointListVo;
import com.evdanix.qbankbase.ui.qbanklist.contract.ReciteContract;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/** Loads the recite home of a set of exam points (param aiPointIds) for the recite list. */
public class RecitePresenter {
    private final ReciteContract.View2 view;

    public RecitePresenter(ReciteContract.View2 view) {
        this.view = view;
    }

    public void getRecite(final Activity activity, HashMap<String, Object> params) {
        QbankRetrofit.INSTANCE.getOldQbankService().fetchRecitePoints(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<AiExampointListVo>() {
                    @Override
                    public void publish(LoadState<AiExampointListVo> state) {
                        // A finishing activity is left alone, and a status-2 state is skipped, so
                        // showReciteInfo runs at most once per request.
                        if (activity.isFinishing() || state.getStatus() == 2) {
                            return;
                        }
                        // Status 1 hands the data through. Any other remaining status becomes
                        // null, which the view reads as a failed request.
                        view.showReciteInfo(state.getStatus() == 1 ? state.getData() : null);
                    }
                });
    }
}
