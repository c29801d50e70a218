/*
 * Loads the data behind a plan's short study report. Each call fetches the plan's preference, its
 * parent study state and its study progress. The word list for the report is fetched only when
 * smallReports holds nothing. That list is kept in the LiveData for observers and also in the
 * SavedStateHandle under a fixed key. So after the view model is recreated, the LiveData starts
 * with the saved list and the summary request is skipped. All requests run in order inside one
 * launchWithLoading block tied to the RequestStateHolder.
 */
package com.evdanix.english.words.business.report.small

import app.account.SessionUtils
import app.account.UserInfoUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.http.bean.StudyWordsSmallReport
import com.evdanix.cet.http.bean.cet.words.UserWordsPreference
import app.viewmodel.launchWithLoading
import app.network.RequestStateHolder
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import response.checkResponse
import app.words.study.StudyState

class WordsSmallReportFragmentViewModel(private val savedStateHandle: SavedStateHandle) :
    ArchViewModel() {

    var preference: UserWordsPreference? = null
    var studyProgress: StudyProgress? = null
    var parentReport: StudyState? = null
    var loaded: Boolean = false

    /**
     * The starting value comes from the saved state; it is null on a first creation, and
     * loadSmallReport uses that null to decide whether to fetch.
     */
    val smallReports = MutableLiveData<List<StudyWordsSmallReport>>(
        savedStateHandle[SAVED_STATE_KEY_SMALL_REPORT]
    )

    val repository by lazy {
        RequestStateHolder()
    }

    /**
     * The three fetches run before the restore check because those vars are not saved, so they are
     * reloaded even when the list is restored.
     */
    fun loadSmallReport(planId: Long, statisticsType: Int, learnAllTime: Int) {
        launchWithLoading(repository) {
            val userId = UserInfoUtils.getUserId2()
            preference = WordsStudyRepository.getInstance().findPlan(
                UserInfoUtils.getUserId2(),
                planId,
                SessionUtils.getSkuId2(Utils.getApp())
            )?.resInfo?.preference
            parentReport = NordeRexRepository.INSTANCE.getUserInfo(planId).resInfo
            val skuId = SessionUtils.getSkuId2(Utils.getApp())
            studyProgress =
                WordsStudyRepository.getInstance().getProgress(planId, userId, skuId).resInfo
            // 当小结数据已经存在时，表示恢复状态，直接返回。
            if (smallReports.value != null) {
                return@launchWithLoading
            }
            // Only the summary response passes through checkResponse. The words are copied into an
            // ArrayList, the type saveToState takes. If there are no words, the LiveData and the
            // saved state both stay null, so the next call fetches again.
            val briefData = WordsStudyRepository.getInstance().getBriefSummary(
                    planId,
                    userId,
                    learnAllTime, statisticsType, skuId
                ).checkResponse().resInfo?.words?.let { ArrayList(it) }
            smallReports.value = briefData
            saveToState(briefData)
        }
    }

    private fun saveToState(briefData: ArrayList<StudyWordsSmallReport>?) {
        savedStateHandle[SAVED_STATE_KEY_SMALL_REPORT] = briefData
    }

    companion object {
        private const val SAVED_STATE_KEY_SMALL_REPORT = "SAVED_STATE_KEY_SMALL_REPORT"
    }
}
