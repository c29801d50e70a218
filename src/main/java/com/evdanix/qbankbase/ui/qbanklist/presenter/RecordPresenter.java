/*
 * Loads the user's practice records for one paper type. The request runs on the io scheduler, is
 * read on the main thread, and is bounded by the caller's lifecycle. Both success and failure end
 * in one call to showPaperList.
 */
package com.evdanix.qbankbase.ui.qbanklist.presenter;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.PaperList;
import com.evdanix.qbankbase.ui.qbanklist.contract.record.PaperListView;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * Loads the user's practice records (a sku, b subject, c paper type, d father paper, f 1: only the
 * papers the user took) while the list lives.
 */
public class RecordPresenter {
    private final PaperListView view;

    public RecordPresenter(PaperListView view) {
        this.view = view;
    }

    /**
     * With the transformer there is no isFinishing check here: once the lifecycle event it binds
     * to arrives, the stream ends and no late result is handed on.
     */
    public void loadPapers(LifecycleTransformer<BaseModle<PaperList>> lifecycle, HashMap<String, Object> params) {
        QbankRetrofit.INSTANCE.getOldQbankService().fetchPaperRecords(params)
                .compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<PaperList>() {
                    @Override
                    public void publish(LoadState<PaperList> state) {
                        // Success passes the data through, and failure sends null. Any other
                        // status is ignored, so the view sees no intermediate state.
                        if (state.getStatus() == 1) {
                            view.showPaperList(state.getData());
                        } else if (state.getStatus() == 0) {
                            view.showPaperList(null);
                        }
                    }
                });
    }
}
