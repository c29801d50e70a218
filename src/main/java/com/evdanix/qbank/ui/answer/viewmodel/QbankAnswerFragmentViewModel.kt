/*
 * Sends a request to mark a question and, on success, publishes the mark type so observers can
 * update. While the request runs, a loading indicator is shown, and a failure shows a toast
 * instead.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import androidx.lifecycle.MediatorLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import model.AnswerModel
import qbank.net.BaseObserver2
import qbank.net.LoadState

/**
 * 题目Fragment的ViewModel
 *
 */
class QbankAnswerFragmentViewModel : QbankBaseViewModel() {

    /**
     * lazy creates the model on the first markAnswer call.
     */
    private val mAnswerFragmentModel by lazy { AnswerModel() }

    val resultLiveData = MediatorLiveData<Int>()

    fun markAnswer(qid: Long, type: Int, userPaperId: String) {
        showLoading()
        // A null loadState or any status other than 1 or 0 matches no branch, so the loading
        // indicator stays as it is.
        mAnswerFragmentModel.markQuestion(qid, type, userPaperId, object : BaseObserver2<String>() {
            override fun publish(loadState: LoadState<String>?) {
                // 1: 成功, 0: 失败
                when (loadState?.status) {
                    1 -> {
                        // setValue means publish has to arrive on the main thread.
                        resultLiveData.value = type
                        hideLoading()
                    }
                    0 -> {
                        showToast("标记失败")
                        hideLoading()
                    }
                }
            }
        })
    }

}
