/*
 * Fetches a list of OralListInfo items through getOralList, passing logic, labelId, category and
 * count through unchanged; the call runs on the io scheduler, results arrive on the main thread,
 * and the activity lifecycle bounds the subscription.
 */
package oral;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;

import java.util.List;

import app.http.RetrofitClients;
import io.reactivex.schedulers.Schedulers;

public class OralListLoader {
    public void loadOralList(int logic, long labelId, int category, int count, RxAppCompatActivity activity, Observer<BaseModle<List<OralListInfo>>> subscriber) {
        RetrofitClients.englishService().getOralList(logic, labelId, category, count)
                .subscribeOn(Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .compose(activity.bindToLifecycle())
                .subscribe(subscriber);
    }
}
