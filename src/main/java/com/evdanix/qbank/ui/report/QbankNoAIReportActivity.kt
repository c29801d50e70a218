/*
 * Shows the result report for one submitted paper in the layout without the AI section: score
 * rates, class comparison, difficulty, an answer card and a line chart of past correct rates.
 * initData reads the paper number, source and class id from the intent and asks
 * QbankReportViewModel to load the report. The observers registered in createViewModel then fill
 * the views, build the share image view and draw the chart. initData and showRateChart use the
 * lateinit reportViewModel and leftAxis, so createViewModel and setupLineChart must run before
 * them. The "reportguid" flag in the "qbank-setting" preferences decides both whether the
 * first-use guide overlay appears and which status bar colour is used.
 */
package com.evdanix.qbank.ui.report

import com.gyf.immersionbar.ImmersionBar
import android.content.DialogInterface
import android.content.res.AssetManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.module_frame.integral.IntegralAExportHelper
import com.evdanix.qbank.R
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
import com.github.mikephil.charting.data.LineDataSet
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import app.qbank.dialog.PercentFormatter
import app.qbank.dialog.ConfirmDialog

import app.qbank.share.ReportResultShareView
import app.qbank.share.ShareCallback
import app.qbank.share.ViewImageSaver

import qbank3.PointStarHelper
import qbank3.QbankBroadcastSender

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis

import com.github.mikephil.charting.data.LineData

