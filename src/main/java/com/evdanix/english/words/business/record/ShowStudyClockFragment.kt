/*
 * Shows a study-record screen with three parts: a progress summary, a month calendar marked with
 * each day's completion status, and a status panel for the selected day. The summary is filled
 * from the view model's progress LiveData. Both LiveData observers are registered before loadData
 * runs, so the first results are never missed. When the day-status list arrives, the calendar is
 * reset to the view model's range and month, the panel is rebuilt for the base time, and each day
 * gets its status as a scheme string. Calendar taps arrive through EventBus between onAttach and
 * onDetach; each tap on a day up to the base day reselects it and rebuilds the panel.
 */
package com.evdanix.english.words.business.record

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.nav.safe.NavControllerExtKt
import app.navigation.NavigatorHolder
import app.study.mode.StudyMode2
import app.util.DensityUtils
import app.viewmodel.obtainViewModelStore
import app.viewmodel.setOnClickCallback
import app.viewmodel.setViewVisible
import app.words2.BindingVariables
import cet.date.MathUtils
import com.blankj.utilcode.util.Utils
import com.blankj.utilcode.util.ScreenUtils
import com.evdanix.arch.base.ArchDBFragment
import app.binding.DataBindingConfig
import com.evdanix.arch.widget.ArchActionBar
import com.evdanix.cet.http.bean.DayCompletionStatus
import com.evdanix.cet.http.bean.StudyProgress
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.english.words.R
import com.evdanix.english.words.business.global.SPViewModel
import com.evdanix.english.words.custom_view.CircleProgressBar
import com.facebook.drawee.view.SimpleDraweeView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import font.FontHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import java.util.Date

class ShowStudyClockFragment : ArchDBFragment() {

    /**
     * Scoped to this fragment; supplies the progress, day-status and words-book LiveData, plus the
     * dateFormat and baseTime that every date string and comparison in this class is built from.
     */
    val viewModel: ShowStudyClockFragmentViewModel by viewModels()
    /**
     * Built with ViewModelLazy over the store obtainViewModelStore returns for the application,
     * with the Android factory, rather than over this fragment's store; only studyPriorityChosen
     * is read here.
     */
    val spViewModel: SPViewModel by Utils.getApp().let { application ->
        ViewModelLazy(
            SPViewModel::class,
            { obtainViewModelStore(application) },
            { ViewModelProvider.AndroidViewModelFactory.getInstance(application) }
        )
    }


    /**
     * Keys run 1 to 12, matching the 1-based month that parseDate writes and the calendar reports;
     * a month outside that range makes the header start with the text null.
     */
    val monthNames = mapOf(
        1 to "Jan",
        2 to "Feb",
        3 to "Mar",
        4 to "Apr",
        5 to "May",
        6 to "Jun",
        7 to "Jul",
        8 to "Aug",
        9 to "Sep",
        10 to "Oct",
        11 to "Nov",
        12 to "Dec",
    )

    /**
     * The layout receives this fragment's viewModel, and viewLifecycleOwner as its lifecycle
     * owner, so bound LiveData stop updating once the view is destroyed.
     */
    override fun getDataBindingConfig(): DataBindingConfig {
        return DataBindingConfig(R.layout.words_fragment_show_study_clock, BindingVariables.viewModel, viewModel)
            .addBindingParam(BindingVariables.lifecycleOwner, viewLifecycleOwner)
    }

