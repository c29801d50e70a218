/*
 * Wraps two network calls. getMonsterHurt runs the monster-hurt request on an IO thread and
 * delivers it to the caller's observer on the main thread. fetchCount asks for the logged-in
 * user's new reply count and passes a non-negative number to a callback.
 */
package app.monster;

import android.content.Context;
import android.text.TextUtils;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.MonsterHurtEntity;
import com.evdanix.duiba.base_core.http.ApiObserver;
import duia.living.sdk.core.net.RxSchedulers;
import com.trello.rxlifecycle2.components.support.RxFragment;

import duia.duiaapp.login.core.helper.LoginUserInfoHelper;

import io.reactivex.Observer;

import java.util.Map;

import app.forum.api.TalkServices;
import app.http.RetrofitClients;
import io.reactivex.disposables.Disposable;

public class MonsterHurtRepository {

    public void getMonsterHurt(long id, int monsterType, int state, RxFragment fragment, Observer<BaseModle<MonsterHurtEntity>> subscriber) {

        // bindToLifecycle ends the stream at the fragment's matching lifecycle event, so the
        // observer gets no results after that.
        RetrofitClients.englishService().getMonsterHurt(id, monsterType, state)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(fragment.bindToLifecycle())
                .subscribe(subscriber);
    }

    public void fetchCount(Context context, Map map, CountCallback callback) {
        TalkServices.Companion.getServices().getNewReplyCount(LoginUserInfoHelper.getInstance().getUserId()).compose(RxSchedulers.compose()).subscribe(new ApiObserver<com.evdanix.duiba.base_core.http.BaseModle<String>>(){
            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onSuccess(com.evdanix.duiba.base_core.http.BaseModle<String> baseModle) {
                // An empty resInfo counts as zero; text that is not an integer throws
                // NumberFormatException inside onSuccess.
                int count = Integer.parseInt(TextUtils.isEmpty(baseModle.getResInfo()) ? "0" : baseModle.getResInfo());
                // Negative counts are reported as 0, so "-2" gives 0 and "5" gives 5.
                if (count > 0) {
                    callback.onCountLoaded(count);
                } else {
                    callback.onCountLoaded(0);
                }
            }

            // On failure the callback is never called, so the caller gets no count at all.
            @Override
            public void onFailure(com.evdanix.duiba.base_core.http.BaseModle<String> baseModle, Throwable e) {
            }

            @Override
            public void onComplete() {
            }
        });
    }

    public static interface CountCallback {
        public void onCountLoaded(int count);
    }
}
