package com.evdanix.english.words.custom_view

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.cet.words.WordsBook

import app.account.SessionUtils
import app.account.UserInfoUtils
import coroutine.launchWithLoading
import app.words.StudyPriority
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import response.ResponseHandler
import app.network.RequestStateHolder

class StudyPriorityModeDialogViewMode : ArchViewModel() {

    private val modeState = RequestStateHolder()
    fun getModeState() = modeState

    private val modeLiveData = MutableLiveData<StudyPriority.StudyPriorityOption?>(null)
    fun getModeLiveData() = modeLiveData

    fun requestModeOne() {
        launchWithLoading(modeState) {
            val nordeRexRepository = NordeRexRepository.getInstance()
            val resp = nordeRexRepository.getWordsBook()
            val words: WordsBook? = resp.resInfo
            val wordsStudyRepository = WordsStudyRepository.getInstance()
            // checkResult runs before the LiveData update, so the observer sees the new mode only
            // once the preference save has been checked.
            ResponseHandler.checkResult(
                wordsStudyRepository.savePreference(
                    UserInfoUtils.getUserId(), SessionUtils.getSkuId(
                        Utils.getApp()
                    ), StudyPriority.getNewLearning().id, words?.id ?: 0L
                )
            )

            // Set and then reset to null so each choice is a one-shot event: observers get the
            // option once, and a later observer or a repeated choice is not handed a stale value.
            modeLiveData.value = StudyPriority.getNewLearning()
            modeLiveData.value = null
        }
    }

    /**
     * Same flow as requestModeOne, but saves the review priority instead of new learning.
     */
    fun requestModeTwo() {
        launchWithLoading(modeState) {
            val nordeRexRepository = NordeRexRepository.getInstance()
            val response = nordeRexRepository.getWordsBook()
            val words: WordsBook? = response.resInfo
            val wordsStudyRepository = WordsStudyRepository.getInstance()
            ResponseHandler.checkResult(
                wordsStudyRepository.savePreference(
                    UserInfoUtils.getUserId(), SessionUtils.getSkuId(
                        Utils.getApp()
                    ), StudyPriority.getReview().id, words?.id ?: 0L
                )
            )
            modeLiveData.value = StudyPriority.getReview()
            modeLiveData.value = null
        }
    }

}
