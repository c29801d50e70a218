package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.bean.CollectListNewVo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The first request the wrong-title list makes when its view is made: once it is answered the
 * type filter's popup is built (until then the filter button does nothing).
 */
final class ErrorListObserver implements Observer<CollectListNewVo> {
    private final QbankErrorListFragment fragment;

    ErrorListObserver(QbankErrorListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CollectListNewVo vo) {
        if (fragment.isAdded()) {
            fragment.initPopupWindow();
        }
    }

    @Override
    public void onError(Throwable e) {
        if (fragment.isAdded()) {
            fragment.initPopupWindow();
        }
    }

    @Override
    public void onComplete() {
    }
}
