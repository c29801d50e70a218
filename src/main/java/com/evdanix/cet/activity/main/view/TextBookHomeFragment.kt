/*
 * Shows a bookstore web page inside this fragment's WebView and swaps in an error or offline state
 * when the page fails to load. onCreateView inflates the layout, then onActivityCreated calls
 * initWebView, which sets up the WebView, attaches the JavaScript bridge and clients, and loads
 * the URL. The error callback hides the WebView and tells the CetLoadingLayout which state to
 * show; the retry action undoes those steps and reloads. onDestroyView passes the WebView to
 * WebViewUtil.destroyWebView before the base class runs.
 */
package com.evdanix.cet.activity.main.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import app.account.AppInfoUtils
import com.blankj.utilcode.util.NetworkUtils
import com.evdanix.arch.base.ArchFragment
import com.evdanix.cet.R
import com.evdanix.cet.http.url.HttpUrl
import com.evdanix.cet.loadding.CetLoadingLayout
import com.evdanix.duiba.base_core.util.WebViewUtil
import com.just.agentweb.WebChromeClient
import com.just.agentweb.WebViewClient
import com.networkbench.agent.impl.instrumentation.NBSInstrumented

@NBSInstrumented
class TextBookHomeFragment : ArchFragment() {

    private fun initWebView() {
        // For example, if getAppType2() returns 3, the URL ends in "bookstore?appType=3&os=2".
        val url = HttpUrl.MLIST_URL_ENV_ENV + "bookstore?appType=" + AppInfoUtils.getAppType2() + "&os=2"
        val util = WebViewUtil()
        // Each lookup uses !!, so this throws NullPointerException if it runs before onCreateView
        // has returned a view.
        util.settingX5WebView(view?.findViewById<WebView>(R.id.text_book_wv)!!)
        // Page scripts reach TextBookWebInterface under the name "supportJs"; the bridge is tagged
        // with this fragment's simple class name.
        view?.findViewById<WebView>(R.id.text_book_wv)!!.addJavascriptInterface(TextBookWebInterface(TextBookHomeFragment::class.java.simpleName), "supportJs")
        view?.findViewById<WebView>(R.id.text_book_wv)!!.webChromeClient = WebChromeClient()
        view?.findViewById<WebView>(R.id.text_book_wv)!!.webViewClient = object : WebViewClient() {
            // A failed load hides the page and shows the error or offline state
            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                // Failed images or scripts are ignored, so only a failed page load replaces the
                // content.
                if (request?.isForMainFrame != true) return
                view?.visibility = View.GONE
                // If connected, showError(null) is called; if offline, onDisconnect is called
                // instead.
                if (NetworkUtils.isConnected()) {
                    this@TextBookHomeFragment.view?.findViewById<CetLoadingLayout>(R.id.text_book_root_layout)!!.showError(null)
                } else {
                    this@TextBookHomeFragment.view?.findViewById<CetLoadingLayout>(R.id.text_book_root_layout)!!.onDisconnect()
                }
            }
        }
        view?.findViewById<WebView>(R.id.text_book_wv)!!.loadUrl(url)
    }

    /**
     * This runs after onCreateView, so view is non-null for every lookup here.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initWebView()
        // Retry restores the loading layout, makes the WebView visible again and reloads the page,
        // reversing the error handler's steps.
        view?.findViewById<CetLoadingLayout>(R.id.text_book_root_layout)!!.setRetryAction {
            view?.findViewById<CetLoadingLayout>(R.id.text_book_root_layout)!!.onSuccess()
            view?.findViewById<WebView>(R.id.text_book_wv)!!.visibility = View.VISIBLE
            view?.findViewById<WebView>(R.id.text_book_wv)!!.reload()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_text_book, container, false)
    }

    override fun onDestroyView() {
        val util = WebViewUtil()
        // The WebView is fetched and destroyed before super.onDestroyView() is called.
        val webView = view?.findViewById<WebView>(R.id.text_book_wv)!!
        util.destroyWebView(webView)
        super.onDestroyView()
    }
}
