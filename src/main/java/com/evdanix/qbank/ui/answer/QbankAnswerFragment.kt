/*
 * Shows one question of a paper as a pager page and keeps every widget in step with that
 * question's state. initData picks the question from the fragment arguments, initView binds the
 * views, initListener wires the handlers, and initDataAfterView settles the status for some modes
 * before the first refreshView. Each user action changes fields of currentTitle (status,
 * userAnswers, userScore, isAnalysisState, isDanTiSubmitState) and then calls refreshView, which
 * rebuilds each section from that state plus getPaperMode and getCurrentIndex. Page visibility,
 * not the lifecycle, drives EventBus registration, the ExamTimer save listener, audio playback and
 * the speech recognizer.
 */
package com.evdanix.qbank.ui.answer

import android.Manifest
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SPUtils
import com.evdanix.qbank.R
import com.evdanix.qbank.adpater.QbankDlppAdapter
import com.evdanix.qbank.bean.KeyBoardStateEvent
import com.evdanix.qbank.utils.ExamTimer
import com.evdanix.qbank.view.QbankAnalyzeView
import com.evdanix.qbank.view.QbankAnswerVoiceView
import com.evdanix.qbank.view.QbankGradeDialog
import com.evdanix.qbank.view.QbankSelectLayout
import com.evdanix.qbank.view.QbankSizeChangeTextView
import com.evdanix.qbank.view.richtext.QbankRichTextView
import com.evdanix.qbank.view.richtext.QbankTianKongTextView
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import qbank3.AnswerComparator
import qbank3.AppContextHolder
import qbank3.NumberFormatter

/**
 * Implements ExamTimer.SaveListener so the shared timer can call onSave; the listener is installed
 * only when this page becomes visible.
 */
