/*
 * View model for the custom study plan dialog. It loads the current plan into LiveData fields,
 * tracks the user's choices of words per day and study mode, and saves them back to the
 * repository. The saved plan fills both the "plan" fields and the "selected" fields. After each
 * change it recomputes the daily-time and end-date fields, then re-posts stateLiveData so
 * observers update. Load and save each report their progress through their own
 * ToastingStatePoster.
 */
package com.evdanix.english.words.business.plan.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.english.words.R
import com.evdanix.english.words.bean.FullCurrentPlan
import com.evdanix.english.words.bean.PersonalityPlanData
import com.evdanix.english.words.bean.StudyModeWheelItem
import com.evdanix.english.words.bean.WordsPerDay
import com.evdanix.english.words.business.plan.CustomPlanDialogFragmentArgs
import java.util.Date
import kotlin.math.roundToLong
import app.study.mode.StudyMode2
import app.network.RequestStateHolder
import app.network.ToastingStatePoster
import plan.custom.CustomPlanSummary
import app.words.cache.UnionAPIRepository
import response.checkResponse
import app.viewmodel.launchWithLoading

class CustomPlanViewModel(private val args: CustomPlanDialogFragmentArgs) : ArchViewModel() {

    /**
     * The summary is built with this view model itself, not with copied values. That is why
     * refreshLiveData re-posts the same object instead of building a new one.
     */
    val stateLiveData: MutableLiveData<CustomPlanSummary> by lazy {
        return@lazy MutableLiveData(CustomPlanSummary(this))
    }

    val personalityPlanLiveData: MutableLiveData<PersonalityPlanData> by lazy { MutableLiveData<PersonalityPlanData>() }

    val tabLiveData by lazy {
        return@lazy MutableLiveData(R.id.rb_personality_custom_plan_tab)
    }

    val loadRequest: ToastingStatePoster by lazy { ToastingStatePoster.Companion.create(RequestStateHolder()) }
    val saveRequest: ToastingStatePoster by lazy { ToastingStatePoster.Companion.create(RequestStateHolder()) }
    val studyModeItemsLiveData: MutableLiveData<List<StudyModeWheelItem>> by lazy {
        return@lazy MutableLiveData(StudyModeWheelItem.getStudyModeWheelItemList())
    }
    val wordsPerDayLiveData: MutableLiveData<List<WordsPerDay>> by lazy { MutableLiveData(WordsPerDay.getWordsPerDayItemList()) }

    val planWordNumLiveData by lazy { MutableLiveData<Int>() }
    val studyModeLiveData by lazy { MutableLiveData<StudyMode2>() }

    val argsWordNum get() = args.remainNum

    val wordsNumPerDayLiveData by lazy { MutableLiveData<Int>() }
    val selectedStudyModeLiveData: MutableLiveData<StudyMode2> by lazy { MutableLiveData<StudyMode2>() }
    val dailyWordsLiveData by lazy { MutableLiveData<Int>() }
    val endDateLiveData by lazy { MutableLiveData<Date>() }

    /**
     * Needed because the view model takes the dialog arguments in its constructor, and the default
     * provider cannot supply them.
     */
    class Factory(private val args: CustomPlanDialogFragmentArgs) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CustomPlanViewModel(args) as T
        }
    }

    private fun refreshLiveData() {
        // Setting the same value again makes stateLiveData notify its observers after other fields
        // have changed.
        stateLiveData.value = stateLiveData.value
    }

    private fun updateEstimatedEndDate() {
        // This uses integer arithmetic. With modeType 2 and 20 words per day: 2*3600*10*20 =
        // 1,440,000, then /1000 = 1440, then /60 = 24.
        dailyWordsLiveData.value =
            (selectedStudyModeLiveData.value?.modeType
                ?: 0) * 3600 * 10 * (wordsNumPerDayLiveData.value ?: 0) / 1000 / 60
        // This return avoids dividing by zero below, but dailyWordsLiveData is still set first.
        if ((wordsNumPerDayLiveData.value ?: 0) == 0) return
        // The number of days is remainNum divided by words per day, rounded to a whole number.
        // With 100 words remaining at 30 per day, 3.33 rounds to 3, so the end date is 3 ×
        // 86,400,000 ms from now.
        endDateLiveData.value =
            Date(
                TimeUtils.getNowMills() + 24 * 60 * 60 * 1000 * (
                    (args.remainNum).toFloat() / (wordsNumPerDayLiveData.value ?: 0)
                ).roundToLong()
            )
    }

    private var currentPlan: FullCurrentPlan? = null
    /**
     * If the response has no resInfo, currentPlan is null and no LiveData is changed.
     */
    fun loadCurrentPlan() {
        launchWithLoading(loadRequest) {
            currentPlan =
                UnionAPIRepository.INSTANCE.fetchCurrentPlan(true)
                    .checkResponse().resInfo
            currentPlan?.let {
                personalityPlanLiveData.value = it.personalityPlanData
                planWordNumLiveData.value = it.planWordNum
                wordsNumPerDayLiveData.value = it.planWordNum
                studyModeLiveData.value = it.studyMode
                selectedStudyModeLiveData.value = it.studyMode
                updateEstimatedEndDate()
                refreshLiveData()
            }

        }
    }

    /**
     * Both selections must already hold values, set either by loadCurrentPlan or by the select
     * methods. When no plan has been loaded, the book id sent is 0.
     */
    fun savePlan() {
        launchWithLoading(saveRequest) {
            UnionAPIRepository.INSTANCE.savePersonalityPlan(
                wordsNumPerDayLiveData.value!!,
                selectedStudyModeLiveData.value!!,
                currentPlan?.wordsBook?.id ?: 0, null
            ).checkResponse()
        }
    }

    /**
     * Each selection recomputes the derived fields before the state is re-posted, so observers see
     * values that agree with each other.
     */
    fun selectStudyMode(studyMode: StudyMode2) {
        selectedStudyModeLiveData.value = studyMode
        updateEstimatedEndDate()
        refreshLiveData()
    }

    fun selectWordsNum(num: Int) {
        wordsNumPerDayLiveData.value = num
        updateEstimatedEndDate()
        refreshLiveData()
    }
}
