/*
 * Fetches the special-practice list for a subject through SpecialListRepository and publishes the
 * result into one of two LiveData fields, chosen by the caller's type. A loading dialog is shown
 * while the request runs.
 */
package com.evdanix.qbank.ui.special.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.special.SpecialListEntity
import qbank.net.BaseObserver2 as BaseObserver
import qbank.net.LoadState
import qbank.special.SpecialListRepository

/**
 * 专项练习ViewModel
 */
class QbankSpecialViewModel : QbankBaseViewModel() {

    private val repository = SpecialListRepository()
    val specialList = MutableLiveData<ArrayList<SpecialListEntity>?>()
    val specialPage = MutableLiveData<ArrayList<SpecialListEntity>?>()

    /**
     * specialId is sent only when it is positive, so 0 requests the list without it. On success,
     * type 1 fills specialList, type 2 fills specialPage, and any other type updates neither.
     */
    fun loadSpecialList(subId: Long, specialId: Long, type: Int) {
        val params = HashMap<String, Any>()
        params["subId"] = subId
        if (specialId > 0) params["specialId"] = specialId

        repository.fetchSpecialList(params, object : BaseObserver<ArrayList<SpecialListEntity>>() {
            override fun publish(result: LoadState<ArrayList<SpecialListEntity>>?) {
                // 2：请求开始，1：请求成功，0：请求失败
                when (result?.status) {
                    2 -> {
                        showLoadingDialog()
                    }
                    1 -> {
                        dismissLoading()
                        when (type) {
                            1 -> specialList.value = result?.data
                            2 -> specialPage.value = result?.data
                        }
                    }
                    0 -> {
                        dismissLoading()
                        // Only specialList is cleared on failure, even after a type 2 request, so
                        // specialPage keeps its last value.
                        specialList.value = null
                    }
                }
            }
        })
    }
}
