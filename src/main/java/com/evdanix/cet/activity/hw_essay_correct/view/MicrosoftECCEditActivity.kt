/*
 * Lets the user review and edit an English essay text, keeps it within a word limit, and submits
 * it for correction through EccSubmitPresenter, which reports back through showSubmitting,
 * showError and showResult. onCreate loads the limit from online config and binds the text watcher
 * before it sets the initial text, so that text is counted and trimmed too. The text watcher, the
 * word-limit input filter and the overLimit flag work together. When a change pushes the count
 * above the limit, the text is cut back, and the filter then blocks further non-empty input until
 * deletions bring the count down. Keyboard show and hide events resize the editor container. A
 * successful submit opens the result screen, posts the parsed score on EventBus and closes this
 * screen.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils

import app.config.OnlineConfigManager
import app.ecc.edit.EccSubmitPresenter
import app.util.ToastUtils2

import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.cet.R
import com.evdanix.cet.entity.ecc.RateEssayResponseDataResultV2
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

import eccedit.EccEditView

import handler.DelayQueue


import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.uiThread

import io.reactivex.disposables.Disposable

import ecc.EccScore

/**
 * OCR结果查看/编辑
 */
@NBSInstrumented
class MicrosoftECCEditActivity : EccEditBaseActivity(), EccEditView {

    /**
     * Handed out through getHandler. Once the activity is finishing, onStop clears its pending
     * work and nulls it, and isHandlerReleased reports that.
     */
    private var handler: DelayQueue? = DelayQueue()

    companion object Launcher {
        // Does nothing for a null context. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to
        // start an activity, and the two extra keys are the ones readIntentExtras reads back.
        fun start(context: Context?, englishComposition: String?, eccRecordId: String? = null) {
            context?.let {
                val intent = Intent(it, MicrosoftECCEditActivity::class.java).apply {
                    if (it !is Activity) {
                        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    }
                    putExtra("english_composition", englishComposition)
                    putExtra("INTENT_KEY_ECC_RECORD_ID", eccRecordId)
                }
                it.startActivity(intent)
            }
        }
    }

    /**
     * 悬浮键盘高度
     * */
    private var keyboardHeight: Int = -1
    /**
     * 键盘未弹起时 rv_ocr_result_parent 的 bottomMargin
     * */
    private var bottomMargin: Int = -1
    /**
     * True while the soft keyboard is up. The keyboard listener reads the old value to tell a hide
     * apart from a repeated show.
     */
    private var keyboardShown = false
    /** 输入框输入的内容 */
    private var englishComposition: String? = null
    /** 批改记录id */
    private var eccRecordId: String? = null
    /**
     * Set just before the editor text is replaced by its trimmed version. This lets the word-limit
     * filter pass that text, and the nested onTextChanged call skips it once and resets the flag.
     */
    private var overLimit = false
    /**
     * Holds the count from the last countWords run, refreshed on text changes and on keyboard
     * hide. After a trim it still holds the pre-trim count until the next edit.
     */
    private var wordCount: Int = 0
    /**
     * Default limit, replaced by the online config value in loadMaxWordsConfig.
     */
    private var maxWordsSize = 300
    private val presenter =
        EccSubmitPresenter(this)

    /**
     * Treats any existing filter as this one and returns, so it never adds a second filter or
     * replaces one already set. The installed filter lets deletions (empty source) through, and
     * lets any text through while overLimit is set. Other insertions are dropped with a toast.
     */
    private fun installWordLimitFilter() {
        if (et_ocr_result.filters.isNotEmpty()) {
            return
        }
        val inputFilters = arrayOfNulls<InputFilter>(1)
        val wordLimitInputFilter = InputFilter { source, _, _, _, _, _ ->
            if (isOverLimit()) {
                return@InputFilter source
            }
            if (TextUtils.isEmpty(source)) source
            else {
                ToastUtils2.showTextToast(
                    applicationContext,
                    getString(R.string.cet_ecc_max_words_size, maxWordsSize)
                )
                ""
            }
        }
        inputFilters[0] = wordLimitInputFilter
        @Suppress("UNCHECKED_CAST")
        et_ocr_result.filters = inputFilters as Array<InputFilter>
    }

    /**
     * Punctuation becomes spaces, runs of whitespace collapse to one, and the pieces are counted.
     * Example: "Hello, world!" becomes "Hello  world ", then "Hello world", giving 2.
     */
    private fun countWords(text: String) {
        if (TextUtils.isEmpty(text)) {
            wordCount = 0
            return
        }
        val spaced = text.replace("\\p{P}".toRegex(), " ")
        val normalized = spaced.trim().replace("\\s+".toRegex(), " ")
        wordCount = normalized.split(" ".toRegex()).size
    }

