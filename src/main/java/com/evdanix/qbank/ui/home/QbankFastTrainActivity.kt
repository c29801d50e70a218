/*
 * Shows a fast-training start screen once per subject and user, then hands off to a paper screen.
 * initData reads a qbank-setting flag keyed by the current subId and user id. If the flag is set,
 * the paper starts at once and this activity finishes before the start screen is used. The start
 * button sets that flag and starts the same paper, and the back frame just finishes. No view model
 * is created.
 */
package com.evdanix.qbank.ui.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.api.QbankConfig
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.api.UserVipHelper
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class QbankFastTrainActivity : QbankBaseActivity() {


    override fun loadData() {
    }


    override fun createViewModel(): QbankBaseViewModel? = null

    override fun initData(savedInstanceState: Bundle?) {
        // The key is the three values joined without separators; for example, subId 5 and user id
        // 42 give fasttrain542. The default false means a first visit shows the start screen.
        if (SPUtils.getInstance("qbank-setting").getBoolean("fasttrain" + QbankConfig.INSTANCE.subId + UserVipHelper.INSTANCE.getUserId(), false)) {
            showFastTrainDialog()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_fasttrain
    }

    override fun initListener() {
        findViewById<FrameLayout>(R.id.qbank_fl_fast_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Instrumentation enter and exit wrap the click body, and finish runs between
                // them.
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        findViewById<TextView>(R.id.qbank_tv_fast_start).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // The flag is written before the paper starts, so the next visit for the same
                // subject and user skips this screen.
                SPUtils.getInstance("qbank-setting").put("fasttrain" + QbankConfig.INSTANCE.subId + UserVipHelper.INSTANCE.getUserId(), true)
                showFastTrainDialog()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun initView(view: View?) {
    }

    /**
     * Starts the paper with the current subId as its paper id, then finishes, so backing out of
     * the paper does not return to this screen.
     */
    private fun showFastTrainDialog() {
        QbankPaperIntentBuilder(baseContext, 12, -1)
                .setPaperId(QbankConfig.INSTANCE.subId.toString())
                .start()
        finish()
    }

    /**
     * Uses the same tracing wrapper as the other activities: tracing starts before super.onCreate,
     * and the end marker comes after it.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QbankFastTrainActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankFastTrainActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankFastTrainActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankFastTrainActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankFastTrainActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankFastTrainActivity::class.java.name)
        super.onStop()
    }
}
