/*
 * Loads a paper and a subject's topic-training data through QbankApi, and exposes each in its own
 * LiveData. loadPaper passes the caller's params straight through and only toggles a loading
 * dialog. loadTopicTraining also switches the page between loading, content, empty and error
 * views. The two requests are independent and share nothing beyond the base view-model's loading
 * display.
 */
package com.evdanix.qbank.ui.training.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.bean.training.QbankTopicTrainingEntity
import qbank.net.BaseObserver2 as BaseObserver
import qbank.net.LoadState
import qbank2.QbankApi

/**
 * 套题训练ViewModel
 */
class QbankTopicTrainingViewModel : QbankBaseViewModel() {

    private val repository = QbankApi()
    val topicTraining = MutableLiveData<QbankTopicTrainingEntity?>()
    val paper = MutableLiveData<PaperEntity?>()

    fun loadPaper(params: HashMap<String, Any>) {
        repository.requestPaper(params, object : BaseObserver<PaperEntity>() {
            override fun publish(result: LoadState<PaperEntity>?) {
                // 2：请求开始，1：请求成功，0：请求失败
                when (result?.status) {
                    2 -> showLoadingDialog()
                    1 -> {
                        dismissLoading()
                        paper.value = result?.data
                    }
                    0 -> {
                        dismissLoading()
                        paper.value = null
                    }
                }
            }
        })
    }

    /**
     * A success with null data is treated as empty: the LiveData becomes null and the empty view
     * is shown. A failure also sets null but shows the error view, so observers receive null in
     * both cases and only the page state tells them apart.
     */
    fun loadTopicTraining(subId: Long) {
        val params = HashMap<String, Any>()
        params["subId"] = subId
        repository.requestTopicTraining(params, object : BaseObserver<QbankTopicTrainingEntity>() {
            override fun publish(result: LoadState<QbankTopicTrainingEntity>?) {
                when (result?.status) {
                    2 -> showLoadingView()
                    1 -> {
                        dismissLoading()
                        if (result?.data != null) {
                            showContentView()
                            topicTraining.value = result.data
                        } else {
                            topicTraining.value = null
                            showEmptyView()
                        }
                    }
                    0 -> {
                        dismissLoading()
                        showErrorView()
                        topicTraining.value = null
                    }
                }
            }
        })
    }
}
