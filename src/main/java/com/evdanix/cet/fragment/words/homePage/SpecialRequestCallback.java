/*
 * Observes the special item request for WordsFragment. The subscription goes to the fragment's
 * disposables, and a state 0 answer goes to onSpecialItemsLoaded. Refusals and stream errors both
 * arrive at onError with HomeSpecialPresenter.CON_TYPE_SPECIAL.
 */
package com.evdanix.cet.fragment.words.homePage;

import android.content.Context;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.fragment.words.homePage.presenter.HomeSpecialPresenter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** The sku's words special item: shown by the fragment; a failure hides its video area. */
final class SpecialRequestCallback implements Observer<BaseModle<SpecialItemInfo>> {
    private final WordsFragment fragment;
    private final Context context;
    private final boolean showError;

    SpecialRequestCallback(WordsFragment fragment, Context context, boolean showError) {
        this.fragment = fragment;
        this.context = context;
        this.showError = showError;
    }

    @Override
    public void onSubscribe(Disposable d) {
        // The fragment receives the Disposable when the subscription starts, before any result, so
        // the request can be disposed together with its other work.
        fragment.addDisposable(d);
    }

    @Override
    public void onNext(BaseModle<SpecialItemInfo> model) {
        if (model.getState() == 0) {
            fragment.onSpecialItemsLoaded(model);
        } else {
            // A refusal is wrapped in an IllegalStateException carrying the server's state text,
            // so the fragment handles it on the same path as a network error.
            fragment.onError(new IllegalStateException(model.getStateInfo()), HomeSpecialPresenter.CON_TYPE_SPECIAL);
        }
    }

    @Override
    public void onError(Throwable e) {
        fragment.onError(e, HomeSpecialPresenter.CON_TYPE_SPECIAL);
    }

    @Override
    public void onComplete() {
    }
}
