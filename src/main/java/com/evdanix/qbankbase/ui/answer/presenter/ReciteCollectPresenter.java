/*
 * Sends the recite page's list and collect requests off the main thread and turns each LoadState
 * into one listener call on the main thread. Both list requests share load; changeCollect reports
 * the entry's collect state as 1 or 0.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.app.Activity;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.ReciteCollectASVo;
import com.evdanix.qbankbase.ui.answer.contract.ReciteContract;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * The recite page's requests: an exam point's collected entries (requestReciteList, page type 1 =
 * the collect view), its remembered entries (requestReciteCollectList, page type 2 = the recited
 * view), and collect / un-collect one entry (changeCollect, params lemmaId, aiPointId, type 1/0).
 */
public class ReciteCollectPresenter {
    private final ReciteContract.ReciteCollectListener listener;

    public ReciteCollectPresenter(ReciteContract.ReciteCollectListener listener) {
        this.listener = listener;
    }

    public void requestReciteList(Activity activity, HashMap<String, Object> params) {
        load(activity, QbankRetrofit.INSTANCE.getOldQbankService().fetchCollectEntries(params));
    }

    public void requestReciteCollectList(Activity activity, HashMap<String, Object> params) {
        load(activity, QbankRetrofit.INSTANCE.getOldQbankService().fetchRememberEntries(params));
    }

    /**
     * Status 2 signals loading, status 1 with data delivers that data, and any other state
     * delivers an empty ReciteCollectASVo, so onDataLoaded never gets null.
     */
    private void load(final Activity activity, Observable<BaseModle<ReciteCollectASVo>> call) {
        call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ReciteCollectASVo>() {
                    @Override
                    public void publish(LoadState<ReciteCollectASVo> state) {
                        // Once the activity is finishing, updates are dropped, so the listener is
                        // not called for a closing page.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (state.getStatus() == 2) {
                            listener.onLoadStart();
                        } else if (state.getStatus() == 1 && state.getData() != null) {
                            listener.onDataLoaded(state.getData());
                        } else {
                            listener.onDataLoaded(new ReciteCollectASVo());
                        }
                    }
                });
    }

    public void changeCollect(final Activity activity, HashMap<String, Object> params) {
        // type must be a Number: an Integer 1 gives 1, while a missing entry or the string "1"
        // gives 0.
        final int type = params.get("type") instanceof Number ? ((Number) params.get("type")).intValue() : 0;
        QbankRetrofit.INSTANCE.getOldQbankService().collectEntry(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<String>() {
                    @Override
                    public void publish(LoadState<String> state) {
                        // Status 2 is skipped here, so only other states reach the listener.
                        if (activity.isFinishing() || state.getStatus() == 2) {
                            return;
                        }
                        // Status 1 reports the requested type (1 after collecting, 0 after
                        // un-collecting); any other status reports 0.
                        listener.onCollectResult(state.getStatus() == 1 ? type : 0);
                    }
                });
    }
}
