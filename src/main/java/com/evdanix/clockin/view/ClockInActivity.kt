/*
 * Runs the check-in screen: a month calendar, animated counters for continuous and total check-in
 * days, a sign-in reminder switch and a list of target awards. onCreate inflates the layout and
 * then calls initView, which binds the views, shows zero placeholders and then starts the
 * presenter. From then on the presenter drives the screen through the ClockView callbacks below,
 * which fill the calendar, counters, award list and dialogs. The day counts reported to those
 * callbacks are kept in fields so the share screen can be opened with the same numbers.
 */
package com.evdanix.clockin.view

import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.clockin.R
import com.evdanix.clockin.adapter.ClockInTargetAwardAdapter
import com.evdanix.clockin.dialog.ClockAwardCompleteDialog
import com.evdanix.clockin.dialog.ClockDesDialog
import com.evdanix.clockin.dialog.ClockDialogSignRemindSetting
import com.evdanix.clockin.entity.BaseAward
import com.evdanix.clockin.entity.TargetAward
import com.evdanix.clockin.widget.AlertPopDialog
import com.evdanix.clockin.widget.ClockAnimTextView
import com.evdanix.clockin.widget.ClockCalendarView
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import app.clockin.ClockSignNotice
import clockin.ClockInPresenter
import clockin2.ShareImageProvider
import clockview.ClockView

