/*
 * Fetches the videos for one id and publishes the list on success. The loading status is ignored,
 * and nothing handles failure, so observers receive nothing when a request fails.
 */
package com.evdanix.qbank.ui.answer.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.VideoEntity
import model.VideoModel
import qbank.net.BaseObserver2
import qbank.net.LoadState

/**
 * 视频的ViewModel
 *
 */
class QbankVideoViewModel : QbankBaseViewModel() {
    //视屏列表
    val videoListLiveData = MutableLiveData<List<VideoEntity>>()

    /**
     * One model instance serves all loadVideos calls of this view model.
     */
    private val videoModel = VideoModel()

    fun loadVideos(videoId: String) {
        videoModel.getVideos(videoId, object : BaseObserver2<List<VideoEntity>?>() {
            override fun publish(loadState: LoadState<List<VideoEntity>?>?) {
                // 2: 加载中, 1: 成功
                when (loadState?.status) {
                    2 -> {

                    }
                    // The data may be null, in which case observers receive null and not an empty
                    // list.
                    1 -> videoListLiveData.setValue(loadState?.data)

                }
            }
        })
    }
}
