/*
 * Shows a graded essay result. It reads a record id, the essay text and optional result JSON from
 * the intent, then builds a presenter and asks it to load the result, which comes back through
 * showEccResult and the loading-state callbacks. Each paragraph becomes its own ECCResultTextView
 * in the result list, with one clickable span per underlined word and a single background span
 * that draws all the underlines. Tapping a word bolds it, redraws its paragraph and expands a
 * bottom sheet with the word's text; the sheet callback pads the content while the sheet is
 * expanded, and when it is hidden it animates the padding away and clears the selection. The
 * underlinedTextView and underlinedParagraph fields hold the one current selection shared by the
 * click handler and the sheet callback, and onNewIntent clears them and the paragraph views before
 * loading again.
 */
package com.evdanix.cet.activity.hw_essay_correct.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.rx.ConfigUtils
import app.util.DensityUtils
import ecc.UnderlineInfo as UnderlineBackgroundInfo
import app.ecc.edit.EccResultPresenter
import ecc2.UnderlineSpan
import forum2.EccResultView
import app.helper.CetFontHelper
import com.evdanix.cet.R
import com.evdanix.cet.entity.ecc.TencentECCResult
import com.evdanix.cet.loadding.LoadingLayout
import com.evdanix.cet.view.CetListenAnswerBottomSheetBehavior
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import io.reactivex.disposables.Disposable
import java.util.ArrayList
import java.util.LinkedHashMap

@NBSInstrumented
class ECCResultActivity : EccResultBaseActivity(), EccResultView {
    /**
     * Read from the "ecc_result_id" extra; the presenter gets it through getRecordId, and the
     * revise button passes it to the edit screen.
     */
    private var ecc_result_id: String? = null
    /**
     * Set from the intent and overwritten by showEccResult; the revise button does nothing while
     * it is null or empty.
     */
    private var englishCompositionContent: String? = null
    private var eccResultJson: String? = null
    /**
     * The word now shown in the bottom sheet, set together with underlinedTextView by a word
     * click; both are null before the first click and after onNewIntent.
     */
    private var underlinedParagraph: UnderlineBackgroundInfo? = null
    private var underlinedTextView: ECCResultTextView? = null
    /**
     * Stays null until initView attaches it to the bottom_sheet_vg container.
     */
    private var bottomSheetBehavior: CetListenAnswerBottomSheetBehavior<*>? = null

    private var errorCloseArrowView: View? = null
    private var errorContentTextView: TextView? = null
    private var errorWrongTextView: TextView? = null

    /**
     * handleIntent replaces it with a new instance each time it runs.
     */
    private var presenter: EccResultPresenter? = null

