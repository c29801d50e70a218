/*
 * Holds a lazily created request state and sends a single request that updates the review status
 * for a book.
 */
package com.evdanix.english.words.business.guide

import app.account.SessionUtils
import app.account.UserInfoUtils
import app.words.cache.WordsStudyRepository
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import app.network.RequestStateHolder
import response.checkResponse
import app.viewmodel.launchWithLoading

/**
 * 提示去订正弹窗的ViewModel
 */
internal class GuideGoReviewDialogViewModel : ArchViewModel() {
    companion object


    /**
     * 请求状态持有者
     */
    val requestState by lazy { RequestStateHolder() }

    /**
     * 调用接口更新订正状态。
     */
    fun updateReviewState(bookId: Long) {
        // launchWithLoading feeds the request's loading and result into requestState, which the
        // dialog observes; the user id and sku id are read when the call runs, not cached.
        launchWithLoading(requestState) {
            val rAccountId = UserInfoUtils.getUserId2()
            val skuId = SessionUtils.getSkuId2(Utils.getApp())
            WordsStudyRepository.getInstance().updatePaperReview(bookId,0, rAccountId, 1, skuId).checkResponse(onlyResponse = true)
        }
    }
}
