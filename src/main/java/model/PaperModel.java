/*
 * Fetches a paper through the question-bank service. The request runs on the IO scheduler, and the
 * given observer receives the reply on the main thread.
 */
package model;

import com.evdanix.qbank.bean.answer.PaperEntity;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import qbank.net.BaseObserver2;
import qbank.net.QbankRetrofit;

/**
 * Loads a paper (its questions) with the given request fields.
 */
public class PaperModel {

    /**
     * The map goes to the service unchanged as the request's fields, and this method adds none of
     * its own.
     */
    public void getPaper(HashMap<String, Object> map, BaseObserver2<PaperEntity> observer) {
        QbankRetrofit.INSTANCE.getQbankService().fetchPaper(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
