/*
 * Sends the question-bank home page's requests through the QbankRetrofit service, each with the
 * caller's parameter map, and hands the replies to the caller's Observer. Every fetch method goes
 * through run, which subscribes on the I/O pool and delivers to the observer on the main thread,
 * so observers may touch views. The class holds no state, and the six requests are independent of
 * one another.
 */
package repository;

import com.evdanix.qbank.bean.BaseModle;
import com.evdanix.qbank.bean.home.HomeExamInfosEntity;
import com.evdanix.qbank.bean.home.HomeModelInfoEntity;
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity;
import com.evdanix.qbank.bean.home.HomeSubjectEntity;
import com.evdanix.qbank.bean.home.HomeUserInfoEntity;

import java.util.ArrayList;
import java.util.HashMap;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import qbank.net.QbankRetrofit;

/**
 * Requests of the question-bank home page; replies come on the main thread.
 */
public class QbankHomeRepository {

    /**
     * Subscribing here starts the request at once. The caller gets the Disposable only through its
     * Observer's onSubscribe, so any cancelling has to be done there.
     */
    private static <T> void run(Observable<T> request, Observer<? super T> observer) {
        request.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    /**
     * The params map goes to the service as given, so every key the server needs must already be
     * in it.
     */
    public void fetchExamInfos(HashMap<String, Object> params, Observer<BaseModle<ArrayList<HomeExamInfosEntity>>> observer) {
        run(QbankRetrofit.INSTANCE.getQbankService().fetchExamInfos(params), observer);
    }

    public void fetchModelInfos(HashMap<String, Object> params, Observer<BaseModle<ArrayList<HomeModelInfoEntity>>> observer) {
        run(QbankRetrofit.INSTANCE.getQbankService().fetchModelInfos(params), observer);
    }

    public void fetchPointsUpdate(HashMap<String, Object> params, Observer<BaseModle<HomePointsUpdateEntity>> observer) {
        run(QbankRetrofit.INSTANCE.getQbankService().fetchPointsUpdate(params), observer);
    }

    public void fetchSubjects(HashMap<String, Object> params, Observer<BaseModle<ArrayList<HomeSubjectEntity>>> observer) {
        run(QbankRetrofit.INSTANCE.getQbankService().fetchSubjects(params), observer);
    }

    public void fetchUserInfo(HashMap<String, Object> params, Observer<BaseModle<HomeUserInfoEntity>> observer) {
        run(QbankRetrofit.INSTANCE.getQbankService().fetchUserInfo(params), observer);
    }

    /** Whether the user's question-bank data has been moved over (true) yet. */
    public void fetchTransferStatus(HashMap<String, Object> params, Observer<BaseModle<Boolean>> observer) {
        run(QbankRetrofit.INSTANCE.getQbankService().fetchTransferStatus(params), observer);
    }
}