    /**
     * Only a count strictly above the limit installs the filter. At exactly the limit the filter
     * is removed, so one more word can be typed and is then trimmed by the watcher.
     */
    private fun applyWordLimit() {
        if (wordCount > maxWordsSize) {
            installWordLimitFilter()
        } else {
            removeWordLimitFilter()
        }
    }

    /**
     * Relies on wordCount having been computed from this same text.
     */
    private fun trimToLimit(text: String): String {
        if (wordCount <= maxWordsSize) {
            return text
        }

        var result: String = text
        var statement: StringBuilder = StringBuilder()
        var checkSubWordsSize = 0
        // Each punctuation or whitespace character becomes exactly one space, so positions in temp
        // match positions in text. Splitting on single spaces then yields empty tokens for
        // consecutive separators.
        val temp = text.replace("\\p{P}".toRegex(), " ").replace("\\s".toRegex(), " ")
        val s = temp.split(" ".toRegex()).toTypedArray()
        for (item in s) {
            // The statement grows by one token plus one separator, so its length is the offset in
            // text just past the separator that follows the current token.
            statement = statement.append(item).append(" ")
            if (item != "") {
                checkSubWordsSize++
                Log.d("checkSubWordsSizeToMax", item + " 是单词")
            } else {
                Log.d("checkSubWordsSizeToMax", " $item 不是单词")
            }
            Log.d("checkSubWordsSizeToMax", checkSubWordsSize.toString())
            // Example with a limit of 3: "a, b c d" gives the tokens a, "", b, c, d. After c the
            // statement is "a  b c " of length 7, so the result is "a, b c ".
            if (checkSubWordsSize == maxWordsSize) {
                result = text.substring(0, statement.length)
                break
            }
        }

        return result
    }

    /**
     * Used by both the back icon and the hardware back key. Only the confirm choice finishes the
     * activity.
     */
    private fun showBackConfirm() {
        val dialog = ListenDialog(
            this,
            getString(R.string.cet_ecc_edit_back_alert),
            getString(R.string.cet_ecc_edit_back_quit_conform),
            getString(R.string.cet_ecc_edit_back_quit_cancel),
            object : ListenDialog.ListenDialogListener {
                override fun alertPopComfirmClick() {
                    finish()
                }
            })
        dialog.show()
    }

    private fun bindClickListeners() {
        iv_back.setOnClickListener { showBackConfirm() }

        // Offline taps are rejected before the button is disabled, so the button stays usable.
        frame_layout_submit_ecc.setOnClickListener { view ->
            if (!NetworkUtils.isConnected()) {
                ToastUtils2.showResToast(applicationContext, R.string.net_error)
                return@setOnClickListener
            }

            // The submit button is disabled until showError re-enables it, which prevents
            // duplicate submissions while one is in flight.
            view.isClickable = false
            tv_submit_ecc.isEnabled = false
            // Null only when the editor view is missing. The presenter receives it as is.
            val inputText: String? = et_ocr_result?.let { it.text?.toString() }
            KeyboardUtils.hideSoftInput(this)
            presenter.submitEssay(inputText)

        }
    }
    /**
     * 加载单词数量上限配置
     */
    private fun loadMaxWordsConfig() {
        // An empty or missing value keeps the default of 300. A non-empty value is parsed with
        // toIntNoException.
        val config = OnlineConfigManager.getInstance().getConfigValue(
            this.applicationContext,
            "ecc_max_words_size"
        )
        if (!TextUtils.isEmpty(config)) {
            maxWordsSize = config.toIntNoException()
        }
    }

