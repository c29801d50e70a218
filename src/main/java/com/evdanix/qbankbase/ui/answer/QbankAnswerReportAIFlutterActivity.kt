/*
 * Shows the answer-record report for a finished paper inside an embedded Flutter fragment, with
 * native buttons to go back, review answers, share and practise again. initViews reads the paper
 * extras, wires the buttons and, when online, adds FlutterReportFragment and asks
 * AnswerReportPresenter to load the report. The Flutter side asks for data by message id while the
 * presenter answers through showReport, and whichever arrives first is held: loaded JSON is cached
 * in reportJson and statisticJson, waiting replies in reportReply and statisticReply. The
 * lifecycle overrides only wrap their super calls with instrumentation hooks.
 */
package com.evdanix.qbankbase.ui.answer

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.evdanix.library.duia_utils.NetworkUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.bean.TitleGroup
import com.evdanix.qbankbase.bean.TitlesReportAI
import com.evdanix.qbankbase.bean.TitlesStatistic
import qbank3.ShareHelper2
import com.evdanix.qbankbase.launch.ReportLauncher
import com.evdanix.qbankbase.ui.answer.contract.AnswerContract
import com.evdanix.qbankbase.ui.answer.presenter.AnswerReportPresenter
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.google.gson.Gson
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.umeng.analytics.MobclickAgent

import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.BasicMessageChannel

import java.util.concurrent.TimeUnit

/**
 * title:答题记录报告页
 */
@NBSInstrumented
class QbankAnswerReportAIFlutterActivity : QbankBaseActivity() , AnswerContract.ReportView{

    /**
     * Readable from outside but only assigned here; presenter and context are set once in onCreate
     * and initViews and then used with !! in the click handlers.
     */
    var presenter: AnswerReportPresenter? =null
        private set
    var context: Context? = null
        private set
    private var paperNumber: String? = null
    private  var paperType: Int? = null
    var paperSource: Int? = null
        private set
    var userPaperNumber: String? = null
        private set
    /**
     * Passed unchanged to the presenter and forwarded as extras to the answer screen and to
     * ReportLauncher.
     */
    var classInfo: HashMap<String, Any>? = null
        private set

