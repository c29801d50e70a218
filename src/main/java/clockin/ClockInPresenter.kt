/*
 * Drives a clock-in calendar screen and pushes every result back to ClockView. start() fixes the
 * current month from server time, computes a window of monthRange months on either side and clears
 * the calendar cache. It then requests the logs of the current and adjacent months, the dialog
 * counters and the sign state. Each request hands its Disposable to the view through
 * addDisposable. Claiming an award refreshes the current month's log and reloads the dialog info
 * with automatic claiming turned off.
 */
package clockin

import android.text.TextUtils
import android.widget.Toast
import app.clockin.CalendarDataCache
import award.api.AwardSource
import award.api.AwardStorage
import award.api.ClockInRepository
import clockview.ClockView
import com.blankj.utilcode.util.Utils
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.BaseAward
import com.evdanix.clockin.entity.ClockDialogInfo
import com.evdanix.clockin.entity.ClockInLog
import com.evdanix.clockin.entity.TargetAward
import com.evdanix.clockin.utils.ClockTimeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.BaseModle
import com.evdanix.duiba.base_core.http.OnHttpResponseListenner2
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.evdanix.duiba.base_core.kt.ext.getHttpApiFailureCause
import java.util.Calendar
import java.util.Collections
import io.reactivex.disposables.Disposable

class ClockInPresenter(val mView: ClockView) {
    private val api = ClockInRepository()
    /**
     * Number of months the calendar window reaches before and after the current month; with 6 and
     * a current month of 3, the window runs from month 9 of the previous year to month 9 of the
     * current year.
     */
    private var monthRange = 6
    private var currentYear: Int = 0
    private var currentMonth: Int = 0
    private var currentTime: Long = 0
    private var startYear: Int = 0
    private var startMonth: Int = 0
    private var endYear: Int = 0
    private var endMonth: Int = 0

    /**
     * initDates must run first, because refreshViews and the later requests read the year and
     * month fields it sets.
     */
    fun start() {
        initDates()
        refreshViews()
        loadDialogInfo()
        checkSignState()
    }

    /**
     * Calendar.MONTH is zero-based, so each read adds 1 to give 1 to 12, and add() carries across
     * year boundaries; the second add moves 2 × monthRange from the start month, so it lands
     * monthRange months after the current month.
     */
    private fun initDates() {
        currentTime = ClockTimeHelper.getInstance().serverTime
        val calendar = Calendar.getInstance()

        calendar.timeInMillis = currentTime
        currentYear = calendar.get(Calendar.YEAR)
        currentMonth = calendar.get(Calendar.MONTH) + 1

        calendar.add(Calendar.MONTH, -monthRange)
        startYear = calendar.get(Calendar.YEAR)
        startMonth = calendar.get(Calendar.MONTH) + 1

        calendar.add(Calendar.MONTH, monthRange * 2)
        endYear = calendar.get(Calendar.YEAR)
        endMonth = calendar.get(Calendar.MONTH) + 1

        (CalendarDataCache.Companion).getInstance().clear()
    }

    /**
     * The cache entry is keyed by formatYearMonth, and dropping it before the reload keeps a stale
     * month from being served after a new clock-in.
     */
    private fun refreshCurrentMonth() {
        (CalendarDataCache.Companion).getInstance().removeCachedModel(formatYearMonth(currentYear, currentMonth))
        loadClockLog(currentYear, currentMonth)
    }

    /**
     * Pads single-digit months so the key always has the month in two digits: (2024, 3) gives
     * "202403" and (2024, 11) gives "202411".
     */
    fun formatYearMonth(year: Int, month: Int): String {
        val yearMonth: String
        if (month < 10) {
            yearMonth = "$year" + "0" + "$month"
        } else {
            yearMonth = "$year" + "$month"
        }
        return yearMonth
    }

    /**
     * Reads only fields set by initDates, so calling it before start() passes zeros to the view.
     */
    fun refreshViews() {
        mView.showCurrentMonth(currentYear, currentMonth)
        mView.showMonthRange(startYear, startMonth, endYear, endMonth)
        mView.showMonthTitle(currentYear, currentMonth)
        mView.showMonthLabel(currentYear, currentMonth)
        loadAdjacentMonths(currentYear, currentMonth)
    }

