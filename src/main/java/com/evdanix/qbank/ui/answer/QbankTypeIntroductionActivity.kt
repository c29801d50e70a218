/*
 * Shows an introduction to a paper before answering, with its title, total time, total score and a
 * list of its type sections, and then starts QbankAnswerActivity. createViewModel registers
 * observers on the view model's paper and loading LiveData. initParams reads the paper source,
 * qbank id and exam id from the launching intent and asks the view model to load the paper, and
 * reload repeats that load. The paper observer fills the header views and feeds the section list
 * to the adapter, while the loading observer hides the body during loading. Lifecycle, key and
 * click methods are wrapped in performance instrumentation calls.
 */
package com.evdanix.qbank.ui.answer

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankTypeIntroductionAdapter
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.bean.answer.PaperEntity
import com.evdanix.qbank.ui.answer.viewmodel.QbankTypeIntroductionViewModel
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

@NBSInstrumented
class QbankTypeIntroductionActivity : QbankBaseActivity() {
    override fun getLayoutId(): Int = R.layout.nqbank_activity_typeintroduction

    /**
     * Set in createViewModel; initParams and reload use it, so they throw
     * UninitializedPropertyAccessException if they run before it.
     */
    lateinit var mViewModel: QbankTypeIntroductionViewModel
    /**
     * Created in initParams and attached in initView, so initParams must run before initView.
     */
    lateinit var typeIntoductionAdapter: QbankTypeIntroductionAdapter
    /**
     * The defaults are paperSource -1, qbankId empty and examId -1, and each default stays when
     * the intent lacks that extra.
     */
    var paperSource: Int = -1
        private set
    var qbankId: String = ""
        private set
    var examId: Long = -1
        private set
    /**
     * Each paper emission rewrites the header; the section count comes from the size of typeScore,
     * which is also handed to the adapter as its new data.
     */
    private val paperObserver = Observer<PaperEntity> {
        findViewById<TextView>(R.id.qbank_tv_t_title).text = it?.name
        findViewById<TextView>(R.id.qbank_tv_type_time).text = it?.totalTime.toString() + "分钟"
        findViewById<TextView>(R.id.qbank_tv_type_score).text = it?.totalScore.toString() + "分"
        findViewById<TextView>(R.id.qbank_tv_type_num).text = "共分为${it?.typeScore?.size}个部分："
        typeIntoductionAdapter.setNewData(it?.typeScore)
    }
    /**
     * true hides the scroll body, false shows it, and null leaves it as it is.
     */
    private val loadingObserver = Observer<Boolean> {
        it?.also {
            if (it) {
                findViewById<NestedScrollView>(R.id.qbank_nsv_typebody).visibility = View.GONE
            } else {
                findViewById<NestedScrollView>(R.id.qbank_nsv_typebody).visibility = View.VISIBLE
            }
        }
    }

    override fun createViewModel(): QbankBaseViewModel {
        mViewModel = ViewModelProviders.of(this).get(QbankTypeIntroductionViewModel::class.java)
        mViewModel.paperLiveData.observe(this, paperObserver)
        mViewModel.loadingLiveData.observe(this, loadingObserver)
        return mViewModel
    }

    override fun reload() {
        super.reload()
        mViewModel.loadPaper(paperSource, qbankId, examId)
    }

    override fun initParams(bundle: Bundle?) {
        paperSource = intent.getIntExtra("QBANK_PAPER_SOURCE", -1)
        // A missing or empty QBANK_ID keeps qbankId at its initial value.
        intent.getStringExtra("QBANK_ID")?.also {
            if (it.isNotEmpty()) {
                qbankId = it
            }
        }
        examId = intent.getLongExtra("QBANK_EXAM_ID", -1)
        typeIntoductionAdapter = QbankTypeIntroductionAdapter()
        // Loading starts here, before the views are set up; results reach the screen through the
        // observers registered in createViewModel.
        mViewModel.loadPaper(paperSource, qbankId, examId)
    }

    override fun initData() {
    }

    override fun initListener() {
        // The back button closes the screen without starting anything.
        findViewById<FrameLayout>(R.id.qbank_fl_record_back).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        findViewById<TextView>(R.id.qbank_tv_type_start).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                NBSActionInstrumentation.onClickEventEnter(view, this)
                //开始答题
                if (NetworkUtils.isConnected()) {
                    // Reuses the incoming intent so its extras are passed on to the answer screen
                    val startIntent = intent
                    startIntent.setClass(this@QbankTypeIntroductionActivity, QbankAnswerActivity::class.java)
                    startIntent.putExtra("QBANK_PAPER_SOURCE", paperSource)
                    startIntent.putExtra("QBANK_ID", qbankId)
                    // An examId of -1 or 0 is not written, so the reused intent keeps whatever
                    // QBANK_EXAM_ID it arrived with, if any.
                    if (examId > 0) {
                        startIntent.putExtra("QBANK_EXAM_ID", examId)
                    }
                    // Started from the activity itself, then this screen finishes
                    // so back does not return to the intro.
                    this@QbankTypeIntroductionActivity.startActivity(startIntent)
                    finish()
                } else {
                    // Without a connection only this toast appears, and the screen stays open.
                    Toast.makeText(baseContext, getString(R.string.qbank_nonetwork_toast), Toast.LENGTH_SHORT).show()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })

    }

    override fun initView(rootView: View?) {
        // The list scrolls vertically and uses the adapter created in initParams.
        val layoutManager = LinearLayoutManager(baseContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        findViewById<RecyclerView>(R.id.qbank_rv_type_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.qbank_rv_type_list).adapter = typeIntoductionAdapter
    }
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Key presses are reported to instrumentation before normal handling; the return value is
        // the superclass's.
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankTypeIntroductionActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }


    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate, so the superclass's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(QbankTypeIntroductionActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }


    @Override
    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankTypeIntroductionActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }


    @Override
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankTypeIntroductionActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }


    @Override
    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankTypeIntroductionActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }


    @Override
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankTypeIntroductionActivity::class.java.name)
        super.onStop()
    }
}
