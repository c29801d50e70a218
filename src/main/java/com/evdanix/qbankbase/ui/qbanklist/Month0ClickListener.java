package com.evdanix.qbankbase.ui.qbanklist;

import com.evdanix.qbankbase.bean.CollectListNewVo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * The first request the practice records make when their view is made: once it is answered the
 * paper-type filter's popup is built (until then the filter button does nothing).
 */
final class Month0ClickListener implements Observer<CollectListNewVo> {
    private final QbankTestRecordFragment fragment;

    Month0ClickListener(QbankTestRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(CollectListNewVo vo) {
        buildPopup();
    }

    @Override
    public void onError(Throwable e) {
        buildPopup();
    }

    private void buildPopup() {
        if (fragment.isAdded() && QbankTestRecordFragment.getPopupWindow(fragment) == null) {
            QbankTestRecordFragment.callCreatePopup(fragment);
        }
    }

    @Override
    public void onComplete() {
    }
}
