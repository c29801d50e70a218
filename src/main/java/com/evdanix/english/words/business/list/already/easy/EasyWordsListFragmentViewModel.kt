/*
 * Loads a user's easy words for one book with cursor paging and turns them into WordVoiceData
 * items in wordsLiveData. Each page request sends the easyWordId of the previous page's last
 * entry. The sort order comes from an explicit argument, from the current orderType, or defaults
 * to 0. reloadWithOrder flips the order, saves it under the easy-list preference key, and
 * refreshes.
 */
package com.evdanix.english.words.business.list.already.easy

import app.account.SessionUtils
import app.account.UserInfoUtils
import app.viewmodel.launchWithLoading
import app.words.PreferenceKeys
import app.words.cache.WordsStudyRepository
import response.checkResponse
import cet.words.voice.WordVoiceData
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.cet.http.bean.EasyWords
import com.evdanix.english.words.R
import com.evdanix.english.words.business.list.already.parent.MyWordsListParentViewModel

class EasyWordsListFragmentViewModel : MyWordsListParentViewModel() {


    /**
     * Each entry becomes one item, null entries included, with null fields. means is copied into
     * url and updateTime into duration. A null list gives an empty list.
     */
    private fun toItems(list: List<EasyWords?>?): MutableList<WordVoiceData> {
        val items = mutableListOf<WordVoiceData>()
        list?.map {
            val item = WordVoiceData()
            item.id = it?.id
            item.name = it?.english
            item.url = it?.means
            item.setDefVoice(it?.voice)
            item.setUkVoice(it?.voiceUk)
            item.setUsVoice(it?.voiceUsa)
            item.duration = it?.updateTime
            items.add(item)
        }
        return items
    }

    // 分页游标：上一页最后一个简单词的 id
    private var lastEasyWordId: Long = 0L
    override fun loadMore(bookId: Long, sortType: Int?, isRefresh: Boolean) {
        launchWithLoading(loadingState) {
            loadMoreSuspend(bookId, sortType, isRefresh)
        }
    }

    override suspend fun loadMoreSuspend(bookId: Long, sortType: Int?, isRefresh: Boolean): Int {
        // A refresh resets the cursor to 0 and pageIndex to 1. Any other call just increments
        // pageIndex.
        if (isRefresh) {
            lastEasyWordId = 0L
            pageIndex = 1
        } else {
            pageIndex += 1
        }
        val userId = UserInfoUtils.getUserId2()
        val skuid = SessionUtils.getSkuId2(Utils.getApp())
        val order = sortType ?: orderType.value ?: 0
        val list = WordsStudyRepository.getInstance()
            .getEasyWords(bookId, userId, order, lastEasyWordId, skuid)
            .checkResponse().resInfo

        sortType?.let {
            orderType.value = it
        }

        // On refresh the old items are cleared and replaced by a fresh list before the new page is
        // appended.
        if (isRefresh) {
            wordsLiveData.value?.clear()
            wordsLiveData.value = arrayListOf()
        }
        if (list != null) {
            val array = wordsLiveData.value
            array?.addAll(toItems(list))
            wordsLiveData.value = array
            // For example, if the last entry has easyWordId 57, the next request sends 57. An
            // empty page resets the cursor to 0.
            val nextLastEasyWordId = list.getOrNull(list.size - 1)?.easyWordId ?: 0L
            lastEasyWordId = nextLastEasyWordId
        }

        // Returns the number of entries fetched, or 0 when the response has no list.
        return list?.size ?: 0
    }

    override val emptyTextString: String
        get() = Utils.getApp().getString(R.string.words_mark_words_is_null)

    override val orderTypeSpKeyString: String
        get() = PreferenceKeys.instance.easyWordsListSortKey

    override fun refreshData(bookId: Long, orderType: Int?) {
        loadMore(bookId, orderType, true)
    }

    override fun reloadWithOrder(bookId: Long, order: Int) {
        // Flips the order: 0 becomes 1 and any other value becomes 0. The new value is saved
        // before the refresh that uses it.
        val newOrder = if (order == 0) 1 else 0
        SPUtils.getInstance().put(
            PreferenceKeys.instance.easyWordsListSortKey,
            newOrder
        )

        refreshData(bookId, newOrder)
    }
}
