/*
 * Runs question-bank paper queries through the service from QbankRetrofit. Each method passes the
 * caller's parameter map on unchanged, subscribes on the io scheduler, observes on the main thread
 * and subscribes the caller's observer. Both emit the same PapersEntity model and differ only in
 * the service method called. Nothing is returned, so the caller's observer gets the Disposable in
 * onSubscribe and is the only place to cancel.
 */
package app.papers;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.list.PapersEntity;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import qbank.net.QbankRetrofit;

public final class PapersRepository {

    public final void fetchPapers(@NotNull HashMap<String, Object> jsonMap, @NotNull Observer<BaseModle<PapersEntity>> observer) {
        QbankRetrofit.INSTANCE.getQbankService().fetchPapers(jsonMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    public final void fetchCities(@NotNull HashMap<String, Object> jsonMap, @NotNull Observer<BaseModle<PapersEntity>> observer) {
        QbankRetrofit.INSTANCE.getQbankService().fetchPapersByCities(jsonMap).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }
}
