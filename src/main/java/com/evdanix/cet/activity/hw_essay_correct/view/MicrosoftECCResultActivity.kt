/*
 * Shows a scored essay-correction result. The launch helper packs a record id, the essay text and
 * an optional result JSON into an intent, and setupFromIntent reads them back, builds a fresh
 * presenter, wires the buttons and asks the presenter to load. The presenter answers through the
 * view callbacks: showResult fills in the scores and adds one ECCResultTextView per paragraph,
 * carrying clickable and background underline spans. Tapping an underline moves the bold highlight
 * to it and raises the bottom sheet with its text. The sheet's state callback adds bottom padding
 * when the sheet shows, and when it hides it animates the padding away and clears the bold mark;
 * currentParagraph and paragraphTextView hold the single selection that the tap handler and the
 * sheet callback share.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import ecc.UnderlineInfo
import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import app.ecc.edit.ECCResultPresenter

import com.evdanix.cet.R
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine

import ecc2.UnderlineSpan
import eccview.ECCResultActivityView

import app.util.DensityUtils
import app.rx.ConfigUtils
import app.helper.CetFontHelper

import io.reactivex.disposables.Disposable

/**
 * 微软写作纠错结果页
 */
@NBSInstrumented
class MicrosoftECCResultActivity : EccResultBaseActivity(), ECCResultActivityView {

