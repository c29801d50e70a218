/*
 * Sends praiseSpokenTest with a topic id and audio id, runs it on the io scheduler, delivers the
 * integer result to the subscriber on the Android main thread, and ends the subscription with the
 * activity's lifecycle.
 */
package oral;

import com.evdanix.cet.entity.BaseModle;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;

import app.http.RetrofitClients;
import io.reactivex.schedulers.Schedulers;

public class OralCountLoader {
    public void loadCount(long oralTopicId,long audioId, RxAppCompatActivity activity, Observer<BaseModle<Integer>> subscriber) {
        RetrofitClients.englishService().praiseSpokenTest(oralTopicId, audioId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }
}
