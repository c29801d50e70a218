/*
 * Shows the share card after a successful clock-in. start() packs the continuous and total day
 * counts into the intent. onCreate goes fullscreen, scales density with AutoSize, binds views,
 * fills in the date and day counts, then asks the presenter to load the share content. The
 * presenter is built with this activity as its ClockShareView, so results return through
 * showLoading, showShare, showNoData, showShareLoadFailed/showNoNet and showContent, which switch
 * the loading layout and back icon. The share button is wired only after showShare; its click
 * screenshots needShareLayout and passes the file path to a registered string callback or to
 * ShareUtil.
 */
package com.evdanix.clockin.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.text.style.SuperscriptSpan
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import clockin.ClockSharePresenter
import clockin.service.ClockModuleServiceImpl
import com.evdanix.clockin.R
import com.evdanix.clockin.entity.ClockShare
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.library.share.selfshare.ShareUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.clockin.ClockFontHelper
import award.api.ClockShareRepository
import clockview.ClockShareView
import me.jessyan.autosize.AutoSize
import io.reactivex.disposables.Disposable
import share.ShareBuilder
import java.text.SimpleDateFormat
import java.util.Date

/**
 * desc   : 打卡页面的打卡成功后分享的界面
 */
@NBSInstrumented
class ClockShareActivity:ClockBaseActivity(),ClockShareView {


    /**
     * View references stay null until onCreate binds them, so every later use goes through ?.; the
     * two setters near the end can replace clickShareInfoBgView and needShareLayout.
     */
    private var loadingLayout: LoaddingLayout?=null
    private var clickShareInfoBgView: View?=null
    private var enSentenceTv:TextView?=null
    private var zhSentenceTv:TextView?=null
    private var bgImage:SimpleDraweeView?=null
    private var needShareLayout:View?=null
    private var backButton:SimpleDraweeView ?=null

    /**
     * Keys must match the two-digit, zero-padded month from the yyyy-MM-dd format in
     * initDateViews, e.g. "03" gives "Mar.".
     */
    private val monthNames = mapOf(
            "01" to "Jan.", "02" to "Feb.", "03" to "Mar.", "04" to "Apr.", "05" to "May.",
            "06" to "Jun.", "07" to "Jul.", "08" to "Aug.", "09" to "Sep.", "10" to "Oct.",
            "11" to "Nov.", "12" to "Dec."
    )

    /**
     * Created with this activity as its view, so its results arrive through the ClockShareView
     * overrides below.
     */
    private val presenter = ClockSharePresenter(this)

