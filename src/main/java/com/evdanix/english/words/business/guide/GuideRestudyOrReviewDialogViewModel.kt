/*
 * Fetches a book's study progress and the user's study state inside one coroutine tracked by
 * requestState, whose status the dialog observes for loading and failure. Both requests use the
 * same book id, and the progress request also takes the current user and sku.
 */
package com.evdanix.english.words.business.guide

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.StudyProgress
import app.account.SessionUtils
import app.account.UserInfoUtils
import app.network.RequestStateHolder
import response.checkResponse
import app.viewmodel.launchWithLoading
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import app.words.study.StudyState

class GuideRestudyOrReviewDialogViewModel : ArchViewModel() {
    val requestState by lazy { RequestStateHolder() }

    val progressLiveData = MutableLiveData<StudyProgress>()
    var studyState: StudyState? = null

    fun loadProgress(bookId: Long) {
        launchWithLoading(requestState) {
            val progress = WordsStudyRepository.getInstance().getProgress(
                bookId,
                UserInfoUtils.getUserId2(),
                SessionUtils.getSkuId(Utils.getApp())
            ).checkResponse().resInfo
            // Progress is posted only after studyState is assigned, so an observer of
            // progressLiveData can read studyState right away.
            studyState = NordeRexRepository.INSTANCE.getUserInfo(bookId).checkResponse().resInfo
            progressLiveData.value = progress
        }
    }
}
