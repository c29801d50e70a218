/*
 * Fetches testing points for papers through the shared QbankRetrofit service. It sends the given
 * parameter map, runs the request on the io scheduler and delivers results to the caller's
 * observer on the Android main thread.
 */
package qbank;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.points.TestingPointsEntity;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.schedulers.Schedulers;

import org.jetbrains.annotations.NotNull;

import qbank.net.QbankRetrofit;

public final class TestingPointsRepository {
    /**
     * Returns nothing. The observer receives the Disposable in onSubscribe, so cancelling the
     * request is up to the caller.
     */
    public final void fetchTestingPoints(@NotNull HashMap<String, Object> jsonMap, @NotNull Observer<BaseModle<ArrayList<TestingPointsEntity>>> observer) {
        QbankRetrofit.INSTANCE.getQbankService().fetchPapersPoints(jsonMap)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
