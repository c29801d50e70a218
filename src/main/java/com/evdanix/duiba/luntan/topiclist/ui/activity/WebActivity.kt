package com.evdanix.duiba.luntan.topiclist.ui.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.evdanix.duiba.melvavik_core.baseui.BaseActivity
import com.evdanix.duiba.melvavik_core.view.IconFontTextView
import com.evdanix.duiba.luntan.R
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented

class WebActivity : BaseActivity() {

    /**
     * Set from the extra in initViews; ensureHttpScheme may rewrite it before loading.
     */
    private var url: String? = null
    override fun getLayoutId(): Int {
        return R.layout.lt_activity_web
    }

    override fun initViews() {
        url = intent.getStringExtra("url")

        findViewById<IconFontTextView>(R.id.bang_tool_bar_back_itv).also { backView ->
            backView.setOnClickListener {
                finish()
            }
        }

        findViewById<TextView>(R.id.bang_tool_bar_title_tv).also { titleView ->
            titleView.text = ""
        }

        findViewById<TextView>(R.id.bang_tool_bar_right_itv).also { rightTextView ->
            rightTextView.text = ""
        }

        initWebView()
    }

    /**
     * Writes the URL under the same "url" key that initViews reads.
     */
    companion object Launcher {
        fun start(context: Context, url: String) {
            val intent = Intent(context, WebActivity::class.java)
            intent.putExtra("url", url)
            context.startActivity(intent)
        }
    }

    override fun initData() {
    }

    override fun click(view: View) {
    }


    /**
     * ensureHttpScheme has to run before loadUrl, and both depend on url having been set in
     * initViews.
     */
    private fun initWebView() {
        findViewById<WebView>(R.id.webView)?.apply {
            settings?.apply {
                setBuiltInZoomControls(false)
                setJavaScriptEnabled(true)
                setSupportZoom(false)
                domStorageEnabled = true
            }

            webViewClient = WebActivityClient()
        }
        ensureHttpScheme()
        findViewById<WebView>(R.id.webView)?.loadUrl(url)
    }

    private fun ensureHttpScheme() {
        if (!url!!.startsWith("http")) {
            url = "http://$url"
        }
    }

}
