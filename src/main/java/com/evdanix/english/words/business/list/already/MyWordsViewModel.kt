/*
 * Loads and holds the user's word-study preference for one book. loadPreference runs in
 * viewModelScope and looks up the plan for the current user, book and sku id. A missing plan or
 * field stores null, and any thrown error is printed and leaves the previous value. Callers
 * reading preference before the lookup finishes see null.
 */
package com.evdanix.english.words.business.list.already

import app.account.SessionUtils
import app.account.UserInfoUtils
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.cet.words.UserWordsPreference
import kotlinx.coroutines.launch
import app.words.cache.WordsStudyRepository

class MyWordsViewModel : ArchViewModel() {
    var preference: UserWordsPreference? = null

    fun loadPreference(bookId: Long) {
        viewModelScope.launch {
            val userId = UserInfoUtils.getUserId2()
            try {
                val skuId = SessionUtils.getSkuId2(Utils.getApp())
                preference = WordsStudyRepository.getInstance().findPlan(userId, bookId, skuId)?.resInfo?.preference
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
