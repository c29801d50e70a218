/*
 * Sends two requests on the old question bank service. Each runs on an IO thread, and its results
 * are delivered on the main thread to an ApiCallback. Parameters go out under the short keys a, b
 * and c, exactly as passed. Both methods filter results the same way: nothing is delivered once
 * the activity is finishing, status 2 is skipped, status 1 calls onSuccess with the data, and any
 * other status calls onError.
 */
package com.evdanix.qbankbase.launch;

import android.app.Activity;

import com.evdanix.qbankbase.bean.ASList;
import com.evdanix.qbankbase.bean.Subject;
import com.evdanix.qbankbase.bean.UserSubjectStatistics;
import com.evdanix.qbankbase.retrofit.ApiCallback;

import java.util.HashMap;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import qbank.net.BaseObserver2;
import qbank.net.LoadState;
import qbank.net.QbankRetrofit;

/** The user's answering statistics of a sku and subject (a sku, b subject), while the screen lives. */
public class SubjectRequest {

    public void requestSubjectStatistics(final Activity activity, int sku, int subject,
                                         final ApiCallback<UserSubjectStatistics> callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", sku);
        params.put("b", subject);
        QbankRetrofit.INSTANCE.getOldQbankService().fetchSubjectStatistics(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<UserSubjectStatistics>() {
                    @Override
                    public void publish(LoadState<UserSubjectStatistics> state) {
                        // This check runs on every publish. A reply that arrives after the screen
                        // has started finishing reaches neither callback, and a status-2 publish
                        // produces no callback either.
                        if (activity.isFinishing() || state.getStatus() == 2) {
                            return;
                        }
                        if (state.getStatus() == 1) {
                            callback.onSuccess(state.getData());
                        } else {
                            // Every status other than 1 and 2 maps to the same code, -1, with
                            // empty messages, so callers get no detail about the failure.
                            callback.onError(-1, "", "");
                        }
                    }
                });
    }

    /** the subjects of a sku with their home modules (a sku, b 0, c 1), while the screen lives; no reply: onError */
    public void getSubjects(final Activity activity, int sku, int b, int c, final ApiCallback<ASList<Subject>> callback) {
        // b and c are sent unchanged; this method does not interpret them.
        HashMap<String, Object> params = new HashMap<>();
        params.put("a", sku);
        params.put("b", b);
        params.put("c", c);
        QbankRetrofit.INSTANCE.getOldQbankService().fetchSubjects(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver2<ASList<Subject>>() {
                    @Override
                    public void publish(LoadState<ASList<Subject>> state) {
                        if (activity.isFinishing() || state.getStatus() == 2) {
                            return;
                        }
                        if (state.getStatus() == 1) {
                            callback.onSuccess(state.getData());
                        } else {
                            callback.onError(-1, "", "");
                        }
                    }
                });
    }
}
