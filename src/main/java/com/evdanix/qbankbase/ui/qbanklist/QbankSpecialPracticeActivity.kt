/*
 * Shows special-practice papers as an expandable list whose groups are parent papers and whose
 * child rows are fetched one group at a time. onCreate asks the presenter for the parent list, and
 * showPapers wraps each parent in a SpecialPracticeLev0 with no children, then at once loads the
 * first group's children. loadPapers stores the group index and parent paperNumber in fields
 * before requesting children, and showPapersAndExpand reads that index to attach the result and
 * expand the group. Expanding one group collapses every other, and onResume fetches the remembered
 * group's children again.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import android.widget.LinearLayout
import android.widget.TextView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.adpater.SpecialPracticeAdapter
import com.evdanix.qbankbase.bean.PaperList
import com.evdanix.qbankbase.bean.SpecialPracticeLev0
import com.evdanix.qbankbase.launch.VersionCache
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.evdanix.qbankbase.ui.qbanklist.contract.ChapterTestContract
import com.evdanix.qbankbase.ui.qbanklist.presenter.ChapterTestPresenter
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import java.util.Timer
import java.util.TimerTask

@NBSInstrumented
class QbankSpecialPracticeActivity : QbankBaseActivity() ,View.OnClickListener,ChapterTestContract.ChapterTestView{
    private lateinit var adapter: SpecialPracticeAdapter
    lateinit var actionBarBack:LinearLayout
    lateinit var emptyView:LinearLayout
    private val presenter= ChapterTestPresenter(this)
    lateinit var expandableListView:ExpandableListView
    lateinit var barTitle:TextView
    /**
     * Group rows built by showPapers, one per parent paper, each starting with null children.
     */
    private var data = ArrayList<SpecialPracticeLev0>()
    /**
     * Index of the group whose children were last requested; showPapersAndExpand attaches children
     * to this group and expands it.
     */
    private var groupPosition: Int = 0
    /**
     * paperNumber of that group; it stays empty until the first loadPapers call, so onResume does
     * not fetch children before the parent list has arrived.
     */
    private var fatherId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.qbank_activity_special_practice)
        initViews()
        initListeners()
        requestPapers()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        // When the user comes back to this screen, the children of the last opened group, for
        // example group 3, are fetched again.
        if(fatherId.isNotEmpty()){
            loadPapers(fatherId,groupPosition)
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    private fun initViews(){
        emptyView=findViewById<View>(R.id.qbank_empty_view) as LinearLayout
        actionBarBack = findViewById<View>(R.id.action_bar_back) as LinearLayout
        expandableListView=findViewById<View>(R.id.expandablelistview) as ExpandableListView
        barTitle=findViewById<View>(R.id.bar_title) as TextView
        barTitle.text="专项练习"
        adapter = SpecialPracticeAdapter(this)
        expandableListView.setAdapter(adapter)
    }


    private fun initListeners(){
        actionBarBack.setOnClickListener(this)

        // Only a collapsed group triggers a fetch; returning false leaves the default expand or
        // collapse to the list, so tapping an open group just closes it.
        expandableListView.setOnGroupClickListener { parent, v, groupPosition, id ->
            if (!parent.isGroupExpanded(groupPosition)) {  //判断分组列表是否展开
                loadPapers(adapter.getItems()[groupPosition].specialPracticealVo.paperNumber,groupPosition)
            }
            false
        }

        // Keeps at most one group open: expanding group 2 collapses group 0, group 1 and every
        // index above 2.
        expandableListView.setOnGroupExpandListener(object : ExpandableListView.OnGroupExpandListener {
            override fun onGroupExpand(groupPosition: Int) {
                val melistAdapter = expandableListView.getExpandableListAdapter()
                for (i in 0 until melistAdapter.getGroupCount()) {
                    if (i != groupPosition) {
                        expandableListView.collapseGroup(i)
                    }
                }
            }
        })
    }


    private fun requestPapers(){
        // Parent-list request: d is 0 here, while loadPapers puts a group's paperNumber in d to
        // fetch that group's children.
        val params = HashMap<String, Any>()
        params["a"] = VersionCache.getVersion().skuCode
        params["b"] = VersionCache.getVersion().subjectCode
        params["c"] = 8
        params["d"] = 0
        presenter.loadPapers(this,params)
    }

    override fun onClick(v: View?) {
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when(v?.id){
            R.id.action_bar_back->{
                finish()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    /**
     * A null list and an empty paperList both show emptyView and hide the list; otherwise each
     * paper becomes a group and the first group's children are requested, which later expands
     * group 0.
     */
    override fun showPapers(list: PaperList?) {
        if(list?.paperList.isNullOrEmpty()){
            emptyView.visibility=View.VISIBLE
            expandableListView.visibility=View.GONE
            return
        }
        emptyView.visibility=View.GONE
        expandableListView.visibility=View.VISIBLE
        list?.paperList?.forEach{
            data.add(SpecialPracticeLev0(it,null))
        }
        adapter.setItems(data)
        val paperNumber=list?.paperList?.get(0)?.paperNumber
        loadPapers(paperNumber!!,0)
    }

    /**
     * Called from showPapers, the group click listener and onResume; it stores groupPosition and
     * fatherId before the request so that showPapersAndExpand and later onResume calls know which
     * group the children belong to.
     */
    fun loadPapers(fatherId:String,groupPosition:Int){
        this.groupPosition=groupPosition
        this.fatherId=fatherId
        val params = HashMap<String, Any>()
        params["a"] = VersionCache.getVersion().skuCode
        params["b"] = VersionCache.getVersion().subjectCode
        params["c"] = 8
        params["d"] = fatherId
        presenter.loadChildPapers(this,params)
    }

    /**
     * Uses the groupPosition field set by the latest loadPapers call rather than a value carried
     * with the reply.
     */
    override fun showPapersAndExpand(list: PaperList?) {
        adapter.setChildren(groupPosition, list?.paperList)
        expandableListView.expandGroup(groupPosition)
        // The scroll waits 200 ms so the expanded rows can be laid out first; the Timer posts it
        // to the main thread.
        val task = object : TimerTask() {
            override fun run() {
                runOnUiThread { expandableListView.smoothScrollToPosition(groupPosition) }
            }
        }
        val timer = Timer()
        timer.schedule(task, 200)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode,this.javaClass.name)
        return super.onKeyDown(
            keyCode,
            event
        )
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
