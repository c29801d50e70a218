/*
 * Provides the screen for editing an English composition before it is submitted for correction,
 * with a live word count and a configurable word limit. Text comes from saved state or the launch
 * intent, and a text watcher counts words on every change, cutting the text back to the limit and
 * adding an input filter that rejects further typing. The edit area's height is shrunk and
 * restored as the soft keyboard shows and hides. Submitting hands the text to EccEditPresenter,
 * which reports back through the EccEditView callbacks that show a blocking loading overlay,
 * restore the form on error, or open the result screen and finish.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import app.config.OnlineConfigManager
import app.ecc.edit.EccEditPresenter
import app.util.ToastUtils2
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.cet.R
import com.evdanix.cet.entity.ecc.TencentECCResult
import com.evdanix.duiba.base_core.kt.ext.toIntNoException
import com.google.gson.Gson
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.tencent.mars.xlog.Log
import dialog.ListenDialog
import eccview.EccEditView
import ecc.EccScore
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread
import io.reactivex.disposables.Disposable

@NBSInstrumented
class ECCEditActivity : EccEditBaseActivity(), EccEditView {

    /**
     * Always read from the launch intent, never from saved state; an empty value selects the first
     * title in initContent.
     */
    private var recordId: String? = null

    /**
     * Recomputed by updateWordCount on each text change and when the keyboard hides; the limit
     * checks and the counter label all read this cached value.
     */
    var wordCount = 0
        private set
    /**
     * Set just before the watcher replaces the text with a truncated copy, so the nested change
     * event from that setText is skipped once and the filter lets the replacement through.
     */
    var limitReached = false
    private var englishComposition: String? = null
    /**
     * Tracks whether the last keyboard callback reported a positive height, so a hide event only
     * restores the layout after a show.
     */
    private var keyboardShowing: Boolean = false
    /**
     * Stays -1 until the keyboard first shows; it then holds the last reported keyboard height,
     * which the hide branch adds back.
     */
    var keyboardHeight: Int = -1
    /**
     * Read once in onCreate from the edit area's layout params; the keyboard resizing adds it back
     * so the area ends at the keyboard edge and not a margin above it.
     */
    var bottomMargin: Int = -1
        private set
    val submitPresenter = EccEditPresenter(this)

    private fun initContent() {
        // 初始化一些页面
        if (!TextUtils.isEmpty(englishComposition)) {
            et_ocr_result.setText(englishComposition)
            showErrorAt(englishComposition?.length ?: 0)
            updateWordCountText()
        }

        if (TextUtils.isEmpty(recordId)) {
            tv_title.text = getString(R.string.cet_ecc_edit_title1)
        } else {
            tv_title.text = getString(R.string.cet_ecc_edit_title2)
        }
    }

    /**
     * The result screen opens only when msg is non-null, but the score event is posted and this
     * screen finishes in every case.
     */
    override fun onSubmitResult(msg: String?, sentence: String?, score: String?) {
        if (null != msg) {
            ECCResultActivity.start(this, msg, sentence, score)
        }
        parseSentenceAsync(score)
        finish()
    }

    /**
     * Parses the given JSON off the main thread and posts an EccScore event on the UI thread; if
     * parsing throws, the event still goes out with whatever was set before the failure.
     */
    private fun parseSentenceAsync(json: String?) {
        doAsync {
            var sentence: String? = null
            var score: Double? = null
            try {
                val tencentEccResult = NBSGsonInstrumentation.fromJson(Gson(), json, TencentECCResult::class.java)
                // Only the first sentence is kept; an empty list leaves it null and the score is
                // still read.
                sentence = tencentEccResult?.data?.sentenceComments?.firstOrNull()?.sentence?.sentence
                score = tencentEccResult.data?.score
            } catch (e: Exception) {
                e.printStackTrace()
            }

            uiThread {
                EventBus.getDefault().post(EccScore(sentence, score, 1))
            }
        }
    }

    /**
     * Reverses showLoading: it stops the spinner, removes the touch-blocking overlay, shows the
     * cursor and keyboard again and enables the submit button that the click handler disabled.
     */
    override fun showError(error: String?) {
        sdv_submitting?.animation?.cancel()
        blocking_layout?.isClickable = false
        blocking_layout?.visibility = View.GONE
        et_ocr_result?.isCursorVisible = true
        if (null != error) {
            ToastUtils2.showTextToast(applicationContext, error)
        }
        KeyboardUtils.showSoftInput(et_ocr_result)
        frame_layout_submit_ecc.isClickable = true
        tv_submit_ecc.isEnabled = true

    }

    /**
     * Returns the record id, not the edited text.
     */
    override fun getInputText() = recordId

    override fun getContext(): Context = applicationContext
    /**
     * The overlay is made clickable so it absorbs touches on the views beneath it while a submit
     * runs.
     */
    override fun showLoading() {
        blocking_layout.visibility = View.VISIBLE
        blocking_layout.isClickable = true
        et_ocr_result.isCursorVisible = false
        if (sdv_submitting?.animation == null) {
            showSubmittingAnimation()
        }
        sdv_submitting?.animation?.start()
    }

    private fun showSubmittingAnimation() {
        sdv_submitting.animation = AnimationUtils.loadAnimation(applicationContext, R.anim.cet_ecc_loading)
    }

    /**
     * Moves the cursor only when idx is strictly less than the current text length; an index at or
     * past the end leaves the selection unchanged.
     */
    override fun showErrorAt(idx: Int) {
        if (idx >= et_ocr_result?.text?.length ?: 0) {
            return
        }
        et_ocr_result?.setSelection(idx)
    }

    /**
     * The dialog's action lambda finishes the activity; cancelling leaves the screen open.
     */
    private fun showBackConfirmDialog() {
        ListenDialog(this@ECCEditActivity, getString(R.string.cet_ecc_edit_back_alert),
                getString(R.string.cet_ecc_edit_back_quit_conform), getString(R.string.cet_ecc_edit_back_quit_cancel)) {
            finish()
        }.show()
    }

    private fun setupClickListeners() {
        iv_back.setOnClickListener { showBackConfirmDialog() }
        frame_layout_submit_ecc.setOnClickListener { view ->
            if (!NetworkUtils.isConnected()) {
                ToastUtils2.showResToast(applicationContext, R.string.net_error)
                return@setOnClickListener
            }
            // The button is disabled to prevent repeated submits while one is running.
            // showError enables it again.
            view.isClickable = false
            tv_submit_ecc.isEnabled = false
            val content = et_ocr_result?.text?.toString()
            KeyboardUtils.hideSoftInput(this)
            submitPresenter.submitText(content)
        }
    }

    /**
     * 统计输入文本的单词个数：标点替换为空格，去掉首尾空白并合并连续空白后，按空格分割计数
     * @param editStr 输入文本框的文本
     */
    private fun updateWordCount(editStr: String?) {
        // Example: "Hello, world!" turns into "Hello  world ", trims to "Hello  world", collapses
        // to "Hello world" and splits into 2 words. Text made only of punctuation or spaces trims
        // to "", and splitting that gives one empty piece, so it counts as 1.
        if (!TextUtils.isEmpty(editStr)) {
            var editStr2 = editStr!!.replace("\\p{P}".toRegex(), " ")
            editStr2 = editStr2.trim()
            editStr2 = editStr2.replace("\\s+".toRegex(), " ")
            val value = editStr2.split(" ".toRegex())
            wordCount = value.size
        } else {
            wordCount = 0
        }
    }

    /**
     * Uses the cached wordCount, so it must run after updateWordCount. The filter stays installed
     * until a change brings the count back to maxWords or below.
     */
    private fun checkWordLimit() {
        if (wordCount > maxWords) {
            installWordLimitFilter()
        } else {
            removeWordLimitFilter()
        }
    }

    fun updateWordCountText() {
        // At or above the limit the label shows the limit message instead of the count, so exactly
        // maxWords words also shows the message.
        if (wordCount >= maxWords) {
            val ss = getString(R.string.cet_ecc_max_words_size, maxWords)
            tv_words_num.text = ss
        } else {
            tv_words_num.text = "" + wordCount + getString(R.string.cet_ecc_edit_words_num)
        }
    }

    /**
     * Defaults to 300 words unless the online config gives a non-empty value.
     */
    private var maxWords = 300
    private fun loadMaxWordsConfig() {
        // 获取最大单词个数上限
        val string = OnlineConfigManager.getInstance().getConfigValue(applicationContext, "ecc_max_words_size")
        if (!TextUtils.isEmpty(string)) {
            maxWords = string.toIntNoException()
        }
    }

    private fun addTextWatcher() {
        et_ocr_result.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            // Watches the text for the limit. Counting happens in onTextChanged, so the truncating
            // setText below starts a nested call, and limitReached makes that nested call return
            // at once.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (limitReached) {
                    limitReached = false
                    return
                }

                val editStr = et_ocr_result.text.toString()
                updateWordCount(editStr)

                // Example: with maxWords 2, typing "a b c" gives 3 words, so the text is cut to "a
                // b ", the cursor request and a toast follow, and the filter is installed.
                if (wordCount > maxWords) {
                    limitReached = true
                    val truncated = checkSubWordsSizeToMax(editStr)
                    et_ocr_result.setText(truncated)
                    showErrorAt(truncated?.length ?: 0)
                    ToastUtils2.showTextToast(applicationContext,
                            getString(R.string.cet_ecc_max_words_size, maxWords))
                }

                checkWordLimit()
            }

        })
    }

    /**
     * Saves the text as it is now, so a recreated activity restores the user's edits and not the
     * original intent extra.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(SAVE_STATE_EN_COMPOSITION, et_ocr_result.text.toString())
        super.onSaveInstanceState(outState)
    }

    private fun readInitialData(savedInstanceState: Bundle?) {
        if (null != savedInstanceState && savedInstanceState.containsKey(SAVE_STATE_EN_COMPOSITION)) {
            englishComposition = savedInstanceState.getString(SAVE_STATE_EN_COMPOSITION)
        } else {
            englishComposition = intent.getStringExtra("english_composition")
        }
        Log.d("ECCEditActivity", "mEnglishComposition = $englishComposition")

        recordId = intent.getStringExtra("INTENT_KEY_ECC_RECORD_ID")
    }

    private fun installWordLimitFilter() {
        // Any existing filter, not only this one, stops a second install.
        if (et_ocr_result.filters.isNotEmpty()) {
            return
        }

        val filter = object : InputFilter {
            // While the filter is installed, every non-empty insertion is replaced by "" with a
            // toast; deletions have an empty source and pass, which lets the user shrink the text
            // back under the limit.
            override fun filter(source: CharSequence, start: Int, end: Int,
                                dest: Spanned?, dstart: Int, dend: Int): CharSequence {

                // The watcher's own replacement passes through while limitReached is set.
                if (limitReached) {
                    return source
                }

                if (!TextUtils.isEmpty(source)) {
                    ToastUtils2.showTextToast(applicationContext,
                            getString(R.string.cet_ecc_max_words_size, maxWords))
                    return ""
                }
                return source
            }
        }

        et_ocr_result.filters = arrayOf<InputFilter>(filter)
    }

    private fun removeWordLimitFilter() {
        if (et_ocr_result.filters.isEmpty()) {
            return
        }

        // Clears all filters, not just the word-limit one.
        et_ocr_result.filters = arrayOf()
    }

    private fun setupKeyboardListeners() {
        // The callback gets the current soft-keyboard height, 0 when hidden. Example: measured
        // height 1000, bottomMargin 40 and a 600 keyboard give 1000 - 600 + 40 = 440 on show, and
        // 440 + 600 - 40 = 1000 on hide.
        KeyboardUtils.registerSoftInputChangedListener(this) { height ->

            Log.d("KeyboardUtils", "height = $height")

            Log.d("KeyboardUtils", "rv_ocr_result_parent.measuredHeight = ${rv_ocr_result_parent.measuredHeight}")

            // Restores the height using the keyboardHeight stored at show time, and recounts words
            // once the keyboard hides.
            if (height == 0 && keyboardShowing) {
                rv_ocr_result_parent.layoutParams.height = rv_ocr_result_parent.measuredHeight +
                        keyboardHeight - bottomMargin
                rv_ocr_result_parent.requestLayout()

                // 键盘收起时重新统计单词个数
                updateWordCount(et_ocr_result?.text.toString())
                updateWordCountText()
            }

            // keyboardShowing is updated after the hide branch, because that branch needs the
            // previous state. A repeat show first gives back the previously subtracted height.
            val wasShowing = keyboardShowing
            keyboardShowing = height > 0
            if (keyboardShowing) {
                // On a repeat show the stored height is added back first. Example: from 440 with a
                // new 650 keyboard, the base is 440 + 600 - 40 = 1000 and the result is 1000 - 650
                // + 40 = 390.
                val baseHeight = if (wasShowing) {
                    rv_ocr_result_parent.measuredHeight + keyboardHeight - bottomMargin
                } else {
                    rv_ocr_result_parent.measuredHeight
                }
                keyboardHeight = height
                rv_ocr_result_parent.layoutParams.height = baseHeight -
                        keyboardHeight + bottomMargin
                rv_ocr_result_parent.requestLayout()
            }
        }

        // On key-up of Enter a newline is inserted at the selection end and the event is consumed;
        // other keys go through.
        et_ocr_result?.setOnKeyListener { v, keyCode, event ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                et_ocr_result.text.insert(et_ocr_result.selectionEnd, "\n")
                true
            } else {
                false
            }
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ECCEditActivity::class.java.name)
        // The back key is consumed and goes through the same confirmation dialog as the back icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackConfirmDialog()
            return true
        }

        return super.onKeyDown(keyCode, event)
    }

    /**
     *  超过单词上限时，截取到第 maxWords 个单词为止的文本
     */
    private fun checkSubWordsSizeToMax(content: String?): String? {
        // When the count never reaches maxWords during the scan, the original content is returned
        // unchanged.
        var result = content
        if (wordCount > maxWords) {
            val scanned = StringBuilder()
            var count = 0

            // Each punctuation or whitespace character becomes exactly one space, so positions in
            // the split pieces still match positions in content. Runs of separators give empty
            // pieces, which are appended but not counted. With maxWords 2, "a, b c" splits to
            // ["a","","b","c"]. scanned grows to "a  b " (length 5), and the result is "a, b ".
            val subWords = content!!.replace("\\p{P}".toRegex(), " ").replace("\\s".toRegex(), " ").split(" ".toRegex())
            for (subWord in subWords) {
                scanned.append(subWord).append(" ")
                if (subWord != "") {
                    ++count
                    Log.d("checkSubWordsSizeToMax", "$subWord 是单词")
                } else {
                    Log.d("checkSubWordsSizeToMax", " $subWord 不是单词")
                }

                Log.d("checkSubWordsSizeToMax", count.toString())
                if (count == maxWords) {
                    // Because scanned includes one trailing separator per piece, the cut keeps the
                    // separator after the last counted word.
                    result = content.substring(0, scanned.length)
                    break
                }
            }
        }
        return result
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ECCEditActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ECCEditActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ECCEditActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ECCEditActivity::class.java.name)
        super.onStop()
        // The spinner animation is cancelled only when the activity is finishing, not on an
        // ordinary stop.
        if (isFinishing) {
            sdv_submitting?.animation?.cancel()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(ECCEditActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecc_edit)

        et_ocr_result.inputType


        // Taken before the keyboard listener is registered, because its resize arithmetic reads
        // bottomMargin.
        bottomMargin = (rv_ocr_result_parent.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin
        // The limit and the text watcher must be in place before initContent sets the starting
        // text, so that text is counted and cut to the limit as well.
        loadMaxWordsConfig()
        addTextWatcher()
        readInitialData(savedInstanceState)
        initContent()
        setupClickListeners()
        setupKeyboardListeners()
        showSubmittingAnimation()
        super.initDemoMode()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    companion object {
        private const val SAVE_STATE_EN_COMPOSITION = "save_state_english_composition"

        /**
         * A null context does nothing. A context that is not an Activity needs
         * FLAG_ACTIVITY_NEW_TASK before it can start an activity.
         */
        fun start(context: Context?, english_composition: String?, recordId: String? = null) {
            context?.let { ctx ->
                val intent = Intent(ctx, ECCEditActivity::class.java)
                if (ctx !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }

                intent.putExtra("english_composition", english_composition)
                intent.putExtra("INTENT_KEY_ECC_RECORD_ID", recordId)

                ctx.startActivity(intent)
            }
        }
    }
}
