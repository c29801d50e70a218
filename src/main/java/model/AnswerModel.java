package model;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import qbank.net.BaseObserver2;
import qbank.net.QbankRetrofit;

/**
 * Requests of one question on the answer page.
 */
public class AnswerModel {

    /**
     * Marks (type) the question qid of the user's paper; the reply comes on the main thread.
     */
    public void markQuestion(long qid, int type, String userPaperId, BaseObserver2<String> observer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", qid);
        map.put("type", type);
        map.put("userPaperId", userPaperId);
        QbankRetrofit.INSTANCE.getQbankService().markTitles(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }
}
