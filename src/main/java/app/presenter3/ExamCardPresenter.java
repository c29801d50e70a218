/*
 * Loads an admission ticket for a student through AdmissionTicketRepository and turns each
 * callback of the result observer into a call on AdmissionTicketView. Subscribing shows the empty
 * state, success passes the ticket model to the view, completion shows the content, and each error
 * kind becomes a numeric code passed to onShowError. The activity given to loadAdmissionTicket
 * goes to both the repository and the observer.
 */
package app.presenter3;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.admissionticket.AdimissionTickteEntity;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.disposables.Disposable;

import cet.admission.AdmissionTicketView;

import app.http.ResultObserver;
import app.ticket.AdmissionTicketRepository;

public class ExamCardPresenter {

    private AdmissionTicketView view;
    private AdmissionTicketRepository ticketRepository;

    /**
     * Only the view is stored, and each presenter creates its own repository.
     */
    public ExamCardPresenter(Activity activity, boolean download, AdmissionTicketView view) {
        this.view = view;
        this.ticketRepository = new AdmissionTicketRepository();
    }

    public void loadAdmissionTicket(long studentId, int mockType, RxAppCompatActivity activity) {
        ticketRepository.fetchAdmissionTicket(
                studentId, mockType, activity, new ResultObserver<BaseModle<AdimissionTickteEntity>>(activity, true) {

                    // Load-state codes passed to the view are 3 no network, 2 no ticket (empty
                    // result), 1 failed response and 0 failure. Only the failure case passes the
                    // throwable, and the others pass null.
                    @Override
                    public void onNetworkError() {
                        view.onShowError(null, 3);
                    }

                    @Override
                    public void onNoResInfo() {
                        view.onShowError(null, 2);
                    }

                    @Override
                    public void onStateFailed(BaseModle<AdimissionTickteEntity> entity) {
                        view.onShowError(null, 1);
                    }

                    @Override
                    public void onFailure(Throwable throwable, BaseModle<AdimissionTickteEntity> t) {
                        view.onShowError(throwable, 0);
                    }

                    @Override
                    public void onSuccess(BaseModle<AdimissionTickteEntity> t) {
                        view.showAdmissionTicket(t);
                    }
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Runs at subscription, before any result, so the empty state shows while
                        // the request is pending.
                        view.onShowEmpty();
                    }

                    @Override
                    public void onComplete() {
                        // Runs when the stream completes and switches the view to its content
                        // state.
                        view.onShowContent();
                    }
                });
    }

}
