/*
 * Sends a like for an oral entry through OralCountLoader. Unlike the other presenters, it shows no
 * loading state. Failures become short Toasts on the activity, and only a success reaches the
 * OralDetailView, through onLikeResult with the Integer result. onComplete and onSubscribe do
 * nothing.
 */
package oral.mvp2;

import android.app.Activity;
import android.widget.Toast;

import com.evdanix.cet.entity.BaseModle;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.annotations.NonNull;

import http.ResultObserverCet;
import oral.OralCountLoader;
import io.reactivex.disposables.Disposable;
import forum2.OralDetailView;

/**
 * 口语点赞的请求类
 */

public class OralLikePresenter {
    private Activity activity;
    private OralCountLoader model;
    private OralDetailView view;
    private boolean showProgress;
    public OralLikePresenter(Activity activity, boolean showProgress, OralDetailView view) {
        // The activity serves both as the observer's argument and as the Toast context.
        this.activity = activity;
        this.showProgress = showProgress;
        this.view = view;
        model = new OralCountLoader();
    }
    public void likeOral(long oralId, long userId, RxAppCompatActivity context) {
        model.loadCount(oralId,userId,  context, new ResultObserverCet<BaseModle<Integer>>(activity,showProgress) {
            @Override
            public void onNetworkError() {
                // Only a network failure gets its own message, which asks the user to check the
                // connection. Server, business and other errors all share the plain "like failed"
                // text.
                Toast.makeText(activity,"点赞失败,请检查您的网络",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onServerError() {
                Toast.makeText(activity,"点赞失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onBusinessError(BaseModle<Integer> baseModle) {
                Toast.makeText(activity,"点赞失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(Throwable e,BaseModle<Integer> baseModle) {
                Toast.makeText(activity,"点赞失败",Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModle<Integer> baseModle) {

                view.onLikeResult(baseModle);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onSubscribe(@NonNull Disposable d) {

            }
        });
    }
}
