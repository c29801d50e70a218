/*
 * Hosts a web page in an AgentWeb view, picking the start address from the intent extra, or from a
 * fixed default when the extra is empty. For a logged-in user, that address is wrapped inside an
 * environment-specific SSO login address that carries a signed query, and the target rides along
 * as the encoded r parameter. Back presses check pendingJsCall: one value finishes the screen, any
 * other value runs as JavaScript, and with none set the web history is used. Lifecycle calls reach
 * AgentWeb only once it exists, and a login-success event reloads through the login address.
 */
package com.evdanix.melvavik.webivew.promotion

import android.content.Context
import android.content.Intent
import android.net.http.SslError
import android.text.TextUtils
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.evdanix.duiba.base_core.eventbus.LoginSuccessEvent
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper
import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.global.config.UserHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.melvavik_core.bean.BaseSubstituteEnum
import com.evdanix.duiba.melvavik_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.tencent.mars.xlog.Log
import duia.duiaapp.login.core.helper.LoginUserInfoHelper
import app.topic.detail.SignedUrlBuilder
import app.util2.NetworkUtils2
import ui.guard.ActivityContextHolder
import web.settings.DuiaAgentWebSettings
import java.net.URLEncoder
import org.greenrobot.eventbus.Subscribe

class PromotionWebviewActivity : BaseActivity() {

    /**
     * This default applies again in initViews whenever the intent extra is missing or empty.
     */
    private var loadUrl: String? = "http://note.test.example/api/g-p/note/index"
    /**
     * When null, back uses web history. "rootback" finishes the activity. Any other value is run
     * as JavaScript on back. Every navigation passed to shouldOverrideUrlLoading clears it.
     */
    private var pendingJsCall: String? = null
    /**
     * When empty, the right-side icon is hidden as soon as a page title arrives.
     */
    private var customTitle: String? = null

    lateinit var mAgentWeb: AgentWeb

    override fun getLayoutId(): Int {
        return R.layout.activity_promotion_webview
    }

    /**
     * 构建登录 URL
     */
    fun buildLoginUrl(): String {
        val url = getSsoLoginUrl()
        val u: LoginUserInfoHelper = LoginUserInfoHelper.getInstance()
        val userId: Int = u.getUserId()
        val authKey: String = UserHelper.PASSWORD
        val appType: Int = AppTypeHelper.APP_TYPE
        val skuId: Int = SkuHelper.SKU_ID_CURRENT
        val cpsChannel = ""
        val cpsOpenSource = 37
        // Builds the signed query from the user id, the stored password value, the app type, the
        // SKU, an empty channel and a fixed source value.
        val param = SignedUrlBuilder.buildLoginQuery(userId, authKey, appType, skuId, cpsChannel, cpsOpenSource)
        // The target is percent-encoded so its own ? and & stay inside one r value. For example, a
        // target with ?a=1&b=2 does not split the outer query.
        return "$url?$param&r=" + URLEncoder.encode(loadUrl)
    }

    /**
     * 根据环境获取 sso 登录 URL
     */
    private fun getSsoLoginUrl(): String {
        // The test environment and the rd-test environment each get their own host; any other
        // API_ENV value uses the HTTPS host.
        return when {
            ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_TEST -> {
                "http://sso.test.example/mobile/h5Login"
            }
            ApiEnvHelper.API_ENV == ApiEnvHelper.API_ENVRIONMENT_RDTEST -> {
                "http://sso.rd.example/mobile/h5Login"
            }
            else -> {
                "https://sso.example/mobile/h5Login"
            }
        }
    }

    fun getLoadUrl2(): String? {
        val userInfoHelper: LoginUserInfoHelper = LoginUserInfoHelper.getInstance()
        // Logged-in users start on the SSO-wrapped address, and everyone else loads loadUrl
        // directly. Because loadUrl is read here, it must be set before initWebView runs.
        return if (userInfoHelper.isLogin()!!) {
            buildLoginUrl()
        } else loadUrl
    }

