/*
 * Loads the study plan for the user's current word book and publishes its preference, then saves
 * changes to priority, voice or study mode and republishes whatever preference the server returns.
 * refreshPlan sets planId and the preference that the update methods read. Calling an update first
 * sends planId 0 and builds the unchanged field from a missing preference. Loading state is
 * tracked separately: planRepository covers the refresh and settingRepository covers the three
 * updates.
 */
package com.evdanix.english.words.business.setting

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.account.SessionUtils
import app.account.UserInfoUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.cet.words.CurrentPlan
import app.viewmodel.launchWithLoading
import cet.words.WordsPreferenceWrapper
import cet.words.WordsPreferenceKt
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import response.checkResponse
import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import app.study.mode.StudyMode2
import app.words.StudyPriority
import app.words.VoiceType

class SettingViewModel : ArchViewModel() {

    /**
     * Passed straight to launchWithLoading by refreshPlan.
     */
    val planRepository: RequestStateHolder by lazy { RequestStateHolder() }
    /**
     * Shared by all three update methods, each wrapping it with
     * ToastingStatePoster.Companion.create before launching.
     */
    val settingRepository: RequestStateHolder by lazy { RequestStateHolder() }

    /**
     * Filled only by refreshPlan; only its preference leaves this class, through preferenceData.
     */
    private val currentPlanLiveData: MutableLiveData<CurrentPlan> by lazy { MutableLiveData() }
    private val preferenceLiveData: MutableLiveData<WordsPreferenceWrapper> by lazy { MutableLiveData() }

    // Id of the current word book, sent along with every preference update
    private var planId = 0L

    val preferenceData: LiveData<WordsPreferenceWrapper>
        get() = preferenceLiveData

    fun refreshPlan() {
        launchWithLoading(planRepository) {
            // A missing book id becomes 0, and that 0 is then stored in planId and used for the
            // plan lookup.
            val bookId = NordeRexRepository.INSTANCE.getCurrentBookId().checkResponse().resInfo ?: 0L
            // planId is set before the plan lookup, so it keeps the new book id even if findPlan's
            // checkResponse throws.
            planId = bookId
            currentPlanLiveData.value = WordsStudyRepository.getInstance().findPlan(
                UserInfoUtils.getUserId2(),
                bookId,
                SessionUtils.getSkuId2(Utils.getApp())
            ).checkResponse().resInfo
            // The plan may be null here, so wrap receives a null preference in that case.
            preferenceLiveData.value = WordsPreferenceKt.wrap(currentPlanLiveData.value?.preference)
        }
    }

    /**
     * Only the priority changes; the current voice is re-sent so the save keeps it.
     */
    fun updatePriorityMode(priorityMode: StudyPriority.StudyPriorityOption) {
        launchWithLoading(ToastingStatePoster.Companion.create(settingRepository)) {
            val response = WordsStudyRepository.getInstance().savePreferenceWithHobby(
                UserInfoUtils.getUserId2(),
                SessionUtils.getSkuId2(Utils.getApp()),
                priorityMode.id,
                VoiceType.findById(preferenceLiveData.value?.hobby).id,
                planId
            )
            // The server's returned preference replaces local state once the result is checked, as
            // in refreshPlan; checkResponse throws on a failure or a missing preference.
            preferenceLiveData.value = WordsPreferenceKt.wrap(response.checkResponse().resInfo)
        }
    }

    /**
     * Only the voice changes; the current priority is re-sent, falling back to StudyPriority's
     * default id when no preference has been loaded yet.
     */
    fun updateSoundType(soundType: VoiceType.VoiceOption) {
        launchWithLoading(ToastingStatePoster.Companion.create(settingRepository)) {
            val response = WordsStudyRepository.getInstance().savePreferenceWithHobby(
                UserInfoUtils.getUserId2(),
                SessionUtils.getSkuId2(Utils.getApp()),
                preferenceLiveData.value?.pattern ?: StudyPriority.getDefault().id,
                soundType.id,
                planId
            )
            preferenceLiveData.value = WordsPreferenceKt.wrap(response.checkResponse().resInfo)
        }
    }

    /**
     * Uses the sprint save call, which takes just the mode code and planId, so no priority or
     * voice is sent with it.
     */
    fun updateStudyMode(studyMode: StudyMode2) {
        launchWithLoading(ToastingStatePoster.Companion.create(settingRepository)) {
            val response = WordsStudyRepository.getInstance().savePreferenceForSprint(
                UserInfoUtils.getUserId2(),
                SessionUtils.getSkuId2(Utils.getApp()),
                studyMode.code,
                planId
            )
            preferenceLiveData.value = WordsPreferenceKt.wrap(response.checkResponse().resInfo)
        }
    }
}
