/*
 * Sends the remember toggle through QbankRetrofit's service on the io scheduler and reports back
 * on the main thread. pending holds the request in flight, so each new call disposes the previous
 * one, and only a status-1 result reaches the view.
 */
package recitepresenter;

import androidx.fragment.app.Fragment;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;
import qbank.recite.ReciteSelectView;

/**
 * Marks a recite entry remembered or not (params lemmaId, aiPointId, type 1 remembered / 0 not);
 * on success the page is told the new state.
 */
public class RecitePresenter {
    private final ReciteSelectView view;
    private Disposable pending;

    public RecitePresenter(ReciteSelectView view) {
        this.view = view;
    }

    public void updateRememberState(Fragment fragment, HashMap<String, Object> params) {
        // type is read before sending, so the view gets the requested state; a missing or
        // non-number type counts as 0.
        final int type = params.get("type") instanceof Number ? ((Number) params.get("type")).intValue() : 0;
        if (pending != null) {
            pending.dispose();
        }
        QbankRetrofit.INSTANCE.getQbankService().rememberRecite(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Stored as soon as the request subscribes, so a call made while this one
                        // is in flight can dispose it.
                        pending = d;
                        super.onSubscribe(d);
                    }

                    @Override
                    public void publish(LoadState<String> state) {
                        // Status 1 means success here; the isAdded check skips fragments detached
                        // while the request ran.
                        if (state.getStatus() == 1 && fragment.isAdded()) {
                            view.setPosition(type);
                        }
                    }
                });
    }
}
