/*
 * Shows the recitation screen: a list of recite entries below a header with collected and
 * remembered counts, for a set of point ids from the intent or a fixed default. onCreate builds
 * the header and list, then wires the clicks. Each onResume asks RecitePresenter for data, which
 * comes back through showReciteInfo to fill the counts and replace the list. Tapping an entry
 * hands its detail list to ReciteDataHolder and opens QbankRecitePageActivity. The two header
 * areas open QbankReciteCollectActivity in collect or recited mode with the same ids.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankReciteListAdapter
import com.evdanix.qbankbase.bean.AiExampointListVo
import com.evdanix.qbankbase.bean.ReciteEntryListVo
import com.evdanix.qbankbase.common.ReciteDataHolder
import com.evdanix.qbankbase.ui.answer.QbankRecitePageActivity
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ReciteContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.RecitePresenter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import java.util.HashMap

/**
 * 知识背诵,继承自QbankBaseActivity
 */
@NBSInstrumented
class QbankReciteActivity : QbankBaseActivity(), View.OnClickListener, ReciteContract.View2 {

    /**
     * Comma-separated ids sent to the presenter and passed on to QbankReciteCollectActivity;
     * onCreate replaces a null or empty value with a fixed list.
     */
    private var aiPointIds: String? = ""

    lateinit var action_bar_back: LinearLayout // 返回按钮
    lateinit var bar_title: TextView // 标题
    lateinit var rc_recite_list: RecyclerView // 中间区域列表
    lateinit var reciteAdapter: QbankReciteListAdapter // 中间区域适配器
    /**
     * Inflated in initHeadView and shown as the list's header row, so its child views are found on
     * it and not on the activity.
     */
    lateinit var headView: View // 头部
    lateinit var tv_collect_num: TextView
    lateinit var tv_remember_num: TextView
    lateinit var rl_recite_collect: RelativeLayout // 收藏知识点区域
    lateinit var rl_recite_rember: RelativeLayout  // 记住知识点区域

    private val presenter = RecitePresenter(this)       // p层

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qbank_recite)
        aiPointIds = intent.getStringExtra(
                "QBANK_AI_POINT_IDS")

        // TextUtils.isEmpty covers both a missing extra and an empty string.
        if (TextUtils.isEmpty(aiPointIds)) {
            aiPointIds = "414,415,418,421,424,425,426"
        }
        // initHeadView must run first, since initListeners uses the lateinit views and adapter it
        // assigns.
        initHeadView()
        initListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    // 初始化顶部
    private fun initHeadView() {
        // Inflated with no parent, so the layout parameters on the XML root are not applied at
        // this point.
        headView = layoutInflater.inflate(R.layout.qbank_item_recite_head, null)

        tv_collect_num = headView.findViewById(R.id.tv_collect_num) // 收藏数量
        tv_remember_num = headView.findViewById(R.id.tv_remember_num) // 记忆数量
        rl_recite_collect = headView.findViewById(R.id.rl_recite_collect) // 收藏区域
        rl_recite_rember = headView.findViewById(R.id.rl_recite_rember) // 记忆区域


        action_bar_back = findViewById(R.id.action_bar_back) // 顶部 返回按钮
        bar_title = findViewById(R.id.bar_title) // 顶部 标题
        bar_title.text = "知识背诵"

        rc_recite_list = findViewById(R.id.rc_recite_list) // 中间区域
        reciteAdapter = QbankReciteListAdapter()
        rc_recite_list.layoutManager = LinearLayoutManager(this)
        rc_recite_list.adapter = reciteAdapter

        // The header sits above the entries that showReciteInfo loads later.
        reciteAdapter.addHeaderView(headView)
    }


    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)

        super.onResume()
        // Runs on every resume, after super.onResume, so the counts refresh when the user comes
        // back from the screens opened here.
        requestRecite()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    //请求知识背诵数据
    private fun requestRecite() {
        var params = HashMap<String, Any>()
        // The non-null assertion relies on onCreate having set a value.
        params["aiPointIds"] = aiPointIds!!
        presenter.getRecite(this, params)
    }

    // 初始化点击事件
    private fun initListeners() {
        action_bar_back.setOnClickListener(this)
        rl_recite_collect.setOnClickListener(this)
        rl_recite_rember.setOnClickListener(this)

        // Each entry's detail list is handed over through the ReciteDataHolder singleton before
        // QbankRecitePageActivity starts, not through intent extras; the cast expects every data
        // item to be a ReciteEntryListVo, as showReciteInfo supplies.
        reciteAdapter.setOnItemClickListener { adapter, view, position
            -> ReciteDataHolder.getInstance().setReciteList(
                (adapter.data[position] as ReciteEntryListVo).reciteDetailList)
            val intent = Intent(
                    this@QbankReciteActivity,
                    QbankRecitePageActivity::class.java)
            // The page type sent for entries opened from this list.
            intent.putExtra("QBANK_RECITE_PAGE_TYPE", 3)
            startActivity(intent)
        }
    }

    // 点击事件
    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        val id = v?.id
        when (id) {
            R.id.action_bar_back -> {  // 返回
                finish()
            }
            // Both header areas open the same activity; only the list type differs, and the same
            // aiPointIds go along so it works on the same points.
            R.id.rl_recite_collect -> {
                val intent = Intent(this,
                                    QbankReciteCollectActivity::class.java)
                intent.putExtra(QbankReciteCollectActivity.listTypeKey,
                                QbankReciteCollectActivity.typeCollect)
                intent.putExtra(
                        "QBANK_AI_POINT_IDS",
                        aiPointIds)
                startActivity(intent)
            }
            R.id.rl_recite_rember -> {
                val intent = Intent(this,
                                    QbankReciteCollectActivity::class.java)
                intent.putExtra(QbankReciteCollectActivity.listTypeKey,
                                QbankReciteCollectActivity.typeRecited)
                intent.putExtra(
                        "QBANK_AI_POINT_IDS",
                        aiPointIds)
                startActivity(intent)
            }
            else -> {
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun showReciteInfo(vo: AiExampointListVo?) {
        // The counts are shown as text, and the entry list replaces the adapter's previous data on
        // each response.
        tv_collect_num.text = vo?.reciteCollectNum.toString()
        tv_remember_num.text = vo?.reciteRemberNum.toString()
        reciteAdapter.setNewData(vo?.reciteEntryList?.toMutableList<Any>())

    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, this.javaClass.name)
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
