/*
 * Shows the result report of a finished exam paper. The view model loads the report keyed by the
 * user paper number from the intent, and the report observer then fills in the score, the
 * statistics, the knowledge-point list, the answer card and a line chart of past results. The
 * buttons hand off to view-model tasks or to broadcasts. A one-time guide overlay is tracked by
 * the "reportguid" flag in the "qbank-setting" preferences. Call order matters: initViewModel must
 * assign reportViewModel before initParams uses it, and initPaperLabel must run initChart before
 * any report reaches setLineChartData, because that method reads leftAxis.
 */
package com.evdanix.qbank.ui.report

import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.report.QbankReportKnowOneAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.TitleEntity
import com.evdanix.qbank.bean.event.DayNightEntity
import com.evdanix.qbank.bean.report.ReportEntity
import com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar
import com.evdanix.qbank.ui.report.view.QbankReportGuidView
import com.evdanix.qbank.ui.report.viewmodel.QbankReportViewModel
import com.evdanix.qbank.view.answercard.QbankAnswerCardView
import com.evdanix.qbank_transfer.QbankConfig as QbankServerConfig
import com.github.mikephil.charting.data.Entry
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

import app.qbank.dialog.ConfirmDialog
import com.gyf.immersionbar.ImmersionBar
import com.github.mikephil.charting.formatter.StackedValueFormatter

import qbank3.PointStarHelper
import qbank3.QbankBroadcastSender

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import app.qbank.share.ReportResultShareView
import app.qbank.share.ShareCallback
import app.qbank.share.ViewImageSaver

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis

