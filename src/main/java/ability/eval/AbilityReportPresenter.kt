/*
 * Loads an ability evaluation report, turns its type ids into ordered ability items whose correct
 * rates are read by reflection, and hands them to the AEReportView. After a successful load,
 * posters are fetched to attach banners, and items at or below a 0.75 rate are shown as upgrade
 * entrances. setReportId stores the id and loads it, and reload repeats that id. A load clears and
 * rebuilds allTypes and abilityItems before loadBanners reads them. showResult instead displays
 * given items without a request, then renders shareView to a PNG once laid out, shares its path
 * and finishes the Activity.
 */
package ability.eval

import android.app.Activity
import android.graphics.Bitmap
import android.view.View
import android.view.ViewTreeObserver
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.entity.AEReportAbilityType
import com.evdanix.cet.entity.AbilityItem
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import com.evdanix.library.share.selfshare.ShareUtil
import com.evdanix.posters.model.PosterBean
import com.evdanix.tool_core.helper.AppContextHolder
import app.helper.ImageRecycler
import app.evaluation.AeReportSource
import clipboard.PosterManager
import home.feed.RecommendStudyServiceImpl
import contract.AEReportView
import io.reactivex.disposables.Disposable
import share.ShareBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

class AbilityReportPresenter(
        private val view: AEReportView
) {

    private val repository = AeReportSource()

    /**
     * Types of the current report in typeOrder order; cleared and refilled on each successful
     * load.
     */
    private val allTypes = ArrayList<AEReportAbilityType>()

    /**
     * One item per entry of allTypes, in the same order; loadBanners and filterWeakItems read it
     * after loadReport fills it.
     */
    private val abilityItems = ArrayList<AbilityItem>()

    /**
     * Display order of type ids; an id missing here is dropped by the sort in buildAbilityTypes.
     */
    private val typeOrder = arrayOf(
            4,
            1,
            3,
            2
    )

    init {
        // 仅为构造时的副作用创建实例
        RecommendStudyServiceImpl()
    }

    /**
     * Returns an empty list for null or empty input, skips unknown ids and keeps duplicates; e.g.
     * [1, 2, 4] yields the types for 4, 1, 2.
     */
    private fun buildAbilityTypes(idList: List<Int>?): List<AEReportAbilityType> {
        val results = ArrayList<AEReportAbilityType>()
        if (idList == null || idList.isEmpty()) {
            return results
        }
        idList.forEach { id ->
            when (id) {
                4 -> results.add(AEReportAbilityType(
                        id,
                        "词汇",
                        1,
                        "cloze",
                        R.string.cet_ae_report_cloze_recommend_75,
                        R.string.cet_ae_report_cloze_recommend_0
                ))
                1 -> results.add(AEReportAbilityType(
                        id,
                        "听力",
                        2,
                        "listen",
                        R.string.cet_ae_report_listen_recommend_75,
                        R.string.cet_ae_report_listen_recommend_0
                ))
                3 -> results.add(AEReportAbilityType(
                        id,
                        "阅读",
                        3,
                        "read",
                        R.string.cet_ae_report_read_recommend_75,
                        R.string.cet_ae_report_read_recommend_0
                ))
                2 -> results.add(AEReportAbilityType(
                        id,
                        "翻译",
                        4,
                        "trans",
                        R.string.cet_ae_report_trans_recommend_75,
                        R.string.cet_ae_report_trans_recommend_0
                ))
            }
        }
        // Walking typeOrder outside and results inside gives a stable sort by typeOrder position.
        val sortedResults = ArrayList<AEReportAbilityType>()
        typeOrder.forEach { id ->
            results.forEach { type ->
                if (id == type.id) {
                    sortedResults.add(type)
                }
            }
        }
        return sortedResults
    }

    /**
     * Returns the first non-null poster whose position equals order, or null for a null or empty
     * list or no match.
     */
    private fun findPosterByOrder(order: Int, posters: List<PosterBean?>?): PosterBean? {
        if (posters == null || posters.isEmpty()) {
            return null
        }
        posters.forEach { poster ->
            if (poster != null && poster.position == order) {
                return poster
            }
        }
        return null
    }

    private fun loadBanners() {
        PosterManager
                .instance
                .loadPosters(
                        Utils.getApp(),
                        "0",
                        5,
                        { posterList ->
                            if (null == posterList || posterList.size == 0) {
                                // With no posters, entrances are still shown, just without
                                // banners.
                                filterWeakItems()
                                return@loadPosters
                            }
                            view.showContent()
                            val weakItems = ArrayList<AbilityItem>()
                            abilityItems.forEach { item ->
                                val order = item.type.bannerOrder
                                // Set on every item, so an item with no matching poster gets null
                                // and loses any earlier banner.
                                item.cetBanner = findPosterByOrder(order, posterList)
                                // Inclusive threshold: 0.75 counts as weak, 0.76 does not.
                                if (item.correctRate <= 0.75) {
                                    weakItems.add(item)
                                }
                            }
                            view.showUpgradeEntrances(weakItems)
                        },
                        { msg ->
                            if (!NetworkUtils.isConnected()) {
                                // On any failure the weak entrances are still shown without
                                // banners.
                                filterWeakItems()
                            } else {
                                filterWeakItems()
                            }
                        }
                )
    }


    private fun loadReport(reportId: Long) {
        view.showLoading()
        repository.fetchAeReport(UserHelper.USERID.toLong(), reportId, object : OnHttpResponseListenner2<BaseModle<AEReport>> {
            override fun onFailure(modle: BaseModle<AEReport>?, e: Throwable) {
                // No network gets its own error view; every other failure shows the generic
                // failure.
                if (e.getHttpApiFailureCause() == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                    view.showNetworkError()
                } else {
                    view.showFailure()
                }
            }

            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccsess(modle: BaseModle<AEReport>?) {
                val report = modle?.resInfo
                // Returns before clearing, so lists from an earlier load are left as they were.
                if (report == null) {
                    view.showEmpty()
                    return
                }

                // Clearing first keeps a reload from appending duplicates.
                allTypes.clear()
                abilityItems.clear()

                allTypes.addAll(buildAbilityTypes(report.allType))
                allTypes.forEach { type ->
                    val correctRate = (readDeclaredField<Any?>(report, type.apiRateName, 0.0) as Number).toDouble()
                    abilityItems.add(
                            AbilityItem(
                                    type,
                                    report,
                                    correctRate
                            )
                    )
                }

                // A null paper shows score 0.
                val score = report.paper?.score ?: 0
                view.showScoreLevel(score)
                view.showContent()
                view.showAbilityData(abilityItems)

                // Called last so abilityItems is already filled when the poster callbacks read it.
                loadBanners()
            }
        })
    }

    /**
     * Shows as upgrade entrances the items with a correct rate of 0.75 or less.
     */
    private fun filterWeakItems() {
        val weakItems = ArrayList<AbilityItem>()
        abilityItems.forEach { item ->
            if (item.correctRate <= 0.75) {
                weakItems.add(item)
            }
        }
        view.showUpgradeEntrances(weakItems)
    }

    /**
     * 反射实现
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> readDeclaredField(instance: Any, name: String, default: T): T {
        // Only fields declared on the runtime class itself are found, not inherited ones; any
        // exception returns default, and the unchecked cast only fails at the caller.
        return try {
            val field = instance.javaClass
                    .getDeclaredField(name)
            field.isAccessible = true
            field.get(instance) as T
        } catch (e: Exception) {
            default
        }
    }

    fun reload() {
        // Uses the id last given to setReportId, or 0 if none was given.
        loadReport(reportId)
    }

    private var reportId: Long = 0

    /**
     * One-shot layout listener that captures the share view, shares it and closes the screen.
     */
    class ShareLayoutListener(
            private val view: View,
            private val presenter: AbilityReportPresenter
    ) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            // Removing itself first makes the capture run once per attach, not on every later
            // layout.
            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
            GlobalScope.launch(Dispatchers.Main) {
                val builder = ShareBuilder()
                // Suspends until the bitmap is saved on the IO dispatcher, so the path is ready
                // before sharing.
                val path = presenter.saveViewAsPng(view)
                ShareUtil.shareWith(AppContextHolder.getApplication(), builder.setText(path))
                (presenter.view as Activity).finish()
            }
        }
    }

    /**
     * 加载报告
     */
    fun setReportId(reportId: Long) {
        // Stored before loading so reload can repeat the same request.
        this.reportId = reportId
        loadReport(reportId)
    }

    /**
     * 展示结果
     */
    fun showResult(reportList: List<AbilityItem>) {
        // An empty list shows nothing and attaches no share listener.
        if (reportList.isEmpty()) {
            return
        }
        view.showShareOnly()
        view.showContent()
        view.showAbilityData(reportList)
        view.showUpgradeEntrances(reportList)
        // The score comes from the first item's report.
        view.showScoreLevel(reportList[0].report.paper.score)
        // Attached after the content is set, so the next layout pass captures the filled view.
        attachShareLayoutListener()
    }

    private fun attachShareLayoutListener() {
        val shareView = view.shareView
        shareView.viewTreeObserver.addOnGlobalLayoutListener(
                ShareLayoutListener(shareView, this)
        )
    }

    /**
     * Writes the view as a PNG named by the current milliseconds in the external cache dir,
     * recycles the bitmap after saving and returns the absolute path.
     */
    suspend fun saveViewAsPng(view: View): String = withContext(Dispatchers.IO) {
        val bitmap = ImageUtils.view2Bitmap(view)
        val file = File(
                AppContextHolder.getApplication().externalCacheDir,
                "${System.currentTimeMillis()}.png"
        )
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.PNG)
        bitmap.recycle()
        file.absolutePath
    }

}