    // Loads the clock-in log of the given month and of the months before and after it
    fun loadAdjacentMonths(year: Int, month: Int) {
        val calendar = Calendar.getInstance()
        calendar.set(Calendar.YEAR, year)
        // The day is set to the 1st before the month, so the lenient Calendar cannot roll a short
        // month forward into the next month before the ±1 steps.
        calendar.set(Calendar.DAY_OF_MONTH, 1)
        calendar.set(Calendar.MONTH, month - 1)
        // The requested month is loaded first, then the calendar steps back one month and forward
        // two; for month 12 the extra loads are month 11 of the same year and month 1 of the next
        // year.
        loadClockLog(year, month)

        calendar.add(Calendar.MONTH, -1)
        loadClockLog(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)

        calendar.add(Calendar.MONTH, 2)
        loadClockLog(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
    }

    /**
     * Failures are ignored, and a response whose data is null marks no days; otherwise the
     * timestamps go to showClockDays.
     */
    fun loadClockLog(year: Int, month: Int) {
        api.getClockInLogs(SkuHelper.SKU_ID_CURRENT, UserHelper.USERID, year, month, object : OnHttpResponseListenner2<BaseModle<ClockInLog>> {
            override fun onSubscribe(disposable: Disposable) {
                mView.addDisposable(disposable)
            }

            override fun onFailure(modle: BaseModle<ClockInLog>?, throwable: Throwable) {}

            override fun onSuccsess(modle: BaseModle<ClockInLog>?) {
                modle?.resInfo?.data?.let { showClockDays(it) }
            }
        })
    }

    /**
     * At start the defaults apply, so a status of 0 claims the award at once; receiveAward calls
     * back with autoReceive false, which stops a repeat claim while the reloaded status still
     * reads 0.
     */
    fun loadDialogInfo(autoReceive: Boolean = true, animate: Boolean = false) {
        val skuId = SkuHelper.SKU_ID_CURRENT
        api.clockInDialog(skuId, UserHelper.USERID, 0, 1, object : OnHttpResponseListenner2<BaseModle<ClockDialogInfo>> {
            override fun onSubscribe(disposable: Disposable) {
                mView.addDisposable(disposable)
            }

            override fun onFailure(modle: BaseModle<ClockDialogInfo>?, throwable: Throwable) {
                mView.showContinueDays(0, false)
                mView.showTotalDays(0, false)
            }

            override fun onSuccsess(modle: BaseModle<ClockDialogInfo>?) {
                // The consecutive-day count also drives loadTargetAwards, so target awards load
                // only when continueNum is present.
                modle?.resInfo?.continueNum?.let { mView.showContinueDays(it, animate); loadTargetAwards(it) }
                modle?.resInfo?.allNum?.let { mView.showTotalDays(it, animate) }
                modle?.resInfo?.takeIf { it.status == 0 && autoReceive }?.let { receiveAward() }
                modle?.resInfo?.backGift?.forEach { mView.showAward(it) }

                // Runs after the server gifts are shown, so locally stored awards appear after
                // backGift entries.
                grantAwards(skuId)
            }
        })
    }

    // Shows the locally stored awards and clears them once shown
    private fun grantAwards(skuId: Int) {
        // forEach returns Unit, so also runs, and the cache is cleared, whenever getBaseAwards
        // returns a list, even an empty one; a null result leaves the cache untouched.
        val awardSource: AwardSource = AwardStorage()
        awardSource.getBaseAwards(skuId)?.forEach { mView.showAward(it) }
            ?.also { awardSource.clearAwardCache(skuId) }
    }

    /**
     * A continueDays of -1 shows the whole list, and any other value positions the list at that
     * count.
     */
    fun loadTargetAwards(continueDays: Int) {
        api.getTargetAwards(SkuHelper.SKU_ID_CURRENT, UserHelper.USERID, object : OnHttpResponseListenner2<BaseModle<List<TargetAward>>> {
            override fun onSubscribe(disposable: Disposable) {
                mView.addDisposable(disposable)
            }

            override fun onFailure(modle: BaseModle<List<TargetAward>>?, throwable: Throwable) {
                mView.showNoTargetAwards()
            }

            override fun onSuccsess(modle: BaseModle<List<TargetAward>>?) {
                // A null model shows nothing, while a null resInfo falls through to
                // showNoTargetAwards.
                if (modle != null) {
                    modle.resInfo?.apply {
                        sortAwards(this)
                        // An empty list gets showNoTargetAwards and is still passed on to
                        // showAllTargetAwards or showTargetAwardsAt below.
                        if (size <= 0) mView.showNoTargetAwards() else mView.showTargetAwards()
                        if (continueDays == -1) mView.showAllTargetAwards(this) else
                            mView.showTargetAwardsAt(this, continueDays)
                    } ?: mView.showNoTargetAwards()
                }
            }
        })
    }

    /**
     * Sorts the caller's list in place by ascending limitDays, so the caller sees the new order;
     * Collections.sort is stable, so awards with equal limitDays keep their order.
     */
    private fun sortAwards(awards: List<TargetAward>) {
        Collections.sort(awards, object : Comparator<TargetAward> {
            override fun compare(o1: TargetAward, o2: TargetAward): Int {
                return when {
                    o1.limitDays > o2.limitDays -> 1
                    o1.limitDays < o2.limitDays -> -1
                    else -> 0
                }
            }
        })
    }

    /**
     * Reuses one Calendar for every timestamp and reads it in the device's default time zone, so a
     * day near midnight can map to a different date than on the server; duplicate timestamps give
     * duplicate scheme entries.
     */
    fun showClockDays(data: List<Long>) {
        val schemes = ArrayList<com.haibin.calendarview.Calendar>()
        val calendar = Calendar.getInstance()
        data.forEach {
            calendar.timeInMillis = it
            val scheme: com.haibin.calendarview.Calendar = com.haibin.calendarview.Calendar().apply {
                setYear(calendar.get(Calendar.YEAR))
                setMonth(calendar.get(Calendar.MONTH) + 1)
                setDay(calendar.get(Calendar.DAY_OF_MONTH))
            }
            schemes.add(scheme)
        }
        mView.setSchemeDates(*schemes.toTypedArray())
    }

    /**
     * Treats a non-empty rule string as signed; an empty string, a null model or resInfo, or a
     * failed request all show the not-signed state.
     */
    fun checkSignState() {
        api.getClockRule(SkuHelper.SKU_ID_CURRENT, object : OnHttpResponseListenner2<BaseModle<String>> {
            override fun onSubscribe(disposable: Disposable) {
                mView.addDisposable(disposable)
            }

            override fun onFailure(modle: BaseModle<String>?, throwable: Throwable) {
                mView.showNotSigned()
            }

            override fun onSuccsess(modle: BaseModle<String>?) {
                modle?.resInfo?.let {
                    if (!TextUtils.isEmpty(it)) {
                        mView.showSigned()
                    } else {
                        mView.showNotSigned()
                    }
                }
                        ?: mView.showNotSigned()
            }
        })
    }

    /**
     * Tells the three failure causes apart: no network gives a fixed message, a wrong state shows
     * the server's stateInfo, and anything else gives a generic failure string.
     */
    fun receiveAward() {
        val skuId = SkuHelper.SKU_ID_CURRENT
        api.claimAward(skuId, UserHelper.USERID, object : OnHttpResponseListenner2<BaseModle<BaseAward>> {
            override fun onSubscribe(disposable: Disposable) {
                mView.addDisposable(disposable)
            }

            override fun onFailure(modle: BaseModle<BaseAward>?, throwable: Throwable) {
                val failureCause = throwable.getHttpApiFailureCause()
                if (failureCause == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                    mView?.showErrorMessage(mView?.context?.getString(R.string.clock_clock_failure_not_net))
                } else if (failureCause == HttpApiWrongState.FAILURE_CAUSE_WRONGSTATE) {
                    mView?.showErrorMessage(modle?.stateInfo)
                } else {
                    mView?.showErrorMessage(mView?.context?.getString(R.string.clock_clock_failure))
                }
            }

            override fun onSuccsess(modle: BaseModle<BaseAward>?) {
                mView.hideProgress()
                // The log and counters are reloaded, with animate true, so the new clock-in day
                // and the updated counts appear without restarting the screen.
                refreshCurrentMonth()
                loadDialogInfo(false, true)
                modle?.resInfo?.let {
                    mView.showAward(it)
                }
            }
        })
    }

    /**
     * Uses the same rule request as checkSignState, but shows the text with showRule and reports
     * an empty or missing rule with a no-data toast.
     */
    fun loadSignTips() {
        api.getClockRule(SkuHelper.SKU_ID_CURRENT, object : OnHttpResponseListenner2<BaseModle<String>> {
            override fun onSubscribe(disposable: Disposable) {
                mView.addDisposable(disposable)
            }

            override fun onFailure(modle: BaseModle<String>?, throwable: Throwable) {
                // Utils.getApp() supplies the context for the toast, so the toast does not depend on
                // mView.
                Toast.makeText(Utils.getApp(), R.string.clock_please_check_network_connection, Toast.LENGTH_SHORT).show()
            }

            override fun onSuccsess(modle: BaseModle<String>?) {
                modle?.resInfo?.let {
                    if (!TextUtils.isEmpty(it)) {
                        mView.showRule(it)
                    } else {
                        Toast.makeText(Utils.getApp(), R.string.clock_no_data, Toast.LENGTH_SHORT).show()
                    }
                }
                        ?: Toast.makeText(Utils.getApp(), R.string.clock_no_data, Toast.LENGTH_SHORT).show()
            }
        })
    }
}
