/*
 * Drives a paged list screen: requestList asks CollectListApi for a page and, on success, either
 * replaces the list or appends to the one already held in listLiveData. It then stores the request
 * map and a Paper built from the titles in QbankDataManager. deleteTitle removes an item on the
 * server and then from the held list, and submitLocalRecords uploads cached records. Each kind of
 * failure goes to its own LiveData, and refreshList fills totalCountLiveData from the saved
 * params. Appending and deleting work on the object already in listLiveData, so they take effect
 * only after a first page has been posted.
 */
package com.evdanix.qbankbase.ui.qbanklist.viewmodle

import android.app.Application

import androidx.lifecycle.MutableLiveData

import com.evdanix.qbankbase.bean.CollectListNewVo
import com.evdanix.qbankbase.bean.Paper
import com.evdanix.qbankbase.bean.Title
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.common.QbankDataManager
import com.evdanix.qbankbase.launch.DeviceInfo
import com.evdanix.qbankbase.retrofit.ApiCallback2
import com.evdanix.qbankbase.retrofit.ApiException
import com.evdanix.qbankbase.ui.base.QbankBaseViewModel
import com.evdanix.qbankbase.ui.qbanklist.model.CollectListApi

class QbankCollectListViewModle(application: Application) : QbankBaseViewModel(application) {
    val errorLiveData: MutableLiveData<ApiException> = MutableLiveData()
    private val api: CollectListApi = CollectListApi()

    /**
     * Observers read two flags on this object: loadMore is false for a fresh page and true after
     * an append or delete, and moreDataSize is the count just added, 0 for an empty page, or -1
     * after a deletion.
     */
    val listLiveData: MutableLiveData<CollectListNewVo> = MutableLiveData()
    val removeErrorLiveData: MutableLiveData<ApiException> = MutableLiveData()
    val batchErrorLiveData: MutableLiveData<ApiException> = MutableLiveData()
    val totalCountLiveData: MutableLiveData<Int> = MutableLiveData()
    /**
     * The page number goes to the API as its own argument, separate from jsonMap.
     */
    fun requestList(jsonMap: HashMap<String, Any>, loadMore: Boolean, page: Int) {
        fetchList(jsonMap, loadMore, page)
    }


    private fun fetchList(jsonMap: HashMap<String, Any>, loadMore: Boolean, page: Int) {
        api.requestList(jsonMap, object : ApiCallback2<CollectListNewVo>(){
            override fun onSuccess(vo: CollectListNewVo?) {
                if (vo != null) {
                    // The append path adds the new items to the object already held; for example,
                    // 20 held plus 10 returned gives 30 in the list with moreDataSize 10.
                    if (loadMore) {
                        val collectListNewVo = listLiveData.value
                        collectListNewVo?.loadMore = true
                        if (vo.list != null && vo.list.size > 0) {
                            collectListNewVo?.list?.addAll(vo.list)
                            collectListNewVo?.moreDataSize = vo.list.size
                            listLiveData.postValue(collectListNewVo)
                            QbankDataManager.getInstance()
                                    .saveListParams(jsonMap)
                            // The paper is built from the whole accumulated list, not just the new
                            // page. Its pageIndex is the "d" entry of jsonMap parsed as an Int, so
                            // that entry must hold an integer string.
                            openPaper(collectListNewVo?.list!!, jsonMap["d"].toString().toInt())
                        } else {
                            // An empty page still posts, with moreDataSize 0, so observers can
                            // tell that nothing more arrived.
                            collectListNewVo?.moreDataSize = 0
                            listLiveData.postValue(collectListNewVo)
                        }

                    } else {
                        // On a fresh load, the returned object replaces the held one instead of
                        // being merged into it.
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

            // A failed request only reports the error; the held list stays as it was.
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
                // Each map value is cast to HashMap<String, Any>, so a value of any other type
                // throws ClassCastException here.
                recordList.add(value as HashMap<String, Any>)
            }
            submitLocalRecords(recordList)
        } else {
            val value = listLiveData.value
            // The held object is refilled in place, and the list is cleared first so the cached
            // titles are not added on top of the old items.
            value?.list?.clear()
            value?.list?.addAll(QbankDataManager.getInstance().titles)
            value?.loadMore = false
            value?.moreDataSize = QbankDataManager.getInstance().titles.size
            try {
                // The total count is the "d" entry of the saved list params; -1 is posted if
                // reading it throws NullPointerException.
                totalCountLiveData.postValue(QbankDataManager.getInstance().listParams["d"].toString().toInt())
            }catch (e:NullPointerException){
                totalCountLiveData.postValue(-1)
            }
        }
    }

    /**
     * The item is removed locally only in onSuccess, so position must still be a valid index into
     * the held list when the response arrives.
     */
    fun deleteTitle(jsonMap: HashMap<String, Any>, position: Int) {
        api.removeTitle(jsonMap,  object : ApiCallback2<Any>(){
            override fun onSuccess(vo: Any?) {
                val collectListNewVo = listLiveData.value
                collectListNewVo?.loadMore = true
                // The value -1 together with loadMore true marks this post as a deletion rather
                // than a page load.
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
     * Success changes no state here, and only a failure is reported, through batchErrorLiveData.
     */
    fun submitLocalRecords(recordList: List<HashMap<String, Any>>) {
        api.uploadRecords(recordList,  object : ApiCallback2<Any>(){
            override fun onSuccess(vo: Any?) {
            }

            override fun onError(error: ApiException?) {
                batchErrorLiveData.value=error
            }
        })
    }

    /**
     * Builds a paper with one group holding every title, with titleSum equal to list.size (30
     * titles gives 30), and saves it through QbankDataManager. Its id and type both come from the
     * fixed value 7, and paperState starts at 0.
     */
    fun openPaper(list: List<Title>, pageIndex: Int) {
        val paper: Paper<TitleGroup> = Paper()
        paper.paperId = 7.toString()
        paper.paperType = DeviceInfo.getPaperType(7)
        paper.paperName = "收藏夹"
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
