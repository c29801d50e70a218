/*
 * ViewModel that saves the chosen study priority, either new learning or review, for the current
 * words book and emits that choice once. Each request runs under launchWithLoading with the shared
 * modeState. It fetches the words book, then saves the preference under the user id, sku id,
 * priority id and book id. It checks that response and then emits the option. Right after that it
 * resets the LiveData to null.
 */
package com.evdanix.english.words.custom_view

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.cet.words.WordsBook

import app.account.SessionUtils
import app.account.UserInfoUtils
import app.viewmodel.launchWithLoading
import app.words.StudyPriority
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import response.checkResponse
import app.network.RequestStateHolder

class StudyPriorityModeDialogViewMode : ArchViewModel() {

    /**
     * Both requests pass this same holder to launchWithLoading, so either mode reports its loading
     * through one state.
     */
    private val modeState = RequestStateHolder()
    fun getModeState() = modeState

    private val modeLiveData = MutableLiveData<StudyPriority.StudyPriorityOption?>(null)
    fun getModeLiveData() = modeLiveData

    fun requestModeOne() {
        launchWithLoading(modeState) {
            val nordeRexRepository = NordeRexRepository.INSTANCE
            val resp = nordeRexRepository.getWordsBook()
            val words: WordsBook? = resp.resInfo
            val wordsStudyRepository = WordsStudyRepository.getInstance()
            wordsStudyRepository.savePreference(
                    UserInfoUtils.getUserId2(), SessionUtils.getSkuId(
                        Utils.getApp()
                    ), StudyPriority.getNewLearning().id, words?.id ?: 0L
                ).checkResponse()

            modeLiveData.value = StudyPriority.getNewLearning()
            // setValue dispatches at once to active observers, so they see the option and then
            // null. Later observers see only null, which keeps the choice from replaying.
            // Observers must therefore ignore null.
            modeLiveData.value = null
        }
    }

    fun requestModeTwo() {
        launchWithLoading(modeState) {
            val nordeRexRepository = NordeRexRepository.INSTANCE
            val response = nordeRexRepository.getWordsBook()
            val words: WordsBook? = response.resInfo
            val wordsStudyRepository = WordsStudyRepository.getInstance()
            wordsStudyRepository.savePreference(
                    UserInfoUtils.getUserId2(), SessionUtils.getSkuId(
                        Utils.getApp()
                    ), StudyPriority.getReview().id, words?.id ?: 0L
                ).checkResponse()
            // Same flow as requestModeOne, with the review priority id and option.
            modeLiveData.value = StudyPriority.getReview()
            modeLiveData.value = null
        }
    }

}
