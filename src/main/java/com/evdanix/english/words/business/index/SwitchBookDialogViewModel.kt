/*
 * Loads, for a word-book switching dialog, the current book id, the list of available books and
 * that book's detail, and sends a chosen book to the repository. loadBookData runs its three
 * requests one after another inside one loading coroutine and publishes each result to LiveData,
 * while switchBook reports only through switchState.
 */
package com.evdanix.english.words.business.index

import app.account.SessionUtils
import app.account.UserInfoUtils
import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.TextParam
import com.evdanix.cet.http.bean.cet.words.WordsBook
import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import response.checkResponse
import app.viewmodel.launchWithLoading

class SwitchBookDialogViewModel : ArchViewModel() {
    /**
     * 单词类型书籍ID（使用的）
     */
    var bookId = 0L
    /**
     * Tracks loadBookData only, so the dialog can show load and switch progress separately.
     */
    val loadingState by lazy { RequestStateHolder() }
    val switchState by lazy { RequestStateHolder() }
    val bookList by lazy { MutableLiveData<List<WordsBook>>() }
    val bookInfo by lazy { MutableLiveData<TextParam>() }
    fun loadBookData() {
        launchWithLoading(ToastingStatePoster.Companion.create(loadingState)) {
            // Fetched first because the detail request below uses it; a null resInfo becomes 0.
            bookId = NordeRexRepository.INSTANCE.getCurrentBookId()
                .checkResponse().resInfo ?: 0L
            bookList.value = WordsStudyRepository.getInstance()
                .getBookList(
                    SessionUtils.getSkuId2(Utils.getApp()),
                    UserInfoUtils.getUserId2(),
                ).checkResponse().resInfo
            //单词书籍情况
            bookInfo.value = WordsStudyRepository.getInstance()
                .getTargetDetail(
                    bookId,
                    UserInfoUtils.getUserId2(), SessionUtils.getSkuId2(Utils.getApp())
                ).checkResponse(true).resInfo
        }
    }

    fun switchBook(wordsBook: WordsBook) {
        launchWithLoading(ToastingStatePoster.Companion.create(switchState)) {
            // bookId and bookList are not changed here, so loadBookData has to run again to show
            // the switch.
            NordeRexRepository.INSTANCE.updateWordsBook(wordsBook)
                .checkResponse()
        }
    }
}
