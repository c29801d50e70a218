package com.evdanix.cet;

import io.reactivex.Observer;

/**
 * Observer of a view's click stream (RxView.clicks) that hands each click to onBackClick; a
 * failed stream is ignored.
 */
public abstract class BackClickObserver implements Observer<Object> {

    public abstract void onBackClick();

    @Override
    public void onNext(Object o) {
        onBackClick();
    }

    @Override
    public void onError(Throwable e) {
    }
}