@NBSInstrumented
class QbankExamReportActivity : QbankBaseActivity(), View.OnClickListener, ShareCallback {
    /**
     * Each of these getters calls findViewById on every access and caches nothing, so a method
     * that touches a view repeatedly repeats the lookup each time.
     */
    private val qbank_cl_e_line: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.qbank_cl_e_line)
    private val qbank_gui_exam: com.evdanix.qbank.ui.report.view.QbankReportGuidView get() = findViewById(R.id.qbank_gui_exam)
    private val qbank_iv_e_s_nan: android.widget.ImageView get() = findViewById(R.id.qbank_iv_e_s_nan)
    private val qbank_lc_e_line: com.github.mikephil.charting.charts.LineChart get() = findViewById(R.id.qbank_lc_e_line)
    private val qbank_ll_e_back: android.widget.LinearLayout get() = findViewById(R.id.qbank_ll_e_back)
    private val qbank_ll_e_share: android.widget.LinearLayout get() = findViewById(R.id.qbank_ll_e_share)
    private val qbank_nsv_report_exam: androidx.core.widget.NestedScrollView get() = findViewById(R.id.qbank_nsv_report_exam)
    private val qbank_qsp_r_score_progressbr: com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar get() = findViewById(R.id.qbank_qsp_r_score_progressbr)
    private val qbank_qv_e_cardview: com.evdanix.qbank.view.answercard.QbankAnswerCardView get() = findViewById(R.id.qbank_qv_e_cardview)
    private val qbank_rv_e_knowlist: androidx.recyclerview.widget.RecyclerView get() = findViewById(R.id.qbank_rv_e_knowlist)
    private val qbank_tv_e_a_consoult: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_a_consoult)
    private val qbank_tv_e_a_goon: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_a_goon)
    private val qbank_tv_e_acenter_goon: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_acenter_goon)
    private val qbank_tv_e_allresolution: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_allresolution)
    private val qbank_tv_e_ascore: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_ascore)
    private val qbank_tv_e_know: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_know)
    private val qbank_tv_e_maxscore: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_maxscore)
    private val qbank_tv_e_overstudent: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_overstudent)
    private val qbank_tv_e_s_diff: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_s_diff)
    private val qbank_tv_e_time: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_time)
    private val qbank_tv_e_type: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_type)
    private val qbank_tv_e_wrongresolution: android.widget.TextView get() = findViewById(R.id.qbank_tv_e_wrongresolution)
    private val qbank_tv_r_score: android.widget.TextView get() = findViewById(R.id.qbank_tv_r_score)
    private val qbank_tv_r_score_decimal: android.widget.TextView get() = findViewById(R.id.qbank_tv_r_score_decimal)
    private val qbank_tv_r_score_point: android.widget.TextView get() = findViewById(R.id.qbank_tv_r_score_point)

    lateinit var reportViewModel: QbankReportViewModel
    lateinit var knowOneAdapter: QbankReportKnowOneAdapter
    var reportId: String? = null
    /**
     * This value is replaced in initParams by the intent extra and again by each delivered
     * report's userPaperId, so retries and reloads use the most recent one.
     */
    var userPaperNumber: String? = "5d5263501680fa000150e491"
    /**
     * This is -1 when the intent lacks the extra. Source 5 and source 16 pick their own title
     * labels in initPaperLabel, and sources 1 and 18 pick the other integral task in the report
     * observer.
     */
    var paperSource = -1 // 试卷来源
    private var paperName: String? = null // 试卷名字，用于AI跳转
    lateinit var mgr: AssetManager
    lateinit var tfPro: Typeface
    /**
     * This is assigned only in initPaperLabel and is prefixed to the report name in the title text
     * view.
     */
    var paperTypeLabel: String = "" //试卷类型标签
        private set
    /**
     * This stays null until the first report arrives; until then, image sharing does nothing when
     * tapped.
     */
    var shareView: View? = null
    lateinit var shareImgHelper: ViewImageSaver
    lateinit var xAxis: XAxis
    lateinit var leftAxis: YAxis

    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_examreport
    }

    /**
     * Until the guide has been dismissed once, the screen opens under the dim overlay colour. The
     * guide click handler switches the bar to the same colour returned here once the flag is set.
     */
    override fun getStatusBarColor(): Int {
        return if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            R.color.qbank_a_99000000
        } else R.color.qbank_daynight_report_11
    }

    /**
     * Besides returning the view model, this wires up the three LiveData observers. Any method
     * that uses reportViewModel depends on this having run first.
     */
    override fun initViewModel(): QbankBaseViewModel {
        reportViewModel = ViewModelProviders.of(this).get(QbankReportViewModel::class.java)
        reportViewModel.report.observe(this, reportObserver)
        reportViewModel.loading.observe(this, loadingObserver)
        // A true value opens a confirm dialog whose confirm button reloads the report.
        reportViewModel.noDataState.observe(this, object : Observer<Boolean?> {
            override fun onChanged(b: Boolean?) {
                if (b!!) {
                    ConfirmDialog(this@QbankExamReportActivity).withListener(object : ConfirmDialog.ConfirmListener {
                        override fun onConfirm(dialog: DialogInterface) {
                            reportViewModel.loadReport(userPaperNumber!!)
                        }
                    }).show()
                    // Resetting to false stops LiveData from re-delivering true to a
                    // re-subscribing observer and showing the dialog again. The resulting false
                    // callback does nothing.
                    reportViewModel.noDataState.value = false
                }
            }
        })
        return reportViewModel
    }

    /**
     * This reloads using the current userPaperNumber, which is the report's userPaperId once a
     * report has loaded.
     */
    override fun onRetry() {
        super.onRetry()
        reportViewModel.loadReport(userPaperNumber!!)
    }

    /**
     * This reads the intent extras, loads the bold score font from assets and starts the report
     * load. It registers with EventBus, and onDestroy balances that registration. The image saver
     * reports back through onSuccess and onError on this activity.
     */
    override fun initParams(bundle: Bundle?) {
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        paperName = intent.getStringExtra("QBANK_PAPER_NAME")
        mgr = assets
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        reportViewModel.loadReport(userPaperNumber!!)
        knowOneAdapter = QbankReportKnowOneAdapter()
        // The adapter's display mode follows the paper source, so the knowledge-point rows vary
        // with where the paper came from.
        knowOneAdapter.displayMode = paperSource
        EventBus.getDefault().register(this)
        shareImgHelper = ViewImageSaver(this, this)
    }

    /**
     * The adapter used here is created in initParams, so this must run after it.
     */
    override fun initView(view: View?) {
        // The guide overlay is shown only until its click handler stores the "reportguid" flag.
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            qbank_gui_exam.visibility = View.VISIBLE
        }
        setupTypeface()
        initProgressBar()
        val linearLayoutManager = LinearLayoutManager(baseContext, RecyclerView.VERTICAL, false)
        qbank_rv_e_knowlist.run {
            layoutManager = linearLayoutManager
            adapter = knowOneAdapter
            // Nested scrolling is turned off so the list scrolls along with the surrounding
            // NestedScrollView instead of on its own.
            isNestedScrollingEnabled = false
        }

        qbank_qv_e_cardview.setPaperStatus(100)
    }

    override fun initListener() {
        qbank_ll_e_back.setOnClickListener { finish() }
        // Without a network connection, the share button only shows a toast. With one, the server
        // config decides between two paths: rendering the prepared share view to
        // "share_report_img.png", or broadcasting an event for the image-or-link choice.
        qbank_ll_e_share.setOnClickListener {
            if (NetworkUtils.isConnected()) {
                val qbankConfig = QbankServerConfig.getInstance(this)
                if (qbankConfig.isReportSharePicEnabled) {
                    // 如果配置信息中默认被设置为生成图片
                    if (shareView != null) {
                        shareImgHelper.saveViewImage(shareView!!, "share_report_img.png")
                    }
                } else {
                    // 如果配置信息中默认被设置为图片、链接选择
                    QbankBroadcastSender.dispatchEvent(this, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }
        }
        qbank_tv_e_a_goon.setOnClickListener(this)
        qbank_tv_e_acenter_goon.setOnClickListener(this)
        qbank_tv_e_a_consoult.setOnClickListener(this)

        qbank_qv_e_cardview.setOnItemClickListener(object : QbankAnswerCardView.AnswerCardClickListener {
            override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                // Tapping an answer-card item opens the report task at that question's titleId,
                // together with the current report and paper ids.
                reportViewModel.startReportTask(baseContext, entity!!.titleId, "$reportId", userPaperNumber, paperSource, 0, null)
            }
        })
        qbank_tv_e_allresolution.setOnClickListener(this)
        qbank_tv_e_wrongresolution.setOnClickListener(this)
        // Dismissing the guide hides it, switches the status bar to the normal report colour and
        // persists the flag, so that later launches skip the guide in both initView and
        // getStatusBarColor.
        qbank_gui_exam.setOnClickListener(object : View.OnClickListener {
            override fun onClick(it: View) {
                NBSActionInstrumentation.onClickEventEnter(it, this)
                qbank_gui_exam.visibility = View.GONE
                ImmersionBar.with(this@QbankExamReportActivity).statusBarColor(R.color.qbank_daynight_report_11).init()
                SPUtils.getInstance("qbank-setting").put("reportguid", true)
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * A null view matches no branch and falls through to the empty else branch. The enter and exit
     * instrumentation calls bracket every path.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (if (v == null) v else v.id) {
            R.id.qbank_tv_e_a_consoult -> {
                if (NetworkUtils.isConnected()) {
                    QbankBroadcastSender.sendConsultEvent(reportViewModel.getReportPageKey(paperSource))
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            // Both continue buttons start the AI point task, passing the paper name and the
            // QBANK_WORK_CLASS extra (which defaults to -1). The report then closes, but only when
            // online.
            R.id.qbank_tv_e_a_goon, R.id.qbank_tv_e_acenter_goon -> {
                if (NetworkUtils.isConnected()) {
                    reportViewModel.startAiPointTask(baseContext, "$reportId", userPaperNumber, paperSource, 0, null,paperName,intent.getIntExtra("QBANK_WORK_CLASS",-1))
                    finish()
                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            // The full-resolution and wrong-only resolution tasks start without a network check.
            R.id.qbank_tv_e_allresolution ->
                reportViewModel.startSubmitTask(baseContext, "$reportId", userPaperNumber, paperSource, 0, null)
            R.id.qbank_tv_e_wrongresolution ->
                reportViewModel.startRetryTask(baseContext, "$reportId", userPaperNumber, paperSource, 0, null)
            else -> {
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun setupTypeface() {
        qbank_tv_r_score.typeface = tfPro
        qbank_tv_r_score_point.typeface = tfPro
        qbank_tv_r_score_decimal.typeface = tfPro
        qbank_tv_e_s_diff.typeface = tfPro
    }

    /**
     * The ring starts at a small non-zero progress as a placeholder. The report observer replaces
     * it with the value from getCorrectRateHeight.
     */
    private fun initProgressBar() {
        qbank_qsp_r_score_progressbr.run {
            setOutLineColor(Color.TRANSPARENT)
            setProgressColor(Color.BLACK)
            setProgressLineWidth(SizeUtils.dp2px(13f))
            setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
            setProgress(0.02f)
        }
    }

    /**
     * A null report is ignored. Otherwise the report's ids replace reportId and userPaperNumber
     * before anything is drawn, so later clicks and retries refer to this report.
     */
    private val reportObserver = object : Observer<ReportEntity?> {
        override fun onChanged(report: ReportEntity?) {
            if (report == null) return
            reportId = report.id
            userPaperNumber = report.userPaperId
            report?.run {
                createShareView(this)
                qbank_tv_e_type.text = paperTypeLabel + report.name
                // recordTime is converted to Long and formatted by TimeUtils.millis2String, so it
                // is read as epoch milliseconds behind the "submission time" prefix.
                qbank_tv_e_time.text = "交卷时间：" + TimeUtils.millis2String(recordTime.toLong())
                // The integer part and the decimal part of the score go into separate text views,
                // for example 87.5 is shown as "87" and ".5" if the view model splits at the
                // decimal point.
                qbank_tv_r_score.text = reportViewModel.getIntegerPart(correct.toString())
                qbank_tv_r_score_decimal.text = reportViewModel.getDecimalDigit(correct.toString())
                qbank_qsp_r_score_progressbr.setProgress(reportViewModel.getCorrectRateHeight(report))
                qbank_tv_e_maxscore.text = reportViewModel.formatScore(maxCorrect.toString())
                qbank_tv_e_ascore.text = reportViewModel.formatScore(avgCorrect.toString())
                qbank_tv_e_overstudent.text = PointStarHelper.percentToLabel(overcome) + "%"
                qbank_tv_e_s_diff.text = "" + difficulty
                qbank_iv_e_s_nan.setImageResource(reportViewModel.getReportIconRes(difficulty))
                // When shouldShowReport is true, a single centred continue button replaces the
                // consult-and-continue pair. The guide overlay is anchored to whichever continue
                // button is visible.
                if (reportViewModel.shouldShowReport(correct)) {
                    qbank_tv_e_acenter_goon.visibility = View.VISIBLE
                    qbank_tv_e_a_consoult.visibility = View.GONE
                    qbank_tv_e_a_goon.visibility = View.GONE
                    qbank_gui_exam.showGuide(qbank_tv_e_acenter_goon, QbankReportGuidView.TYPE_CENTER_GOON)
                } else {
                    qbank_tv_e_acenter_goon.visibility = View.GONE
                    qbank_tv_e_a_consoult.visibility = View.VISIBLE
                    qbank_tv_e_a_goon.visibility = View.VISIBLE
                    qbank_gui_exam.showGuide(qbank_tv_e_a_goon, QbankReportGuidView.TYPE_GOON)
                }
                // With no knowledge points, only the section heading is hidden, and the adapter
                // keeps whatever list it already had.
                if (pointInfos != null && pointInfos.size > 0) {
                    knowOneAdapter.mDataList = pointInfos
                } else {
                    qbank_tv_e_know.visibility = View.GONE
                }
                qbank_qv_e_cardview.setCardDataReport(answerSheetList)
                // 折线数据
                if (correctArr == null || correctArr.isEmpty()) {
                    qbank_lc_e_line.visibility = View.GONE
                    qbank_cl_e_line.visibility = View.GONE
                } else {
                    setLineChartData(report.correctArr)
                }
                // With no wrong answers, the wrong-only resolution button is disabled and greyed
                // out. Otherwise it is re-enabled with the report colours, so a later report can
                // restore it.
                if (errorCount <= 0) {
                    qbank_tv_e_wrongresolution.isEnabled = false
                    qbank_tv_e_wrongresolution.setBackgroundColor(baseContext.getResources().getColor(R.color.qbank_c_d4d4d4))
                    qbank_tv_e_wrongresolution.setTextColor(baseContext.getResources().getColor(R.color.qbank_c_909399))
                } else {
                    qbank_tv_e_wrongresolution.isEnabled = true
                    qbank_tv_e_wrongresolution.setBackgroundColor(baseContext.getResources().getColor(R.color.qbank_daynight_report_04))
                    qbank_tv_e_wrongresolution.setTextColor(baseContext.getResources().getColor(R.color.qbank_c_ffffff))
                }
                // 按试卷来源完成对应的积分任务
                if (paperSource == 1 || paperSource == 18) {
                    IntegralAExportHelper.getInstance().checkCompleteTask(14)
                } else {
                    IntegralAExportHelper.getInstance().checkCompleteTask(10)
                }
            }
        }
    }

    /**
     * A new share view is built for every delivered report, so shareView always holds the one for
     * the latest report.
     */
    fun createShareView(report: ReportEntity) {
        val shareReportView = ReportResultShareView(this)
        shareView = shareReportView.buildView(report, paperSource)
    }

    /**
     * The scroll content is hidden while loading is true and shown when it is false, and a null
     * value changes nothing.
     */
    private val loadingObserver = Observer<Boolean> { loading -> if (loading != null) { if (loading) qbank_nsv_report_exam.visibility = View.GONE else qbank_nsv_report_exam.visibility = View.VISIBLE } }

    /**
     * Any source other than 5 or 16, including -1, gets the past-papers label. This is also where
     * the chart axes are created, which setLineChartData relies on.
     */
    override fun initPaperLabel() {
        when (paperSource) {
            5 -> paperTypeLabel = "内部押题卷："
            16 -> paperTypeLabel = "绝密押题卷："
            else -> paperTypeLabel = "历年真题卷："
        }
        initChart()
    }

    /**
     * The chart ignores touch and draws neither a legend nor a description. The x axis runs from 1
     * to 5 with exactly five labels, which matches entries placed at index+1.
     */
    fun initChart() {
        qbank_lc_e_line.setGridBackgroundColor(Color.TRANSPARENT)
        qbank_lc_e_line.setTouchEnabled(false)
        val description = qbank_lc_e_line.getDescription()
        description.setEnabled(false)
        qbank_lc_e_line.setPinchZoom(true)
        qbank_lc_e_line.setNoDataText("暂无数据")
        xAxis = qbank_lc_e_line.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(12f)
        xAxis.setTextColor(baseContext.getResources().getColor(R.color.qbank_daynight_report_09))
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisLineWidth(0f)
        xAxis.setAxisLineColor(Color.WHITE)
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(5f)
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.setSpaceMax(10f)
        xAxis.setSpaceMin(10f)
        xAxis.setLabelCount(5, true)
        // The left axis keeps only dashed grid lines: its labels are hidden and its text colour is
        // 0, which is fully transparent. Its minimum is fixed at 0, and setLineChartData sets the
        // maximum for each report.
        leftAxis = qbank_lc_e_line.getAxisLeft()
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        leftAxis.setTextColor(0)
        leftAxis.setDrawLabels(false)
        leftAxis.setSpaceTop(30f)
        leftAxis.setLabelCount(6, true)
        leftAxis.setDrawTopYLabelEntry(true)
        leftAxis.setDrawZeroLine(false)
        leftAxis.setGridColor(baseContext.getResources().getColor(R.color.qbank_c_cfcfcf))
        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        leftAxis.setAxisMinimum(0f)
        val rightAxis = qbank_lc_e_line.getAxisRight()
        rightAxis.setEnabled(false)
        val legend = qbank_lc_e_line.getLegend()
        legend.setEnabled(false)
    }

    /**
     * Each history item becomes an entry at x = index + 1, so correct values [60, 72.5, 80] give
     * points (1,60), (2,72.5) and (3,80). The y maximum comes from computeCorrectRate on the same
     * list.
     */
    fun setLineChartData(correcList: List<ReportEntity.Correc>) {
        val values = ArrayList<Entry>()
        for (i in 0 until correcList.size) {
            val `val` = correcList[i]
            values.add(Entry(i + 1f, `val`.correct))
        }
        leftAxis.setAxisMaximum(reportViewModel.computeCorrectRate(correcList))
        var set1: com.github.mikephil.charting.data.LineDataSet
        // If the chart already holds a data set, the first set is looked up and the chart is told
        // to refresh.
        if (qbank_lc_e_line.getData() != null && qbank_lc_e_line.getData().getDataSetCount() > 0) {
            set1 = (qbank_lc_e_line.getData() as com.github.mikephil.charting.data.LineData).getDataSetByIndex(0) as com.github.mikephil.charting.data.LineDataSet
            qbank_lc_e_line.getData().notifyDataChanged()
            qbank_lc_e_line.notifyDataSetChanged()
        } else {
            set1 = com.github.mikephil.charting.data.LineDataSet(values, "DataSet 1")
            set1.setAxisDependency(YAxis.AxisDependency.LEFT)
            set1.setColor(baseContext.getResources().getColor(R.color.qbank_daynight_report_15))
            set1.setCircleColor(baseContext.getResources().getColor(R.color.qbank_daynight_report_03))
            set1.setLineWidth(1f)
            set1.setCircleRadius(2.5f)
            val data = com.github.mikephil.charting.data.LineData(set1 as ILineDataSet)
            data.setValueTextColor(baseContext.getResources().getColor(R.color.qbank_daynight_report_05))
            data.setValueTextSize(12f)
            data.setValueFormatter(StackedValueFormatter(true, "分", 1))
            qbank_lc_e_line.setData(data)
            qbank_lc_e_line.invalidate()
        }
    }

    /**
     * The subscription is sticky, so a theme change posted before registration still arrives when
     * initParams registers.
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        // The view-model flag survives recreate, so the event recreates the screen at most once
        // until onResume clears the flag. Removing the sticky event stops the new instance from
        // receiving it again on registration.
        if (!reportViewModel.isReportFlag()) {
            reportViewModel.setReportFlag(true)
            recreate()
        }
        EventBus.getDefault().removeStickyEvent(entity)
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onResume() {
        super.onResume()
        reportViewModel.setReportFlag(false)
    }

    override fun onStop() {
        super.onStop()
    }

    /**
     * This unregisters from EventBus to match the registration in initParams, then releases the
     * chart's data and drawing cache, the answer card's cache and the progress ring's paint.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (qbank_lc_e_line != null) {
            qbank_lc_e_line.destroyDrawingCache()
            qbank_lc_e_line.clear()
        }
        if (qbank_qv_e_cardview != null) {
            qbank_qv_e_cardview.clearCache()
        }
        if (qbank_qsp_r_score_progressbr != null) {
            qbank_qsp_r_score_progressbr.releasePaint()
        }
    }

    /**
     * When the image saver succeeds, the chosen share channel is broadcast so the image can be
     * sent through it.
     */
    override fun onSuccess(channelName: String?) {
        QbankBroadcastSender.sendShareImage(channelName)
    }

    override fun onError() {

    }
}
