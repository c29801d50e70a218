/*
 * Submits exam card details through ExamCardSubmitter and turns each observer outcome into a
 * ResultCallback call. Failures become onShowError with a code: 3 for a network error, 2 for no
 * resource info, 1 for a failed state, and 0 for any other failure along with its throwable.
 * Subscribing switches the view to its empty state and completion switches it to its content
 * state.
 */
package app.submit;

import android.app.Activity;

import com.evdanix.cet.entity.BaseModle;
import com.trello.rxlifecycle2.components.support.RxFragment;

import app.callback.ResultCallback;
import app.http.ResultObserver;
import io.reactivex.disposables.Disposable;
import pay.order.ExamCardSubmitter;

public class SubmitPresenter {

    private ResultCallback view;
    private ExamCardSubmitter model;
    private Activity activity;


    public SubmitPresenter(Activity activity, boolean whetherLogin, ResultCallback view){
        this.activity = activity;
        this.view = view;
        model = new ExamCardSubmitter();
    }

    public void submit(long userId,int duiaId,int classId,long phone,String userCode,String userName, String remark,RxFragment rxFragment){
        model.submitExamInfo(userId,duiaId,classId,phone,userCode,userName,remark,rxFragment,new ResultObserver<BaseModle<String>>(activity,true){

            @Override
            public void onNetworkError() {
                view.onShowError(null,3);
            }

            @Override
            public void onNoResInfo() {
               view.onShowError(null,2);
            }

            @Override
            public void onStateFailed(BaseModle<String> modle) {
                view.onShowError(null,1);
            }

            @Override
            public void onFailure(Throwable e, BaseModle<String> modle) {
                view.onShowError(e,0);
            }

            @Override
            public void onSuccess(BaseModle<String> modle) {
                // Only this path passes the returned BaseModle to the view; the failure callbacks
                // pass only null or the throwable.
                view.deliverResult(modle);
            }


            @Override
            public void onSubscribe(Disposable d) {
                // The view goes to its empty state as soon as the request is subscribed, before
                // any outcome arrives.
                view.onShowEmpty();
            }

            @Override
            public void onComplete() {
                view.onShowContent();
            }

        });
    }

}
