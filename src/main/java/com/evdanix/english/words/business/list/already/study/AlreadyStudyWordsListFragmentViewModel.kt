/*
 * View model that pages already-studied words for a book from WordsStudyRepository into
 * wordsLiveData, converting each record to WordVoiceData. refreshData and reloadWithOrder both
 * reset to page 1, while loadMore without reset derives the next page from how many words are
 * already held. The page size is learned from the first response and kept in pageSize, which
 * calculatePageCount reads. The sort order is kept both in shared preferences and in the orderType
 * LiveData.
 */
package com.evdanix.english.words.business.list.already.study

import app.account.SessionUtils
import app.account.UserInfoUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.http.bean.AlreadyStudyWords
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.already.parent.MyWordsListParentViewModel
import app.words.PreferenceKeys
import app.viewmodel.launchWithLoading
import app.words.cache.WordsStudyRepository
import response.checkResponse
import cet.words.voice.WordVoiceData

class AlreadyStudyWordsListFragmentViewModel : MyWordsListParentViewModel() {

    //每页条数
    private var pageSize: Int = 0

    override val emptyTextString: String
        get() = Utils.getApp().getString(R.string.words_already_study_words_is_null)

    override val orderTypeSpKeyString: String
        get() = PreferenceKeys.instance.alreadyStudyWordsListSortKey

    override fun reloadWithOrder(bookId: Long, orderType: Int) {
        // Toggles the order: 0 becomes 1, and any other value becomes 0. The toggled value is
        // saved before reloading so the next screen start uses it.
        val nowOrderType = if (orderType == 0) 1 else 0
        SPUtils.getInstance().put(orderTypeSpKeyString, nowOrderType)
        refreshData(bookId, nowOrderType)
    }

    override fun loadMore(bookId: Long, orderType: Int?, isReset: Boolean) {
        launchWithLoading(loadingState) {
            loadMoreSuspend(bookId, orderType, isReset)
        }
    }

    override fun refreshData(bookId: Long, orderType: Int?) {
        loadMore(bookId, orderType, true)
    }

    override suspend fun loadMoreSuspend(bookId: Long, orderType: Int?, isReset: Boolean): Int {
        if (isReset) {
            pageIndex = 1
        } else {
            // With 20 words held and a learned pageSize of 20, this gives 20 / 20 + 1 = 2, the
            // next page to fetch.
            pageIndex = calculatePageCount()
        }
        val response = WordsStudyRepository.getInstance().getStudyRecord(
            bookId,
            UserInfoUtils.getUserId2(),
            orderType ?: this.orderType.value ?: 0,
            pageIndex,
            SessionUtils.getSkuId2(
                Utils.getApp()
            )
        ).checkResponse()

        // The order is only recorded after checkResponse returns, so a failed request leaves the
        // previous order in place.
        if (orderType != null) {
            this.orderType.value = orderType
        }
        if (isReset) {
            // On reset the held list is emptied and replaced with a fresh list, so appended pages
            // start from nothing.
            wordsLiveData.value?.clear()
            wordsLiveData.value = mutableListOf()
        }

        if (pageSize <= 0) {
            pageSize = response.resInfo?.size ?: 0
        }
        // Returns how many records this page added; 0 signals an empty or null page.
        return appendWords(response.resInfo)
    }

    private fun calculatePageCount(): Int {
        val size = wordsLiveData.value?.size ?: 0
        return if (pageSize == 0 || size == 0) {
            1
        } else if (size % pageSize > 0) {
            size / pageSize + 2
        } else {
            size / pageSize + 1
        }
    }

    /**
     * Mutates the current list in place and assigns it back so observers of wordsLiveData are
     * notified. If the LiveData holds null, nothing is added, but the record count is still
     * returned.
     */
    private fun appendWords(words: List<AlreadyStudyWords>?): Int {
        if (words.isNullOrEmpty()) {
            return 0
        }
        val originWords = wordsLiveData.value
        originWords?.addAll(words.toItems())
        wordsLiveData.value = originWords
        return words.size
    }

    /**
     * Produces one WordVoiceData per entry, null entries included. A null entry yields an item
     * whose fields are all null.
     */
    private fun List<AlreadyStudyWords>?.toItems(): MutableList<WordVoiceData> {
        val result = mutableListOf<WordVoiceData>()
        this?.forEach {
            result.add(
                WordVoiceData().apply {
                    id = it?.id
                    name = it?.english
                    url = it?.means
                    setDefVoice(it?.voice)
                    setUkVoice(it?.voiceUk)
                    setUsVoice(it?.voiceUsa)
                    duration = it?.updateTime
                }
            )
        }
        return result
    }
}
