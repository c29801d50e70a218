package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.bean.CollectListNewVo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Shows the first page of favourites that the list asked for when its view was made. */
final class CollectListObserver implements Observer<CollectListNewVo> {
    private final QbankCollectListFragment fragment;

    CollectListObserver(QbankCollectListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CollectListNewVo vo) {
        fragment.showCollectList(vo, false);
    }

    @Override
    public void onError(Throwable e) {
        fragment.onLoadFailed(false);
    }

    @Override
    public void onComplete() {
    }
}
