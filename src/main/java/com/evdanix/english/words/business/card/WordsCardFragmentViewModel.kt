/*
 * Loads a single word card for a book and posts its detail to wordDetailLiveData, running the
 * request through launchWithLoading with a shared RequestStateHolder.
 */
package com.evdanix.english.words.business.card

import androidx.lifecycle.MutableLiveData
import app.account.SessionUtils
import app.account.UserInfoUtils
import app.network.RequestStateHolder
import app.viewmodel.launchWithLoading
import app.words.cache.WordsStudyRepository
import response.checkResponse
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.WordsDetail

class WordsCardFragmentViewModel : ArchViewModel() {
    val wordDetailLiveData: MutableLiveData<WordsDetail> = MutableLiveData<WordsDetail>()
    val titleLiveData: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * Handed to launchWithLoading, so the loading state of each card request is tracked on this
     * holder.
     */
    val repository by lazy { RequestStateHolder() }

    fun loadCardDetail(bookId: Long, wordId: Long) {
        launchWithLoading(repository) {
            val skuId = SessionUtils.getSkuId2(Utils.getApp())
            // The card is requested with the current user id and sku id, and the response goes
            // through checkResponse before its resInfo is read.
            val model =
                WordsStudyRepository.getInstance().getWordCard(bookId, wordId, UserInfoUtils.getUserId2(), skuId).checkResponse()
            wordDetailLiveData.value = model.resInfo
        }
    }
}
