/*
 * Holds two LiveData streams: option actions that callers write, and a report that loadReport
 * fetches from the words study repository for the current user and sku id.
 */
package com.evdanix.english.words.business.plan.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.SessionUtils
import app.account.UserInfoUtils
import app.network.RequestStateHolder
import app.viewmodel.launchWithLoading
import app.words.cache.WordsStudyRepository
import response.checkResponse
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.cet.main.AEReport
import com.evdanix.english.words.business.plan.conversation.OptionConversation

class PersonalityOptionsActionViewModel : ArchViewModel() {

    /**
     * Each loadReport call passes this one holder to launchWithLoading.
     */
    val requestGuard = RequestStateHolder()

    val conversationLiveData by lazy {
        MutableLiveData<OptionConversation.OptionAction>()
    }

    private val reportLiveData by lazy {
        MutableLiveData<AEReport>()
    }
    /**
     * Exposes the backing field as read-only LiveData, so only this class can set reports.
     */
    val report: LiveData<AEReport> get() = reportLiveData

    fun loadReport() {
        launchWithLoading(requestGuard) {
            // The repository reply goes through checkResponse before its resInfo becomes the
            // report value.
            reportLiveData.value =
                WordsStudyRepository.getInstance().getLastAbiReport(UserInfoUtils.getUserId2(), SessionUtils.getSkuId2(Utils.getApp()))
                    .checkResponse()
                    .resInfo
        }
    }
}
