package com.evdanix.english.words.business.global

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.component.sp.apimpl.BoolPreference
import com.evdanix.arch.component.sp.apimpl.IntPreference
import com.evdanix.arch.component.sp.apimpl.LongPreference
import preference.PreferenceStore
import app.viewmodel.obtainViewModelStore
import app.words.DateFormats
import app.words.PreferenceKeys
import java.util.Date

/**
 * 某些 SP 偏好设置项缓存，设置与 SP 之间的中间层，每项都给出默认值。
 */
class SPViewModel : ArchViewModel() {

    /**
     * Each getter is created once per ViewModel instance; the cast fails at first access if the
     * store returns another preference type for this key.
     */
    val optionSoundEnable: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getOptionSoundEnableKey(), true) as BoolPreference
    }

    val skipVideoPlayEnable: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getSkipVideoPlayEnableKey(), false) as BoolPreference
    }

    val indexGuideShowed: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getIndexGuideShowedKey(), false) as BoolPreference
    }

    val wrongWordsListSort: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getWrongWordsListSortKey(), false) as BoolPreference
    }

    val wrongQuestionRemindEnable: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getWrongQuestionRemindEnableKey(), true) as BoolPreference
    }

    val currentBook: LongPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getCurrentBookKey(), 0L) as LongPreference
    }

    /**
     * Set once the user has chosen a study priority (the priority dialog was shown and answered).
     */
    val studyPriorityChosen: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getStudyPriorityDialogShowedKey(), false) as BoolPreference
    }

    val additionQuestionShowCount: IntPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getAdditionQuestionShowCountKey(), 0) as IntPreference
    }

    /**
     * The key is fixed when this property is first read, so the flag covers the date of first
     * access; if the ViewModel outlives midnight it keeps reading the previous day's key. A new
     * date yields a fresh key whose value starts at false.
     */
    val noLongerAlertReviewToday: BoolPreference by lazy {
        // 把当天日期拼到 SP 项的 key 上
        val yyyyMMdd = TimeUtils.getSafeDateFormat(DateFormats.getCompactDatePatternAlt()).format(Date())
        val dynamicKeyName = "${PreferenceKeys.getSpTodayNoLongerAlertReviewKey()}_$yyyyMMdd"
        PreferenceStore.instance.getPreference(dynamicKeyName, false) as BoolPreference
    }

    val canMobilePlayVideoToday: BoolPreference by lazy {
        // 把当天日期拼到 SP 项的 key 上
        val yyyyMMdd = TimeUtils.getSafeDateFormat(DateFormats.getCompactDatePattern()).format(Date())
        val dynamicKeyName = "${PreferenceKeys.getSpTodayCanMobilePlayVideoKey()}_$yyyyMMdd"
        PreferenceStore.instance.getPreference(dynamicKeyName, false) as BoolPreference
    }

    /**
     * Stored under its own daily key, separate from canMobilePlayVideoToday, so both flags can be
     * false at once on a new day.
     */
    val canNotMobilePlayVideoToday: BoolPreference by lazy {
        // 把当天日期拼到 SP 项的 key 上
        val yyyyMMdd = TimeUtils.getSafeDateFormat(DateFormats.getCompactDatePattern()).format(Date())
        val dynamicKeyName = "${PreferenceKeys.getSpTodayCanNotMobilePlayVideoKey()}_$yyyyMMdd"
        PreferenceStore.instance.getPreference(dynamicKeyName, false) as BoolPreference
    }

    val switchedToOldWords: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getSwitchedToOldWordsKey(), false) as BoolPreference
    }

    val showedAlertOldWordsDataSwitchDialog: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.getShowedAlertOldWordsDataSwitchDialogKey(), false) as BoolPreference
    }

    /**
     * Whether the index guides were already shown (false on first visit). reset() marks them shown.
     */
    val spStateLiveData: GuideStateLiveData by lazy { GuideStateLiveData(indexGuideShowed) }

    /**
     * The current book's id; re-read from currentBook whenever an observer becomes active, so a
     * book switched on another page reaches the index when it shows again.
     */
    val bookIdLiveData: LiveData<Long> by lazy {
        object : LiveData<Long>(currentBook.value) {
            override fun onActive() {
                if (value != currentBook.value) value = currentBook.value
            }
        }
    }

    /**
     * True while the study priority is still to be chosen: starting to study then opens the
     * priority dialog first. Always read from the preference.
     */
    val isSpEnabled: LiveData<Boolean> by lazy {
        object : LiveData<Boolean>(!studyPriorityChosen.value) {
            override fun getValue(): Boolean = !studyPriorityChosen.value
        }
    }

    class GuideStateLiveData(private val shown: BoolPreference) : LiveData<Boolean>(shown.value) {
        fun reset() {
            shown.value = true
            value = true
        }
    }

    fun toggle(preference: BoolPreference) {
        preference.toggle()
    }

    companion object {
        /**
         * The store comes from the application rather than an Activity, so every caller of this
         * lazy shares one SPViewModel and its cached preferences.
         */
        fun lazyViewModel(): Lazy<SPViewModel> {
            val application: Application = Utils.getApp()
            return ViewModelLazy(
                    viewModelClass = SPViewModel::class,
                    storeProducer = { obtainViewModelStore(application) },
                    factoryProducer = { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
            )
        }
    }
}
