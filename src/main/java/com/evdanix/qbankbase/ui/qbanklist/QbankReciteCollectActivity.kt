/*
 * Shows a list of recite items for a set of AI point ids: either the collected items or the ones
 * marked as recited, chosen by an int extra read once in onCreate. onCreate fixes listType and
 * aiPointIds, finds the views and wires the listeners. Each onResume then asks the presenter for
 * the matching list, and results come back through the Callback methods, which fill or empty the
 * adapter. Tapping a row opens QbankRecitePageActivity with a page type that mirrors listType and
 * the row's threePointId. The NBS calls in the lifecycle methods wrap the framework calls for the
 * monitoring agent.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.QbankReciteCollectListAdapter
import com.evdanix.qbankbase.bean.AiCollectListVo
import com.evdanix.qbankbase.bean.ReciteCollectListItemVo
import com.evdanix.qbankbase.ui.answer.QbankRecitePageActivity
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ReciteCollectRepository
import com.evdanix.qbankbase.ui.qbanklist.presenter.ReciteCollectPresenter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class QbankReciteCollectActivity : QbankBaseActivity(), View.OnClickListener, ReciteCollectRepository.Callback {

    /**
     * Set only from the launching intent in onCreate. typeCollect selects the collect list, and
     * any other value, such as typeRecited, takes the recited branches in initViews, initListeners
     * and loadData.
     */
    var listType: Int = typeCollect
        private set
    /**
     * Sent as the aiPointIds request parameter on every load. It is lateinit, so onCreate must
     * assign it before onResume calls loadData.
     */
    lateinit var aiPointIds: String

    lateinit var action_bar_back: LinearLayout
    lateinit var bar_title: TextView
    lateinit var rc_recitec_collect_list: RecyclerView

    lateinit var reciteCollectAdapter: QbankReciteCollectListAdapter
    /**
     * Created with this activity as its callback, so load results come back through
     * onCollectListLoaded or showEmpty.
     */
    private val presenter = ReciteCollectPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qbank_recite_collect)
        // Read before initViews because the title and every later branch depend on it. A missing
        // extra defaults to the collect list.
        listType = intent.getIntExtra(listTypeKey, typeCollect)
        aiPointIds = intent.getStringExtra("QBANK_AI_POINT_IDS")
        initViews()
        initListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        // Loading here rather than in onCreate fetches the list again each time the screen returns
        // to the foreground, for example after backing out of the recite page.
        loadData()
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun initViews() {
        action_bar_back = findViewById<View>(R.id.action_bar_back) as LinearLayout
        bar_title = findViewById<View>(R.id.bar_title) as TextView
        if (listType == typeCollect) {
            bar_title.text = "收藏列表"
        } else {
            bar_title.text = "已牢记"
        }
        rc_recitec_collect_list = findViewById(R.id.rc_recitec_collect_list)
        rc_recitec_collect_list.layoutManager = LinearLayoutManager(this)
        reciteCollectAdapter = QbankReciteCollectListAdapter()
        rc_recitec_collect_list.adapter = reciteCollectAdapter
    }

    private fun initListeners() {
        action_bar_back.setOnClickListener(this)
        reciteCollectAdapter.setOnItemClickListener { adapter, _, position ->
            val intent = Intent(this@QbankReciteCollectActivity, QbankRecitePageActivity::class.java)
            // The page type follows listType: a collect list sends 1 and any other list sends 2. A
            // tap in the recited list (listType 2) therefore opens the page with type 2 and the
            // tapped row's threePointId.
            if (listType == typeCollect) {
                intent.putExtra("QBANK_RECITE_PAGE_TYPE", 1)
            } else {
                intent.putExtra("QBANK_RECITE_PAGE_TYPE", 2)
            }
            // The adapter holds its data as Any, so the row is cast back to the item type it was
            // filled with in onCollectListLoaded.
            val item: ReciteCollectListItemVo = adapter.data[position] as ReciteCollectListItemVo
            intent.putExtra("QBANK_AI_POINT_ID", item.threePointId)
            startActivity(intent)
        }
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        if (v?.id == R.id.action_bar_back) {
            this@QbankReciteCollectActivity.finish()
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    private fun loadData() {
        // A fresh map is built per load, holding only the aiPointIds parameter.
        val map = HashMap<String, Any>()
        map["aiPointIds"] = aiPointIds
        if (listType == typeCollect) {
            presenter.loadCollectList(this, map)
        } else {
            presenter.loadRecitedList(this, map)
        }
    }

    override fun onCollectListLoaded(vo: AiCollectListVo?) {
        val list = vo?.reciteCollectList
        // A null vo, a null list and an empty list all fall to the empty branch, which hangs the
        // empty layout under the RecyclerView's parent and clears the adapter. Otherwise the items
        // are copied into a MutableList<Any> for the adapter.
        if (list != null && list.size > 0) {
            reciteCollectAdapter.setNewData(list.toMutableList<Any>())
        } else {
            reciteCollectAdapter.setEmptyView(R.layout.qbank_list_empty_view, rc_recitec_collect_list.parent as ViewGroup)
            reciteCollectAdapter.setNewData(null)
        }
    }

    /**
     * Uses the same empty handling as onCollectListLoaded, for when the presenter reports nothing
     * to show.
     */
    override fun showEmpty() {
        reciteCollectAdapter.setEmptyView(R.layout.qbank_list_empty_view, rc_recitec_collect_list.parent as ViewGroup)
        reciteCollectAdapter.setNewData(null)
    }

    /**
     * This and the following lifecycle overrides only bracket the superclass call with NBS agent
     * hooks.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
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

    companion object {
        // 1 收藏列表, 2 已牢记列表
        val typeCollect: Int = 1
        val typeRecited: Int = 2
        /**
         * Intent extra key under which callers pass typeCollect or typeRecited as the list type.
         */
        val listTypeKey: String = "recite_list_type"
    }

}
