package com.evdanix.qbankbase.ui.qbanklist.presenter;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.CollectListNewVo;
import com.evdanix.qbankbase.ui.qbanklist.contract.CollectListContract;
import com.trello.rxlifecycle2.LifecycleTransformer;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/** Loads a page of the favourites (a sku, b subject, c types, d page, e page size) while the list lives. */
public class CollectListPresenter {
    private final CollectListContract.CollectListView view;

    public CollectListPresenter(CollectListContract.CollectListView view) {
        this.view = view;
    }

    public void loadCollectList(LifecycleTransformer<BaseModle<CollectListNewVo>> lifecycle, HashMap<String, Object> params,
                                final boolean isLoadMore) {
        QbankRetrofit.INSTANCE.getOldQbankService().fetchCollectTitles(params)
                .compose(lifecycle)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<CollectListNewVo>() {
                    @Override
                    public void publish(LoadState<CollectListNewVo> state) {
                        if (state.getStatus() == 1) {
                            view.showCollectList(state.getData(), isLoadMore);
                        } else if (state.getStatus() == 0) {
                            view.onLoadFailed(isLoadMore);
                        }
                    }
                });
    }
}
