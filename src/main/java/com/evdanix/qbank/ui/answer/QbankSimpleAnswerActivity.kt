/*
 * Shows a paper's questions in a list and runs the load, submit and leave flows by observing an
 * activity-scoped QbankAnswerViewModel. createViewModel must set answerViewModel and initView must
 * find the views before initData() and initListener run, since they use both through lateinit and
 * !!. initData() attaches the adapter, registers every observer and only then calls requestPaper.
 * A loaded or newly created user paper is handed to another page through QbankPaperIntentBuilder
 * and this activity finishes, while alertState codes open dialogs whose buttons call
 * submitPaper(3) or finishPage. The exam timer stops in onPause and restarts in onResume and when
 * the paper arrives.
 */
package com.evdanix.qbank.ui.answer

import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankSimpleAnswerAdapter
import com.evdanix.qbank.api.QbankPaperIntentBuilder
import com.evdanix.qbank.base.QbankBaseActivity
import com.evdanix.qbank.base.QbankBaseViewModel
import com.evdanix.qbank.ui.answer.viewmodel.QbankAnswerViewModel
import com.evdanix.qbank.utils.ExamTimer
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.qbank.dialog.CommonDialog
import app.qbank.dialog.ConfirmDialog
import io.reactivex.functions.Consumer
import io.reactivex.functions.Predicate
import viewclick.RxViewClicks
import qbank3.TimeFormatUtils
import java.util.concurrent.TimeUnit

@NBSInstrumented
class QbankSimpleAnswerActivity : QbankBaseActivity() {

    private var adapter: QbankSimpleAnswerAdapter? = null
    lateinit var answerViewModel: QbankAnswerViewModel

    private var finishButton: ImageView? = null
    private var titleRecyclerView: RecyclerView? = null
    private var submitButton: TextView? = null

    /**
     * Single exit used by the observers, the dialogs and back handling.
     */
    private fun finishPage() {
        finish()
    }

