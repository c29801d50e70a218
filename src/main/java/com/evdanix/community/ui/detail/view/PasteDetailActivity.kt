/*
 * Shows one community topic, either a post or a question, inside an AgentWeb WebView and turns
 * taps on links in that page into native actions. The topic bean comes from the presenter when
 * online, or from ACache when offline. From it, initShareInfo derives detailUrl and the share
 * text, buildMoreMenu fills moreFunctions, and initTitleBar reads both, so those calls must run in
 * that order before the page loads. Collect, praise, reply and delete callbacks update the local
 * bean and set TopicChangeFlag.changed. onResume reloads detailUrl unless the user is coming back
 * from the image preview or the share dialog.
 */
package com.evdanix.community.ui.detail.view

import app.account.SessionUtils
import app.account.UserInfoUtils
import android.annotation.TargetApi
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.View
import android.webkit.CookieManager
import android.webkit.CookieSyncManager
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evdanix.community.R
import com.evdanix.community.entity.HomePageTopicsBean
import com.evdanix.community.entity.MoreFunctionBean
import com.evdanix.community.ui.base.view.DetailActivity
import com.evdanix.community.utils.BaseRecyclerAdapter
import com.evdanix.community.utils.CommunityNavigator
import com.evdanix.module_frame.cyleria.TormeVelFrameHelper
import com.evdanix.tool_core.helper.SchemeHelper
import com.evdanix.tool_core.helper.ServerUrls
import com.evdanix.tool_core.helper.ToastUtils2
import com.evdanix.tool_core.net.ACache
import com.evdanix.tool_core.net.BaseModel
import com.evdanix.tool_core.view.ProgressFrameLayout
import com.google.gson.Gson
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.umeng.analytics.MobclickAgent
import util.NetworkUtils
import app.util.DensityUtils
import app.homepage.view2.HomePageTopicsView
import app.morefunction.MoreFunctionPopup
import app.popup.ChoosePopup
import community.presenter.CommunityPresenter
import app.media.CommunityUtils
import util.TopicChangeFlag
import java.net.URLDecoder
import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Pattern

/**
 * 类描述：帖子详情
 */
@NBSInstrumented
class PasteDetailActivity : DetailActivity(), HomePageTopicsView {
    /**
     * Created first in initDataBeforeView with this activity as its view; every network action on
     * this screen goes through it, so it must exist before refreshTopicData runs.
     */
    private var detailPresenter: CommunityPresenter? = null
    /**
     * The topic being shown; it stays null until the cache or showTopicBean sets it. Most methods
     * below dereference it with !!, so they must only run after it is set.
     */
    private var homePageBean: HomePageTopicsBean? = null
    //处理title中的更多功能
    private var moreAdapter: MoreFunctionPopup? = null
    /**
     * Created lazily by showEditAnswerPopup; onClick dismisses it with !!, so the tv_shoot and
     * tv_pic buttons are only expected while this popup has been shown.
     */
    private var editPopup: ChoosePopup? = null
    /**
     * Set only by initShareInfo, from the topic type and id. The WebView loads it at creation, in
     * showTopicBean, in onFinish, in onResume and from the error view's retry.
     */
    private var detailUrl: String? = null
    /**
     * Built by initShareInfo from the topic id; shareTopic passes it to the share dialog as both
     * the link and the URL argument.
     */
    private var shareUrl: String? = null
    //判断首次进入是否是问答页跳转过来
    private var isIntentQuestion: Boolean = false
    //判断网络和缓存是否不可用
    private var showLoadError: Boolean = false
    //判断是否跳转到大图查看界面
    private var imagePreviewing = false
    //分享显示标题
    private var shareTitle: String? = null
    //分享显示内容
    private var shareContent: String? = null
    //数据分析，用户在此页面的停留时间
    private var pageStartTime: Long = 0
    /**
     * Intent extra, 0 when missing; it is the key suffix for the cached bean and the id sent with
     * the detail request.
     */
    private var topicId: Long = 0
    //更多功能内容
    private var moreFunctions: MutableList<MoreFunctionBean>? = null

    /**
     * Cleared just before the menu share opens, so the next onResume skips the reload; onResume
     * sets it back to true afterwards.
     */
    private var resumeRefresh: Boolean = true

    /**
     * Runs before initView and decides which branch initView takes. When online it requests the
     * topic. When offline it restores the bean from cache, or sets showLoadError if no cache entry
     * exists.
     */
    override fun initDataBeforeView() {
        super.initDataBeforeView()
        detailPresenter = CommunityPresenter(baseContext, this)
        pageStartTime = System.currentTimeMillis()
        // Must be assigned before refreshTopicData, which removes this topic's entry from the
        // cache before requesting it.
        cache = ACache.get(baseContext)
        topicId = intent.getLongExtra("topicId", 0)
        // Read only in onPageChanged, which decides from it whether to open the scheme intent
        // before finishing.
        isIntentQuestion = intent.getBooleanExtra("isIntentQuestion", false)
        if (NetworkUtils.isConnected(baseContext)) {
            refreshTopicData(topicId)

        } else {
            // The key is "homePageBean" followed by the id, e.g. topicId 123 gives
            // "homePageBean123"; refreshTopicData removes the same key.
            var homePageCacheStr = cache!!.getAsString("homePageBean" + topicId)
            if (!TextUtils.isEmpty(homePageCacheStr)) {
                homePageBean = Gson().fromJson(homePageCacheStr, HomePageTopicsBean::class.java)
                // Both calls must run before initView, because initTitleBar dereferences
                // moreFunctions and uses shareTitle and shareUrl; without a cached bean neither
                // runs and the error branch is taken instead.
                buildMoreMenu()
                initShareInfo()
            } else {
                showLoadError = true

            }

        }
    }

