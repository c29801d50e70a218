/*
 * Shows the VIP membership page in one of two layouts, for a current member or for a buyer, chosen
 * by the launch extras that the companion starters write and readIntentExtras reads back. The
 * overridden setContentView wires the header, the user avatar and name, a stacked evaluation list
 * that scrolls itself, and a poster banner. A VipPurchasePresenter loads goods and places orders,
 * then calls back into the view methods, which switch the buy button between its loading, ready
 * and failed states. Scrolling the content fades the title bar from transparent to white, and a
 * paid event on EventBus closes the page.
 */
package com.evdanix.cet.vip.view

import vip.VipHelper
import app.util.ToastUtils2
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import app.vip.presenter.VipPurchaseContract
import app.vip.presenter.VipPurchasePresenter
import ui.vip.VipBarrageView
import com.baidu.mobstat.StatService
import com.blankj.utilcode.util.ConvertUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.adapter.VipInfoStudentEvaluationAdapter
import com.evdanix.cet.application.BookPaySuccessEvent
import com.evdanix.cet.application.WordsModuleInit
import com.evdanix.cet.util.DateUtils
import com.evdanix.cet.view.CetVipInfoBarrageFrameLayout
import com.evdanix.cet.view.dialog.VipPurchaseSuccessDialog
import com.evdanix.cet.view.stacklayoutmanager.StackLayoutManager
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.posters.ui.PosterBannerView
import com.facebook.drawee.view.SimpleDraweeView
import com.gyf.immersionbar.ImmersionBar
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import app.util.DensityUtils
import app.util2.NetworkUtils2
import app.helper.SharedPrefsHelper
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import io.reactivex.disposables.Disposable

@NBSInstrumented
class VipInfoActivity : LchiBaseActivity(), VipBarrageView {

    companion object {
        /**
         * Writes every extra under the keys that readIntentExtras reads; a non-Activity context
         * has no task to join, so FLAG_ACTIVITY_NEW_TASK is added.
         */
        fun start(context: Context, isVip: Boolean, goodsId: Long?, price: Double?, deadline: Long?, saleNum: Long?) {
            context.startActivity(Intent(context, VipInfoActivity::class.java).apply {
                putExtra("is_vip", isVip)
                putExtra("vip_price", price)
                putExtra("vip_deadline", deadline)
                putExtra("vip_goods_id", goodsId)
                putExtra("sale_num", saleNum)
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            })
        }

        /**
         * A null goodsId still opens the buyer page, so the presenter looks goods up itself; only
         * an explicit id of zero or less is rejected.
         */
        fun startIfGoodsValid(context: Context, goodsId: Long? = null, price: Double? = null, saleNum: Long? = null) {
            if (goodsId != null && goodsId <= 0)
                return

            start(
                context,
                false,
                goodsId,
                price,
                null,
                saleNum
            )
        }

        /**
         * Opens the member page, whose onCreate forces deadline non-null, so a deadline of zero or
         * less is refused here instead.
         */
        fun startWithDeadline(context: Context, deadline: Long) {
            if (deadline <= 0)
                return

            start(
                context,
                true,
                null,
                null,
                deadline,
                null
            )
        }
    }

    override fun isAutoSizeEnabled(): Boolean {
        return true
    }

    /**
     * Reports the goods id, or 0 when none is set.
     */
    override fun getLastTime() = goodsId ?: 0L

    private var goodsId: Long? = null
    private var saleNum: Long? = null

    private var price: Double? = null
    private var deadline: Long? = null

    private var isVip = false

    /**
     * The presenter gets this activity as its view, and its results come back through the
     * overridden view methods below.
     */
    val presenter: VipPurchaseContract = VipPurchasePresenter(this)

    override fun initImmersionBar() {
        super.initImmersionBar()
        immersionBar
            .statusBarDarkFont(false)
            .init()
    }

    /**
     * Puts the buy button into its loading state: it is disabled, its text colour is set to 0 so
     * the label is fully transparent, and the progress bar shows on top.
     */
    override fun dismiss() {
        buyButton?.apply {
            isEnabled = false
            isClickable = false
            setTextColor(0)
        }

        progressBar?.visibility = View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(VipInfoActivity::class.java.name)
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)

        immersionBar
            ?.run { fitsSystemWindows(false).transparentStatusBar().init() }

        readIntentExtras()

