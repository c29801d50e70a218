/*
 * Keeps one shared, lazily created set of state for the list that builds a paper: a refresh flag,
 * the receiver mode, the page number and a MediatorLiveData of results. resetData puts every value
 * back to its default.
 */
package com.evdanix.qbank.bean.livedata

import androidx.lifecycle.MediatorLiveData
import com.evdanix.qbank.bean.answer.WrongTopicNewsetEntity

/**
 * 描述：列表生成试卷 livedata
 */
class ListLiveDataManager private constructor() {
    /**是否刷新数据**/
    var isChange = false
    /**请求参数*/
    var mReceiver: Int = RECEIVER_LIST
    /**当前页数*/
    var mPageNum: Int = 1
    var mListLiveData = MediatorLiveData<WrongTopicNewsetEntity>()

    fun resetData() {
        mReceiver = RECEIVER_LIST
        mPageNum = 1
        isChange = false
        // Replaces the LiveData object rather than clearing it, so observers of the old instance
        // receive nothing more.
        mListLiveData = MediatorLiveData()
    }

    companion object {
        private var listLiveDatamamager: ListLiveDataManager? = null
        const val RECEIVER_LIST: Int = 1
        const val RECEIVER_ANSWER: Int = 2

        fun getInstance(): ListLiveDataManager {
            if (listLiveDatamamager == null) {
                listLiveDatamamager = ListLiveDataManager()
            }
            return listLiveDatamamager!!
        }
    }
}
