/*
 * Shows a dialog with the user's clock-in day counts and one button that either claims today's
 * clock-in or, once claimed, opens ClockInActivity. The counts and a creation time come from the
 * arguments bundle built by newInstance and are read in onActivityCreated, after onCreateView has
 * looked up the views. ClockDialogPresenter reports back through the ClockDialogView callbacks
 * here, which lock the button, update the counts or re-enable it. Subscriptions go into a shared
 * CompositeDisposable that is cleared with the view, and onDestroy resets the service's
 * dialog-shown flag.
 */
package com.evdanix.clockin.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.util2.NetworkUtils2
import app.util.ToastUtils2
import award.api.AwardStorage
import clockin.ClockDialogPresenter
import clockin.service.ClockModuleServiceImpl
import com.evdanix.clockin.R
import com.evdanix.clockin.widget.ClockAnimTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import java.text.SimpleDateFormat
import clockview.ClockDialogView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * 签到弹窗
 */
@NBSInstrumented
class ClockDialogFragment : DialogFragment(), ClockDialogView {

    /**
     * 是否已签到。
     */
    var clocked: Boolean = false
        /**
         * Set to true only in onClockSuccess. The button's click handler reads it to choose
         * between claiming and opening the record screen.
         */
        private set

    /**
     * View references stay null until onCreateView runs. The ?. calls make every update before
     * that, or after a failed lookup, do nothing.
     */
    private var continuousDaysView: ClockAnimTextView? = null

    private var totalDaysView: ClockAnimTextView? = null

    private var continuousClockText: TextView? = null

    private var clockBtnImage: SimpleDraweeView? = null
    private var clockBtnText: TextView? = null
    private var clockBtnProgress: ProgressBar? = null

    /**
     * Filled through onClockSubscribe and cleared in onDestroyView, which disposes pending work
     * once the views are gone.
     */
    private val disposables = CompositeDisposable()
    val presenter = ClockDialogPresenter(this)


    /**
     * 已连续签到多少天
     */
    private var continuousDays = -1

    /**
     * 累计签到多少天
     */
    private var totalDays = -1

    /**
     * 获得下一个奖励需要多少天
     */
    private var rewardNeedDays = -1

    /**
     * 创建时间
     */
    private var createTime = -1L

    /**
     * Passes false as showText's second argument, where onClockSuccess passes true. With
     * continuousDays 3 and rewardNeedDays 7, the label reads clock_continuous_clock text, then
     * "3/7", then clock_day_text.
     */
    private fun refreshDisplay() {
        continuousDaysView?.showText(formatDayNum(continuousDays), false)
        totalDaysView?.showText(formatDayNum(totalDays), false)
        continuousClockText?.text = StringBuilder(getText(R.string.clock_continuous_clock))
                .append(continuousDays)
                .append("/")
                .append(rewardNeedDays)
                .append(getText(R.string.clock_day_text))
    }