        // Member branch: the days left come from DateUtils.ceilDays applied to the server time and
        // the deadline, so a partial day counts as a whole day.
        if (isVip) {
            setContentView(R.layout.cet_activity_vip_info_yes)

            val serverTime = VipHelper.manager.getCurrentTime()
            val time = DateUtils.ceilDays(serverTime, deadline!!)
            findViewById<TextView>(R.id.dealline_day_tv).text = time.toString()

            presenter.loadVipGoods(true, false)
        } else {
            setContentView(R.layout.cet_activity_vip_info_no)
            // These two views exist only in the buyer layout, so they stay null on the member page
            // and every later call on them is null-safe.
            buyButton = findViewById(R.id.buy_btn)
            progressBar = findViewById(R.id.buy_btn_pb)

            // readIntentExtras stores -1 when no id was passed, so a missing id and a bad id both
            // take the loadVipGoods path.
            if (goodsId != null && goodsId!! > 0) {
                // Writes the price label from the intent price, then hideBarrage attaches the buy
                // click listener while goods info loads.
                stopBarrage()
                presenter.loadGoodsInfo(goodsId, saleNum)
                hideBarrage()
            } else {
                presenter.loadVipGoods(false, false)
            }
        }

        // The ViewStub is inflated only when IS_NEW_WORDS is set; otherwise the two detail
        // sections are hidden.
        if (WordsModuleInit.IS_NEW_WORDS)
            findViewById<ViewStub>(R.id.cet4_vip_info_detail_1_vs).inflate()
        else {
            findViewById<View>(R.id.vip_info_detail_ecc_layout).visibility = View.GONE
            findViewById<View>(R.id.vip_info_title_4_layout).visibility = View.GONE
        }