    fun initWebView() {
        // WebChromeClient
        val webChromeClient: WebChromeClient = object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                if (TextUtils.isEmpty(customTitle)) {
                    findViewById<ImageView>(R.id.note_tv_right).visibility = View.GONE
                }
                // A null title leaves the header text unchanged.
                if (title != null) {
                    findViewById<TextView>(R.id.note_tv_title).text = title

                }
            }

            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                super.onShowCustomView(view, callback)
            }
        }

        // WebViewClient
        val webViewClient: WebViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
            }

            override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
                Log.e("ScoreExchangeUnpayFragment", "onReceivedError @Deprecated failingUrl = $failingUrl")
                super.onReceivedError(view, errorCode, description, failingUrl)
                // The failure page is loaded first, then a no-network screen is shown; its retry
                // clears that screen and reloads the address that originally failed.
                view?.loadUrl(HttpUrlUtils.WEB_VIEW_FAILURE_URL)
                this@PromotionWebviewActivity.showEmpty(BaseSubstituteEnum.noNet, {
                    resetOuterLayer()
                    view?.loadUrl(failingUrl)
                })
            }


            override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
                Log.d("ScoreExchangeUnpayFragment", "onReceivedSslError primaryErrorCode = " + error?.getPrimaryError())
                // Any SSL error cancels the load of that resource rather than proceeding.
                handler?.cancel()
            }

            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Each new navigation drops the previous page's pending back action and custom
                // title before the default handling decides.
                setPendingJsCall(null)
                customTitle = null
                return super.shouldOverrideUrlLoading(view, request)
            }
        }
        // Attaches the web view, filling rl_parent, and starts loading immediately. This is the
        // only place mAgentWeb is assigned, which is why the lifecycle methods check
        // isInitialized.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(findViewById<RelativeLayout>(R.id.rl_parent), RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
                .setAgentWebWebSettings(DuiaAgentWebSettings())
                .setWebChromeClient(webChromeClient)
                .setWebViewClient(webViewClient)
                .createAgentWeb()
                .ready()
                .go(getLoadUrl2())

        // 注册供 js 调用的 java 对象
        val trainActivity = ActivityContextHolder(this)
        val jsInterfaceHolder = mAgentWeb?.jsInterfaceHolder
        // Exposes the holder to page scripts under the name supportJs.
        jsInterfaceHolder?.addJavaObject("supportJs", trainActivity)
    }

    fun setPendingJsCall(jsCall: String?) {
        pendingJsCall = jsCall
    }

    override fun onBackPressed() {
        if (pendingJsCall != null) {
            if ("rootback" == pendingJsCall) {
                finish()
            } else {
                mAgentWeb.jsAccessEntrace.quickCallJs(pendingJsCall)
            }
        }
        if (TextUtils.isEmpty(pendingJsCall)) {
            // With nothing pending, the page goes back in its history. If AgentWeb is not built
            // yet, or has no earlier page, the activity closes instead.
            if (!::mAgentWeb.isInitialized || !mAgentWeb.back()) {
                finish()
            }
        }
    }

    override fun onDestroy() {
        // Skipped when offline, since initData then never builds the web view.
        if (::mAgentWeb.isInitialized) mAgentWeb.getWebLifeCycle().onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        if (::mAgentWeb.isInitialized) mAgentWeb.getWebLifeCycle().onPause()
        super.onPause()
    }

    override fun onResume() {
        if (::mAgentWeb.isInitialized) mAgentWeb.getWebLifeCycle().onResume()
        super.onResume()
    }

    @Subscribe
    fun onloginSuccessEvent(loginSuccess: LoginSuccessEvent) {
        var urlLoader = mAgentWeb?.getUrlLoader()
        urlLoader?.loadUrl(buildLoginUrl())
    }

    override fun click(view: View) {

    }

    override fun initData() {
        // Offline, it shows a no-network screen whose retry reruns this check. Online, it clears
        // that screen and builds the web view.
        if (!NetworkUtils2.isConnected(this)) {
            showEmpty(BaseSubstituteEnum.noNet) { initData() }
        } else {
            resetOuterLayer()
            initWebView()
        }
    }

    override fun initViews() {
        loadUrl = intent.getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(loadUrl)) {
            loadUrl = "http://note.test.example/api/g-p/note/index"
        }

        // The back icon goes through onBackPressed, so the same JavaScript and history rules apply
        // to it.
        findViewById<IconFontTextView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
    }

    companion object {
        fun start(context: Context, extraUrl: String) {
            val iMine: Intent = Intent(context, PromotionWebviewActivity::class.java)
            iMine.putExtra(extraUrlKey, extraUrl)
            // SINGLE_TOP reuses an instance already at the top of the task instead of stacking a
            // second one.
            iMine.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP
            context.startActivity(iMine)
        }

        /**
         * This exposes the same key that initViews reads, so callers building their own intent
         * stay in step with start.
         */
        val extraUrlKey: String
            get() = EXTRA_URL
        private var EXTRA_URL = "extraUrl"
    }
}
