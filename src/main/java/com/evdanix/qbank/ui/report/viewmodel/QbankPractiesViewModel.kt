package com.evdanix.qbank.ui.report.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import app.report2.ReportRepository
import qbank.net.BaseObserver2
import qbank.net.LoadState

/**
 * Practice report (chapter, special, point and similar practice papers): loads the report and
 * works out what the screen shows from it.
 */
class QbankPractiesViewModel : QbankBaseViewModel() {

    private val reportRepository = ReportRepository()

    val report = MutableLiveData<ReportEntity>()
    val isDayNight = MutableLiveData<Boolean>()
    /** true when the report is not there yet (code 552): the screen offers to load it again */
    val errorDialog = MutableLiveData<Boolean>()
    /** set once the screen has been recreated for a day/night switch */
    var isRecreated = false

    fun fetchReport(userPaperId: String) {
        val params = HashMap<String, Any>()
        params["userPaperId"] = userPaperId
        reportRepository.submitReport(params, object : BaseObserver2<ReportEntity>() {
            override fun publish(state: LoadState<ReportEntity>?) {
                when (state?.status) {
                    2 -> showLoading()
                    1 -> {
                        dismissLoading()
                        if (state.data != null) report.value = state.data else showEmptyState()
                    }
                    0 -> {
                        dismissLoading()
                        when {
                            state.code == 552 -> errorDialog.postValue(true)
                            NetworkUtils.isConnected() -> showEmptyState()
                            else -> showNetError()
                        }
                    }
                }
            }
        })
    }

    /** filling of the progress rings: the share of right answers (source 24: of the questions done), a sliver when none */
    fun getProgressValue(paperSource: Int, data: ReportEntity): Double {
        val value = if (paperSource == 24 && data.count > 0) data.rightCount * 100.0 / data.count else data.correct
        return if (value > 0) value else 0.02
    }

    fun getDifficultyIcon(difficulty: Float): Int = when {
        difficulty < 4 -> R.drawable.nqbank_report_yi_daynight
        difficulty < 5 -> R.drawable.nqbank_report_zhong_daynight
        else -> R.drawable.nqbank_report_nan_daynight
    }

    /** a correct rate of 70 or more passes */
    fun isQualified(correct: Double): Boolean = correct >= 70

    /** the consult position the report's entry is counted under */
    fun getConsultSource(paperSource: Int): String = when (paperSource) {
        3 -> "c_tkbgzxzt_tikuconsult"
        5 -> "c_tkbgzxmn_tikuconsult"
        else -> "c_report"
    }

    /** top of the correct-rate chart: 100, or the next hundred above the highest value */
    fun getAxisMax(rateList: List<ReportEntity.Correc>): Float {
        val max = rateList.maxOfOrNull { it.correct } ?: return 100f
        return if (max <= 100f) 100f else (Math.ceil(max / 100.0) * 100).toFloat()
    }
}
