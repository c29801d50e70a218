package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankSpecialPracticeLev2Adapter
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.launch.VersionCache
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterTestContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ChapterTestPresenter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class QbankSpecialPracticeLiv2Activity : QbankBaseActivity() ,View.OnClickListener,ChapterTestContract.ChapterTestView{
    private val presenter = ChapterTestPresenter(this)
    private lateinit var adapter: QbankSpecialPracticeLev2Adapter
    private lateinit var fatherId: String
    private lateinit var title: String

    companion object {
        val extraFatherIdKey = "fatherid"
        val extraTitleKey = "title"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_special_practice_lev2)
        // getStringExtra gives null when an extra is absent, and storing that in these non-null
        // fields throws.
        fatherId = intent.getStringExtra(extraFatherIdKey)
        title = intent.getStringExtra(extraTitleKey)
        initViews()
        initListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        // Requesting on every resume refreshes the list after returning from a paper.
        requestPapers()
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun initViews() {
        findViewById<TextView>(R.id.bar_title).text = title
        findViewById<RecyclerView>(R.id.qbank_rc_special_practice_lev2).layoutManager =
            LinearLayoutManager(this)
        adapter = QbankSpecialPracticeLev2Adapter()
        findViewById<RecyclerView>(R.id.qbank_rc_special_practice_lev2).adapter = adapter
    }

    private fun initListeners() {
        findViewById<LinearLayout>(R.id.action_bar_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.action_bar_back -> {
                finish()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun requestPapers() {
        val params = HashMap<String, Any>()
        params["a"] = VersionCache.getVersion().skuCode
        params["b"] = VersionCache.getVersion().subjectCode
        params["c"] = 8
        // The id is sent as an Int, so a non-numeric fatherid throws NumberFormatException here.
        params["d"] = fatherId.toInt()
        presenter.loadPapers(this, params)
    }

    override fun showPapers(list: PaperList?) {
        // A null paperList is passed straight to the adapter, and the count line then falls back
        // to 0.
        adapter.setNewData(list?.paperList)
        list?.paperList?.let {
            findViewById<TextView>(R.id.qbank_tv_all_num).text = "共${it.size}篇"
        }?:let {
            findViewById<TextView>(R.id.qbank_tv_all_num).text = "共0篇"
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name)
        return super.onKeyDown(
            keyCode,
            event
        )
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }
}
