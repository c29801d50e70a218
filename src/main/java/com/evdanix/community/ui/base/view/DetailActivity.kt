/*
 * Provides the shared base for a community post detail screen: a bottom bar with collect and
 * favour counters and a review entry that opens a comment editor over the page, while subclasses
 * supply the actual actions. Setup runs through the DActivity hooks: initDataBeforeView reads the
 * board id, cache, input method service, presenter and user role; findView binds the views;
 * initListener wires clicks, the text watcher and a keyboard layout listener; initView resolves
 * the board id and the lock flag. The view fields are null until findView runs, and most methods
 * dereference them with !!, so they throw if called earlier.
 */
package com.evdanix.community.ui.base.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import app.media.CommunityUtils
import app.account.UserInfoUtils
import app.community.presenter.CommunityActionPresenter
import app.progress2.ViewCallback
import app.util.DensityUtils
import app.util.FrescoUtils
import app.util.SpUtils

import com.evdanix.community.R
import com.evdanix.community.view.BackEditiText
import com.evdanix.tool_core.base.DActivity
import com.evdanix.tool_core.helper.BindingClickHelper
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.net.ACache
import com.evdanix.tool_core.view.TitleView
import com.facebook.drawee.view.SimpleDraweeView
import com.just.agentweb.AgentWeb
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

/**
 * Each bound view's clicks come back to onClick, and the comment editor's text changes come back
 * through the TextWatcher methods.
 */
@NBSInstrumented
abstract class DetailActivity : DActivity(), ViewCallback, TextWatcher {

    /**
     * Set only in initView, and true only for a common user (userType 0) whose stored
     * "communityLock" flag for this board is true; while set, tapping the review entry shows a
     * toast instead of opening the editor.
     */
    var isCommunityLocked = false
        private set
    /**
     * Taken from the intent extra "bbsIdString"; if it is null or empty, initView falls back to
     * the cached "bbsId" value.
     */
    private var bbsId: String? = null
    var isKeyboardVisible = false