    private fun observeViewModel() {
        // Each new title list replaces the adapter's data; the adapter is created in initData()
        // before the observers are registered.
        answerViewModel.titlesLive.observe(this, Observer { titles -> adapter?.setNewData(titles) })
        answerViewModel.paperLive.observe(this,
                Observer {
                    // Starts the timer from the paper, mode and status held by the view model at
                    // delivery time, not from the emitted value.
                    ExamTimer.getInstance().start(answerViewModel.paper, answerViewModel.answerMode, answerViewModel.paperStatus)
                }
        )

        // The guide flag is reset first, then the first matching branch wins: status 2 finishes;
        // source 9 finishes while the current time in seconds is at or before gameEndTime; source
        // 4 finishes; otherwise the paper page opens with the result's status, id and name.
        // Example: source 9, gameEndTime 1000, now 999 finishes without opening anything, while
        // now 1001 falls through to the launch.
        answerViewModel.paperLoadedLive.observe(this, Observer { pageEntity ->
            answerViewModel.isGuideShown = false

            if (pageEntity != null && pageEntity.status == 2) {
                finishPage()
            } else if (answerViewModel.paperSource == 9 && TimeFormatUtils.currentTimeSeconds() <= answerViewModel.gameEndTime) {
                finishPage()
            } else if (answerViewModel.paperSource == 4) {
                finishPage()
            } else {
                // Passes on the context the view model read from the intent, so the next page gets
                // the same exam, class, classify and topic values; this page then closes.
                QbankPaperIntentBuilder(this, answerViewModel.paperSource, pageEntity!!.status)
                        .setUserPaperNumber(pageEntity!!.userPaperId)
                        .setExamId(answerViewModel.examId)
                        .setMockType(answerViewModel.mockType)
                        .setClassId(answerViewModel.classId)
                        .setClassInfo(answerViewModel.classInfo)
                        .setClassifyId(answerViewModel.classifyId)
                        .setExamGameEndTime(answerViewModel.gameEndTime)
                        .setTxjxInfo(answerViewModel.txjxInfo)
                        .setPaperName(pageEntity!!.name)
                        .setWorkClassId(answerViewModel.workClass)
                        .setTopicId(answerViewModel.topicId)
                        .start()

                finishPage()
            }
        })


        // Each emitted user paper id opens the paper page with status 100, that id and
        // jumpTitleId, then this page finishes.
        answerViewModel.userPaperIdLive.observe(this, Observer {
            QbankPaperIntentBuilder(this@QbankSimpleAnswerActivity, answerViewModel.paperSource, 100)
                    .setPaperId(answerViewModel.qbankId)
                    .setUserPaperNumber(it)
                    .setJumpTitleId(answerViewModel.jumpTitleId)
                    .setExamId(answerViewModel.examId)
                    .setMockType(answerViewModel.mockType)
                    .setClassId(answerViewModel.classId)
                    .setClassInfo(answerViewModel.classInfo)
                    .setTxjxInfo(answerViewModel.txjxInfo)
                    .setClassifyId(answerViewModel.classifyId)
                    .setExamGameEndTime(answerViewModel.gameEndTime)
                    .setWorkClassId(answerViewModel.workClass)
                    .start()

            finishPage()
        })



        // Codes above zero open at most one dialog; codes with no branch (4, 6, 7, 9, 10 or above
        // 12) show nothing but are still reset below. Every submit button here calls
        // submitPaper(3).
        answerViewModel.alertState.observe(this, Observer {
            if (it!! > 0) {
                if (it == 1) {
                    //没做过题
                    CommonDialog(this)
                            .withContent("您尚未作答，是否交卷？")
                            .withButtonStyle(2)
                            .withLeftText("交卷")
                            .withCancelable(false)
                            .withRightText("继续做题")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {
                                    answerViewModel.submitPaper(3)
                                }

                                override fun onRightClick() {
                                }
                            })
                            .show()
                } else if (it == 2) {
                    //做了一部分题目
                    CommonDialog(this)
                            .withContent("您还有试题尚未完成，是否交卷？")
                            .withButtonStyle(2)
                            .withLeftText("交卷")
                            .withCancelable(false)
                            .withRightText("继续做题")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {
                                    answerViewModel.submitPaper(3)
                                }

                                override fun onRightClick() {
                                }
                            })
                            .show()
                } else if (it == 3) {
                    // Here the left button (check) does nothing, so the dialog just closes and
                    // answering goes on, and the right one submits: the reverse of the button
                    // order for codes 1 and 2.
                    CommonDialog(this)
                            .withContent("是否继续交卷？")
                            .withButtonStyle(2)
                            .withLeftText("检查")
                            .withCancelable(false)
                            .withRightText("交卷")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {

                                }

                                override fun onRightClick() {
                                    answerViewModel.submitPaper(3)
                                }
                            })
                            .show()
                } else if (it == 5) {
                    // The text reports a lost network during submission; the left button leaves
                    // without submitting, the right one resubmits.
                    CommonDialog(this)
                            .withContent("世界上最闹心的事情就是准备提交报告了，网络却断了。")
                            .withButtonStyle(2)
                            .withLeftText("放弃练习")
                            .withCancelable(false)
                            .withRightText("再次提交")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {
                                    finishPage()
                                }

                                override fun onRightClick() {
                                    answerViewModel.submitPaper(3)
                                }
                            })
                            .show()
                } else if (it == 8) {
                    // Single-button dialog whose text reports a repeated submission; confirming
                    // leaves the page.
                    CommonDialog(this)
                            .withContent("试卷重复提交!")
                            .withButtonStyle(0)
                            .withButtonText("确定")
                            .withCancelable(false)
                            .withConfirmListener(object : CommonDialog.ClickListener {
                                override fun onClick() {
                                    finishPage()
                                }
                            })
                            .show()
                } else if (it == 11) {
                    // For code 11 the paper is submitted once the user confirms, as on the answer page.
                    ConfirmDialog(this@QbankSimpleAnswerActivity)
                            .withListener(object : ConfirmDialog.ConfirmListener {
                                override fun onConfirm(dialog: DialogInterface) {
                                    answerViewModel.submitPaper(3)
                                }

                            })
                            .show()
                } else if (it == 12) {
                    // Raised by onBackPressed when answers exist; only the right button leaves and
                    // drops the entered answers, while the left one keeps the page open.
                    CommonDialog(this)
                            .withContent("不保存已录入的答案?")
                            .withButtonStyle(2)
                            .withLeftText("取消")
                            .withCancelable(false)
                            .withRightText("不保存")
                            .withButtonListener(object : CommonDialog.ButtonListener {
                                override fun onLeftClick() {

                                }

                                override fun onRightClick() {
                                    finishPage()
                                }
                            })
                            .show()
                }

                // Resets the code so the > 0 guard ignores it; otherwise an observer registered
                // later, as after the activity is recreated, would get the last code again and
                // reopen the same dialog. postValue applies the reset asynchronously on the main
                // thread.
                answerViewModel.alertState.postValue(-1)

            }
        })
    }


    override fun initData() {
        titleRecyclerView!!.layoutManager = LinearLayoutManager(this)
        adapter = QbankSimpleAnswerAdapter()
        titleRecyclerView!!.adapter = adapter
        // Observers are registered before requestPaper so the load results posted by the request
        // have listeners.
        observeViewModel()
        answerViewModel.requestPaper()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_qbank_simple_answer
    }

    override fun createViewModel(): QbankBaseViewModel {
        answerViewModel = ViewModelProviders.of(this).get(QbankAnswerViewModel::class.java)
        return answerViewModel
    }

    override fun initData(savedInstanceState: Bundle?) {
        // Copies the launch intent's arguments into the view model, where requestPaper and both
        // intent builders read them later.
        answerViewModel.readIntentArgs(intent)
    }

    override fun initListener() {
        // Close clicks are throttled to one per 2 seconds and routed through onBackPressed, so
        // they get the same unsaved-answers check as the back key.
        RxViewClicks.clicks(finishButton!!)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribe(Consumer { onBackPressed() })

        // Submit clicks are throttled the same way and dropped until the paper has loaded, so
        // refreshRemainingState is not reached through this button before then.
        RxViewClicks.clicks(submitButton!!)
                .throttleFirst(2, TimeUnit.SECONDS)
                .filter(object : Predicate<Any> {
                    @Throws(Exception::class)
                    override fun test(o: Any): Boolean {
                        return answerViewModel.isPaperLoaded
                    }
                })
                .subscribe(object : Consumer<Any> {
                    @Throws(Exception::class)
                    override fun accept(o: Any) {
                        answerViewModel.refreshRemainingState()
                    }
                })

    }

    override fun initView(view: View?) {
        finishButton = findViewById(R.id.qbank_title_iv_finish)
        titleRecyclerView = findViewById(R.id.qbank_answer_rv_title)
        submitButton = findViewById(R.id.qbank_answer_tv_submit)
    }

    override fun onBackPressed() {
        // With at least one answered question, code 12 asks before leaving; with none the page
        // closes at once.
        if (answerViewModel.countAnsweredTitles() > 0) {
            answerViewModel.alertState.postValue(12)
        } else {
            finishPage()
        }
    }

    override fun onPause() {
        super.onPause()
        // Stopping here and restarting in onResume keeps the timer from running while the page is
        // hidden.
        ExamTimer.getInstance().stop()
    }

    /**
     * Each NBS hook pair wraps a lifecycle call: the begin hook runs before super and the end hook
     * after it.
     */
    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(QbankSimpleAnswerActivity::class.java.name)
        super.onResume()
        // Before the paper has loaded this passes whatever the view model holds; paperLive starts
        // the timer again once the paper arrives.
        ExamTimer.getInstance().start(answerViewModel.paper, answerViewModel.answerMode, answerViewModel.paperStatus)
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(QbankSimpleAnswerActivity::class.java.name)
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, QbankSimpleAnswerActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(QbankSimpleAnswerActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(QbankSimpleAnswerActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(QbankSimpleAnswerActivity::class.java.name)
        super.onStop()
    }
}