    /**
     * Uses the same extra keys that readIntentExtras reads back, so renaming a key on one side
     * alone makes that value arrive as null; passing null content or JSON stores a null extra.
     */
    companion object {
        /**
         * 打开订正结果界面
         */
        fun launch(
            context: Context, eccRecordId: String,
            englishCompositionContent: String? = null, eccResultJson: String? = null,
        ) {
            val intent = Intent(
                context.applicationContext, MicrosoftECCResultActivity::class.java
            )
            intent.putExtra("ecc_result_id", eccRecordId)
            intent.putExtra("english_composition_content", englishCompositionContent)
            intent.putExtra("ecc_result_json", eccResultJson)

            // A context that is not an Activity has no task to start into, so
            // FLAG_ACTIVITY_NEW_TASK is added; when started from an Activity, the screen opens in
            // the caller's task.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Sheet that shows one correction; its state changes drive the padding animation and the
     * highlight clearing in setupBottomSheetCallback.
     */
    private var bottomSheetBehavior: CetListenAnswerBottomSheetBehavior<*>? = null
    private var errorContentView: TextView? = null
    private var errorWrongView: TextView? = null
    private var closeArrowView: View? = null
    /**
     * Rebuilt on every setupFromIntent call, so each new intent gets a presenter of its own.
     */
    private var presenter: ECCResultPresenter? = null

    /**
     * Read from the "ecc_result_id" extra and passed to whichever edit screen the update button
     * opens.
     */
    private var resultId: String? = null

    /**英文原文*/
    private var compositionContent: String? = null

    /**结果json*/
    private var resultJson: String? = null

    /**段落TextView*/
    private var paragraphTextView: ECCResultTextView? = null

    /**当前选中的划线信息*/
    private var currentParagraph: UnderlineInfo? = null

    /**
     * The padding-reset animation in progress, or null; cancelPaddingAnimator ends it and clears
     * this field, so no more than one runs at a time.
     */
    private var paddingAnimator: ValueAnimator? = null

    /**
     * These overrides expose the values read from the intent; showResult may later replace
     * compositionContent with the text the presenter returns.
     */
    override fun getRecordId(): String? = resultId

    override fun getEnglishContent(): String? = compositionContent

    override fun getEccResultJson(): String? = resultJson


    /**
     * The layout must be set before setupFromIntent, because that method looks up every view by
     * id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(this.javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_microsoft_ecc_result)
        setupFromIntent(intent)
        applyDemoMode()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Clears the old selection, closes the sheet and removes the old paragraph views so the new
     * result is not appended below them, then rebuilds everything as onCreate does.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        paragraphTextView = null
        currentParagraph = null
        hideBottomSheet()
        findViewById<LinearLayout>(R.id.ll_ecc_result)?.removeAllViews()
        setupFromIntent(intent)
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MicrosoftECCResultActivity::class.java.name)
        super.onStop()
        // The animator is cancelled only when the activity is finishing, so no update listener
        // keeps setting padding after that point.
        if (isFinishing) {
            cancelPaddingAnimator()
        }
    }

    /**
     * These lifecycle overrides only report to the NBS instrumentation before or after delegating
     * to super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MicrosoftECCResultActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MicrosoftECCResultActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MicrosoftECCResultActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MicrosoftECCResultActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * The order matters: extras are read before the listeners are attached because the update
     * handler uses compositionContent and resultId, and loadResult runs last so its callbacks find
     * the views and the sheet already set up.
     */
    private fun setupFromIntent(intent: Intent?) {
        presenter = ECCResultPresenter(this)
        readIntentExtras(intent)
        initView()
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
        closeArrowView?.setOnClickListener {
            hideBottomSheet()
        }
        findViewById<TextView>(R.id.btn_update)?.setOnClickListener {
            // Without text there is nothing to edit, so the tap is ignored.
            if (TextUtils.isEmpty(compositionContent)) return@setOnClickListener
            // The provider comes from config and defaults to "tencent". "microsoft" opens its edit
            // screen and keeps this one open, "tencent" opens its edit screen and finishes this
            // one, and any other value does nothing.
            when (ConfigUtils.getConfigOrDefault(applicationContext, "ecc_service_providers", "tencent")) {
                "microsoft" -> MicrosoftECCEditActivity.start(this, compositionContent, resultId)
                "tencent" -> {
                    ECCEditActivity.start(this, compositionContent, resultId)
                    finish()
                }
            }
        }
        presenter?.loadResult()
    }

    /**
     * A null intent or a missing extra leaves the matching field null.
     */
    private fun readIntentExtras(intent: Intent?) {
        resultId = intent?.getStringExtra("ecc_result_id")
        compositionContent = intent?.getStringExtra("english_composition_content")
        resultJson = intent?.getStringExtra("ecc_result_json")
    }


    override fun isAutoSizeEnabled(): Boolean = true

    override fun getStatusBarColor(): Int = R.color.cet_ecc_bg

    /**
     * 取消paddingBottom动画（如有），恢复sv_child_root_view为0padding
     */
    private fun animateBottomPaddingReset() {
        // 1. 取消正在进行的动画
        cancelPaddingAnimator()

        // 2. 如果当前paddingBottom已经是0，无需执行动画
        if ((findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.paddingBottom ?: 0) == 0) {
            // Nothing to animate when the padding is already 0, so no animator is created.
            return
        }

        // 3. 开启平滑恢复动画
        val root = findViewById<ConstraintLayout>(R.id.sv_child_root_view)
        // Runs from the current bottom padding down to 0 over 200 ms; for example, 300 px would
        // shrink to 0 in steps on each frame.
        paddingAnimator = ValueAnimator.ofInt(root?.paddingBottom ?: 0, 0).apply {
            addUpdateListener { valueAnimator ->
                val value = valueAnimator.animatedValue as Int
                findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.setPadding(0, 0, 0, value)
            }

            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // Snaps to 0 exactly at the end. This also runs when cancelPaddingAnimator calls
                // end(), because end() fires this listener before the listeners are removed.
                override fun onAnimationEnd(animation: Animator) {
                    findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.setPadding(0, 0, 0, 0)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
            duration = 200
            start()
        }
    }

    private fun setupBottomSheetCallback() {
        // State 4 is the state that showError requests, and state 5 is the one that
        // hideBottomSheet requests.
        bottomSheetBehavior?.setBottomSheetCallback(object : CetListenAnswerBottomSheetBehavior.BottomSheetCallback {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // 弹框显示
                    4 -> {
                        //弹出bottomSheetBehavior增加 padding bottom
                        cancelPaddingAnimator()
                        // cancelPaddingAnimator runs first: end() snaps the padding to 0, and then
                        // 260 dp is applied, so a reset still in progress cannot overwrite it.
                        findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.setPadding(
                            0, 0, 0, DensityUtils.dpToPx(applicationContext, 260f)
                        )
                    }

                    // 弹框隐藏
                    5 -> {
                        animateBottomPaddingReset()
                        //清除highlight
                        currentParagraph?.bold = false
                        // Pushing the same list again makes the background span redraw without the
                        // bold mark that was cleared just above.
                        paragraphTextView?.eccUnderlineBackgroundSpan?.setUnderlines(paragraphTextView?.underlineBackgroundInfoList)
                        paragraphTextView?.invalidate()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {

            }
        })
    }

    /**
     * Hides each marker by painting it transparent. Example: for "ab4=¥cd4=¥", the first marker is
     * at 2, so the span covers 2..5. Replacing it with "===" keeps the length the same, so the
     * next indexOf finds 7, and that span covers 7..10. The recursion stops once indexOf returns
     * -1, so its depth equals the number of markers.
     */
    private fun highlightWrongWords(spannableString: SpannableString, text: String) {
        val escapeCharStartIndex = text.indexOf("4=¥")
        if (escapeCharStartIndex < 0) return
        spannableString.setSpan(
            ForegroundColorSpan(Color.TRANSPARENT), escapeCharStartIndex, escapeCharStartIndex + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        highlightWrongWords(spannableString, text.replaceFirst("4=¥", "==="))
    }

    /**
     * 给句子增加clickSpan事件
     */
    private fun bindParagraphSpans(
        paragraphTextView: ECCResultTextView,
        spannableString: SpannableString,
        underlineInfoList: ArrayList<UnderlineInfo>?
    ) {
        // A null list returns without adding any span.
        val listSize = underlineInfoList?.size ?: return
        for (i in 0 until listSize) {
            val clickableSpan = UnderlineClickableSpan(applicationContext, underlineInfoList[i]) { clickedInfo ->
                //取消原来的加粗索引为true的标记
                val parentTv = this.paragraphTextView
                val parentInfo = currentParagraph
                if (parentTv != null && parentInfo != null && parentInfo.bold) {
                    parentInfo.bold = false
                    parentTv.eccUnderlineBackgroundSpan?.setUnderlines(this.paragraphTextView?.underlineBackgroundInfoList)
                    this.paragraphTextView?.invalidate()
                }

                //显示
                showError(clickedInfo.text, clickedInfo.merged)
                //加粗，改变高亮背景

                clickedInfo.bold = true
                // Refreshes the tapped paragraph so its background span shows the new bold entry.
                paragraphTextView.eccUnderlineBackgroundSpan?.setUnderlines(paragraphTextView.underlineBackgroundInfoList)
                paragraphTextView.invalidate()
                //记录段落信息
                this.paragraphTextView = paragraphTextView
                this.currentParagraph = clickedInfo
            }

            // The span range comes from the entry's start and end, which must lie within the
            // paragraph text.
            spannableString.setSpan(
                clickableSpan, clickableSpan.underlineInfo.start, clickableSpan.underlineInfo.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // LinkMovementMethod is what lets a ClickableSpan receive taps, and the transparent
            // highlight color hides the default pressed highlight.
            paragraphTextView.movementMethod = LinkMovementMethod.getInstance()
            paragraphTextView.highlightColor = Color.TRANSPARENT
        }
    }

    private fun initView() {
        // This lookup and bottom_sheet_vg are used without a null check, so the layout must
        // contain both ids.
        findViewById<android.widget.TextView>(R.id.tv_all_score).typeface = CetFontHelper.getInstanceLazy().dinCondBoldTypeface
        val arrowRoot = findViewById<ViewGroup>(R.id.bottom_sheet_vg)

        closeArrowView = findViewById(R.id.ecc_error_close_arrow_iv)

        errorContentView = arrowRoot.findViewById(R.id.ecc_error_content_tv)
        errorWrongView = arrowRoot.findViewById(R.id.ecc_error_wrong_tv)
        // The sheet behaviour is bound to the same view group that holds the two error text views.
        bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(arrowRoot)
        setupBottomSheetCallback()
    }

    override fun showResult(
        englishCompositionContent: String,
        score: Int,
        wordScore: Int,
        sentenceScore: Int,
        structureScore: Int,
        comment: String,
        map: LinkedHashMap<String, ArrayList<UnderlineInfo>>?
    ) {
        // Replaces the intent-supplied text so that the update button edits the returned essay.
        compositionContent = englishCompositionContent
        findViewById<android.widget.TextView>(R.id.tv_all_score)?.text = score.toString()
        findViewById<ProgressBar>(R.id.pb_score_words)?.progress = wordScore
        findViewById<ProgressBar>(R.id.pb_score_sentences)?.progress = sentenceScore
        findViewById<ProgressBar>(R.id.pb_score_structure)?.progress = structureScore
        findViewById<TextView>(R.id.tv_comment)?.text = comment
        // Each key is a paragraph's text and each value is its underlines, and LinkedHashMap
        // iteration keeps the paragraphs in their given order.
        map?.forEach {
            val content = it.key
            val underlineInfoList = it.value
            val spannableString = SpannableString(content)
            val paragraphTextView = addParagraphView(underlineInfoList)
            val backgroundSpan = UnderlineSpan(underlineInfoList)
            bindParagraphSpans(paragraphTextView, spannableString, underlineInfoList)
            // Covers the whole paragraph and is stored on the view, so taps and sheet hiding can
            // push updated underline lists to it later.
            spannableString.setSpan(backgroundSpan, 0, content.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            paragraphTextView.eccUnderlineBackgroundSpan = backgroundSpan
            highlightWrongWords(spannableString, content)
            // The text is set last, after all the spans have been attached to the spannable.
            paragraphTextView.setText(spannableString)
        }

    }

    /**
     * Makes the empty state tappable. A tap turns clicking off again and retries loadResult, and
     * the presenter's next callback sets the new state.
     */
    override fun showNoNetwork() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.showEmpty()
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener {
            findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = false
            presenter?.loadResult()
        }
    }

    override fun showError() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.showError()
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener {
            findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = false
            presenter?.loadResult()
        }
    }

    /**
     * Being clickable, the loading layout consumes touches while it covers the content.
     */
    override fun showLoading() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = true
        findViewById<LoadingLayout>(R.id.loading_layout)?.setBackgroundColor(Color.WHITE)
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoading()
    }

    /**
     * Removes the white background that showLoading set, and stops the layout taking taps.
     */
    override fun hideLoading() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.isClickable = false
        findViewById<LoadingLayout>(R.id.loading_layout)?.showContent()
        findViewById<LoadingLayout>(R.id.loading_layout)?.background = null
    }

    /**隐藏弹框*/
    fun hideBottomSheet() {
        // Requesting state 5 goes through the sheet callback, which resets the padding and clears
        // the bold mark.
        bottomSheetBehavior?.setState(5)
    }

    /**
     * The merged flag alone decides whether the wrong label is shown; requesting state 4 then
     * triggers the callback that adds the bottom padding.
     */
    fun showError(errorContent: CharSequence?, isWrong: Boolean) {
        errorContentView?.text = errorContent
        if (isWrong) {
            errorWrongView?.visibility = View.VISIBLE
        } else {
            errorWrongView?.visibility = View.GONE
        }
        bottomSheetBehavior?.setState(4)
    }

    /**增加段落view*/
    private fun addParagraphView(paragraphs: List<UnderlineInfo>): ECCResultTextView {
        val layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // As a side effect the view is appended to ll_ecc_result, and it keeps the underline list
        // so the background span can be refreshed from the view later.
        return ECCResultTextView(applicationContext).apply {
            this.layoutParams = layoutParams
            textSize = 16F
            setTextColor(this@MicrosoftECCResultActivity.resources.getColor(R.color.cet_color2))
            setLineSpacing(DensityUtils.dpToPx(applicationContext, 5F).toFloat(), lineSpacingMultiplier)
            includeFontPadding = false
            setPadding(0, DensityUtils.dpToPx(applicationContext, 8F), 0, DensityUtils.dpToPx(applicationContext, 5F))
            this.underlineBackgroundInfoList = paragraphs
            this@MicrosoftECCResultActivity.findViewById<LinearLayout>(R.id.ll_ecc_result)?.addView(this)
        }
    }

    /**
     * Safe to call when no animator exists. end() jumps to 0 and fires onAnimationEnd before the
     * listeners are removed and the field is cleared.
     */
    fun cancelPaddingAnimator() {
        paddingAnimator?.run {
            end()
            removeAllUpdateListeners()
            removeAllListeners()
            paddingAnimator = null
        }
    }
}
