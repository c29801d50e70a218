/*
 * Helpers for setting up, navigating and tearing down a WebView. settingX5WebView applies cache,
 * zoom, rendering and debug settings and calls addUserAngent to extend the user agent.
 * gobackOrFinish chooses between going back in history and closing the Activity. destroyWebView
 * takes a view apart, and after it the view may no longer be used.
 */
package com.evdanix.duiba.base_core.util

import app.util2.NetworkUtils2

import android.annotation.TargetApi
import android.app.Activity
import android.content.pm.ApplicationInfo
import android.os.Build
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView

import com.evdanix.duiba.base_core.global.config.AppTypeHelper
import com.evdanix.duiba.base_core.global.config.SkuHelper
import com.evdanix.duiba.base_core.http.HttpUrlUtils
import com.tencent.mars.xlog.Log

class WebViewUtil {

    /**
     * 添加自定义UA
     */
    fun addUserAngent(settings: WebSettings) {
        // The app type, "-skuid", SKU id and "-version" are joined straight onto the existing UA
        // with no separator. Calling this twice on the same settings appends the suffix twice.
        val userAgentString = settings.userAgentString
        var userAngent = "duia-app"
        userAngent += AppTypeHelper.APP_TYPE
        userAngent += "-skuid"
        userAngent += SkuHelper.SKU_ID_CURRENT
        userAngent += "-version"
        settings.userAgentString = userAgentString + userAngent
    }

    /**
     * 释放webview
     */
    fun destroyWebView(m: WebView) {
        //只在主线程中释放
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // Off the main thread the call does nothing, and the view is left undestroyed.
            return
        }
        // Blanking and then stopping leaves no page content loading when destroy runs.
        m.loadUrl("about:blank")
        m.stopLoading()
        if (m.getHandler() != null) {
            m.getHandler().removeCallbacksAndMessages(null)
        }

        m.removeAllViews()
        val parent = m.parent
        // The view is detached from its parent before destroy, because a WebView should not be
        // destroyed while still in the view hierarchy.
        if (parent != null && parent is ViewGroup) {
            parent.removeView(m)
        }
        m.setWebChromeClient(null)
        m.setWebViewClient(android.webkit.WebViewClient())
        m.tag = null
        m.clearHistory()

        // Must be the last step; any use of the WebView after destroy is invalid.
        m.destroy()
    }


    /**
     * 控制回退
     */
    fun gobackOrFinish(webView: WebView, activity: Activity, firstUrl: String = "") {
        val url = webView.url
        Log.d("WebViewUtil", "gobackOrFinish url = " + url + " , firstUrl = " + firstUrl)
        // firstUrl defaults to empty, so by default only the history check and the failure-page
        // check apply. When firstUrl is given, reaching that page finishes the Activity instead of
        // going further back.
        if (webView.canGoBack() && url != HttpUrlUtils.WEB_VIEW_FAILURE_URL && url != firstUrl) {
            webView.goBack()
        } else {
            activity.finish()
        }
    }




    /**
     * 配置x5内核
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    fun settingX5WebView(x5WebView: WebView) {

        val settings = x5WebView.settings
        // Online, the normal cache rules apply. Offline, cached copies are used even if expired,
        // and the network is tried only when no copy exists.
        if (NetworkUtils2.isNetworkAvailable(x5WebView.getContext())) {
            if (settings != null) {
                settings.setCacheMode(WebSettings.LOAD_DEFAULT)
            }
        } else {
            if (settings != null) {
                settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
            }
        }
        settings.setAllowFileAccess(true)
        // 设置编码格式
        settings.setDefaultTextEncodingName("UTF-8");
        // 关闭缩放
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setJavaScriptEnabled(true)
        addUserAngent(settings)
        // 自适应屏幕
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN)// 支持内容重新布局

        // This is a static switch for every WebView in the process, enabled only when the app is
        // built debuggable.
        WebView.setWebContentsDebuggingEnabled(
                (x5WebView.getContext().applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0)
        settings.setDomStorageEnabled(true)// 开启DOM
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH)// 网页渲染优化


        // 开启硬件加速
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Hardware layer from KitKat on; older versions use software rendering.
            x5WebView.setLayerType(View.LAYER_TYPE_HARDWARE, null)
        } else {
            x5WebView.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
        }
        // 去掉滚动条
        x5WebView.setHorizontalScrollBarEnabled(false)
        x5WebView.setVerticalScrollBarEnabled(false)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, lets HTTPS pages load some HTTP subresources in compatibility
            // mode.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        //默认webview不缩放，设置自适应宽度
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);

    }
}
