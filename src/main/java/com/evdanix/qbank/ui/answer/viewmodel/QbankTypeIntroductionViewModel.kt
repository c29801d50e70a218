/*
 * Builds a request map and fetches a paper, then turns each load state into LiveData values and
 * base-class loading, error or no-network views. loadingLiveData is set to false only when a paper
 * arrives and to true on empty or failed results. Observers of loadingLiveData should therefore
 * read it as a failure flag.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import model.PaperModel
import qbank.net.BaseObserver2
import qbank.net.LoadState
import java.util.HashMap

/**
 * 试卷加载
 *
 */
class QbankTypeIntroductionViewModel : QbankBaseViewModel() {
    val paperLiveData = MutableLiveData<PaperEntity>()//试卷
    val loadingLiveData = MutableLiveData<Boolean>()//加载状态
    private val paperModel = PaperModel()
    /**
     * This fixed value is sent as modelType with every request.
     */
    private var modelType = 4 // model 类型

    fun loadPaper(type: Int, id: String, foreignId: Long) {
        val map = HashMap<String, Any>()
        map["modelType"] = modelType
        map["type"] = type
        map["id"] = id
        // -1 marks "no foreign id": loadPaper(1, "p1", -1) sends only modelType=4, type=1 and
        // id=p1.
        if (foreignId != -1L) {
            map["foreignId"] = foreignId
        }
        paperModel.getPaper(map, object : BaseObserver2<PaperEntity?>() {
            override fun publish(loadState: LoadState<PaperEntity?>?) {
                // 2: 加载中, 1: 成功, 0: 失败
                when (loadState?.status) {
                    // Only status 1 or 0 hides this indicator again.
                    2 -> showLoading()//网络loading
                    1 -> {
                        hideLoading()
                        // A successful response with null data is handled like an error, so
                        // paperLiveData keeps its previous value.
                        if (loadState?.data != null) {
                            loadingLiveData.value = false
                            paperLiveData.value = loadState?.data
                        } else {// 无数据
                            loadingLiveData.value = true
                            showError()
                        }
                    }
                    0 -> {
                        hideLoading()
                        loadingLiveData.value = true
                        // Connectivity is checked when the failure arrives, and it chooses between
                        // the general error view and the no-network view.
                        if (NetworkUtils.isConnected()) {
                            showError()
                        } else {
                            showNoNetwork()
                        }
                    }
                }
            }
        })
    }
}
