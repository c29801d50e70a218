/*
 * Shows a web page in an AgentWeb view, opened either with a serialized PosterBean or with a plain
 * URL and an optional title. onCreate reads the extras to build the URL and title, then attaches
 * AgentWeb to the rl_content layout. A chrome client fills the title bar, and a view client
 * screens each navigation. It then turns off file access, exposes a "supportJs" bridge and
 * installs a download listener that only shows a toast. The companion functions build intents with
 * the same keys onCreate reads, and the remaining lifecycle overrides wrap their super calls with
 * NBS instrumentation.
 */
package com.evdanix.posters.ui

import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.webkit.DownloadListener
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatActivity

import app.util.DebugLog
import com.evdanix.posters.R
import com.evdanix.posters.model.PosterBean
import com.evdanix.tool_core.helper.ToastUtils2
import com.just.agentweb.AgentWeb
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine
import app.helper.StringUtils2

import java.net.URLDecoder
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * 海报跳转h5使用
 */
@NBSInstrumented
class PosterAgentWebActivity : AppCompatActivity() {
    /**
     * Set only when started with "poster_data"; it is handed to SupportJs, so on the URL path the
     * bridge gets null.
     */
    private var poster: PosterBean? = null
    private var url: String? = null
    /**
     * An explicit title wins; it stays null or empty only when none was passed, and then the first
     * page title received fills it.
     */
    private var title: String? = null
    /**
     * Assigned in onCreate before any use.
     */
    private lateinit var agentBuilder: AgentWeb.CommonBuilder

    init {
        PosterWebViewClient()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        NBSTraceEngine.startTracing(PosterAgentWebActivity::class.java.name)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.poster_activiy_agent_web)

        //解析参数
        val intent = intent
        val bundle = intent.extras
        if (bundle != null) {
            if (bundle.containsKey("poster_data")) {
                poster = (bundle.getSerializable("poster_data")) as PosterBean
                //webview标题
                title = poster!!.topTitle

                //处理跳转链接
                //displayType为2时，在url后拼接活动标题
                var displayType: Int? = poster!!.displayType
                var webUrl: String?
                if (displayType != null && displayType == 2) {
                    val conPosterUrl = poster!!.content
                    //jumpType为22时再拼接
                    if (poster != null && poster!!.jumpType == 22) {
                        // The non-null assertion throws if jumpButtonText is null when jumpType is
                        // 22.
                        val activityTitle: String = poster!!.jumpButtonText!!
                        if (activityTitle.contains("+")) {
                            val activityTitles = activityTitle.split("+")
                            //活动标题通过jumpButtonText传递过来
                            val conditionUrl1 = "$conPosterUrl?os=2&btnText1=${activityTitles[0]}&btnText2=${activityTitles[1]}"
                            webUrl = conditionUrl1
                        } else {
                            val conditionUrl2 = "$conPosterUrl?os=2&btnText1=${poster!!.jumpButtonText}"
                            webUrl = conditionUrl2
                        }
                    } else {
                        webUrl = conPosterUrl
                    }
                } else {
                    // Any displayType other than 2, including null, loads content unchanged.
                    webUrl = poster!!.content
                }
                url = webUrl
            } else if (bundle.containsKey("web_url")) {
                val posterUrl = bundle.getString("web_url")
                // "?os=2" is appended to every other non-null URL, even one that already has a
                // query; a URL on the excluded host is kept as is, and a null URL stays null.
                if (posterUrl != null && !posterUrl.contains("www.xiaohongshu.com")) {
                    val conditionUrl3 = "$posterUrl?os=2"
                    url = conditionUrl3
                } else {
                    url = posterUrl
                }
                // web_title is read only on this path; the poster path takes its title from
                // topTitle.
                if (bundle.containsKey("web_title")) {
                    title = bundle.getString("web_title")
                }
            }
        }

        //返回
        val ivBack = findViewById<ImageView>(R.id.poster_web_back)
        ivBack.setOnClickListener {
            finish()
        }

        // Existing children are cleared so that the AgentWeb view, sized -1 by -1 (match parent),
        // is the only content.
        val registerLayout = findViewById<RelativeLayout>(R.id.rl_content)
        registerLayout.removeAllViews()
        agentBuilder = AgentWeb.with(this)
            .setAgentWebParent(registerLayout, RelativeLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
        // The chain sets both clients, applies strict checking, turns off AgentWeb's view-client
        // helper and starts loading url, which can still be null when neither extra was present.
        val agentWeb = agentBuilder.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)

