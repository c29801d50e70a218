/*
 * Exposes saved search history as LiveData: the list is loaded once when the view model is
 * created, and refresh() reloads it into the same LiveData for observers.
 */
package com.evdanix.english.words.business.search.viewmodel

import androidx.lifecycle.MutableLiveData
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.search.SearchResult
import app.search.SearchHistory

class SearchHistoryFragmentViewModel : ArchViewModel() {
    private val repository: SearchHistory = SearchHistory()
    val searchResults: MutableLiveData<List<SearchResult>> = MutableLiveData(repository.loadHistory())
    fun refresh() {
        searchResults.value = repository.loadHistory()
    }
}
