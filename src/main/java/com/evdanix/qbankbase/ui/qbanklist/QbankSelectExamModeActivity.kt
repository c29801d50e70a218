/*
 * Lets the user choose between browsing a paper and taking it as an exam, then hands the paper to
 * the chosen screen and closes itself. onCreate sets the bar title from the QBANK_EXAM_NAME extra,
 * falling back to the default, then finds the views and attaches the click listeners. Both mode
 * buttons go through launchPage, which picks the target activity. It forwards the paper source and
 * primary key from this activity's own intent, plus the browse flag. The lifecycle and key
 * overrides only add NBS agent calls around the superclass calls.
 */
package com.evdanix.qbankbase.ui.qbanklist

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.TextView

import com.evdanix.qbankbase.R
import com.evdanix.qbankbase.ui.answer.QbankAnswerActivity
import com.evdanix.qbankbase.ui.answer.QbankStartExamActivity
import com.evdanix.qbankbase.ui.base.QbankBaseActivity
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

/**
 * 选择模式页面
 */
@NBSInstrumented
class QbankSelectExamModeActivity : QbankBaseActivity() {
    lateinit var mTitleTv:TextView
    lateinit var mBrowseModeTv:TextView
    lateinit var mExamModeTv:TextView
    lateinit var mBackV:View
    /**
     * Stays the default unless the launching intent carries a non-empty exam name.
     */
    private var title: String = "选择模式"//默认名称为：选择模式

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qbank_select_exam_mode_activity)
        val temp:String?=intent.getStringExtra("QBANK_EXAM_NAME");
        // TextUtils.isEmpty is true for both null and an empty string, so the non-null assertion
        // below runs only on a non-empty name.
        if(!TextUtils.isEmpty(temp)){
            title=temp!!
        }
        initViews()
        initListeners()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    fun initViews(){
        mTitleTv=findViewById<View>(R.id.bar_title) as TextView
        mBrowseModeTv=findViewById<View>(R.id.qbank_select_exam_mode_browse_tv) as TextView
        mExamModeTv=findViewById<View>(R.id.qbank_select_exam_mode_exam_tv) as TextView
        mBackV=findViewById(R.id.action_bar_back)

        // onCreate resolves title before calling initViews, so the name read from the intent is
        // what appears in the bar.
        mTitleTv.text=title;
    }

    fun initListeners(){
        // Each listener brackets its work with the NBS enter and exit hooks; the back listener's
        // finish call is wrapped the same way.
        mBrowseModeTv.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                openAnswer()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        mExamModeTv.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?){
                NBSActionInstrumentation.onClickEventEnter(v, this)
                openExam()
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        mBackV.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                finish()
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * 浏览模式
     */
    fun openAnswer(){
            launchPage(true)
    }

    /**
     * 考试模式
     */
    fun openExam(){
            launchPage(false)
    }

    /**
     * 启动指定页面
     * isBrowse true:浏览 ;false考试模式
     */
    fun launchPage(isBrowse:Boolean){
        //浏览
        val intent:Intent
        // Browse mode goes to QbankAnswerActivity and exam mode to QbankStartExamActivity. Both
        // receive the same extras, and QBANK_IS_BROWSE tells them apart.
        if(isBrowse){
            intent=Intent(this,QbankAnswerActivity::class.java)
        }else{//考试
            intent=Intent(this,QbankStartExamActivity::class.java)
        }

        //将值塞入intent
        intent?.putExtra("QBANK_PAPER_SOURCE",
            this.intent.getIntExtra("QBANK_PAPER_SOURCE",13));
        // The paper source above falls back to 13 when this intent lacks it, while a missing
        // primary key is forwarded as null.
        intent?.putExtra("QBANK_PRIMARY_KEY",
            this.intent.getStringExtra("QBANK_PRIMARY_KEY"));
        intent?.putExtra("QBANK_IS_BROWSE",isBrowse);

        startActivity(intent);
        // Finishing right after startActivity drops this chooser from the back stack, so backing
        // out of the answer or exam screen skips it.
        finish();
    }

    /**
     * These overrides only wrap the superclass calls with NBS agent hooks.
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

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(this.javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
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
