/*
 * Runs a paged list screen backed by ErrorListApi: requestList fetches a page and either replaces
 * or extends the ErrorListNewVo held in listLiveData. Every non-empty page also saves the request
 * map and a single-group Paper built from all loaded titles to QbankDataManager. deleteTitle drops
 * an item locally only after the server confirms, and submitLocalRecords uploads cached records
 * without touching the list. Failures are split across errorLiveData, removeErrorLiveData and
 * batchErrorLiveData. Deletion and appending change the object already in listLiveData, so they
 * need a first page to have been posted.
 */
package com.evdanix.qbankbase.ui.qbanklist.viewmodle

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.evdanix.qbankbase.bean.EmptyVo
import com.evdanix.qbankbase.bean.ErrorListNewVo
import com.evdanix.qbankbase.bean.Paper
import com.evdanix.qbankbase.bean.Title
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.common.QbankDataManager
import com.evdanix.qbankbase.launch.DeviceInfo
import com.evdanix.qbankbase.retrofit.ApiCallback2
import com.evdanix.qbankbase.retrofit.ApiException
import com.evdanix.qbankbase.ui.base.QbankBaseViewModel
import com.evdanix.qbankbase.ui.qbanklist.model.ErrorListApi

class QbankErrorListViewModle(application: Application) : QbankBaseViewModel(application) {

    private val api: ErrorListApi = ErrorListApi()

    val errorLiveData: MutableLiveData<ApiException> = MutableLiveData()
    /**
     * The loadMore flag tells observers whether this post extends or replaces the list, and
     * moreDataSize holds the count just appended, 0 for an empty page, or -1 after a removal.
     */
    val listLiveData: MutableLiveData<ErrorListNewVo> = MutableLiveData()
    val removeErrorLiveData: MutableLiveData<ApiException> = MutableLiveData()
    val batchErrorLiveData: MutableLiveData<ApiException> = MutableLiveData()
    val totalCountLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * The page number is passed to ErrorListApi separately from jsonMap.
     */
    fun requestList(jsonMap: HashMap<String, Any>, loadMore: Boolean, page: Int) {
        fetchList(jsonMap, loadMore, page)
    }


    private fun fetchList(jsonMap: HashMap<String, Any>, loadMore: Boolean, page: Int) {
        api.requestList(jsonMap, object : ApiCallback2<ErrorListNewVo>(){
            override fun onSuccess(vo: ErrorListNewVo?) {
                if (vo != null) {
                    // When appending, returned items join the held list; for example, 15 held plus
                    // 5 new gives 20 items with moreDataSize 5.
                    if (loadMore) {
                        val collectListNewVo = listLiveData.value
                        collectListNewVo?.loadMore = true
                        if (vo.list != null && vo.list.size > 0) {
                            collectListNewVo?.list?.addAll(vo.list)
                            collectListNewVo?.moreDataSize = vo.list.size
                            listLiveData.postValue(collectListNewVo)
                            QbankDataManager.getInstance()
                                    .saveListParams(jsonMap)
                            // The saved paper covers the full merged list, and the "d" entry of
                            // jsonMap must parse as an Int because it becomes the paper's
                            // pageIndex.
                            openPaper(collectListNewVo?.list!!, jsonMap["d"].toString().toInt())
                        } else {
                            // An empty follow-up page is still posted, with moreDataSize 0, so the
                            // screen learns that the end was reached.
                            collectListNewVo?.moreDataSize = 0
                            listLiveData.postValue(collectListNewVo)
                        }

                    } else {
                        // A fresh request posts the returned object itself, discarding whatever
                        // was held before.
                        vo.loadMore = false
                        if (vo.list != null && vo.list.size > 0) {
                            vo.moreDataSize = vo.list.size
                            QbankDataManager.getInstance()
                                    .saveListParams(jsonMap)
                            openPaper(vo.list, jsonMap["d"].toString().toInt())
                        } else {
                            vo.moreDataSize = 0
                        }
                        listLiveData.postValue(vo)
                    }
                }
            }

            // A failure is only reported; listLiveData is not changed.
            override fun onError(error: ApiException?) {
                errorLiveData.value=error
            }


        }, page)
    }

    // Uploads locally cached records if there are any; otherwise rebuilds the list from the cached titles.
    fun refreshList() {
        val qbankUserErrorMap = QbankDataManager.getInstance().localRecordMap
        if (qbankUserErrorMap != null && !qbankUserErrorMap.isEmpty()) {
            val recordList = ArrayList<HashMap<String, Any>>()
            for ((_, value) in qbankUserErrorMap) {
                // Every cached value is cast to HashMap<String, Any>, and any other type throws
                // ClassCastException.
                recordList.add(value as HashMap<String, Any>)
            }
            submitLocalRecords(recordList)
        } else {
            val value = listLiveData.value
            // The list is emptied before the cached titles are added, so the old items are not
            // repeated.
            value?.list?.clear()
            value?.list?.addAll(QbankDataManager.getInstance().titles)
            value?.loadMore = false
            value?.moreDataSize = QbankDataManager.getInstance().titles.size
            try {
                // The "d" entry of the saved list params becomes the total count, with -1 posted
                // if reading it throws NullPointerException.
                totalCountLiveData.postValue(QbankDataManager.getInstance().listParams["d"].toString().toInt())
            }catch (e:NullPointerException){
                totalCountLiveData.postValue(-1)
            }
        }
    }

    /**
     * Because removal happens in onSuccess, position has to index the same item in the held list
     * when the server replies.
     */
    fun deleteTitle(jsonMap: HashMap<String, Any>, position: Int) {
        api.removeTitle(jsonMap,   object : ApiCallback2<EmptyVo>(){
            override fun onSuccess(vo: EmptyVo?) {
                val collectListNewVo = listLiveData.value
                collectListNewVo?.loadMore = true
                // The value -1 with loadMore true lets observers treat this post as a removal, not
                // a page load.
                collectListNewVo?.moreDataSize = -1
                collectListNewVo?.list?.removeAt(position)
                listLiveData.postValue(collectListNewVo)
            }

            override fun onError(error: ApiException?) {
                removeErrorLiveData.value=error
            }
        })
    }

    /**
     * A successful upload does nothing further; only errors surface, through batchErrorLiveData.
     */
    fun submitLocalRecords(recordList: List<HashMap<String, Any>>) {
        api.uploadRecords(recordList, object : ApiCallback2<EmptyVo>(){
            override fun onSuccess(vo: EmptyVo?) {
            }

            override fun onError(error: ApiException?) {
                batchErrorLiveData.value=error
            }
        })
    }

    /**
     * Wraps all titles in one group, with titleSum equal to list.size (20 titles gives 20), and
     * passes the paper to QbankDataManager.savePaper. Both the id and the type derive from the
     * fixed value 6, and paperState starts at 0.
     */
    fun openPaper(list: List<Title>, pageIndex: Int) {
        val paper: Paper<TitleGroup> = Paper()
        paper.paperId = 6.toString()
        paper.paperType = DeviceInfo.getPaperType(6)
        paper.paperName = "错题集"
        paper.paperState = 0
        paper.pageIndex = pageIndex
        paper.titleSum = list.size
        val groupList: MutableList<TitleGroup> = ArrayList<TitleGroup>()
        val group = TitleGroup()

        group.titles = list
        groupList.add(group)
        paper.titleGroups = groupList
        QbankDataManager.getInstance()
                .savePaper(paper)
    }
}
