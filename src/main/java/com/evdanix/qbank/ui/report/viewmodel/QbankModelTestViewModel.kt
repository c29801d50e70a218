package com.evdanix.qbank.ui.report.viewmodel

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.report.ReportEntity
import app.report2.ReportRepository
import qbank.net.BaseObserver2
import qbank.net.LoadState
import qbank3.QbankUrlBuilder
import qbank3.TimeFormatUtils

/** Mock-exam report: loads the report and words the ranking, time and point labels. */
class QbankModelTestViewModel : QbankBaseViewModel() {

    private val reportRepository = ReportRepository()

    val reportData = MutableLiveData<ReportEntity>()
    /** true hides the report while there is none to show */
    val scrollVisibility = MutableLiveData<Boolean>()
    /** true when the report is not there yet (code 552): the screen offers to load it again */
    val loadingState = MutableLiveData<Boolean>()

    fun loadReport(userPaperNumber: String?) {
        val params = HashMap<String, Any>()
        params["userPaperId"] = userPaperNumber ?: ""
        reportRepository.submitReport(params, object : BaseObserver2<ReportEntity>() {
            override fun publish(state: LoadState<ReportEntity>?) {
                when (state?.status) {
                    2 -> showLoading()
                    1 -> {
                        dismissLoading()
                        if (state.data != null) {
                            scrollVisibility.value = false
                            reportData.value = state.data
                        } else {
                            scrollVisibility.value = true
                            showEmptyState()
                        }
                    }
                    0 -> {
                        dismissLoading()
                        scrollVisibility.value = true
                        when {
                            state.code == 552 -> loadingState.postValue(true)
                            NetworkUtils.isConnected() -> showEmptyState()
                            else -> showNetError()
                        }
                    }
                }
            }
        })
    }

    /** e.g. 12 of 300 gives "12/300" */
    fun formatRanking(ranking: Int, totleNum: Int): String = "$ranking/$totleNum"

    /** time used, in seconds, as mm:ss (hh:mm:ss from an hour) */
    fun formatUseTime(totleTime: Long): String = TimeFormatUtils.formatDuration(totleTime, false)

    /** a point's name before its correct rate; long names are cut to six characters */
    fun formatPointName(pointName: String?): String {
        val name = pointName ?: ""
        return (if (name.length > 6) name.substring(0, 6) + "…" else name) + " "
    }

    /** opens the ranking page of this mock exam (QbankMockRankActivity, by name: its share views are not built yet) */
    fun openRankingPage(context: Context, userPaperNumber: String?, reportId: String, examId: Long,
                        classifyId: String, reportName: String, mockType: Int) {
        val url = QbankUrlBuilder.getBaseUrl() + "/mock/rank?userPaperId=" + (userPaperNumber ?: "") +
                "&reportId=" + reportId + "&examId=" + examId + "&classifyId=" + classifyId +
                "&name=" + Uri.encode(reportName) + "&mockType=" + mockType
        val intent = Intent().setClassName(context, "com.evdanix.qbank.ui.report.QbankMockRankActivity")
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.putExtra("key_web_url", url)
        intent.putExtra("key_classify_id", classifyId)
        intent.putExtra("qbank_mock_type", mockType)
        context.startActivity(intent)
    }
}
