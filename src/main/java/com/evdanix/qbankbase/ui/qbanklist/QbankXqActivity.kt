/*
 * Shows the list of star groups for the current sku and subject, requested through XqPresenter on
 * every resume, and tracks how many stars have been earned against the maximum. showXqList
 * receives the result: countTotalStars sets the maximum, then processXqList walks the items in
 * order, marking them doable and scoring them through addStars until it reaches the first item
 * whose e is 30 or less. A persisted testMode flag switches the adapter's model and hides or shows
 * the star header. Lifecycle overrides wrap tracing calls around the normal activity steps.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.util.SpUtils as SharedPrefsUtils
import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.launch.VersionCache
import com.evdanix.qbankbase.launch.DeviceInfo
import com.evdanix.qbankbase.adpater.QbankXqAdapter
import com.evdanix.qbankbase.bean.XqListVo
import com.evdanix.qbankbase.bean.XqVo
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.XqContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.XqPresenter
import com.jakewharton.rxbinding2.view.RxView
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import io.reactivex.Observer
import io.reactivex.disposables.Disposable

import java.util.HashMap
import java.util.concurrent.TimeUnit

@NBSInstrumented
class QbankXqActivity : QbankBaseActivity(), XqContract.View {

    lateinit var noNetImage: ImageView
    lateinit var xqRecyclerView: RecyclerView
    lateinit var xqAdapter: QbankXqAdapter
    lateinit var presenter: XqPresenter
    /**
     * Stars earned so far; reset at the start of each showXqList call so that reloads on resume do
     * not add to the old total.
     */
    private var starCount = 0//小星星个数
    /**
     * Maximum possible stars, three per item across all groups; countTotalStars sets it before
     * addStars reads it.
     */
    private var totalCount = 0//总的小星星个数
    lateinit var stateIcon: ImageView
    lateinit var stateText: TextView
    lateinit var advanceLayout: LinearLayout
    lateinit var errorLayout: LinearLayout
    lateinit var collectLayout: LinearLayout
    lateinit var topLayout: RelativeLayout
    lateinit var starPartText: TextView
    // title
    lateinit var barTitle: TextView
    lateinit var backLayout: LinearLayout
    lateinit var rightLayout: RelativeLayout

    /**
     * Mirrors the boolean stored under qbank_xq_test_modle; true sets the adapter model to true
     * and hides topLayout.
     */
    var testMode = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate and is closed after views and listeners are set up.
        NBSTraceEngine.startTracing(javaClass.getName())
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_xq)

        presenter = XqPresenter(this)
        // Read before initViews, because initViews branches on it to pick the icon, label, adapter
        // model and header visibility.
        testMode = SharedPrefsUtils.getBoolean(this, "qbank-setting", "qbank_xq_test_modle", false)
        initViews()
        bindClickListeners()
        NBSAppInstrumentation.activityCreateEndIns();
    }

    private fun initViews() {
        noNetImage = findViewById(R.id.qbank_home_select_subject_no_net_iv)
        barTitle = findViewById(R.id.bar_title)
        rightLayout = findViewById(R.id.rl_right)
        backLayout = findViewById(R.id.ll_back)
        barTitle.text = DeviceInfo.getBarTitle()
        errorLayout = findViewById(R.id.ll_error)
        collectLayout = findViewById(R.id.ll_collect)
        stateIcon = findViewById(R.id.iv_state_icon)
        stateText = findViewById(R.id.tv_state_text)
        advanceLayout = findViewById(R.id.ll_advance)
        xqRecyclerView = findViewById(R.id.rv_xq)

        xqRecyclerView.layoutManager = LinearLayoutManager(this)

        // Must run before the testMode branch below, which sets topLayout visibility and would
        // fail on an uninitialised lateinit otherwise.
        initTopViews()

        //测试模式,true通关，false闯关
        xqAdapter = QbankXqAdapter(false)
        xqRecyclerView.adapter = xqAdapter
        // The empty layout is attached to the RecyclerView's parent; showXqList passes null data
        // when there is no list.
        xqAdapter.setEmptyView(R.layout.qbank_list_empty_view, xqRecyclerView.parent as ViewGroup)
        // Whatever the constructor received, model is set here from testMode, so the adapter
        // starts in the stored mode.
        if (testMode) {
            stateIcon.setImageResource(R.drawable.qbank_ktxq_cg_cg)
            stateText.text = "闯关"
            xqAdapter.model = true
            topLayout.visibility = View.GONE
        }else{
            stateIcon.setImageResource(R.drawable.qbank_ktxq_cg_lx)
            stateText.text = "练习"
            xqAdapter.model = false
            topLayout.visibility = View.VISIBLE
        }
    }

    private fun initTopViews() {
        topLayout = findViewById(R.id.rl_top)
        starPartText = findViewById(R.id.tv_star_part)
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.getName());
        // Requests the list on every resume, including the first one after onCreate, so the data
        // is fetched again whenever the screen returns to the front.
        loadXqList()
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns();
    }

    private fun bindClickListeners() {
        //切换模式
        advanceLayout.setOnClickListener {
            // Flips testMode and writes it back to preferences so the next onCreate restores it,
            // then applies the same icon, label, adapter model and header state that initViews
            // sets.
            if (testMode) {
                testMode = false
                stateIcon.setImageResource(R.drawable.qbank_ktxq_cg_lx)
                stateText.text = "练习"
                SharedPrefsUtils.putBoolean(this, "qbank-setting", "qbank_xq_test_modle", testMode)
                showToast("已切换到闯关模式")
                xqAdapter.model = false
                topLayout.visibility = View.VISIBLE
            } else {
                testMode = true
                stateIcon.setImageResource(R.drawable.qbank_ktxq_cg_cg)
                stateText.text = "闯关"
                SharedPrefsUtils.putBoolean(this, "qbank-setting", "qbank_xq_test_modle", testMode)
                showToast("已切换到练习模式")
                xqAdapter.model = true
                topLayout.visibility = View.GONE
            }
        }
        //错题本
        errorLayout.setOnClickListener {
            startActivity(Intent(this, QbankErrorListActivity::class.java))
        }
        //收藏夹
        collectLayout.setOnClickListener {
            startActivity(Intent(this, QbankCollectListActivity::class.java))
        }
        backLayout.setOnClickListener {
            finish()
        }

        // throttleFirst lets only the first click in each 2-second window through, so rapid taps
        // send one broadcast; completion and errors are ignored.
        RxView.clicks(rightLayout).throttleFirst(2, TimeUnit.SECONDS).subscribe (object : Observer<Any> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onNext(t: Any) {
                val intent = Intent()
                intent.setAction("com.evdanix.qbankbase.xqph")
                // Goes through LocalBroadcastManager, so only receivers registered inside this app
                // process for this action receive it.
                LocalBroadcastManager.getInstance(this@QbankXqActivity).sendBroadcast(intent)
            }
            override fun onError(e: Throwable) {
            }
        })
    }

    /**
     *请求星球列表
     */
    fun loadXqList() {
        val map = HashMap<String, Any>()
        // Keys a and b carry the cached version's sku and subject codes, and c carries the fixed
        // value 2.
        map["a"] = VersionCache.getVersion().skuCode
        map["b"] = VersionCache.getVersion().subjectCode
        map["c"] = 2
        presenter.requestXqList(this, map)
    }

    /**
     * 成功返回星球列表
     */
    override fun showXqList(vo: XqListVo?) {
        // Any response hides the no-network image that showNoNet shows.
        noNetImage.visibility = View.GONE
        starCount = 0//重置小星星个数
        // A null response or a null list clears the adapter, and starPartText keeps its previous
        // value.
        if ((vo == null) || (vo.list == null)) {
            xqAdapter.setNewData(null)
            showToast("暂无星球数据")
        } else {
            // countTotalStars must run first, because addStars writes starCount / totalCount into
            // the header for each scored item.
            countTotalStars(vo)
            xqAdapter?.setNewData(processXqList(vo) as MutableList<Any>?)
        }
    }

    /**
     * 计算星球数据：依次标记可做的关卡并统计获得的小星星，
     * 遇到第一个能量不超过30的关卡后停止
     */
    private fun processXqList(list: XqListVo?): MutableList<XqListVo.AsBeanX>? {
        // Traversal goes group by group and item by item. Items with e above 30 are marked canDo
        // and scored, and the loop continues. The first item with e of 30 or less is also marked
        // and scored, then the method returns and later items are not touched. Example: e values
        // 95, 70, 30, 80 give 3+2+1 = 6 stars and mark the first three items.
        return list?.let {
            val lastPageIndex = list.list.indices
            for (i in lastPageIndex) {
                val size = list.list[i].list.size
                for (j in 0 until size) {
                    val bean : XqVo = list.list[i].list[j]
                    if(bean.e > 30){
                        addStars(list.list[i].list[j])
                        list.list[i].list[j].canDo = true
                        continue
                    }else{
                        list.list[i].list[j].canDo = true
                        addStars(list.list[i].list[j])
                        return list.list
                    }
                }
            }
            list.list
        }
    }

    /**
     * 统计总的小星星个数
     */
    private fun countTotalStars(vo: XqListVo?) {
        totalCount = 0
        vo?.list?.let {
            for (i in 0 until it.size) {
                // Each item can earn at most three stars, so groups of 4 and 6 items give 30.
                totalCount += (it[i].list.size * 3)
            }
        }
    }

    /**
     * 统计获得的小星星个数
     */
    private fun addStars(vo: XqVo) {

        // An e below 30 earns nothing, 30 to 59 earns one star, 60 to 89 two, and 90 and up three;
        // an e of 75 adds 2.
        if (vo.e >= 30 && vo.e < 60) {
            starCount++
        } else if (vo.e >= 60 && vo.e < 90) {
            starCount += 2
        } else if (vo.e >= 90) {
            starCount += 3
        }
        // The header is rewritten after every scored item and ends at the final count; a list with
        // no items never reaches this, so the text stays unchanged.
        starPartText.text = "$starCount / $totalCount"
    }

    /**
     * 没有网络
     */
    override fun showNoNet() {
        // Only the image is shown; the list and star header keep what they last displayed.
        noNetImage.visibility = View.VISIBLE
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // The tracing hook records the key, and the event still goes to super unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.getName());
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns();
    }

    override fun onStart() {
        // The state monitor is told before super.onStart and the start trace is closed after it;
        // onStop reports the stop the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.getName());
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns();
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.getName());
        super.onStop()
    }
}
