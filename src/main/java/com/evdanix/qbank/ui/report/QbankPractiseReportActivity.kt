/*
 * Shows the result report for a handed-in paper and sends the user on to analysis, consultation,
 * sharing or another round. initArguments reads the paper number, source and ids from the
 * launching Intent, builds the helpers and asks the view model to fetch the report. The view model
 * then feeds reportObserver through LiveData, which fills the progress rings, labels, answer card,
 * ability list and line chart. The integer paperSource drives most choices: initData sets header
 * layout, titles and button texts, while the observer and onClick choose visibility and
 * destinations from it. A one-time guide overlay is gated by the "reportguid" flag in the
 * "qbank-setting" preferences, and a sticky EventBus day/night event recreates the screen at most
 * once per resume.
 */
package com.evdanix.qbank.ui.report

import com.gyf.immersionbar.ImmersionBar
import android.content.DialogInterface
import android.content.Intent
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.report.QbankReportPowerAdapter
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.viewmodel.QbankPractiesViewModel
import com.evdanix.qbank.ui.training.QbankTopicTrainingActivity
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankConfig as QbankServerConfig
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus

import qbank3.PointStarHelper
import qbank3.QbankBroadcastSender

import app.popup2.PowerPopupWindow
import app.qbank.dialog.ConfirmDialog
import app.qbank.dialog.PercentFormatter
import app.qbank.share.ReportResultShareView
import app.qbank.share.ShareCallback
import app.qbank.share.ViewImageSaver

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.LineData

/**
 * Report screen shown after a practise or test paper has been handed in.
 */
@NBSInstrumented
class QbankPractiseReportActivity : QbankBaseActivity(), View.OnClickListener, ShareCallback {

    /**
     * Assigned in createViewModel and read by nearly every other method, including initArguments.
     * Because it is lateinit, createViewModel must run before any of them.
     */
    lateinit var practiseViewModel: QbankPractiesViewModel

    /**
     * Extra map from the Intent with "userPaperId" added. It is passed unchanged to every
     * QbankPaperIntentBuilder this screen starts, and is null when the extra is missing or is not
     * a HashMap.
     */
    var txjxInfo: HashMap<String, Any>? = null
        private set
    /**
     * Key for fetching the report, also used by the error dialog's retry and by reloadData. It is
     * set from the QBANK_USERPAPERNUMBER extra, which initArguments treats as required.
     */
    var userPaperNumber: String = ""
        private set
    /**
     * Selects layouts, labels and navigation throughout. It is -1 when the Intent lacks the extra;
     * -1 matches no branch in initData, so the layout defaults and an empty practiseAlis are kept.
     */
    var paperSource: Int = -1
        private set
    /**
     * Starts null and is replaced by each delivered report's id, so analysis and continue actions
     * started before the first report carry null.
     */
    var paperId: String? = null
    /**
     * 0 when the Intent has no QBANK_EXAM_ID extra; passed to every builder via setExamId.
     */
    var examId: Long = 0
        private set
    /**
     * -1 when QBANK_TOPIC_ID is missing; passed to every builder via setTopicId.
     */
    var topicTypeId: Int = -1
        private set
    /**
     * Bold digit font loaded in initArguments and applied in initView, so initArguments must run
     * before initView or this lateinit throws.
     */
    lateinit var tfPro: Typeface
    lateinit var mgr: AssetManager
    /**
     * Created empty in initArguments and attached to the ability RecyclerView in initView.
     * reportObserver gives it data only when pointInfos is non-empty and the source is not 4.
     */
    lateinit var powerAdapter: QbankReportPowerAdapter
    /**
     * Shown next to the power label when that label is tapped; placement is computed in onClick.
     */
    lateinit var powerPop: PowerPopupWindow
    /**
     * Both axes are captured from the chart by setupLineChart. drawCorrectLineChart reads leftAxis
     * to set its maximum, so setupLineChart must run before any report draws the chart.
     */
    lateinit var xAxis: XAxis
    lateinit var leftAxis: YAxis
    /**
     * Prefix placed before the report name in the type label. It is set per source in initData and
     * stays empty for sources without a prefix there, for example 12, whose label is hidden
     * anyway.
     */
    var practiseAlis: String = ""
        private set
    /**
     * Renders shareView to a PNG and reports back through onSuccess or onError, since this
     * activity is passed in as the ShareCallback.
     */
    lateinit var shareImgHelper: ViewImageSaver
    /**
     * Built by reportObserver from each report. It is null until the first report arrives, and in
     * that case the share click saves nothing.
     */
    var shareView: View? = null