    companion object Starter{
        /**
         * @param context 上下文
         * @param continuousDays 连续打卡的天数
         * @param allDays 累计打卡的天数
         */
        fun start(context:Context,continuousDays:Int,allDays:Int){
            // Inside run, this is the passed Context, so both the intent and startActivity use the
            // caller.
            context.run {
                val intent = Intent(this,ClockShareActivity::class.java)
                intent.apply {
                    //连续打卡的天数
                    putExtra("continuous_clock_num_of_day",continuousDays)
                    //累计的打卡的天数
                    putExtra("all_clock_num_of_day",allDays)
                }
                // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
                // non-Activity context such as an application or service context.
                if (this is Activity) {
                    startActivity(intent)
                } else {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(intent)
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this::class.java.name)
        // The no-title feature and fullscreen flags are set before super.onCreate and
        // setContentView, because window features must be requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        com.blankj.utilcode.util.BarUtils.setStatusBarVisibility(this, false)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        // Density is adapted before the layout is inflated so views are sized with the AutoSize
        // scale; onPause reverts it through cancelAutoSize.
        setupDensity()
        setContentView(R.layout.clock_activity_share)
        backButton = findViewById(R.id.back_btn)
        backButton?.setOnClickListener { finish() }
        clickShareInfoBgView = findViewById(R.id.click_share_info_bg_view)
        enSentenceTv = findViewById(R.id.clock_share_sentence_en_tv)
        zhSentenceTv = findViewById(R.id.clock_share_sentence_cn_tv)
        bgImage = findViewById(R.id.clock_share_bg_sdv)
        needShareLayout = findViewById(R.id.clock_share_need_share_layout)
        // The date and day-count views are filled from the intent and the clock right away,
        // independent of the network load that follows.
        initDateViews()

        loadingLayout = findViewById(R.id.click_share_loading_layout)
        // The loading layout is bound first because the presenter reports progress and results
        // through callbacks that use it.
        presenter.loadShareInfo()
        NBSAppInstrumentation.activityCreateEndIns()
    }


    /**
     * Reverts the density change made in setupDensity before the activity pauses.
     */
    override fun onPause() {
        cancelAutoSize()
        super.onPause()
    }

    /**
     * 设置显示倍率
     *
     *
     */
    private fun setupDensity() {
        // Treats 640 as the design size, and the false argument makes AutoSize apply it to the
        // screen height rather than the width.
        AutoSize.autoConvertDensity(this, 640f, false)
    }

    /**
     * 取消autoSize
     *
     */
    private fun cancelAutoSize() {
        AutoSize.cancelAdapt(this)
    }

    /**
     * 为日期相关TextView设置文字
     *
     */
    private fun initDateViews() {
        // Both counts default to 0 when the activity was started without the extras that start()
        // sets.
        val continuousCount = intent.getIntExtra("continuous_clock_num_of_day",0)
        val allCount = intent.getIntExtra("all_clock_num_of_day",0)
        val continuousClockDayTv: TextView = findViewById(R.id.continuous_clock_day_tv)
        val allClockDayTv: TextView = findViewById(R.id.all_clock_day_tv)

        continuousClockDayTv.typeface = (ClockFontHelper.Companion).instance.defaultTypeface
        allClockDayTv.typeface = (ClockFontHelper.Companion).instance.defaultTypeface

        setDayCountText(continuousClockDayTv, continuousCount)
        setDayCountText(allClockDayTv, allCount)


        val enMonthTv: TextView = findViewById(R.id.clock_share_en_month_tv)
        val numDayTv: TextView = findViewById(R.id.clock_share_num_day_tv)
        numDayTv.typeface = (ClockFontHelper.Companion).instance.defaultTypeface

        val numYearTv: TextView = findViewById(R.id.clock_share_year_tv)
        numYearTv.typeface = (ClockFontHelper.Companion).instance.defaultTypeface

        //当前的年月日：格式为yyyy-MM-dd
        val currentYearMonth: String = SimpleDateFormat("yyyy-MM-dd").format(Date())
        val dateNumArr = currentYearMonth.split("-")
        numDayTv.text = dateNumArr[2]
        numYearTv.text = dateNumArr[0]
        enMonthTv.text = monthNames[dateNumArr[1]]



    }

    /**
     * 设置打卡天数文字
     *
     * @param tv
     * @param days
     */
    private fun setDayCountText(tv: TextView, days: Int) {
        // The day label is set to 15 (the true flag means dip units), and the span covers the
        // whole label.
        val dayLabelAbsoluteSizeSpan = AbsoluteSizeSpan(15, true)
        val dayLabel = getText(R.string.clock_day_text)
        val dayLabelSpannableString = SpannableString(dayLabel)

        dayLabelSpannableString.setSpan(dayLabelAbsoluteSizeSpan, 0, dayLabelSpannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        val textSSB = SpannableStringBuilder()
        // Counts above 999 are capped: 1500 renders as 999 followed by a small bold superscript +
        // and the label, while 42 renders as 42, a 25-dip space and the label.
        if (days > 999) {
            /*设置字体上标，设置大小，设置粗体*/
            val plusSuperscriptSpan = SuperscriptSpan()
            val plus = "+"
            val plusSpannableString = SpannableString(plus)
            val plusAbsoluteSizeSpan = AbsoluteSizeSpan(15, true)

            val plusStyleSpan = StyleSpan(android.graphics.Typeface.BOLD)

            plusSpannableString.setSpan(plusSuperscriptSpan, 0, plusSpannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            plusSpannableString.setSpan(plusAbsoluteSizeSpan, 0, plusSpannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            plusSpannableString.setSpan(plusStyleSpan, 0, plusSpannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            textSSB.append(999.toString()).append(plusSpannableString).append(dayLabelSpannableString)
        } else {
            /*设置空格的大小*/

            val emptyAbsoluteSizeSpan = AbsoluteSizeSpan(25, true)
            val empty = " "
            val emptySpannableString = SpannableString(empty)

            emptySpannableString.setSpan(emptyAbsoluteSizeSpan, 0, emptySpannableString.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            textSSB.append(days.toString()).append(emptySpannableString).append(dayLabelSpannableString)
        }

        tv.text = textSSB
    }


    /**
     * 设置分享按钮点击
     *
     */
    private fun setupShareButton() {
        // A new repository is created each time showShare runs, and setOnClickListener replaces
        // any earlier listener, so repeated successful loads leave one handler.
        val repository = ClockShareRepository()
        findViewById<SimpleDraweeView?>(R.id.share_btn)?.run {
            setOnClickListener {
                // The view to capture is read through getNeedShareLayout at click time, so a view
                // set through setClock_share_need_share_layout is the one captured.
                val filePath = repository.saveViewShot(applicationContext, getNeedShareLayout())
                // A registered string callback on the module service takes precedence and receives
                // the saved file path; only when it is absent does the activity share the path
                // itself through ShareUtil.
                if((ClockModuleServiceImpl.Companion).stringCallback!=null){
                    (ClockModuleServiceImpl.Companion).stringCallback?.onResult(filePath)
                }else{
                    val shareBuilder = ShareBuilder().setText(filePath)
                    ShareUtil.shareWith(this@ClockShareActivity.applicationContext, shareBuilder)
                }

            }
        }

    }

    /**
     * 设置加载点击
     *
     */
    private fun setupLoadingClick() {
        // The layout becomes tappable only in the empty or error state; a tap disables it at once,
        // so a second tap cannot start a parallel reload before the next result arrives.
        loadingLayout?.setClickable(true)
        loadingLayout?.setOnClickListener {
            loadingLayout?.setClickable(false)
            presenter.loadShareInfo()
        }

    }

    /**
     * 显示分享数据
     *
     * @param share
     */
    override fun showShare(share: ClockShare?) {
        // The info and success backgrounds switch from their loading look to the loaded drawables
        // before the content is filled in.
        clickShareInfoBgView?.setBackgroundResource(R.drawable.clock_share_clock_info_bg)
        var successBgView = findViewById<View>(R.id.success_bg_view)
        successBgView.setBackgroundResource(R.color.clock_share_activity_load_success_bg)

        // With a null share, both sentence views receive null text and a null cover is passed to
        // HttpUrlUtils.
        enSentenceTv?.text = share?.getEnSentence()
        zhSentenceTv?.text = share?.getZhSentence()
        val bgurl = HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(share?.cover)
        bgImage?.setImageURI(bgurl)
        // The share button is wired only here, so it stays inert in the empty and error states.
        setupShareButton()
    }

    /**
     * 切换加载布局状态，并允许点击重新加载
     *
     */
    override fun showNoData() {
        // The dark back icon is used while the loading layout is visible, as in showLoading and
        // showShareLoadFailed; showContent restores the default icon.
        loadingLayout?.showEmpty()
        setupLoadingClick()
        this.backButton?.setActualImageResource(R.drawable.clock_share_back_icon_black)
    }

    /**
     * 加载失败
     *
     */
    override fun showShareLoadFailed() {
        this.backButton?.setActualImageResource(R.drawable.clock_share_back_icon_black)
        this.loadingLayout?.showError()
        setupLoadingClick()
    }

    /**
     * 添加请求任务
     *
     * @param disposable
     */
    override fun onShareSubscribe(disposable: Disposable) {
        // Passes the request's Disposable to the base activity's addDisposable, which holds it
        // with the activity's other subscriptions.
        addDisposable(disposable)
    }

    /**
     * 显示前端loading
     *
     */
    override fun showLoading() {
        loadingLayout?.showLoading()
        this.backButton?.setActualImageResource(R.drawable.clock_share_back_icon_black)
    }

    /**
     * 隐藏前端loading
     *
     */
    fun hideLoading() {
        loadingLayout?.showContent()
    }

    /**
     * A missing network is handled exactly like a load failure, including the retry tap.
     */
    override fun showNoNet() {
        showShareLoadFailed()
    }

    /**
     * 设置返回按钮默认图标
     *
     */
    override fun showContent() {
        this.backButton?.setActualImageResource(R.drawable.clock_share_back_icon)
        this.loadingLayout?.showContent()
    }

    /**
     * 得到页面
     *
     */
    override fun getHostActivity(): Activity?=this

    override fun initImmersionBar() {

    }

    fun getLoadingLayout() = loadingLayout



    /**
     * Read by the share click to choose the view to screenshot.
     */
    fun getNeedShareLayout() = needShareLayout


    fun getPresenter() = presenter

    fun setClick_share_info_bg_view(view: View?) {
        clickShareInfoBgView = view
    }

    fun setClock_share_need_share_layout(view: View?) {
        needShareLayout = view
    }

    /**
     * Each lifecycle override only wraps super with NBS instrumentation hooks, calling begin
     * before it and end after it so the framework work is measured.
     */
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(this::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this::class.java.name)
        super.onStop()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this::class.java.name)
        return super.onKeyDown(keyCode, event)
    }
}