    /**
     * 天数加 + 符号。处理。样式处理。
     * 最大支持 999+
     */
    private fun formatDayNum(i: Int): CharSequence =
            if (i > 999) {
                // Caps the shown value at 999. For example, 1200 becomes "999" plus a small bold
                // superscript "+", while 999 stays "999". The -1 defaults, which remain when there
                // are no arguments, fall to the else branch and show "-1".
                val span = SuperscriptSpan()
                val add = SpannableString("+")
                val absoluteSpan = AbsoluteSizeSpan(15, true)
                val boldStyleSpan = StyleSpan(android.graphics.Typeface.BOLD)
                // All three spans cover the single "+" character only, so the "999" before it
                // keeps the view's normal style.
                add.setSpan(span, 0, add.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                add.setSpan(absoluteSpan, 0, add.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                add.setSpan(boldStyleSpan, 0, add.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                SpannableStringBuilder().append("999").append(add)
            } else {
                i.toString()
            }

    /**
     * 绑定签到按钮操作
     */
    private fun bindClockButton() {
        clockBtnImage?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                if (clocked) {
                    // The network check guards only the record-screen branch. The claim branch
                    // calls the presenter without checking here.
                    if (!NetworkUtils2.isNetworkConnected(context)) {
                        ToastUtils2.showResToast(context, R.string.clock_please_check_network)
                    } else {
                        startActivity(Intent(context, ClockInActivity::class.java))
                        // Dismisses the dialog after starting the activity, so it does not stay
                        // open behind the record screen.
                        dismiss()
                    }
                } else {
                    presenter.claimClockAward()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    private fun initData() {
        this.arguments?.let {
            // Bundle.getInt returns 0 for a missing key, so the three counts fall back to 0. Only
            // createTime has an explicit fallback, the current time.
            continuousDays = it.getInt(NUM_OD_ALREADY_CONTINUOUS_CLOCK_DAY)
            totalDays = it.getInt(NUM_OF_ALREADY_ADD_UP_CLOCK_DAY)
            rewardNeedDays = it.getInt(BE_ABOUT_TO_ADD_GET_REWARD_NEED_DAY_NUM)
            createTime = it.getLong(CLOCK_DIALOG_CREATE_TIME, System.currentTimeMillis())
        }
    }

    override fun onClockSubscribe(disposable: Disposable) {
        disposables.add(disposable)
    }

    /**
     * Disables the button while the claim is pending, so repeated taps cannot send a second claim.
     */
    override fun showClockProgress() {
        clockBtnProgress?.visibility = View.VISIBLE
        clockBtnText?.visibility = View.VISIBLE
        clockBtnImage?.isClickable = false
        clockBtnImage?.isEnabled = false
    }


    /**
     * Shows the new values first as old + 1 with animation, then increments the fields. For
     * example, 4/7 is displayed as 5/7, and the fields then also hold 5, so a later refreshDisplay
     * matches the screen.
     */
    override fun onClockSuccess() {
        this.clocked = true
        clockBtnProgress?.visibility = View.GONE
        clockBtnText?.visibility = View.GONE

        clockBtnImage?.setActualImageResource(R.drawable.clock_dialog_see_clock_record_btn)
        clockBtnImage?.isClickable = true
        clockBtnImage?.isEnabled = true
        continuousDaysView?.showText(formatDayNum(continuousDays + 1), true)
        totalDaysView?.showText(formatDayNum(totalDays + 1), true)
        continuousClockText?.text = StringBuilder(getText(R.string.clock_continuous_clock))
                .append(continuousDays + 1)
                .append("/")
                .append(rewardNeedDays)
                .append(getText(R.string.clock_day_text))
        // Must run after the display lines above, because they add 1 to the current values
        // themselves.
        continuousDays++
        totalDays++
    }

    /**
     * Undoes showClockProgress by hiding the spinner and re-enabling the button, so the user can
     * retry. If msg is null, no toast is shown.
     */
    override fun showClockFailure(msg: String?) {
        clockBtnProgress?.visibility = View.GONE
        clockBtnText?.visibility = View.VISIBLE
        clockBtnImage?.isClickable = true
        clockBtnImage?.isEnabled = true
        if (msg != null) {
            ToastUtils2.showTextToast(context, msg)
        }
    }

    override fun getViewContext(): Context? {
        return context
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Stretches the dialog window to full width and content height. The !! operators throw if
        // the dialog or window is missing.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        // When the fragment is recreated from saved state, the dialog closes itself instead of
        // rebuilding. Data loading, button binding and the date save therefore run only on first
        // creation.
        if (savedInstanceState != null) {
            dismiss()
        } else {
            initData()
            refreshDisplay()
            bindClockButton()

            // Formats createTime as a yyyy-MM-dd day string using the device's default locale and
            // time zone, then stores it through AwardStorage.
            AwardStorage().saveLastCreateDialogDate(SimpleDateFormat("yyyy-MM-dd").format(createTime))
        }
    }

    /**
     * Resets the service's shown flag whenever the fragment is destroyed, whether it was closed,
     * dismissed after a restore, or left for ClockInActivity.
     */
    override fun onDestroy() {
        super.onDestroy()
        (ClockModuleServiceImpl.Companion).setDialogShown(false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracingInFragment(javaClass.name)
        super.onCreate(savedInstanceState)
        // Runs in onCreate, before the dialog is built, so the no-title style and the theme apply
        // to it.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.ClockAlertDialogBackground)
        NBSFragmentSession.fragmentOnCreateEnd(javaClass.name)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        NBSFragmentSession.fragmentOnCreateViewBegin(javaClass.name, ClockDialogFragment::class.java.name, container)

        // attachToRoot is false because the DialogFragment puts the returned view into the dialog
        // itself.
        val root = inflater.inflate(R.layout.clock_dialog, container, false)
        continuousDaysView = root.findViewById(R.id.already_continuous_clock_num_of_day_tv)
        totalDaysView = root.findViewById(R.id.already_add_up_clock_num_of_day_tv)
        continuousClockText = root.findViewById(R.id.continuous_clock_tv)
        clockBtnImage = root.findViewById(R.id.clock_btn_sdv)
        clockBtnText = root.findViewById(R.id.clock_btn_tv)
        clockBtnProgress = root.findViewById(R.id.clock_btn_progress_bar)

        root.findViewById<View>(R.id.close_btn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                dismiss()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        NBSFragmentSession.fragmentOnCreateViewEnd(javaClass.name, ClockDialogFragment::class.java.name)
        return root
    }

    /**
     * Clears subscriptions before the views are released, so later presenter results do not reach
     * a destroyed layout.
     */
    override fun onDestroyView() {
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * This and the lifecycle overrides below only wrap the super calls with NBSFragmentSession
     * tracing hooks, before and after.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        NBSFragmentSession.setUserVisibleHint(isVisibleToUser, javaClass.name);
        super.setUserVisibleHint(isVisibleToUser);
    }

    override fun onPause() {
        NBSFragmentSession.getInstance().fragmentSessionPause(javaClass.name, isVisible);
        super.onPause();
    }

    override fun onResume() {
        NBSFragmentSession.fragmentSessionResumeBegin(javaClass.name, ClockDialogFragment::class.java.name);
        super.onResume();
        NBSFragmentSession.fragmentSessionResumeEnd(javaClass.name, ClockDialogFragment::class.java.name);
    }

    override fun onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(javaClass.name, ClockDialogFragment::class.java.name);
        super.onStart();
        NBSFragmentSession.fragmentStartEnd(javaClass.name, ClockDialogFragment::class.java.name);
    }

    companion object {

        /**
         * 已连续签到多少天
         */
        internal const val NUM_OD_ALREADY_CONTINUOUS_CLOCK_DAY = "num_of_already_continuous_clock_day"

        /**
         * 累计签到多少天
         */
        internal const val NUM_OF_ALREADY_ADD_UP_CLOCK_DAY = "num_of_already_add_up_clock_day"

        /**
         * 获得下一个奖励需要多少天
         */
        internal const val BE_ABOUT_TO_ADD_GET_REWARD_NEED_DAY_NUM = "be_about_to_add_get_reward_need_day_num"

        /**
         * 创建时间
         */
        internal const val CLOCK_DIALOG_CREATE_TIME = "clock_dialog_create_time"


        /**
         * Stores all four values in the arguments bundle under the companion's keys, which
         * initData reads back. The parameter order must match those keys: continuous days, total
         * days, days needed for the next reward, then creation time.
         */
        fun newInstance(numOdAlreadyContinuousClockDay: Int,
                        numOfAlreadyAddUpClockDay: Int,
                        beAboutToAddGetRewardNeedDayNum: Int,
                        createTime: Long): ClockDialogFragment {
            val clockDialogFragment = ClockDialogFragment()

            val arguments = Bundle()
            arguments.putInt(NUM_OD_ALREADY_CONTINUOUS_CLOCK_DAY, numOdAlreadyContinuousClockDay)
            arguments.putInt(NUM_OF_ALREADY_ADD_UP_CLOCK_DAY, numOfAlreadyAddUpClockDay)
            arguments.putInt(BE_ABOUT_TO_ADD_GET_REWARD_NEED_DAY_NUM, beAboutToAddGetRewardNeedDayNum)
            arguments.putLong(CLOCK_DIALOG_CREATE_TIME, createTime)
            clockDialogFragment.arguments = arguments

            return clockDialogFragment
        }

    }
}
