/*
 * Requests the special item on an IO thread, delivers it on the main thread, and binds the stream
 * to the lifecycle provider. Results go to the HomeSpecialView passed to each request: a non-zero
 * state reaches onSpecialError and then onError, and a null payload reaches onEmptyData. A good
 * payload reaches onSpecialItemsLoaded followed by onSpecialResult.
 */
package com.evdanix.cet.fragment.words.homePage.presenter;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.cet.fragment.words.homePage.view.HomeSpecialView;
import com.trello.rxlifecycle2.LifecycleProvider;

import app.http.RetrofitClients;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Loads the special item (column) of the words home: its teaching videos.
 */
public class HomeSpecialPresenter {
    /**
     * TYPE_SPECIAL_ITEM tags which request a result or refusal belongs to. CON_TYPE_SPECIAL is the
     * error type passed to onError, and SpecialRequestCallback uses it too.
     */
    public static final int TYPE_SPECIAL_ITEM = 1;
    public static final int CON_TYPE_SPECIAL = 4;

    private final Activity activity;
    private final boolean showError;
    private final HomeSpecialView view;
    private final LifecycleProvider<?> lifecycle;
    private final int itemId;

    public HomeSpecialPresenter(Activity activity, boolean showError, HomeSpecialView view,
                                LifecycleProvider<?> lifecycle, int itemId) {
        this.activity = activity;
        this.showError = showError;
        this.view = view;
        this.lifecycle = lifecycle;
        this.itemId = itemId;
    }

    /** Asks the item; a failure tells the view onError(e, 4), a refusal onSpecialError. */
    public void requestSpecialItems(int itemId, final HomeSpecialView view) {
        // A negative itemId falls back to the constructor's item. requestSpecialItems(-1, v) asks
        // for this.itemId, while 0 or above is sent as given.
        RetrofitClients.englishService().getEnItem(itemId >= 0 ? itemId : this.itemId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(lifecycle.<BaseModle<SpecialItemInfo>>bindToLifecycle())
                .subscribe(new Observer<BaseModle<SpecialItemInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseModle<SpecialItemInfo> model) {
                        // The checks run in this order: refusal, then empty payload, then success.
                        // Success reports onSpecialResult with state 0 only after the items are
                        // loaded.
                        if (model.getState() != 0) {
                            view.onSpecialError(TYPE_SPECIAL_ITEM, model.getState(), model.getStateInfo());
                            view.onError(new IllegalStateException(model.getStateInfo()), CON_TYPE_SPECIAL);
                        } else if (model.getResInfo() == null) {
                            view.onEmptyData();
                        } else {
                            view.onSpecialItemsLoaded(model);
                            view.onSpecialResult(TYPE_SPECIAL_ITEM, model.getState(), model.getStateInfo());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onError(e, CON_TYPE_SPECIAL);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
