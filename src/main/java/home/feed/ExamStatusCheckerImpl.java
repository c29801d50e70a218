/*
 * Answers the exam feature flag and the purchase query for a SKU. isExamEnabled is hard-coded to
 * false. checkHasPurchased asks TalkServices for the buy state on the background scheduler and
 * delivers a Boolean to the listener on the main thread.
 */
package home.feed;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.duiba.base_core.http.ApiObserver;
import com.evdanix.duiba.base_core.http.BaseModle;
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2;

import io.reactivex.disposables.Disposable;
import app.forum.api.TalkServices;
import mainthread.MainThreadSchedulers;
import workers.WorkerSchedulers;

public class ExamStatusCheckerImpl implements ExamStatusChecker {

    @Override
    public boolean isExamEnabled(Context context) {
        return false;
    }

    @Override
    public void checkHasPurchased(int skuId, final OnHttpResponseListenner2<Boolean> listener) {
        // The request runs on the background scheduler and callbacks run on the main thread, so
        // the listener may touch UI directly.
        TalkServices.Companion.getServices()
                .getBuyState(skuId)
                .subscribeOn(WorkerSchedulers.background())
                .observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new ApiObserver<BaseModle<String>>() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onFailure(BaseModle<String> modle, Throwable e) {
                        // A failure reports false together with the cause, so the caller must
                        // check the throwable to tell a failed request from a not-purchased
                        // answer.
                        listener.onFailure(false, e);
                    }

                    @Override
                    public void onSuccess(BaseModle<String> o) {
                        // resInfo carries the purchase count as text; empty or null is treated as
                        // "0".
                        String resInfo = o.getResInfo();
                        if (TextUtils.isEmpty(resInfo)) {
                            resInfo = "0";
                        }
                        int hasBuy = 0;
                        // A non-numeric value is logged and leaves hasBuy at 0, so it reads as not
                        // purchased rather than as a failure.
                        try {
                            hasBuy = Integer.parseInt(resInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                            com.tencent.mars.xlog.Log.e(
                                    ExamStatusCheckerImpl.class.getSimpleName(),
                                    android.util.Log.getStackTraceString(e)
                            );
                        }
                        // Any positive count means purchased: "2" gives true, while "0" or "-1"
                        // gives false.
                        if (hasBuy > 0) {
                            listener.onSuccsess(true);
                        } else {
                            listener.onSuccsess(false);
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        // Forwarding the disposable lets the caller cancel the request.
                        listener.onSubscribe(disposable);
                    }

                });
    }
}
