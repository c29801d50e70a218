/*
 * Fetches home-screen data through the repository and publishes each result to its own LiveData
 * for the screen to observe. Every load builds a params map of ids and passes it to a repository
 * fetch with a BaseObserver2 callback. The callback maps the load state's status to a value, null
 * or false. Only the subject and transfer loads react to status 2 or drive the base view model's
 * loading, empty and error views.
 */
package com.evdanix.qbank.ui.home.viewmodel

import android.animation.ObjectAnimator
import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.MutableLiveData
import app.config.OnlineConfigManager
import repository.QbankHomeRepository
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeExamInfosEntity
import com.evdanix.qbank.bean.home.HomeModelInfoEntity
import com.evdanix.qbank.bean.home.HomePointsUpdateEntity
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.evdanix.qbank.bean.home.HomeUserInfoEntity
import com.google.gson.Gson
import qbank.net.BaseObserver2
import qbank.net.LoadState

class QbankHomeViewModel : QbankBaseViewModel() {

    /**
     * Every fetch in this class goes through this repository and reports back through the
     * observer's publish callback.
     */
    private val repository = QbankHomeRepository()
    val subjects: MutableLiveData<ArrayList<HomeSubjectEntity>> = MutableLiveData()
    val examInfos: MutableLiveData<ArrayList<HomeExamInfosEntity>> = MutableLiveData()
    val userInfo: MutableLiveData<HomeUserInfoEntity> = MutableLiveData()
    val modelInfos: MutableLiveData<ArrayList<HomeModelInfoEntity>> = MutableLiveData()
    val pointsUpdate: MutableLiveData<HomePointsUpdateEntity> = MutableLiveData()
    val timeRange: MutableLiveData<String> = MutableLiveData()
    val expired: MutableLiveData<Boolean> = MutableLiveData()
    val transferred: MutableLiveData<Boolean> = MutableLiveData()
    val mockSkuFlag: MutableLiveData<Boolean> = MutableLiveData()

    // Load state status codes: 1 = success, 0 = failure, 2 = error handled by the base view model
    fun loadExamInfos(skuId: Long, subId: Long) {
        val params: HashMap<String, Any> = HashMap()
        params["skuId"] = skuId
        params["subId"] = subId
        repository.fetchExamInfos(params, object
            : BaseObserver2<ArrayList<HomeExamInfosEntity>>() {
            // Status 2 is not handled here, so examInfos keeps its previous value; the same holds
            // for model infos, points update and user info.
            override fun publish(loadState: LoadState<ArrayList<HomeExamInfosEntity>>?) {
                when (loadState?.status) {
                    1 -> {
                        examInfos.value = loadState.data
                    }
                    0 -> {
                        // Failure publishes null instead of keeping the old list, so observers see
                        // null, not stale data.
                        examInfos.value = null
                    }
                }
            }
        })
    }

    fun loadModelInfos(skuId: Long, subId: Long) {
        val params: HashMap<String, Any> = HashMap()
        params["skuId"] = skuId
        params["subId"] = subId
        repository.fetchModelInfos(params, object
            : BaseObserver2<ArrayList<HomeModelInfoEntity>>() {
            override fun publish(loadState: LoadState<ArrayList<HomeModelInfoEntity>>?) {
                when (loadState?.status) {
                    1 -> {
                        modelInfos.value = loadState.data
                    }
                    0 -> {
                        modelInfos.value = null
                    }
                }
            }
        })
    }

    fun loadPointsUpdate(subId: Long) {
        val params: HashMap<String, Any> = HashMap()
        params["subId"] = subId
        repository.fetchPointsUpdate(params, object : BaseObserver2<HomePointsUpdateEntity>() {
            override fun publish(loadState: LoadState<HomePointsUpdateEntity>?) {
                when (loadState?.status) {
                    1 -> {
                        pointsUpdate.value = loadState.data
                    }
                    0 -> {
                        pointsUpdate.value = null
                    }
                }
            }
        })
    }

