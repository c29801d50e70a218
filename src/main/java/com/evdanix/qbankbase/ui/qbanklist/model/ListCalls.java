/*
 * Shared plumbing for CollectListApi and ErrorListApi. Each request runs on the io scheduler, and
 * its result is observed on the Android main thread. The LoadState that BaseObserver2 publishes is
 * turned into at most one callback call.
 */
package com.evdanix.qbankbase.ui.qbanklist.model;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.retrofit.ApiCallback2;
import com.evdanix.qbankbase.retrofit.ApiException;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;

/** Runs a list request off the main thread and hands its outcome to an ApiCallback2 on it. */
final class ListCalls {
    private ListCalls() {
    }

    static <T> void call(Observable<BaseModle<T>> request, final ApiCallback2<? super T> callback) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<T>() {
                    @Override
                    public void publish(LoadState<T> state) {
                        // Status 1 delivers the data and status 0 becomes an error. Any other
                        // status is dropped, so the callback hears nothing for it.
                        if (state.getStatus() == 1) {
                            callback.onSuccess(state.getData());
                        } else if (state.getStatus() == 0) {
                            // A failure with no error object still yields an ApiException with
                            // code 2 and an empty message, and it keeps the state's code.
                            String message = state.getError() != null ? state.getError().getMessage() : "";
                            callback.onError(new ApiException(2, message, state.getCode()));
                        }
                    }
                });
    }
}
