/*
 * Calls shareSpokenTestById with a topic id, audio id, page index, page size and user id, runs it
 * on the io scheduler, and hands the string result to the subscriber on the main thread, bound to
 * the activity lifecycle.
 */
package oral;

import com.evdanix.cet.entity.BaseModle;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;

import app.http.RetrofitClients;
import io.reactivex.schedulers.Schedulers;

public class OralResultLoader {
    public void loadResult(long oralTopicId, long audioId, int pageIndex, int pageSize, long userid, RxAppCompatActivity activity, Observer<BaseModle<String>> subscriber) {
        RetrofitClients.englishService().shareSpokenTestById(oralTopicId, audioId, pageIndex, pageSize, userid)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }
}
