/*
 * Hosts a QbankHomeFragment in fl_layout and forwards the subject list this activity was started
 * with. initView reads the data extra, which QBankHomeSelectSubjectActivity fills with its adapter
 * list, and passes it to the fragment as a data argument only when it holds at least one item. The
 * view model is a plain QbankBaseViewModel, and the remaining overrides are either empty or wrap
 * the base lifecycle calls with tracing hooks.
 */
package com.evdanix.qbank.ui.home

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.home.HomeSubjectEntity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class QbankHomeNActivity : QbankBaseActivity() {

    private var homeFragment: QbankHomeFragment? = null

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_home_n
    }

    override fun initView(view: View?) {
        homeFragment = QbankHomeFragment()
        // The cast is unchecked and gives null when the extra is missing, for example when the
        // activity is started without it.
        val data: ArrayList<HomeSubjectEntity>? = intent.getSerializableExtra("data") as ArrayList<HomeSubjectEntity>?
        val bundle = Bundle()
        // With a null or empty list, setArguments is never called, so the fragment's arguments
        // stay null rather than holding an empty bundle.
        if (data != null && data.size > 0){
            bundle.putSerializable("data", data)
            homeFragment?.arguments = bundle
        }
        val fragmentSupport = supportFragmentManager.beginTransaction()
        // commit schedules the replace rather than running it at once, so the fragment is attached
        // after initView returns.
        fragmentSupport.replace(R.id.fl_layout, homeFragment!!).commit()
    }

    override fun createViewModel(): QbankBaseViewModel {
        return QbankBaseViewModel()
    }

    override fun initData(savedInstanceState: Bundle?) {
    }

    override fun initListener() {
    }

    override fun loadData() {
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QbankHomeNActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankHomeNActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankHomeNActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankHomeNActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankHomeNActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankHomeNActivity::class.java.name)
        super.onStop()
    }
}
