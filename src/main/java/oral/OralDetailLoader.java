/*
 * Two requests, each run on the io scheduler with results handed to the subscriber on the Android
 * main thread and bound to the activity's lifecycle so delivery stops when it ends: one fetches
 * the detail for an id, the other rank data for an id and user.
 */
package oral;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralDetailInfo;
import com.evdanix.cet.entity.OralDetailToptenInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;

import app.http.RetrofitClients;
import io.reactivex.schedulers.Schedulers;

public class OralDetailLoader {
    public void loadDetail(long id, RxAppCompatActivity activity, Observer<BaseModle<OralDetailInfo>> subscriber) {
        RetrofitClients.englishService().getSpokenById(id)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }

    /**
     * Yields the same OralDetailToptenInfo type as OralTopTenLoader, but through the getSpokenRank
     * call.
     */
    public void loadDetailTopTen(long id, long userId, RxAppCompatActivity activity, Observer<BaseModle<OralDetailToptenInfo>> subscriber) {
        RetrofitClients.englishService().getSpokenRank(id, userId)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }
}
