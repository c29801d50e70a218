/*
 * Resets the current user's study progress for one book inside launchWithLoading, which records
 * the request's states in repository for the dialog to observe.
 */
package com.evdanix.english.words.business.guide

import app.account.SessionUtils
import app.account.UserInfoUtils
import response.checkResponse
import app.network.RequestStateHolder
import app.viewmodel.launchWithLoading
import app.words.cache.WordsStudyRepository
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel

class GuideRestudyDialogViewModel : ArchViewModel() {

    /**
     * The holder is created once per view model and reused on each retry, so it can still hold a
     * value from an earlier attempt.
     */
    val repository by lazy { RequestStateHolder() }

    fun loadRestudy(bookId: Long) {
        launchWithLoading(repository) {
            val uid = UserInfoUtils.getUserId2()
            val skuId = SessionUtils.getSkuId2(Utils.getApp())

            val model = WordsStudyRepository.getInstance().resetProgress(bookId, uid, skuId)
            // The reset's result is only checked here and never returned, so the dialog learns the
            // outcome only from the status in repository.
            model.checkResponse()
        }
    }
}
