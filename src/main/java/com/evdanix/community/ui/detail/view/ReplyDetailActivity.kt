/*
 * Shows one reply's detail page in an embedded web view and lets the user post a comment on it.
 * initDataBeforeView reads the board, topic and reply ids from the launching intent and builds
 * detailUrl. initView then relies on typeId, isComment and detailUrl already being set: it decides
 * whether to open the comment input and loads detailUrl through AgentWeb. Links tapped inside the
 * page are intercepted: replydetail links are parsed for a JSON block that changes replyId and
 * typeId for the next comment, and other links load in the same view. Comments go through
 * TopicPresenter, and time spent between each resume and pause is reported to analytics.
 */
package com.evdanix.community.ui.detail.view

import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.homepage.view2.HomePageTopicsListener
import community.presenter.TopicPresenter
import app.util.DensityUtils
import util.NetworkUtils
import app.util.SpUtils
import com.alibaba.fastjson.JSON
import com.evdanix.community.R
import com.evdanix.community.ui.base.view.DetailActivity
import com.evdanix.community.utils.CommunityNavigator
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.tool_core.helper.ToastUtil2
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.umeng.analytics.MobclickAgent
import java.net.URLDecoder
import java.util.regex.Pattern

@NBSInstrumented
class ReplyDetailActivity : DetailActivity(), HomePageTopicsListener {
    /**
     * Created in initDataBeforeView; onCommentSubmit dereferences it with !!, so a comment
     * submitted before that call would throw.
     */
    private var mPresenter: TopicPresenter? = null
    private var detailUrl: String? = null
    private var startTime: Long = 0
    private var bbsId2: Long = 0
    private var topicId: Long = 0
    /**
     * Starts as the intent value, and parseReplyInfo overwrites it when the page links to another
     * reply, so later comments target that reply.
     */
    private var replyId: Int = 0
    /**
     * Defaults to 1 when the intent carries no skuId; it is used only to look up the sku name in
     * the analytics event.
     */
    private var skuId: Long = 0
    private var isComment = true
    private var typeId = 0

    /**
     * These overrides have empty bodies, so the callbacks they handle do nothing on this screen.
     */
    override fun onStart3() {

    }

    override fun onRetry() {

    }

    override fun onPageChanged(newPage: Int) {

    }

    override fun onLoading() {

    }

    /**
     * Used by the error view's retry action to reload the same URL that was first loaded.
     */
    fun getDetailUrl(): String? {
        return detailUrl
    }

    //post 回复内容
    override fun onCommentSubmit() {
        // The network check runs first; with no network the comment is never sent and a centered
        // toast is shown.
        NetworkUtils.hasNetwork(baseContext).apply {
            if (this) {
                // Sends the current replyId, which may have been changed by parseReplyInfo since
                // the screen opened.
                mPresenter!!.submitComment(topicId, replyId, userId, userType, commentEditText!!.text.toString(), bbsId2)
            } else {
                ToastUtil2.showCenter(baseContext.getString(R.string.community_nonetstr))
            }
        }
    }

    override fun initDataAfterView() {

    }

    override fun onFavourClick() {

    }

    override fun onCommentCancel() {

    }

    override fun onCollectClick() {

    }

    override fun initListener() {
        super.initListener()
    }

    public override fun initDataBeforeView() {
        super.initDataBeforeView()
        mPresenter = TopicPresenter(baseContext, this)
        //记录使用时长
        startTime = System.currentTimeMillis()

        bbsId2 = intent.getLongExtra("bbsId", 0)
        //回复id
        replyId = intent.getIntExtra("replyId", 0)
        // A typeId of 0 is what allows initView to open the comment input automatically.
        typeId = intent.getIntExtra("typeId", 0)
        topicId = intent.getLongExtra("tid", 0)
        skuId = intent.getLongExtra("skuId", 1)
        isComment = intent.getBooleanExtra("isComment", true)
        //回复详情url
        detailUrl = CommunityNavigator.buildReplyWapUrl(replyId.toLong(), topicId, userId, userType)
    }

