package com.evdanix.qbank.ui.answer.model;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.QbankToolsEntity;
import com.evdanix.qbank.bean.answer.CollectEntity;
import com.evdanix.qbank.bean.answer.PaperEntity;
import com.evdanix.qbank.bean.answer.SubmitEntity;

import java.util.HashMap;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import qbank.net.BaseObserver2;
import qbank.net.QbankRetrofit;
import qbank.net.QbankBaseService;

/**
 * Requests of the answer page (paper, tools, collect, remove, submit); every reply comes on the
 * main thread.
 */
public class QbankAnswerModel {

    private static QbankBaseService service() {
        return QbankRetrofit.INSTANCE.getQbankService();
    }

    private static <T> void run(Observable<T> request, Observer<? super T> observer) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * Loads the paper of a source. modelType: 2 answer, 3 wrong-answer analysis, 4 browse. A paper
     * of the textbook service (txjxInfo given) comes from its own endpoint, with those fields added.
     */
    public void getPaper(int paperSource, String qbankId, long examId, int modelType, int classId,
                         HashMap<String, Object> classInfo, HashMap<String, Object> txjxInfo, int pageNum,
                         long pointId, int listPoint, BaseObserver2<PaperEntity> observer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("type", paperSource);
        map.put("modelType", modelType);
        if (qbankId != null) {
            map.put("id", qbankId);
        }
        if (examId != -1) {
            map.put("foreignId", examId);
        }
        if (classId != -1) {
            map.put("classId", classId);
        }
        if (classInfo != null) {
            map.put("info", classInfo);
        }
        if (pointId != -1) {
            map.put("pointId", pointId);
        }
        if (listPoint != -1) {
            map.put("source", listPoint);
        }
        map.put("pageNum", pageNum);
        if (txjxInfo != null) {
            map.putAll(txjxInfo);
            run(service().fetchTxjxPaper(map), observer);
        } else {
            run(service().fetchPaper(map), observer);
        }
    }

    /** Which answer tools (calculator ...) the question offers. */
    public void getToolsStatus(long titleId, Observer<BaseModle<List<QbankToolsEntity>>> observer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("titleId", titleId);
        run(service().fetchTools(map), observer);
    }

    /** Collects (type 0) or un-collects (type 1) one question. */
    public void collect(CollectEntity entity, BaseObserver2<Object> observer) {
        run(service().collectTitle(entity), observer);
    }

    /** Removes one question from the user's wrong/collect list of the paper's source. */
    public void removeTitle(String qbankId, HashMap<String, Object> classInfo, int listPoint, long titleId,
                            BaseObserver2<String> observer) {
        HashMap<String, Object> map = new HashMap<>();
        if (qbankId != null) {
            map.put("id", qbankId);
        }
        if (classInfo != null) {
            map.put("info", classInfo);
        }
        map.put("source", listPoint);
        map.put("titleId", titleId);
        run(service().deleteTitles(map), observer);
    }

    /** Submits answers (one question or the whole paper); the reply is the judged paper. */
    public void submitPaper(SubmitEntity entity, BaseObserver2<PaperEntity> observer) {
        run(service().submitPaper(entity), observer);
    }
}
