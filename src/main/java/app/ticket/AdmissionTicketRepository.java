/*
 * Fetches exam card details for a user and subject through the English service. The request runs
 * on the IO scheduler and results reach the given observer on the main thread, bound to the
 * activity's lifecycle so the stream ends with it.
 */
package app.ticket;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.admissionticket.AdimissionTickteEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import app.http.RetrofitClients;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class AdmissionTicketRepository {
    public void fetchAdmissionTicket(long userId, int subject, RxAppCompatActivity activity, Observer<BaseModle<AdimissionTickteEntity>> observable) {
        RetrofitClients.englishService()
                .getExamCardDetail(userId, subject)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(observable);
    }
}