    /**
     * Every helper here calls requireView, so this must run after the view exists; observers are
     * attached before loadData so that the results reach bindProgress and onRecordsChanged.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        applyTypefaces()
        setupActionBar()
        setupLoadLayout()
        observeViewModel()
        viewModel.loadData()
    }

    /**
     * A null progress leaves every field unchanged; all values come from the one StudyProgress
     * instance.
     */
    private fun bindProgress(progress: StudyProgress?) {
        progress?.let {
            requireView().findViewById<TextView>(R.id.all_study_num_tv).text =
                it.punchNum.toString()
            // 剩余单词数按每日单词数向上取整，得到所需天数
            var needDay = (it.bookTotalNum - it.totalLearnedNum) % it.wordNum
            // Remaining words are split into days of wordNum words, rounded up: 1000 total, 950
            // learned and 20 a day leaves 50, and 50 % 20 = 10 > 0, so 50 / 20 + 1 = 3 days; with
            // 40 remaining the remainder is 0, giving exactly 2.
            needDay =
                if (needDay > 0) ((it.bookTotalNum - it.totalLearnedNum) / it.wordNum + 1) else
                    ((it.bookTotalNum - it.totalLearnedNum) / it.wordNum)
            requireView().findViewById<TextView>(R.id.study_all_need_day_num_tv).text =
                needDay.toString()
            requireView().findViewById<TextView>(R.id.all_words_num_tv).text =
                getString(R.string.words_study_record_all_num, it.bookTotalNum)
            requireView().findViewById<TextView>(R.id.already_study_words_num_tv).text =
                getString(R.string.words_study_record_already_study_num, it.totalLearnedNum)
            // The share of the book learned today, put through MathUtils.divide and then
            // MathUtils.round with 100.0, is shown with a percent sign appended.
            requireView().findViewById<TextView>(R.id.today_study_total_tv).text =
                "${
                    MathUtils.round(
                        MathUtils.divide(
                            it.todayLearnedNum,
                            it.bookTotalNum
                        ), 100.0
                    )
                }%"
            // The percentage is only visible once something has been learned today.
            requireView().findViewById<TextView>(R.id.today_study_total_tv).setViewVisible(it.todayLearnedNum > 0)
            // The ring uses the same divide-and-round on totalLearnedNum, so it shows overall book
            // progress rather than today's.
            requireView().findViewById<CircleProgressBar>(R.id.study_progress_bar).setProgress(
                MathUtils.round(MathUtils.divide(it.totalLearnedNum, it.bookTotalNum), 100.0).toDouble())
        }
    }

    /**
     * A null list does nothing, but an empty list still resets the calendar and shows the panel
     * for the base time. The order matters: refreshCalendar clears the multi-select before
     * markCalendarDays puts the base day back into it.
     */
    private fun onRecordsChanged(list: List<DayCompletionStatus>?) {
        list?.apply {
            refreshCalendar()
            updateSelectedDate(viewModel.baseTime)
            markCalendarDays(list)
        }
    }

    /**
     * A retry repeats loadData, and the fresh results flow through the same observers.
     */
    private fun setupLoadLayout() {
        requireView().findViewById<CetLoadingLayout>(R.id.load_layout).setRetryAction {
            viewModel.loadData()
        }
    }

    /**
     * Each record's createDate is read as an eight-digit yyyyMMdd number, the layout parseDate
     * slices, and turned into a calendar entry whose scheme is the record's status as text.
     */
    private fun markCalendarDays(list: List<DayCompletionStatus>) {
        val calendar = java.util.Calendar.getInstance()
        list.forEach { item ->
            val timestamp = item.createDate?.toInt() ?: return@forEach
            val entity = parseDate(timestamp.toString())
            calendar.timeInMillis = entity.timeInMillis
            entity.scheme = item.status.toString()
            requireView().findViewById<CalendarView>(R.id.calendar_view).addSchemeDate(entity)
        }
        // The base day is always selected, even with no record for it; it then gets scheme 2,
        // which showCompletedStatusView and showNoReviewStatusView also treat as a separate case.
        val todayTimestamp = viewModel.dateFormat.format(Date(viewModel.baseTime))
        var entity = parseDate(todayTimestamp)
        val existing = list.find { it.createDate == todayTimestamp.toInt() }
        entity.scheme = (existing?.status ?: 2).toString()
        requireView().findViewById<CalendarView>(R.id.calendar_view).putMultiSelect(entity)
    }

    /**
     * Builds the panel shown when review progress exists. Status 0 shows the not-complete title
     * and the alert line. Status 1 shows the complete title without the alert, and status 2 shows
     * the not-complete title without it. Any other value blanks the title and its icon.
     */
    private fun showCompletedStatusView(status: Int) {
        val layoutInflater = LayoutInflater.from(requireContext())
        val parentLayout =
            requireView().findViewById<ViewGroup>(R.id.study_record_status_parent_layout)
        // The view is inflated against the parent only for its layout params, then configured and
        // added at the end of the method.
        val contentView = layoutInflater.inflate(
            R.layout.words_study_play_already_complete,
            parentLayout,
            false
        )
        val completeTv: TextView = contentView.findViewById(R.id.complete_title_tv)
        val alertTv: TextView = contentView.findViewById(R.id.today_not_complete_plan_tv)
        when (status) {
            0 -> {
                completeTv.text = getString(R.string.words_study_plan_not_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_not_complete),
                    null,
                    null,
                    null
                )
                alertTv.visibility = View.VISIBLE
            }
            1 -> {
                completeTv.text = getString(R.string.words_study_plan_already_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_complete),
                    null,
                    null,
                    null
                )
                alertTv.visibility = View.GONE
            }
            2 -> {
                completeTv.text = getString(R.string.words_study_plan_not_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_not_complete),
                    null,
                    null,
                    null
                )
                alertTv.visibility = View.GONE
            }
            else -> {
                completeTv.text = ""
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
                alertTv.visibility = View.GONE
            }
        }


        val yesterdayPB: View = contentView.findViewById(R.id.yesterday_pb)
        val yesterdayLeftView: View = contentView.findViewById(R.id.yesterday_left_v)
        val betweenThreeDayPB: View = contentView.findViewById(R.id.within_three_day_pb)
        val betweenThreeDayLeftView: View = contentView.findViewById(R.id.within_three_day_left_v)
        val moreThreeDayPB: View = contentView.findViewById(R.id.long_ago_pb)
        val moreThreeDayLeftView: View = contentView.findViewById(R.id.long_ago_left_v)
        val recordTipsYesterdayTv: TextView = contentView.findViewById(R.id.yesterday_tv)
        val recordTipsWithinThreeDayTv: TextView =
            contentView.findViewById(R.id.within_three_day_tv)
        val recordTipsLongAgoTv: TextView = contentView.findViewById(R.id.long_ago_tv)

        // The three count labels share the medium typeface that applyTypefaces uses for labels.
        recordTipsYesterdayTv.typeface = FontHelper.getLazyInstance().value.getProMediumTypeface()
        recordTipsWithinThreeDayTv.typeface = FontHelper.getLazyInstance().value.getProMediumTypeface()
        recordTipsLongAgoTv.typeface = FontHelper.getLazyInstance().value.getProMediumTypeface()


        //进度条赋值
        viewModel.progressLiveData.value?.let {
            // Widths come from layoutParams, the values set in the XML, because contentView has
            // not been measured yet. The yesterday spacer is always counted twice, and the other
            // two spacers are only counted when their bucket is non-zero, since they are hidden
            // otherwise.
            var leftWidth = yesterdayLeftView.layoutParams.width * 2
            if (it.threeDaysReview > 0) {
                leftWidth += betweenThreeDayLeftView.layoutParams.width
            }
            if (it.moreReview > 0) {
                leftWidth += moreThreeDayLeftView.layoutParams.width
            }
// 获取屏幕宽度
            val dp40 = DensityUtils.dp2px(context, 40f)
            // The bar row is assumed to sit inside 20dp margins on each side, hence 40dp
            // subtracted from the width given by ScreenUtils.getAppScreenWidth().
            val screenWidth = ScreenUtils.getAppScreenWidth() - dp40
            it.let { sum ->
                //left/screen = x
                //进度条的总百分比
                val totalPercent = leftWidth.toFloat() / screenWidth.toFloat()
                // sumF is zero only when all three counts are zero, and then no branch below
                // divides by it. Example: spacers of 30px with yesterday and three-day buckets
                // present give leftWidth 90; on a 960px usable width totalPercent is 0.09375.
                // Counts of 30, 10 and 0 give sumF 40, so the shares are 30/40 × 0.90625 ≈ 0.68
                // and 10/40 × 0.90625 ≈ 0.23.
                val sumF = (sum.lastReview + sum.moreReview + sum.threeDaysReview).toFloat()
                // 使用动态计算的屏幕宽度进行设置
                if (sum.lastReview > 0) {
                    recordTipsYesterdayTv.text = sum.lastReview.toString()
                    setBarWidth(yesterdayPB, screenWidth, sum.lastReview / sumF * (1.0F - totalPercent))
                } else {
                    // Only the bar is hidden for yesterday; its spacer stays visible, matching its
                    // unconditional count in leftWidth.
                    yesterdayPB.visibility = View.GONE
                }

                if (sum.threeDaysReview > 0) {
                    recordTipsWithinThreeDayTv.text = sum.threeDaysReview.toString()
                    setBarWidth(
                        betweenThreeDayPB,
                        screenWidth,
                        sum.threeDaysReview / sumF * (1.0F - totalPercent)
                    )
                } else {
                    betweenThreeDayPB.visibility = View.GONE
                    betweenThreeDayLeftView.visibility = View.GONE
                }

                if (sum.moreReview > 0) {
                    recordTipsLongAgoTv.text = sum.moreReview.toString()
                    setBarWidth(moreThreeDayPB, screenWidth, sum.moreReview / sumF * (1.0F - totalPercent))
                } else {
                    moreThreeDayPB.visibility = View.GONE
                    moreThreeDayLeftView.visibility = View.GONE
                }
            }
        }
        // The review button opens the study fragment with the code of StudyMode2.DEFAULT's default
        // mode.
        contentView.findViewById<View>(R.id.go_review_btn).setOnClickCallback {
            NavControllerExtKt.navigateSafely(findNavController(), RecordFragmentDirections.actions.clockToStudyFragment(StudyMode2.DEFAULT.defaultMode.code))
        }
        requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout)
            .addView(contentView)
    }

    /**
     * Builds the panel shown when there is no review progress. Its title follows the same status
     * rules as the completed panel, but each status picks a different alert text. The two buttons
     * here leave this screen through NavigatorHolder.
     */
    private fun showNoReviewStatusView(status: Int) {
        val layoutInflater = LayoutInflater.from(requireContext())
        val parentLayout =
            requireView().findViewById<ViewGroup>(R.id.study_record_status_parent_layout)
        //加载布局
        val contentView = layoutInflater.inflate(
            R.layout.words_study_play_already_complete_no_can_review,
            parentLayout,
            false
        )
        requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout)
            .addView(contentView)
        val completeTv: TextView = contentView.findViewById(R.id.complete_title_tv)
        when (status) {
            0 -> {
                completeTv.text = getString(R.string.words_study_plan_not_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_not_complete),
                    null,
                    null,
                    null
                )
                contentView.findViewById<TextView>(R.id.alert_tv).text =
                    getString(R.string.words_study_plan_started_buy_not_complete)
            }
            1 -> {
                completeTv.text = getString(R.string.words_study_plan_already_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_complete),
                    null,
                    null,
                    null
                )
                contentView.findViewById<TextView>(R.id.alert_tv).text =
                    getString(R.string.words_study_plan_no_can_review1)
            }
            2 -> {
                completeTv.text = getString(R.string.words_study_plan_not_complete)
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    resources.getDrawable(R.drawable.words_study_record_today_not_complete),
                    null,
                    null,
                    null
                )
                contentView.findViewById<TextView>(R.id.alert_tv).text =
                    getString(R.string.words_study_plan_no_can_review2)
            }
            else -> {
                completeTv.text = ""
                completeTv.setCompoundDrawablesWithIntrinsicBounds(
                    null,
                    null,
                    null,
                    null
                )
                contentView.findViewById<TextView>(R.id.alert_tv).text = ""
            }
        }
        // Both launchers go through NavigatorHolder's navigator; when it is null the safe call
        // makes a tap do nothing.
        contentView.findViewById<View>(R.id.go_listen_layout).setOnClickListener {
            goToListen(it)
        }
        contentView.findViewById<View>(R.id.go_ecc_layout).setOnClickListener {
            goToEcc(it)
        }
    }

    private fun goToListen(it: View?) {
        NavigatorHolder.INSTANCE.navigator?.goToListenIndexActivity()
    }

    private fun goToEcc(it: View?) {
        NavigatorHolder.INSTANCE.navigator?.goToECCGuideActivity()
    }

    /**
     * Built only for the base day when its status is not 1. The start button picks a destination
     * from the progress data.
     */
    private fun showNotCompleteView() {
        val layoutInflater = LayoutInflater.from(requireContext())
        val parentLayout =
            requireView().findViewById<ViewGroup>(R.id.study_record_status_parent_layout)
        //加载布局
        val contentView = layoutInflater.inflate(
            R.layout.words_study_play_not_complete,
            parentLayout,
            false
        )
        requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout)
            .addView(contentView)
        val startBtn: View = contentView.findViewById(R.id.go_start_study_btn)
        startBtn.setOnClickCallback {
            // Missing progress makes both sides 0, so with no data loaded the restudy-or-review
            // branch is taken, with book id 0L if no words book is known.
            if ((viewModel.progressLiveData.value?.totalLearnedNum
                    ?: 0) >= (viewModel.progressLiveData.value?.bookTotalNum ?: 0)
            ) {
                NavControllerExtKt.navigateSafely(findNavController(), RecordFragmentDirections.actions.indexToRestudyOrReviewDialog(viewModel.wordsBookLiveData.value?.id ?: 0L))
            } else {
                    // Until a study priority has been chosen, the priority dialog opens instead of
                    // study; otherwise the study fragment opens with mode -1.
                    if (!spViewModel.studyPriorityChosen.value!!) {
                        NavControllerExtKt.navigateSafely(findNavController(), RecordFragmentDirections.actions.toStudyPriorityDialog())
                    } else {
                        NavControllerExtKt.navigateSafely(findNavController(), RecordFragmentDirections.actions.clockToStudyFragment(-1))
                    }
            }
        }
    }


    /**
     * Expects at least eight characters in yyyyMMdd order: characters 0–3 are the year, 4–5 the
     * month and 6–7 the day; a shorter or non-numeric string throws.
     */
    private fun parseDate(data: String): Calendar {
        val calendarEntity = Calendar()
        calendarEntity.year = data.substring(0, 4).toInt()
        calendarEntity.month = data.substring(4, 6).toInt()
        calendarEntity.day = data.substring(6, 8).toInt()
        return calendarEntity
    }

    private fun setupActionBar() {
        requireView().findViewById<ArchActionBar>(R.id.action_bar)
            .inflateMenu(R.menu.words_study_record_menu)
        // The navigation icon goes up one step in the nav graph, and menu taps go to
        // onShareMenuClick.
        requireView().findViewById<ArchActionBar>(R.id.action_bar)
            .setNavigationOnClickListener { onBackClick(it) }
        requireView().findViewById<ArchActionBar>(R.id.action_bar)
            .setOnMenuItemClickListener { onShareMenuClick(it) }
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    /**
     * Every menu item is reported as handled. Only menu_share does anything, and only once
     * progress has loaded, passing today's count, the total count and punchNum to the share
     * screen.
     */
    private fun onShareMenuClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_share) {
            viewModel.progressLiveData.value?.let {
                NavControllerExtKt.navigateSafely(findNavController(), RecordFragmentDirections.actions.toWordsRecordShareFragment(
                        it.todayLearnedNum,
                        it.totalLearnedNum,
                        it.punchNum
                    )
                )
            }

        }
        return true
    }

    /**
     * The base day takes priority: unless its status is 1 it always gets the start-study view,
     * whatever the review progress. Any other day, or a base day with status 1, gets a review
     * panel chosen by hasReviewProgress.
     */
    private fun showStatusView(hasReviewProgress: Boolean, date: String, status: Int) {
        if (viewModel.dateFormat.format(Date(viewModel.baseTime)) == date && status != 1) {
            showNotCompleteView()
            return
        }
        if (hasReviewProgress) {
            showCompletedStatusView(status)
        } else {
            showNoReviewStatusView(status)
        }
    }

    /**
     * Sets the header, limits the calendar to the first day of the start and end months, and jumps
     * to the current month without animation. It then clears every selection, and the caller
     * selects a day again afterwards.
     */
    private fun refreshCalendar() {
        requireView().findViewById<TextView>(R.id.year_month_tv).text =
            "${monthNames[viewModel.currentMonth]} ${viewModel.currentYear}"
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .setRange(
                viewModel.startYear,
                viewModel.startMonth,
                1,
                viewModel.endYear,
                viewModel.endMonth,
                1
            )
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .scrollToCalendar(viewModel.currentYear, viewModel.currentMonth, 1, false)
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .clearMultiSelect()
        // Runs on each refresh; View.setOnClickListener replaces any earlier listener, so the
        // arrow buttons never stack handlers.
        setupMonthButtons()
    }

    /**
     * Numbers and the month header get the bold face; the descriptive labels get the medium face.
     */
    private fun applyTypefaces() {
        val proBoldTypeface = FontHelper.getLazyInstance().value.getProBoldTypeface()
        val proMediumTypeface = FontHelper.getLazyInstance().value.getProMediumTypeface()
        requireView().findViewById<TextView>(R.id.all_study_num_tv).typeface =
            proBoldTypeface
        requireView().findViewById<TextView>(R.id.study_all_need_day_num_tv).typeface =
            proBoldTypeface
        requireView().findViewById<TextView>(R.id.year_month_tv).typeface =
            proBoldTypeface

        requireView().findViewById<TextView>(R.id.all_words_num_tv).typeface =
            proMediumTypeface
        requireView().findViewById<TextView>(R.id.already_study_words_num_tv).typeface =
            proMediumTypeface
        requireView().findViewById<TextView>(R.id.today_study_total_tv).typeface =
            proMediumTypeface
    }

    /**
     * The holder is emptied first because every show* method adds a new child; without this,
     * panels would pile up in the FrameLayout.
     */
    private fun updateSelectedDate(dateMillis: Long) {
        requireView().findViewById<FrameLayout>(R.id.study_record_status_parent_layout)
            .removeAllViews()
        // The day is looked up by its formatted string, the same key showStatusView compares
        // against the base day.
        val date = viewModel.dateFormat.format(Date(dateMillis))
        val day = viewModel.getDayStatus(date)
        val hasReviewProgress = viewModel.hasReviewProgress()
        showStatusView(hasReviewProgress, date, day)
    }

    /**
     * width is a fraction of the usable bar width. For example, 960px × 0.0005 = 0.48px is under
     * one pixel, so a fixed 1px width is used instead. The cast needs the bar's parent in the
     * layout to be a ConstraintLayout.
     */
    private fun setBarWidth(view: View, screenWidth: Int, width: Float) {
        // 不足 1px 时固定宽度为 1，否则按百分比设置
        if (screenWidth * width < 1) {
            (view.layoutParams as ConstraintLayout.LayoutParams).width = 1
        } else {
            (view.layoutParams as ConstraintLayout.LayoutParams).matchConstraintPercentWidth = width
        }
    }

    /**
     * The arrows animate the calendar, while the month-change listener keeps the header in step
     * with both arrow taps and swipes.
     */
    private fun setupMonthButtons() {
        requireView().findViewById<SimpleDraweeView>(R.id.before_month_btn)
            .setOnClickListener { onPrevMonthClick(it) }
        requireView().findViewById<SimpleDraweeView>(R.id.next_month_btn)
            .setOnClickListener { onNextMonthClick(it) }
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .setOnMonthChangeListener { year, month ->
                onMonthChanged(year, month)
            }
    }

    private fun onPrevMonthClick(view: View) {
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .scrollToPre(true)
    }

    private fun onNextMonthClick(view: View) {
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .scrollToNext(true)
    }

    /**
     * Uses the same monthNames lookup as refreshCalendar, so the header looks the same either way
     * it is set.
     */
    private fun onMonthChanged(year: Int, month: Int) {
        requireView().findViewById<TextView>(R.id.year_month_tv).text =
            "${monthNames[month]} $year"
    }

    /**
     * Both observers follow the view lifecycle, so updates stop once the view is destroyed.
     */
    private fun observeViewModel() {
        viewModel.progressLiveData.observe(viewLifecycleOwner, ::bindProgress)
        viewModel.dayStatusLiveData.observe(viewLifecycleOwner, ::onRecordsChanged)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registration here must stay paired with the unregister in onDetach so this fragment
        // stops receiving calendar taps once detached.
        EventBus.getDefault().register(this)
    }

    /**
     * Handles a tap on a calendar day posted over EventBus.
     */
    @Subscribe
    fun onClickCalendarDay(onClickDay: ClockMonthView.OnItemClick) {
        // Dates are compared as integers of the formatted strings, which keeps date order for the
        // digit-only yyyyMMdd form; days after the base day are ignored, with no selection or
        // panel change.
        val timestamp = viewModel.dateFormat.format(onClickDay.dayTimeMillis)
        val day = timestamp.toInt()
        val baseday = viewModel.dateFormat.format(viewModel.baseTime).toInt()
        if (day > baseday) return
        // Only one day is selected at a time: the old selection is cleared before the tapped day
        // is added and its panel rebuilt.
        requireView().findViewById<CalendarView>(R.id.calendar_view)
            .clearMultiSelect()
        requireView().findViewById<CalendarView>(R.id.calendar_view).putMultiSelect(
            parseDate(timestamp)
        )
        updateSelectedDate(onClickDay.dayTimeMillis)
    }

    override fun onDetach() {
        // Unregisters before the superclass detach, ending calendar-tap delivery to this fragment.
        EventBus.getDefault().unregister(this)
        super.onDetach()
    }
}
