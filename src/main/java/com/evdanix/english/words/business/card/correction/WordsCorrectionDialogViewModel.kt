/*
 * Sends a word correction report. For a given word id, type and description, it reads the current
 * user id and sku id and submits them all through the shared study repository, wrapped in
 * launchWithLoading with the holder below.
 */
package com.evdanix.english.words.business.card.correction

import app.account.SessionUtils
import app.account.UserInfoUtils
import response.checkResponse
import app.network.RequestStateHolder
import app.viewmodel.launchWithLoading
import app.words.cache.WordsStudyRepository
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel

class WordsCorrectionDialogViewModel : ArchViewModel() {

    val repository by lazy {
        RequestStateHolder()
    }

    companion object

    fun submitCorrection(wordsId: Long, type: String, description: String) {
        launchWithLoading(repository) {
            // The user and sku ids are read inside the launched block, so each submission uses the
            // values current at that moment.
            val userId = UserInfoUtils.getUserId2()
            val skuId = SessionUtils.getSkuId2(Utils.getApp())
            WordsStudyRepository.getInstance().submitCorrection(userId, wordsId, type, description, skuId).checkResponse()
        }
    }

}