    //从url中取出{...}形式的json，得到replyId和typeId
    private fun parseReplyInfo(url: String) {
        // The pattern is greedy, so it matches from the first opening brace to the last closing
        // brace in the URL, even across several JSON-like segments.
        val p = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE)
        val m = p.matcher(url)
        if (m.find()) {
            // fastjson's getIntValue yields 0 for a missing key, so a link without typeId sets
            // typeId to 0.
            val json = JSON.parseObject(m.group())
            replyId = json.getIntValue("replyId")
            typeId = json.getIntValue("typeId")
            // The input is opened for every parsed reply link, without the lock check that
            // initView applies.
            showCommentInput()
        }
    }

    override fun initView(view: View?, savedInstanceState: Bundle?) {
        super.initView(view, savedInstanceState)

        titleBar!!.setBgColor(R.color.white).setMiddleTitle(getString(R.string.community_replydetail), R.color.cl_333).setLeftImageView(R.drawable.community_arrow_back, 10, 17) { finish() }
        val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(baseContext, 34f))
        params.leftMargin = DensityUtils.dp2px(baseContext, 15f)
        params.rightMargin = DensityUtils.dp2px(baseContext, 15f)
        params.gravity = Gravity.CENTER_VERTICAL
        reviewText!!.layoutParams = params
        // Hides the collect and favour controls, which matches the empty onFavourClick and
        // onCollectClick handlers.
        findViewById<ConstraintLayout>(R.id.cl_collect_favour).visibility = View.GONE

        // Auto-opens the input only for a top-level reply (typeId 0) that allows comments, only
        // when the cache holds a bbsId, and only when that board's communityLock flag is not set.
        if (typeId == 0 && isComment) {
            if (cache!!.getAsString("bbsId") != null) {
                if (!SpUtils.getBoolean(baseContext, "communityLock" + Integer.valueOf(cache!!.getAsString("bbsId")), false)) {
                    showCommentInput()
                }
            }
        }

        // The spinner stays up until onPageFinished sees a URL containing "classbbs.api"; other
        // finished URLs leave it showing.
        findViewById<ProgressFrameLayout>(R.id.progressLoading).showLoading()
        agentWeb = AgentWeb.with(this)
                .setAgentWebParent(this.findViewById<LinearLayout>(R.id.ll_wv_detail), LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .setWebChromeClient(WebChromeClient())
                .setWebViewClient(object : WebViewClient() {
                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        if (url!!.contains("classbbs.api")) {
                            // The same view is first made GONE and then switched to its content
                            // state.
                            var mProgressFrameLayout = findViewById<FrameLayout>(R.id.progressLoading)
                            mProgressFrameLayout.setVisibility(View.GONE)
                            findViewById<ProgressFrameLayout>(R.id.progressLoading).showContent()
                        }
                    }

                    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                        super.onPageStarted(view, url, favicon)
                    }

                    override fun onReceivedError(webView: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                        super.onReceivedError(webView, errorCode, description, failingUrl)
                        // Makes the loading view visible again so its error state can be seen;
                        // retry reloads detailUrl in the same WebView.
                        var mProgressFrameLayout = findViewById<FrameLayout>(R.id.progressLoading)
                        mProgressFrameLayout.setVisibility(View.VISIBLE)
                        findViewById<ProgressFrameLayout>(R.id.progressLoading).showError { webView!!.loadUrl(getDetailUrl()) }
                    }

                    // Cancelling aborts any page whose certificate fails instead of proceeding
                    // with it.
                    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                        if (null != handler) {
                            handler.cancel()
                        }
                    }

                    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                        if (request.getUrl() == null) {
                            return true
                        }
                        var url = request.getUrl().toString()
                        if (TextUtils.isEmpty(url)) {
                            return true
                        }
                        shouldOverrideUrlLoading(view, url)
                        return true
                    }

                    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                        recordUrl(url)
                        // The Kotlin replacement string "\\+" produces a plain plus, which
                        // URLDecoder turns into a space. Colons and slashes are escaped and then
                        // decoded back, so the result is the fully decoded URL. For example,
                        // "%7B%22replyId%22%3A5%7D" becomes {"replyId":5}, which the pattern in
                        // parseReplyInfo can match.
                        var urlStr = url!!.replace("%20".toRegex(), "\\+")
                        urlStr = urlStr.replace(":".toRegex(), "%3A")
                        urlStr = URLDecoder.decode(urlStr.replace("/".toRegex(), "%2F"), "utf-8")
                        Log.e("PaseteDetailActivity", "aaaaaa url:" + urlStr)
                        when {
                            // Reply links are handled in the app and never navigated to. Any other
                            // URL is loaded manually with the undecoded string, and true is
                            // returned in both cases.
                            urlStr.contains("http://replydetail") -> parseReplyInfo(urlStr)
                            else -> view!!.loadUrl(url)
                        }
                        return true
                    }
                })
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .closeWebViewClientHelper()
                .createAgentWeb()
                .ready()
                .go(detailUrl)

        // The cache is cleared only while online, after loading of detailUrl has already been
        // started.
        if (NetworkUtils.hasNetwork(baseContext)) {
            agentWeb!!.clearWebCache()
        }

    }

    /**
     * Has an empty body, so intercepted URLs are passed here but not stored.
     */
    fun recordUrl(url: String?) {
    }

    override fun onClick(v: View?) {
        // The instrumentation enter and exit calls surround the base click handling so it is timed
        // as one action.
        NBSActionInstrumentation.onClickEventEnter(v, this)
        super.onClick(v)
        NBSActionInstrumentation.onClickEventExit()
    }

    override fun onMessage(infoStr: String) {
        ToastUtil2.showCenter(infoStr)
    }

    override fun canComment(): Boolean {
        // Comes straight from the "isComment" intent extra, which defaults to true.
        return isComment
    }

    override fun onFinish() {
        // Clears the typed text and loads detailUrl again, which is always the reply from the
        // intent, not one chosen later through parseReplyInfo.
        commentEditText!!.setText(null)
        agentWeb!!.urlLoader.loadUrl(detailUrl)
    }

    override fun onDestroy() {
        super.onDestroy()
        if (agentWeb != null) {
            agentWeb!!.destroy()
            // After it is nulled, the null checks in onPause and onResume skip the web lifecycle
            // calls.
            agentWeb = null
        }
    }

    override fun onPause() {
        super.onPause()
        if (agentWeb != null) {
            agentWeb!!.webLifeCycle.onPause()
        }

        // For example, a resume at 1000 ms and a pause at 6000 ms give 5000 ms. The value is
        // narrowed to Int when sent, so a duration above Int.MAX_VALUE ms would wrap.
        val pauseTime = System.currentTimeMillis()
        // startTime is reset in onResume, so every pause reports the time since the last resume.
        val spentTime = pauseTime - startTime

        val map = HashMap<String, String>()
        // typeAndsku joins the type label and the sku name into one string so both can be grouped
        // together in the Umeng event.
        map.put("typeAndsku", "回复详情使用时长(" + userLabel + ")" + TormeVelFrameHelper.getInstance().getSkuNameById(skuId))
        map.put("sku", TormeVelFrameHelper.getInstance().getSkuNameById(skuId))
        map.put("type", "回复详情使用时长(" + userLabel + ")")
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, spentTime.toInt())

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Tracing starts before super.onCreate so the base class setup is included in the measured
        // creation time.
        NBSTraceEngine.startTracing(ReplyDetailActivity::class.java.getName())
        super.onCreate(savedInstanceState)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ReplyDetailActivity::class.java.getName())
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ReplyDetailActivity::class.java.getName())
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ReplyDetailActivity::class.java.getName())
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ReplyDetailActivity::class.java.getName())
        super.onResume()
        // Resets the start of the usage interval on every resume, including the first, so the time
        // set in initDataBeforeView is overwritten before any pause.
        startTime = System.currentTimeMillis()
        if (agentWeb != null) {
            agentWeb!!.webLifeCycle.onResume()
        }
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStop() {
        // The instrumentation is told the activity stopped before the base class handles onStop.
        NBSApplicationStateMonitor.getInstance().activityStopped(ReplyDetailActivity::class.java.getName())
        super.onStop()
    }
}
