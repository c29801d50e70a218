/*
 * Requests the AI report and the statistics of a handed-in paper at once and hands both to the
 * report view when the AI report succeeds; otherwise the view hides its bottom layout and bar and
 * shows the error. No loading state is signalled and no reply is kept.
 */
package com.evdanix.qbankbase.ui.answer.presenter;

import android.content.Context;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbankbase.bean.TitleGroup;
import com.evdanix.qbankbase.bean.TitlesReportAI;
import com.evdanix.qbankbase.bean.TitlesStatistic;
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.schedulers.Schedulers;
import qbank.net.QbankRetrofit;

/** Loads the AI report of a handed-in AI homework (the user's paper, its class) and its statistics. */
public class AnswerReportPresenter {
    private final AnswerContract.ReportView view;
    private final Context context;

    public AnswerReportPresenter(AnswerContract.ReportView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * Replies go to the view passed here; classInfo is a raw Map sent as it is.
     */
    public void loadReport(final AnswerContract.ReportView view, String userPaperNumber, Map classInfo, int paperSource) {
        HashMap<String, Object> params = new HashMap<>();
        // A null user paper id becomes an empty string; both requests get the same params.
        params.put("userPaperId", userPaperNumber == null ? "" : userPaperNumber);
        params.put("paperSource", paperSource);
        // classInfo is left out of the request entirely when it is null.
        if (classInfo != null) {
            params.put("classInfo", classInfo);
        }
        // zip waits for both replies and emits them as one pair; a failure of either goes to
        // onError.
        Observable.zip(QbankRetrofit.INSTANCE.getOldQbankService().fetchReportAI(params),
                QbankRetrofit.INSTANCE.getOldQbankService().fetchStatistic(params),
                new BiFunction<BaseModle<TitlesReportAI>, BaseModle<TitlesStatistic<TitleGroup>>, Object[]>() {
                    @Override
                    public Object[] apply(BaseModle<TitlesReportAI> report, BaseModle<TitlesStatistic<TitleGroup>> statistic) {
                        return new Object[]{report, statistic};
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object[]>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    @SuppressWarnings("unchecked")
                    public void onNext(Object[] replies) {
                        BaseModle<TitlesReportAI> report = (BaseModle<TitlesReportAI>) replies[0];
                        BaseModle<TitlesStatistic<TitleGroup>> statistic = (BaseModle<TitlesStatistic<TitleGroup>>) replies[1];
                        // The AI report alone decides success: a nonzero state or a missing
                        // payload hides both bottom parts and shows the server's state message.
                        if (report.getState() != 0 || report.getResInfo() == null) {
                            view.hideBottomLayout();
                            view.hideBottomBar();
                            view.showError(report.getStateInfo());
                            return;
                        }
                        // A failed statistics reply still lets the report show, with null
                        // statistics.
                        view.showReport(statistic.getState() == 0 ? statistic.getResInfo() : null, report.getResInfo());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed call, such as a network error, ends the same way, with the
                        // exception's message.
                        view.hideBottomLayout();
                        view.hideBottomBar();
                        view.showError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
