/*
 * Shows a forum topic as a web page and keeps a native bottom bar for praise, collect, join and
 * reply. initViews reads the intent extras and wires the WebView, the JS bridge and the presenter.
 * initData must run after it, because both use those lateinit fields. initData loads the page URL
 * and asks the presenter for the topic detail. That detail sets the collected, praised, praiseNum
 * and joined flags through the WebPageView callbacks, which change each flag and its view
 * together. The page's script reaches back through the bridge to the public methods below, which
 * set the load-more, scroll and touch flags the WebView listeners check.
 */
package com.evdanix.duiba.luntan.topicdetail.view

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import app.forum.api.TalkServices
import app.ui.dialog.ClickThrottler
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.OnCompleteListenner
import com.evdanix.duiba.luntan.R
import com.evdanix.duiba.luntan.topicdetail.entity.TopicDetailAllContent
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity
import com.badoo.mobile.util.WeakHandler
import luntan.topicdetail.presenter.TopicDetailPresenter
import topicdetail.webjs.TopicDetailWebViewJsInterface
import topicdetail.webjs.WebPageView

/**
 * Topic detail: the topic's web page (with its JS bridge) and a bottom bar to praise, collect,
 * join (activity topics) and reply. Opened from topic lists, pushes, ads and the router.
 */
class TopicDetailActivity : BaseActivity(), WebPageView {

    /**
     * Keys of the intent extras. launch puts topicId, typeName, cover and status; it never puts
     * exeTiIdKey, so a screen started through it keeps exeTiId at -1.
     */
    companion object {
        const val topicIdKey = "topicId"
        const val topicTypeNameKey = "topicTypeName"
        const val exeTiIdKey = "exeTiId"
        const val exeTiNoKey = "exeTiNo"
        const val firstPicUrlKey = "firstPicUrl"
        const val fromKey = "from"
        const val activityStatusKey = "activityStatus"

        /**
         * The -1 values stand for "not given" when an extra is absent.
         */
        const val defaultExeTiId = -1L
        const val defaultExeTiNo = -1
        const val defaultStatusCode = -1

        /** result a topic sent from here gives back (SendTopicActivity) */
        private const val RESULT_CODE_SENT = 101
        /**
         * onActivityResult reloads the page only when both of these codes match.
         */
        private const val REPLY_REQUEST_CODE = 102
        private const val REPLY_RESULT_CODE = 103

        /** listen count of the radio topic last opened from a list */
        private var dianTaiListenNum = 0

        /**
         * Lets Java callers reach the Launcher object as a static field, e.g.
         * TopicDetailActivity.launcher.start(...).
         */
        @JvmField
        val launcher = Launcher

        /**
         * Kept in the companion, so one value is shared by every instance and read back by
         * Launcher.listenCount and getPendingFlag.
         */
        fun setDianTaiListenNum(num: Int) {
            dianTaiListenNum = num
        }

        fun getResultCode(): Int = RESULT_CODE_SENT

        /**
         * JvmOverloads gives Java the two- and three-argument forms. The empty default typeName
         * matches no special type, so the general page URL is used.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, topicId: Long, typeName: String? = "", coverUrl: String? = null) {
            launch(context, topicId, typeName, coverUrl, defaultStatusCode)
        }

        /**
         * Same as startWithStatus, but the status comes before the cover URL.
         */
        fun startWithType(context: Context?, topicId: Long, typeName: String?, activityStatus: Int, coverUrl: String?) {
            launch(context, topicId, typeName, coverUrl, activityStatus)
        }

        /**
         * Same as startWithType, but the cover URL comes before the status.
         */
        fun startWithStatus(context: Context?, topicId: Long, typeName: String?, coverUrl: String?, activityStatus: Int) {
            launch(context, topicId, typeName, coverUrl, activityStatus)
        }

        /**
         * A null context starts nothing. A null typeName is stored as "", so initViews never
         * compares null.
         */
        fun launch(context: Context?, topicId: Long, typeName: String?, coverUrl: String?, activityStatus: Int) {
            if (context == null) return
            val intent = Intent(context, TopicDetailActivity::class.java)
            // Starting an activity from a non-Activity context (application, service, receiver)
            // requires FLAG_ACTIVITY_NEW_TASK.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            intent.putExtra(topicIdKey, topicId)
            intent.putExtra(topicTypeNameKey, typeName ?: "")
            intent.putExtra(firstPicUrlKey, coverUrl)
            intent.putExtra(activityStatusKey, activityStatus)
            context.startActivity(intent)
        }
    }

