/*
 * Reads the type from the params before the request starts. That way the callback gets the same
 * value that was sent, and it gets it on the main thread after the old question bank service
 * accepted the mark.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import androidx.fragment.app.Fragment;

import com.evdanix.qbankbase.ui.answer.contract.ReciteDetailContract;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/**
 * Marks a recite entry remembered or not (params lemmaId, aiPointId, type 1 remembered / 0 not);
 * once the server took it, the page hears the new state.
 */
public class ReciteRememberPresenter {
    private final ReciteDetailContract.ReciteRememberCallback callback;

    public ReciteRememberPresenter(ReciteDetailContract.ReciteRememberCallback callback) {
        this.callback = callback;
    }

    public void remember(final Fragment fragment, HashMap<String, Object> params) {
        // A missing or non-numeric "type" counts as 0. Any Number is narrowed with intValue, so a
        // Long 1 or a Double 1.0 both give 1.
        final int type = params.get("type") instanceof Number ? ((Number) params.get("type")).intValue() : 0;
        QbankRetrofit.INSTANCE.getOldQbankService().rememberEntry(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<String>() {
                    @Override
                    public void publish(LoadState<String> state) {
                        // Only a successful state (status 1) is passed on, and only while the
                        // fragment is still attached, so a page left during the request gets no
                        // callback.
                        if (state.getStatus() == 1 && fragment.isAdded()) {
                            callback.onRememberChanged(type);
                        }
                    }
                });
    }
}