@NBSInstrumented
class QbankAnswerFragment : QbankBaseAnswerFragment(), View.OnClickListener,
    ExamTimer.SaveListener {
    /**
     * pageType 1 marks a page hosted inside QbankAnswerCaiLiaoVPFragment. Such a page uses
     * childFragmentManager for dialogs, forwards nextPage to that parent, never shows the audio
     * view and reaches its parent question through fatherIndex.
     */
    private var pageType = 0
    /**
     * Position of this page. For a nested typeModel 9 page it is shown 1-based (pageIndex + 1),
     * and the submit button appears only when pageIndex + 1 equals childTitleCount, so with 4
     * children only pageIndex 3 shows it.
     */
    private var pageIndex = 0
    /**
     * Index of the parent question in answerViewModel. The typeModel 9 paths read and write the
     * parent through getTitle(fatherIndex), so a wrong value would write answers and status to
     * another question.
     */
    var fatherIndex = 0
        private set

    lateinit var mainViewLayout: LinearLayout
    lateinit var paperLayout: RelativeLayout
    lateinit var paperNameView: QbankSizeChangeTextView
    lateinit var partView: QbankSizeChangeTextView
    lateinit var titleCountView: QbankSizeChangeTextView
    lateinit var markImage: ImageView
    lateinit var answerScrollView: NestedScrollView
    lateinit var questionTypesView: QbankSizeChangeTextView
    lateinit var questionStemsView: QbankRichTextView
    lateinit var videoView: QbankAnswerVoiceView
    lateinit var selectLayout: QbankSelectLayout
    lateinit var checkAnalyzeView: QbankSizeChangeTextView
    lateinit var caViLayout: RelativeLayout
    lateinit var speechInputLayout: LinearLayout
    lateinit var changeInputTypeView: ImageView
    lateinit var speechInputButton: LinearLayout
    lateinit var speechMkImage: ImageView
    lateinit var speechTextView: TextView
    lateinit var languageTypeImage: ImageView
    /**
     * Created on the first speech press after permission is granted. stopSpeech destroys it and
     * sets it to null, so the next press after a stop, a final result or an error builds a new
     * recognizer.
     */
    var speechRecognizer: SpeechRecognizer? = null
    lateinit var zipingLayout: LinearLayout
    lateinit var masteredView: TextView
    lateinit var notMasteredView: TextView
    lateinit var panfenView: TextView
    lateinit var yinyinView: View
    lateinit var zipingResultView: TextView
    lateinit var gradeDialog: QbankGradeDialog
    lateinit var scoreLayout: LinearLayout
    lateinit var gradeScoreView: TextView
    lateinit var zipingView: View
    lateinit var submitView: View
    lateinit var submitAnswerView: TextView
    private var analyzeView: QbankAnalyzeView? = null
    /**
     * Key of the application meta-data entry that supplies the recognition language when the user
     * has stored no choice.
     */
    private val asrLanguageKey = "ASR_LANGUAGE"
    val defaultLanguage = "zh_cn"
    val englishLanguage = "en_us"
    /**
     * Starts as defaultLanguage and is replaced in initSpeechInput. The toggle only switches
     * between the two constants, so any other value is passed to the recognizer as it is, shows
     * the Chinese icon and stays unchanged on a toggle press except for being stored again.
     */
    var currentLanguage: String? = defaultLanguage


    /**
     * Grid of paragraph-match items, shown only for typeModel 9; initView gives it six columns.
     */
    lateinit var rcv_dlpp: RecyclerView
    lateinit var qbankDlppAdapter: QbankDlppAdapter

    override fun getLayoutId(): Int {
        return R.layout.nqbank_fragment_answer
    }

    /**
     * arguments must be set, or the !! throws. newInstance puts only "index", so "typePage" and
     * "fatherIndex" read as 0 from getInt and such a page takes the single-argument
     * initTitleEntity path.
     */
    override fun initData(savedInstanceState: Bundle?) {
        pageIndex = arguments!!.getInt("index")
        pageType = arguments!!.getInt("typePage")
        fatherIndex = arguments!!.getInt("fatherIndex")
        if (1 == pageType) {
            initTitleEntity(pageIndex, fatherIndex, pageType)
        } else {
            initTitleEntity(pageIndex)
        }
    }

    /**
     * Called by ExamTimer while this fragment is its save listener; each call adds 1 to useTime
     * and a missing question is skipped.
     */
    override fun onSave() {
        if (currentTitle != null) {
            val title = currentTitle!!
            title.useTime = title.useTime + 1L
        }
    }

    override fun initListener() {
        checkAnalyzeView.setOnClickListener(this)
        // In paper mode 1 the page moves on unless status is 0 and analysis is shown either way,
        // so a status 0 answer stays on screen with its analysis. In other modes it moves on
        // unless status is -1. nextPage itself does nothing in mode 4.
        selectLayout.setOnAnswerClickLis {
            if (getPaperMode() == 1) {
                if (currentTitle?.status != 0) {
                    nextPage()
                }
                analysis()
            } else {
                if (currentTitle?.status != -1) nextPage()
            }
        }
        masteredView.setOnClickListener(this)
        notMasteredView.setOnClickListener(this)
        panfenView.setOnClickListener(this)
        gradeDialog.setOnGradeListener(object : QbankGradeDialog.OnGradeListener {
            override fun onGradeEntered(data: String) {
                if (currentTitle != null && currentTitle!!.score == data.toDouble()) {
                    currentTitle?.status = 1
                } else {
                    currentTitle?.status = 0
                }
                currentTitle?.setUserScore(data.toDouble())
                refreshView()
            }
        })
        // The tapped item becomes the first user answer: a new one-item list when there is none,
        // otherwise index 0 is overwritten and any later entries are kept. Both this question and
        // its parent at fatherIndex get status 5 before the adapter redraws the choice against the
        // correct answers.
        qbankDlppAdapter.setItemClickListener {
            if (currentTitle?.userAnswers.isNullOrEmpty()) {
                currentTitle?.userAnswers = mutableListOf(it)
            } else {
                currentTitle!!.userAnswers[0] = it
            }
            currentTitle!!.status = 5
            answerViewModel!!.getTitle(fatherIndex).status = 5
            qbankDlppAdapter.setAnswers(currentTitle!!.userAnswers, currentTitle!!.answers)
        }
        // Each edit in the fill-in stem replaces the whole answer list and sets status 5; nothing
        // is redrawn here.
        questionStemsView.setOnUserAnswerChangeListener(object : QbankTianKongTextView.OnUserAnswerChangeListener {
            override fun onAnswersChanged(userAnswers: MutableList<String>) {
                currentTitle!!.status = 5
                currentTitle!!.setUserAnswers(userAnswers)
            }
        })
        submitAnswerView.setOnClickListener(this)
        markImage.setOnClickListener(this)
    }

    /**
     * Must run before initListener, which sets handlers on these lateinit fields. gradeDialog is
     * created here rather than looked up, so each view creation gets a fresh dialog.
     */
    override fun initView(rootView: View?) {
        mainViewLayout = rootView!!.findViewById(R.id.ll_main_view)
        paperLayout = rootView.findViewById(R.id.rl_paper)
        paperNameView = rootView.findViewById(R.id.tv_papername)
        partView = rootView.findViewById(R.id.tv_part)
        titleCountView = rootView.findViewById(R.id.tv_title_count)
        markImage = rootView.findViewById(R.id.iv_mark)
        answerScrollView = rootView.findViewById(R.id.qbank_answer_sv)
        questionTypesView = rootView.findViewById(R.id.tv_question_types)
        questionStemsView = rootView.findViewById(R.id.tv_questions_stems)
        videoView = rootView.findViewById(R.id.qbank_video)
        selectLayout = rootView.findViewById(R.id.select_layout)
        analyzeView = rootView.findViewById(R.id.qbank_analyze_view)
        checkAnalyzeView = rootView.findViewById(R.id.tv_check_Analyze)
        caViLayout = rootView.findViewById(R.id.rl_ca_vi)
        speechInputLayout = rootView.findViewById(R.id.ll_speech_input_layout)
        changeInputTypeView = rootView.findViewById(R.id.iv_change_input_type)
        speechInputButton = rootView.findViewById(R.id.ll_speech_input_btn)
        speechMkImage = rootView.findViewById(R.id.iv_mk)
        speechTextView = rootView.findViewById(R.id.tv_speech_text)
        languageTypeImage = rootView.findViewById(R.id.iv_language_type)
        val zipingDesView = rootView.findViewById<RelativeLayout>(R.id.rl_ziping)
        val panfenTextView = rootView.findViewById<TextView>(R.id.tv_panfen_text)
        zipingLayout = rootView.findViewById(R.id.ll_ziping)
        masteredView = rootView.findViewById(R.id.tv_zhangwo)
        notMasteredView = rootView.findViewById(R.id.tv_buliaojie)
        panfenView = rootView.findViewById(R.id.tv_panfen)
        yinyinView = rootView.findViewById(R.id.v_yinyin)
        zipingResultView = rootView.findViewById(R.id.tv_ziping_result)
        gradeDialog = QbankGradeDialog()
        scoreLayout = rootView.findViewById(R.id.ll_fen)
        gradeScoreView = rootView.findViewById(R.id.tv_grade_fen)
        zipingView = rootView.findViewById(R.id.v_ziping)
        submitView = rootView.findViewById(R.id.v_tijiao)
        submitAnswerView = rootView.findViewById(R.id.tv_submit_answer)

        rcv_dlpp = rootView.findViewById(R.id.rcv_dlpp)
        // Six columns per row for the paragraph-match grid.
        rcv_dlpp.layoutManager = GridLayoutManager(context, 6)
        qbankDlppAdapter = QbankDlppAdapter()
        rcv_dlpp.adapter = qbankDlppAdapter

    }

    override fun onClick(v: View?) {
        // The enter call here and the exit call at the end bracket the whole dispatch, so every
        // branch has to fall through to the end rather than return early.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        when (v?.id) {
            R.id.tv_check_Analyze -> analysis()
            // Sets status 1 and redraws; only in paper mode 4 is the question also submitted at
            // once. The next branch does the same with status 0.
            R.id.tv_zhangwo -> {
                currentTitle?.status = 1
                refreshView()
                if (getPaperMode() == 4) {
                    answerViewModel!!.submitSingleTitle(currentTitle!!)
                }
            }
            R.id.tv_buliaojie -> {
                (currentTitle)?.status = 0
                refreshView()
                if (getPaperMode() == 4) {
                    answerViewModel!!.submitSingleTitle(currentTitle!!)
                }
            }
            R.id.tv_panfen -> showGradeDialog()
            // For typeModel 9 the parent's answer list is rebuilt from each child's first answer,
            // using "" for a child with none, so positions stay aligned with childTitles. Children
            // answered [A], none and [C] give ["A", "", "C"]. The parent is then submitted and
            // compared to its correct answers.
            R.id.tv_submit_answer -> {
                if (currentTitle!!.typeModel == 9) {
                    val childTitles = answerViewModel!!.getTitle(fatherIndex).childTitles
                    answerViewModel!!.getTitle(fatherIndex).userAnswers = ArrayList()
                    for (position in childTitles.indices) {
                        answerViewModel!!.getTitle(fatherIndex).userAnswers.add(
                            position,
                            childTitles[position].userAnswers?.getOrNull(0) ?: ""
                        )
                    }
                    answerViewModel!!.submitSingleTitle(answerViewModel!!.getTitle(fatherIndex))
                    // This single comparison sets every child to the same status, 1 or 0, and
                    // turns on analysis for all of them. The parent's own status is not changed
                    // here.
                    if (AnswerComparator.INSTANCE.isSameAnswers(
                            answerViewModel!!.getTitle(fatherIndex).answers,
                            answerViewModel!!.getTitle(fatherIndex).userAnswers
                        )
                    ) {
                        for (entity in childTitles) {
                            entity.status = 1
                            entity.isAnalysisState = true
                        }
                    } else {
                        for (entity in childTitles) {
                            entity.status = 0
                            entity.isAnalysisState = true
                        }
                    }
                } else {
                    // Questions other than typeModel 9 are submitted as they are; for typeModel 2
                    // the status below is worked out only after the submission call.
                    answerViewModel!!.submitSingleTitle(currentTitle!!)
                }
                if (currentTitle!!.typeModel == 2) {
                    if (AnswerComparator.INSTANCE.isSameAnswers(
                            currentTitle!!.answers,
                            currentTitle!!.userAnswers
                        )
                    ) {
                        currentTitle!!.status = 1
                    } else {
                        currentTitle!!.status = 0
                    }
                }
                analysis()
                // analysis has already run refreshView while isDanTiSubmitState was still false,
                // which can show the submit view again, so it is hidden here and the flag set next
                // keeps later refreshes from showing it.
                submitView.setVisibility(View.GONE)
                currentTitle!!.isDanTiSubmitState = true
            }
            // Sends the opposite of the current hadMarked value. Neither hadMarked nor the icon
            // changes here; both follow only when resultLiveData reports the result back.
            R.id.iv_mark -> if (currentTitle!!.hadMarked == 1) {
                fragmentViewModel.markAnswer(
                    currentTitle!!.titleId,
                    0,
                    getPaperEntity().getUserPaperId()
                )
            } else {
                fragmentViewModel.markAnswer(
                    currentTitle!!.titleId,
                    1,
                    getPaperEntity().getUserPaperId()
                )
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun initDataAfterView() {
        // Applies the mark result: 0 and 1 update hadMarked and the icon, and any other value is
        // ignored.
        fragmentViewModel.resultLiveData.observe(this, Observer { integer ->
            if (integer == 0) {
                currentTitle?.setHadMarked(0)
                markImage.setImageResource(R.drawable.nqbank_bj_wxz_daynight)
            } else if (integer == 1) {
                currentTitle?.setHadMarked(1)
                markImage.setImageResource(R.drawable.nqbank_bj_xz_daynight)
            }
        })
        // In paper mode 1, a typeModel 1 or 3 question left with status 5 is settled on first
        // display: missing or unequal answers give status 0, equal ones give 1, and analysis is
        // turned on so the result shows at once.
        if (getPaperMode() == 1) {
            if (currentTitle!!.typeModel == 1 || currentTitle!!.typeModel == 3) {
                if (currentTitle!!.status == 5) {
                    if (currentTitle!!.userAnswers == null || !AnswerComparator.INSTANCE.isSameAnswers(
                            currentTitle!!.answers,
                            currentTitle!!.userAnswers
                        )
                    ) {
                        currentTitle!!.status = 0
                    } else {
                        currentTitle!!.status = 1
                    }
                    currentTitle!!.isAnalysisState = true
                }
            }
        }
        // In paper mode 3 a graded typeModel 10, 6 or 7 question (userScore above -1) gets status
        // 1 only when userScore equals score: score 5 and userScore 5.0 give 1, userScore 3 gives
        // 0. An ungraded one keeps its status. The early return avoids a second refreshView.
        if (getPaperMode() == 3) {
            if (currentTitle!!.typeModel == 10 || currentTitle!!.typeModel == 6 || currentTitle!!.typeModel == 7) {
                if (currentTitle!!.userScore > -1) {
                    if (currentTitle != null && currentTitle!!.score == currentTitle!!.userScore) {
                        currentTitle?.status = 1
                        refreshView()
                        return
                    }
                    currentTitle?.status = 0
                }
            }
        }
        refreshView()
    }

    /**
     * The bus registration and timer listener follow page visibility, not the lifecycle. While the
     * page lives, the else branch must stay the only unregister, or EventBus rejects a second
     * register when the page becomes visible again. onDestroy releases a registration and timer
     * listener still held.
     */
    override fun onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
            ExamTimer.getInstance().setSaveListener(null)
        }
        super.onDestroy()
    }

    /**
     * Every becoming-visible call registers with EventBus and takes over the timer listener, then
     * resumes audio where allowed. A nested mode-4 typeModel 9 page in analysis state is redrawn,
     * because submitting on the last child changes the status and analysis state of all its
     * siblings. Hiding stops both kinds of audio and destroys the recognizer.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            EventBus.getDefault().register(this)
            ExamTimer.getInstance().setSaveListener(this)
            videoPlay()
            if (currentTitle != null && pageType == 1 && getPaperMode() == 4 && currentTitle!!.isAnalysisState && currentTitle!!.typeModel == 9) refreshView()
        } else {
            EventBus.getDefault().unregister(this)
            analyzeViewPause()
            videoPause()
            stopSpeech()
        }
    }

    /**
     * Passes the question's audio source to stopPlayback; questions without audio are skipped.
     */
    private fun videoPause() {
        if (currentTitle != null && !TextUtils.isEmpty(currentTitle!!.desAudio)) videoView.stopPlayback(
            currentTitle!!.desAudio
        )
    }

    /**
     * Resumes only audio already part-way through: currentProgress must lie strictly between 0 and
     * 1000, so 0 and 1000 do not restart. It also needs paper mode 3 and getCurrentIndex of -1, 0
     * or 2.
     */
    private fun videoPlay() {
        if (currentTitle != null && !TextUtils.isEmpty(currentTitle!!.desAudio)) {
            if (currentTitle!!.currentProgress > 0 && currentTitle!!.currentProgress < 1000) {
                if (getPaperMode() == 3 && (getCurrentIndex() == -1 || getCurrentIndex() == 2 || getCurrentIndex() == 0)) videoView.startPlayback()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onKeyBoardStateChange(keyBoardStateEvent: KeyBoardStateEvent) {
        if (userVisibleHint && currentTitle != null && getCurrentIndex() != 100) {
            if (currentTitle!!.typeModel == 7 || currentTitle!!.typeModel == 10 || currentTitle!!.typeModel == 6) {
                if (keyBoardStateEvent.isState) {
                    zipingView.setVisibility(View.GONE)
                    mainViewLayout.isClickable = true
                    mainViewLayout.setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            NBSActionInstrumentation.onClickEventEnter(v, this)
                            KeyboardUtils.hideSoftInput(activity!!)
                            NBSActionInstrumentation.onClickEventExit()
                        }
                    })
                } else {
                    refreshZiping()
                    mainViewLayout.setOnClickListener(null)
                    mainViewLayout.isClickable = false
                }
            }
        }
    }

    /**
     * Sets analysis state and redraws. Nothing in this class sets the flag back to false, so once
     * shown the analysis stays for this question.
     */
    private fun analysis() {
        currentTitle?.isAnalysisState = true
        refreshView()
    }

    /**
     * Only the visible page owns playing media and the recognizer, so only it stops them; unlike
     * the hide branch of setUserVisibleHint, the EventBus registration is kept.
     */
    override fun onPause() {
        super.onPause()
        if (userVisibleHint) {
            analyzeViewPause()
            videoPause()
            stopSpeech()
        }
    }

    /**
     * Resumes only audio; the recognizer destroyed in onPause is not restarted until the user
     * presses the speech button.
     */
    override fun onResume() {
        super.onResume()
        if (userVisibleHint) {
            videoPlay()
        }
    }

    /**
     * Stops the analysis audio only while the analysis view is visible.
     */
    fun analyzeViewPause() {
        if (analyzeView != null) {
            if (analyzeView!!.getVisibility() == View.VISIBLE) {
                analyzeView!!.stopVoicePlayback()
            }
        }
    }

    /**
     * Destroys and clears the recognizer; when it is already null the call does nothing, so
     * several teardown paths can call it in turn.
     */
    fun stopSpeech() {
        if (speechRecognizer != null) {
            speechRecognizer!!.destroy()
            speechRecognizer = null
        }
    }

    /**
     * Order matters: refreshCheckAnalyzeView runs before refreshSpeechInput, which reads the check
     * button's visibility to decide caViLayout, and refreshSelect binds selectLayout before
     * initSpeechInput changes its edit state. Most steps use currentTitle with !!, so it must be
     * set.
     */
    private fun refreshView() {
        refreshTitle()
        refreshQuestionStemsAndTypes()
        refreshVideo()
        refreshSelect()
        refreshCheckAnalyzeView()
        refreshSpeechInput()
        refreshAnalyzeView()
        refreshZiping()
        refreshDlpp()
        refreshSubmitView()
    }

    /**
     * Read-only is only ever switched on here, never back off, so the adapter keeps it for the
     * page's life. For typeModel 9 the items and the user's choice are reloaded on every refresh.
     */
    private fun refreshDlpp() {
        if (getCurrentIndex() == 100 || currentTitle!!.isAnalysisState) {
            qbankDlppAdapter.setReadOnly(true)
        }
        if (currentTitle?.typeModel == 9) {
            rcv_dlpp.visibility = View.VISIBLE
            qbankDlppAdapter.setNewData(currentTitle?.paragraphMatchs)
            if (currentTitle?.userAnswers != null
                && currentTitle!!.userAnswers.isNotEmpty()
            ) {
                qbankDlppAdapter.setAnswers(currentTitle!!.userAnswers, currentTitle!!.answers)
            }
        } else {
            rcv_dlpp.visibility = View.GONE
        }
    }

    /**
     * The submit button shows only in paper mode 4, for typeModel 1, 2, 3, 8 or 9 not yet
     * submitted. A nested typeModel 9 page shows it only on the last child: with childTitleCount
     * 3, only pageIndex 2 shows it.
     */
    private fun refreshSubmitView() {
        if (getPaperMode() == 4) if (currentTitle!!.typeModel == 1 || currentTitle!!.typeModel == 2 || currentTitle!!.typeModel == 3 || currentTitle!!.typeModel == 8 || currentTitle!!.typeModel == 9) {
            if (currentTitle!!.isDanTiSubmitState) {
                submitView.setVisibility(View.GONE)
                return
            } else {
                if (pageType == 1 && currentTitle!!.typeModel == 9) {
                    submitView.visibility =
                        if (childTitleCount == pageIndex + 1) View.VISIBLE else View.GONE
                    return
                }
                submitView.setVisibility(View.VISIBLE)
                return
            }
        }
        submitView.setVisibility(View.GONE)
    }

    /**
     * For typeModel 6, 10 or 7 outside index 100. In paper mode 3 it offers the grade button until
     * a score exists (userScore above -1), then shows that score. Other modes offer the two status
     * buttons and, once status is 1 or 0, replace them with the matching result text.
     */
    private fun refreshZiping() {
        if (currentTitle?.typeModel == 6 || currentTitle?.typeModel == 10 || currentTitle?.typeModel == 7) {
            if (getCurrentIndex() != 100) {
                zipingView.setVisibility(View.VISIBLE)
                if (getPaperMode() == 3) {
                    zipingLayout.setVisibility(View.VISIBLE)
                    masteredView.setVisibility(View.GONE)
                    notMasteredView.setVisibility(View.GONE)
                    panfenView.setVisibility(View.VISIBLE)
                    if (currentTitle!!.userScore > -1) updateScoreView() else {
                        scoreLayout.setVisibility(View.GONE)
                        panfenView.setVisibility(View.VISIBLE)
                    }
                    return
                } else {
                    zipingLayout.setVisibility(View.VISIBLE)
                    masteredView.setVisibility(View.VISIBLE)
                    notMasteredView.setVisibility(View.VISIBLE)
                    panfenView.setVisibility(View.GONE)
                    if (currentTitle != null && currentTitle!!.status == 1) updateMasteredResult() else if (currentTitle != null && currentTitle!!.status == 0) buliaojie()
                    return
                }
            }
        }
        zipingView.setVisibility(View.GONE)
    }

    /**
     * Shows the fixed result text used for status 1 and hides both status buttons; the next method
     * does the same for status 0.
     */
    private fun updateMasteredResult() {
        zipingResultView.text = "掌握"
        zipingResultView.visibility = View.VISIBLE
        notMasteredView.visibility = View.GONE
        masteredView.visibility = View.GONE
    }

    private fun buliaojie() {
        zipingResultView.text = "不了解"
        zipingResultView.visibility = View.VISIBLE
        notMasteredView.visibility = View.GONE
        masteredView.visibility = View.GONE
    }

    /**
     * Swaps the grade button for the score row, formatting userScore through NumberFormatter.
     */
    private fun updateScoreView() {
        scoreLayout.visibility = View.VISIBLE
        panfenView.visibility = View.GONE
        gradeScoreView.text = NumberFormatter.formatNumber(currentTitle!!.userScore)
    }

    /**
     * The question's full score goes in as "max_num" on new arguments each time. A nested page
     * shows the dialog through childFragmentManager; otherwise fragmentManager must be non-null.
     */
    private fun showGradeDialog() {
        val bundle = Bundle()
        bundle.putDouble("max_num", currentTitle!!.score)
        gradeDialog.arguments = bundle
        if (pageType == 1) {
            gradeDialog.show(childFragmentManager, "data_grade_dialog")
        } else {
            gradeDialog.show(fragmentManager!!, "data_grade_dialog")
        }
    }

    /**
     * The analysis view shows at index 100 or once analysis is on. It is rebound on every refresh
     * and gets the same fragment manager choice as the grade dialog.
     */
    private fun refreshAnalyzeView() {
        if (getCurrentIndex() == 100 || currentTitle!!.isAnalysisState) {
            analyzeView!!.visibility = View.VISIBLE
            analyzeView!!.bindData(currentTitle!!, getCurrentIndex(), getPaperMode(), getPaperType())
            if (pageType == 1) {
                analyzeView!!.fragmentManager = childFragmentManager
            } else {
                analyzeView!!.fragmentManager = fragmentManager!!
            }
        } else analyzeView!!.visibility = View.GONE
    }

    /**
     * caViLayout shows for typeModel 6 or 10, or whenever the check button is visible, but never
     * at index 100. The speech area shows only for typeModel 6 or 10 whose status is neither 1 nor
     * 0, which hides it once a result is recorded.
     */
    private fun refreshSpeechInput() {
        if ((currentTitle?.typeModel == 6 || currentTitle?.typeModel == 10 || checkAnalyzeView.getVisibility() == View.VISIBLE) && getCurrentIndex() != 100) {
            caViLayout.setVisibility(View.VISIBLE)
        } else {
            caViLayout.setVisibility(View.GONE)
        }
        if (currentTitle?.typeModel == 6 || currentTitle?.typeModel == 10) {
            if (currentTitle!!.status != 1 && currentTitle!!.status != 0 && getCurrentIndex() != 100) {
                speechInputLayout.setVisibility(View.VISIBLE)
                initSpeechInput()
                return
            }
        }
        speechInputLayout.setVisibility(View.GONE)
    }

    /**
     * Runs on every refresh that shows the speech area, so the three click listeners below are
     * replaced each time. The language comes first from the stored user choice in "qbank-setting",
     * then from the manifest meta-data; if the lookup fails or there is no meta-data,
     * currentLanguage keeps its earlier value.
     */
    private fun initSpeechInput() { //获取当前语音识别语言
        var defaultLongitude: String? =
            SPUtils.getInstance("qbank-setting").getString("asrLanguageByUser", "")
        if (TextUtils.isEmpty(defaultLongitude)) {
            var appInfo: ApplicationInfo? = null
            try {
                appInfo = activity!!.getPackageManager().getApplicationInfo(
                    activity!!.getPackageName(),
                    PackageManager.GET_META_DATA
                )
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            if (appInfo != null && appInfo.metaData != null) {
                currentLanguage = appInfo.metaData.getString(asrLanguageKey)
                if (TextUtils.isEmpty(currentLanguage)) {
                    currentLanguage = defaultLanguage
                }
            }
        } else {
            currentLanguage = defaultLongitude
        }
        if (currentLanguage == englishLanguage) {
            languageTypeImage.setImageResource(R.drawable.nqbank_language_en_daynight)
        } else {
            languageTypeImage.setImageResource(R.drawable.nqbank_language_ch_daynight)
        }
        // Any session in progress is stopped first, because the language is set only when
        // listening starts. The new choice is written to "qbank-setting" so later pages and
        // launches reuse it.
        languageTypeImage.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                if (speechRecognizer != null && speechRecognizer!!.isListening) speechRecognizer!!.stopListening()
                if (currentLanguage == englishLanguage) {
                    currentLanguage = defaultLanguage
                    languageTypeImage.setImageResource(R.drawable.nqbank_language_ch_daynight)
                } else if (currentLanguage == defaultLanguage) {
                    currentLanguage = englishLanguage
                    languageTypeImage.setImageResource(R.drawable.nqbank_language_en_daynight)
                }
                SPUtils.getInstance("qbank-setting")
                    .put(
                        "asrLanguageByUser",
                        currentLanguage
                    )
                NBSActionInstrumentation.onClickEventExit()
            }
        })

        //初始化语音入口状态
        if (currentTitle!!.isSpeechInputState) {
            // isSpeechInputState is stored on the question, so each question keeps its own input
            // mode across refreshes and page changes.
            selectLayout.setEditState(false)
            changeInputTypeView.setImageResource(R.drawable.nqbank_change_keyboard_daynight)
            applySpeechIdleStyle()
        } else {
            selectLayout.setEditState(true)
            changeInputTypeView.setImageResource(R.drawable.nqbank_change_seppch_daynight)
            speechInputButton.background = context?.resources
                ?.getDrawable(R.drawable.nqbank_transparent_bg)
            speechMkImage.visibility = View.GONE
            speechTextView.setText("请在输入框内填写答案")
            speechTextView.setTextColor(context?.resources?.getColor(R.color.nqbank_daynight_group15)!!)
        }
        // Switching to keyboard input destroys the recognizer and focuses the text field;
        // switching to speech removes focus and edit state before the idle speech style is
        // applied.
        changeInputTypeView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                if (currentTitle!!.isSpeechInputState) { //语音转键盘输入
                    currentTitle!!.isSpeechInputState = false
                    selectLayout.setEditState(true)
                    selectLayout.setEtFocus(true)
                    changeInputTypeView.setImageResource(R.drawable.nqbank_change_seppch_daynight)
                    stopSpeech()
                    speechInputButton.background = context?.resources?.getDrawable(
                        R.drawable.nqbank_transparent_bg
                    )
                    speechMkImage.visibility = View.GONE
                    speechTextView.text = "请在输入框内填写答案"
                    speechTextView.setTextColor(
                        context?.resources?.getColor(R.color.nqbank_daynight_group15)!!
                    )
                } else { //键盘转语音输入
                    currentTitle!!.isSpeechInputState = true
                    changeInputTypeView.setImageResource(R.drawable.nqbank_change_keyboard_daynight)
                    selectLayout.setEditState(false)
                    selectLayout.setEtFocus(false)
                    applySpeechIdleStyle()
                }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
        // Presses outside speech mode or without a network end early. The exit call at the end
        // runs before the permission result arrives, so the work in subscribe happens outside the
        // bracketed click.
        speechInputButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                NBSActionInstrumentation.onClickEventEnter(v, this)
                if (!currentTitle!!.isSpeechInputState) {
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                if (!NetworkUtils.isConnected()) {
                    Toast.makeText(
                        context,
                        getString(R.string.qbank_no_network),
                        Toast.LENGTH_SHORT
                    ).show()
                    NBSActionInstrumentation.onClickEventExit()
                    return
                }
                RxPermissions(activity!!).request(Manifest.permission.RECORD_AUDIO)
                    .subscribe { aBoolean ->
                        if (!aBoolean) {
                            Toast.makeText(
                                context,
                                "拒绝了怎么录音啊，亲。如果您点击了不再提示，需要在设置里打开权限开关噢",
                                Toast.LENGTH_SHORT
                            ).show()
                            return@subscribe
                        } else {
                            // A press while listening only calls stopListening and returns, so the
                            // same button both starts and stops a session.
                            val isSpeech = speechRecognizer != null && speechRecognizer!!.isListening
                            if (isSpeech == true) {
                                speechRecognizer!!.stopListening()
                                return@subscribe
                            }
                            // A recognizer left from an earlier press is reused; only a destroyed
                            // or never-created one is rebuilt.
                            if (speechRecognizer == null) {
                                speechRecognizer =
                                    SpeechRecognizer.createRecognizer(activity, null)
                            }
                            // The listening style goes on before the parameters are set.
                            // Parameters are set again on every start, so a language changed with
                            // the toggle applies from the next session.
                            applyListeningStyle()
                            //设置词语
                            speechRecognizer?.setParameter("cloud_grammar", null)
                            //设置识别领域
                            speechRecognizer?.setParameter("subject", null)
                            //设置引擎
                            speechRecognizer?.setParameter(
                                "engine_type",

                                "cloud"
                            )
                            //设置返回结果格式
                            speechRecognizer?.setParameter(
                                "result_type",

                                "json"
                            )
                            //设置超时
                            speechRecognizer?.setParameter(
                                "vad_eos",

                                "10000"
                            )
                            //改变识别语言
                            speechRecognizer?.setParameter(
                                "language",

                                currentLanguage
                            )
                            //设置开启
                            speechRecognizer?.setParameter(
                                "asr_ptt",

                                "1"
                            )
                            //不使用识别引擎
                            speechRecognizer?.setParameter(
                                "engine_mode",

                                null
                            )
                            speechRecognizer?.startListening(object : RecognizerListener {
                                override fun onBeginOfSpeech() {
                                    Log.e("SpeechRecognizer", "onBeginOfSpeech")
                                }

                                override fun onEndOfSpeech() {
                                    Log.e("SpeechRecognizer", "onEndOfSpeech")
                                }

                                // Each result is parsed through AppContextHolder.parseResult,
                                // appended to the answer field and followed by moving the cursor
                                // to the end. When b is true the idle style returns and the
                                // recognizer is destroyed, so the next press starts afresh.
                                override fun onResult(
                                    recognizerResult: RecognizerResult?,
                                    b: Boolean
                                ) {
                                    val s =
                                        AppContextHolder.parseResult(recognizerResult?.getResultString())
                                    Log.e("SpeechRecognizer", s)
                                    selectLayout.getEt().append(s)
                                    selectLayout.getEt()
                                        .setSelection(selectLayout.getEt().getText().toString().length)
                                    if (b) {
                                        applySpeechIdleStyle()
                                        stopSpeech()
                                    }
                                }

                                override fun onVolumeChanged(i: Int, bytes: ByteArray?) {
                                    Log.e("SpeechRecognizer", "onVolumeChanged i = $i")
                                }

                                // Any error shows a toast, returns the button to its idle style
                                // and destroys the recognizer before logging the error code and
                                // descriptions.
                                override fun onError(speechError: SpeechError?) {
                                    Toast.makeText(
                                        context,
                                        "语音识别失败，请重试",
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    applySpeechIdleStyle()
                                    stopSpeech()
                                    Log.e(
                                        "SpeechRecognizer",

                                        "onError" + speechError?.errorCode + "," + speechError?.getErrorDescription() + " , " + speechError?.message
                                    )
                                }

                                override fun onEvent(i: Int, i1: Int, i2: Int, bundle: Bundle?) {
                                    Log.e(
                                        "SpeechRecognizer",
                                        "onEvent i=$i, i1 = $i1 , i2 = $i2"
                                    )
                                }
                            })
                        }
                    }
                NBSActionInstrumentation.onClickEventExit()
            }
        })
    }

    /**
     * Styles the button for an active session: selected background, second microphone image and
     * white prompt text.
     */
    private fun applyListeningStyle() {
        speechInputButton.background =
            context?.resources?.getDrawable(R.drawable.nqbank_speech_input_btn_select_bg)
        speechMkImage.setImageResource(R.drawable.nqbank_mk2)
        speechTextView.text = "点击按钮，暂停输入"
        speechTextView.setTextColor(
            context?.resources?.getColor(R.color.qbank_c_ffffff)!!
        )
    }

    /**
     * Styles the button for speech mode while not listening. It also makes the microphone visible
     * again, since keyboard mode hides it.
     */
    private fun applySpeechIdleStyle() {
        speechMkImage.visibility = View.VISIBLE
        speechInputButton.background =
            context?.resources?.getDrawable(R.drawable.nqbank_speech_input_btn_bg)
        speechMkImage.setImageResource(R.drawable.nqbank_mk)
        speechTextView.text = "点击按钮，语音输入"
        speechTextView.setTextColor(
            context?.resources?.getColor(R.color.nqbank_daynight_group40)!!
        )
    }

    /**
     * Nested pages never show the audio view; other pages show it only when desAudio is non-empty
     * and then rebind it to the current question.
     */
    private fun refreshVideo() {
        if (1 == pageType) {
            videoView.setVisibility(View.GONE)
        } else {
            if (TextUtils.isEmpty(currentTitle?.desAudio)) {
                videoView.setVisibility(View.GONE)
            } else {
                videoView.setVisibility(View.VISIBLE)
                videoView.bind(currentTitle!!, getPaperMode(), getCurrentIndex())
            }
        }
    }

    /**
     * typeModel 8, 7 and 9 hide the option layout. At index 100 it is bound with true, and the
     * main layout's tap handler that the keyboard event may have set is cleared.
     */
    private fun refreshSelect() {
        if (currentTitle?.typeModel == 8 || currentTitle?.typeModel == 7 || currentTitle?.typeModel == 9) {
            selectLayout.visibility = View.GONE
        } else {
            selectLayout.visibility = View.VISIBLE
            if (getCurrentIndex() == 100) {
                selectLayout.bind(currentTitle!!, getPaperMode(), true)
                mainViewLayout.setOnClickListener(null)
                mainViewLayout.isClickable = false
                return
            }
            // Status 1 or 0, or a recorded score, counts as answered. Mode 1 questions other than
            // typeModel 2 are bound with true. Unanalysed typeModel 6 or 10 questions use the
            // four-argument bind with false, false, and anything else not yet answered is bound
            // with false.
            if (currentTitle!!.status == 1 || currentTitle!!.status == 0 || currentTitle!!.userScore > -1) {
                if (getPaperMode() == 1 && currentTitle!!.typeModel != 2) {
                    selectLayout.bind(currentTitle!!, getPaperMode(), true)
                } else if (getPaperMode() == 4 && (currentTitle!!.typeModel != 2 || currentTitle!!.typeModel != 1 || currentTitle!!.typeModel != 9) && currentTitle!!.isAnalysisState) {
                    selectLayout.bind(currentTitle!!, getPaperMode(), true)
                } else if (currentTitle!!.typeModel == 6 || currentTitle!!.typeModel == 10) {
                    if (currentTitle!!.isAnalysisState) {
                        selectLayout.bind(currentTitle!!, getPaperMode(), true)
                    } else {
                        selectLayout.bind(currentTitle!!, getPaperMode(), false, false)
                    }
                } else {
                    selectLayout.bind(currentTitle!!, getPaperMode(), false)
                }
            } else {
                selectLayout.bind(currentTitle!!, getPaperMode(), false)
            }
        }
    }

    /**
     * Three steps in order, the last match winning: shown for typeModel 6, 7 or 10, shown for any
     * question in paper mode 1, then hidden at index 100 or once analysis is on. A mode 1
     * typeModel 1 question shows it until analysis starts.
     */
    private fun refreshCheckAnalyzeView() {
        if (currentTitle?.typeModel == 6 || currentTitle?.typeModel == 7 || currentTitle?.typeModel == 10) checkAnalyzeView.visibility =
            View.VISIBLE else checkAnalyzeView.visibility = View.GONE
        if (getPaperMode() == 1) checkAnalyzeView.visibility = View.VISIBLE
        if (getCurrentIndex() == 100 || currentTitle!!.isAnalysisState) checkAnalyzeView.visibility =
            View.GONE
    }

    private fun refreshQuestionStemsAndTypes() {
        // The type label is hidden only on nested typeModel 9 pages, whose children appear in the
        // grid.
        if (pageType == 1 && currentTitle?.typeModel == 9) {
            questionTypesView.visibility = View.GONE
        } else {
            questionTypesView.visibility = View.VISIBLE
            questionTypesView.text = currentTitle?.typeName
        }
        // typeModel 8 and 7 draw options and answers inside the stem. isPhone is always true at
        // index 100 and otherwise true only once the question counts as answered.
        if (currentTitle?.typeModel == 8 || currentTitle?.typeModel == 7) {
            var isPhone = true
            if (getCurrentIndex() != 100) {
                isPhone =
                    currentTitle!!.status == 1 || currentTitle!!.status == 0 || currentTitle!!.userScore > -1
            }
            questionStemsView.setRichText(
                currentTitle!!.des,
                currentTitle?.options,
                currentTitle?.answers,
                currentTitle?.userAnswers,
                currentTitle!!.typeModel,
                isPhone
            )
        } else {
            questionStemsView.setRichText(currentTitle!!.des)
        }
    }

    /**
     * Nested pages head with childTitleCount. A nested typeModel 9 page numbers itself pageIndex +
     * 1 of childTitleCount with no mark icon; every other page shows its display index out of the
     * total title count. The mark icon is hidden for paper modes 6, 5 and 4 and at index 100.
     */
    private fun refreshTitle() {
        if (pageType == 1) {
            paperNameView.text = "本大题共" + childTitleCount + "小题"
            if (currentTitle!!.typeModel == 9) {
                partView.text = (pageIndex + 1).toString()
                titleCountView.text = childTitleCount.toString()
                markImage.visibility = View.GONE
            } else {
                partView.text = answerViewModel!!.findDisplayIndex(currentTitle!!.titleId)
                    .toString()
                titleCountView.text = answerViewModel!!.getTotalTitleCount().toString()
                if (getPaperMode() == 6 || getCurrentIndex() == 100 || getPaperMode() == 5 || getPaperMode() == 4) {
                    markImage.visibility = View.GONE
                } else {
                    markImage.visibility = View.VISIBLE
                    updateMarkIcon()
                }
            }
        } else {
            paperNameView.text = answerViewModel!!.paper?.name
            partView.text = answerViewModel!!.findDisplayIndex(currentTitle!!.titleId).toString()
            titleCountView.text = answerViewModel!!.getTotalTitleCount().toString()
            if (getPaperMode() == 6 || getCurrentIndex() == 100 || getPaperMode() == 5 || getPaperMode() == 4) {
                markImage.visibility = View.GONE
            } else {
                markImage.visibility = View.VISIBLE
                updateMarkIcon()
            }
        }
        // Index 100 always takes its own background and result-coloured header, and returns before
        // any mode-based colouring.
        if (getCurrentIndex() == 100) {
            answerScrollView.setBackgroundColor(
                activity!!.resources.getColor(R.color.nqbank_daynight_group33)
            )
            updatePaperBackground()
            return
        }
        answerScrollView.setBackgroundColor(
            activity!!.resources.getColor(R.color.nqbank_daynight_group11)
        )
        // Paper mode 1 colours the header by result when analysis is on with status other than -1,
        // when a typeModel 1 or 3 question has status other than -1, or when a typeModel 6, 7 or
        // 10 question has status 0 or 1. Otherwise neutral colours are set.
        if (1 == getPaperMode()) {
            if (currentTitle!!.isAnalysisState && currentTitle!!.status != -1) {
                updatePaperBackground()
                return
            }
            if (currentTitle!!.typeModel == 1 || currentTitle!!.typeModel == 3) {
                if (currentTitle!!.status != -1) {
                    updatePaperBackground()
                    return
                }
            }
            if (currentTitle!!.typeModel == 6 || currentTitle!!.typeModel == 7 || currentTitle!!.typeModel == 10) {
                if (currentTitle!!.status == 0) {
                    updatePaperBackground()
                    return
                } else if (currentTitle!!.status == 1) {
                    updatePaperBackground()
                    return
                }
            }
            paperLayout.setBackgroundColor(
                resources.getColor(R.color.nqbank_daynight_group11)
            )
            paperNameView.setTextColor(resources.getColor(R.color.qbank_c_909399))
            partView.setTextColor(resources.getColor(R.color.nqbank_daynight_group22))
        } else if (4 == getPaperMode()) {
            if (currentTitle!!.isAnalysisState) {
                updatePaperBackground()
            }
            if (currentTitle!!.typeModel == 6 || currentTitle!!.typeModel == 7 || currentTitle!!.typeModel == 10) {
                if (currentTitle!!.status == 0) {
                    updatePaperBackground()
                    return
                } else if (currentTitle!!.status == 1) {
                    updatePaperBackground()
                }
            }
        } else {
            paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group11))
            paperNameView.setTextColor(resources.getColor(R.color.qbank_c_909399))
            partView.setTextColor(resources.getColor(R.color.nqbank_daynight_group22))
        }
    }

    /**
     * Status 1 and status 0 each get their own header colours; any other status leaves the current
     * colours untouched.
     */
    private fun updatePaperBackground() {
        if (currentTitle != null && currentTitle!!.status == 1) {
            paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group4))
            paperNameView.setTextColor(resources.getColor(R.color.nqbank_daynight_group13))
            partView.setTextColor(resources.getColor(R.color.nqbank_daynight_group13))
        } else if (currentTitle != null && currentTitle!!.status == 0) {
            paperLayout.setBackgroundColor(resources.getColor(R.color.nqbank_daynight_group5))
            paperNameView.setTextColor(resources.getColor(R.color.nqbank_daynight_group19))
            partView.setTextColor(resources.getColor(R.color.nqbank_daynight_group19))
        }
    }

    /**
     * Shows the selected icon when hadMarked is 1 and the unselected one for any other value.
     */
    private fun updateMarkIcon() {
        if (currentTitle!!.hadMarked == 1) {
            markImage.setImageResource(R.drawable.nqbank_bj_xz_daynight)
        } else {
            markImage.setImageResource(R.drawable.nqbank_bj_wxz_daynight)
        }
    }

    companion object {
        /**
         * Puts only "index" in the arguments, so the page gets pageType 0 and fatherIndex 0 and is
         * treated as a top-level page.
         */
        fun newInstance(index: Int): QbankAnswerFragment {
            val fragment = QbankAnswerFragment()
            val bundle = Bundle()
            bundle.putInt("index", index)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Does nothing in paper mode 4. Otherwise a nested page asks its parent fragment to advance
     * and a top-level page asks its activity. The casts throw ClassCastException if the page is
     * hosted by any other fragment or activity type.
     */
    private fun nextPage() {
        if (getPaperMode() != 4) if (pageType == 1) {
            (parentFragment as QbankAnswerCaiLiaoVPFragment).goToNextPage()
        } else {
            (activity as QbankAnswerActivity).goToNextPage()
        }
    }
}
