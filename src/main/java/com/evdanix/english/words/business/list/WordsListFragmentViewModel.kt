/*
 * Loads a book's word list page by page and keeps it, together with the list's focus state, in
 * LiveData for the fragment. loadWords runs fetchWords under loadState. Each non-empty response is
 * appended to the same list object, which is then set again. An init request restarts at page 1
 * and clears both the words and the focus.
 */
package com.evdanix.english.words.business.list

import app.account.SessionUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.WordsListItem
import com.evdanix.english.words.business.list.adapter.WordsListAdapter
import app.network.RequestStateHolder
import app.words.cache.WordsStudyRepository
import response.checkResponse
import app.viewmodel.launchWithLoading

class WordsListFragmentViewModel : ArchViewModel() {
    /**
     * Taken from the first non-empty response and never changed after; 0 means not yet known.
     */
    var pageSize: Int = 0 //网络取得的单页数据大小
    var totalPages: Int = 0//现在应该取到总的第几页
    val firstPage: Int = 1 //开始页
    val loadState = RequestStateHolder()
    val words = MutableLiveData<List<WordsListItem>>()
    val listState = MutableLiveData<WordsListAdapter.CurrentFocus>()

    init {
        resetListState()
    }

    fun loadWords(bookId: Long, init: Boolean = false) {
        launchWithLoading(loadState) {
            fetchWords(bookId, init)
        }
    }

    suspend fun fetchWords(bookId: Long, init: Boolean = false): List<WordsListItem>? {
        //第一次要reset现在的页数
        if (init) {
            totalPages = firstPage
        } else {
            totalPages = calculateTotalPages()
        }
        val response = WordsStudyRepository.getInstance().getWordsList(
            bookId, totalPages, SessionUtils.getSkuId2(Utils.getApp())
        )
        val resList =
            response.checkResponse().resInfo as MutableList<WordsListItem>?

        //初始化的时候要重置
        if (init) {
            // On init the old list stays in place until the response arrives and is cleared only
            // after it.
            words.value = null
            resetListState()
        }

        // An empty or missing page leaves words as they are and returns null.
        if (resList.isNullOrEmpty()) {
            return null
        }

        if (pageSize <= 0) {
            pageSize = resList.size
        }

        // The existing list is extended in place and set again so observers are notified; the
        // fragment then appends only the part beyond its adapter's size.
        words.value?.let {
            (it as MutableList).addAll(resList)
            words.value = it
        } ?: kotlin.run {
            words.value = resList
        }
        return resList
    }

    private fun calculateTotalPages(): Int {
        val infoListSize = words.value?.size ?: 0
        val totalPages: Int  //总页数
        //这种情况包括了value为null的情况，直接给totalPages = 1
        if (pageSize == 0 || infoListSize == 0) {
            totalPages = firstPage
        } else {
            // e.g. with pageSize 20, 40 loaded items give page 40/20+1 = 3, and 45 give 45/20+2 =
            // 4.
            if (infoListSize % pageSize > 0) {
                totalPages = infoListSize / pageSize + 2
            } else {
                totalPages = infoListSize / pageSize + 1
            }
        }
        return totalPages
    }


    //请求刷新
    fun refresh(bookId: Long) {
        loadWords(bookId, true)
    }

    fun resetListState() {
        listState.value = WordsListAdapter.CurrentFocus(0, false)
    }

    /**
     * Moves the focus one item forward, hides the meaning and sets the same object again; nothing
     * happens while the position is null.
     */
    fun incrementPage() {
        listState.value?.let {
            it.currentFocusPosition?.let { position ->
                it.currentFocusPosition = position + 1
                it.meansShowing = false
                listState.value = it
            }
        }
    }
}
