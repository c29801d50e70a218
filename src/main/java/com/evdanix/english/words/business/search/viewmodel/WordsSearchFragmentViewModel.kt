/*
 * Fetches a book's words by their first letter and publishes them as LiveData. searchIfNeeded
 * compares the first letter of the requested text with the stored keyword and skips the request
 * when results or a running load already exist for that letter. Otherwise fetchWords cancels any
 * earlier job and starts a new request whose load state is tracked in repo. reset clears keyword,
 * results, job and load state together.
 */
package com.evdanix.english.words.business.search.viewmodel

import app.account.SessionUtils
import androidx.lifecycle.MutableLiveData
import app.words.cache.WordsStudyRepository
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.search.SearchResult
import com.tencent.mars.xlog.Log
import response.checkResponse
import kotlinx.coroutines.Job
import app.resource.LoadResult
import app.resource.LoadStatus
import app.network.RequestStateHolder
import app.viewmodel.launchWithLoading

class WordsSearchFragmentViewModel : ArchViewModel() {
    
    private var searchJob: Job? = null
    
    val keyword: MutableLiveData<String> = MutableLiveData()
        
    val searchResults: MutableLiveData<List<SearchResult>> = MutableLiveData()
    
    private val repo: RequestStateHolder by lazy { RequestStateHolder() }
    
    val loading: MutableLiveData<Boolean> = MutableLiveData()
    
    private fun cancelSearch() {
        if (searchJob?.isActive == true) {
            searchJob?.cancel()
        }
    }
    
    fun requireRepo() = repo
    
    /**
     * 设置被搜索的单词
     */
    fun setKeyword(str: String?) {
        keyword.value = str
    }
    
    fun searchIfNeeded(bookId: Long, wordsBeginning: String) {
        // wordsBeginning must not be empty, since substring(0, 1) throws otherwise; only its first
        // character matters, so "apple" and "ant" share one fetch for "a".
        val searchLetter = wordsBeginning.substring(0, 1)
            
        val keywordLetter = keyword.value?.substring(0, 1)
        val searchResultsCount = searchResults.value?.size ?: 0

        // Example: keyword "cat" with 20 results and a request for "car" both give "c", so no new
        // request is made.
        if (keywordLetter == searchLetter && searchResultsCount > 0) {
            Log.d("checkStartSearch", "已经有结果了")
            return
        } else if ((repo.value.status == LoadStatus.LOADING) && keywordLetter == searchLetter) {
            Log.d("checkStartSearch", "正在从远端获取中")
            return
        }

        fetchWords(bookId, searchLetter)
    }
    
    fun reset() {
        loading.value = false
        cancelSearch()
        setKeyword(null)
        searchResults.value = null
        // Setting repo to complete keeps searchIfNeeded from treating the cleared state as
        // LOADING.
        repo.value = LoadResult.complete()
    }

    /**
     * 根据字母去获取相关搜索词汇前缀开头的单词
     */
    fun fetchWords(bookId: Long, firstLetterOfWords: String) {
        // Cancelling first means only the latest job goes on to write searchResults, so an older
        // request cannot overwrite results for another letter.
        cancelSearch()
        if (loading.value != true) {
            loading.value = true
        }

        searchJob = launchWithLoading(
            repo
        ) {
            val skuId = SessionUtils.getSkuId(Utils.getApp())
            val repository = WordsStudyRepository.getInstance()
            val response = repository.searchWords(bookId, firstLetterOfWords, skuId)
            val model = response.checkResponse()
            searchResults.value = model.resInfo
        }
    }

}
