/*
 * Loads region lists and paged paper lists through PapersRepository and publishes the results
 * through LiveData for a screen to observe. loadCities hands its result to updateCityList. That
 * method puts an "all" entry with cityCode -1 at the front, marks the region whose name matches
 * the one saved in preferences for this subject and type, and posts the list. loadPapers builds a
 * query map and reacts to LoadState status 1, 0 or 2. It sets emptyLiveData and papersLiveData and
 * switches the base class's loading, empty and no-network states.
 */
package com.evdanix.qbank.ui.list.viewmodel

import android.animation.ObjectAnimator
import android.util.Log
import android.view.View

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.list.PapersEntity
import com.evdanix.qbank.bean.list.TerrainEntity

import app.papers.PapersRepository

import qbank.net.BaseObserver2
import qbank.net.LoadState

/**
 * 历年真题、最佳
 */
class QbankHistoryAnBetViewModel: QbankBaseViewModel() {

    private val repository = PapersRepository()
    val papersLiveData = MutableLiveData<PapersEntity >()
    private val cityListLiveData = MutableLiveData<List<TerrainEntity>>()

    val emptyLiveData = MutableLiveData<Boolean>()

    /**
     * Passing true turns the view from 0 to 180 degrees over 300 ms. Passing false turns it from
     * 180 to 360 degrees, which looks the same as 0, so calls that alternate true and false always
     * start from the angle the last one ended at.
     */
    fun rotateArrow(view: View,showCity: Boolean){
        if (showCity){
            val rotate = ObjectAnimator.ofFloat(view, "rotation",0f, 180f)
                .setDuration(300)
            rotate.start()
        }else{
            val rotate = ObjectAnimator.ofFloat(view, "rotation",180f, 360f)
                .setDuration(300)
            rotate.start()
        }
    }

    /**
     * The saved region name comes from key subId + "historyterrain" when type is 3, or subId +
     * "betterrain" when type is 5. For example, subId 12 and type 3 read "12historyterrain" and
     * default to "全部". Any other type gives "", which matches no normally named region. The
     * caller's list is changed in place.
     */
    fun updateCityList(cities: ArrayList<TerrainEntity>,subId: Long,type: Int){
        val cityCodeSP = when (type) {
            3 -> {
                SPUtils.getInstance("qbank-setting").getString(subId.toString() + "historyterrain", "全部")
            }
            5 -> {
                SPUtils.getInstance("qbank-setting").getString(subId.toString() + "betterrain", "全部")
            }
            else -> {
                ""
            }
        }
        Log.e("getCityCodeList","cityName:"+cityCodeSP)

        // When nothing has been saved, the "全部" default matches this inserted entry, so the "all"
        // item becomes the selected one.
        val entity = TerrainEntity()
        entity.cityCode = -1
        entity.cityName = "全部"
        // Each call inserts a new entry at index 0, so passing the same list twice adds two "all"
        // entries.
        cities.add(0,entity)

        // Only the first region whose name matches is marked. isSelect flags that are already true
        // stay as they are.
        for (city in cities){
            if (cityCodeSP==city.cityName){//sp中存储的试卷上次选择的地域与内存存储相同的时候，更新到内存
                city.isSelect = true
                break
            }
        }
        //更新地域list 选中状态
        cityListLiveData.value = cities
    }

    fun getCityListLiveData(): MutableLiveData<List<TerrainEntity>> = cityListLiveData

    /**
     * Scans newData in order for the first paper whose id equals oldData[i].id and returns it, or
     * null if none matches. i must be a valid index into oldData.
     */
    fun findMatchingPaper(i: Int,
                          oldData: List<PapersEntity.Papers>,
                          newData: List<PapersEntity.Papers>
    ): PapersEntity.Papers? {
        for (index in 0 until newData.size){
            if (newData[index].id == oldData[i].id){
                val pa = newData[index]
                Log.e("papersObserver","pa id:${pa.lastDoStatus} name:${pa.name} i:$index")
                return pa
            }
        }
        return null
    }

    /**
     * 加载地域列表
     */
    fun loadCities(subId : Long,type: Int){
        val map = HashMap<String,Any>()
        map["subId"] = subId
        map["type"] = type

        // Only status 1 is handled. Failure and loading states leave cityListLiveData unchanged.
        repository.fetchCities(map, object : BaseObserver2<PapersEntity>(){
            override fun publish(resource: LoadState<PapersEntity>?) {
                when(resource?.status){
                    1->{
                        val cities = resource!!.data!!.cities

                        updateCityList(cities as ArrayList<TerrainEntity>,subId,type)
                    }
                }

            }
        })
    }

    /**
     * 加载试卷列表
     */
    fun loadPapers(subId: Long,type: Int,cityCode: Int,pageSize: Int,pageNum: Int,isLoadMore: Boolean){
        // cityCode 5 adds "cityCode"=5 to the query, while -1 leaves the key out.
        val map = HashMap<String,Any>()
        map["subId"] = subId
        map["type"] = type
        if (cityCode > -1){//-1 表示全部地域，此时不传 cityCode
            map["cityCode"] = cityCode
        }
        map["pageSize"] = pageSize
        map["pageNum"] = pageNum

        repository.fetchPapers(map,object : BaseObserver2<PapersEntity>(){
            override fun publish(resource: LoadState<PapersEntity>?) {
                when(resource?.status){
                    1->{
                        hideLoading()
                        val papers  = resource!!.data
                        // When a first page comes back with no papers, neither LiveData is updated
                        // and only the loading view is hidden.
                        if (papers!!.papers == null){
                            if (isLoadMore){
                                emptyLiveData.value = true
                                showEmptyState()
                            }
                        }else{
                            emptyLiveData.value = false
                            // Publishes the whole entity, not just its list, so observers also get
                            // its other fields.
                            papersLiveData.value = resource.data
                        }
                    }
                    0->{
                        hideLoading()
                        emptyLiveData.value = true
                        // NetworkUtils.isConnected() picks which empty state to show: true gives the plain
                        // empty view, false gives the no-network view.
                        if (NetworkUtils.isConnected()) showEmptyState() else showNoNetworkState()
                    }
                    // Status 2 shows the loading view only when more items are being loaded.
                    2->{
                        if (isLoadMore){
                            showLoading()
                        }
                    }
                }
            }
        })
    }
}
