/*
 * Sends two requests about one review paper for the current user and SKU, each run through
 * launchWithLoading and reported through its own RequestStateHolder so a dialog can observe them
 * separately. The user and SKU ids are read inside each launched block, so every call uses the
 * values current at that moment.
 */
package com.evdanix.english.words.business.guide

import app.account.SessionUtils
import app.account.UserInfoUtils
import app.words.cache.WordsStudyRepository
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import response.checkResponse
import app.viewmodel.launchWithLoading

class GuideRestudyReviewDialogViewModel : ArchViewModel() {

    /**
     * Request state for requestRestudyReview; that launch wraps it with ToastingStatePoster.create
     * instead of passing it directly.
     */
    val remindRepository: RequestStateHolder by lazy { RequestStateHolder() }
    fun requestRestudyReview(reviewUnitPaperId: Long) {
        launchWithLoading(ToastingStatePoster.Companion.create(remindRepository)) {
            val userId = UserInfoUtils.getUserId2()
            val episodeId = SessionUtils.getSkuId2(Utils.getApp())
            WordsStudyRepository.getInstance()
                .updatePaperReview(reviewUnitPaperId, 0, userId, 1, episodeId).checkResponse(true)
        }
    }

    /**
     * Request state for requestRestudyDelete, which posts to this holder directly without the
     * ToastingStatePoster wrapper.
     */
    val reviewRepository: RequestStateHolder by lazy { RequestStateHolder() }
    fun requestRestudyDelete(reviewUnitPaperId: Long) {
        launchWithLoading(reviewRepository) {
            val userId = UserInfoUtils.getUserId2()
            val episodeId = SessionUtils.getSkuId2(Utils.getApp())
            WordsStudyRepository.getInstance()
                .resetProgress(reviewUnitPaperId, userId, episodeId).checkResponse(true)
        }
    }

}