    companion object {
        /**
         * Extras are put even when null; readIntentExtras reads them back under the same keys, so
         * a key renamed here must also be renamed there.
         */
        fun start(context: Context, eccRecordId: String, englishCompositionContent: String? = null, eccResultJson: String? = null) {
            val starter = Intent(context.applicationContext, ECCResultActivity::class.java)
            starter.putExtra("ecc_result_id", eccRecordId)
            starter.putExtra("english_composition_content", englishCompositionContent)
            starter.putExtra("ecc_result_json", eccResultJson)
            //非Activity的Context启动页面时需要添加NEW_TASK标志位
            if (context !is Activity) {
                starter.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(starter)
        }
    }


    override fun getEnglishCompositionContent(): String? {
        return this.englishCompositionContent
    }

    private fun getUnderlinedTextView(): ECCResultTextView? {
        return this.underlinedTextView
    }

    private fun getUnderlinedParagraph(): UnderlineBackgroundInfo? {
        return this.underlinedParagraph
    }

    private var paddingAnimator: ValueAnimator? = null

    /**
     * Shrinks the root view's bottom padding from its current value to 0 over 200 ms, ending any
     * running animation first so that two animators never drive the padding. For example, a
     * padding of 260dp in pixels counts down to 0, while a padding that is already 0 starts
     * nothing.
     */
    private fun animateBottomPadding() {
        cancelPaddingAnimator()
        val rootView = findViewById<ConstraintLayout>(R.id.sv_child_root_view)
        // The elvis operator binds tighter than ==, so a missing root view counts as zero padding
        // and the method returns without animating.
        if (rootView?.paddingBottom ?: 0 == 0)
            return

        paddingAnimator = ValueAnimator.ofInt(rootView?.paddingBottom ?: 0, 0).apply {
            addUpdateListener {
                val rootView = findViewById<ConstraintLayout>(R.id.sv_child_root_view)
                rootView?.setPadding(0, 0, 0, it.animatedValue as Int)
            }
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animation: Animator) {
                }

                // Sets exactly 0 at the end, so the result does not depend on the last frame's
                // value.
                override fun onAnimationEnd(animation: Animator) {
                    val rootView = findViewById<ConstraintLayout>(R.id.sv_child_root_view)
                    rootView?.setPadding(0, 0, 0, 0)
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationStart(animation: Animator) {
                }

            })
            duration = 200
        }
        paddingAnimator?.start()
    }

    /**
     * end() moves the animator to its final value and runs the end listener, which leaves the
     * padding at 0. Only after that are the listeners dropped and the field cleared.
     */
    fun cancelPaddingAnimator() {
        paddingAnimator?.run {
            end()
            removeAllUpdateListeners()
            removeAllListeners()
            paddingAnimator = null
        }
    }

    /**
     * State 5 is the value the sheet callback treats as hidden. It answers by animating the
     * padding away and un-bolding the selected word.
     */
    fun hideBottomSheet() {
        bottomSheetBehavior?.run {
            state = 5
        }
    }

    /**
     * Each score is rounded with Math.rint, which rounds halves to even, so 2.5 becomes 2 and 3.5
     * becomes 4. Any missing part of the result counts as 0. Paragraphs are added in the map's
     * insertion order, and a null map leaves the result list empty.
     */
    override fun showEccResult(englishCompositionContent: String, tencentECCResult: TencentECCResult, paragraphWordMap: LinkedHashMap<String, ArrayList<UnderlineBackgroundInfo>>?) {
        this.englishCompositionContent = englishCompositionContent
        findViewById<TextView>(R.id.tv_all_score)?.apply {
            text = Math.rint(tencentECCResult.data?.score ?: 0.0).toInt().toString()
        }
        findViewById<ProgressBar>(R.id.pb_score_words)?.apply {
            progress = Math.rint(tencentECCResult.data?.scoreCat?.words?.score ?: 0.0).toInt()
        }
        findViewById<ProgressBar>(R.id.pb_score_sentences)?.apply {
            progress = Math.rint(tencentECCResult.data?.scoreCat?.sentences?.score ?: 0.0).toInt()
        }
        findViewById<ProgressBar>(R.id.pb_score_structure)?.apply {
            progress = Math.rint(tencentECCResult.data?.scoreCat?.structure?.score ?: 0.0).toInt()
        }
        findViewById<TextView>(R.id.tv_comment)?.apply {
            text = tencentECCResult.data?.comment ?: ""
        }
        // The view is added to the layout first and the clickable spans are bound next. The
        // whole-paragraph background span is then set and stored on the view, and the text is
        // assigned last so the view gets every span.
        paragraphWordMap?.forEach { (paragraph, wordList) ->
            val spannableString = SpannableString(paragraph)
            val paragraphTextView = addResultTextView(wordList)
            val eccResultBackgroundSpan = UnderlineSpan(wordList)
            bindSpans(paragraphTextView, spannableString, wordList)
            spannableString.setSpan(eccResultBackgroundSpan, 0, paragraph.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            paragraphTextView.setECCUnderlineBackgroundSpan(eccResultBackgroundSpan)
            paragraphTextView.text = spannableString
        }
    }

    /**
     * Builds a paragraph view with 16sp text, 5dp extra line spacing and 8dp top and 5dp bottom
     * padding. It keeps the word list on the view so the underlines can be rebuilt on redraw, then
     * appends the view to ll_ecc_result.
     */
    private fun addResultTextView(wordList: List<UnderlineBackgroundInfo>?): ECCResultTextView {
        val textView = ECCResultTextView(applicationContext)
        textView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        textView.textSize = 16f
        textView.setTextColor(resources.getColor(R.color.cet_color2))
        textView.setLineSpacing(DensityUtils.dp2px(applicationContext, 5f).toFloat(), textView.lineSpacingMultiplier)
        textView.includeFontPadding = false
        textView.setPadding(0, DensityUtils.dp2px(applicationContext, 8f), 0, DensityUtils.dp2px(applicationContext, 5f))
        textView.setUnderlineBackgroundInfoList(wordList)
        findViewById<LinearLayout?>(R.id.ll_ecc_result)?.addView(textView)
        return textView
    }


    /**
     * Binds one UnderlineClickableSpan per word, from info.start to info.end in the paragraph. On
     * a tap, the handler first un-bolds the previous selection and redraws that paragraph, then
     * bolds the tapped word, rebuilds this paragraph's underlines and records it as the new
     * selection. For example, a tap in paragraph B while a word in paragraph A is selected redraws
     * A without bold, then B with the new word bold.
     */
    private fun bindSpans(paragraphTextView: ECCResultTextView, spannableString: SpannableString, wordList: ArrayList<UnderlineBackgroundInfo>?) {
        if (wordList == null)
        //wordList匹配结果为空时无需绑定下划线
            return
        for (info in wordList) {
            val clickableSpan = UnderlineClickableSpan(applicationContext, info) { word ->
                if (underlinedTextView != null && underlinedParagraph != null && underlinedParagraph?.bold == true) {
                    underlinedParagraph?.bold = false
                    underlinedTextView?.getECCUnderlineBackgroundSpan()?.setUnderlines(underlinedTextView?.getUnderlineBackgroundInfoList())
                    underlinedTextView?.run {
                        invalidate()
                    }
                }
                showErrorMessage(word.text, word.merged)
                word.bold = true
                paragraphTextView.getECCUnderlineBackgroundSpan()?.setUnderlines(paragraphTextView.getUnderlineBackgroundInfoList())
                paragraphTextView.invalidate()
                underlinedTextView = paragraphTextView
                underlinedParagraph = word
            }
            spannableString.setSpan(clickableSpan, clickableSpan.underlineInfo.start, clickableSpan.underlineInfo.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // LinkMovementMethod is what sends taps to the clickable spans, and the transparent
            // highlight hides the press colour. Both are set inside the loop, so a paragraph with
            // an empty word list keeps the defaults.
            paragraphTextView.movementMethod = LinkMovementMethod.getInstance()
            paragraphTextView.highlightColor = Color.TRANSPARENT
        }
    }

    /**
     * Puts the word's text in the sheet and shows the extra wrong label only when merged is true.
     * It then sets state 4, which the sheet callback handles as expanded.
     */
    fun showErrorMessage(errorWord: CharSequence?, merged: Boolean) {
        errorContentTextView?.text = errorWord
        if (merged) {
            errorWrongTextView?.visibility = View.VISIBLE
        } else {
            errorWrongTextView?.visibility = View.GONE
        }
        bottomSheetBehavior?.run {
            state = 4
        }
    }

    /**
     * Returns the application context, not the activity.
     */
    override fun getContext(): Context {
        return applicationContext
    }

    override fun getRecordId(): String? {
        return ecc_result_id
    }

    override fun getEccResultJson(): String? {
        return eccResultJson
    }

    /**
     * The overlay is made clickable while it shows so that touches do not reach the content below
     * it.
     */
    override fun showLoading() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.run {
            isClickable = true
            setBackgroundColor(Color.WHITE)
            showLoading()
        }
    }

    override fun hideLoading() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.run {
            isClickable = false
            showContent()
            background = null
        }
    }

    /**
     * The overlay itself becomes the retry target: a tap makes it non-clickable again and asks the
     * presenter to reload.
     */
    override fun showLoadFailed() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.run {
            isClickable = true
        }
        findViewById<LoadingLayout>(R.id.loading_layout)?.showLoadFailed()
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener { view ->
            findViewById<LoadingLayout>(R.id.loading_layout)?.run {
                isClickable = false
            }
            presenter?.loadEccResult()
        }
    }

    /**
     * Uses the same retry handling as showLoadFailed, but with the no-network view.
     */
    override fun showNoNetwork() {
        findViewById<LoadingLayout>(R.id.loading_layout)?.run {
            isClickable = true
        }
        findViewById<LoadingLayout>(R.id.loading_layout)?.showNoNetwork()
        findViewById<LoadingLayout>(R.id.loading_layout)?.setOnClickListener { view ->
            findViewById<LoadingLayout>(R.id.loading_layout)?.run {
                isClickable = false
            }
            presenter?.loadEccResult()
        }
    }

    override fun getStatusBarColor(): Int {
        return R.color.cet_ecc_bg
    }

    override fun isAutoSizeEnabled(): Boolean = true

    /**
     * handleIntent runs after setContentView because it looks up views from the layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(javaClass.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.cet_activity_ecc_result)

        handleIntent(intent)
        applyDemoMode()
        NBSAppInstrumentation.activityCreateEndIns()
    }

    /**
     * Clears the shared selection, hides the sheet and removes the old paragraph views before
     * reading the new extras. Without removeAllViews, the new paragraphs would be appended below
     * the old ones.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        underlinedTextView = null
        underlinedParagraph = null
        hideBottomSheet()
        findViewById<LinearLayout>(R.id.ll_ecc_result)?.removeAllViews()
        handleIntent(intent)
    }

    /**
     * The padding animator is only stopped when the activity is finishing, not on every stop.
     */
    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(javaClass.name)
        super.onStop()
        if (isFinishing) {
            cancelPaddingAnimator()
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, javaClass.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(javaClass.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(javaClass.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(javaClass.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    /**
     * The steps run in a set order: create the presenter, read the extras, bind the views, then
     * load. Loading comes last so that getRecordId and getEccResultJson already return the new
     * intent's values.
     */
    private fun handleIntent(intent: Intent?) {
        presenter = EccResultPresenter(this)
        readIntentExtras(intent)
        initView()
        findViewById<ImageView>(R.id.iv_back)?.setOnClickListener {
            finish()
        }
        errorCloseArrowView?.setOnClickListener {
            hideBottomSheet()
        }
        findViewById<TextView>(R.id.btn_update)?.setOnClickListener {
            if (!TextUtils.isEmpty(englishCompositionContent)) {
                // The provider comes from the "ecc_service_providers" config with the default
                // shown. One known value opens its edit screen and closes this one, the other
                // opens its edit screen and keeps this one, and any other value does nothing.
                val provider = ConfigUtils.getConfigOrDefault(applicationContext, "ecc_service_providers", "tencent")
                if ((provider == "microsoft")) {
                    MicrosoftECCEditActivity.start(this, englishCompositionContent, ecc_result_id)
                    finish()
                } else if (provider == "tencent") {
                    ECCEditActivity.start(this, englishCompositionContent, ecc_result_id)
                }
            }
        }

        presenter?.loadEccResult()
    }

    private fun setupBottomSheetCallback() {
        bottomSheetBehavior?.run {
            setBottomSheetCallback(object : CetListenAnswerBottomSheetBehavior.BottomSheetCallback {
                override fun onSlide(bottomSheet: View, slideOffset: Float) {

                }

                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    when (newState) {
                        // 展开：给内容留出底部弹层的高度
                        4 -> {
                            // Any running shrink animation is ended first, because its end
                            // listener sets the padding to 0 and would otherwise wipe out the
                            // padding set on the next line.
                            cancelPaddingAnimator()
                            findViewById<ConstraintLayout>(R.id.sv_child_root_view)?.setPadding(0, 0, 0, DensityUtils.dp2px(applicationContext, 260f))
                        }
                        // 隐藏：收回底部留白并取消当前选中的下划线
                        5 -> {
                            animateBottomPadding()
                            getUnderlinedParagraph()?.bold = false
                            getUnderlinedTextView()?.getECCUnderlineBackgroundSpan()?.setUnderlines(getUnderlinedTextView()?.getUnderlineBackgroundInfoList())
                            getUnderlinedTextView()?.invalidate()
                        }
                    }
                }
            })
        }
    }


    /**
     * All three fields are overwritten, so an extra missing from a new intent becomes null.
     */
    private fun readIntentExtras(intent: Intent?) {
        ecc_result_id = intent?.getStringExtra("ecc_result_id")
        englishCompositionContent = intent?.getStringExtra("english_composition_content")
        eccResultJson = intent?.getStringExtra("ecc_result_json")
    }

    /**
     * The close arrow is looked up on the activity, and the text views in the sheet container.
     * setupBottomSheetCallback must run after from(), because it registers on bottomSheetBehavior.
     */
    private fun initView() {
        findViewById<TextView>(R.id.tv_all_score).apply {
            typeface = CetFontHelper.getInstanceLazy().getDinCondBoldTypeface()
        }
        findViewById<ViewGroup>(R.id.bottom_sheet_vg).run {
            errorCloseArrowView = this@ECCResultActivity.findViewById(R.id.ecc_error_close_arrow_iv)
            errorContentTextView = this.findViewById(R.id.ecc_error_content_tv)
            errorWrongTextView = this.findViewById(R.id.ecc_error_wrong_tv)
            bottomSheetBehavior = CetListenAnswerBottomSheetBehavior.from(this)
            setupBottomSheetCallback()
        }
    }



}