    /**
     * A null value leaves the qbank_v_rp_bg view as it is; true shows it, and false removes it
     * from layout with GONE.
     */
    private var dayNightObserver: Observer<Boolean> = Observer { isDayNight ->
        if (isDayNight != null) {
            if (isDayNight) {
                findViewById<View>(R.id.qbank_v_rp_bg).visibility = View.VISIBLE
            } else {
                findViewById<View>(R.id.qbank_v_rp_bg).visibility = View.GONE
            }
        }
    }

    /**
     * Runs each time the view model posts a report, including after a retry or reload. For that
     * reason most blocks below set views explicitly in both branches rather than only showing
     * them.
     */
    private var reportObserver: Observer<ReportEntity> = Observer { data ->
        if (data != null) {
            // Kept for the analysis, answer-card and continue actions, which read it later at
            // click time.
            paperId = data.id

            // Build share view
            buildShareView(data)

            // Practise type label is hidden for sources 12 and 4
            if (paperSource != 12 && paperSource != 4) {
                findViewById<TextView>(R.id.qbank_tv_ptr_type).visibility = View.VISIBLE
                findViewById<TextView>(R.id.qbank_tv_ptr_type).text = practiseAlis + data.name
            } else {
                findViewById<TextView>(R.id.qbank_tv_ptr_type).visibility = View.GONE
            }

            // Submission time
            findViewById<TextView>(R.id.qbank_tv_ptr_time).text = "交卷时间：" + TimeUtils.millis2String(data.recordTime)

            // Progress bars
            findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr)
                .setProgress(practiseViewModel.getProgressValue(paperSource, data).toFloat())
            // Both rings receive the same getProgressValue(paperSource, data) result, replacing
            // the 0.02 placeholder that initView sets.
            findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr)
                .setProgress(practiseViewModel.getProgressValue(paperSource, data).toFloat())
            // Right count and total are shown as two texts forming "right/total": rightCount 7
            // with count 10 gives "7" and "/10".
            findViewById<TextView>(R.id.qbank_tv_r_topic_rightnum)
                .text = data.rightCount.toString()
            findViewById<TextView>(R.id.qbank_tv_r_topic_num)
                .text = "/" + data.count.toString()
            // All rates pass through PointStarHelper.percentToLabel. Max, average and overcome get
            // a % appended here, while the main rate's symbol is a separate TextView styled in
            // initView.
            findViewById<TextView>(R.id.qbank_tv_r_rate_rightrate)
                .text = PointStarHelper.percentToLabel(data.correct)
            findViewById<TextView>(R.id.qbank_tv_ptr_maxscore)
                .text = PointStarHelper.percentToLabel(data.maxCorrect) + "%"
            findViewById<TextView>(R.id.qbank_tv_ptr_ascore)
                .text = PointStarHelper.percentToLabel(data.avgCorrect) + "%"
            findViewById<TextView>(R.id.qbank_tv_ptr_overstudent)
                .text = PointStarHelper.percentToLabel(data.overcome) + "%"
            // Difficulty is shown both as a number and as an icon chosen by the view model.
            findViewById<TextView>(R.id.qbank_tv_r_s_diff)
                .text = data.difficulty.toString()
            findViewById<ImageView>(R.id.qbank_iv_r_s_nan)
                .setImageResource(practiseViewModel.getDifficultyIcon(data.difficulty))

            // Guidance
            if (paperSource != 24) {
                // Source 24 gets no guide targets, which matches initView never showing the guide
                // for 24. The same isQualified result also picks the buttons below.
                updateGuide(practiseViewModel.isQualified(data.correct))
            }

