/*
 * Loads special-practice data in two ways: a list through QbankTransferHelper with a callback, and
 * a single item from the English service through RxJava. The class keeps no state, so each call
 * stands alone.
 */
package app.qbank;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.bean.SpecialListEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;

import java.util.List;

import app.http.RetrofitClients;
import uithread.UiSchedulers;
import workers.WorkerSchedulers;

/**
 * 专项练习加载
 */
public class QbankSpecialLoader {

    public void loadSpecials(
            int skuId,
            RxAppCompatActivity activity,
            QbankCallback<List<SpecialListEntity>> callback) {
        // The activity and the sku id are passed straight through to the helper, which reports to
        // the callback.
        QbankTransferHelper.getSpecials(activity, skuId, callback);
    }

    public void loadSpecialItem(
            int skuId,
            RxAppCompatActivity activity,
            Observer<BaseModle<SpecialItemInfo>> observer) {
        // The request runs on the background scheduler and its results reach the observer on the
        // main thread. bindToLifecycle disposes the subscription at the matching lifecycle event
        // of the activity, after which the observer gets nothing more.
        RetrofitClients.englishService().getEnItem(skuId)
                .subscribeOn(WorkerSchedulers.background())
                .observeOn(UiSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(observer);
    }
}