    var aiPointIds: ArrayList<Int>? = null
        private set
    var back_report: View? = null
    var lianxiAgainLine: View? = null
    var noneReport: RelativeLayout? = null
        private set
    private var shareReport: ImageView? = null
    private var toCheck: Button? = null
    private var reportTitle: TextView? = null
    private var lianxiAgain: Button? = null
    private var bottomBtn: LinearLayout? = null
    private var reportFlutterView: FrameLayout? = null
    private var flutterFragment :FlutterReportFragment? = null
    /**
     * Pending Flutter reply handles and the cached JSON they wait for; showFragment's listener and
     * showReport both read and write these, so either arrival order ends with the Flutter side
     * receiving the data.
     */
    private var  reportReply :BasicMessageChannel.Reply<String>? = null
    private var reportJson: String? = null
    private var  statisticReply :BasicMessageChannel.Reply<String>? = null
    private var statisticJson: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Starts the trace that activityCreateEndIns closes after setContentView and initViews
        // have run, so the traced span covers the whole view setup.
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_answer_report_flutter)
        context = this
        initViews()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    fun initViews() {
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperType = intent.getIntExtra("QBANK_PAPERTYPE", 0)
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", 0)
        // The unchecked casts need both extras present: a missing QBANK_CLASS_INFO or
        // QBANK_AI_POINT_IDS makes the non-null cast throw here, before any view is bound.
        classInfo = intent.getSerializableExtra("QBANK_CLASS_INFO") as HashMap<String, Any>

        aiPointIds = intent.getSerializableExtra("QBANK_AI_POINT_IDS") as ArrayList<Int>

        presenter = AnswerReportPresenter(this, context)
        reportFlutterView = findViewById<View>(R.id.qbank_report_flutter_view) as FrameLayout
        noneReport = findViewById<View>(R.id.renonetreport) as RelativeLayout
        back_report = findViewById<View>(R.id.qbank_report_back) as View
        reportTitle = findViewById<View>(R.id.report_title) as TextView
        shareReport = findViewById<View>(R.id.share_report) as ImageView
        lianxiAgainLine = findViewById<View>(R.id.lianxiAgainLine) as View
        toCheck = findViewById<View>(R.id.toCheck) as Button
        lianxiAgain = findViewById<View>(R.id.lianxiAgain) as Button
        bottomBtn = findViewById<View>(R.id.bottombtn) as LinearLayout
        back_report!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Opens QbankAnswerActivity in analysis mode for the same user paper, passing the paper
        // source, class info and AI point ids read from this screen's intent.
        toCheck!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                val intent = Intent(this@QbankAnswerReportAIFlutterActivity, QbankAnswerActivity::class.java)
                intent.putExtra("QBANK_PAPER_SOURCE", paperSource!!)
                intent.putExtra("QBANK_PRIMARY_KEY", userPaperNumber)
                intent.putExtra("QBANK_IS_REPORT_ANALYSIS", true)
                intent.putExtra("QBANK_CLASS_INFO", classInfo)
                intent.putExtra("QBANK_AI_POINT_IDS", aiPointIds)
                startActivity(intent)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // throttleFirst lets one tap through and ignores taps for the next three seconds; taps at
        // 0 s, 1 s and 4 s share twice, at 0 s and 4 s.
        RxView.clicks(shareReport!!).throttleFirst(3, TimeUnit.SECONDS).subscribe {
            MobclickAgent.onEvent(context, "qbank_report_share")
            ShareHelper2.getInstance().share(this@QbankAnswerReportAIFlutterActivity, "SHARE_SOURCE_QBANK_REPORT")
        }
        lianxiAgain!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Starts a new practice round with the same paper source, class info and AI point
                // ids, then finishes this report so back does not return to it.
                ReportLauncher(context, paperSource!!)
                        .setClassInfo(classInfo)
                        .setAiPointIds(aiPointIds)
                        .start()
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Retry path for the offline placeholder: nothing happens while the network is still down,
        // otherwise the fragment is created if needed, the load is repeated and the placeholder
        // hidden.
        noneReport!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                if (NetworkUtils.isNetworkAvailable(context)) {
                    if (flutterFragment == null) showFragment()
                    presenter!!.loadReport(this@QbankAnswerReportAIFlutterActivity, userPaperNumber, classInfo, paperSource!!)
                    noneReport!!.visibility = View.GONE
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        // For paper source 14 the title is replaced by a different string resource; every other
        // source keeps the layout's default title.
        if (paperSource == 14) {
            reportTitle!!.text = context!!.resources.getString(R.string.qbank_correctwrong172)
        }
        // When offline, neither the Flutter fragment nor the report request is started. Tapping
        // noneReport later retries the load and creates the fragment if it does not exist yet.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            noneReport!!.visibility = View.VISIBLE
            showToast("请检查网络")
        } else {
            showFragment()
            presenter!!.loadReport(this, userPaperNumber, classInfo, paperSource!!)
        }
    }

    /**
     * Each call creates a new fragment and replaces whatever sits in the container, so the retry
     * handler only calls this when flutterFragment is still null.
     */
    private fun showFragment() {
        flutterFragment = FlutterReportFragment()

        supportFragmentManager.beginTransaction()
                .replace(R.id.qbank_report_flutter_view,flutterFragment!!)
                .commit()

        // Keeps the Flutter side's reply handles so the report data can be sent once it is loaded
        flutterFragment?.fragmentListener = object :FlutterReportFragment.FragmentListener{
            override fun configureFlutterEngine(flutterEngine: FlutterEngine) {

            }

            // Unknown ids are ignored and their reply is never answered.
            override fun getNewMessage(reply: BasicMessageChannel.Reply<String>, id: String) {
                when(id){
                    "statisticAi"->{
                        // Answers right away if the statistic is already loaded; otherwise the
                        // handle is stored and showReport answers it.
                        if (statisticJson != null) reply.reply(statisticJson) else statisticReply = reply
                    }
                    "knowledgeInfo"->{
                        // Answers right away if the report is already loaded; otherwise the
                        // handle is stored and showReport sends the JSON once it arrives.
                        if (reportJson != null) reply.reply(reportJson) else reportReply = reply
                    }
                }
            }
        }
    }
    override fun hideBottomBar() {
        bottomBtn!!.visibility= View.GONE
    }

    /**
     * A null statistic shows a failure toast and returns before caching anything, so stored
     * Flutter replies stay unanswered and the bottom buttons keep their current visibility.
     */
    override fun  showReport(statistic: TitlesStatistic<TitleGroup>?, report: TitlesReportAI) {
        if (statistic == null) {
            showToast("加载失败")
            return
        }

        bottomBtn!!.visibility = View.VISIBLE
        paperNumber = statistic.paperNumber
        val gson = Gson()
        // The JSON is cached before answering any waiting handle, so a knowledgeInfo request that
        // arrives later is answered at once from reportJson.
        reportJson = if (gson !is Gson) gson.toJson(report) else NBSGsonInstrumentation.toJson(gson, report)
        reportReply?.reply(reportJson)
        // Builds a separate statistic holding only the scalar fields and the titles of the first
        // entry of `as`; `as` must contain at least one group or the index throws.
        val statisticRerport=TitlesStatistic<TitleGroup>()
        statisticRerport.rightNumber=statistic.rightNumber
        statisticRerport.`as`=statistic.`as`[0].titles as MutableList<TitleGroup>?
        statisticRerport.scoreStatus=statistic.scoreStatus
        statisticRerport.g=statistic.g
        statisticRerport.titleSum=statistic.titleSum
        statisticRerport.userPaperNumber=statistic.userPaperNumber
        statisticRerport.wrongNumber=statistic.wrongNumber
        statisticRerport.paperNumber=statistic.paperNumber

        val statisticGson = Gson()
        // Cached the same way as the report, then sent to a statisticAi request if one is already
        // waiting.
        statisticJson = if (statisticGson !is Gson) statisticGson.toJson(statisticRerport) else NBSGsonInstrumentation.toJson(statisticGson, statisticRerport)
        statisticReply?.reply(statisticJson)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Records the key press for instrumentation and leaves handling, including back, to the
        // base activity.
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this.javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        // Start and stop are reported to the application state monitor before the super calls,
        // while restart and resume are bracketed by begin and end hooks around them.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.javaClass.name)
        super.onStop()
    }

}
