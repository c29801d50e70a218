/*
 * Starts question-bank requests through the shared Qbank service. Each call runs on a background
 * scheduler and delivers its result to the given observer on the UI scheduler.
 */
package qbank2;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.answer.PaperEntity;
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity;

import io.reactivex.Observer;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;

import qbank.net.QbankRetrofit;

import schedulers.BackgroundSchedulers;

import uischedulers.UiSchedulers;

public final class QbankApi {

    public final void requestTopicTraining(@NotNull HashMap<String, Object> jsonMap, @NotNull Observer<BaseModle<QbankTopicTrainingEntity>> observer) {
        // Nothing is cached here: each invocation subscribes a new request, and the observer
        // receives errors on the UI scheduler as well as results.
        QbankRetrofit.INSTANCE.getQbankService().fetchTopicTrainings(jsonMap).subscribeOn(BackgroundSchedulers.background()).observeOn(UiSchedulers.ui()).subscribe(observer);
    }

    public final void requestPaper(@NotNull HashMap<String, Object> jsonMap, @NotNull Observer<BaseModle<PaperEntity>> observer) {
        QbankRetrofit.INSTANCE.getQbankService().fetchPaper(jsonMap).subscribeOn(BackgroundSchedulers.background()).observeOn(UiSchedulers.ui()).subscribe(observer);
    }

}
