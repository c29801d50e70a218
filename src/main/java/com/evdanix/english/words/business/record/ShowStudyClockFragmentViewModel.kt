/*
 * Loads a user's word-book study progress and daily completion records for the study clock screen,
 * and exposes them as LiveData. loadData fetches the book first, because its id keys the progress
 * and plan requests. It then takes the server time as baseTime, derives a year-month window around
 * it and fills gaps in the daily records. The companion nowTime shares that server time with
 * ClockMonthView and is set to null in onCleared. getDayStatus and hasReviewProgress read the
 * loaded values and fall back to 2 or false before data arrives.
 */
package com.evdanix.english.words.business.record

import app.account.SessionUtils
import app.account.UserInfoUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.time.ServerClock
import com.blankj.utilcode.util.Utils
import com.evdanix.arch.base.ArchViewModel
import com.evdanix.cet.http.bean.DayCompletionStatus
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.http.bean.cet.words.WordsBook
import cet.date.DateRangeUtils
import app.viewmodel.launchWithLoading
import app.words.cache.NordeRexRepository
import app.words.cache.WordsStudyRepository
import app.network.RequestStateHolder
import app.resource.RequestStatePoster
import response.checkResponse
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

class ShowStudyClockFragmentViewModel : ArchViewModel() {

    companion object {
        /**
         * Starts as the device time when the class loads; loadData replaces it with the server
         * time.
         */
        var nowTime: Long? = System.currentTimeMillis()
    }

    val requestHandler: RequestStatePoster = RequestStateHolder()
    val progressLiveData = MutableLiveData<StudyProgress>()
    val dayStatusLiveData = MutableLiveData<List<DayCompletionStatus>>()
    private val _wordsBookLiveData = MutableLiveData<WordsBook>()
    val wordsBookLiveData: LiveData<WordsBook>
        get() = _wordsBookLiveData
    /**
     * Holds the device time until loadData replaces it with the server time; initDateRange and
     * mergeDayStatuses both read it.
     */
    var baseTime = System.currentTimeMillis()
    var currentYear = 0
        private set
    var currentMonth = 0
        private set
    var startYear = 0
        private set
    var startMonth = 0
        private set
    var endYear = 0
        private set
    var endMonth = 0
        private set

    val dateFormat = SimpleDateFormat("yyyyMMdd")

    /**
     * Calendar months are 0-based, hence the +1. The window runs from six months before to six
     * months after the current month. Month 3 gives start month 9 of the previous year and, after
     * adding 12, end month 9 of the current year, with Calendar carrying the year over.
     */
    private fun initDateRange() {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = baseTime
        }
        currentYear = calendar[Calendar.YEAR]
        currentMonth = calendar[Calendar.MONTH] + 1

        calendar.add(Calendar.MONTH, -6)
        startYear = calendar[Calendar.YEAR]
        startMonth = calendar[Calendar.MONTH] + 1

        calendar.add(Calendar.MONTH, 12)
        endYear = calendar[Calendar.YEAR]
        endMonth = calendar[Calendar.MONTH] + 1
    }

    /**
     * 从六个月前的1号到当前时间，接口未返回的日期补上状态为2的记录
     */
    private fun mergeDayStatuses(
        apiStatus: List<DayCompletionStatus>?
    ): List<DayCompletionStatus> {

        val calendar = Calendar.getInstance().apply {
            timeInMillis = baseTime
        }
        calendar.add(Calendar.MONTH, -6)
        calendar.set(Calendar.DAY_OF_MONTH, 1)

        // Holds every date from the first day of the month six months back through baseTime as
        // yyyyMMdd strings; the loop below removes entries from it.
        val full = DateRangeUtils.INSTANCE.formatDatesBetween(
            calendar.time,
            Date(baseTime),
            dateFormat
        )

        apiStatus?.forEach {
            // Entries without a createDate are skipped. The value goes through Int so that it
            // matches the yyyyMMdd strings.
            val date = it.createDate?.toInt()?.toString() ?: return@forEach
            if (full?.contains(date) == true) {
                full?.remove(date)
            }
        }

        // API entries come first, followed by one status-2 entry for each date the API did not
        // return.
        val merged = ArrayList<DayCompletionStatus>()

        apiStatus?.let {
            merged.addAll(it)
        }

        full?.forEach {
            merged.add(
                DayCompletionStatus(
                    createDate = it.toInt(),
                    status = 2
                )
            )
        }

        return merged
    }

    /**
     * Returns false while no progress is loaded, since each missing count is treated as 0.
     */
    fun hasReviewProgress(): Boolean {
        return (progressLiveData.value?.lastReview ?: 0) > 0 ||
                (progressLiveData.value?.threeDaysReview ?: 0) > 0 ||
                (progressLiveData.value?.moreReview ?: 0) > 0
    }

    fun getDayStatus(date: String): Int {
        // Takes the first entry whose createDate string equals date, so date must be in yyyyMMdd
        // form; no data or no match gives 2.
        val earliestDate = dayStatusLiveData.value?.find { it.createDate.toString() == date }
        return earliestDate?.status ?: 2
    }

    override fun onCleared() {
        // Clearing the shared time makes ClockMonthView fall back to the device clock.
        nowTime = null
        super.onCleared()
    }

    fun loadData() {
        var userId = UserInfoUtils.getUserId2()
        launchWithLoading(requestHandler) {
            //拉取单词书
            _wordsBookLiveData.value = NordeRexRepository.INSTANCE.getWordsBook().checkResponse().resInfo
            val skuId = SessionUtils.getSkuId2(Utils.getApp())

            val repo = WordsStudyRepository.getInstance()

            // A missing book gives id 0, which is still sent to the progress and plan requests.
            val bookId = wordsBookLiveData.value?.id ?: 0L
            val progress = repo.getProgress(
                    bookId,
                    userId,
                    skuId
                ).checkResponse().resInfo

            // Unlike the progress result, this result is not passed through checkResponse.
            val planResInfo = repo.getPlanDetail(
                bookId,
                userId,
                skuId
            ).resInfo

            progressLiveData.value = progress
            // baseTime and nowTime are set before initDateRange and mergeDayStatuses, because both
            // of those read baseTime.
            baseTime = ServerClock.INSTANCE.fetchServerTime()
            nowTime =baseTime
            initDateRange()
            dayStatusLiveData.value = mergeDayStatuses(planResInfo)
        }
    }

}
