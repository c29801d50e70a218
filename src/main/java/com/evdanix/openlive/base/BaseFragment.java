/*
 * Base fragment that stores the attaching activity as its context. It also collects Rx
 * subscriptions so they are all disposed together when the fragment's view is destroyed.
 */
package com.evdanix.openlive.base;

import android.app.Activity;
import android.content.Context;

import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseFragment extends RxFragment {
    protected Context context;
    protected Context hostContext;
    CompositeDisposable disposables = new CompositeDisposable();

    /**
     * 订阅回调添加到disposables
     */
    public synchronized void addDisposable(Disposable disposable) {
        // A null disposable is ignored.
        if (disposable == null) {
            return;
        }
        disposables.add(disposable);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        context = activity;
        hostContext = activity;
    }


    @Override
    public void onDestroyView() {
        // clear disposes every subscription that was added but keeps the container usable, so a
        // recreated view can add new ones.
        disposables.clear();
        super.onDestroyView();
    }
}