@NBSInstrumented
class
ClockInActivity : ClockBaseActivity(), ClockView, ShareImageProvider, CompoundButton.OnCheckedChangeListener {
    private lateinit var calendarView: ClockCalendarView
    private lateinit var continuousDayNumTv: ClockAnimTextView
    private lateinit var totalDayNumTv: ClockAnimTextView

    private lateinit var signRemindSwitch: Switch
    private lateinit var targetAwardRv: RecyclerView

    private lateinit var awardRecordFl: FrameLayout
    private lateinit var signNoticeFl: FrameLayout

    private lateinit var clockDesIv: ImageView
    private lateinit var monthTv: TextView

    // Created when the activity is constructed, but its callbacks touch lateinit views, so it must
    // not deliver anything until initView has bound them; start() is therefore called only at the
    // end of the binding steps.
    private val presenter = ClockInPresenter(this)
    // -1 means not yet reported; the zero placeholders shown in initView replace it with 0 right
    // away, so the -1 check in goTodaySign only matters before initView has run.
    private var continuousDays = -1
    private var totalDays = -1

    private val targetAwardAdapter = ClockInTargetAwardAdapter(this)

    private fun initView() {
        calendarView = findViewById(R.id.clock_calendar_v)
        val vg: ViewGroup = findViewById(R.id.clock_in_content_vg)

        continuousDayNumTv = findViewById(R.id.clock_continuously_day_num_tv)
        totalDayNumTv = findViewById(R.id.clock_total_day_num_tv)

        signRemindSwitch = findViewById(R.id.clock_sign_remind_switch)
        targetAwardRv = findViewById(R.id.clock_target_award_rv)

        awardRecordFl = findViewById(R.id.clock_in_award_record_fl)

        signNoticeFl = findViewById(R.id.clock_sign_notice_fl)

        clockDesIv = findViewById(R.id.clock_in_help_iv)


        monthTv = findViewById(R.id.clock_in_month_tv)




        // Checked only when the stored reminder flag is on and the system still allows
        // notifications; it is set before the listener is attached so this first assignment does
        // not reach onCheckedChanged.
        signRemindSwitch.isChecked = ClockSignNotice.tags.isEnabled() && isSignRemindEnabled()
        signRemindSwitch.setOnCheckedChangeListener(this)



        // Converts 34 dp to pixels for the height of each calendar cell.
        calendarView.setCalendarItemHeight(ConvertUtils.dp2px(34f))



        targetAwardRv.layoutManager = LinearLayoutManager(this)
        targetAwardRv.adapter = targetAwardAdapter


        awardRecordFl.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                openAwardList()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        // Help icon clicks stay off until onResume turns them back on.
        clockDesIv.isClickable = false


        // Shows 0 on both counters as placeholders before the presenter reports real values.
        showContinueDays(0, true)
        showTotalDays(0, true)

        // Started only after every view is bound and the adapter is attached, because the
        // presenter's callbacks write to them.
        presenter.start()



        // Each page change updates the month heading and asks the presenter to load the months
        // around it.
        calendarView.setOnMonthChangeListener(object : CalendarView.OnMonthChangeListener {
            override fun onMonthChange(year: Int, month: Int) {
                showMonthTitle(year, month)
                presenter.loadAdjacentMonths(year, month)
            }
        })
    }

    // Reads whether the system lets this app post notifications, not the app's own stored reminder
    // flag.
    private fun isSignRemindEnabled(): Boolean {
        return NotificationManagerCompat.from(this).areNotificationsEnabled()
    }

    /**
     * 构造出右上角超过3位数天数的文本样式
     */
    private fun buildOverflowDaysText(): SpannableString {
        // Spans run from index 3 to the end, which covers only the "+" of "999+", so just that
        // character is raised, 17 dp in size and bold.
        val s = SpannableString("999+")
        val supS = SuperscriptSpan()
        val sizeS = AbsoluteSizeSpan(17, true)
        val boldS = StyleSpan(Typeface.BOLD)
        s.setSpan(supS, 3, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        s.setSpan(sizeS, 3, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        s.setSpan(boldS, 3, s.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        return s
    }

    private fun openAwardList() {
        val intent = Intent(this, AcquiredAwardLIstActivity::class.java)
        startActivity(intent)
    }




    override fun setSchemeDates(vararg scheme: Calendar) {
        // Adds each marked date one by one; nothing here clears dates marked earlier.
        scheme.forEach { calendarView.addSchemeDate(it) }
    }

    override fun showMonthRange(startYear: Int, startMonth: Int, endYear: Int, endMonth: Int) {
        // Both ends of the range are fixed to day 1 of the given months.
        calendarView.setRange(startYear, startMonth, 1, endYear, endMonth, 1)
    }

    override fun showCurrentMonth(year: Int, month: Int) {
        calendarView.setCurMonth(month)
        calendarView.setCurYear(year)
        // Redraws the calendar after the current year and month change.
        calendarView.update()
    }

    override fun showMonthLabel(year: Int, month: Int) {
        // Jumps to the first day of the month without animation.
        calendarView.scrollToCalendar(year, month, 1, false)
    }

    override fun showAllTargetAwards(data: List<TargetAward>) {
        // Passes a mutable copy, so the adapter does not hold the caller's list.
        targetAwardAdapter.setNewData(data.toMutableList())
    }

    override fun showTargetAwardsAt(data: List<TargetAward>, continuousDays: Int) {
        targetAwardAdapter.updateUserDays(data.toMutableList(), continuousDays)
    }

    override fun showTargetAwards() {
        // The reminder frame and the award list are always shown or hidden together.
        signNoticeFl.visibility = View.VISIBLE
        targetAwardRv.visibility = View.VISIBLE
    }

    override fun showNoTargetAwards() {
        signNoticeFl.visibility = View.GONE
        targetAwardRv.visibility = View.GONE
    }

    override fun getShareView(): View? {
        return findViewById<View>(R.id.clock_in_award_record_icon_iv)
    }

    override fun showNotSigned() {
        clockDesIv.visibility = View.GONE
    }

    override fun showSigned() {
        clockDesIv.visibility = View.VISIBLE
    }

    override fun showRule(desContent: String) {
        val clockDesDialog = ClockDesDialog()
        val args = Bundle()
        // The rule text travels to the dialog in its arguments under the key "DES_CONTENT".
        args.putString("DES_CONTENT", desContent)
        clockDesDialog.arguments = args
        clockDesDialog.show(supportFragmentManager, "")
    }

    override fun showErrorMessage(failureMessage: String?) {

       // Uses the default failure text when the message is null or empty; confirming retries
       // presenter.receiveAward, and cancelling does nothing.
       val dialog =  AlertPopDialog(this, if(TextUtils.isEmpty(failureMessage)) getString(R.string.clock_clock_failure) else failureMessage, getString(R.string.clock_clock_failure_retry),getString(R.string.clock_clock_failure_ok), object: AlertPopDialog.AlertPopClickListener{
            override fun alertPopComfirmClick() {
                presenter.receiveAward()
            }

            override fun alertPopConcelClick() {

            }
        })
        dialog.show()
    }

    // Only set to true here, so the dialog is shown once and later awards only change its content.
    private var awardDialogShown = false
    // One dialog instance is reused for every award this activity shows.
    private val awardCompleteDialog = ClockAwardCompleteDialog.newInstance()
    override fun showAward(award: BaseAward) {
        awardCompleteDialog.showAward(award)
        if(!awardDialogShown) {
            awardDialogShown = true
            awardCompleteDialog.show(supportFragmentManager, awardCompleteDialog.javaClass.simpleName)
        }
    }

    override fun showContinueDays(days: Int, animate: Boolean) {
        continuousDays = days
        // The cut-off is 1000: 999 shows as "999", while 1000 or more shows the styled "999+".
        if (days < 1000) {
            continuousDayNumTv.showText(days.toString(), animate)
        } else {
            continuousDayNumTv.showText(buildOverflowDaysText(), animate)
        }
    }

    override fun hideProgress() {
        // Inflated with no parent because the view becomes the toast's own content.
        val clockSuccessView = LayoutInflater.from(this).inflate(R.layout.clock_toast_clock_success, null)
        val toast = Toast(this)
        // The success toast appears centered and stays for the long duration.
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_LONG
        toast.view = clockSuccessView
        toast.show()
    }

    /**
     * 设置总的打卡天数
     * @param days 打卡总天数，超过3位数将使用数量格式显示
     */
    override fun showTotalDays(days: Int, animate: Boolean) {
        totalDays = days
        if (days < 1000) {
            totalDayNumTv.showText(days.toString(), animate)
        } else {
            totalDayNumTv.showText(buildOverflowDaysText(), animate)
        }
    }

    override fun showMonthTitle(year: Int, month: Int) {
        monthTv.text = getString(R.string.clock_month_tv_format, month, year)
    }

    fun goTodaySign(v: View) {
        // Opens the share screen only after both counts have left their -1 starting value.
        if (continuousDays != -1 && totalDays != -1) {
            ClockShareActivity.start(this, continuousDays, totalDays)
        }
    }

    override fun getContext(): Context {
        // Hands out the application context, not the activity itself.
        return this.applicationContext
    }

    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Turning the switch on while system notifications are blocked opens the settings dialog
        // and flips the switch back; that flip fires this listener again with false, which stores
        // the reminder as off.
        if (isChecked && !isSignRemindEnabled()) {
            val signRemindSettingDialog = ClockDialogSignRemindSetting()
            signRemindSettingDialog.show(supportFragmentManager, "")
            signRemindSwitch.isChecked = false
            return
        }

        ClockSignNotice.tags.setEnabled(isChecked)
    }

    // Takes a View so it can act as a click handler, and just closes the activity.
    fun finish(view: View) {
        finish()
    }


    fun showSignDesDialogClick(view: View) {
        // The presenter loads the rules and later shows them through showRule.
        presenter.loadSignTips()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ClockInActivity::class.java.name);
        super.onCreate(savedInstanceState)
        // The layout must be inflated before initView, because its findViewById calls need the
        // views to exist.
        setContentView(R.layout.clock_activity_clock_in)
        initView()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ClockInActivity::class.java.name);
        super.onResume()
        // Makes the help icon clickable once the screen is resumed.
        clockDesIv.isClickable = true
        NBSAppInstrumentation.activityResumeEndIns()
    }

    @Override
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Reports the key press to the instrumentation, then keeps the default key handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ClockInActivity::class.java.name);
        return super.onKeyDown(keyCode, event);
    }

    override fun onRestart() {
        // Each lifecycle override wraps the matching super call with instrumentation calls and
        // changes nothing else.
        NBSAppInstrumentation.activityRestartBeginIns(ClockInActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ClockInActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ClockInActivity::class.java.name)
        super.onStop()
    }
}
