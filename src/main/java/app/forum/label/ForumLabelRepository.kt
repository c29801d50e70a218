/*
 * Loads data for the forum label screen with two RxJava requests. Each one runs on the IO
 * scheduler, delivers on the Android main thread and is bound to the fragment's lifecycle, so
 * results stop arriving once that lifecycle ends. The banner request sends its responses straight
 * to the caller's observer. The label request goes through LabelListObserver, which turns the
 * response into listener callbacks and can fall back to a cached copy.
 */
package app.forum.label

import app.forum.api.HomeApi
import app.forum.api.TalkServices
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpServer
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.melvavik_core.bean.HottestAdvertiseInfo
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.trello.rxlifecycle2.components.support.RxFragment
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class ForumLabelRepository {

    /**
     * Asks the home service for the banner using the current SKU id, the app type and the fixed
     * value 4.
     */
    fun loadHottestAdvertise(rxFragment: RxFragment, subscriber: Observer<BaseModle<HottestAdvertiseInfo>>) {
        /*获取首页服务*/
        HttpServer.createBaseService(HttpUrlUtils.baseUrl, HomeApi::class.java)
                .getAppBanner(SkuHelper.SKU_ID_CURRENT.toLong(), AppTypeHelper.APP_TYPE, 4)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxFragment.bindToLifecycle())
                .subscribe(subscriber)

    }



    fun loadLabelList(rxFragment: RxFragment, gid: Long, listener: OnHttpResponseListenner<List<LabelLunTanHomeSearch>>?): Observable<BaseModle<List<LabelLunTanHomeSearch>>> {
        // The unchecked cast assumes getLabels yields exactly this response type.
        val observable = TalkServices.getServices().getLabels(gid) as Observable<BaseModle<List<LabelLunTanHomeSearch>>>
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(rxFragment.bindToLifecycle())
                .subscribe(LabelListObserver(listener, gid))
        // This is the source from before subscribeOn, observeOn and compose, so a caller who
        // subscribes to it gets none of those operators.
        return observable
    }


}
