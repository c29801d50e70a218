/*
 * Loads and shows an AI answer report for one user paper. initViews reads the paper number,
 * source, class info and AI point ids from the intent, wires the buttons, then asks
 * AnswerReportPresenter to load the report unless the device is offline. The presenter answers
 * through showReport and hideBottomLayout, and showReport installs QbankAnswerReportAIAdapter on
 * the list. The check, again and retry handlers pass the same intent values on to the answer
 * screen, ReportLauncher or the presenter, so those values must be read before any handler can
 * fire.
 */
package com.evdanix.qbankbase.ui.answer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankAnswerReportAIAdapter
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.bean.TitlesReportAI
import com.evdanix.qbankbase.bean.TitlesStatistic
import qbank3.ShareHelper2
import com.evdanix.qbankbase.launch.ReportLauncher
import com.evdanix.qbankbase.ui.answer.presenter.AnswerReportPresenter
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.umeng.analytics.MobclickAgent

import io.reactivex.functions.Consumer

import java.util.concurrent.TimeUnit

@NBSInstrumented
class QbankAnswerReportAIActivity : QbankBaseActivity(), AnswerContract.ReportView {
    var presenter: AnswerReportPresenter? = null
    var context: Context? = null
    var paperNumber: String? = null
    /**
     * Set from the loaded statistic in showReport; it stays null until a report has arrived.
     */
    var reportPaperNumber: String? = null
    var paperType: Int? = null
    var paperSource: Int? = null
    var classInfo:HashMap<String,Any>? = null
    var aiPointIds:ArrayList<Int>? = null
    var back_report: View? = null
    var lianxiAgainLine: View? = null
    private var shareView: ImageView? = null
    private var toCheckButton: Button? = null
    private var titleView: TextView? = null
    private var againButton: Button? = null
    private var bottomLayout: LinearLayout? = null
    var noneReportLayout: RelativeLayout? = null
    private var adapter: QbankAnswerReportAIAdapter? = null
    private var reportList: RecyclerView? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_answer_report)
        context = this
        initViews()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    fun initViews() {
        // Every extra is read before any listener is wired, because the handlers below pass these
        // values on unchanged; the int extras fall back to 0 when absent.
        paperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperType = intent.getIntExtra("QBANK_PAPERTYPE", 0)
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0)
        // Both serializable extras are required: a missing one comes back null, and the cast to a
        // non-null type then throws.
        classInfo = intent.getSerializableExtra("QBANK_CLASS_INFO") as HashMap<String,Any>
        aiPointIds = intent.getSerializableExtra("QBANK_AI_POINT_IDS") as ArrayList<Int>
        // Created before the load calls at the end of this method and in the retry handler, both
        // of which unwrap it with !!.
        presenter = AnswerReportPresenter(this, context)
        reportList = findViewById(R.id.report_listview)
        noneReportLayout = findViewById(R.id.renonetreport)
        back_report = findViewById(R.id.qbank_report_back)
        titleView = findViewById(R.id.report_title)
        shareView = findViewById(R.id.share_report)
        lianxiAgainLine = findViewById(R.id.lianxiAgainLine)
        toCheckButton = findViewById(R.id.toCheck)
        againButton = findViewById(R.id.lianxiAgain)
        bottomLayout = findViewById(R.id.bottombtn)
        back_report!!.setOnClickListener({ v ->  finish()})
        // Opens the answer screen in report-analysis mode; the paper number is passed under
        // QBANK_PRIMARY_KEY, while class info and AI point ids keep their own keys.
        toCheckButton!!.setOnClickListener { v ->
            val intent = Intent(this@QbankAnswerReportAIActivity, QbankAnswerActivity::class.java)
            intent.putExtra("QBANK_PAPER_SOURCE", paperSource!!)
            intent.putExtra("QBANK_PRIMARY_KEY", paperNumber)
            intent.putExtra("QBANK_IS_REPORT_ANALYSIS", true)
            intent.putExtra("QBANK_CLASS_INFO", classInfo)
            intent.putExtra("QBANK_AI_POINT_IDS", aiPointIds)
            startActivity(intent)
        }

        // throttleFirst passes the first tap and drops the rest for 3 seconds; taps at 0 s, 1 s
        // and 3.5 s share twice, at 0 s and 3.5 s.
        RxView.clicks(shareView!!)
                .throttleFirst(3, TimeUnit.SECONDS)
                .subscribe(object : Consumer<Any> {
                    @Throws(Exception::class)
                    override fun accept(o: Any) {
                        // The analytics event is logged once for each tap that passes the
                        // throttle, before the share starts.
                        MobclickAgent.onEvent(context,"qbank_report_share")
                        ShareHelper2.getInstance().share(this@QbankAnswerReportAIActivity, "SHARE_SOURCE_QBANK_REPORT")
                    }
                })

        // Relaunches with paper type 0 regardless of the type this screen was given, and finishes
        // this report so it does not stay under the new one.
        againButton!!.setOnClickListener { v ->
            ReportLauncher(context, paperSource!!)
                    .setPaperType(0)
                            .setClassInfo(classInfo)
                            .setAiPointIds(aiPointIds)
                    .start()
            finish()
        }
        // The retry layout only reacts when the device is connected; offline taps do nothing and
        // the layout stays visible.
        noneReportLayout!!.setOnClickListener { v ->
            if (NetworkUtils.isConnected(context)) {
                presenter!!.loadReport(this@QbankAnswerReportAIActivity, paperNumber, classInfo, paperSource!!)
                noneReportLayout!!.visibility = View.GONE
            }
        }


        // Source 14 swaps the title for a different string resource; every other source keeps the
        // layout's title.
        if (paperSource != null && paperSource!! == 14) {
            titleView!!.text = context!!.resources.getString(R.string.qbank_correctwrong172)
        }

        // When offline the initial load is skipped and the retry layout is shown; tapping it later
        // is the only path here that loads the report.
        if (!NetworkUtils.isConnected(context)) {
            noneReportLayout!!.visibility = View.VISIBLE
            showError("请检查网络")
            return
        }
        presenter!!.loadReport(this@QbankAnswerReportAIActivity, paperNumber, classInfo, paperSource!!)
    }


    /**
     * Called by the presenter; a later showReport makes the bottom bar visible again.
     */
    override fun hideBottomLayout() {
        bottomLayout!!.visibility = View.GONE
    }

    override fun showReport(statistic: TitlesStatistic<TitleGroup>?, report: TitlesReportAI) {
        // A null statistic leaves the list and bottom bar as they were and only reports a load
        // failure.
        if (statistic == null) {
            showError("加载失败")
            return
        }
        bottomLayout!!.visibility = View.VISIBLE
        reportPaperNumber = statistic.paperNumber
        // A new adapter replaces any earlier one on each successful load, taking both the intent's
        // paper number and the lists needed for later navigation.
        adapter = QbankAnswerReportAIAdapter(statistic, report, paperSource!!, this, paperNumber, classInfo, aiPointIds)
        reportList!!.layoutManager = LinearLayoutManager(context)
        // Focus and nested scrolling are turned off on the list.
        reportList!!.setFocusable(false)
        reportList!!.setNestedScrollingEnabled(false)
        reportList!!.adapter = adapter
    }

    /**
     * The overrides from here to the end only report lifecycle and key events to the NBS agent
     * around the super call and add no behaviour of their own.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
    }
}
