/*
 * Hosts one of three list screens in a single frame, picked by the integer "code" intent extra,
 * and sets a matching title above it. initView stores that extra in listType before calling
 * showListFragment, and it has to run in that order because showListFragment branches on listType.
 * Every fragment gets a bundle with showTitle set to false, and the activity writes the title text
 * itself. The back image only finishes the activity. The lifecycle overrides wrap their super
 * calls in NBS tracing calls, and the class has no view model: createViewModel returns null and
 * the other init hooks are empty.
 */
package com.evdanix.qbank.ui.list

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import com.blankj.utilcode.util.DeviceUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.chapter.QbankTestChapterFragment
import com.evdanix.qbank.ui.points.QbankTestingPointsFragmentNew
import com.evdanix.qbank.ui.special.fragment.QbankSpecialListFragment
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class QbankPSCListActivity : QbankBaseActivity() {

    /**
     * Defaults to 0. Any value other than 10, 8 or 2 leaves the frame empty and the title
     * untouched.
     */
    private var listType: Int = 0
    override fun getLayoutId(): Int = R.layout.nqbank_activity_special_list

    override fun initView(view: View?) {
        // A missing extra yields 0, which matches no branch in showListFragment.
        listType = intent.getIntExtra("code",0)
        findViewById<ImageView>(R.id.qbank_list_back_iv).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // This must come after listType is read above, or the 0 default would select nothing.
        showListFragment()
        // DeviceUtils.getSDKVersionCode() is compared with 23; only when it is at least 23 is fillViewport turned on for
        // the scroll view, otherwise the view keeps its default sizing.
        if (DeviceUtils.getSDKVersionCode() >= 23) {
            findViewById<ScrollView>(R.id.nqbank_psc_sv).setFillViewport(true)
        }
    }

    /**
     * Uses replace rather than add, so a second call swaps the fragment instead of stacking
     * another one. For example, code 8 sets the title to 专项练习 and puts a QbankSpecialListFragment
     * into qbank_list_frame.
     */
    fun showListFragment(){
        val bundle = Bundle()
        // Every branch shares this one bundle.
        bundle.putBoolean("showTitle",false)
        when(listType){
            10 ->{
                findViewById<TextView>(R.id.qbank_list_title_tv).text = "考点练习"
                supportFragmentManager.beginTransaction().replace(
                    R.id.qbank_list_frame,
                    QbankTestingPointsFragmentNew().newInstance(bundle)
                ).commit()
            }
            8 -> {
                findViewById<TextView>(R.id.qbank_list_title_tv).text = "专项练习"
                supportFragmentManager.beginTransaction().replace(
                    R.id.qbank_list_frame,
                    QbankSpecialListFragment().newInstance(bundle)
                ).commit()
            }
            2 -> {
                findViewById<TextView>(R.id.qbank_list_title_tv).text = "章节测试卷"
                supportFragmentManager.beginTransaction().replace(
                    R.id.qbank_list_frame,
                    QbankTestChapterFragment().newInstance(bundle)
                ).commit()
            }
        }
    }

    override fun initData() {

    }

    override fun createViewModel(): QbankBaseViewModel? {
        return null
    }

    override fun initArgs(bundle: Bundle?) {
    }

    override fun initListener() {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so that the base activity's creation work falls
        // inside the traced span. The end marker comes after it.
        NBSTraceEngine.startTracing(QbankPSCListActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankPSCListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        // The restart and resume hooks follow the same pattern as onCreate: a begin call, then
        // super, then an end call.
        NBSAppInstrumentation.activityRestartBeginIns(QbankPSCListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankPSCListActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // The start is reported to the state monitor before super.onStart. onStop below reports
        // the stop but has no end marker.
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankPSCListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankPSCListActivity::class.java.name)
        super.onStop()
    }

}
