/*
 * Shows a paged list of essay-correction records in a RecyclerView with two header views, loading
 * pages through the presenter and taking results back through the EccRecordListView callbacks
 * showRecords and showError. The first page is requested with a null cursor in onCreate; later
 * pages pass the creation time of the last record in the list, and each page is appended rather
 * than replacing the data. Tapping a record opens a result screen chosen by its type and remembers
 * that record and its position, so that an EccScore event posted on EventBus can update the item
 * in place. Empty, error and no-network states are drawn on the loading layout, which turns into a
 * tap-to-retry target while the list has no data.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.entity.ecc.ECCRecordItem
import com.evdanix.cet.guide.wx.v657.dialog.super1.OriginalGuideDF
import com.evdanix.cet.guide.wx.view.AutoSizeSDV
import com.evdanix.duiba.base_core.kt.ext.HttpApiWrongState
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import eccrecord.NoMoreEntity
import ecc2.EccRecordListPresenter
import ecc2.EccRecordListView
import ecc.EccScore
import app.guide.popup.GuidePopupManager
import com.evdanix.cet.loadding.LoadingLayout
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.EventBus
import viewext.onClick

@NBSInstrumented
class ECCRecordListActivity : LchiBaseActivity(), EccRecordListView {

    /**
     * Record last tapped in the list; onEvent writes the new result into this object so the row
     * can be redrawn without reloading.
     */
    var selectedItem: ECCRecordItem? = null

    /**
     * Position of selectedItem as passed to the click listener, which does not count header rows.
     */
    var selectedPosition: Int? = null

    /**
     * P层
     */
    val presenter = EccRecordListPresenter(this)

    private val refresh_layout: SmartRefreshLayout get() = findViewById(R.id.refresh_layout)
    private val loading_layout: LoadingLayout get() = findViewById(R.id.loading_layout)

    /**
     * 适配器
     */
    val recordAdapter = ECCRecordListAdapter2(ArrayList())

    override fun isAutoSizeEnabled() = true

    override fun onCreate(savedInstanceState: Bundle?) {

        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ecc_record_list)

        // 返回键
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // 作文点批记录列表初始化
        findViewById<RecyclerView>(R.id.rcv_record_list).apply {
            layoutManager = LinearLayoutManager(applicationContext)
            // The guide image goes in at header index 0 and the spacer at index 1, so the spacer
            // sits below the guide image.
            addGuideHeader()
            addSpacerHeader()
            adapter = recordAdapter
        }

        // 作文点批记录条目点击
        recordAdapter.setOnItemClickListener { adapter, view, position ->
            val item = recordAdapter.data[position]
            if (item is ECCRecordItem) {
                // Type 3 opens MicrosoftECCResultActivity and type 1 opens ECCResultActivity; any
                // other type opens nothing but is still remembered as the selection below.
                if (item.type == 3) {
                    MicrosoftECCResultActivity.launch(this@ECCRecordListActivity, item.id)
                } else if (item.type == 1) {
                    ECCResultActivity.start(this@ECCRecordListActivity, item.id)
                }
                this.selectedItem = item
                selectedPosition = position
            }
        }

        setupRefresh()

        // A null cursor asks for the first page; load-more passes a creation time instead.
        presenter.loadRecords(null)

        // 订阅事件
        EventBus.getDefault().register(this)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onDestroy() {
        // 取消订阅
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Subscribe(sticky = false)
    fun onEvent(eCCSuccessEvent: EccScore) {
        selectedItem?.let {
            it.content = eCCSuccessEvent.text ?: ""
            it.score = eCCSuccessEvent.score ?: 0.0
            it.type = eCCSuccessEvent.type.toInt()
            selectedPosition?.let { selectedPosition ->
                // 点击回调的位置不含头部，刷新时需加上头部数量
                recordAdapter.notifyItemChanged(selectedPosition + recordAdapter.headerLayoutCount)
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Each lifecycle override below wraps the super call with the NBS instrumentation calls
        // and adds no other behaviour.
        NBSActionInstrumentation.onKeyDownAction(keyCode, ECCRecordListActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ECCRecordListActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ECCRecordListActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ECCRecordListActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    public override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ECCRecordListActivity::class.java.name)
        super.onStop()
    }

    /**
     * 添加引导页头
     */
    private fun addGuideHeader() {
        // Full-width image with a 5dp top margin; the placeholder segment of the image URL is
        // replaced with the app's package name.
        val guideView = AutoSizeSDV(applicationContext).apply {
            scaleType = ImageView.ScaleType.FIT_XY
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                topMargin = SizeUtils.dp2px(5f)
            }
            setResizedImageURI(
                "https://static.example/image/***.****.****/guide_wx/ecc_record_list_guide_wx.png"
                    .replace("***.****.****", packageName)
            )
        }
        recordAdapter.addHeaderView(guideView, 0)
        // Tapping the guide image opens a guide dialog built from the id of
        // GuidePopupManager.popup20Rule.
        guideView.onClick {
            OriginalGuideDF.newInstance(
                GuidePopupManager.popup20Rule.id
            ).showDialog(supportFragmentManager)
        }
    }

    /**
     * 添加头条与标题栏的间隙引导页
     */
    private fun addSpacerHeader() {
        // An empty view 1px wide and 28dp tall that only adds vertical space.
        recordAdapter.addHeaderView(View(applicationContext).apply {
            layoutParams = ViewGroup.LayoutParams(
                1,
                SizeUtils.dp2px(28f)
            )
        }, 1)
    }

    /**
     * 刷新
     */
    private fun setupRefresh() = with(refresh_layout) {
        setOnLoadMoreListener {
            // 以列表中最后一条记录的创建时间加载更多
            val data = recordAdapter.data
            // Walks backwards past entries that are not records, such as the no-more footer, to
            // reach the last real record. If the list holds no record, no request is sent.
            if (data != null && data.isNotEmpty()) {
                var i = data.size - 1
                while (i >= 0 && data[i] !is ECCRecordItem) i--
                if (i >= 0) {
                    presenter.loadRecords((data[i] as ECCRecordItem).createTime)
                }
            }
        }
    }

    override fun showEmpty() {
        with(refresh_layout) {
            // Shows the loading view and turns off load-more.
            loading_layout.showLoading()
            setEnableLoadMore(false)
        }
    }

    fun onSubscribe(d: io.reactivex.disposables.Disposable) {
        // Hands the subscription to the base activity through addDisposable.
        addDisposable(d)
    }

    override fun showError(msg: String?) {
        refresh_layout.run {
            finishLoadMore()
        }
        loading_layout.run {
            hideCurrentView()
            // No network and no data go to their own handlers; any other message shows the error
            // view, but only while the list is empty, so a failed load-more keeps the rows already
            // shown.
            if (msg == HttpApiWrongState.FAILURE_CAUSE_NO_NET) {
                showNoNetState()
            } else if (msg == HttpApiWrongState.FAILURE_CAUSE_NO_INFO) {
                // 没数据
                handleNoMoreData()
            } else {
                if ((recordAdapter.data?.size ?: 0) <= 0) {
                    showError()
                    isClickable = true
                    refresh_layout.setEnableLoadMore(false)
                    setOnClickListener {
                        // Clickability is switched off on the first tap, so repeated taps do not
                        // fire several reload requests.
                        isClickable = false
                        presenter.loadRecords(null)
                    }
                }
            }
        }
    }

    private fun showNoNetState() = loading_layout.run {
        // With records already listed, nothing is shown here beyond the view hidden in showError.
        if ((recordAdapter.data?.size ?: 0) <= 0) {
            showNoNetwork()
            refresh_layout.setEnableLoadMore(false)
            isClickable = true
            setOnClickListener {
                isClickable = false
                presenter.loadRecords(null)
            }
        }

    }

    /**
     * 无更多数据处理
     */
    private fun handleNoMoreData() = recordAdapter.data.let {
        if (it != null && it.isNotEmpty()) {
            showNoMore()
        } else {
            showEmptyState()
        }
    }

    /**
     * 显示无更多数据
     */
    private fun showNoMore() {
        // Load-more is switched off before the footer is appended so no further page is requested
        // after the footer.
        refresh_layout.setEnableLoadMore(false)
        // 添加无更多数据
        recordAdapter.addData(NoMoreEntity())
    }

    private fun showEmptyState() {
        if ((recordAdapter.data?.size ?: 0) <= 0) {
            loading_layout.run {
                showEmpty()
                isClickable = true
                refresh_layout.setEnableLoadMore(false)
                setOnClickListener {
                    isClickable = false
                    presenter.loadRecords(null)
                }
            }
        }
    }


    override fun showRecords(recordItems: List<ECCRecordItem>?) {
        refresh_layout.finishLoadMore()

        loading_layout.hideCurrentView()
        // A null or empty page is treated the same as the server reporting no data; otherwise
        // load-more is enabled again and the page is appended.
        if (recordItems == null || recordItems.isEmpty()) {
            handleNoMoreData()
        } else {
            refresh_layout.setEnableLoadMore(true)
            recordAdapter.addData(recordItems)
        }


    }
}
