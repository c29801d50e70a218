/*
 * Serves the collected and remembered lists. loadCollectList and loadRecitedList make different
 * requests but share one load path, so both results reach the same Callback. Each request runs on
 * the io scheduler and is read on the main thread.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import android.app.Activity;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.AiCollectListVo;
import com.evdanix.qbankbase.ui.qbanklist.contract.ReciteCollectRepository;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * Loads the exam points that hold the user's collected entries (loadCollectList) or remembered
 * entries (loadRecitedList), for the given aiPointIds.
 */
public class ReciteCollectPresenter {
    private final ReciteCollectRepository.Callback callback;

    public ReciteCollectPresenter(ReciteCollectRepository.Callback callback) {
        this.callback = callback;
    }

    public void loadCollectList(Activity activity, HashMap<String, Object> params) {
        load(activity, QbankRetrofit.INSTANCE.getOldQbankService().fetchCollectPoints(params));
    }

    public void loadRecitedList(Activity activity, HashMap<String, Object> params) {
        load(activity, QbankRetrofit.INSTANCE.getOldQbankService().fetchRememberPoints(params));
    }

    /**
     * The caller picks the request; this method only decides which callback method receives its
     * outcome.
     */
    private void load(final Activity activity, Observable<BaseModle<AiCollectListVo>> call) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<AiCollectListVo>() {
                    @Override
                    public void publish(LoadState<AiCollectListVo> state) {
                        // No callback reaches a finishing activity. A status-2 state is passed
                        // over, leaving only the final outcome.
                        if (activity.isFinishing() || state.getStatus() == 2) {
                            return;
                        }
                        // A failure is not passed on as null data: every remaining status but 1
                        // goes to showEmpty. A success hands its data through even when that data
                        // is null.
                        if (state.getStatus() == 1) {
                            callback.onCollectListLoaded(state.getData());
                        } else {
                            callback.showEmpty();
                        }
                    }
                });
    }
}
