/*
 * Fetches the ability report for a user and test through the base service, running the request on
 * io and delivering results on the main thread. AeReportObserver reaches this instance's
 * CompositeDisposable through the package-private getter and adds each subscription's Disposable
 * to it.
 */
package app.evaluation;

import app.http.ServiceFactory;
import com.evdanix.cet.http.bean.cet.main.AEReport;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.report.AeReportApi;

import io.reactivex.disposables.CompositeDisposable;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

import io.reactivex.schedulers.Schedulers;

public final class AeReportSource implements AeReportApi {
    /**
     * One container per source instance, so all report requests made through it are gathered
     * together.
     */
    @NotNull
    private final CompositeDisposable disposables = new CompositeDisposable();

    CompositeDisposable getDisposables() {
        return disposables;
    }

    @Override
    public void fetchAeReport(long userId, long testId,
                              @NotNull final OnHttpResponseListenner2<BaseModle<AEReport>> onResponse) {
        // A null listener fails here, before any request is made, because the observer calls it
        // without checking.
        Intrinsics.checkParameterIsNotNull(onResponse, "onResponse");
        ServiceFactory.baseService()
                .getAbilityReport(userId, testId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AeReportObserver(onResponse, this));
    }

}
