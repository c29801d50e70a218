/*
 * Submits a report map through the qbank Retrofit service's fetchReports call, running the request
 * on RxJava's io scheduler and delivering the result or error to the given observer on the Android
 * main thread.
 */
package app.report2;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.report.ReportEntity;

import io.reactivex.Observer;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import qbank.net.QbankRetrofit;

public final class ReportRepository {
    public final void submitReport(@NotNull HashMap<String, Object> jsonMap, @NotNull Observer<BaseModle<ReportEntity>> observer) {
        // Nothing runs until subscribe is called; that call starts the request.
        QbankRetrofit.INSTANCE.getQbankService().fetchReports(jsonMap).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(observer);
    }


}