                // This overwrites the activity's own field, not the callback parameter, so after
                // the first page title fills an empty field, later page titles no longer change
                // the text shown.
                if (DebugLog.isEmpty(this@PosterAgentWebActivity.title)) {
                    this@PosterAgentWebActivity.title = title
                }
                val tvTitle = findViewById<TextView>(R.id.poster_web_title)
                tvTitle.text = this@PosterAgentWebActivity.title
            }
        }).setWebViewClient(object : WebViewClient() {
            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Always returns true, so the WebView never loads on its own; unsafe URLs are
                // dropped and the rest go to the string overload, which decides.
                if (request != null && request.getUrl() != null) {
                    val url = request.getUrl().toString()
                    if (!StringUtils2.isSafeUrl(url)) {
                        return true
                    }
                    shouldOverrideUrlLoading(view, url)
                }

                return true
            }

            override fun shouldOverrideUrlLoading(view: WebView?, url: String): Boolean {
                if (!StringUtils2.isSafeUrl(url)) {
                    return true
                }
                var matcher: Matcher? = null
                try {
                    // Non-http schemes are handed to an ACTION_VIEW intent only if isSafeIntent
                    // passes, and are never loaded in the page; if parsing or starting throws,
                    // false lets the WebView handle the URL itself.
                    if (!url.startsWith("http://") && !url.startsWith("https://")) {
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        if (StringUtils2.isSafeIntent(intent)) {
                            startActivity(intent)
                        }
                        return true
                    }
                } catch (e: Exception) {
                    return false
                }
                try {
                    // After %20 becomes "+" and ":" and "/" are escaped, decoding restores those
                    // characters, turns "+" into spaces and expands escapes such as %7B, so braces
                    // hidden by encoding become visible.
                    val replace = url.replace("%20".toRegex(), "\\+")
                    val replace2 = replace.replace(":".toRegex(), "%3A")
                    val replace3 = replace2.replace("/".toRegex(), "%2F")
                    val decode = URLDecoder.decode(replace3, "utf-8")
                    // Greedy and case-insensitive: any "{" followed later by "}" matches, e.g. a
                    // query "x=%7Bv%7D" decodes to "x={v}" and blocks the load.
                    val pattern = Pattern.compile("\\{.*\\}", Pattern.CASE_INSENSITIVE)
                    matcher = pattern.matcher(decode)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                if (matcher != null && matcher.find()) {
                    //解码后含有{...}的链接不加载
                } else {
                    // Allowed URLs load in the same view, and true stops the WebView from also
                    // loading them.
                    view?.loadUrl(url)
                }
                return true
            }
        }).setSecurityType(AgentWeb.SecurityType.STRICT_CHECK)
            .closeWebViewClientHelper()
            .createAgentWeb()
            .ready().go(url)

        WebSettingsUtils.setFileAccess(agentWeb.agentWebSettings.webSettings, false)
        WebSettingsUtils.setFileUrlAccess(agentWeb.agentWebSettings.webSettings, false)

        //设置是否允许跨域访问
        agentWeb.agentWebSettings.webSettings.setAllowUniversalAccessFromFileURLs(false)

        //默认最小字体大小
        agentWeb.agentWebSettings.webSettings.minimumFontSize = 8
        // Page scripts reach SupportJs under the name "supportJs".
        agentWeb.jsInterfaceHolder.addJavaObject("supportJs", SupportJs(this, poster))

        // Downloads never start; each attempt only shows a toast.
        agentWeb.webCreator.webView.setDownloadListener(UnsupportedDownloadListener)

        NBSAppInstrumentation.activityCreateEndIns()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        NBSActionInstrumentation.onKeyDownAction(keyCode, PosterAgentWebActivity::class.java.name)
        return super.onKeyDown(keyCode, event)
    }

    override fun onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(PosterAgentWebActivity::class.java.name)
        super.onRestart()
        NBSAppInstrumentation.activityRestartEndIns()
    }

    override fun onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(PosterAgentWebActivity::class.java.name)
        super.onResume()
        NBSAppInstrumentation.activityResumeEndIns()
    }

    override fun onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(PosterAgentWebActivity::class.java.name)
        super.onStart()
        NBSAppInstrumentation.activityStartEndIns()
    }

    override fun onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(PosterAgentWebActivity::class.java.name)
        super.onStop()
    }

    /**
     * Lets through only URLs that pass isSafeUrl and loads them in the same view; both overloads
     * return true.
     */
    private class PosterWebViewClient : WebViewClient() {
        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap) {
            super.onPageStarted(view, url, favicon)
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
            if (request.url == null) {
                return true
            }
            val url = request.url.toString()
            if (!StringUtils2.isSafeUrl(url)) {
                return true
            }
            shouldOverrideUrlLoading(view, url)
            return true
        }

        override fun shouldOverrideUrlLoading(view: WebView, uri: String): Boolean {
            if (!StringUtils2.isSafeUrl(uri)) {
                return true
            }
            view.loadUrl(uri)
            return true
        }
    }

    /**
     * A single shared instance; all arguments are ignored.
     */
    private object UnsupportedDownloadListener : DownloadListener {
        override fun onDownloadStart(
            url: String?,
            userAgent: String?,
            contentDisposition: String?,
            mimeType: String?,
            contentLength: Long
        ) {
            ToastUtils2.showCenter("暂不支持展示")
        }
    }

    companion object {
        /**
         * The bean goes under "poster_data", the key onCreate checks first, so that path wins over
         * any URL.
         */
        fun startWithPoster(context: Context, posterBean: PosterBean) {
            val intent = Intent(context, PosterAgentWebActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable("poster_data", posterBean)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        fun startWithUrl(
            context: Context,
            url: String? = null,
            title: String? = null
        ) {
            val intent = Intent(context, PosterAgentWebActivity::class.java)
            val bundle = Bundle()
            // Empty values are left out; if both are empty the bundle has no keys and onCreate
            // leaves url null.
            if (!DebugLog.isEmpty(url)) {
                bundle.putString("web_url", url)
            }
            if (!DebugLog.isEmpty(title)) {
                bundle.putString("web_title", title)
            }
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}
