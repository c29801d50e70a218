/*
 * Loads what the words report screen shows: the report summary, the wrong-word list, optional
 * study progress and one goods item. All of these except the study progress are held in LiveData.
 * The report and the wrong list are also written to SavedStateHandle. After recreation their
 * LiveData start from the saved values, and the load methods then skip those requests. loadReport
 * runs the report request under reportMutex and then starts loadWrongWords under wrongListMutex,
 * so the two requests run side by side with separate loading states. loadGoodsActivity is
 * independent and turns any failure into a null goods value.
 */
package com.evdanix.english.words.business.report

import app.account.SessionUtils
import app.account.UserInfoUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.http.bean.WordsReport
import com.evdanix.cet.http.bean.WordsReportWrong
import com.evdanix.cet.http.bean.ketang.Goods
import com.evdanix.tool_core.helper.AppContextHolder
import kotlinx.coroutines.launch
import app.network.RequestStateHolder
import app.words.cache.WordsStudyRepository
import response.checkResponse
import app.resource.RequestStatePoster
import app.viewmodel.launchWithLoading

class WordsReportFragmentViewModel(private val savedStateHandle: SavedStateHandle) : ArchViewModel() {
    private companion object {
        private const val SAVED_STATE_KEY_REPORT = "SAVED_STATE_KEY_REPORT"
        private const val SAVED_STATE_KEY_REPORT_WRONG_LIST = "SAVED_STATE_KEY_REPORT_WRONG_LIST"
    }

    /**
     * Fetched at most once per ViewModel and only when a caller asks for progress; it is not saved
     * to SavedStateHandle, so it is fetched again after recreation.
     */
    var studyProgress: StudyProgress? = null

    /**
     * These three values filter the goods list in loadGoodsActivity: an item must have
     * classCourseType 7 and an activity status other than 3 or 4.
     */
    private val courseTypeFilter = 7
    private val activityStatusFilterA = 3
    private val activityStatusFilterB = 4

    /**
     * Passed as the type argument of getSettlementWrong.
     */
    val reviewType = 1

    /**
     * Starts from the saved report, so after recreation it is non-null and loadReport does not
     * request it again.
     */
    val reportLiveData = MutableLiveData<WordsReport?>(savedStateHandle[SAVED_STATE_KEY_REPORT])
    private fun setSavedReport(report: WordsReport?) = savedStateHandle.set(SAVED_STATE_KEY_REPORT, report)

    val wrongListLiveData = MutableLiveData<List<WordsReportWrong>?>(savedStateHandle[SAVED_STATE_KEY_REPORT_WRONG_LIST])
    /**
     * Takes an ArrayList because that is a list type the saved state can store.
     */
    private fun setSavedWrongList(list: ArrayList<WordsReportWrong>?) = savedStateHandle.set(SAVED_STATE_KEY_REPORT_WRONG_LIST, list)

    val goodsLiveData = MutableLiveData<Goods?>()

    /**
     * Each load passes its own holder to launchWithLoading, so report loading and wrong-list
     * loading are tracked separately.
     */
    val reportMutex: RequestStatePoster = RequestStateHolder()
    val wrongListMutex: RequestStatePoster = RequestStateHolder()

    fun loadReport(bookId: Long, needProgress: Boolean) {
        val userId = UserInfoUtils.getUserId2()
        launchWithLoading(reportMutex) {
            // The progress response is not passed through checkResponse, unlike the report request
            // below.
            if (needProgress && studyProgress == null) {
                val skuId = SessionUtils.getSkuId2(Utils.getApp())
                studyProgress = WordsStudyRepository.getInstance().getProgress(bookId, userId, skuId).resInfo
            }
            if (reportLiveData.value == null) {
                val skuId = SessionUtils.getSkuId2(Utils.getApp())
                val report = WordsStudyRepository.getInstance().getSettlementTop(userId, bookId, skuId).checkResponse().resInfo
                reportLiveData.value = report
                setSavedReport(report)
            }
        }
        // Called outside the launched block, so the wrong-list request starts right away rather
        // than after the report arrives.
        loadWrongWords(bookId)
    }

    fun loadWrongWords(bookId: Long) {
        val userId = UserInfoUtils.getUserId2()
        launchWithLoading(wrongListMutex) {
            // Any non-null value, including an empty list, counts as loaded, so an empty result is
            // not fetched again.
            if (wrongListLiveData.value != null) return@launchWithLoading
            val skuId = SessionUtils.getSkuId2(Utils.getApp())
            // A null resInfo becomes an empty ArrayList, so a completed load never leaves the list
            // null.
            val list = WordsStudyRepository.getInstance().getSettlementWrong(userId, bookId, reviewType, skuId).resInfo
                ?.let { ArrayList(it) } ?: ArrayList()
            wrongListLiveData.value = list
            setSavedWrongList(list)
        }
    }

    fun loadGoodsActivity() {
        // Here the sku id is converted to Int, while the other loads pass it unchanged.
        val skuId = SessionUtils.getSkuId2(AppContextHolder.getContext()).toInt()
        val userId = UserInfoUtils.getUserId2()
        viewModelScope.launch {
            try {
                // Newest goods of the course type whose activity status is not one of the excluded ones
                goodsLiveData.value = WordsStudyRepository.getInstance().getCommodityList(skuId, userId).resInfo
                    ?.sortedWith { o1, o2 -> compareValues(o2.id, o1.id) }
                    ?.firstOrNull {
                        // Ids are sorted in descending order, and compareValues places null ids
                        // last. For example, with ids 9, 7 and 5 where item 9 has status 3, the
                        // result is item 7.
                        it.classCourseType == courseTypeFilter &&
                                it.activityStatus != activityStatusFilterA && it.activityStatus != activityStatusFilterB
                    }
            } catch (e: Throwable) {
                e.printStackTrace()
                // Any Throwable gives observers null, the same value they get when no item
                // matches.
                goodsLiveData.value = null
            }
        }
    }
}