@NBSInstrumented
class QbankNoAIReportActivity : QbankBaseActivity(), View.OnClickListener,ShareCallback {
    /**
     * Each of these properties calls findViewById on every read rather than caching the view, so
     * every use looks the view up again in the current content view.
     */
    private val qbank_cl_line_na: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.qbank_cl_line_na)
    private val qbank_gui_noai: com.evdanix.qbank.ui.report.view.QbankReportGuidView get() = findViewById(R.id.qbank_gui_noai)
    private val qbank_iv_na_s_nan: android.widget.ImageView get() = findViewById(R.id.qbank_iv_na_s_nan)
    private val qbank_lc_na_line: com.github.mikephil.charting.charts.LineChart get() = findViewById(R.id.qbank_lc_na_line)
    private val qbank_ll_na_back: android.widget.LinearLayout get() = findViewById(R.id.qbank_ll_na_back)
    private val qbank_ll_na_share: android.widget.LinearLayout get() = findViewById(R.id.qbank_ll_na_share)
    private val qbank_nsv_report_noai: androidx.core.widget.NestedScrollView get() = findViewById(R.id.qbank_nsv_report_noai)
    private val qbank_qsp_r_rate_progressbr: com.evdanix.qbank.ui.report.view.QbankCircleShadeProgressbar get() = findViewById(R.id.qbank_qsp_r_rate_progressbr)
    private val qbank_qv_na_cardview: com.evdanix.qbank.view.answercard.QbankAnswerCardView get() = findViewById(R.id.qbank_qv_na_cardview)
    private val qbank_tv_na_a_consoult: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_a_consoult)
    private val qbank_tv_na_a_goon: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_a_goon)
    private val qbank_tv_na_acenter_goon: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_acenter_goon)
    private val qbank_tv_na_allresolution: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_allresolution)
    private val qbank_tv_na_ascore: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_ascore)
    private val qbank_tv_na_maxscore: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_maxscore)
    private val qbank_tv_na_overstudent: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_overstudent)
    private val qbank_tv_na_s_diff: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_s_diff)
    private val qbank_tv_na_time: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_time)
    private val qbank_tv_na_wrongresolution: android.widget.TextView get() = findViewById(R.id.qbank_tv_na_wrongresolution)
    private val qbank_tv_r_rate_rightrate: android.widget.TextView get() = findViewById(R.id.qbank_tv_r_rate_rightrate)
    private val qbank_tv_r_rate_rightratesymbol: android.widget.TextView get() = findViewById(R.id.qbank_tv_r_rate_rightratesymbol)

    /**
     * Left Y axis of the rate chart; it is assigned in setupLineChart, and showRateChart later
     * raises its maximum from the loaded rates.
     */
    lateinit var leftAxis:YAxis
    /**
     * Y ceiling applied by setupLineChart before any report arrives; showRateChart replaces it
     * with the value computed by the view model.
     */
    private  var axisMax=100f
    /**
     * Fills the whole report screen each time the view model publishes a report; a null value
     * leaves every view unchanged.
     */
    private var reportObserver = object : Observer<ReportEntity?> {
        override fun onChanged(it: ReportEntity?) {
            if (it != null) {
                // Stored so that the click handlers and the answer card can pass the same report
                // id and paper number on to the detail pages.
                reportId = it.id
                this@QbankNoAIReportActivity.userPaperNumber = it.userPaperId
                //创建用于分享和保存的视图
                createShareView(it)
                //考试时间
                qbank_tv_na_time.text = "交卷时间：" + TimeUtils.millis2String(it.recordTime)
                //显示正确率
                qbank_tv_r_rate_rightrate.text = PointStarHelper.percentToLabel(it.correct)
                //设置正确率百分比
                qbank_qsp_r_rate_progressbr.progress =
                        reportViewModel.getCorrectHeight(it)
                //展示班级排行
                qbank_tv_na_maxscore.text = PointStarHelper.percentToLabel(it.maxCorrect) + "%"
                qbank_tv_na_ascore.text = PointStarHelper.percentToLabel(it.avgCorrect) + "%"
                qbank_tv_na_overstudent.text = PointStarHelper.percentToLabel(it.overcome) + "%"
                //设置难度
                qbank_tv_na_s_diff.text = it.difficulty.toString()
                //设置难度图标
                qbank_iv_na_s_nan.setImageResource(
                        reportViewModel.getReportIconRes(
                                it.difficulty
                        )
                )

                //只显示居中的主动练习按钮
                qbank_tv_na_acenter_goon.visibility = View.VISIBLE
                // Only the centred practice button is shown, so the guide overlay below points at
                // that button and not at the hidden side-by-side pair.
                qbank_tv_na_a_consoult.visibility = View.GONE
                qbank_tv_na_a_goon.visibility = View.GONE

                //引导界面指向主动练习按钮
                qbank_gui_noai.showGuide(
                        qbank_tv_na_acenter_goon,
                        QbankReportGuidView.GuidStyle.defaultStyle()
                )
                //设置答题详情卡片
                qbank_qv_na_cardview.setCardDataReport(it.answerSheetList)
                //设置正确率折线变化展示
                if (it.correctArr != null && !it.correctArr.isEmpty()) {
                    // Reached only with a non-empty list, so showRateChart always gets at least
                    // one point.
                    showRateChart(it.correctArr)
                } else {
                    // Without rate history both the chart and its container are hidden, which
                    // leaves no empty chart area.
                    qbank_cl_line_na.visibility = View.GONE
                    qbank_lc_na_line.visibility = View.GONE
                }
                //是否禁用错题解析按钮
                if (it.errorCount <= 0) {
                    // With zero (or negative) wrong answers the button is disabled and greyed out,
                    // so startRetryTask in onClick can only be reached when there are errors to
                    // review.
                    qbank_tv_na_wrongresolution.isEnabled = false
                    qbank_tv_na_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_c_d4d4d4))
                    qbank_tv_na_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_909399))
                } else {
                    qbank_tv_na_wrongresolution.isEnabled = true
                    qbank_tv_na_wrongresolution.setBackgroundColor(baseContext.resources.getColor(R.color.qbank_daynight_report_04))
                    qbank_tv_na_wrongresolution.setTextColor(baseContext.resources.getColor(R.color.qbank_c_ffffff))
                }
                // The task id sent to IntegralAExportHelper depends on paperSource from the
                // intent: sources 1 and 18 send 14, and every other value, including the default
                // -1, sends 10.
                if (paperSource == 1 || paperSource == 18) {
                    IntegralAExportHelper.getInstance().checkCompleteTask(14)
                } else {
                    IntegralAExportHelper.getInstance().checkCompleteTask(10)
                }
            }
        }
    }
    /**
     * Hides the report scroll view while the view model reports loading and shows it again
     * afterwards; a null value is ignored.
     */
    private var contentVisibilityObserver = object : Observer<Boolean?> {
        override fun onChanged(isLoading: Boolean?) {
            if (isLoading != null) {
                if (isLoading) {
                    qbank_nsv_report_noai.visibility = View.GONE
                } else {
                    qbank_nsv_report_noai.visibility = View.VISIBLE
                }
            }
        }
    }
    /**
     * Set from each loaded report and passed as text to the view model task starters.
     */
    private var reportId: String? = null
    private var userPaperNumber: String = ""
    /**
     * paperSource and classId keep -1 when the intent carries no matching extra.
     */
    private var paperSource: Int = -1
    private var classId: Int = -1
    lateinit var xAxis:XAxis

    /**
     * Built by createShareView once a report has arrived; until then the share button does nothing
     * on the image path.
     */
    var shareView: View? = null
    /**
     * Created in initData with this activity as its ShareCallback, so a saved image comes back
     * through onSuccess or onError.
     */
    lateinit var shareImgHelper: ViewImageSaver



    /**
     * Once the guide has been dismissed (flag true) the report colour is used; before that the
     * other colour is used while the overlay covers the screen.
     */
    override fun getStatusBarColor(): Int {
        return if (SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false))
            R.color.qbank_daynight_report_11
        else
            R.color.qbank_a_99000000
    }


    /**
     * Accessors expose the values read from the intent and from the loaded report to code holding
     * this activity.
     */
    fun getReportId(): String? {
        return this.reportId
    }


    fun getPaperSource(): Int {
        return this.paperSource
    }

    fun getClassId(): Int {
        return this.classId
    }

    fun getUserPaperNumber(): String {
        return this.userPaperNumber
    }


    override fun getLayoutId(): Int {
        return R.layout.nqbank_activity_noaieport
    }

    /**
     * Assigned in createViewModel; every other method that uses it relies on that call having
     * happened first.
     */
    lateinit var reportViewModel: QbankReportViewModel

    lateinit var mgr:AssetManager
    lateinit var tfPro:Typeface
    /**
     * Applies the DIN bold font loaded in initData; tfPro must be set before this runs.
     */
    private fun setTypefaces() {
        qbank_tv_r_rate_rightrate.typeface = tfPro
        qbank_tv_r_rate_rightratesymbol.typeface = tfPro
        qbank_tv_na_s_diff.typeface = tfPro
    }
    /**
     * Sets up the circular rate indicator before data arrives: the outline is transparent and only
     * the black progress stroke (13dp wide) is drawn.
     */
    private fun initProgressBar() {
        //底圈透明，进度为黑色
        qbank_qsp_r_rate_progressbr.setOutLineColor(Color.TRANSPARENT)
        qbank_qsp_r_rate_progressbr.setProgressColor(Color.BLACK)
        qbank_qsp_r_rate_progressbr.setProgressLineWidth(SizeUtils.dp2px(13f))
        qbank_qsp_r_rate_progressbr.setProgressType(QbankCircleShadeProgressbar.ProgressType.COUNT)
        // Starts with a small non-zero progress value; the report observer replaces it with
        // reportViewModel.getCorrectHeight.
        qbank_qsp_r_rate_progressbr.progress = 0.02f
    }
    /**
     * Obtains the activity-scoped view model and binds all three LiveData streams to this
     * activity's lifecycle, so the observers stop when the activity is destroyed.
     */
    override fun createViewModel(): QbankBaseViewModel {
        reportViewModel = ViewModelProviders.of(this).get(QbankReportViewModel::class.java)
        reportViewModel.report.observe(this, reportObserver)
        reportViewModel.loading.observe(this, contentVisibilityObserver)
        // When the view model reports that no data came back, a confirm dialog is shown whose
        // confirm action reloads the same paper number.
        reportViewModel.noDataState.observe(this, object : Observer<Boolean?> {
            override fun onChanged(noData: Boolean?) {
                if (noData!!) {
                    ConfirmDialog(this@QbankNoAIReportActivity)
                            .withListener(object : ConfirmDialog.ConfirmListener {
                                override fun onConfirm(dialog: DialogInterface) {
                                    //重新加载报告
                                    reportViewModel.loadReport(userPaperNumber)
                                }
                            })
                            .show()
                    // Resetting the flag right after showing the dialog makes the observer fire
                    // again with false, which does nothing, so a redelivered value does not open a
                    // second dialog.
                    reportViewModel.noDataState.value = false
                }
            }
        })
        return reportViewModel
    }
    /**
     * The chart is configured here, so leftAxis and xAxis exist before showRateChart first runs.
     */
    override fun initTitleAndList() {
        setupLineChart()
    }

    /**
     * Turns the list of past correct rates into chart points: index i becomes x = i + 1 with y =
     * that entry's correct value. For example, three rates of 60, 75 and 80 become (1,60), (2,75)
     * and (3,80).
     */
    fun showRateChart(rateList: List<ReportEntity.Correc>) {
        val yVals = ArrayList<Entry>()
        // size is the last valid index, and the inclusive range 0..size covers every element once.
        val size = rateList.size -1
        for (i in 0..size) {
            yVals.add(Entry(i + 1f, rateList[i].correct))
        }
        //设置y轴最大值
        leftAxis.setAxisMaximum(reportViewModel.computeCorrectRate(rateList))
        //已有数据时只刷新，否则创建数据集
        if (qbank_lc_na_line.data != null && qbank_lc_na_line.data.getDataSetCount() > 0) {
            val set1 = qbank_lc_na_line.data.getDataSetByIndex(0) as LineDataSet
            qbank_lc_na_line.data.notifyDataChanged()
            qbank_lc_na_line.notifyDataSetChanged()
        } else {
            // On the first call a single dataset is created on the left axis, with the line and
            // point colours taken from the day/night report palette.
            val set1: LineDataSet
            set1 = LineDataSet(yVals, "DataSet 1")
            set1.setAxisDependency(YAxis.AxisDependency.LEFT)
            set1.setColor(baseContext.resources.getColor(R.color.qbank_daynight_report_15))
            set1.setCircleColor(baseContext.resources.getColor(R.color.qbank_daynight_report_03))
            set1.setLineWidth(1f)//设置线宽
            set1.setCircleRadius(2.5f)//设置点的大小

            // Value labels above each point use PercentFormatter at 12sp, in the report text
            // colour.
            val lineData = LineData(set1)
            lineData.setValueTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_05))
            lineData.setValueTextSize(12f)//设置所有Y数据的文本大小
            lineData.setValueFormatter(PercentFormatter())
            qbank_lc_na_line.data = lineData
            qbank_lc_na_line.invalidate()
        }

    }

    /**
     * Reloads using the paper number already taken from the intent.
     */
    override fun reloadData() {
        super.reloadData()
        reportViewModel.loadReport(userPaperNumber)
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Intent keys: QBANK_USERPAPERNUMBER identifies the paper whose report is loaded; source
        // and class id default to -1.
        userPaperNumber = intent.getStringExtra("QBANK_USERPAPERNUMBER")
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        classId = intent.getIntExtra("QBANK_CLASS_ID",-1)
        //创建字体加载器
        mgr = assets
        // The font is loaded from assets here; setTypefaces reads tfPro, so this must finish
        // before setTypefaces is called.
        tfPro = Typeface.createFromAsset(mgr, "fonts/Qbank-DINPro-Bold.otf")
        //加载报告
        reportViewModel.loadReport(userPaperNumber)
        // Registering subscribes onDayNightEvent, and a sticky DayNightEntity that was posted
        // earlier is delivered right away.
        EventBus.getDefault().register(this)
        shareImgHelper = ViewImageSaver(this,this)
    }
    override fun initListener() {
        //返回
        qbank_ll_na_back.setOnClickListener {
            finish()
        }
        //分享图片
        qbank_ll_na_share.setOnClickListener {
            // Sharing needs a network connection; without one only a toast is shown.
            if (NetworkUtils.isConnected()) {
                var qbankConfig: QbankServerConfig = QbankServerConfig.getInstance(this@QbankNoAIReportActivity)
                // The server config picks the path: save the prepared share view as a PNG, which
                // then reaches onSuccess, or send a share event by broadcast instead.
                if (qbankConfig.isReportSharePicEnabled()) {
                    if (shareView != null) {
                        shareImgHelper.saveViewImage(shareView, "share_report_img.png")
                    }
                } else {
                    QbankBroadcastSender.dispatchEvent(this@QbankNoAIReportActivity, "SHARE_SOURCE_QBANK_REPORT")
                }
            } else {
                Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
            }

        }
        qbank_tv_na_a_goon.setOnClickListener(this)
        qbank_tv_na_acenter_goon.setOnClickListener(this)
        qbank_tv_na_a_consoult.setOnClickListener(this)

        //查看答题卡页面
        qbank_qv_na_cardview
                .setOnItemClickListener(object : QbankAnswerCardView.AnswerCardClickListener {
                    override fun onItemClick(view: View, position: Int, entity: TitleEntity?) {
                        // Opens the report detail for the tapped question with the current report
                        // id, paper number, source and class id; entity must not be null here.
                        reportViewModel.startReportTask(
                                baseContext,
                                entity!!.titleId,
                                reportId.toString(),
                                userPaperNumber,
                                paperSource,
                                classId,
                                null
                        )
                    }
                })

        qbank_tv_na_allresolution.setOnClickListener(this)
        qbank_tv_na_wrongresolution.setOnClickListener(this)
        qbank_gui_noai.setOnClickListener {
            // Tapping the guide hides it, switches the status bar to the same colour
            // getStatusBarColor returns once the guide has been seen, and stores the flag so the
            // overlay is not shown on later launches.
            qbank_gui_noai.visibility = View.GONE
            ImmersionBar.with(this@QbankNoAIReportActivity).statusBarColor(R.color.qbank_daynight_report_11).init()
            //保存状态
            SPUtils.getInstance("qbank-setting").put("reportguid", true)
        }
    }
    override fun initView(view: View?) {
        // The guide starts visible only while the flag is still unset.
        if (!SPUtils.getInstance("qbank-setting").getBoolean("reportguid", false)) {
            qbank_gui_noai.visibility = View.VISIBLE
        }
        setTypefaces()
        initProgressBar()
        qbank_qv_na_cardview.setPaperStatus(100)
    }
    fun setReportId(reportId: String?) {
        this.reportId = reportId
    }

    fun setUserPaperNumber(userPaperNumber: String) {
        this.userPaperNumber = userPaperNumber
    }

    /**
     * Builds the off-screen view that shareImgHelper saves as an image; it is rebuilt every time a
     * report arrives.
     */
    fun createShareView(report: ReportEntity) {
        shareView = ReportResultShareView(this).buildView(report, paperSource)
    }
    /**
     * A failed save is ignored.
     */
    override fun onError() {}
    /**
     * A saved image path is passed on by broadcast for sharing.
     */
    override fun onSuccess(filePath: String?) {
        QbankBroadcastSender.sendShareImage(filePath);
    }

    /**
     * Chart setup: touch is off, there is no legend, no description and no right axis, and "暂无数据"
     * is shown until data is set.
     */
    fun setupLineChart() {
        qbank_lc_na_line.setGridBackgroundColor(Color.TRANSPARENT)
        qbank_lc_na_line.setTouchEnabled(false)
        qbank_lc_na_line.description.setEnabled(false)
        qbank_lc_na_line.setPinchZoom(true)
        qbank_lc_na_line.setNoDataText("暂无数据")
        //x 轴设置
        xAxis = qbank_lc_na_line.getXAxis()
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM)
        xAxis.setTextSize(12f)
        xAxis.setTextColor(baseContext.resources.getColor(R.color.qbank_daynight_report_09))
        xAxis.setDrawGridLines(false)
        xAxis.setDrawAxisLine(false)
        xAxis.setAxisLineWidth(0f)
        xAxis.setAxisLineColor(-1)
        // The X range is fixed at 1..5 with five forced labels, which matches up to five points at
        // x = 1..5 from showRateChart.
        xAxis.setAxisMinimum(1f)
        xAxis.setAxisMaximum(5f)
        xAxis.setAvoidFirstLastClipping(true)
        xAxis.setSpaceMax(10f)
        xAxis.setSpaceMin(10f)
        xAxis.setLabelCount(5, true)
        //y 轴设置
        leftAxis = qbank_lc_na_line.getAxisLeft()
        leftAxis.setDrawAxisLine(false)
        leftAxis.setDrawGridLines(true)
        // Left axis labels are hidden (colour 0 and labels disabled), so only the dashed grid
        // lines are drawn, with six forced label positions.
        leftAxis.setTextColor(0)
        leftAxis.setDrawLabels(false)
        leftAxis.setSpaceTop(30f)
        leftAxis.setLabelCount(6, true)
        leftAxis.setDrawTopYLabelEntry(true)
        leftAxis.setDrawZeroLine(false)
        leftAxis.setGridColor(baseContext.resources.getColor(R.color.qbank_c_cfcfcf))

        leftAxis.enableGridDashedLine(10f, 10f, 0f)
        // Y spans 0 to axisMax until showRateChart sets the maximum from the data.
        leftAxis.setAxisMaximum(axisMax)//设置坐标最大值，Y上限
        leftAxis.setAxisMinimum(0f)
        //不显示右边的坐标
        val rightAxis = qbank_lc_na_line.getAxisRight()
        rightAxis.setEnabled(false)
        qbank_lc_na_line.getLegend().setEnabled(false)
    }

    /**
     * The body is wrapped in the NBS click enter and exit calls, so every branch, including an
     * unknown id, passes through both.
     */
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v,this)
        when (v?.id) {
            R.id.qbank_tv_na_a_consoult -> {
                if (NetworkUtils.isConnected()) {
                    //咨询老师
                    QbankBroadcastSender.sendConsultEvent("c_report")

                } else {
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }

            }
            // Both practice buttons share this branch; it needs a network connection and passes
            // QBANK_WORK_CLASS from the intent (default -1) before closing this report.
            R.id.qbank_tv_na_a_goon, R.id.qbank_tv_na_acenter_goon -> //主动练习
            {
                if (NetworkUtils.isConnected()) {
                    reportViewModel.startAiPointTask(baseContext, reportId.toString(), userPaperNumber, paperSource, classId, null, null, intent.getIntExtra("QBANK_WORK_CLASS", -1))
                    // The report screen is closed after the practice page is started, so going
                    // back does not return here.
                    finish()
                }else{
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
            }
            // Opens the full analysis of all questions, with no network check.
            R.id.qbank_tv_na_allresolution ->
                //全部解析
                reportViewModel.startSubmitTask(baseContext, reportId.toString(),
                        userPaperNumber,
                        paperSource,
                        classId,
                        null)
            // Opens the analysis of wrong answers only; the report observer keeps this button
            // disabled when errorCount is zero or less.
            R.id.qbank_tv_na_wrongresolution ->
                //错题解析
                reportViewModel.startRetryTask(baseContext, reportId.toString(), userPaperNumber, paperSource, classId, null)
            else -> {

            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * Handles a sticky day/night switch by recreating the activity so the themed resources are
     * reloaded.
     */
    @Subscribe(sticky = true)
    fun onDayNightEvent(entity: DayNightEntity) {
        // The view model flag allows only one recreate until onResume clears the flag, so the
        // redelivered event does not recreate the activity again.
        if (!reportViewModel.isReportFlag()) {
            reportViewModel.setReportFlag(true)
            recreate()
        }
        // Removing the sticky event stops it from being redelivered when the recreated activity
        // registers again.
        EventBus.getDefault().removeStickyEvent(entity)
    }

    /**
     * Unregisters from EventBus to balance the register in initData, then releases the answer card
     * cache and the chart data.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        if (qbank_qv_na_cardview!=null)
        {
            qbank_qv_na_cardview.clearCache()
        }
        if (qbank_lc_na_line!=null)
        {
            qbank_lc_na_line.clear()
        }
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        // Clearing the flag here lets the next day/night event trigger a recreate again.
        reportViewModel.setReportFlag(false)
        NBSAppInstrumentation.activityResumeEndIns()
    }



    /**
     * The lifecycle overrides below only add the NBS tracing calls around the superclass calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name);
        return super.onKeyDown(keyCode, event)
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
