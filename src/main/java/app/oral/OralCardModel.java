/*
 * Loads the oral card list and a special item for a type from the English service. Both requests
 * use the same chain: work runs on the IO scheduler, results reach the observer on the main
 * thread, and the stream is bound to the activity's lifecycle.
 */
package app.oral;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralCardInfo;
import com.evdanix.cet.entity.SpecialItemInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;

import java.util.List;

import app.http.RetrofitClients;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OralCardModel {
  public void loadOralCards(int type, RxAppCompatActivity activity,
                            Observer<BaseModle<List<OralCardInfo>>> observer) {
    // Returns the card list wrapped in BaseModle, for the given type.
    RetrofitClients.englishService().getCards(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe(observer);
  }

  public void loadSpecialItem(int type, RxAppCompatActivity activity,
                            Observer<BaseModle<SpecialItemInfo>> observer) {
    // Same chain as loadOralCards, but a single SpecialItemInfo is delivered instead of a list.
    RetrofitClients.englishService().getEnItem(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe(observer);
  }

}
