/*
 * Receives the label-list response and reports it to an optional listener. A success passes on a
 * non-null resInfo. A failure is logged first. Two failure causes pass on the failed response's
 * own resInfo, and any other cause passes on the resInfo of a cached response looked up by the
 * label URL and gid.
 */
package app.forum.label

import android.util.Log
import com.evdanix.duiba.base_core.api.xlog.XlogApi
import com.evdanix.duiba.base_core.http.ApiObserver
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner
import com.evdanix.duiba.base_core.http.cache.HttpCacheHelper
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch
import com.google.gson.reflect.TypeToken
import io.reactivex.disposables.Disposable

class LabelListObserver(private val listener: OnHttpResponseListenner<List<LabelLunTanHomeSearch>>?, private val gid: Long) : ApiObserver<BaseModle<List<LabelLunTanHomeSearch>>>() {

    override fun onFailure(modle: BaseModle<List<LabelLunTanHomeSearch>>?, e: Throwable) {
        e.apply {
            XlogApi.e("ForumHomePageFiltrateLabelmodule", "getTopicListLunTanHomeMainFiltrateLabel onFailure e = ${Log.getStackTraceString(e)}")
            // For these two causes the server's response is handed back as is, without using the
            // cache.
            if (getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_INFO ||
                    getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                listener?.onFailure(modle?.resInfo, e)
            } else {
                //使用缓存
                val url = HttpUrlUtils.baseUrl + "label/g-lbs"
                // The gid is part of the cache lookup, so each gid reads its own cached entry.
                val map: Map<String, Any> = mapOf("gid" to gid)
                listener?.let {
                    // The listener still receives onFailure even when a cached value is found.
                    // That value arrives as the first argument, or null when nothing is cached.
                    val cacheObject = HttpCacheHelper.getCacheObject(url, map, LabelListTypeToken()) as BaseModle<List<LabelLunTanHomeSearch>>?
                    it.onFailure(cacheObject?.resInfo, e)
                }
            }

        }
    }

    override fun onSuccess(baseModule: BaseModle<List<LabelLunTanHomeSearch>>) {
        // When resInfo is null, the listener gets no callback at all.
        baseModule.resInfo?.let {
            listener?.onSuccsess(it)
        }
    }

    /**
     * These overrides are empty and make no super calls, so anything ApiObserver does in these
     * callbacks does not run here.
     */
    override fun onComplete() {
        
    }

    override fun onSubscribe(d: Disposable) {

    }

    /**
     * The subclass keeps the full generic type so Gson can rebuild the cached response.
     */
    class LabelListTypeToken : TypeToken<BaseModle<List<LabelLunTanHomeSearch>>>()
}