            // Button visibility based on the correct rate
            if (practiseViewModel.isQualified(data.correct)) {
                // There are four cases. Qualified source 24 hides all five buttons, and qualified
                // other sources show only scenter_goon. Unqualified 24 shows only the PDF consult,
                // and unqualified others show s_consoult, s_goon and a_consoult. acenter_goon is
                // not touched here; initData decides it for sources 2 and 4.
                if (paperSource == 24) {
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.GONE
                } else {
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.GONE
                }
            } else {
                if (paperSource == 24) {
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.VISIBLE
                } else {
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).visibility = View.GONE
                    findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.GONE
                }
            }

            // Power/ability info
            val pointInfos = data.pointInfos
            // Source 4 never shows the ability label or list. A null or empty list leaves the
            // label at its layout default.
            if (pointInfos != null && pointInfos.isNotEmpty() && paperSource != 4) {
                findViewById<TextView>(R.id.qbank_tv_ptr_power).visibility = View.VISIBLE
                powerAdapter.setNewData(data.pointInfos)
            }

            // Answer card
            findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview)
                .setCardDataReport(data.answerSheetList)

            // Line chart
            val correctArr = data.correctArr
            // The chart needs a non-empty correctArr and a source other than 24. Otherwise both
            // the chart container and the chart itself are hidden.
            if (correctArr != null && correctArr.isNotEmpty() && paperSource != 24) {
                drawCorrectLineChart(data.correctArr)
            } else {
                findViewById<ConstraintLayout>(R.id.qbank_cl_chartline).visibility = View.GONE
                findViewById<LineChart>(R.id.qbank_lc_ptr_line).visibility = View.GONE
            }

            // Error resolution button
            if (data.errorCount <= 0) {
                // With no wrong answers (errorCount 0 or below), the wrong-only analysis is
                // disabled and greyed. Otherwise it is re-enabled with the normal colours, which
                // matters when a later report changes the count.
                findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).isEnabled = false
                findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution)
                    .setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution)
                    .setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
            } else {
                findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).isEnabled = true
                findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution)
                    .setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution)
                    .setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
            }

            // Integral task tracking
            if (paperSource == 1 || paperSource == 18) {
                // Sources 1 and 18 report task 14 to the points helper, and every other source
                // reports task 10. This runs on every delivered report.
                IntegralAExportHelper.getInstance().checkCompleteTask(14)
            } else {
                IntegralAExportHelper.getInstance().checkCompleteTask(10)
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.nqbank_activity_practisereport

    // ──────────────────────────────────────────────────────────────────
    // ViewModel creation & LiveData observation
    // ──────────────────────────────────────────────────────────────────

    override fun createViewModel(): QbankBaseViewModel {
        // The view model is scoped to this activity, so it survives recreate(). onDayNightEvent
        // relies on this to keep isRecreated across the recreation.
        val vm = ViewModelProviders.of(this).get(QbankPractiesViewModel::class.java)
        practiseViewModel = vm

        // Observers are tied to this activity's lifecycle, so LiveData delivers only while the
        // activity is started and removes them on destroy.
        practiseViewModel.report.observe(this, reportObserver)
        practiseViewModel.isDayNight.observe(this, dayNightObserver)

        // On error show a dialog whose confirm button fetches the report again
        practiseViewModel.errorDialog.observe(this, Observer { show ->
            if (show!!) {
                // Confirming retries fetchReport with the same userPaperNumber; a successful retry
                // comes back through reportObserver.
                ConfirmDialog(this).withListener(object : ConfirmDialog.ConfirmListener {
                    override fun onConfirm(dialog: DialogInterface) {
                        practiseViewModel.fetchReport(userPaperNumber)
                    }
                }).show()
                // Reset right after showing so the stored true is not kept. LiveData would
                // otherwise replay it to the new observer after a recreate and show a second
                // dialog.
                practiseViewModel.errorDialog.value = false
            }
        })

        return vm
    }

    // ──────────────────────────────────────────────────────────────────
    // Initialization
    // ──────────────────────────────────────────────────────────────────

    override fun reloadData() {
        // Refetches with the same paper number that initArguments read; the result arrives through
        // reportObserver.
        super.reloadData()
        practiseViewModel.fetchReport(this.userPaperNumber)
    }

    /**
     * Sets the layout for each paperSource, and sources with no branch keep the XML defaults. The
     * practiseAlis set here is read by reportObserver, so a report delivered before this call
     * would show the bare name.
     */
    override fun initData() {
        // Adjust header UI based on paper source
        when (paperSource) {
            // Source 24 shows the topic header and the simple button block, and uses the refresh
            // guide images. It starts with the PDF consult visible, which reportObserver hides
            // again for a qualified result.
            24 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.VISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg
                    .setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg
                    .setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "练习报告"
                practiseAlis = "练习类型："
                findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).visibility = View.VISIBLE
            }

            // Source 20 uses the goset guide images. In onClick its continue buttons open
            // QbankTopicTrainingActivity instead of starting a paper.
            20 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.INVISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg
                    .setImageResource(R.drawable.nqbank_report_guid_goset_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg
                    .setImageResource(R.drawable.nqbank_report_guid_goset_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).text = "继续组卷"
                findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).text = "继续组卷"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "练习报告"
                practiseAlis = "题型集训："
            }

            // Source 4 uses the average block with acenter_goon hidden, so that block has no
            // continue button. initView also marks the guide as seen for this source.
            4 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.INVISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.VISIBLE
                findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg
                    .setImageResource(R.drawable.nqbank_report_guid_gotrain_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg
                    .setImageResource(R.drawable.nqbank_report_guid_gotrain_center)
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "测试报告"
                practiseAlis = "每日一练："
            }

            // Source 2 is the only branch that sets rateRightImg and rateCenterImg and shows
            // acenter_goon. This matches updateGuide, which points source 2 at acenter_goon. The
            // simple block is INVISIBLE, so it keeps its space, rather than GONE.
            2 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.INVISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.INVISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.VISIBLE
                findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon).visibility = View.VISIBLE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rateRightImg
                    .setImageResource(R.drawable.nqbank_report_guid_gotrain_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rateCenterImg
                    .setImageResource(R.drawable.nqbank_report_guid_gotrain_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon).text = "再次练习"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "测试报告"
                practiseAlis = "章节测试："
            }

            // Source 8 shares source 24's texts and refresh images but shows the rate header
            // instead of the topic header.
            8 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.INVISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg
                    .setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg
                    .setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "练习报告"
                practiseAlis = "专项练习："
            }

            // These five sources share one layout and differ only in prefix. Sources 10 and 21 get
            // one prefix, 19 and 22 another, and 12 keeps the empty default.
            10, 12, 19, 21, 22 -> {
                findViewById<View>(R.id.qbank_in_ptr_topic).visibility = View.VISIBLE
                findViewById<View>(R.id.qbank_in_ptr_rate).visibility = View.GONE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_simple).visibility = View.VISIBLE
                findViewById<ConstraintLayout>(R.id.qbank_cl_prt_average).visibility = View.GONE
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).rightImg
                    .setImageResource(R.drawable.nqbank_report_guid_gorefesh_right)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).centerImg
                    .setImageResource(R.drawable.nqbank_report_guid_gorefesh_center)
                findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).text = "继续刷题"
                findViewById<TextView>(R.id.qbank_tv_pr_title).text = "练习报告"
                if (paperSource == 10 || paperSource == 21) {
                    practiseAlis = "考点练习："
                } else if (paperSource == 22 || paperSource == 19) {
                    practiseAlis = "定制化练习："
                }
            }
        }

        // Runs for every source, including those whose chart is later hidden, because
        // drawCorrectLineChart depends on the leftAxis assigned here.
        setupLineChart()
    }

    // ──────────────────────────────────────────────────────────────────
    // Views and listeners
    // ──────────────────────────────────────────────────────────────────

    override fun initListener() {
        findViewById<LinearLayout>(R.id.qbank_ll_ptr_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Each click body is wrapped in the instrumentation enter and exit calls, and the
                // exit is reached on every path.
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        findViewById<LinearLayout>(R.id.qbank_ll_ptr_share).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                // Sharing needs a connection. The server config then chooses between saving
                // shareView as share_report_img.png, whose path reaches onSuccess, and
                // broadcasting the SHARE_SOURCE_QBANK_REPORT event.
                if (NetworkUtils.isConnected()) {
                    val serverConfig = QbankServerConfig.getInstance(this@QbankPractiseReportActivity)
                    if (serverConfig.isReportSharePicEnabled()) {
                        if (shareView != null) {
                            shareImgHelper.saveViewImage(shareView, "share_report_img.png")
                        }
                    } else {
                        QbankBroadcastSender.dispatchEvent(this@QbankPractiseReportActivity, "SHARE_SOURCE_QBANK_REPORT")
                    }
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // These seven views, plus the two analysis buttons further down, are dispatched by id in
        // this activity's onClick.
        findViewById<TextView>(R.id.qbank_tv_ptr_s_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_a_consoult).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_s_consoult_pdf).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_power).setOnClickListener(this)

        // Opens the same type-1 analysis as the all-analysis button, but jumps straight to the
        // tapped cell's titleId.
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview).setOnItemClickListener(object : QbankAnswerCardView.AnswerCardClickListener {
            override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                QbankPaperIntentBuilder(baseContext, paperSource, 100)
                    .setPaperId(paperId)
                    .setExamId(examId)
                    .setWrongAnalysisType(1)
                    .setJumpTitleId(entity!!.titleId)
                    .setUserPaperNumber(userPaperNumber)
                    .setTxjxInfo(txjxInfo)
                    .setTopicId(topicTypeId)
                    .start()
            }
        })

        findViewById<TextView>(R.id.qbank_tv_ptr_allresolution).setOnClickListener(this)
        findViewById<TextView>(R.id.qbank_tv_ptr_wrongresolution).setOnClickListener(this)
        // Tapping the guide dismisses it for good. It is hidden, the status bar switches from the
        // translucent guide colour to the report colour, and the shared reportguid flag is saved
        // so initView and getStatusBarColor skip the guide next time.
        findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).visibility = View.GONE
                ImmersionBar.with(this@QbankPractiseReportActivity).statusBarColor(R.color.qbank_daynight_report_11).init()
                SPUtils.getInstance("qbank-setting").put("reportguid", true)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    override fun initView(view: View?) {
        // The flag is shared by the whole qbank-setting store, so opening a source-4 report also
        // suppresses the guide for every later report.
        if (paperSource == 4) {
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
        // Source 24 never shows the guide, so the status bar goes straight to the report colour
        // instead of the translucent colour from getStatusBarColor.
        if (paperSource == 24) {
            ImmersionBar.with(this@QbankPractiseReportActivity).statusBarColor(R.color.qbank_daynight_report_11).init()
        }
        // Show guide view if not dismissed before
        if (paperSource != 24
            && !SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)
        ) {
            findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).visibility = View.VISIBLE
        }

        // Apply custom typeface to digit text views
        findViewById<TextView>(R.id.qbank_tv_r_topic_rightnum).setTypeface(tfPro)
        findViewById<TextView>(R.id.qbank_tv_r_topic_num).setTypeface(tfPro)
        findViewById<TextView>(R.id.qbank_tv_r_rate_rightrate).setTypeface(tfPro)
        findViewById<TextView>(R.id.qbank_tv_r_rate_rightratesymbol).setTypeface(tfPro)
        findViewById<TextView>(R.id.qbank_tv_r_s_diff).setTypeface(tfPro)

        // Setup progress bars
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr).setOutLineColor(0)
        // Both rings get the same style: no outline, black progress, a 13dp stroke and COUNT type.
        // They start at 0.02 until reportObserver sets the real value.
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr).setProgressColor(Color.BLACK)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr).setProgressLineWidth(SizeUtils.dp2px(13f))
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr).setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr).setProgress(0.02f)

        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setOutLineColor(0)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgressColor(Color.BLACK)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgressLineWidth(SizeUtils.dp2px(13f))
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).setProgress(0.02f)

        // Setup RecyclerView
        val linearLayoutManager = LinearLayoutManager(baseContext, LinearLayoutManager.VERTICAL, false)
        // The adapter attached here is the one reportObserver later fills via setNewData.
        findViewById<RecyclerView>(R.id.qbank_rv_ptr_powerlist).layoutManager = linearLayoutManager
        findViewById<RecyclerView>(R.id.qbank_rv_ptr_powerlist).adapter = powerAdapter
        findViewById<RecyclerView>(R.id.qbank_rv_ptr_powerlist).isNestedScrollingEnabled = false
        // Puts the card in status 100, the same value passed to QbankPaperIntentBuilder for the
        // analysis screens.
        findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview).setPaperStatus(100)
    }

    // ──────────────────────────────────────────────────────────────────
    // Click handler
    // ──────────────────────────────────────────────────────────────────

    override fun onClick(v: View?) {
        // Paired with onClickEventExit at the end, which also runs for ids not listed in the when.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.qbank_tv_ptr_power -> {
                // The popup is placed from the label's screen position. For example, a label at
                // (100, 900) px on a density-3 screen gives x = 100 + 18 and y = 900 - 240, so the
                // popup opens above the label and slightly to the right.
                val location = IntArray(2)
                findViewById<TextView>(R.id.qbank_tv_ptr_power).getLocationOnScreen(location)
                powerPop.showAtLocation(
                    findViewById<TextView>(R.id.qbank_tv_ptr_power),
                    0,
                    location[0] + SizeUtils.dp2px(6f),
                    location[1] - SizeUtils.dp2px(80f)
                )
            }
            // Full analysis of this paper is type 1. The wrong-only analysis below is type 2, and
            // reportObserver disables it when errorCount <= 0.
            R.id.qbank_tv_ptr_allresolution -> {
                QbankPaperIntentBuilder(baseContext, paperSource, 100)
                    .setPaperId(this.paperId)
                    .setWrongAnalysisType(1)
                    .setExamId(this.examId)
                    .setUserPaperNumber(userPaperNumber)
                    .setTxjxInfo(txjxInfo)
                    .setTopicId(this.topicTypeId)
                    .start()
            }
            R.id.qbank_tv_ptr_wrongresolution -> {
                QbankPaperIntentBuilder(baseContext, paperSource, 100)
                    .setPaperId(this.paperId)
                    .setWrongAnalysisType(2)
                    .setExamId(this.examId)
                    .setUserPaperNumber(userPaperNumber)
                    .setTxjxInfo(txjxInfo)
                    .setTopicId(this.topicTypeId)
                    .start()
            }
            // All three consult buttons send the same event; the view model maps paperSource to
            // the source string.
            R.id.qbank_tv_ptr_a_consoult, R.id.qbank_tv_ptr_s_consoult, R.id.qbank_tv_ptr_s_consoult_pdf -> {
                if (NetworkUtils.isConnected()) {
                    val sourceStr = practiseViewModel.getConsultSource(paperSource)
                    QbankBroadcastSender.sendConsultEvent(sourceStr)
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            // Continue actions require a connection and then close this report. Source 20 goes to
            // QbankTopicTrainingActivity, and every other source starts a paper with status -1
            // instead of the 100 used for analysis.
            R.id.qbank_tv_ptr_s_goon, R.id.qbank_tv_ptr_scenter_goon, R.id.qbank_tv_ptr_acenter_goon -> {
                if (NetworkUtils.isConnected()) {
                    if (paperSource == 20) {
                        val intent = Intent(this, QbankTopicTrainingActivity::class.java)
                        startActivity(intent)
                    } else {
                        QbankPaperIntentBuilder(baseContext, paperSource, -1)
                            .setPaperId(this.paperId)
                            .setExamId(this.examId)
                            .setUserPaperNumber(userPaperNumber)
                            .setTxjxInfo(txjxInfo)
                            .setTopicId(this.topicTypeId)
                            .start()
                    }
                    // finish runs after either start, so going back from the new screen skips this
                    // report.
                    finish()
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    // ──────────────────────────────────────────────────────────────────
    // Day/night (EventBus)
    // ──────────────────────────────────────────────────────────────────

    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        // Recreate only once until the next onResume resets the flag
        if (!practiseViewModel.isRecreated) {
            // The flag lives in the activity-scoped view model, which outlives recreate(). The new
            // instance therefore sees true until its own onResume clears it, and does not recreate
            // again.
            practiseViewModel.isRecreated = true
            recreate()
        }
        // Removing the sticky event stops EventBus from delivering it again when the recreated
        // activity registers in initArguments.
        EventBus.getDefault().removeStickyEvent(entity)
    }

    // ──────────────────────────────────────────────────────────────────
    // Lifecycle
    // ──────────────────────────────────────────────────────────────────

    public override fun onCreate(savedInstanceState: Bundle?) {
        // The lifecycle overrides from here to onKeyDown wrap the super calls in tracing hooks;
        // only onResume adds behaviour of its own.
        NBSTraceEngine.startTracing(QbankPractiseReportActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankPractiseReportActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankPractiseReportActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankPractiseReportActivity::class.java.name)
        super.onResume()
        // Cleared after super.onResume, which re-arms onDayNightEvent for the next theme change.
        practiseViewModel.isRecreated = false
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankPractiseReportActivity::class.java.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankPractiseReportActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Matches the register call in initArguments.
        EventBus.getDefault().unregister(this)
        // Each view is looked up again and null-checked before the chart cache, the ring paints
        // and the card cache are released.
        if (findViewById<LineChart>(R.id.qbank_lc_ptr_line) != null) {
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).destroyDrawingCache()
        }
        if (findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr) != null) {
            findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_topic_progressbr).releasePaint()
        }
        if (findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr) != null) {
            findViewById<QbankCircleShadeProgressbar>(R.id.qbank_qsp_r_rate_progressbr).releasePaint()
        }
        if (findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview) != null) {
            findViewById<QbankAnswerCardView>(R.id.qbank_qv_ptr_cardview).clearCache()
        }
    }

    // ──────────────────────────────────────────────────────────────────
    // Share callback
    // ──────────────────────────────────────────────────────────────────

    override fun onSuccess(imgPath: String?) {
        // Called by ViewImageSaver after the share image is saved; it forwards the saved path for
        // sharing.
        QbankBroadcastSender.sendShareImage(imgPath)
    }

    /**
     * Save failures are ignored, so the user gets no message when the image cannot be written.
     */
    override fun onError() {}

    // ──────────────────────────────────────────────────────────────────
    // Helper methods
    // ──────────────────────────────────────────────────────────────────

    fun updateGuide(isLeveTwo: Boolean) {
        // Maps the source and the qualified result to a target button and guide style. Source 2
        // always targets acenter_goon, with aCenterGoon or aCenterGoonAlt. Other sources target
        // scenter_goon when qualified and s_goon when not, the same buttons reportObserver makes
        // visible in those cases.
        if (paperSource != 2) {
            if (isLeveTwo) {
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).showGuide(
                    findViewById<TextView>(R.id.qbank_tv_ptr_scenter_goon), QbankReportGuidView.sCenterGoon()
                )
            } else {
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).showGuide(
                    findViewById<TextView>(R.id.qbank_tv_ptr_s_goon), QbankReportGuidView.sGoon()
                )
            }
        } else {
            if (isLeveTwo) {
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).showGuide(
                    findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon), QbankReportGuidView.aCenterGoon()
                )
            } else {
                findViewById<QbankReportGuidView>(R.id.qbank_ptr_gui).showGuide(
                    findViewById<TextView>(R.id.qbank_tv_ptr_acenter_goon), QbankReportGuidView.aCenterGoonAlt()
                )
            }
        }
    }

    /**
     * Draws the correct rate line chart; an already filled chart is only refreshed.
     */
    fun drawCorrectLineChart(rateList: List<ReportEntity.Correc>) {
        // Entries are numbered from 1: a list of three rates gives x = 1, 2, 3, with each item's
        // correct value as y. This matches the 1..5 x range set in setupLineChart.
        val values = ArrayList<Entry>()
        for (i in rateList.indices) {
            values.add(Entry((i + 1).toFloat(), rateList[i].correct))
        }
        // The y maximum comes from the view model for this list; the minimum of 0 is fixed in
        // configureLeftAxis.
        leftAxis.setAxisMaximum(practiseViewModel.getAxisMax(rateList))
        if (findViewById<LineChart>(R.id.qbank_lc_ptr_line).data != null
            && findViewById<LineChart>(R.id.qbank_lc_ptr_line).data.getDataSetCount() > 0) {
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).data.notifyDataChanged()
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).notifyDataSetChanged()
        } else {
            // On first fill the chart gets one left-axis data set styled with report colours: a
            // line width of 1, circles of 2.5, and values printed at size 12 through
            // PercentFormatter. invalidate then triggers the redraw.
            val set1 = LineDataSet(values, "DataSet 1")
            set1.setAxisDependency(YAxis.AxisDependency.LEFT)
            set1.setColor(baseContext.resources.getColor(R.color.qbank_daynight_report_15))
            set1.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
            set1.setLineWidth(1f)
            set1.setCircleRadius(2.5f)
            val data = LineData(set1)
            data.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)
            data.setValueFormatter(PercentFormatter())
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).data = data
            findViewById<LineChart>(R.id.qbank_lc_ptr_line).invalidate()
        }
    }

    fun setupLineChart() {
        // The chart is display-only: touch is off, and there is no description, right axis or
        // legend. The placeholder text shows while no data is set.
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).setGridBackgroundColor(0)
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).setTouchEnabled(false)
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).description.setEnabled(false)
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).setPinchZoom(true)
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).setNoDataText("暂无数据")
        xAxis = findViewById<LineChart>(R.id.qbank_lc_ptr_line).xAxis
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(12f)
        xAxis.setTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_09))
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisLineWidth(0f)
        xAxis.setAxisLineColor(-1)
        // The x axis is fixed at 1..5 with five forced labels, matching the entries numbered from
        // 1 in drawCorrectLineChart.
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(5f)
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.setSpaceMax(10f)
        xAxis.setSpaceMin(10f)
        xAxis.setLabelCount(5, true)
        // Also assigns leftAxis, which drawCorrectLineChart needs before it can set a maximum.
        configureLeftAxis()
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).axisRight.setEnabled(false)
        findViewById<LineChart>(R.id.qbank_lc_ptr_line).legend.setEnabled(false)
    }

    private fun configureLeftAxis() {
        // The left axis draws only dashed grid lines; its labels, axis line and zero line are off.
        // Six forced label positions set the grid rows, and 30 percent top space leaves room above
        // the highest point.
        leftAxis = findViewById<LineChart>(R.id.qbank_lc_ptr_line).axisLeft
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.setTextColor(0)
        leftAxis.setDrawLabels(false)
        leftAxis.setSpaceTop(30f)
        leftAxis.setLabelCount(6, true)
        leftAxis.setDrawTopYLabelEntry(true)
        leftAxis.setDrawZeroLine(false)
        leftAxis.setGridColor(baseContext.resources.getColor(R.color.qbank_c_cfcfcf))
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setAxisMinimum(0f)
    }

    fun buildShareView(report: ReportEntity) {
        // Rebuilt for every report, so a share always uses the latest report and the current
        // paperSource.
        shareView = ReportResultShareView(this).buildView(report, paperSource)
    }

    override fun getStatusBarColor(): Int {
        // Returns the translucent dark colour while the guide has not been dismissed, so the
        // status bar matches the overlay, and the report colour afterwards. The guide click and
        // initView for source 24 set the report colour directly.
        val reportGuid = SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)
        if (!reportGuid) {
            return R.color.qbank_a_99000000
        } else {
            return R.color.qbank_daynight_report_11
        }
    }

    override fun initArguments(savedInstanceState: Bundle?) {
        // The paper number is required, and a missing extra throws here. The other extras fall
        // back to 0 or -1.
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")!!
        examId = intent.getLongExtra("QBANK_EXAM_ID", 0)
        // The safe cast yields null for a missing or non-HashMap extra; in that case no
        // userPaperId is added.
        txjxInfo = intent.getSerializableExtra("QBANK_TXJX_INFO") as? HashMap<String, Any>
        txjxInfo?.put("userPaperId", userPaperNumber)
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        topicTypeId = intent.getIntExtra("QBANK_TOPIC_ID", -1)
        mgr = assets
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        powerAdapter = QbankReportPowerAdapter()
        // Needs practiseViewModel from createViewModel. The result arrives later through
        // reportObserver, which also uses the paperSource and powerAdapter set above.
        practiseViewModel.fetchReport(this.userPaperNumber)
        powerPop = PowerPopupWindow(this)
        // Registering delivers any pending sticky DayNightEntity to onDayNightEvent; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this)
        // This activity is both the context and the ShareCallback, so saved images come back to
        // onSuccess.
        shareImgHelper = ViewImageSaver(this, this)
    }
}
