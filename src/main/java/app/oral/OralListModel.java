/*
 * Loads a page of spoken items from the English service. When the category id is -1 it queries
 * across all categories, and for any other id it queries that category only. Each request runs on
 * the IO scheduler, delivers to the main thread and is bound to the fragment's lifecycle.
 */
package app.oral;

import com.evdanix.cet.entity.BaseModle;
import com.evdanix.cet.entity.OralListInfo;
import com.trello.rxlifecycle2.components.support.RxFragment;

import io.reactivex.Observer;

import java.util.List;

import app.http.RetrofitClients;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class OralListModel {
  /**
   * typeId must not be null: the comparison with -1 unboxes it, so a null throws
   * NullPointerException.
   */
  public void loadOralList(int subject, int type, Integer typeId, String keyword, int page, int size,
                           RxFragment fragment, Observer<BaseModle<List<OralListInfo>>> observer) {
    /* 参数typeId : -1表示全部 */
    if (-1 == typeId) {
      // The unfiltered query takes no category id.
      RetrofitClients.englishService().getSpokens(subject, type, keyword, page, size)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(fragment.bindToLifecycle())
              .subscribe(observer);

    }else {
      // The filtered query passes typeId along with the same subject, type, keyword and paging
      // values.
      RetrofitClients.englishService().getSpokensByCategory(subject, type, typeId, keyword, page, size)
              .subscribeOn(Schedulers.io())
              .observeOn(AndroidSchedulers.mainThread())
              .compose(fragment.bindToLifecycle())
              .subscribe(observer);
    }
  }

}
