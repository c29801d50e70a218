/*
 * Shows a banner web page whose URL is built from the server's banner address plus the ad id, the
 * ad type and os=2, loaded in a WebView set up by WebViewUtil. Callers open it through the
 * companion start method, which packs four extras; lazy properties read them back with -1 or
 * empty-string defaults. A JsInterface built from the small-program origin id and path is exposed
 * to the page as supportJs. Page-load callbacks drive the LoadingLayout, and its retry action
 * reloads the same URL. The WebView is destroyed in onStop only when the activity is finishing.
 */
package com.evdanix.cet.activity.banner

import com.evdanix.cet.loadding.LoadingLayout
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.view.KeyEvent
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.evdanix.tool_core.helper.ServerUrls
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import com.networkbench.agent.impl.instrumentation.NBSWebLoadInstrument
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient

/**
 * 活动 页面
 */
@NBSInstrumented
class SmallProgramWebViewActivity : LchiBaseActivity() {

    /**
     * Each view property calls findViewById on every access instead of caching the view, so none
     * of them may be read before setContentView in onCreate.
     */
    private val iv_back: View get() = findViewById(R.id.iv_back)
    private val tv_title: TextView get() = findViewById(R.id.tv_title)
    private val web_view: WebView get() = findViewById(R.id.web_view)
    private val id_load_layout: LoadingLayout get() = findViewById(R.id.id_load_layout)

    companion object {
        // These keys pair the putExtra calls in start with the lazy getters below; renaming one
        // side alone makes the getter silently return its default.
        private const val KEY_AD_ID: String = "AD_ID"
        private const val KEY_AD_TYPE: String = "AD_TYPE"
        private const val KEY_WX_SMALL_PROGRAM_ORIGIN_ID: String = "WX_SMALL_PROGRAM_ORIGIN_ID"
        private const val KEY_WX_SMALL_PROGRAM_PATH: String = "WX_SMALL_PROGRAM_PATH"
        /**
         * 跳转活动页面
         */
        fun start(adId: Long, adType: Int, wxSmallProgramOriginId: String, wxSmallProgramPath: String) {
            val intent = Intent(Utils.getApp(), SmallProgramWebViewActivity::class.java)
            intent.putExtra(KEY_AD_ID, adId)
            intent.putExtra(KEY_AD_TYPE, adType)
            intent.putExtra(KEY_WX_SMALL_PROGRAM_ORIGIN_ID, wxSmallProgramOriginId)
            intent.putExtra(KEY_WX_SMALL_PROGRAM_PATH, wxSmallProgramPath)
            // FLAG_ACTIVITY_NEW_TASK is required because the intent is started from the context
            // returned by Utils.getApp() rather than from an Activity; without it Android rejects the
            // start from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            Utils.getApp().startActivity(intent)
        }
    }

    /**
     * 广告id
     */
    private val adId: Long by lazy {
        // Gives -1 when the extra is absent, for example when the activity is launched without
        // start; the page URL then carries id=-1.
        intent.getLongExtra(KEY_AD_ID, -1)
    }
    /**
     * 广告类型
     */
    private val adType: Int by lazy {
        intent.getIntExtra(KEY_AD_TYPE, -1)
    }
    /**
     * 小程序原始id
     */
    private val wxSmallProgramOriginId: String by lazy {
        // A null extra becomes "", so JsInterface always receives non-null strings.
        intent.getStringExtra(KEY_WX_SMALL_PROGRAM_ORIGIN_ID) ?: ""
    }

    /**
     * 小程序路径
     */
    private val wxSmallProgramPath: String by lazy {
        intent.getStringExtra(KEY_WX_SMALL_PROGRAM_PATH) ?: ""
    }

    private val webViewUtil: WebViewUtil = WebViewUtil()

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(SmallProgramWebViewActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ad_small_program_web)
        webViewUtil.settingX5WebView(web_view)
        iv_back.setOnClickListener {
            finish()
        }
        // Registered before openUrl because an injected JavaScript object only becomes visible to
        // pages loaded after the call.
        web_view.addJavascriptInterface(
            JsInterface(wxSmallProgramOriginId, wxSmallProgramPath),
            "supportJs"
        )
        // Example: adId 12 and adType 3 give "<banner url>?id=12&type=3&os=2".
        val url = "${ServerUrls.getAppBannerUrl()}?id=$adId&type=$adType&os=2"
        // initWebView must run before openUrl, so the client that sets the title and the loading
        // state is in place when the first load starts.
        initWebView()
        openUrl(url)
        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SmallProgramWebViewActivity::class.java.name);
        super.onStop()
        // A stop caused only by going to the background keeps the WebView and its page; teardown
        // happens once the activity is really finishing.
        if (isFinishing) {
            webViewUtil.destroyWebView(web_view)
        }
    }

    /**
     * Like the other lifecycle overrides below, this only wraps the superclass call with tracing
     * hooks.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SmallProgramWebViewActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    public override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SmallProgramWebViewActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    public override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SmallProgramWebViewActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    public override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SmallProgramWebViewActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    private fun initWebView() {
        web_view.webChromeClient = WebChromeClient()
        val client = object : NBSWebViewClient() {
            override fun onPageFinished(webView: WebView?, url: String?) {
                super.onPageFinished(webView, url)
                // The title comes from the loaded document and falls back to "" when the view or
                // its title is null.
                tv_title.text = webView?.title ?: ""
                id_load_layout.onSuccess()
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // Failures of sub-resources such as images or scripts are ignored; only a failed
                // main page moves the layout into an error state.
                if (request?.isForMainFrame != true) return
                // When NetworkUtils.isConnected() is true the load layout shows a generic error; otherwise
                // it shows the disconnected state.
                when (NetworkUtils.isConnected()) {
                    true -> id_load_layout.onError(null)
                    else -> id_load_layout.onDisconnect()
                }
            }
        }
        NBSWebLoadInstrument.setWebViewClient(web_view, client)
    }

    private fun openUrl(url: String) {
        web_view.loadUrl(url)
        id_load_layout.onStart2()
        // The retry lambda captures this exact URL, so a retry repeats the original request with
        // the same id, type and os values.
        id_load_layout.setRetryAction {
            web_view.loadUrl(url)
        }
    }

}
