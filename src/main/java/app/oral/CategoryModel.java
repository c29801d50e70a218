/*
 * Fetches the category list for a type from the English service on the IO scheduler and hands the
 * result to the observer on the main thread, tied to the activity's lifecycle.
 */
package app.oral;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.CategeryInfo;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

import io.reactivex.Observer;

import java.util.List;

import app.http.RetrofitClients;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CategoryModel {
  /**
   * The compose step links the stream to the activity's lifecycle, so delivery stops when that
   * lifecycle ends.
   */
  public void loadCategories(int type, RxAppCompatActivity activity, Observer<BaseModle<List<CategeryInfo>>> observer) {
    RetrofitClients.englishService().getCategories(type)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .compose(activity.bindToLifecycle())
            .subscribe(observer);
  }

}
