package com.evdanix.english.words.business.global

import android.app.Application
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.arch.component.sp.apimpl.BoolPreference
import com.evdanix.arch.component.sp.apimpl.IntPreference
import com.evdanix.arch.component.sp.apimpl.LongPreference
import preference.PreferenceStore
import app.viewmodel.ViewModelStores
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
        PreferenceStore.instance.getPreference(PreferenceKeys.optionSoundEnableKey, true) as BoolPreference
    }

    val skipVideoPlayEnable: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.skipVideoPlayEnableKey, false) as BoolPreference
    }

    val indexGuideShowed: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.indexGuideShowedKey, false) as BoolPreference
    }

    val wrongWordsListSort: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.wrongWordsListSortKey, false) as BoolPreference
    }

    val wrongQuestionRemindEnable: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.wrongQuestionRemindEnableKey, true) as BoolPreference
    }

    val currentBook: LongPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.currentBookKey, 0L) as LongPreference
    }

    val additionQuestionShowCount: IntPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.additionQuestionShowCountKey, 0) as IntPreference
    }

    /**
     * The key is fixed when this property is first read, so the flag covers the date of first
     * access; if the ViewModel outlives midnight it keeps reading the previous day's key. A new
     * date yields a fresh key whose value starts at false.
     */
    val noLongerAlertReviewToday: BoolPreference by lazy {
        // 把当天日期拼到 SP 项的 key 上
        val yyyyMMdd = TimeUtils.getSafeDateFormat(DateFormats.compactDatePatternAlt).format(Date())
        val dynamicKeyName = "${PreferenceKeys.spTodayNoLongerAlertReviewKey}_$yyyyMMdd"
        PreferenceStore.instance.getPreference(dynamicKeyName, false) as BoolPreference
    }

    val canMobilePlayVideoToday: BoolPreference by lazy {
        // 把当天日期拼到 SP 项的 key 上
        val yyyyMMdd = TimeUtils.getSafeDateFormat(DateFormats.compactDatePattern).format(Date())
        val dynamicKeyName = "${PreferenceKeys.spTodayCanMobilePlayVideoKey}_$yyyyMMdd"
        PreferenceStore.instance.getPreference(dynamicKeyName, false) as BoolPreference
    }

    /**
     * Stored under its own daily key, separate from canMobilePlayVideoToday, so both flags can be
     * false at once on a new day.
     */
    val canNotMobilePlayVideoToday: BoolPreference by lazy {
        // 把当天日期拼到 SP 项的 key 上
        val yyyyMMdd = TimeUtils.getSafeDateFormat(DateFormats.compactDatePattern).format(Date())
        val dynamicKeyName = "${PreferenceKeys.spTodayCanNotMobilePlayVideoKey}_$yyyyMMdd"
        PreferenceStore.instance.getPreference(dynamicKeyName, false) as BoolPreference
    }

    val switchedToOldWords: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.switchedToOldWordsKey, false) as BoolPreference
    }

    val showedAlertOldWordsDataSwitchDialog: BoolPreference by lazy {
        PreferenceStore.instance.getPreference(PreferenceKeys.showedAlertOldWordsDataSwitchDialogKey, false) as BoolPreference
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
                    storeProducer = { ViewModelStores.obtainViewModelStore(application) },
                    factoryProducer = { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
            )
        }
    }
}