    /**
     * Runs on every layout pass of the window. It compares the screen height with the bottom of
     * the visible frame, for example 2340 - 1500 = 840. That is above 10, so the detail bar is
     * hidden and the comment layout is resized to 1500 minus the status bar height. Offsets of 1
     * to 10 change nothing.
     */
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
        // 当前布局的可视区域
        val r = Rect()
        reviewText!!.getWindowVisibleDisplayFrame(r)
        // 底部虚拟按键或者软键盘的弹出会导致该值大于0
        val offset = DensityUtils.getScreenHeight(baseContext) - r.bottom
        // 软键盘弹出
        if (offset > 10) {
            isKeyboardVisible = true
            val pastedetail = findViewById<LinearLayout>(R.id.rl_detail)
            pastedetail.visibility = View.GONE
            val params = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                r.bottom - DensityUtils.getStatusBarHeight(baseContext)
            )
            commentLayout!!.layoutParams = params
        }
        // 软键盘收起
        if (isKeyboardVisible && DensityUtils.getScreenHeight(baseContext) - r.bottom <= 0) {
            commentLayout!!.visibility = View.GONE
            val pastedetail = findViewById<LinearLayout>(R.id.rl_detail)
            pastedetail.visibility = View.VISIBLE
            isKeyboardVisible = false
        }
    }

    /**
     * Both limits drive two things: the colours in updateWordCount and the length check on submit.
     */
    private val maxCommentLength = 2000
    private var minCommentLength = 6

    var pasteDetailLayout: RelativeLayout? = null
        private set
    var titleBar: TitleView? = null
        private set

    var agentWeb: AgentWeb? = null

    var reviewText: TextView? = null
        private set
    var collectWhiteText: TextView? = null
        private set
    private var collectIcon: SimpleDraweeView? = null
    private var collectRedText: TextView? = null

    private var collectAddText: TextView? = null
    var favourWhiteText: TextView? = null
        private set
    var favourIcon: SimpleDraweeView? = null
        private set
    var favourOrangeText: TextView? = null
        private set
    private var favourAddText: TextView? = null
    var commentLayout: FrameLayout? = null
        private set
    private var commentContainer: RelativeLayout? = null
    private var commentCancelText: TextView? = null
    private var commentSubmitText: TextView? = null
    var commentEditText: BackEditiText? = null
        private set
    private var wordSizeText: TextView? = null
    private var inputMethodManager: InputMethodManager? = null
    /**
     * In this class it is used only to format the collect and favour counts.
     */
    private var stringProvider: CommunityActionPresenter? = null
    var cache: ACache? = null
    /**
     * Set together with userId and userType in initDataBeforeView from the stored user type.
     */
    var userLabel: String? = null
        private set
    var userId: Long = 0
        private set
    var userType: Int = 0
        private set

    abstract fun onCommentSubmit()

    abstract fun onCommentCancel()

    abstract fun onCollectClick()

    abstract fun onFavourClick()

    abstract fun canComment(): Boolean

    /**
     * Hides the soft keyboard using the comment container's window token before it hides the
     * overlay. If findView has not bound the comment layout yet, it does nothing.
     */
    private fun hideCommentLayout() {
        if (commentLayout != null) {
            inputMethodManager!!.hideSoftInputFromWindow(commentContainer!!.windowToken, 0)
            if (commentLayout!!.visibility == View.VISIBLE) {
                commentLayout!!.visibility = View.GONE
            }
        }
    }

    /**
     * Loads a new Animation on each call, so the collect and favour labels never share one
     * instance.
     */
    fun createScaleAnimation(): Animation {
        return AnimationUtils.loadAnimation(
            baseContext,
            R.anim.community_scale_small_from_large
        ) //缩小动画
    }

    /**
     * Makes the "add" label visible and plays the shrink animation on it.
     */
    fun showCollectAddText() {
        collectAddText!!.visibility = View.VISIBLE
        collectAddText!!.startAnimation(createScaleAnimation())
    }

    fun showFavourAddText() {
        favourAddText!!.visibility = View.VISIBLE
        favourAddText!!.startAnimation(createScaleAnimation())
    }

    /**
     * Writes the same formatted count to both labels, so switching between the collected and
     * uncollected state needs no text update.
     */
    fun setCollectText(number: Int) {
        collectWhiteText!!.text = stringProvider!!.formatCount(number)
        collectRedText!!.text = stringProvider!!.formatCount(number)
    }

    fun setFavourText(number: Int) {
        favourWhiteText!!.text = stringProvider!!.formatCount(number)
        favourOrangeText!!.text = stringProvider!!.formatCount(number)
    }

    /**
     * The focus listener set in initListener calls this. Here it does nothing.
     */
    fun onCommentFocusChanged(hasFocus: Boolean) {}

    /**
     * In the uncollected state the white label is shown and the red one hidden; showCollectedState
     * is the exact inverse.
     */
    fun showUncollectedState() {
        FrescoUtils.loadImageSimple(
            baseContext,
            collectIcon,
            FrescoUtils.resourceUri(R.drawable.community_tz_sc_3x)
        )
        collectWhiteText!!.visibility = View.VISIBLE
        collectRedText!!.visibility = View.GONE
    }

    fun showCollectedState() {
        FrescoUtils.loadImageSimple(
            baseContext,
            collectIcon,
            FrescoUtils.resourceUri(R.drawable.community_tz_sc2_3x)
        )
        collectWhiteText!!.visibility = View.GONE
        collectRedText!!.visibility = View.VISIBLE
    }

    /**
     * Shows the highlighted icon and swaps the white label for the orange one, mirroring
     * showCollectedState.
     */
    fun showFavouredState() {

        FrescoUtils.loadImageSimple(
            baseContext,
            favourIcon,
            FrescoUtils.resourceUri(R.drawable.community_tz_dz2_3x)
        )
        favourWhiteText!!.visibility = View.GONE
        favourOrangeText!!.visibility = View.VISIBLE
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Recounts on every edit of the comment field.
     */
    override fun afterTextChanged(editable: Editable?) {
        updateWordCount(editable.toString())
    }

    /**
     * For example, 5 characters shows "5" with a grey submit button because it is below the
     * minimum of 6. From 6 to 2000 characters the button takes the main colour and the counter
     * stays grey. At 2001 characters the counter turns red and the button goes grey again. Empty
     * text resets the counter to "0".
     */
    fun updateWordCount(s: String) {
        if (!TextUtils.isEmpty(s)) {
            wordSizeText!!.text = s.length.toString()
            findViewById<TextView>(R.id.tv_comment_totalsize).text = "/${maxCommentLength}"
            if (s.length > maxCommentLength) {
                wordSizeText!!.setTextColor(Color.RED)
                commentSubmitText!!.setTextColor(ContextCompat.getColor(baseContext, R.color.cl_e3e3e3))
            } else {
                if (s.length < minCommentLength) {
                    commentSubmitText!!.setTextColor(ContextCompat.getColor(baseContext, R.color.cl_e3e3e3))
                } else {
                    commentSubmitText!!.setTextColor(ContextCompat.getColor(baseContext, R.color.community_maincolor))
                }
                wordSizeText!!.setTextColor(ContextCompat.getColor(baseContext, R.color.cl_ccc))
            }
        } else {
            commentSubmitText!!.setTextColor(ContextCompat.getColor(baseContext, R.color.cl_e3e3e3))
            wordSizeText!!.setTextColor(ContextCompat.getColor(baseContext, R.color.cl_ccc))
            wordSizeText!!.text = "0"
            findViewById<TextView>(R.id.tv_comment_totalsize).text = "/${maxCommentLength}"
        }
    }

    /**
     * The review entry is made unfocusable and its focus is cleared, so the edit text can take
     * focus. Showing the keyboard then triggers layoutListener, which hides the detail bar and
     * resizes this overlay.
     */
    fun showCommentInput() {
        commentLayout!!.visibility = View.VISIBLE
        reviewText!!.isFocusableInTouchMode = false
        reviewText!!.isFocusable = false
        reviewText!!.clearFocus()
        commentEditText!!.isFocusable = true
        commentEditText!!.isFocusableInTouchMode = true
        commentEditText!!.requestFocus()
        inputMethodManager!!.showSoftInput(commentEditText, 0)
    }

    /**
     * Each lookup is cast to the expected widget type. A layout whose id belongs to a different
     * widget type throws ClassCastException here.
     */
    override fun findView(view: View?, bundle: Bundle?) {
        pasteDetailLayout = FBIA(R.id.rl_pastedetail) as RelativeLayout?
        titleBar = FBIA(R.id.tv_detail_titlebar) as TitleView?
        reviewText = FBIA(R.id.tv_review) as TextView?
        collectWhiteText = FBIA(R.id.tv_detail_collect_white) as TextView?
        collectIcon = FBIA(R.id.sd_detail_collect) as SimpleDraweeView?
        collectRedText = FBIA(R.id.tv_detail_collect_red) as TextView?
        collectAddText = FBIA(R.id.tv_detail_collect_add) as TextView?
        favourIcon = FBIA(R.id.sd_detail_favour) as SimpleDraweeView?
        favourWhiteText = FBIA(R.id.tv_detail_favour_white) as TextView?
        favourOrangeText = FBIA(R.id.tv_detail_favour_orange) as TextView?
        favourAddText = FBIA(R.id.tv_detail_favour_add) as TextView?
        commentLayout = FBIA(R.id.fl_comment_layout) as FrameLayout?
        commentContainer = FBIA(R.id.rl_comment) as RelativeLayout?
        commentCancelText = FBIA(R.id.tv_comment_cancel) as TextView?
        commentEditText = FBIA(R.id.et_comment_review) as BackEditiText?
        commentSubmitText = FBIA(R.id.tv_comment_submit) as TextView?
        wordSizeText = FBIA(R.id.tv_comment_wordsize) as TextView?
    }

    override fun getCreateViewLayoutId(): Int {
        return R.layout.community_activity_pastedetail
    }

    /**
     * A stored user type of 1 gives userType 1, the teacher label and the admin id. Any other
     * value gives userType 0, the common label and the plain user id.
     */
    override fun initDataBeforeView() {
        bbsId = intent.getStringExtra("bbsIdString")
        cache = ACache.get(baseContext)
        inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        stringProvider = CommunityActionPresenter(baseContext, this)
        if (UserInfoUtils.getUserType2() == 1) {
            userType = 1
            userLabel = getString(R.string.community_userteacher)
            userId = UserInfoUtils.getAdminId2()
        } else {
            userType = 0
            userLabel = getString(R.string.community_usercommon)
            userId = UserInfoUtils.getUserId2()
        }
    }

    /**
     * Needs findView to have run first, because commentEditText and reviewText are dereferenced
     * with !!. The layout listener registered here is what detects the keyboard.
     */
    override fun initListener() {
        BindingClickHelper.bindClick(collectIcon, this)
        BindingClickHelper.bindClick(favourIcon, this)
        BindingClickHelper.bindClick(reviewText, this)
        BindingClickHelper.bindClick(commentCancelText, this)
        BindingClickHelper.bindClick(commentSubmitText, this)
        BindingClickHelper.bindClick(commentLayout, this)
        commentEditText!!.addTextChangedListener(this)
        commentEditText!!.onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus -> onCommentFocusChanged(hasFocus) }
        //监听键盘状态
        reviewText!!.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * initHook runs before the board id is resolved. A cached id is used only when the intent gave
     * none. With no id at all, the lock flag stays false.
     */
    override fun initView(view: View?, bundle: Bundle?) {
        initHook()
        if (bbsId.isNullOrEmpty()) {
            bbsId = cache!!.getAsString("bbsId")
        }
        if (!bbsId.isNullOrEmpty()) {
            isCommunityLocked = SpUtils.getBoolean(baseContext, "communityLock$bbsId", false) && (userType == 0)
            Log.e("sssssssssss", "" + SpUtils.getBoolean(baseContext, "communityLock$bbsId", false))
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * The instrumentation enter and exit calls bracket the whole dispatch. view!! throws if called
     * with null.
     */
    override fun onClick(view: View?) {
        NBSActionInstrumentation.onClickEventEnter(view, this)
        when (view!!.id) {
            R.id.sd_detail_collect -> onCollectClick()
            R.id.sd_detail_favour -> onFavourClick()
            // The lock check comes before the subclass's canComment check, so a locked board shows
            // the closed message even to users who could otherwise comment.
            R.id.tv_review -> {
                if (isCommunityLocked) {
                    ToastUtils2.showCenter(baseContext.getString(R.string.community_communityclose))
                } else {
                    if (canComment()) {
                        showCommentInput()
                    } else {
                        ToastUtils2.showCenter(getString(R.string.community_offlimitstoast))
                    }
                }
            }
            R.id.tv_comment_cancel -> {
                hideCommentLayout()
                onCommentCancel()
            }
            // Checks run in order: blank text, then length, then invalid characters. A length
            // outside 6 to 2000, for example 3 characters, does nothing, and the counter colours
            // are the only cue. Only a passing comment hides the editor, and it does so before
            // onCommentSubmit is called.
            R.id.tv_comment_submit -> {
                val commentText = commentEditText!!.text.toString()
                if (CommunityUtils.isBlank(commentText)) {
                    ToastUtils2.showCenter(getString(R.string.community_strnull))
                } else if (commentText.length < minCommentLength || commentText.length > maxCommentLength) {
                } else if (CommunityUtils.containsInvalidChar(commentEditText!!.text.toString())) {
                    ToastUtils2.showCenter(getString(R.string.community_strcontainsemoji))
                } else {
                    hideCommentLayout()
                    onCommentSubmit()
                }
            }
            // A tap on the overlay outside the editor closes it without calling onCommentCancel.
            R.id.fl_comment_layout -> {
                hideCommentLayout()
            }
        }
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Called first in initView. The body is empty.
     */
    private fun initHook() {}

}