    private fun bindTextWatcher() {
        et_ocr_result.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Runs for user edits and for programmatic setText calls, including the trim below.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // This change came from the trim's own setText, so the flag is cleared and
                // recounting is skipped.
                if (isOverLimit()) {
                    setOverLimit(false)
                    return
                }

                val inputText = et_ocr_result.text.toString()
                countWords(inputText)
                if (wordCount > maxWordsSize) {
                    setOverLimit(true)
                    val trimmed = trimToLimit(inputText)
                    // This re-enters onTextChanged synchronously. The nested call only resets
                    // overLimit, so wordCount keeps the pre-trim value.
                    et_ocr_result.setText(trimmed)
                    setCursorPosition(trimmed.length)
                    ToastUtils2.showTextToast(
                        applicationContext,
                        getString(R.string.cet_ecc_max_words_size, maxWordsSize)
                    )
                }
                // Right after a trim, wordCount is still above the limit, so this installs the
                // filter and blocks further typing until deletions bring the count down.
                applyWordLimit()
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * A composition saved by onSaveInstanceState wins over the launch extra. The record id always
     * comes from the intent.
     */
    private fun readIntentExtras(savedInstanceState: Bundle?) {
        if (savedInstanceState != null && savedInstanceState.containsKey("save_state_english_composition")) {
            englishComposition = savedInstanceState.getString("save_state_english_composition")
        } else {
            englishComposition = intent.getStringExtra("english_composition")
        }
        Log.d("ECCEditActivity", "mEnglishComposition = $englishComposition")

        eccRecordId = intent.getStringExtra("INTENT_KEY_ECC_RECORD_ID")
    }

    private fun startLoadingAnimation() {
        sdv_submitting.animation =
            AnimationUtils.loadAnimation(applicationContext, R.anim.cet_ecc_loading)
    }

    /**
     * The title depends only on whether a record id was passed.
     */
    private fun initContentAndTitle() {
        if (!TextUtils.isEmpty(englishComposition)) {
            // The text watcher is already bound, so this counts the initial text and trims it if
            // it exceeds the limit.
            et_ocr_result.setText(englishComposition)
            setCursorPosition(englishComposition?.let { it.length } ?: 0)
            updateWordCountText()
        }


        if (TextUtils.isEmpty(eccRecordId)) {
            tv_title.text = getString(R.string.cet_ecc_edit_title1)
        } else {
            tv_title.text = getString(R.string.cet_ecc_edit_title2)
        }
    }

    /**
     * Parses the raw response off the main thread, then posts an EccScore on EventBus from the UI
     * thread.
     */
    private fun rateEssayAsync(rateEssayResponse: String?) {
        doAsync {
            var rawSentence: String? = null
            var score: Int? = null
            try {
                val gson = Gson()
                val rateResponse = NBSGsonInstrumentation.fromJson(
                    gson,
                    rateEssayResponse,
                    RateEssayResponseDataResultV2::class.java
                )
                // Only the first error entry's sentence is taken. Any null along the chain leaves
                // it null.
                rawSentence = rateResponse?.errorInfo?.firstOrNull()?.rawSentence
                score = rateResponse?.score

            } catch (e: Exception) {
                e.printStackTrace()
            }

            uiThread {
                val eccScore = EccScore(rawSentence, score?.toDouble(), 3)
                EventBus.getDefault().post(eccScore)
            }
        }
    }

    /**
     * Clears every filter on the editor, not only the word-limit one, and returns early if none
     * are set.
     */
    private fun removeWordLimitFilter() {
        if (et_ocr_result.filters.isEmpty()) {
            return
        }
        val inputFilters = arrayOfNulls<InputFilter>(0)
        @Suppress("UNCHECKED_CAST")
        et_ocr_result.filters = inputFilters as Array<InputFilter>
    }

    private fun bindKeyboardListeners() {
        KeyboardUtils.registerSoftInputChangedListener(
            this
        ) { height ->
            Log.d("KeyboardUtils", "height = $height")
            Log.d("KeyboardUtils", "rv_ocr_result_parent.measuredHeight = ${rv_ocr_result_parent.measuredHeight}")
            // Keyboard hidden after being shown: adds the keyboard height back and removes the
            // margin added when it appeared. Example: a measured 420, a keyboard of 600 and a
            // margin of 20 give 1000.
            if (height == 0 && keyboardShown) {//键盘隐藏
                rv_ocr_result_parent.layoutParams.height =
                    rv_ocr_result_parent.measuredHeight + keyboardHeight - bottomMargin
                rv_ocr_result_parent.requestLayout()

                // The word-count text is refreshed only here and in initContentAndTitle.
                countWords(et_ocr_result?.text.toString())
                updateWordCountText()
            }
            // The show branch can run on every height change while the keyboard is up. A repeat
            // run first gives back the previously subtracted keyboard height.
            val wasShown = keyboardShown
            // Must come after the hide branch above, which reads the previous value.
            keyboardShown = height > 0
            if (keyboardShown) {
                val baseHeight = if (wasShown) {
                    rv_ocr_result_parent.measuredHeight + keyboardHeight - bottomMargin
                } else {
                    rv_ocr_result_parent.measuredHeight
                }
                keyboardHeight = height
                // Example: a 1000 px container, a 600 px keyboard and a 20 px margin give 420. A
                // later height of 650 while shown first restores 1000, then gives 370.
                rv_ocr_result_parent.layoutParams.height =
                    baseHeight - keyboardHeight + bottomMargin
                rv_ocr_result_parent.requestLayout()
            }

        }

        // Consumes Enter on key release and inserts the newline at the selection end itself.
        et_ocr_result?.setOnKeyListener { v: View?, keyCode: Int, event: KeyEvent ->
            if (event.action == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_ENTER) {
                et_ocr_result.text.insert(et_ocr_result.selectionEnd, "\n")
                return@setOnKeyListener true
            }
            false
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(MicrosoftECCEditActivity::class.java.name);
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ecc_edit)

        val lineHeight = et_ocr_result.inputType


        // Read once, before keyboard handling is bound, because every resize adds or subtracts it.
        // The cast assumes the parent's layout params carry margins.
        val tmpFstLayoutParams =
            rv_ocr_result_parent.layoutParams as ViewGroup.MarginLayoutParams
        bottomMargin = tmpFstLayoutParams.bottomMargin

        // Order matters: the limit is loaded and the watcher bound before initContentAndTitle sets
        // the initial text. The extras are read just before that.
        loadMaxWordsConfig()
        bindTextWatcher()
        readIntentExtras(savedInstanceState)
        initContentAndTitle()
        bindClickListeners()
        bindKeyboardListeners()
        startLoadingAnimation()
        initDemoMode()
        NBSAppInstrumentation.activityCreateEndIns()
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MicrosoftECCEditActivity::class.java.name)
        // Back goes through the same confirm dialog as the back icon instead of closing the screen
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showBackConfirm()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the current edited text under the key that readIntentExtras checks first.
        outState.putString("save_state_english_composition", et_ocr_result.text.toString())
        super.onSaveInstanceState(outState)
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MicrosoftECCEditActivity::class.java.name)
        super.onStop()
        // Runs only on a real finish. A stop from going to the background keeps the handler.
        if (isFinishing) {
            sdv_submitting?.animation?.cancel()
            handler?.removeCallbacksAndMessages(null)
            handler = null
        }
    }

    /**
     * 光标调至指定位置
     */
    override fun setCursorPosition(position: Int) {
        // Positions at or past the end of the text are ignored, so only positions inside the text
        // move the cursor.
        if (position >= (et_ocr_result?.text?.length ?: 0)) return
        et_ocr_result?.let {
            et_ocr_result.setSelection(position)
        }
    }

    /**
     * The clickable overlay absorbs touches while submitting. The animation is recreated if it was
     * cleared.
     */
    override fun showSubmitting() {
        blocking_layout.visibility = View.VISIBLE
        blocking_layout.isClickable = true
        et_ocr_result.isCursorVisible = false
        if (sdv_submitting?.animation == null) {
            startLoadingAnimation()
        }
        sdv_submitting?.animation?.start()
    }

    /**
     * Returns the cached count rather than recounting the current text.
     */
    override fun getEssayLength(): Int {
        return wordCount
    }

    /**
     * Returns the record id from the intent, which may be null.
     */
    override fun getEssayTitle(): String? {
        return eccRecordId
    }

    override fun getContext(): Context {
        return applicationContext
    }

    fun setOverLimit(overLimit: Boolean) {
        this.overLimit = overLimit
    }

    fun getWordCount(): Int {
        return wordCount
    }


    override fun getHandler(): DelayQueue? {
        return handler
    }

    fun isOverLimit(): Boolean = overLimit

    /**
     * 更新字数显示
     */
    fun updateWordCountText() {
        // At or above the limit, the limit notice replaces the count.
        if (wordCount >= maxWordsSize) {
            val maxWordsSizeNotice = getString(R.string.cet_ecc_max_words_size, maxWordsSize)
            tv_words_num.text = maxWordsSizeNotice
        } else {
            tv_words_num.text = "" + wordCount + getString(R.string.cet_ecc_edit_words_num)
        }
    }

    fun isHandlerReleased(): Boolean = handler == null

    override fun showResult(
        englishContent: String,
        eccRecordId: String,
        rateEssayResponse: String?
    ) {
        // The result screen gets the raw response, while the parsed score goes out separately
        // through EventBus.
        MicrosoftECCResultActivity.launch(this, eccRecordId, englishContent, rateEssayResponse)
        rateEssayAsync(rateEssayResponse)
        finish()
    }

    fun getKeyboardHeight(): Int = keyboardHeight

    /**
     * Only sets the stored value and does not resize the container.
     */
    fun setKeyboardHeight(keyboardHeight: Int) {
        this.keyboardHeight = keyboardHeight
    }

    fun getBottomMargin(): Int = bottomMargin

    fun getPresenter(): EccSubmitPresenter = presenter

    /**
     * Reverses every change made by showSubmitting, shows the message if one is given, and brings
     * the keyboard back to the editor.
     */
    override fun showError(errorMsg: String?) {
        sdv_submitting?.animation?.cancel()
        blocking_layout?.isClickable = false
        blocking_layout?.visibility = View.GONE
        et_ocr_result?.isCursorVisible = true

        errorMsg?.let {
            ToastUtils2.showTextToast(applicationContext, it)
        }

        KeyboardUtils.showSoftInput(et_ocr_result)
        frame_layout_submit_ecc.isClickable = true
        tv_submit_ecc.isEnabled = true
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MicrosoftECCEditActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MicrosoftECCEditActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MicrosoftECCEditActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }
}
