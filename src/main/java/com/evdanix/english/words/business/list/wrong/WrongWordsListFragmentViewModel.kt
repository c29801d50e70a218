/*
 * Keeps a paged list of a user's wrong words for one book and tracks which word is in focus.
 * getMoreData and refresh run getMoreDataSuspend under loadingState. That method fetches a page
 * from WordsStudyRepository, takes pageSize from the first page, and adds the results to
 * wrongWordsList, dropping duplicate ids when the list length is not a whole number of pages.
 * seekToNext removes the focused word, moves focus to the word after it, and fetches another page
 * when the list runs out. getMoreData records bookId, and later page loads reuse it, so
 * getMoreData or refresh must run first.
 */
package com.evdanix.english.words.business.list.wrong

import app.account.SessionUtils
import app.account.UserInfoUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.WrongWords
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.tencent.mars.xlog.Log
import app.viewmodel.launchWithLoading
import app.words.PreferenceKeys
import app.words.cache.WordsStudyRepository
import app.resource.LoadResult
import app.resource.LoadStatus
import app.resource.CodedException as RequestException
import app.resource.RequestStatePoster
import response.checkResponse
import app.network.RequestStateHolder

class WrongWordsListFragmentViewModel : ArchViewModel() {
    val TAG = WrongWordsListFragmentViewModel::class.java.simpleName
    var bookId: Long = -1L
        private set
    /**
     * The sort type is read from preferences and defaults to 1. switchSort toggles it and saves
     * it.
     */
    val sortType = MutableLiveData(SPUtils.getInstance().getInt(PreferenceKeys.getWrongWordsListSortKey(), 1))
    val loadingState: RequestStatePoster = CetLoadingLayout.StateDataWrapper(
        RequestStateHolder(),
        mapOf(LoadStatus.NULL_DATA to Utils.getApp().getString(R.string.words_not_wrong_words))
    )
    val wrongWordsList = MutableLiveData<MutableList<WrongWords>>()

    fun refresh(requestBookId: Long, requestSortType: Int? = null) {
        Log.d(TAG, "refresh bookId = $requestBookId")
        getMoreData(requestBookId, requestSortType, isRefresh = true)
    }

    /**
     * The list is edited in place, so assigning the same instance back is what notifies observers.
     * The assignment runs even when the word was not found.
     */
    private fun removeWordFromList(items: WrongWords) {
        val index = wrongWordsList.value?.indexOf(items) ?: -1
        if (index >= 0) {
            wrongWordsList.value?.removeAt(index)
        }
        wrongWordsList.value = wrongWordsList.value
    }

    private fun appendWords(elements: List<WrongWords>) {
        val oldData = wrongWordsList.value
        val allData = if (oldData.isNullOrEmpty()) {
            mutableListOf<WrongWords>()
        } else {
            oldData
        }

        allData.addAll(elements)
        wrongWordsList.value = allData
    }

    // 返回的条数较少时再多加载一页
    private suspend fun loadMoreWithRetry(currentSize: Int) {
        // The extra page uses the stored bookId and the current sort. Any Throwable is swallowed,
        // so the caller's result is kept.
        if (currentSize < 8) {
            try {
                getMoreDataSuspend(bookId)
            } catch (ignore: Throwable) {
            }
        }
    }

    private fun getTotalWordCount(): Int {
        return wrongWordsList.value?.size ?: 0
    }

    private fun nextPageIndex(): Int {
        val dataSize = getTotalWordCount()
        val pageSize = pageSize
        // Example: 40 held words with pageSize 20 gives page 3. An empty list or an unknown
        // pageSize starts again at PAGE_START_INDEX.
        return if (dataSize == 0 || pageSize == 0) {
            PAGE_START_INDEX
        } else {
            dataSize / pageSize + 1
        }
    }

    private suspend fun getMoreDataSuspend(
        requestBookId: Long,
        requestSortType: Int? = null,
        isRefresh: Boolean = false
    ): List<WrongWords>? {
        val pageIndex = if (isRefresh) {
            PAGE_START_INDEX
        } else {
            nextPageIndex()
        }

        Log.d(TAG, "getMoreDataSuspend pageIndex $pageIndex, mPageSize = $pageSize")
        val userId = UserInfoUtils.getUserId2()
        // The sort comes from the explicit request first, then the current LiveData value, then 1.
        val sortType = requestSortType ?: sortType.value ?: 1
        val skuId = SessionUtils.getSkuId2(Utils.getApp())
        val baseResults = WordsStudyRepository.getInstance().getWrongWords(
            requestBookId, userId, 1, sortType, pageIndex, skuId
        )

        val resData = baseResults.checkResponse().resInfo

        // The requested sort is stored only after checkResponse has returned.
        if (requestSortType != null) {
            this@WrongWordsListFragmentViewModel.sortType.value = requestSortType
        }

        val moreWrongWordsList: List<WrongWords>?
        if (isRefresh) {
            // Clearing the list on refresh makes the size check below see 0, so the new first page
            // is appended whole.
            wrongWordsList.value = null
            moreWrongWordsList = resData
        } else {
            moreWrongWordsList = resData
        }

        // An empty page returns null and leaves pageSize unchanged. On refresh the list stays
        // null.
        if (moreWrongWordsList.isNullOrEmpty()) {
            Log.d(TAG, "getMoreDataSuspend moreWrongWordsList.isNullOrEmpty")
            return null
        }

        Log.d(TAG, "getMoreDataSuspend moreWrongWordsList.size = ${moreWrongWordsList.size}")

        // 第一页返回的条数作为pageSize
        if (pageIndex == 1 && pageSize <= 0) {
            pageSize = moreWrongWordsList.size
        }

        val allDataSize = getTotalWordCount()
        Log.d(TAG, "getMoreDataSuspend allDataSize = $allDataSize")

        // A whole number of pages is appended as-is. After seekToNext removes words the count can
        // fall between pages, for example 37 held with pageSize 20. Then the fetched page may
        // repeat held items, so only ids not already in the list are kept.
        return if (allDataSize % pageSize == 0) {
            appendWords(moreWrongWordsList)
            moreWrongWordsList
        } else {
            // 过滤掉已在列表中的错词
            val temps = mutableListOf<WrongWords>()
            moreWrongWordsList.forEach {
                val allData = wrongWordsList.value ?: return@forEach
                allData.find { w -> w.id == it.id } ?: temps.add(it)
            }
            appendWords(temps)
            temps
        }
    }

