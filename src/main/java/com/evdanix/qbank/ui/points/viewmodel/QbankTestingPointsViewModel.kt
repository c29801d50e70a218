package com.evdanix.qbank.ui.points.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.points.TestingPointsEntity
import qbank.TestingPointsRepository
import qbank.net.BaseObserver2
import qbank.net.LoadState

/**
 * Testing points of a subject: type 1 loads a level into [pointsLiveData] (the root list, or a
 * parent refilled in place), type 2 into [typedPointsLiveData] (children of an expanded point).
 */
class QbankTestingPointsViewModel : QbankBaseViewModel() {

    private val repository = TestingPointsRepository()
    private val points = MutableLiveData<ArrayList<TestingPointsEntity>?>()
    private val typedPoints = MutableLiveData<ArrayList<TestingPointsEntity>?>()

    fun pointsLiveData(): MutableLiveData<ArrayList<TestingPointsEntity>?> = points

    fun typedPointsLiveData(): MutableLiveData<ArrayList<TestingPointsEntity>?> = typedPoints

    /** a null value is posted when the request fails */
    fun loadPoints(subId: Long, pointId: Long, type: Int) {
        val params = HashMap<String, Any>()
        params["subId"] = subId
        params["pointId"] = pointId
        val target = if (type == 2) typedPoints else points
        repository.fetchTestingPoints(params, object : BaseObserver2<ArrayList<TestingPointsEntity>>() {
            override fun publish(state: LoadState<ArrayList<TestingPointsEntity>>?) {
                // 2: started, 1: done, 0: failed
                when (state?.status) {
                    1 -> target.value = state.data ?: ArrayList()
                    0 -> target.value = null
                }
            }
        })
    }
}