    override fun initView(view: View?, bundle: Bundle?) {
        super.initView(view, bundle)
        // showLoadError is only set offline with no cache, so this branch does not create the
        // AgentWeb; a retry once the network is back builds the page as an online start does.
        if (showLoadError) {
            // In the error state there is no bean to title the bar with, so it gets only a back
            // button.
            titleBar!!.setLeftImageView(R.drawable.community_arrow_back, 10, 17) { finish() }
            findViewById<ProgressFrameLayout>(R.id.progressLoading).showError {
                //网络重连后，刷新页面
                if (NetworkUtils.isConnected(baseContext)) {
                    // The WebView is created here, before the request, so showTopicBean finds it.
                    showLoadError = false
                    initView(view, bundle)
                    refreshTopicData(topicId)
                }
            }
        } else {
            // The spinner stays up until onPageFinished sees a URL containing "classbbs.api", or
            // onReceivedError replaces it.
            findViewById<ProgressFrameLayout>(R.id.progressLoading).showLoading()
            // This only happens for an offline start from cache; when online, the title bar is
            // built later by showTopicBean once the bean arrives.
            homePageBean?.let { initTitleBar() }
            // The WebView fills ll_wv_detail (-1 is MATCH_PARENT). It starts at detailUrl, which
            // holds the cached topic's URL offline and has not yet been set by initShareInfo when
            // online.
            agentWeb = (
                AgentWeb.with(this).setAgentWebParent(
                    findViewById<LinearLayout>(R.id.ll_wv_detail),
                    LinearLayout.LayoutParams(-1, -1)
                )
                    .useDefaultIndicator().setWebChromeClient(WebChromeClient())
                    .setWebViewClient(object : WebViewClient() {
                        /**
                         * 处理webView传递过来的动态链接
                         */
                        override fun shouldOverrideUrlLoading(
                            view: WebView?,
                            url: String?
                        ): Boolean {
                            // 特殊符号转义%% % , / ： : .
                            var urlStr = url!!.replace(Regex("%%"), "%")
                            urlStr = urlStr.replace(Regex("%20"), "\\+")
                            urlStr = urlStr.replace(Regex(":"), "%3A")
                            urlStr = urlStr.replace(Regex("/"), "%2F")
                            urlStr = URLDecoder.decode(urlStr, "utf-8")
                            Log.e("PaseteDetailActivity", "aaaaaa url:$urlStr")
                            //回复详情
                            if (urlStr.contains("http://replydetail")) {
                                if (isCommunityLocked) ToastUtils2.showCenter(getString(R.string.community_communityclose))
                                else handleReplyDetail(urlStr)
                            }
                            //描述中邀请爱问链接
                            else if (urlStr.contains("http://questionclosely")) {
                                if (isCommunityLocked) ToastUtils2.showCenter(getString(R.string.community_communityclose))
                                else {
                                    try {
                                        // The try also catches a NullPointerException from
                                        // homePageBean!! if the link is tapped before the bean has
                                        // arrived.
                                        CommunityNavigator.getInstance().openQuestionType1(
                                            baseContext, homePageBean!!.getId(), homePageBean!!.getBbsId(),
                                            homePageBean!!.lastAnsId, userId
                                        )
                                    } catch (e: Exception) {
                                        Log.e("PasteDetailActivity", "error:$e")
                                    }
                                }
                            } else if (urlStr.contains("http://toanswer")) {
                                // Unlike the two branches above, this one has no lock check and no
                                // try/catch, and passes 0 as the second argument.
                                CommunityNavigator.getInstance().openAnswerByTopic(
                                    baseContext, (homePageBean!!.id), 0, userId,
                                    (homePageBean!!.topicContent.content),
                                    (homePageBean!!.bbsId), (homePageBean!!.skuId)
                                )
                            }
                            //点击图片动态大小
                            else if (urlStr.contains("showdetailimg")) {
                                // The flag stops a second preview from being launched before the
                                // first one returns; onResume clears it.
                                if (!imagePreviewing) showImagePreview(urlStr)
                            }
                            //点击复制动态链接
                            else if (urlStr.contains("//copyurldetail")) copyDetailUrl(urlStr)
                            else {
                                Log.e("PaseteDetailActivity", "a url:$urlStr")
                                // Any other link goes to the hook with the original, undecoded URL
                                // and is then loaded in this same WebView.
                                onCustomUrlHandled(url)
                                view!!.loadUrl(url)
                            }
                            // Returning true tells the WebView not to load the URL itself, so
                            // every navigation on this page happens through the explicit branches
                            // above.
                            return true
                        }

                        override fun onPageStarted(
                            view: WebView?,
                            url: String?,
                            favicon: Bitmap?
                        ) {
                            super.onPageStarted(view, url, favicon)
                            Log.e("PaseteDetailActivity", "onPageStarted---- url:$url")
                        }

                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            Log.e("PaseteDetailActivity", "onPageFinished:")
                            //页面加载完成，隐藏加载布局
                            if (url!!.contains("classbbs.api")) {
                                findViewById<ProgressFrameLayout>(R.id.progressLoading).visibility =
                                    View.GONE
                                findViewById<ProgressFrameLayout>(R.id.progressLoading).showContent()
                            }
                        }

                        // The API 21 overload unwraps the request URL and reuses the string
                        // overload; a null or empty URL returns true, so nothing is loaded.
                        @TargetApi(21)
                        override fun shouldOverrideUrlLoading(
                            view: WebView,
                            request: WebResourceRequest
                        ): Boolean {
                            if (request.url == null) return true
                            val url = request.url.toString()
                            if (TextUtils.isEmpty(url)) return true
                            Log.e("PaseteDetailActivity", "aaaaaa---- url:$url")
                            shouldOverrideUrlLoading(view, url)
                            return true
                        }

                        override fun onReceivedError(
                            view: WebView?,
                            errorCode: Int,
                            description: String?,
                            failingUrl: String?
                        ) {
                            super.onReceivedError(view, errorCode, description, failingUrl)
                            findViewById<ProgressFrameLayout>(R.id.progressLoading).visibility =
                                View.VISIBLE
                            // The error view's retry reloads detailUrl, not failingUrl, so a
                            // failed subpage sends the user back to the topic detail.
                            findViewById<ProgressFrameLayout>(R.id.progressLoading).showError {
                                view!!.loadUrl(detailUrl)
                            }
                        }

                        // 证书校验失败时取消加载
                        override fun onReceivedSslError(
                            view: WebView?,
                            handler: SslErrorHandler?,
                            error: SslError?
                        ) {
                            handler?.cancel()
                        }
                    }).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                    .closeWebViewClientHelper().createAgentWeb().ready().go(detailUrl)
            )
            // The web cache is cleared only when a network is available; an offline start keeps
            // it.
            if (NetworkUtils.isConnected(baseContext)) agentWeb!!.clearWebCache()// 清除WebView缓存
        }
    }

    /**
     * Returns null until initShareInfo has run for a bean.
     */
    fun getDetailUrl(): String? {
        return detailUrl
    }

    override fun initListener() {
        super.initListener()
    }

    override fun initDataAfterView() {
    }

    fun getHomePageBean(): HomePageTopicsBean? {
        return homePageBean
    }


    /**
     * Clears the comment box, reloads the detail page and reports a "community_reply" event with
     * the topic's SKU name. TopicChangeFlag.changed is a shared static flag that this screen sets
     * after reply, collect, uncollect, praise and delete callbacks; no code here reads it.
     */
    override fun onFinish() {
        commentEditText!!.setText(null)
        agentWeb!!.urlLoader.loadUrl(detailUrl)
        var map: HashMap<String, String> = HashMap<String, String>()
        map.put("sku", TormeVelFrameHelper.getInstance().getSkuNameById((homePageBean!!.skuId)))
        MobclickAgent.onEvent(baseContext, "community_reply", map)
        TopicChangeFlag.changed = true
    }

    override fun onMessage(infoStr: String) {
        ToastUtils2.showCenter(infoStr)
    }

    override fun onCommentCancel() {
    }

    /**
     * Checks run in order: network first, then CommunityUtils.isCommunityLocked for the topic's
     * bbsId, then a toggle. Only isCollect == 1 counts as collected, so a null isCollect sends a
     * collect request.
     */
    override fun onCollectClick() {
        if (NetworkUtils.isConnected(baseContext)) {
            if (!CommunityUtils.isCommunityLocked(homePageBean!!.bbsId)) {
                //当前是收藏状态，取消收藏
                if (homePageBean!!.isCollect != null && homePageBean!!.isCollect == 1) detailPresenter!!.cancelCollect(
                    homePageBean!!.id
                    , userId
                    , userType
                )
                else detailPresenter!!.collect(
                    homePageBean!!.id
                    , userId
                    , userType
                )
            } else ToastUtils2.showCenter(baseContext.getString(R.string.community_communityclose))
        } else ToastUtils2.showCenter(baseContext.getString(R.string.community_nonetstr))
    }

    /**
     * Applies a collect locally without refetching: isCollect becomes 1 and the count rises, e.g.
     * 4 becomes 5, before the label is redrawn.
     */
    override fun onStart3() {
        showCollectedState()
        showCollectAddText()
        homePageBean!!.isCollect = 1
        homePageBean!!.collectNum = homePageBean!!.collectNum.toInt() + 1
        setCollectText(homePageBean!!.collectNum)
        ToastUtils2.showCenter(getString(R.string.community_collectsucess))
        TopicChangeFlag.changed = true
    }

    /**
     * Reverses onStart3: e.g. a count of 1 becomes 0, which also hides the white count text,
     * because updateCollectState only writes non-zero counts.
     */
    override fun onLoading() {
        homePageBean!!.isCollect = 0
        homePageBean!!.collectNum = homePageBean!!.collectNum.toInt() - 1
        showUncollectedState()
        if (homePageBean!!.collectNum == 0) collectWhiteText!!.visibility = View.GONE
        setCollectText(homePageBean!!.collectNum)
        ToastUtils2.showCenter(getString(R.string.community_collectcancel))
        TopicChangeFlag.changed = true
    }

    /**
     * Sends praise only when isPraise is null or 0; there is no un-praise path, so tapping again
     * after praising does nothing.
     */
    override fun onFavourClick() {
        if (NetworkUtils.isConnected(baseContext)) {
            if (!CommunityUtils.isCommunityLocked(homePageBean!!.bbsId)) {
                if (homePageBean!!.isPraise == null || homePageBean!!.isPraise == 0) detailPresenter!!.praise(
                    homePageBean!!.id
                    , userId
                    , userType
                )
            } else ToastUtils2.showCenter(baseContext.getString(R.string.community_communityclose))
        } else ToastUtils2.showCenter(baseContext.getString(R.string.community_nonetstr))
    }

    /**
     * Applies a praise locally: the count rises by one, e.g. 7 becomes 8, and isPraise is set to 1
     * so onFavourClick ignores further taps.
     */
    override fun onRetry() {
        showFavouredState()
        showFavourAddText()
        homePageBean!!.upNum = homePageBean!!.upNum.toInt() + 1
        setFavourText(homePageBean!!.upNum)
        homePageBean!!.isPraise = 1
        TopicChangeFlag.changed = true
    }

    /**
     * Sends the comment box text with the topic id, a fixed 0 second argument and the bbsId; the
     * same network and lock checks as collecting apply.
     */
    override fun onCommentSubmit() {
        if (NetworkUtils.isConnected(baseContext)) {
            if (!CommunityUtils.isCommunityLocked(homePageBean!!.bbsId)) detailPresenter!!.submitComment(
                homePageBean!!.id,
                0,
                userId,
                userType,
                commentEditText!!.text.toString(),
                (homePageBean!!.bbsId)
            ) else ToastUtils2.showCenter(baseContext.getString(R.string.community_communityclose))
        } else ToastUtils2.showCenter(baseContext.getString(R.string.community_nonetstr))
    }

    /**
     * The order matters: initShareInfo sets detailUrl and the share text, buildMoreMenu rebuilds
     * moreFunctions, initTitleBar reads both, and only then is the page loaded.
     */
    override fun showTopicBean(bean: HomePageTopicsBean?) {
        homePageBean = bean
        initShareInfo()
        buildMoreMenu()
        initTitleBar()
        // agentWeb already exists here: initView's online branch, or its retry once online, made it.
        agentWeb!!.urlLoader.loadUrl(detailUrl)
    }

    /**
     * Sets allowReply to 1, which makes buildCommunityMenu offer the offlimits item instead of
     * onlimits. It always uses the community menu, whatever the user type, and requires
     * moreAdapter to already exist.
     */
    override fun showTopicCount(topicCount: Long) {
        homePageBean!!.allowReply = 1
        moreFunctions!!.clear()
        buildCommunityMenu()
        moreAdapter!!.updateData(moreFunctions)
        MobclickAgent.onEvent(baseContext, "community_discuss")
    }

    /**
     * The mirror of showTopicCount: allowReply 0 makes the rebuilt menu offer onlimits, and
     * canComment returns false from then on.
     */
    override fun showTopicId(topicId: Long) {
        homePageBean!!.allowReply = 0
        moreFunctions!!.clear()
        buildCommunityMenu()
        moreAdapter!!.updateData(moreFunctions)
        MobclickAgent.onEvent(baseContext, "community_nodiscuss")
    }

    /**
     * Only an allowReply of exactly 1 allows commenting; 0 or any other value blocks it.
     */
    override fun canComment(): Boolean {
        return if (homePageBean!!.allowReply == 1) true else false
    }

    /**
     * When opened from the question page, first starts the scheme intent, but only if some
     * activity resolves it, which avoids ActivityNotFoundException. It then reports the delete
     * event with userLabel, or "" when that is null, and closes.
     */
    override fun onPageChanged(code: Int) {
        if (isIntentQuestion) {
            val intent: Intent = SchemeHelper.buildSchemeIntent(61572, null)
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            if (!packageManager.queryIntentActivities(intent, 0).isEmpty()) startActivity(intent)
        }
        TopicChangeFlag.changed = true
        var map: HashMap<String, String> = HashMap<String, String>()
        map.put("type", userLabel ?: "")
        MobclickAgent.onEvent(baseContext, "community_del", map)
        finish()
    }

    /**
     * Only state -1 closes the screen and shows stateInfo; a null model or any other state is
     * ignored.
     */
    override fun onException(model: BaseModel<*>?) {
        if (model != null && model.state == -1) {
            finish()
            ToastUtils2.showCenter(model.stateInfo.toString())
        }
    }

    /** 初始化标题栏 */
    private fun initTitleBar() {
        // Type 0 gets the post-detail title; any other type gets the Q&A title.
        titleBar!!.setBgColor(R.color.white).setMiddleTv(
            getString(when (homePageBean!!.type) {
                0 -> R.string.community_pastedetail; else -> R.string.community_answerqustiondetail
            }), R.color.cl_333
        )
        // If share is the first item, the menu holds nothing else, so the right icon shares
        // directly; otherwise it opens the popup. Example: a non-owner with the community unlocked
        // gets [share] and a share icon, the post owner gets [edit, delete, share] and the more
        // icon, and a locked non-owner gets an empty list and only the back button.
        if (moreFunctions!!.size >= 1) {
            if (moreFunctions!![0].label.equals(getString(R.string.community_pasteshare))) {
                titleBar!!.setLeftImageView(R.drawable.community_arrow_back, 10, 17) { finish() }.setRightImageView(
                    R.drawable.community_zhuada3x,
                    19,
                    17
                ) {
                    //判断是否有缩略图
                    if (homePageBean!!.topicContent.imgs != null && homePageBean!!.topicContent.imgs.size > 0) {
                        shareTopic(
                            baseContext,
                            shareTitle,
                            shareContent,
                            homePageBean!!.topicContent.imgs[0],
                            shareUrl
                        );
                    } else {
                        shareTopic(baseContext, shareTitle, shareContent, "", shareUrl)
                    }
                }
            } else {
                titleBar!!.setLeftImageView(R.drawable.community_arrow_back, 10, 17) { finish() }
                    .setRightImageView(R.drawable.community_gengge3x, 14, 3) {
                        // The popup is built once with the current list and reused. Later menu
                        // changes reach it through updateData in showTopicCount and showTopicId.
                        if (moreAdapter == null) {
                            moreAdapter =
                                MoreFunctionPopup(this@PasteDetailActivity, moreFunctions,
                                    BaseRecyclerAdapter.OnItemClickListener2 { _, position ->
                                        onMoreItemSelected(position)
                                        moreAdapter!!.dismiss()
                                    })
                        }
                        // The x position is screen width minus 104dp and the y position is 45dp
                        // plus the status bar height, both in pixels from dp2px and the screen
                        // helpers.
                        moreAdapter!!.showAtLocation(
                            titleBar, Gravity.NO_GRAVITY, DensityUtils.getScreenWidth(baseContext) - DensityUtils.dp2px(baseContext, 104F)
                            , DensityUtils.dp2px(baseContext, 45F) + DensityUtils.getStatusBarHeight(baseContext)
                        )
                    }
            }
        } else {
            titleBar!!.setLeftImageView(R.drawable.community_arrow_back, 10, 17) { finish() }
        }
        // The collect and praise widgets are redrawn from the bean every time the title bar is
        // built.
        updateCollectState()
        updatePraiseState()
    }

    /**
     * Only posts (type 0) show praise. For other types the praise icon and texts are hidden and
     * the review text is given a 34dp height, a 0.25 weight and a 15dp left margin.
     */
    private fun updatePraiseState() {
        //如果当前类型是爱问，爱答，或者我的问题，点赞不可见
        if (homePageBean!!.type == 0) {
            if (homePageBean!!.isPraise != null && homePageBean!!.isPraise == 1) showFavouredState() else {
                favourWhiteText!!.visibility = View.VISIBLE;favourOrangeText!!.visibility = View.GONE
            }
            // The count is written only when upNum is non-null and non-zero, so a topic with no
            // praises keeps the view's default text.
            if (homePageBean!!.upNum != null && homePageBean!!.upNum != 0) setFavourText(
                homePageBean!!.upNum
            )
        } else {
            //修改评论的长度
            val reviewTvParam: LinearLayout.LayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                DensityUtils.dp2px(baseContext, 34F)
            );
            reviewTvParam.weight = 0.25F
            reviewTvParam.leftMargin = DensityUtils.dp2px(baseContext, 15F);
            reviewTvParam.gravity = Gravity.CENTER_VERTICAL;
            reviewText!!.layoutParams = reviewTvParam;
            favourIcon!!.visibility = View.GONE;
            favourOrangeText!!.visibility = View.GONE;
            favourWhiteText!!.visibility = View.GONE;
        }
    }

    /**
     * A collected topic uses showCollectedState; otherwise the white text is shown and the red one
     * hidden. The count is written only when it is non-zero, as in updatePraiseState.
     */
    private fun updateCollectState() {
        if (homePageBean!!.isCollect != null && homePageBean!!.isCollect == 1)
            showCollectedState()
        else {
            collectWhiteText!!.visibility = View.VISIBLE;findViewById<TextView>(R.id.tv_detail_collect_red).visibility =
            View.GONE
        }
        if (homePageBean!!.collectNum != null && homePageBean!!.collectNum != 0)
            setCollectText(homePageBean!!.collectNum)
    }

    /**
     * Also reports an analytics event each time it runs, so an offline start from cache and each
     * showTopicBean each report once.
     */
    private fun initShareInfo() {
        if (homePageBean!!.type == 0) {
            shareUrl = ServerUrls.getTopicUrl("share/0?topicId=" + (homePageBean!!.id))
            detailUrl = CommunityNavigator.buildWapUrl(
                "14",
                (homePageBean!!.id),
                userId,
                userType
            )
            buildShareTitle()
            // Posts share the HTML-stripped content cut to 42 characters: 100 stripped characters
            // give the first 42, while 30 are kept whole.
            shareContent =
                if (CommunityUtils.stripHtml(homePageBean!!.topicContent.content).length > 42) CommunityUtils.stripHtml(
                    homePageBean!!.topicContent.content
                ).substring(0, 42)
                else CommunityUtils.stripHtml(homePageBean!!.topicContent.content)
            MobclickAgent.onEvent(
                baseContext,
                "community_paste",
                TormeVelFrameHelper.getInstance().getSkuNameById(homePageBean!!.skuId)
            )
        } else {
            // Questions use the "share/1" path, a different wap code, and fixed share text instead
            // of the content.
            shareUrl = ServerUrls.getTopicUrl("share/1?topicId=" + (homePageBean!!.id))
            detailUrl = CommunityNavigator.buildWapUrl(
                "15",
                (homePageBean!!.id),
                userId,
                userType
            )
            buildShareTitle()
            shareContent = getString(R.string.community_quepastesharecontent)
            MobclickAgent.onEvent(
                baseContext,
                "community_askanswer",
                TormeVelFrameHelper.getInstance().getSkuNameById(homePageBean!!.skuId)
            )
        }
    }

    /**
     * Prefixes the stripped content, cut to 28 characters: 40 characters give the prefix plus the
     * first 28, and exactly 28 are kept whole because the test is strictly greater.
     */
    private fun buildShareTitle() {
        if (CommunityUtils.stripHtml(homePageBean!!.topicContent.content).length > 28) {
            shareTitle =
                getString(R.string.community_duiatitle) + CommunityUtils.stripHtml(
                    homePageBean!!.topicContent.content
                ).substring(0, 28)
        } else
            shareTitle =
                getString(R.string.community_duiatitle) + CommunityUtils.stripHtml(homePageBean!!.topicContent.content)
    }

    /**
     * Builds the menu for users whose getUserType2 is not 1. A post's creator gets edit and
     * delete, or only delete while locked. A question's creator gets edit and delete question
     * while it has no answer (answerId null or 0). Once it is answered, they get edit and delete
     * for the follow-up when a follow-up exists (lastAddQuesId > 0) that has no answer yet.
     */
    private fun buildOwnerMenu() {
        if (homePageBean!!.type == 0) {
            //判断显示帖子编辑
            if (userId == homePageBean?.creator) {
                if (isCommunityLocked) {
                    moreFunctions?.add(
                        MoreFunctionBean(
                            R.drawable.community_sahnchu3x,
                            getString(R.string.community_delpaste)
                        )
                    )
                } else {
                    moreFunctions?.add(
                        MoreFunctionBean(
                            R.drawable.community_bianjitezi3x,
                            getString(R.string.community_editpaste)
                        )
                    );
                    moreFunctions?.add(
                        MoreFunctionBean(
                            R.drawable.community_sahnchu3x,
                            getString(R.string.community_delpaste)
                        )
                    )
                }
            }
        } else {
            if (userId == homePageBean?.creator) {
                if (homePageBean?.answerId == null || homePageBean?.answerId!!.toInt() == 0) {
                    if (isCommunityLocked) {
                        moreFunctions?.add(
                            MoreFunctionBean(
                                R.drawable.community_sahnchu3x,
                                getString(R.string.community_delquestion)
                            )
                        )
                    } else {
                        moreFunctions?.add(
                            MoreFunctionBean(
                                R.drawable.community_bianjitezi3x,
                                getString(R.string.community_editquestion)
                            )
                        );
                        moreFunctions?.add(
                            MoreFunctionBean(
                                R.drawable.community_sahnchu3x,
                                getString(R.string.community_delquestion)
                            )
                        )
                    }
                } else if (homePageBean!!.lastAddQuesId != null && homePageBean!!.lastAddQuesId > 0) {
                    if ((homePageBean!!.lastAnsAddQuesId == null) || (homePageBean!!.lastAnsAddQuesId.toLong() == 0L)) {
                        if (isCommunityLocked) {
                            moreFunctions?.add(
                                MoreFunctionBean(
                                    R.drawable.community_sahnchu3x,
                                    getString(R.string.community_deladdquestion)
                                )
                            )
                        } else {
                            moreFunctions?.add(
                                MoreFunctionBean(
                                    R.drawable.community_bianjitezi3x,
                                    getString(R.string.community_editaddquestion)
                                )
                            );
                            moreFunctions?.add(
                                MoreFunctionBean(
                                    R.drawable.community_sahnchu3x,
                                    getString(R.string.community_deladdquestion)
                                )
                            )
                        }
                    }
                }
            }
        }
        //分享
        if (!isCommunityLocked) {
            // Share is appended last and only while unlocked, which is what initTitleBar's
            // first-item test relies on: share comes first only when nothing else was added.
            moreFunctions?.add(
                MoreFunctionBean(
                    R.drawable.community_zhuanfabai3x,
                    getString(R.string.community_pasteshare)
                )
            )
        }
    }

    /**
     * Always starts from a fresh list. getUserType2 == 1 selects the community menu; any other
     * value selects the owner menu.
     */
    private fun buildMoreMenu() {
        moreFunctions = ArrayList()
        if (UserInfoUtils.getUserType2() != 1) {
            buildOwnerMenu()
        } else {
            buildCommunityMenu()
        }
    }

    /**
     * Every branch adds at least one item before share, so for these users share is never first
     * and initTitleBar always shows the more icon. allowReply 0 adds onlimits, and any other value
     * adds offlimits. Share is added even while the community is locked.
     */
    private fun buildCommunityMenu() {
        if (homePageBean!!.type == 0) {
            //判断显示帖子编辑
            if (userId == homePageBean!!.creator) {
                moreFunctions!!.add(
                    MoreFunctionBean(
                        R.drawable.community_bianjitezi3x, getString
                            (R.string.community_editpaste)
                    )
                )
            }
            moreFunctions!!.add(
                MoreFunctionBean(
                    R.drawable.community_sahnchu3x, getString
                        (R.string.community_delpaste)
                )
            )
            //社区管理员操作
            if (homePageBean!!.getAllowReply() == 0) {
                moreFunctions!!.add(
                    MoreFunctionBean(
                        R.drawable.community_kaiqitaolun3x, getString
                            (R.string.community_onlimits)
                    )
                )
            } else {
                moreFunctions!!.add(
                    MoreFunctionBean(
                        R.drawable.community_jinzhifayan3x, getString
                            (R.string.community_offlimits)
                    )
                )
            }
        } else {
            if (homePageBean!!.answerId == null || (homePageBean!!.answerId.toInt() == 0)) {
                moreFunctions!!.add(
                    MoreFunctionBean(
                        R.drawable.community_sahnchu3x,
                        getString(R.string.community_delquestion)
                    )
                )
                if (homePageBean!!.getAllowReply() == 0) {
                    moreFunctions!!.add(
                        MoreFunctionBean(
                            R.drawable.community_kaiqitaolun3x, getString
                                (R.string.community_onlimits)
                        )
                    )
                } else {
                    moreFunctions!!.add(
                        MoreFunctionBean(
                            R.drawable.community_jinzhifayan3x, getString
                                (R.string.community_offlimits)
                        )
                    )
                }
            } else {
                moreFunctions!!.add(
                    MoreFunctionBean(
                        R.drawable.community_bianjitezi3x,
                        getString(R.string.community_editanswer)
                    )
                );
                moreFunctions!!.add(
                    MoreFunctionBean(
                        R.drawable.community_sahnchu3x,
                        getString(R.string.community_delquestion)
                    )
                )
            }
        }
        //分享
        moreFunctions!!.add(
            MoreFunctionBean(
                R.drawable.community_zhuanfabai3x,
                getString(R.string.community_pasteshare)
            )
        )
    }

    /**
     * Dispatches on the item's label compared with string resources, so menu labels must stay
     * distinct. position indexes the current moreFunctions, which must be the list the popup was
     * built from.
     */
    private fun onMoreItemSelected(position: Int) {
        val label = moreFunctions!![position].label
        if (label == getString(R.string.community_offlimits)) {
            //禁止发言
            showDisableReplyDialog()
        } else if (label == getString(R.string.community_onlimits)) {
            //开启讨论
            showEnableReplyDialog()
        } else if (label == getString(R.string.community_pasteshare)) {
            //帖子分享
            resumeRefresh = false
            // This share uses the bean's title and raw content with no image, unlike the title bar
            // share, which uses shareTitle, shareContent and the first image.
            shareTopic(
                baseContext,
                homePageBean!!.title,
                homePageBean!!.topicContent.content,
                "",
                shareUrl
            )
        } else if (label == getString(R.string.community_editpaste)) {
            //帖子编辑
            if (homePageBean!!.source.contains("ios") || homePageBean!!.source.contains("android")) {
                // Editing is opened only when the source contains "ios" or "android"; for any
                // other source the tap does nothing.
                CommunityNavigator.getInstance()
                    .openPostType1(
                        baseContext,
                        homePageBean!!.id,
                        homePageBean!!.bbsId.toString(),
                        homePageBean!!.title,
                        homePageBean!!.topicContent.content,
                        homePageBean!!.topicContent.imgContent,
                        userId,
                        userType,
                        homePageBean!!.topicContent.imgs?.let { ArrayList(it) },
                        homePageBean!!.skuId
                    )
            }
        } else if (label == getString(R.string.community_delpaste)) {
            //帖子删除
            showDeleteConfirm(getString(R.string.community_delpaste), 1)
        } else if (label == getString(R.string.community_editanswer)) {
            // Answers that have an originalId cannot be edited here and show a toast instead.
            if (homePageBean!!.originalId == null) showEditAnswerPopup()
            else ToastUtils2.showCenter(getString(R.string.community_dontedittoast))
        } else if (label == (getString(R.string.community_editquestion))) {
            //编辑爱问的情况
            CommunityNavigator.getInstance()
                .openQuestionType2(
                    baseContext,
                    homePageBean!!.id,
                    homePageBean!!.bbsId,
                    homePageBean!!.topicContent.content,
                    homePageBean!!.topicContent.imgContent,
                    userId,
                    userType,
                    homePageBean!!.topicContent.imgs?.let { ArrayList(it) },
                    homePageBean!!.skuId
                )
        } else if (label == (getString(R.string.community_editaddquestion))) {
            //编辑追问的情况
            CommunityNavigator.getInstance()
                .openQuestionType3(
                    baseContext,
                    homePageBean!!.lastAddQuesId.toLong(),
                    userId,
                    homePageBean!!.topicContent.content,
                    homePageBean!!.topicContent.imgContent,
                    userType,
                    homePageBean!!.id,
                    homePageBean!!.bbsId,
                    homePageBean!!.skuId,
                    homePageBean!!.topicContent.imgs?.let { ArrayList(it) }
                )
        } else if (label == (getString(R.string.community_delquestion))) {
            //删除爱问的情况
            showDeleteConfirm(getString(R.string.community_delquestxt), 1)
        } else if (label == (getString(R.string.community_deladdquestion))) {
            //删除追问的情况
            showDeleteConfirm(getString(R.string.community_deladdquestxt), 0)
        }
    }

    /**
     * 展示编辑栏，用于追问回答编辑
     */
    private fun showEditAnswerPopup() {
        // When a follow-up exists and has been answered (both ids non-zero), a choice popup lets
        // onClick pick which text to edit. Otherwise the first answer, if any, is opened for
        // editing directly.
        if (homePageBean!!.lastAddQuesId != null && homePageBean!!.lastAddQuesId.toLong() != 0L
            && (homePageBean!!.lastAnsAddQuesId != null) && (homePageBean!!.lastAnsAddQuesId.toLong() != 0L)
        ) {
            if (editPopup == null) editPopup = ChoosePopup(this, this)
            // The "pic" button carries the follow-up-answer label and "shoot" the original-answer
            // label; onClick maps tv_pic and tv_shoot the same way.
            editPopup!!.setPicText(getString(R.string.community_edit_oldaddanswer))
            editPopup!!.setShootText(getString(R.string.community_edit_oldanswer))
            if (!editPopup!!.isShowing) editPopup!!.showAtLocation(
                pasteDetailLayout,
                Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL, 0, 0
            )
        } else {
            if (homePageBean!!.answers != null && homePageBean!!.answers!!.size > 0) {
                if (homePageBean!!.answers!!.get(0) != null) CommunityNavigator.getInstance()
                    .openAnswerType1(
                        baseContext,
                        (homePageBean!!.answerId).toLong(),
                        userId,
                        homePageBean!!.answers!!.get(0).content, homePageBean!!.answers!!.get(0).imgContent,
                        userType,
                        homePageBean!!.id,
                        homePageBean!!.bbsId,
                        homePageBean!!.skuId,
                        homePageBean!!.topicContent.imgContent, homePageBean!!.answers!!.get(0).imgs?.let { ArrayList(it) }
                    )
            }
        }
    }

    /**
     * The greedy pattern takes everything from the first '{' to the last '}' and parses it as JSON
     * with imgIndex and imgList. If the pattern finds no braces, nothing happens.
     */
    private fun showImagePreview(url: String) {
        val pattern = "\\{.*\\}"
        val pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        val mt = pt.matcher(url);
        if (mt.find()) {
            val obj: JSONObject = JSON.parseObject(mt.group());
            val index = obj.getString("imgIndex");
            val jsonArray: JSONArray = obj.getJSONArray("imgList");
            val urls = ArrayList<String>();
            val thumbs = ArrayList<Boolean>();
            for (i in 0 until jsonArray.size) {
                urls.add(jsonArray.getString(i));
                thumbs.add(false);
            }
            // imgIndex is 1-based: "3" opens position 2. An empty or non-numeric index opens
            // nothing and leaves imagePreviewing false.
            if (!TextUtils.isEmpty(index) && CommunityUtils.isDigits(
                    index
                )
            ) {
                imagePreviewing = true;
                CommunityNavigator.getInstance()
                    .openImagePreview(baseContext, urls, index.toInt() - 1);
            }
        }
    }

    /**
     * 选择确认删除对话框
     */
    private fun showDeleteConfirm(confirmTxt: String, type: Int) {
        if (NetworkUtils.isConnected(baseContext)) {
            val dialog: CommunityTwoBtTitleDialog =
                CommunityTwoBtTitleDialog.newInstance(true, false, Gravity.CENTER)
            dialog.setTitle(confirmTxt)
                .setActionLeft(getString(R.string.community_pastecancel))
                .setActionRight(getString(R.string.community_pastesure))
                .setActionLeftListener { dialog.dismiss() }
                .setActionRightListener {
                    if (NetworkUtils.isConnected(baseContext)) {
                        if (type == 1) {
                            detailPresenter!!.deleteTopic(
                                ((homePageBean)!!.id),
                                ((userId)),
                                ((userType)),
                                type
                            )
                        } else {
                            detailPresenter!!.deleteAddQuestion(
                                ((homePageBean)!!.bbsId),
                                ((homePageBean)!!.lastAddQuesId),
                                ((userId)),
                                ((userType))
                            )
                        }
                    } else
                        ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    // The dialog is dismissed whether or not the request was sent.
                    dialog.dismiss()
                }.show(supportFragmentManager, null)
        } else
            ToastUtils2.showCenter(getString(R.string.community_nonetstr))
    }

    /**
     * 禁止发言确认对话框
     */
    private fun showDisableReplyDialog() {
        // Follows the same pattern as showDeleteConfirm: a network check on open and another on
        // confirm, then disableReply for this topic; the dialog closes either way.
        if (NetworkUtils.isConnected(baseContext)) {
            val dialog: CommunityTwoBtTitleContentDialog =
                CommunityTwoBtTitleContentDialog.newInstance(true, false, Gravity.CENTER)
            dialog.setTitle(getString(R.string.community_offlimittitle))
                .setContent(getString(R.string.community_offlimitstxt))
                .setContentGravity(Gravity.CENTER)
                .setActionLeft(getString(R.string.community_pastecancel))
                .setActionRight(getString(R.string.community_pastesure))
                .setActionLeftListener { dialog.dismiss() }
                .setActionRightListener {
                    if (NetworkUtils.isConnected(baseContext)) {
                        detailPresenter!!.disableReply(homePageBean!!.id, userId, userType)
                    } else
                        ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    dialog.dismiss()
                }.show(supportFragmentManager, null)
        } else
            ToastUtils2.showCenter(getString(R.string.community_nonetstr))
    }

    /**
     * 开启讨论确认对话框
     */
    private fun showEnableReplyDialog() {
        // The counterpart of showDisableReplyDialog, calling enableReply after the same two
        // network checks.
        if (NetworkUtils.isConnected(baseContext)) {
            val dialog: CommunityTwoBtTitleContentDialog =
                CommunityTwoBtTitleContentDialog.newInstance(true, false, Gravity.CENTER)
            dialog.setTitle(getString(R.string.community_onlimitstitle))
                .setContent(getString(R.string.community_onlimitstxt))
                .setContentGravity(Gravity.CENTER)
                .setActionLeft(getString(R.string.community_pastecancel))
                .setActionRight(getString(R.string.community_pastesure))
                .setActionLeftListener { dialog.dismiss() }
                .setActionRightListener {
                    if (NetworkUtils.isConnected(baseContext)) {
                        detailPresenter!!.enableReply(homePageBean!!.id, userId, userType)
                    } else
                        ToastUtils2.showCenter(getString(R.string.community_nonetstr))
                    dialog.dismiss()
                }.show(supportFragmentManager, null)
        } else
            ToastUtils2.showCenter(getString(R.string.community_nonetstr))
    }

    // 显示複製的對話框
    private fun copyDetailUrl(url: String) {
        // Takes copyUrl from the JSON in the link, puts it on the clipboard as plain text labelled
        // "Label", then shows a one-button notice. If the braces are missing, nothing is copied or
        // shown.
        val pattern = "\\{.*\\}"
        val pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE);
        val mt = pt.matcher(url);
        if (mt.find()) {
            val obj = JSON.parseObject(mt.group());
            val copyUrl = obj.getString("copyUrl");
            val clipboard = getSystemService(Context
                .CLIPBOARD_SERVICE) as ClipboardManager;
            val clip = ClipData.newPlainText("Label", copyUrl);
            clipboard.setPrimaryClip(clip);
            var dialog = CommunityOneBtDialog()
            dialog.setTitle(getString(R.string.community_copyurltitle))
                .setContent(getString(R.string.community_copyurlcontent))
                .setAction(getString(R.string.community_copyurlknow))
                .setContentGravity(Gravity.CENTER)
                .setActionListener { dialog.dismiss() }
                .show(supportFragmentManager, null)
        }
    }

    /**
     * 回复详情
     */
    private fun handleReplyDetail(url: String) {
        // fastjson's getIntValue returns 0 for a missing key, so a link without replyId or typeId
        // still opens, with 0 for that value.
        val pattern = "\\{.*\\}"
        val pt = Pattern.compile(pattern, Pattern.CASE_INSENSITIVE)
        val mt = pt.matcher(url)
        if (mt.find()) {
            val obj: JSONObject = JSON.parseObject(mt.group());
            val replyId: Int = obj.getIntValue("replyId");
            val typeId: Int = obj.getIntValue("typeId");
            // 指向回复详情
            CommunityNavigator.getInstance().openReplyDetail(
                baseContext, homePageBean!!.getBbsId(), replyId,
                typeId, homePageBean!!.getId(),
                homePageBean!!.getAllowReply() == 1, homePageBean!!.skuId
            );
        }
    }

    /**
     * CookieManager is process-wide, so this removes cookies for every WebView in the app, not
     * only this one. The sync manager is created first, which older Android versions require
     * before CookieManager is used.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (agentWeb != null) {
            //清除Cookie并销毁WebView
            CookieSyncManager.createInstance(this);
            CookieManager.getInstance().removeAllCookie();
            agentWeb!!.destroy();
            agentWeb = (null)
        }
    }

    override fun onPause() {
        super.onPause()
        if (agentWeb != null) agentWeb!!.webLifeCycle.onPause()
        // pageStartTime is set once in initDataBeforeView and never reset, so each pause reports
        // the total time since creation: pausing at 30 s and again at 90 s reports 30000 and then
        // 90000 ms.
        val useTime = System.currentTimeMillis() - pageStartTime
        var map = HashMap<String, String>()
        // The SKU here comes from the session, not from the topic bean, so this works even when no
        // bean was loaded.
        map.put("typeAndsku", "帖子详情使用时长(" + userLabel + ")" + TormeVelFrameHelper.getInstance().getSkuNameById(SessionUtils.getSkuId2(this)))
        map.put("sku", TormeVelFrameHelper.getInstance().getSkuNameById(SessionUtils.getSkuId2(this)))
        map.put("type", "帖子详情使用时长(" + userLabel + ")")
        MobclickAgent.onEventValue(baseContext, "community_usetime", map, useTime.toInt())
    }

    /**
     * Reloads detailUrl unless it is empty, the user is returning from the image preview, the user
     * is returning from the menu share, or no WebView exists, as in the offline error state. Both
     * flags are then reset so the next resume reloads.
     */
    override fun onResume() {
        super.onResume()
        if (agentWeb != null) agentWeb!!.webLifeCycle.onResume()
        if (!TextUtils.isEmpty(detailUrl) && !imagePreviewing && resumeRefresh && agentWeb != null) agentWeb!!.urlLoader.loadUrl(
            detailUrl
        )
        if (imagePreviewing) imagePreviewing = false
        if (!resumeRefresh) resumeRefresh = true
    }

    /**
     * url未处理的情况
     */
    fun onCustomUrlHandled(url: String?) {
    }

    /**
     * A popup set here replaces the lazily built one; initTitleBar builds its own only while this
     * is null.
     */
    fun setMoreAdapter(moreAdapter: MoreFunctionPopup?) {
        this.moreAdapter = moreAdapter
    }

    fun getMoreAdapter(): MoreFunctionPopup? {
        return moreAdapter
    }

    fun getDetailPresenter(): CommunityPresenter? {
        return detailPresenter
    }

    fun isImagePreviewing(): Boolean {
        return imagePreviewing
    }

    /**
     * Removes the same key that initDataBeforeView reads offline, then asks the presenter for the
     * topic with the current user id and type.
     */
    private fun refreshTopicData(topicId: Long) {
        cache!!.remove("homePageBean" + topicId)
        detailPresenter!!.getTopicDetail(
            topicId,
            userId, userType
        )
    }

    fun getShareUrl(): String? {
        return shareUrl
    }

    fun getShareTitle(): String? {
        return shareTitle
    }

    fun getShareContent(): String? {
        return shareContent
    }

    /**
     * Returns the live list that the menu builders and the popup use, not a copy.
     */
    fun getMoreFunctions(): List<MoreFunctionBean>? {
        return moreFunctions
    }

    fun getTopicId(): Long {
        return topicId
    }

    /**
     * Handles the buttons of the ChoosePopup from showEditAnswerPopup. tv_shoot opens the first
     * answer for editing under answerId; both branches then dismiss editPopup.
     */
    override fun onClick(v: View?) {
        super.onClick(v)
        when (v!!.id) {
            R.id.tv_shoot -> {
                if (homePageBean!!.answers != null && homePageBean!!.answers!!.size > 0) {
                    if (homePageBean!!.answers!!.get(0) != null) CommunityNavigator.getInstance()
                        .openAnswerType1(
                            baseContext,
                            homePageBean!!.answerId.toLong(),
                            userId,
                            homePageBean!!.answers!!.get(0).content,
                            homePageBean!!.answers!!.get(0).imgContent, userType,
                            homePageBean!!.id,
                            homePageBean!!.bbsId,
                            homePageBean!!.skuId,
                            homePageBean!!.topicContent.imgContent,
                            homePageBean!!.answers!!.get(0).imgs?.let { ArrayList(it) }
                        )
                }
                editPopup!!.dismiss();
            }
            R.id.tv_pic -> {
                if (homePageBean!!.answers != null && homePageBean!!.answers!!.size > 0) {
                    if (homePageBean!!.answers!!.get(0) != null) CommunityNavigator.getInstance()
                        .openAnswerType2(
                            baseContext,
                            homePageBean!!.lastAnsId.toLong(),
                            userId,
                            homePageBean!!.answers!!.get(2).content,
                            homePageBean!!.answers!!.get(2).imgContent, userType,
                            homePageBean!!.id,
                            homePageBean!!.bbsId,
                            homePageBean!!.skuId,
                            homePageBean!!.answers!!.get(1).imgContent,
                            homePageBean!!.answers!!.get(2).imgs?.let { ArrayList(it) }
                        )
                }
                editPopup!!.dismiss();
            }
            else -> {
            }
        }
    }


    /**
     * The URL is passed twice, as the second and fourth arguments; image may be an empty string
     * when the topic has no picture.
     */
    private fun shareTopic(context: Context, title: String?, content: String?, image: String?, url: String?) {
        CommunityUtils.showShareDialog(context, url, title, url, image)
    }
}
