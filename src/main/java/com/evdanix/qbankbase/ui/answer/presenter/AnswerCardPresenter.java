/*
 * Requests a handed-in paper's report and its statistics together and hands the pair to the card
 * view; the report's payload is kept for getTitlesReport. The report decides success: if it fails,
 * the statistics are not shown, while a failed statistics reply still lets the report show.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.content.Context;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReport;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;

import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import qbank.net.QbankRetrofit;

/**
 * Loads the report of a handed-in paper (the user's paper) and its answer statistics (the groups
 * with each title's state) for the answer card and the report page.
 */
public class AnswerCardPresenter {
    private final AnswerContract.CardView view;
    private final Context context;
    /**
     * Starts as an empty report and is replaced only by a non-null payload, so getTitlesReport
     * never returns null.
     */
    private TitlesReport titlesReport = new TitlesReport();

    public AnswerCardPresenter(AnswerContract.CardView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public TitlesReport getTitlesReport() {
        return titlesReport;
    }

    /**
     * Replies go to the view passed here, not to the view field set in the constructor.
     */
    public void loadData(final AnswerContract.CardView view, String userPaperNumber, int paperType, int mokaoUnique,
                         int paperSource) {
        HashMap<String, Object> params = new HashMap<>();
        // A null user paper id is sent as an empty string.
        params.put("userPaperId", userPaperNumber == null ? "" : userPaperNumber);
        params.put("paperType", paperType);
        params.put("mokaoUnique", mokaoUnique);
        params.put("paperSource", paperSource);
        // zip emits once, after both replies arrive; if either request fails, onError runs and
        // nothing reaches onNext.
        Observable.zip(QbankRetrofit.INSTANCE.getOldQbankService().fetchReport(params),
                QbankRetrofit.INSTANCE.getOldQbankService().fetchStatistic(params),
                new BiFunction<BaseModle<TitlesReport>, BaseModle<TitlesStatistic<TitleGroup>>, Object[]>() {
                    @Override
                    public Object[] apply(BaseModle<TitlesReport> report, BaseModle<TitlesStatistic<TitleGroup>> statistic) {
                        return new Object[]{report, statistic};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs when subscribing, before either request answers.
                        view.onLoadStart();
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Object[] replies) {
                        BaseModle<TitlesReport> report = (BaseModle<TitlesReport>) replies[0];
                        BaseModle<TitlesStatistic<TitleGroup>> statistic = (BaseModle<TitlesStatistic<TitleGroup>>) replies[1];
                        // A nonzero report state or a missing payload ends here with the server's
                        // state message; onComplete still follows and ends the loading.
                        if (report.getState() != 0 || report.getResInfo() == null) {
                            view.hideBottomButtons();
                            view.showError(report.getStateInfo());
                            return;
                        }
                        titlesReport = report.getResInfo();
                        // showReport gets null statistics when their state is nonzero, while
                        // showStatistic gets the statistics payload whatever its state.
                        view.showReport(statistic.getState() == 0 ? statistic.getResInfo() : null, titlesReport);
                        view.showStatistic(statistic.getResInfo(), titlesReport);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The loading ends here, because onComplete does not follow an error.
                        view.onLoadComplete();
                        view.hideBottomButtons();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                        view.onLoadComplete();
                    }
                });
    }
}
