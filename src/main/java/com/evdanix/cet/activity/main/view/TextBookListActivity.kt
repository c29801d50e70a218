/*
 * Opens a screen that shows a text book list web page whose URL the caller supplies. start puts
 * the URL into an intent extra, and onCreate reads it back after setting the layout. initWebView
 * sets up the WebView, its script bridge and its error handling. A failed page load hides the
 * WebView and switches the CetLoadingLayout to an error or offline state; retry reverses this and
 * reloads. onStop destroys the WebView only when the activity is finishing.
 */
package com.evdanix.cet.activity.main.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.Utils
import com.evdanix.cet.R
import com.evdanix.cet.activity.LchiBaseActivity
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.networkbench.agent.impl.instrumentation.NBSInstrumented
import viewext.onClick

@NBSInstrumented
class TextBookListActivity : LchiBaseActivity() {

    companion object {
        fun start(
            url: String?
        ) {
            // The intent is built on the application context from Utils.getApp(). url may be null,
            // and it is stored under the key that initWebView reads.
            val intent = Intent(Utils.getApp(), TextBookListActivity::class.java)
            intent.putExtra("TEXT_BOOK_LIST_URL", url)
            ActivityUtils.startActivity(intent)
        }
    }

    private fun initWebView() {
        // This key must match the one written in start.
        val url = intent.getStringExtra("TEXT_BOOK_LIST_URL")
        val util = WebViewUtil()
        util.settingX5WebView(findViewById(R.id.text_book_wv))
        // The script bridge "supportJs" is tagged with this activity's simple class name rather
        // than the fragment's.
        findViewById<WebView>(R.id.text_book_wv).addJavascriptInterface(TextBookWebInterface(TextBookListActivity::class.java.simpleName), "supportJs")
        findViewById<WebView>(R.id.text_book_wv).webChromeClient = WebChromeClient()
        findViewById<WebView>(R.id.text_book_wv).webViewClient = object : WebViewClient() {
            // A failed main-frame load hides the page and shows the error or offline state
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Sub-resource failures are ignored, so only a failed page load swaps in the error
                // state.
                if (request?.isForMainFrame != true) return
                view?.visibility = View.GONE
                // If connected, showError(null) is called; if there is no network, onDisconnect is
                // called.
                if (NetworkUtils.isConnected()) {
                    findViewById<CetLoadingLayout>(R.id.textbook_list_layout).showError(null)
                } else {
                    findViewById<CetLoadingLayout>(R.id.textbook_list_layout).onDisconnect()
                }
            }
        }
        findViewById<WebView>(R.id.text_book_wv).loadUrl(url)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initWebView, because every findViewById call below depends
        // on it.
        setContentView(R.layout.activity_textbook_list)
        initWebView()
        findViewById<View>(R.id.cet_action_bar_back_btn_layout).onClick {
            finish()
        }
        findViewById<TextView>(R.id.cet_action_bar_title_tv).text = getString(R.string.text_book_list_title)
        // Retry returns the layout to its success state, shows the WebView again and reloads the
        // current page.
        findViewById<CetLoadingLayout>(R.id.textbook_list_layout).setRetryAction {
            findViewById<CetLoadingLayout>(R.id.textbook_list_layout).onSuccess()
            findViewById<WebView>(R.id.text_book_wv).visibility = View.VISIBLE
            findViewById<WebView>(R.id.text_book_wv).reload()
        }
    }

    override fun onStop() {
        super.onStop()
        // onStop also runs when the activity only goes to the background. The isFinishing check
        // keeps the WebView for that case and destroys it only when the activity is closing.
        if (isFinishing) {
            val util = WebViewUtil()
            util.destroyWebView(findViewById(R.id.text_book_wv))
        }
    }
}
