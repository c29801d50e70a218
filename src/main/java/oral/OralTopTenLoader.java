/*
 * Fetches OralDetailToptenInfo for a topic and user through getSpokenTopTenOne, running the call
 * on the io scheduler and delivering on the main thread until the activity's lifecycle ends the
 * subscription.
 */
package oral;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;

import app.http.RetrofitClients;
import io.reactivex.schedulers.Schedulers;

public class OralTopTenLoader {
    public void loadTopTen(long oralTopicId, long userId, RxAppCompatActivity activity, Observer<BaseModle<OralDetailToptenInfo>> subscriber) {
        RetrofitClients.englishService().getSpokenTopTenOne(oralTopicId, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }
}
