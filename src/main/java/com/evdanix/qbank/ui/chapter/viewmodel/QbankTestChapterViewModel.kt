/*
 * Fetches chapter tests for a subject through ChapterTestLoader and routes each result into one of
 * two LiveData streams, chosen by the caller's type. It also drives the base view model's loading
 * state.
 */
package com.evdanix.qbank.ui.chapter.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.chapter.TestChapterEntity
import qbank.net.BaseObserver2
import qbank.net.LoadState
import app.quiz.chapter.ChapterTestLoader

class QbankTestChapterViewModel : QbankBaseViewModel() {

    private val repository = ChapterTestLoader()

    val chapterListData = MutableLiveData<ArrayList<TestChapterEntity>>()

    val paperListData = MutableLiveData<ArrayList<TestChapterEntity>>()

    // type 1 delivers to chapterListData, type 2 to paperListData
    fun loadChapters(subId: Long, parentId: Long, type: Int) {
        // subId is always sent. chapterId is sent only for a positive parentId, so 0 requests the
        // top level.
        val params = hashMapOf<String, Any>().apply {
            put("subId", subId)
            if (parentId > 0) {
                put("chapterId", parentId)
            }
        }
        repository.fetchChapterTests(params, object : BaseObserver2<ArrayList<TestChapterEntity>>() {
            override fun publish(it: LoadState<ArrayList<TestChapterEntity>>?) {
                // status 2: loading, 1: data loaded, 0: no data
                when(it?.status) {
                    2 -> showLoading()
                    1 -> {
                        hideLoading()
                        when (type) {
                            1 -> chapterListData.value = it.data
                            2 -> paperListData.value = it.data
                        }
                    }
                    // A no-data result always clears chapterListData, even for a type 2 request,
                    // so the fragment's chapter observer treats it as a failure. Other statuses,
                    // including a null state, are ignored.
                    0 -> {
                        hideLoading()
                        chapterListData.value = null
                    }
                }
            }
        })
    }
}