        // Must run after setContentView, because the listener reads the title helper height that
        // adjustTopMargins has already enlarged.
        setupScrollListener()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        cancelScrollJob()
        super.onDestroy()
        // Clears the shared tag on the purchase-success dialog helper once this page is gone.
        VipPurchaseSuccessDialog.Helper.Instance.tag = ""
    }

    private fun readIntentExtras() {
        // Missing extras fall back to -1 for longs and 0.0 for price, so later checks test for
        // values above 0 rather than for null.
        deadline = intent.getLongExtra("vip_deadline", -1)
        price = intent.getDoubleExtra("vip_price", 0.0)
        goodsId = intent.getLongExtra("vip_goods_id", -1)
        saleNum = intent.getLongExtra("sale_num", -1)

        isVip = intent.getBooleanExtra("is_vip", false)
    }

    var backImage: ImageView? = null
        private set

    var backTitle: TextView? = null
        private set

    var title_sdv_foreground_helper: View? = null

    private var barrageLayout: CetVipInfoBarrageFrameLayout? = null

    private fun onBackClick(view: View) {
        finish()
    }

    /**
     * Both layouts pass through this override, and the order matters: the back views are bound
     * before adjustTopMargins, which dereferences backImage with !!, and the recycler gets its
     * adapter before startAutoScroll reads the item count.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        backImage = findViewById(R.id.back_iv)
        backTitle = findViewById(R.id.back_title_tv)
        title_sdv_foreground_helper = findViewById(R.id.title_sdv_foreground_helper)
        backImage?.setOnClickListener(::onBackClick)

        adjustTopMargins()

        val userInfo = LoginUserInfoHelper.getInstance().userInfo
        // Prefers the medium avatar URL and falls back to the plain one; HttpUrlUtils completes a
        // partial URL before Fresco loads it.
        val userPic = userInfo?.picUrlMid ?: userInfo?.picUrl
        findViewById<SimpleDraweeView>(R.id.user_pic_sdv)
            .setImageURI(HttpUrlUtils.checkTuUrlIsCompleteAlsoCompletion(userPic))
        findViewById<TextView>(R.id.user_name_tv).text = userInfo?.username

        evaluationRecycler = findViewById(R.id.vip_info_student_evaluation_rv)
        barrageLayout = findViewById(R.id.cvbfl_vip_info)
        layoutManager.setItemOffset(ConvertUtils.dp2px(13f))
        evaluationRecycler?.run {
            layoutManager = this@VipInfoActivity.layoutManager
            adapter = evaluationAdapter
        }
        startAutoScroll()

        val bannerView = findViewById<PosterBannerView>(R.id.vip_poster_banner_view)
        bannerView.loadPosters(position = 3)
    }

    /**
     * The status bar is transparent and the window does not fit system windows, so the header
     * content is pushed down by the status bar height.
     */
    private fun adjustTopMargins() {
        val topSpace = ImmersionBar.getStatusBarHeight(this)
        val backImageLayoutParams = backImage!!.layoutParams as ViewGroup.MarginLayoutParams
        backImageLayoutParams.topMargin += topSpace

        val backTitleLayoutParams = findViewById<TextView>(R.id.back_title_tv).layoutParams as ViewGroup.MarginLayoutParams
        backTitleLayoutParams.topMargin += topSpace

        val title_sdv = findViewById<View>(R.id.title_sdv)
        // The title image grows by the status bar height minus 25dp, so the change can be
        // negative: a 72px status bar with 25dp at density 3 (75px) shrinks it by 3px.
        val sdv_height_increment = topSpace - DensityUtils.dp2px(applicationContext, 25f)
        title_sdv.layoutParams.height = title_sdv.layoutParams.height + sdv_height_increment
        title_sdv_foreground_helper?.run {
            layoutParams?.run {
                // The foreground helper changes by the same amount so that it keeps covering the
                // title image.
                height = (title_sdv_foreground_helper?.layoutParams?.height ?: 0) + sdv_height_increment
            }
        }

    }

    private var buyButton: TextView? = null

    private var progressBar: ProgressBar? = null

    /**
     * Attaches the click handler to the buy button; this is the only place the button gets one.
     */
    override fun hideBarrage() {
        buyButton?.setOnClickListener {
            onBuyClick(it)
        }
    }

    /**
     * Restores the label colour and shows the current price; price is never null here because
     * readIntentExtras defaults it to 0.0.
     */
    override fun stopBarrage() {
        buyButton?.setTextColor(resources.getColor(R.color.cet_btn_color2))
        buyButton?.text = "¥ ${price!!}开通会员"
    }

    /**
     * Ends the loading state that dismiss set, then refreshes the price label with any price that
     * showVipPrice stored.
     */
    override fun startBarrage() {
        buyButton?.apply {
            isEnabled = true
            isClickable = true
        }

        progressBar?.visibility = View.GONE

        stopBarrage()
    }

    /**
     * Each argument replaces its field only when it is non-null, so a partial reply keeps the
     * earlier values.
     */
    override fun showVipPrice(newGoodsId: Long?, newPrice: Double?, newSaleNum: Long?) {
        newGoodsId?.let { goodsId = newGoodsId }
        newPrice?.let { price = newPrice }
        newSaleNum?.let { saleNum = newSaleNum }
    }

    private fun onBuyClick(view: View?) {
        if (!NetworkUtils2.isConnected()) {
            ToastUtils2.showTextToast(applicationContext, "请检查网络连接")
            return
        }

        // With a valid goods id the order is placed at once; the stat event name is suffixed with
        // the stored purchase entrance, or with nothing when none is saved. Otherwise goods are
        // reloaded with the second flag set to true.
        if (goodsId != null && goodsId!! > 0) {
            @Suppress("SpellCheckingInspection")
            val eventName = "cet_vip_submit_order" + SharedPrefsHelper.getString(applicationContext, "last_cet_vip_buy_entrance", "")
            StatService.onEvent(applicationContext, eventName, "")
            presenter.purchase()
        } else {
            presenter.loadVipGoods(isVip, true)
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Hands the request subscription to the base activity's disposable list.
     */
    override fun showSubscribe(disposable: Disposable?) {
        disposable?.run {
            addDisposable(this)
        }
    }

    override fun getHostContext(): Context {
        return applicationContext
    }

    private var scrollJob: Job? = null

    private fun cancelScrollJob() {
        // Only cancels a job that exists and is not already cancelled.
        if (scrollJob?.isCancelled == false)
            scrollJob?.cancel()
    }

    private fun setupScrollListener() {
        // Read once, so later changes to the helper height do not affect the fade range.
        val titleHeight = title_sdv_foreground_helper?.layoutParams?.height ?: 0

        findViewById<NestedScrollView>(R.id.vip_content_sv)
            .setOnScrollChangeListener { view: NestedScrollView,
                                         scrollX: Int,
                                         scrollY: Int,
                                         oldScrollX: Int,
                                         oldScrollY: Int ->
                onScrollChanged(
                    titleHeight,
                    view,
                    scrollX,
                    scrollY,
                    oldScrollX,
                    oldScrollY
                )
            }
    }

    /**
     * Set once the fully opaque header has been applied, so that the else branch does not redo the
     * same work on every scroll event.
     */
    var titleOpaque = false

    private fun onScrollChanged(titleHeight: Int, view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        when {
            // At the top, the header returns to transparent with the white back icon and light
            // status bar text.
            scrollY <= 0 -> {
                titleOpaque = false
                title_sdv_foreground_helper?.setBackgroundColor(Color.argb(0, 255, 255, 255))
                backImage?.setImageResource(R.drawable.cet_vip_back_icon_white)
                backTitle?.setTextColor(resources.getColor(R.color.cet_vip_info_activity_title))

                immersionBar
                    ?.statusBarDarkFont(false)
                    ?.init()
            }
            scrollY > 0 && scrollY <= titleHeight -> {
                titleOpaque = false
                // The alpha grows linearly over the helper height: with titleHeight 200 and
                // scrollY 50, d = 63.75 and the alpha becomes 63. If titleHeight is 0, any scrollY
                // above 0 skips this branch and goes straight to opaque.
                val d = scrollY.toDouble() / titleHeight.toDouble() * 255
                title_sdv_foreground_helper?.setBackgroundColor(Color.argb(d.toInt(), 255, 255, 255))
            }
            else -> {
                // Stays true while in the fade band as well, and the back icon and status bar
                // revert only once scrollY returns to 0 or below.
                if (titleOpaque)
                    return

                title_sdv_foreground_helper?.setBackgroundColor(Color.argb(255, 255, 255, 255))
                backImage?.setImageResource(R.drawable.cet_vip_back_icon_black)
                backTitle?.setTextColor(resources.getColor(R.color.cet_color2))

                immersionBar
                    ?.statusBarDarkFont(true)
                    ?.init()
                titleOpaque = true
            }
        }
    }

    val evaluationAdapter = VipInfoStudentEvaluationAdapter()

    private var evaluationRecycler: RecyclerView? = null

    @SuppressLint("ClickableViewAccessibility")
    fun startAutoScroll() {
        // Nested scrolling is turned off so that the list does not share scroll events with the
        // outer NestedScrollView.
        evaluationRecycler?.isNestedScrollingEnabled = false
        val recyclerView = evaluationRecycler
        cancelScrollJob()
        // The item count is captured once when the job starts, so an empty adapter at that moment
        // ends the job with no scrolling.
        scrollJob = GlobalScope.launch(Dispatchers.Main) {
            val itemCount = evaluationAdapter.itemCount
            if (itemCount <= 0)
                return@launch

            var position = 0
            val millis :Long = 3000
            do {
                // Every 3000 ms the list smooth-scrolls to the next position, starting from 0.
                delay(millis)
                recyclerView?.smoothScrollToPosition(position)
                // On the last item, startAutoScroll cancels this job and launches a fresh one from
                // position 0, so the cycle repeats while the activity lives.
                if (position == evaluationAdapter.itemCount - 1) {
                    startAutoScroll()
                }
                position += 1;
            } while (position < itemCount)

        }
    }

    /**
     * Items stack from bottom to top, with a 13dp offset set in setContentView.
     */
    private val layoutManager = StackLayoutManager(StackLayoutManager.ScrollOrientation.BOTTOM_TO_TOP)

    override fun onPause() {
        super.onPause()
        // The barrage refresh stops while paused and resumes in onResume only when the base class
        // flag paused is set.
        barrageLayout?.stopRefresh()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        if (paused)
            barrageLayout?.startRefresh()
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    /**
     * Any BookPaySuccessEvent posted while this page is registered closes it.
     */
    @Subscribe
    fun onVipGoodsPaySuccess(event: BookPaySuccessEvent) {
        finish()
    }

    override fun showBarrages(data: List<CetVipInfoBarrageFrameLayout.BarrageItem>) {
        barrageLayout?.setData(data)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun showBarrageTip() {
        // Simulates a tap on the buy button; with no listener attached, nothing happens.
        buyButton?.performClick()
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

    /**
     * Restores a usable buy button with a fixed label and toasts the given text, or a default
     * load-failure message when it is null.
     */
    override fun showTitle(title: String?) {
        buyButton?.apply {
            isEnabled = true
            isClickable = true
        }

        progressBar?.visibility = View.GONE

        buyButton?.setTextColor(resources.getColor(R.color.cet_btn_color2))
        buyButton?.text = "立即开通"

        ToastUtils2.showTextToast(applicationContext, title ?: "加载失败，请重试")
    }

    /**
     * Re-enables the button but keeps its current text, then toasts the given text or a default
     * order-failure message.
     */
    override fun showBarrageText(text: String?) {
        buyButton?.apply {
            isEnabled = true
            isClickable = true
        }

        progressBar?.visibility = View.GONE

        buyButton?.setTextColor(resources.getColor(R.color.cet_btn_color2))

        ToastUtils2.showTextToast(applicationContext, text ?: "下单失败，请重试")
    }
}
