/*
 * Shows a study-plan screen with an hours/minutes/seconds countdown and a button that opens a
 * guide dialog and logs a statistics event. On activity creation the fragment fills its text,
 * wires the button and starts the presenter. The PaymentView override showVipGoods turns a current
 * and end time into a CountDownTimer2. Starting, refreshing and destroying the view each cancel
 * the previous timer first, so at most one runs, and when it finishes the root view is hidden.
 */
package com.evdanix.cet.fragment.home_page_main.study_plan.view

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.fragment.home_page_main.base.BaseMainChildFragment
import com.evdanix.cet.guide.wx.v657.dialog.super1.OriginalGuideDF
import com.evdanix.cet.util.DateUtils
import app.payment.contract.PaymentView
import viewext.onClick
import app.guide.popup.GuidePopupManager
import studyplan.presenter.StudyPlanPresenter
import app.helper.CountDownTimer2

class StudyPlanFragment : BaseMainChildFragment(), PaymentView {

    private val presenter = StudyPlanPresenter(this)

    /**
     * Holds the running countdown, or null before the first start; replaced on every start.
     */
    private var countDownTimer: CountDownTimer2? = null

    override fun onCreateContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = inflater.inflate(R.layout.cet_home_page_study_plan, container, false)

    override fun isLoggedIn(): Boolean = view?.findViewById<View>(R.id.join_num_tv) == null

    override fun init() {
    }

    fun showCountdown(currentTimeMillis: Long, overTimeMillis: Long) {
        startCountdown(currentTimeMillis, overTimeMillis)
        setLoading(true)
    }

    override fun onLoadFinished() {
        rootView.visibility = View.GONE
        setLoading(false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        view!!.findViewById<TextView>(R.id.text_tv).text = getString(R.string.study_plan_f_text, getString(R.string.cet_self_app_name_alias2))
        setupGoToWxButton()
        presenter.start()
    }

    override fun onDestroyView() {
        // Cancelled before the view goes away, since onTick reads view with !! and a later tick
        // would throw.
        countDownTimer?.cancel()
        cancelCalls()
        super.onDestroyView()
    }

    override fun onResume() {
        // Ticks are skipped while paused, so on return the presenter is asked for the server time
        // again instead of trusting the frozen display.
        if (paused) presenter.requestServerTime()
        super.onResume()
    }

    override fun showVipGoods(currentTimeMillis: Long?, overTimeMillis: Long?) {
        // A null in either time throws NullPointerException here.
        showCountdown(currentTimeMillis!!, overTimeMillis!!)
    }

    override fun refreshData() {
        // 重置倒计时
        countDownTimer?.cancel()
        cancelCalls()
        presenter.start()
    }

    override fun showToast2(text: String) {
        view!!.findViewById<TextView>(R.id.join_num_tv).text = text
    }

    private fun startCountdown(currentTimeMillis: Long, overTimeMillis: Long) {
        // Remaining time is end minus current: with current 1,000 ms and end 3,726,000 ms the
        // timer runs 3,725,000 ms, ticking each second.
        val intervalMillis = overTimeMillis - currentTimeMillis
        countDownTimer?.cancel()
        countDownTimer = object : CountDownTimer2(intervalMillis, 1000) {

            override fun onTick(millisLeft: Long) {
                Log.d("StudyPlanFragment", "onTick $millisLeft")
                if (this@StudyPlanFragment.paused) return
                // For 3,725,000 ms left: hours = 1, minutes = 125,000 / 60,000 = 2, seconds =
                // 5,000 / 1,000 = 5; the L suffix keeps the subtractions in Long.
                val hours = (millisLeft / (60 * 60 * 1000)).toInt()
                val minutes = ((millisLeft - hours * 60 * 60 * 1000L) / (60 * 1000)).toInt()
                val seconds = ((millisLeft - hours * 60 * 60 * 1000L - minutes * 60 * 1000L) / 1000).toInt()
                view!!.findViewById<TextView>(R.id.hour_tv).text = DateUtils.padTwoDigits(hours).toString()
                view!!.findViewById<TextView>(R.id.minute_tv).text = DateUtils.padTwoDigits(minutes).toString()
                view!!.findViewById<TextView>(R.id.second_tv).text = DateUtils.padTwoDigits(seconds).toString()
            }

            override fun onFinish() {
                // Reaching zero hides the root view and clears loading.
                onLoadFinished()
            }
        }
        countDownTimer?.start()
    }

    private fun setupGoToWxButton() {
        view!!.findViewById<View>(R.id.go_to_wx_btn).onClick {
            showWxGuideDialog()
        }
    }

    private fun showWxGuideDialog() {
        OriginalGuideDF.newInstance(GuidePopupManager.popup12Rule.id).showDialog(childFragmentManager)
        StatService.onEvent(Utils.getApp(), "click_m_p_add_wx_group", "")
    }

}
