/*
 * Marks a word as easy for the current user. The user and sku ids are read when the launched block
 * runs and are sent with the mode, book and word ids through the shared study repository.
 */
package com.evdanix.english.words.business.easy

import app.account.SessionUtils
import app.account.UserInfoUtils
import response.checkResponse
import app.network.RequestStateHolder
import app.viewmodel.launchWithLoading
import app.words.cache.WordsStudyRepository
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel

class MarkEasyWordsDialogViewModel : ArchViewModel() {

    val repository by lazy {
        RequestStateHolder()
    }

    /**
     * The dialog calls this only with positive book and word ids and a non-negative study mode.
     */
    fun submitEasyWords(studyModeId: Int, bookId: Long, wordsId: Long) {
        launchWithLoading(repository) {
            val userId = UserInfoUtils.getUserId2()
            val skuId = SessionUtils.getSkuId2(Utils.getApp())
            WordsStudyRepository.getInstance().tagEasy(userId, studyModeId, bookId, wordsId, skuId).checkResponse(true)
        }
    }
}
