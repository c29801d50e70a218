/*
 * Shows the paper name from the incoming intent as the title and lets the user pick preview or
 * exam. A preview starts QbankAnswerActivity with QBANK_IS_BROWSE set to true, and an exam starts
 * QbankTypeIntroductionActivity. Both choices reuse this screen's own intent, so every extra it
 * was started with goes on to the next screen, and this screen then closes. initListener
 * dereferences the views with !!, so it depends on initView having set them first.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import rxview.RxViewClicks
import java.util.concurrent.TimeUnit

/**
 * 预览、考试
 *
 */
@NBSInstrumented
class QbankYaTiSeleteActivity : QbankBaseActivity() {
    private var ivFinish: ImageView? = null
    private var tvTitle: TextView? = null
    private var previewLayout: LinearLayout? = null
    private var examLayout: LinearLayout? = null

    /**
     * setClass changes only the target on the received intent, so extras such as QBANK_PAPER_NAME
     * are passed along; finish() takes this chooser off the back stack, so Back from the next
     * screen skips it.
     */
    private fun navigate(isPreview: Boolean) {
        if (isPreview) {
            intent.setClass(this, QbankAnswerActivity::class.java);
            // Only the preview path adds this flag; the exam path forwards the intent's existing
            // extras unchanged.
            intent.putExtra("QBANK_IS_BROWSE", isPreview)
        } else {
            intent.setClass(this, QbankTypeIntroductionActivity::class.java)
        }
        startActivity(intent)
        finish()
    }

    override fun initData() {
        // getStringExtra returns null when the extra is absent, and the title then shows no text.
        val paperName = intent.getStringExtra("QBANK_PAPER_NAME")
        tvTitle?.text = paperName
    }

    override fun initListener() {
        // With throttleFirst, the first click passes and any further clicks within 2 seconds are
        // dropped; taps at 0s and 1.5s give one action, and a tap at 2.5s gives a second.
        RxViewClicks.clicks(ivFinish!!).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe { this@QbankYaTiSeleteActivity.finish() }
        RxViewClicks.clicks(previewLayout!!).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe { navigate(true) }
        RxViewClicks.clicks(examLayout!!).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe { navigate(false) }
    }

    /**
     * Reports the key to instrumentation and then keeps the default handling, so Back still closes
     * the screen.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankYaTiSeleteActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qbank_ya_ti_selete
    }

    /**
     * Left empty because this screen restores no state.
     */
    override fun initData(savedInstanceState: Bundle?) {

    }

    override fun initView(view: View?) {
        ivFinish = findViewById(R.id.qbank_yati_iv_finish)
        tvTitle = findViewById(R.id.qbank_yati_tv_title)
        previewLayout = findViewById(R.id.qbank_yati_cl_preview)
        examLayout = findViewById(R.id.qbank_yati_cl_exam)
    }

    /**
     * Returning null means this screen has no view model and no loading state.
     */
    override fun createViewModel(): QbankBaseViewModel? {
        return null
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QbankYaTiSeleteActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankYaTiSeleteActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankYaTiSeleteActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankYaTiSeleteActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankYaTiSeleteActivity::class.java.name)
        super.onStop()
    }
}