    private fun getNextWords(wordsId: Long): WrongWords? {
        Log.d(TAG, "getNextWords wordsId = $wordsId")
        val list = wrongWordsList.value ?: return null

        // If wordsId is not in the list, indexOfFirst gives -1, so the first element is returned.
        val index = list.indexOfFirst {
            it?.id == wordsId
        }

        return wrongWordsList.value?.getOrNull(index + 1)
    }

    private val focusWordLiveData: MutableLiveData<WrongWords> by lazy { MutableLiveData() }

    suspend fun seekToNext() {
        val currentFocusWrongWords = focusWordLiveData.value
        Log.d(TAG, "seekToNext currentFocusWrongWords.id = ${currentFocusWrongWords?.id}")
        if (currentFocusWrongWords == null) {
            return
        }

        // The next word is looked up before the focused word is removed, because removal shifts
        // the indices.
        var nextWords = getNextWords(currentFocusWrongWords.id)
        removeWordFromList(currentFocusWrongWords)
        Log.d(TAG, "seekToNext nextWords is null ? = ${nextWords == null}")
        if (nextWords != null) {
            focusWordLiveData.value = nextWords
        } else {
            // Only RequestException is caught here. Other failures reach the caller of seekToNext.
            val moreData = try {
                getMoreDataSuspend(bookId)
            } catch (exception: RequestException) {
                Log.d(TAG, "seekToNext 获取更多错题 没有更多错词了")
                null
            }

            Log.d(TAG, "seekToNext moreDataSize = ${moreData?.size}")
            val moreDataSize = moreData?.size ?: 0
            if (moreDataSize > 0) {
                // Focus moves to the first new word. If fewer than 8 words arrived, one more page
                // is loaded first.
                nextWords = moreData!![0]
                loadMoreWithRetry(moreDataSize)
                focusWordLiveData.value = nextWords
            } else {
                // With nothing more to load, focus goes back to the head of the remaining list, or
                // to null when the list is empty.
                val topWords = wrongWordsList.value?.getOrNull(0)
                val canSwitchTopEliminate = topWords != null
                Log.d(TAG, "seekToNext canSwitchTopEliminate = $canSwitchTopEliminate")
                focusWordLiveData.value =
                    if (canSwitchTopEliminate) topWords else null
            }
        }
    }

    fun getFocusWordLiveData(): LiveData<WrongWords> {
        return focusWordLiveData
    }

    /**
     * Stays 0 until a non-empty first page sets it from that page's size. Refresh does not reset
     * it.
     */
    var pageSize = 0

    fun setSelectWrongWord(wrongWords: WrongWords?) {
        Log.d(TAG, "setSelectWrongWordItem wordsId = ${wrongWords?.id}")
        focusWordLiveData.value = wrongWords
    }

    fun switchSort(requestBookId: Long, requestSortType: Int) {
        Log.d(TAG, "switchSort bookId = $requestBookId")
        // A value of 1 becomes 2 and any other value becomes 1. The new value is saved before the
        // reload.
        val newSortType = when (requestSortType) {
            1 -> 2
            else -> 1
        }
        SPUtils.getInstance().put(PreferenceKeys.getWrongWordsListSortKey(), newSortType)
        refresh(requestBookId, newSortType)
    }

    fun getMoreData(
        requestBookId: Long,
        requestSortType: Int? = null,
        loadMore: Boolean = false,
        isRefresh: Boolean = false
    ) {
        Log.d(TAG, "getMoreData bookId = $requestBookId")
        // bookId is stored before launching, so seekToNext and loadMoreWithRetry fetch from the
        // same book.
        bookId = requestBookId
        launchWithLoading(loadingState) {
            val moreData = getMoreDataSuspend(requestBookId, requestSortType, isRefresh)

            if (moreData.isNullOrEmpty()) {
                // Success is posted and then nullData, which loadingState maps to the
                // words_not_wrong_words text.
                loadingState.setValue(LoadResult.success())
                loadingState.setValue(LoadResult.nullData())
            } else {
                if (loadMore) {
                    loadMoreWithRetry(moreData.size)
                }
            }
        }
    }

    companion object {
        private val PAGE_START_INDEX = 1
    }
}