    fun loadSubjects(skuId: Long, showEmpty: Boolean) {
        val params: HashMap<String, Any> = HashMap()
        params["skuId"] = skuId
        repository.fetchSubjects(params, object : BaseObserver2<ArrayList<HomeSubjectEntity>>() {

            override fun publish(loadState: LoadState<ArrayList<HomeSubjectEntity>>?) {
                when (loadState?.status) {
                    // The network error view is shown without calling hideLoading, unlike the
                    // success and failure branches.
                    2 -> {
                        showNetworkError()
                    }
                    1 -> {
                        subjects.value = loadState.data
                        // The list is also cached as JSON in the qbank-setting preferences, one
                        // entry per sku: skuId 7 is stored under qbank_transfer_subject_data_7,
                        // and a later success for the same sku overwrites it.
                        SPUtils.getInstance("qbank-setting")
                            .put(
                                "qbank_transfer_subject_data_" + skuId,
                                Gson().toJson(loadState.data)
                            )
                        hideLoading()
                    }
                    0 -> {
                        hideLoading()
                        // With showEmpty false, a failure only hides the loading view and subjects
                        // keeps its previous value.
                        if (showEmpty) {
                            showEmptyView()
                        }

                    }
                }
            }
        })
    }


    fun loadUserInfo(skuId: Long,subId: Long) {
        val params: HashMap<String, Any> = HashMap()
        params["skuId"] = skuId
        params["subId"] = subId
        repository.fetchUserInfo(params, object : BaseObserver2<HomeUserInfoEntity>() {
            override fun publish(loadState: LoadState<HomeUserInfoEntity>?) {
                when (loadState?.status) {
                    1 -> {
                        userInfo.value = loadState.data
                    }
                    0 -> {
                        // Failure codes are checked in order: 552 marks the account expired, and
                        // 550 with a start time publishes the range, so start 08:00 and end 22:00
                        // gives 08:00~22:00. In both cases userInfo is left unchanged; any other
                        // failure publishes null.
                        if (loadState.code == 552) {
                            expired.value = true
                        } else if (loadState.code == 550 && loadState.data?.startTime != null) {
                            timeRange.value =
                                "${loadState.data!!.startTime}~${loadState.data!!.endTime}"
                        } else {
                            userInfo.value = null
                        }
                    }
                }
            }
        })
    }

    /**
     * Expanding turns the view from 0 to 180 degrees and collapsing from 180 to 360, which looks
     * like 0. Each toggle therefore turns half a circle in the same direction over 300 ms, with no
     * visible jump when the next expand restarts from 0.
     */
    fun rotateArrow(view: View, expanded: Boolean) {
        if (expanded) {
            val rotate = ObjectAnimator.ofFloat(view, "rotation", 0f, 180f)
            rotate.duration = 300
            rotate.start()
        } else {
            val rotate = ObjectAnimator.ofFloat(view, "rotation", 180f, 360f)
            rotate.duration = 300
            rotate.start()
        }
    }

    /**
     * Reads the MockSkus online config as a comma-separated list and publishes whether skuId
     * appears as an exact token. An empty or null value gives false, and "12,34" matches 34 but
     * not 3.
     */
    fun checkMockSku(context: Context, skuId: Int) {
        val value = OnlineConfigManager.getInstance().getConfigValue(
            context,
            "MockSkus"
        )
        if (TextUtils.isEmpty(value)) {
            mockSkuFlag.value = false
        } else {
            val list = value.split(",")
            mockSkuFlag.value = list.contains(skuId.toString())

        }
    }

    /**
     * Failure publishes false instead of null. Status 2 shows the server error view and leaves
     * both the loading view and transferred as they were.
     */
    fun loadTransferStatus(subId: Long) {
        val params: HashMap<String, Any> = HashMap()
        params["subId"] = subId
        repository.fetchTransferStatus(params, object : BaseObserver2<Boolean>() {
            override fun publish(loadState: LoadState<Boolean>?) {
                when (loadState?.status) {
                    2 -> {
                        showServerError()
                    }
                    1 -> {
                        hideLoading()
                        transferred.value = loadState.data
                    }
                    0 -> {
                        hideLoading()
                        transferred.value = false
                    }
                }
            }
        })
    }
}