    /** the starters and request/result codes as the topic's pages and players call them */
    object Launcher {
        /**
         * Mirrors the companion's start, so the object and the companion open the screen the same
         * way.
         */
        @JvmStatic
        @JvmOverloads
        fun start(context: Context?, topicId: Long, typeName: String? = "", coverUrl: String? = null) {
            launch(context, topicId, typeName, coverUrl, defaultStatusCode)
        }

        /**
         * Opens with no cover and the default status.
         */
        fun startWithTitle(context: Context?, topicId: Long, typeName: String?) {
            launch(context, topicId, typeName, null, defaultStatusCode)
        }

        /**
         * Returns the value last given to setDianTaiListenNum, or 0 if none was set.
         */
        fun listenCount(): Int = dianTaiListenNum

        /** the radio's lesson number handed to the player */
        fun getPendingFlag(): Int = dianTaiListenNum

        /**
         * The request code the reply screen is started with. onActivityResult checks it against
         * the result code below.
         */
        fun getReplyRequestCode(): Int = REPLY_REQUEST_CODE

        fun getReplyResultCode(): Int = REPLY_RESULT_CODE
    }

    /**
     * Only this class writes it. The bridge reads it as getTopicSourceId and getPageId.
     */
    var topicId: Long = 0
        private set
    var typeName: String = ""
        private set
    private var firstPicUrl: String? = null
    private var exeTiId: Long = defaultExeTiId
    private var activityStatus: Int = defaultStatusCode

    private lateinit var webView: WebView
    private lateinit var titleTv: TextView
    private lateinit var progressBar: ProgressBar
    private lateinit var operationLayout: View
    private lateinit var praiseLayout: LinearLayout
    private lateinit var praiseTv: TextView
    private lateinit var collectLayout: LinearLayout
    private lateinit var collectTv: TextView
    private lateinit var joinTv: TextView
    private lateinit var replyTv: TextView

    private lateinit var presenter: TopicDetailPresenter
    private lateinit var jsInterface: TopicDetailWebViewJsInterface
    private val mainHandler = WeakHandler()

    /**
     * The URL last loaded. reLoadWapPage(null) and getCurrentUrl reuse it.
     */
    private var pageUrl: String? = null
    private var topicDetail: TopicDetailAllContent? = null
    /**
     * State of the bottom bar. Each flag changes only together with its view, in the WebPageView
     * callbacks below.
     */
    private var collected = false
    private var praised = false
    private var praiseNum = 0
    private var joined = false
    /**
     * Set by the page through the bridge. The scroll and touch listeners read these on every
     * event.
     */
    private var loadMoreEnabled = false
    private var scrollDisabled = false
    private var touchBanned = false
    private var loadingMore = false
    private var audioStarted = false

    /**
     * Lets the bridge read whether scrolling is turned off.
     */
    val isScrollDisabled: Boolean
        get() = scrollDisabled

    override fun getLayoutId(): Int = R.layout.lt_activity_topic_detail

