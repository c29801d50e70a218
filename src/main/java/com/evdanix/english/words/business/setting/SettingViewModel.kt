package com.evdanix.english.words.business.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.SessionUtils
import app.account.UserInfoUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.cet.words.CurrentPlan
import launcher.launchWithLoading
import cet.words.WordsPreferenceWrapper
import preference.wrap
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import result.checkSuccess
import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import app.study.mode.StudyMode2
import study.getModeCode
import app.words.StudyPriority
import app.words.VoiceType

class SettingViewModel : ArchViewModel() {

    /**
     * Plan loading and setting saves report state through separate holders, so a failed save does
     * not mark the plan load as failed.
     */
    val planRepository: RequestStateHolder by lazy { RequestStateHolder() }
    val settingRepository: RequestStateHolder by lazy { RequestStateHolder() }

    private val currentPlanLiveData: MutableLiveData<CurrentPlan> by lazy { MutableLiveData() }
    private val preferenceLiveData: MutableLiveData<WordsPreferenceWrapper> by lazy { MutableLiveData() }

    // Id of the current word book, sent along with every preference update
    private var planId = 0L

    val preferenceData: LiveData<WordsPreferenceWrapper>
        get() = preferenceLiveData

    fun refreshPlan() {
        launchWithLoading(this, planRepository) {
            // A missing book id falls back to 0L, and the plan is then looked up with 0.
            val bookId = NordeRexRepository.api.getCurrentBookId().checkSuccess().resInfo ?: 0L
            // planId is set before the plan lookup, so later preference saves use this book id
            // even when findPlan fails and no plan is published.
            planId = bookId
            currentPlanLiveData.value = WordsStudyRepository.getInstance().findPlan(
                UserInfoUtils.getUserId(),
                bookId,
                SessionUtils.getSkuId2(Utils.getApp())
            ).checkSuccess().resInfo
            // The preference LiveData is derived from the plan just stored, so a null plan or null
            // preference still goes through wrap() and replaces the previous value.
            preferenceLiveData.value = currentPlanLiveData.value?.preference.wrap()
        }
    }

    fun updatePriorityMode(priorityMode: StudyPriority.StudyPriorityOption) {
        launchWithLoading(this, ToastingStatePoster.of(settingRepository)) {
            val response = WordsStudyRepository.getInstance().savePreferenceWithHobby(
                UserInfoUtils.getUserId(),
                SessionUtils.getSkuId2(Utils.getApp()),
                pattern = priorityMode.id,
                hobby = VoiceType.findById(preferenceLiveData.value?.hobby).id,
                planId
            )
            // The server's returned preference replaces local state, unlike refreshPlan where the
            // result is checked first.
            preferenceLiveData.value = response.resInfo.wrap()
        }
    }

    fun updateSoundType(soundType: VoiceType.VoiceOption) {
        launchWithLoading(this, ToastingStatePoster.of(settingRepository)) {
            val response = WordsStudyRepository.getInstance().savePreferenceWithHobby(
                UserInfoUtils.getUserId(),
                SessionUtils.getSkuId2(Utils.getApp()),
                pattern = preferenceLiveData.value?.pattern ?: StudyPriority.defaultOption().id,
                hobby = soundType.id,
                planId
            )
            preferenceLiveData.value = response.resInfo.wrap()
        }
    }

    fun updateStudyMode(studyMode: StudyMode2) {
        launchWithLoading(this, ToastingStatePoster.of(settingRepository)) {
            // Study mode is saved through a separate call that sends only the mode code, not
            // pattern or hobby.
            val response = WordsStudyRepository.getInstance().savePreferenceForSprint(
                UserInfoUtils.getUserId(),
                SessionUtils.getSkuId2(Utils.getApp()),
                studyMode.getModeCode(),
                planId
            )
            preferenceLiveData.value = response.resInfo.wrap()
        }
    }
}
