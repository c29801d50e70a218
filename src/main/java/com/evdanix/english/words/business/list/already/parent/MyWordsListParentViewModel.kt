package com.evdanix.english.words.business.list.already.parent

import androidx.lifecycle.MutableLiveData
import app.network.RequestStateHolder
import app.resource.RequestStatePoster
import cet.words.voice.WordVoiceData
import com.blankj.utilcode.util.SPUtils
import com.evdanix.arch.base.ArchViewModel

/**
 * 我的单词列表（已学词、简单词）共用的数据：单词列表、排序方式、页码和加载状态
 */
abstract class MyWordsListParentViewModel : ArchViewModel() {

    val wordsLiveData = MutableLiveData<MutableList<WordVoiceData>>(mutableListOf())

    val loadingState: RequestStatePoster = RequestStateHolder()

    /** The sort order, first read from the preference under [orderTypeSpKeyString]. */
    val orderType: MutableLiveData<Int> by lazy {
        MutableLiveData(SPUtils.getInstance().getInt(orderTypeSpKeyString, 0))
    }

    var pageIndex = 1

    abstract val emptyTextString: String

    abstract val orderTypeSpKeyString: String

    abstract fun loadMore(bookId: Long, orderType: Int? = null, isReset: Boolean = false)

    /** Loads the next page (or the first one when [isReset]) and returns how many words came. */
    abstract suspend fun loadMoreSuspend(bookId: Long, orderType: Int?, isReset: Boolean): Int

    abstract fun refreshData(bookId: Long, orderType: Int?)

    abstract fun reloadWithOrder(bookId: Long, orderType: Int)

    /** The word card's "next" at the end of the list: loads one more page in the current order. */
    suspend fun getMoreDataSuspend(bookId: Long): Int {
        return loadMoreSuspend(bookId, null, false)
    }
}