    @SuppressLint("SetJavaScriptEnabled", "AddJavascriptInterface")
    override fun initViews() {
        // Missing extras fall back to 0, "" or the -1 defaults.
        topicId = intent.getLongExtra(topicIdKey, 0)
        typeName = intent.getStringExtra(topicTypeNameKey) ?: ""
        firstPicUrl = intent.getStringExtra(firstPicUrlKey)
        exeTiId = intent.getLongExtra(exeTiIdKey, defaultExeTiId)
        activityStatus = intent.getIntExtra(activityStatusKey, defaultStatusCode)

        webView = findViewById(R.id.lt_topic_detail_web)
        titleTv = findViewById(R.id.lt_topic_detail_title)
        progressBar = findViewById(R.id.lt_topic_detail_progress)
        operationLayout = findViewById(R.id.lt_topic_detail_operation)
        praiseLayout = findViewById(R.id.lt_topic_detail_praise)
        praiseTv = findViewById(R.id.lt_topic_detail_praise_tv)
        collectLayout = findViewById(R.id.lt_topic_detail_collect)
        collectTv = findViewById(R.id.lt_topic_detail_collect_tv)
        joinTv = findViewById(R.id.lt_topic_detail_join)
        replyTv = findViewById(R.id.lt_topic_detail_reply)
        titleTv.text = typeName
        // Only a topic whose type name equals the activity-type string gets the join button.
        joinTv.visibility = if (typeName == getString(R.string.lt_topic_type_huodong)) View.VISIBLE else View.GONE

        presenter = TopicDetailPresenter(this)
        jsInterface = TopicDetailWebViewJsInterface(this, mainHandler)
        // Scripts and DOM storage are on so the page can run and call jsInterface, which is
        // registered under the name "android".
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.addJavascriptInterface(jsInterface, "android")
        webView.webViewClient = WebViewClient()
        webView.webChromeClient = object : WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                // The bar hides once loading reaches 100 and shows again below that.
                progressBar.progress = newProgress
                progressBar.visibility = if (newProgress >= 100) View.GONE else View.VISIBLE
            }
        }
        // pull up at the bottom of the page loads the next replies, while the page allows it
        webView.setOnScrollChangeListener { v, _, _, _, _ ->
            if (loadMoreEnabled && !loadingMore && !scrollDisabled && !v.canScrollVertically(1)) {
                // Set before the call, so further scroll events at the bottom do nothing until
                // scrollReplyListToTop clears it. canScrollVertically(1) false means the page is
                // at its bottom.
                loadingMore = true
                callReplyList()
            }
        }
        // Returning true consumes the touch, so the page gets no touches while touchBanned is set.
        webView.setOnTouchListener { _, _ -> touchBanned }

        ClickThrottler.INSTANCE.bindThrottledClick(findViewById(R.id.lt_topic_detail_back), this)
        ClickThrottler.INSTANCE.bindThrottledClick(praiseLayout, this)
        ClickThrottler.INSTANCE.bindThrottledClick(collectLayout, this)
        ClickThrottler.INSTANCE.bindThrottledClick(joinTv, this)
        ClickThrottler.INSTANCE.bindThrottledClick(replyTv, this)
    }

    override fun initData() {
        // Stored first so later reloads go back to the same URL.
        pageUrl = buildPageUrl()
        webView.loadUrl(pageUrl!!)
        loadTopicDetail()
    }

    /**
     * The type name goes through isExternalUrl, so the radio, news and activity names pick the
     * special URL and every other name picks the general one. Both URLs carry the user's id and
     * password, the app type, the topic id and the group id.
     */
    private fun buildPageUrl(): String =
        if (isExternalUrl(typeName)) {
            TalkServices.buildTopicDetailSpecialUrl(this, UserHelper.USERID, UserHelper.PASSWORD, AppTypeHelper.APP_TYPE, topicId, SkuHelper.GROUP_ID)
        } else {
            TalkServices.buildTopicDetailGeneralUrl(this, UserHelper.USERID, UserHelper.PASSWORD, AppTypeHelper.APP_TYPE, topicId, SkuHelper.GROUP_ID)
        }

    private fun loadTopicDetail() {
        presenter.loadDetail(object : OnCompleteListenner<TopicDetailAllContent> {
            override fun onComplete(t: TopicDetailAllContent?) {
                // A null answer returns at once and leaves the earlier state and views as they
                // were.
                topicDetail = t ?: return
                collected = t.isCollect == "1"
                praised = t.isPraise == "1"
                // The count comes as text: "12" gives 12, while "" or any non-number gives 0.
                praiseNum = t.upNum.toIntOrNull() ?: 0
                joined = t.isJoin == "1"
                // Titles that are blank or the literal text "null" leave the type name shown.
                if (t.title.isNotBlank() && t.title != "null") titleTv.text = t.title
                // Each callback takes the inverse or the raw value as its parameter expects. With
                // isCollect "1", collected is true, setErrorVisible(false) keeps it true and marks
                // the button as collected.
                setErrorVisible(!collected)
                showProgress(praised, praiseNum)
                setRefreshEnabled(!joined)
            }
        })
    }

    override fun click(view: View) {
        when (view.id) {
            R.id.lt_topic_detail_back -> finish()
            // The presenter gets the current praise state and count. For collect it gets the state
            // wanted, the opposite of the current one; for join it gets the current joined flag.
            R.id.lt_topic_detail_praise -> presenter.praiseTopic(praised, praiseNum)
            R.id.lt_topic_detail_collect -> presenter.toggleCollect(!collected)
            R.id.lt_topic_detail_join -> presenter.joinActivity(joined)
            // The reply is started through the bridge, with the topic id as text.
            R.id.lt_topic_detail_reply -> jsInterface.goReply(topicId.toString())
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REPLY_REQUEST_CODE && resultCode == REPLY_RESULT_CODE) {
            // null keeps the stored page URL, so the same page reloads and the detail is fetched
            // again.
            reLoadWapPage(null)
        }
    }

    override fun onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        webView.destroy()
        super.onDestroy()
    }

    // ---- what the page's JS bridge asks of the screen ----

    fun getTopicDetail(): TopicDetailAllContent? = topicDetail

    /** id the topic's replies, audio and reply screen go by */
    fun getTopicSourceId(): Long = topicId

    /**
     * -1 when no detail has loaded yet or the creator id is not a number.
     */
    fun getTopicCreatorId(): Int = topicDetail?.topicCreator?.toIntOrNull() ?: -1

    /**
     * Seek-help topics are found by comparing the type name with a string resource.
     */
    fun isSeekHelpTopic(): Boolean = typeName == getString(R.string.lt_topic_type_qiu_zhu)

    /**
     * True only when an exeTiId extra other than -1 was given.
     */
    fun isExeTiTopic(): Boolean = exeTiId != defaultExeTiId

    fun showToast(text: String) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show()
    }

    /** the topic's audio was started from the page */
    fun onFlagChanged(playing: Boolean) {
        audioStarted = playing
    }

    fun setRefreshEnabled2(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    fun setScrollDisabled(disabled: Boolean) {
        scrollDisabled = disabled
    }

    /** the page has shown the replies asked for: the next pull-up may load more */
    fun scrollReplyListToTop() {
        loadingMore = false
    }

    /**
     * canScrollVertically(-1) is false exactly when the page cannot scroll further up.
     */
    fun isWebViewAtTop(): Boolean = !webView.canScrollVertically(-1)

    fun banTouchScreen() {
        touchBanned = true
    }

    fun unbanTouchScreen() {
        touchBanned = false
    }

    /** asks the page for the next replies after the last one it reported */
    fun callReplyList() {
        // Runs the page's getReplyList with the two values the bridge last stored. The script's
        // result is ignored.
        webView.evaluateJavascript("javascript:getReplyList('${jsInterface.mReplyListMid}','${jsInterface.mReplyListSt}')", null)
    }

    fun hideOperationLayout() {
        operationLayout.visibility = View.GONE
    }

    // ---- WebPageView ----

    override fun getContext(): Context = this

    override fun getActivity(): RxAppCompatActivity = this

    /**
     * A non-null URL replaces the stored one. With neither a given nor a stored URL, it builds a
     * new one. The detail is reloaded as well.
     */
    override fun reLoadWapPage(pageUrl: String?) {
        if (pageUrl != null) this.pageUrl = pageUrl
        webView.loadUrl(this.pageUrl ?: buildPageUrl())
        loadTopicDetail()
    }

    /** a script runs in the page; any other text is shown to the user */
    override fun loadUrl2(pageUrl: String) {
        // startsWith("http") lets both http and https URLs through. Anything else is only shown as
        // a toast.
        if (pageUrl.startsWith("javascript:") || pageUrl.startsWith("http")) {
            webView.loadUrl(pageUrl)
        } else {
            showToast(pageUrl)
        }
    }

    /** join state of an activity topic */
    override fun setRefreshEnabled(freshEnabled: Boolean) {
        // The parameter is the inverse of joined: false shows the joined text and turns the button
        // off.
        joined = !freshEnabled
        joinTv.isEnabled = freshEnabled
        joinTv.setText(if (freshEnabled) R.string.lt_topic_detail_join else R.string.lt_topic_detail_joined)
    }

    /** praise state and count */
    override fun showProgress(isShow: Boolean, progress: Int) {
        // Sets both the praised flag and the count the next praise click sends to the presenter.
        praised = isShow
        praiseNum = progress
        praiseLayout.isSelected = isShow
        praiseTv.text = progress.toString()
    }

    /**
     * Only the count changes; the praised flag and the button's selected look stay as they are.
     */
    override fun setProgressValue(progress: Int) {
        praiseNum = progress
        praiseTv.text = progress.toString()
    }

    override fun getPageId(): Long = topicId

    /** collect state: true shows the topic as not collected */
    override fun setErrorVisible(isShowError: Boolean) {
        // true means not collected, so collected is its inverse, e.g. setErrorVisible(false) gives
        // collected true.
        collected = !isShowError
        collectLayout.isSelected = collected
        collectTv.setText(if (collected) R.string.lt_topic_detail_collected else R.string.lt_topic_detail_collect)
    }

    override fun setLoadingVisible(isShowLoading: Boolean) {
        // Only the collect view's selected look changes; the collected flag is left as it was.
        collectLayout.isSelected = !isShowLoading
    }

    override fun getCurrentUrl(): String? = pageUrl

    override fun getLoadingLayout(): LinearLayout = praiseLayout

    override fun getErrorLayout(): LinearLayout = collectLayout

    /** a special topic (radio, news, activity) by its page url or type name */
    override fun isExternalUrl(url: String?): Boolean {
        // Either the text is itself one of the three special type names, or it is the current page
        // URL while the topic's type name is special. Any other URL gives false.
        if (url == null) return false
        val specialNames = listOf(getString(R.string.lt_topic_type_diantai), getString(R.string.lt_topic_type_zixun), getString(R.string.lt_topic_type_huodong))
        if (url in specialNames) return true
        return url == pageUrl && typeName in specialNames
    }

    /**
     * The join button is what this screen hands out as its title view.
     */
    override fun getTitleView(): TextView = joinTv

    override fun getTitleBar(): com.evdanix.duiba.melvavik_core.baseui.BaseClickHandler = this
}
